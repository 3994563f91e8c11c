package jp.co.fendalix.cloudgate.common.jmx.inspect;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Properties;

import jp.co.fendalix.cloudgate.common.jmx.MBean;
import jp.co.fendalix.cloudgate.common.jmx.MBeanAttribute;
import jp.co.fendalix.cloudgate.common.jmx.base.PropertiesMBean;

/**
 * Every string property becomes a readable and writable String attribute. Interface getters and
 * setters only add descriptions, and operations are ignored.
 */
public class PropertiesMBeanInspector extends AnnotationMBeanInspector {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void process(final MBean mBean) {
        if (!(mBean instanceof PropertiesMBean)) {
            throw new IllegalArgumentException(String.format("Received MBean instance is not of type [%s]", PropertiesMBean.class.getName()));
        }
        // Properties must be registered before super.process runs, because processAttribute only
        // decorates attributes already in the map. A getter with no matching property adds
        // nothing.
        processProperties(((PropertiesMBean) mBean).getProperties());
        super.process(mBean);
    }

    private void processProperties(final Properties properties) {
        final Map<String, MBeanAttribute> attributes = getMeta().getAttributes();
        for (final String propertyName : properties.stringPropertyNames()) {
            // The description starts as null so that the first described getter or setter can fill
            // it. A second described accessor for the same name throws.
            final MBeanAttribute attribute = new MBeanAttribute(propertyName, null, String.class);
            attribute.setReadable(true);
            attribute.setWritable(true);
            attributes.put(propertyName, attribute);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void processReadAttributeMethod(final Method method) {
        final String attributeName = getReadAttributeName(method);
        final String attributeDescription = getReadAttributeDescription(method);
        processAttribute(attributeName, attributeDescription);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void processWriteAttributeMethod(final Method method) {
        final String attributeName = getWriteAttributeName(method);
        final String attributeDescription = getWriteAttributeDescription(method);
        processAttribute(attributeName, attributeDescription);
    }

    private void processAttribute(final String attributeName, final String attributeDescription) {
        final Map<String, MBeanAttribute> attributes = getMeta().getAttributes();
        // Lookup is by exact, case-sensitive name, so a @Name must match the property key exactly.
        final MBeanAttribute attribute = attributes.get(attributeName);
        if (attribute != null) {
            if (attributeDescription != null) {
                if (attribute.getDescription() == null) {
                    attribute.setDescription(attributeDescription);
                } else {
                    throw new IllegalStateException(String.format("Description for attribute [%s] already defined", attributeName));
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void processOperationMethod(final Method method) {
    }

}
