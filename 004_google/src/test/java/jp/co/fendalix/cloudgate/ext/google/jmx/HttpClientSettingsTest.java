/*
 * Starts HttpClientSettings, then reads and writes its timeouts both through the object and
 * through the platform MBean server under a fixed object name. It stops the settings object in
 * every case.
 */
package jp.co.fendalix.cloudgate.ext.google.jmx;

import static org.junit.Assert.assertEquals;

import java.lang.management.ManagementFactory;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

public class HttpClientSettingsTest {

    @Test
    public void timeoutsComeFromTheBundleAndTheMBean() throws Exception {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        HttpClientSettings settings = new HttpClientSettings();
        settings.start();
        try {
            ObjectName name = new ObjectName("CloudGate:name=Http client settings");
            assertEquals(20000, settings.getConnectTimeout());
            // The MBean exposes the timeout as a String, although the getter returns an int.
            assertEquals("20000", server.getAttribute(name, "Read timeout"));
            server.setAttribute(name, new Attribute("Read timeout", "500"));
            // A value set through JMX is seen by the getter.
            assertEquals(500, settings.getReadTimeout());
        } finally {
            settings.stop();
        }
    }
}
