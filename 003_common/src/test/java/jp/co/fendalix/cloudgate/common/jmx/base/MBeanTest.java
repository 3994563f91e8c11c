/*
 * Checks that MBeans from this code appear in the platform MBean server under an ObjectName built
 * from their annotations, expose getters, setters and operations, reject a value of the wrong type
 * without changing state, and leave the server on stop. Each test starts its bean, works only
 * through the shared server by ObjectName, and stops it in a finally block so no registration is
 * left behind.
 */
package jp.co.fendalix.cloudgate.common.jmx.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.common.cache.Cache;

import java.lang.management.ManagementFactory;
import java.util.ResourceBundle;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import jp.co.fendalix.cloudgate.common.jmx.annotation.Description;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Domain;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Group;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Managed;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Name;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Type;
import jp.co.fendalix.cloudgate.common.jmx.impl.Version;

import org.junit.Test;

public class MBeanTest {

    private static final MBeanServer SERVER = ManagementFactory.getPlatformMBeanServer();

    /**
     * The annotations supply each ObjectName key: domain Test, type unit, group g and name Counter
     * give Test:type=unit,group=g,name=Counter, and the two Description values are joined into A
     * counter.
     */
    @Managed
    @Domain("Test")
    @Type("unit")
    @Group("g")
    @Name("Counter")
    @Description({"A", "counter"})
    public interface CounterMBean {
        @Managed @Description("The count") int getCount();
        @Managed void setCount(int count);
        // Name renames the attribute, so the server knows it as On rather than by the method name.
        @Managed @Name("On") boolean isEnabled();
        // The parameter's Name becomes the signature name delta; the test reads
        // getOperations()[0], which works while add is the only operation.
        @Managed @Description("Adds") int add(@Name("delta") int delta);
    }

    public static class Counter extends BasicMBean implements CounterMBean {
        private int count;
        @Override public int getCount() { return count; }
        @Override public void setCount(int count) { this.count = count; }
        @Override public boolean isEnabled() { return true; }
        /**
         * Returns the new total: with count 4, add(3) stores and returns 7.
         */
        @Override public int add(int delta) { return count += delta; }
    }

    /**
     * cache() hands the test the Guava cache behind the MBean so it can fill it directly and count
     * entries.
     */
    public static class TestCache extends CacheMBean<String, String> implements CacheMXBean {
        Cache<String, String> cache() { return getCache(); }
    }

    @Test
    public void basicMBeanIsPublishedFromItsAnnotations() throws Exception {
        Counter counter = new Counter();
        counter.start();
        ObjectName name = new ObjectName("Test:type=unit,group=g,name=Counter");
        try {
            MBeanInfo info = SERVER.getMBeanInfo(name);
            assertEquals("A counter", info.getDescription());
            assertEquals("delta", info.getOperations()[0].getSignature()[0].getName());

            SERVER.setAttribute(name, new Attribute("Count", 4));
            assertEquals(4, SERVER.getAttribute(name, "Count"));
            assertEquals(true, SERVER.getAttribute(name, "On"));
            assertEquals(7, SERVER.invoke(name, "add", new Object[] {3}, new String[] {"int"}));
            assertEquals(7, counter.getCount());
            try {
                // A String for an int attribute must raise InvalidAttributeValueException and
                // leave count at 7.
                SERVER.setAttribute(name, new Attribute("Count", "five"));
                fail();
            } catch (InvalidAttributeValueException expected) {
                assertEquals(7, counter.getCount());
            }
        } finally {
            counter.stop();
        }
        // Checked after stop(), outside the finally, to show that stop() unregisters the name.
        assertFalse(SERVER.isRegistered(name));
    }

    @Test
    public void cacheMBeanRebuildsWithTheNewSize() throws Exception {
        TestCache cache = new TestCache();
        cache.start();
        // no @Type and no JNDI application name: the type is left out
        ObjectName name = new ObjectName("CloudGate:name=TestCache");
        try {
            // Size takes a long, hence 2L; Rebuild is invoked afterwards and the smaller limit is
            // expected to hold.
            SERVER.setAttribute(name, new Attribute("Size", 2L));
            SERVER.invoke(name, "Rebuild", new Object[0], new String[0]);
            for (int i = 0; i < 5; i++) {
                cache.cache().put("k" + i, "v");
            }
            // Five puts into a cache rebuilt with size 2 leave 2 entries, a fill of 2 of 2, shown
            // as 100%.
            assertEquals(2, cache.cache().size());
            assertEquals("100%", SERVER.getAttribute(name, "Fill rate"));
        } finally {
            cache.stop();
        }
    }

    @Test
    public void versionBundleIsExposedAsAttributes() throws Exception {
        Version version = new Version();
        version.start();
        ObjectName name = new ObjectName("CloudGate:name=Version");
        try {
            String expected = ResourceBundle.getBundle("cloudgate-common-version").getString("Version");
            // Fails when the bundle value still starts with ${, that is, when a placeholder was
            // left in it.
            assertFalse(expected.startsWith("${"));
            assertEquals(expected, SERVER.getAttribute(name, "Version"));
            SERVER.setAttribute(name, new Attribute("Version", "2.0"));
            assertEquals("2.0", version.getVersion());
            try {
                SERVER.setAttribute(name, new Attribute("Version", 2));
                fail();
            } catch (InvalidAttributeValueException expectedError) {
                assertEquals("2.0", version.getVersion());
            }
            try {
                // Build is not an attribute, so setting it fails rather than adding a new
                // property.
                SERVER.setAttribute(name, new Attribute("Build", "x"));
                fail();
            } catch (AttributeNotFoundException expectedError) {
                assertFalse(version.getProperties().containsKey("Build"));
            }
        } finally {
            version.stop();
        }
    }
}
