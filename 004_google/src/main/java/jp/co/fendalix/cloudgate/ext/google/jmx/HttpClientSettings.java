/*
 * Exposes the HTTP client connect and read timeouts over JMX, taking their values through
 * getProperty of the PropertiesMBean base class under the bundle name returned below.
 */
package jp.co.fendalix.cloudgate.ext.google.jmx;

import java.io.Serializable;

import javax.enterprise.context.ApplicationScoped;

import jp.co.fendalix.cloudgate.common.jmx.base.PropertiesMBean;

@ApplicationScoped
public class HttpClientSettings extends PropertiesMBean implements HttpClientSettingsMXBean, Serializable {

    private static final long serialVersionUID = -1620731642573707651L;

    private static final String CONNECT_TIMEOUT = "Connect timeout";
    private static final String READ_TIMEOUT = "Read timeout";

    protected String getResourceBundleName() {
        return "http-client-settings";
    }

    @Override
    public int getConnectTimeout() {
        // Integer.parseInt throws NumberFormatException if the property is missing or not a whole
        // number, for example "5s".
        return Integer.parseInt(getProperty(CONNECT_TIMEOUT));
    }

    @Override
    public int getReadTimeout() {
        return Integer.parseInt(getProperty(READ_TIMEOUT));
    }
}
