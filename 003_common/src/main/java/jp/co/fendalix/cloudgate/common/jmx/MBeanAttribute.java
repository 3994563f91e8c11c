/*
 * Mutable description of one MBean attribute: a fixed name and type, a description that can
 * change, access flags, and the reflective getter and setter. getInfo turns the current state into
 * a JMX MBeanAttributeInfo, so the flags must be set before that call for them to show.
 */
package jp.co.fendalix.cloudgate.common.jmx;

import java.lang.reflect.Method;

import javax.management.MBeanAttributeInfo;

/**
 * Attribute of an MBean.
 */
public class MBeanAttribute {

    private final String name;
    private String description;
    private final Class<?> type;
    private boolean readable;
    private boolean writable;
    /**
     * Passed to JMX as the isIs flag; MBeanAttributeInfo throws IllegalArgumentException when it
     * is true but the attribute is not readable or its type is not boolean.
     */
    private boolean is;
    private Method readMethod;
    private Method writeMethod;

    public MBeanAttribute(String name, String description, Class<?> type) {
        this.name = name;
        this.description = description;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Class<?> getType() {
        return type;
    }

    public void setReadable(boolean readable) {
        this.readable = readable;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    public void setIs(boolean is) {
        this.is = is;
    }

    public Method getReadMethod() {
        return readMethod;
    }

    public void setReadMethod(Method readMethod) {
        this.readMethod = readMethod;
    }

    public Method getWriteMethod() {
        return writeMethod;
    }

    public void setWriteMethod(Method writeMethod) {
        this.writeMethod = writeMethod;
    }

    public MBeanAttributeInfo getInfo() {
        // type.getName() gives the JMX type string, for example "int" for int.class and
        // "java.lang.String" for String.class; readable and writable default to false.
        return new MBeanAttributeInfo(name, type.getName(), description, readable, writable, is);
    }
}
