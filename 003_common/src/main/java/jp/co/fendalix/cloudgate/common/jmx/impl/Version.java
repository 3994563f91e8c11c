/*
 * Exposes one managed Version attribute, read through the PropertiesMBean base by the key
 * "Version" from the bundle name returned below.
 */
package jp.co.fendalix.cloudgate.common.jmx.impl;

import java.io.Serializable;

import javax.enterprise.context.ApplicationScoped;

import jp.co.fendalix.cloudgate.common.jmx.annotation.Managed;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Name;
import jp.co.fendalix.cloudgate.common.jmx.base.PropertiesMBean;

@ApplicationScoped
public class Version extends PropertiesMBean implements VersionMXBean, Serializable {

    private static final long serialVersionUID = -2124219922635187601L;

    /**
     * The same constant gives both the exposed attribute name and the property key, so the two
     * cannot drift apart.
     */
    private static final String VERSION = "Version";

    @Override
    protected String getResourceBundleName() {
        return "cloudgate-common-version";
    }

    @Override
    @Managed
    @Name(VERSION)
    public String getVersion() {
        return getProperty(VERSION);
    }

}
