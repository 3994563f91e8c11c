/*
 * Exposes the entries of a resource bundle as string-valued MBean attributes, copying them into a
 * Properties object on start. Every attribute accessor of MBean is overridden to read and write
 * that object directly rather than through reflective getters, and every operation is rejected.
 * start loads the bundle, inspects with PropertiesMBeanInspector and registers; stop unregisters,
 * then discards the properties. Only keys already present can be written, so the bundle fixes the
 * attribute set.
 */
package jp.co.fendalix.cloudgate.common.jmx.base;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.ReflectionException;

import jp.co.fendalix.cloudgate.common.jmx.inspect.PropertiesMBeanInspector;

public abstract class PropertiesMBean extends AbstractMBean {

    /**
     * Set to null by unload, so the accessors must not be used after stop.
     */
    private Properties properties;

    protected abstract String getResourceBundleName();

    public PropertiesMBean() {

        properties = new Properties();
    }

    @Override
    @PostConstruct
    public void start() {

        // Loading comes first so the bundle's entries are already present when the bean is
        // inspected and registered.
        load();
        inspect(new PropertiesMBeanInspector());
        register(getObjectName(), getObjectInstance());
    }

    @Override
    @PreDestroy
    public void stop() {

        // Unregistering first cuts off JMX clients before the properties are discarded.
        unregister(getObjectName());
        unload();
    }

    @Override
    public synchronized Object getAttribute(String name) throws AttributeNotFoundException, MBeanException, ReflectionException {
        String value = getProperty(name);
        if (value == null) {
            throw new AttributeNotFoundException(String.format("Attribute [%s] not found", name));
        }
        return value;
    }

    @Override
    public synchronized void setAttribute(Attribute attribute)
            throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
        String name = attribute.getName();
        Object value = attribute.getValue();
        // Only existing keys may be set: an unknown name is rejected as not found, and a
        // non-String value as invalid.
        if (properties.get(name) == null) {
            throw new AttributeNotFoundException(String.format("Attribute [%s] not found", name));
        }
        if (!(value instanceof String)) {
            throw new InvalidAttributeValueException(String.format("Value for attribute [%s] not valid", name));
        }
        setProperty(name, (String)value);
    }

    @Override
    public synchronized AttributeList getAttributes(String[] names) {
        AttributeList attributes = new AttributeList();
        // Absent or non-String entries are skipped, so the result may be shorter than the
        // requested names.
        for (String name : names) {
            String value = getProperty(name);
            if (value != null) {
                attributes.add(new Attribute(name, value));
            }
        }
        return attributes;
    }

    @Override
    public synchronized AttributeList setAttributes(AttributeList attributes) {
        AttributeList setAttributes = new AttributeList();
        // Walks the raw elements and skips anything that is not an Attribute. The result lists
        // only the pairs actually stored.
        for (Object o : attributes) {
            if (o instanceof Attribute) {
                Attribute attribute = (Attribute)o;
                String name = attribute.getName();
                Object value = attribute.getValue();
                if (properties.get(name) != null && value instanceof String) {
                    setProperty(name, (String)value);
                    setAttributes.add(new Attribute(name, value));
                }
            }
        }
        return setAttributes;
    }

    @Override
    public Object invoke(String actionName, Object[] params, String[] signature)
            throws MBeanException, ReflectionException {

        // Every invocation is refused, whatever the operation name or signature.
        throw new ReflectionException(new NoSuchMethodException("This bean does not support operation invocation"));
    }

    public Properties getProperties() {

        return properties;
    }

    protected String getProperty(String key) {

        String value = null;
        // Uses get rather than Properties.getProperty, so no default properties are consulted. An
        // absent key or a non-String value yields null, which callers treat as not found.
        Object o = properties.get(key);
        if (o instanceof String) {
            value = (String)o;
        }
        return value;
    }

    protected void setProperty(String key, String value) {

        properties.setProperty(key, value);
    }

    public void load() {

        String name = getResourceBundleName();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // Looks the bundle up for the default locale through the thread's context class loader. A
        // missing bundle makes getBundle throw MissingResourceException, which aborts start.
        ResourceBundle bundle = ResourceBundle.getBundle(name, Locale.getDefault(), loader);
        Enumeration<String> keys = bundle.getKeys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            String value = bundle.getString(key);
            // Loading again overwrites values for matching keys but never removes keys that are
            // already present.
            properties.put(key, value);
        }
    }

    public void unload() {

        properties = null;
    }
}
