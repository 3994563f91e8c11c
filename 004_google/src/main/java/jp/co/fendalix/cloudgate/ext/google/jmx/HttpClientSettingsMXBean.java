/*
 * JMX management interface, grouped under provisioning, for the two HTTP client timeouts. The
 * @Name strings here are the same keys HttpClientSettings passes to getProperty, and both values
 * are in milliseconds, with 0 meaning no timeout.
 */
package jp.co.fendalix.cloudgate.ext.google.jmx;

import javax.management.MXBean;

import jp.co.fendalix.cloudgate.common.jmx.annotation.Description;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Group;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Managed;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Name;

@MXBean
@Managed
@Group("provisioning")
@Name("Http client settings")
public interface HttpClientSettingsMXBean {

    @Managed
    @Name("Connect timeout")
    @Description("Timeout in milliseconds to establish a connection or 0 for an infinite timeout")
    int getConnectTimeout();

    @Managed
    @Name("Read timeout")
    @Description("Timeout in milliseconds to read data from an established connection or 0 for an infinite timeout")
    int getReadTimeout();
}
