/*
 * Management interface for Version. Its MXBean suffix lets the reflection inspector select it, and
 * its annotations supply the bean name, description and attribute name.
 */
package jp.co.fendalix.cloudgate.common.jmx.impl;

import javax.management.MXBean;

import jp.co.fendalix.cloudgate.common.jmx.annotation.Description;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Managed;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Name;

@MXBean
@Managed
@Name("Version")
@Description("Version information bean.")
public interface VersionMXBean {

    // PUBLIC

    @Managed
    @Name("Version")
    String getVersion();

}
