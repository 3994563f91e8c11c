/*
 * Adds platform MBean server registration to MBean, deriving the ObjectName from the inspected
 * metadata. Subclasses implement start and stop. getObjectName needs inspect to have run first,
 * because it reads the domain, type, group and name from the metadata. The name is computed once
 * and cached, and register skips a name that is already registered.
 */
package jp.co.fendalix.cloudgate.common.jmx.base;

import com.google.common.base.Strings;

import java.lang.management.ManagementFactory;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

import jp.co.fendalix.cloudgate.common.jmx.MBean;
import jp.co.fendalix.cloudgate.common.jmx.MBeanMeta;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractMBean extends MBean {

    private static Logger log = LoggerFactory.getLogger(AbstractMBean.class);
    /**
     * Cached after the first getObjectName call, so later changes to the metadata do not alter it.
     */
    private ObjectName objectName;

    protected abstract void start();

    protected abstract void stop();

    protected ObjectName getObjectName() {

        if (objectName == null) {
            MBeanMeta meta = getMBeanMeta();
            String domain = meta.getDomain();
            String type = meta.getType();
            String group = meta.getGroup();
            String name = meta.getName();

            // The key list depends on which parts are set. With domain d, type t, group g and name
            // n: no type gives d:name=n; a type without a group gives d:type=t,name=n; both give
            // d:type=t,group=g,name=n. A group without a type is dropped.
            String fullName = Strings.isNullOrEmpty(type)
                    ? String.format("%s:name=%s", domain, name)
                    : Strings.isNullOrEmpty(group)
                    ? String.format("%s:type=%s,name=%s", domain, type, name)
                    : String.format("%s:type=%s,group=%s,name=%s", domain, type, group, name);

            try {
                objectName = new ObjectName(fullName);
            } catch (MalformedObjectNameException e) {
                // A name that ObjectName cannot parse becomes an unchecked exception, which
                // propagates out of register or unregister to whoever started the bean.
                throw new IllegalStateException(e);
            }
        }
        return objectName;
    }

    protected Object getObjectInstance() {
        return this;
    }

    /**
     * The two arguments appear only in the log line; registration itself always uses getObjectName
     * and getObjectInstance.
     */
    public void register(ObjectName objectName, Object objectInstance) {
        MBeanServer mBeanServer = ManagementFactory.getPlatformMBeanServer();
        log.info("Trying to register [{}]", toString() + objectName.toString());
        try {
            // The isRegistered check lets a repeated start pass quietly. Any other registration
            // failure is rethrown as IllegalStateException.
            if (!mBeanServer.isRegistered(getObjectName())) {
                mBeanServer.registerMBean(getObjectInstance(), getObjectName());
            }
        } catch (InstanceAlreadyExistsException e) {
            throw new IllegalStateException(e);
        } catch (MBeanRegistrationException e) {
            throw new IllegalStateException(e);
        } catch (NotCompliantMBeanException e) {
            throw new IllegalStateException(e);
        }
    }

    public void unregister(ObjectName objectName) {
        MBeanServer mBeanServer = ManagementFactory.getPlatformMBeanServer();
        log.info("Trying to unregister [{}]", objectName.toString());
        try {
            // Unlike register, this does not tolerate repeats: unregistering a name that is not
            // registered throws IllegalStateException.
            mBeanServer.unregisterMBean(getObjectName());

        } catch (MBeanRegistrationException e) {
            throw new IllegalStateException(e);
        } catch (InstanceNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
