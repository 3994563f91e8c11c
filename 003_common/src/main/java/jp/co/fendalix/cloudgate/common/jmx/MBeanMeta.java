/*
 * Mutable metadata for one MBean: domain, type, group, name, class name and description strings,
 * plus maps of attributes and operations for an MBeanInspector to fill. Both maps are created
 * once, are final, and are handed out directly, so callers add entries through the returned maps
 * rather than through setters.
 */
package jp.co.fendalix.cloudgate.common.jmx;

import java.util.HashMap;
import java.util.Map;

import jp.co.fendalix.cloudgate.common.collection.Pair;

/**
 * Metadata of an MBean, filled by an {@link MBeanInspector}.
 */
public class MBeanMeta {

    private String domain;
    private String type;
    private String group;
    private String name;
    private String className;
    private String description;

    /**
     * HashMap is not synchronized, so filling it from several threads needs outside locking.
     */
    private final Map<String, MBeanAttribute> attributes = new HashMap<>();
    /**
     * Overloads that share a name get separate entries because the key also holds the signature
     * string; Pair must define equals and hashCode for lookups to find them.
     */
    private final Map<Pair<String, String>, MBeanOperation> operations = new HashMap<>();

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Attributes by name.
     */
    public Map<String, MBeanAttribute> getAttributes() {
        return attributes;
    }

    /**
     * Operations by name and parameter-type signature.
     */
    public Map<Pair<String, String>, MBeanOperation> getOperations() {
        return operations;
    }
}
