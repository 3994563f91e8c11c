/*
 * Turns a subclass instance into a JMX DynamicMBean whose attributes and operations come from an
 * MBeanMeta produced by an MBeanInspector. inspect must run first, because getAttribute,
 * setAttribute, invoke and getMBeanInfo all dereference the meta field. Attribute reads and writes
 * find an MBeanAttribute by name and call its getter or setter reflectively on this object.
 * Operations are found by name plus joined parameter signature and invoked the same way.
 * getMBeanInfo builds the descriptor once from the meta, with attributes and operations sorted by
 * name, and caches it.
 */
package jp.co.fendalix.cloudgate.common.jmx;

import com.google.common.base.Function;
import com.google.common.collect.Ordering;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.annotation.Nullable;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.ReflectionException;

import jp.co.fendalix.cloudgate.common.collection.Pair;
import jp.co.fendalix.cloudgate.common.util.Reflection;

/**
 * Generic {@link DynamicMBean} implementation used to
 * expose a POJO as an MBean.
 * <p/>
 * The object is inspected via Reflection to expose its
 * properties (with getters/setters) and operations and
 * extract metadata such as descriptions and types.
 * <p/>
 * Subclasses can provide derived implementations that redefine
 * the object to be inspected and exposed.
 * <p/>
 * The inspection logic is defined in a {@link MBeanInspector}
 * instance that must be set using the <code>inspect()</code>
 * method.
 *
 */
public abstract class MBean implements DynamicMBean {

    /**
     * Orders attributes by their name in natural String order, so the published info lists them
     * alphabetically, e.g. Expiry, Expiry time unit, Fill rate, Size.
     */
    private static final Ordering<MBeanAttribute> ATTR_SORT = Ordering.natural().onResultOf(new Function<MBeanAttribute, String>() {
        @Override
        @Nullable public String apply(@Nullable MBeanAttribute attr) {
            return attr != null ? attr.getName() : null;
        }
    });

    /**
     * Same alphabetical ordering as for attributes, applied to operations by name, e.g. Clear
     * before Rebuild.
     */
    private static final Ordering<MBeanOperation> OP_SORT = Ordering.natural().onResultOf(new Function<MBeanOperation, String>() {
        @Override
        @Nullable public String apply(@Nullable MBeanOperation op) {
            return op != null ? op.getName() : null;
        }
    });

    /**
     * Built lazily by getMBeanInfo and never reset, so calling inspect again later does not change
     * the info already handed out.
     */
    private MBeanInfo info;
    /**
     * Metadata from the most recent inspect call; null until inspect has run.
     */
    private MBeanMeta meta;

    /**
     * Inspect this object using the given {@link MBeanInspector}.
     * @param inspector the MBeanInspector to be applied.
     */
    public void inspect(MBeanInspector inspector) {
        // Replaces any earlier metadata; the inspector is handed this instance, so it sees the
        // concrete subclass.
        meta = inspector.inspect(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getAttribute(String attributeName)
            throws AttributeNotFoundException, MBeanException, ReflectionException {
        // A missing name and a name without a getter both give AttributeNotFoundException, told
        // apart only by the message ("not found" vs "not readable").
        MBeanAttribute mBeanAttribute = meta.getAttributes().get(attributeName);
        if (mBeanAttribute == null) {
            throw new AttributeNotFoundException(String.format("Attribute [%s] not found", attributeName));
        }
        Method readMethod = mBeanAttribute.getReadMethod();
        if (readMethod == null) {
            throw new AttributeNotFoundException(String.format("Attribute [%s] not readable", attributeName));
        }
        try {
            // The getter runs on this object with no arguments. Any failure, including an
            // exception thrown by the getter itself, is wrapped in ReflectionException.
            return readMethod.invoke(this);
        } catch (IllegalArgumentException e) {
            throw new ReflectionException(e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException(e);
        } catch (InvocationTargetException e) {
            throw new ReflectionException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAttribute(Attribute attribute)
            throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
        String attributeName = attribute.getName();
        Object attributeValue = attribute.getValue();
        MBeanAttribute mBeanAttribute = meta.getAttributes().get(attributeName);
        if (mBeanAttribute == null) {
            throw new AttributeNotFoundException(String.format("Attribute [%s] not found", attributeName));
        }
        Method writeMethod = mBeanAttribute.getWriteMethod();
        if (writeMethod == null) {
            throw new AttributeNotFoundException(String.format("Attribute [%s] not writable", attributeName));
        }
        // Checking the type before invoking yields InvalidAttributeValueException instead of a
        // reflective IllegalArgumentException. What counts as assignable is decided by
        // Reflection.isAssignable.
        if (!Reflection.isAssignable(attributeValue, mBeanAttribute.getType())) {
            throw new InvalidAttributeValueException(String.format("Attribute [%s] type does not match value", attributeName));
        }
        try {
            writeMethod.invoke(this, attributeValue);
        } catch (IllegalArgumentException e) {
            throw new ReflectionException(e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException(e);
        } catch (InvocationTargetException e) {
            throw new ReflectionException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AttributeList getAttributes(String[] attributeNames) {
        AttributeList attributeList = new AttributeList();
        // Unreadable names are silently left out, so the result can be shorter than the request.
        // For example, asking for [Size, Missing] returns only Size.
        for (String attributeName : attributeNames) {
            try {
                Object attributeValue = getAttribute(attributeName);
                attributeList.add(new Attribute(attributeName, attributeValue));
            } catch (AttributeNotFoundException | MBeanException | ReflectionException e) {
                // Do nothing, just get the next one
            }
        }
        return attributeList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AttributeList setAttributes(AttributeList attributeList) {
        AttributeList resultAttributeList = new AttributeList();
        // Only attributes whose setter ran without error are echoed back; this is how the JMX
        // caller learns which writes took effect.
        for (Attribute attribute : attributeList.asList()) {
            try {
                setAttribute(attribute);
                resultAttributeList.add(attribute);
            } catch (AttributeNotFoundException | InvalidAttributeValueException | MBeanException | ReflectionException e) {
                // Do nothing, just get the next one
            }
        }
        return resultAttributeList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object invoke(String operationName, Object[] values, String[] operationSignature)
            throws MBeanException, ReflectionException {

        // Operations are keyed by the pair of name and joined parameter type names, so overloads
        // sharing a name are told apart by signature. The join produced by
        // Reflection.SIGNATURE_JOINER must match the keys the inspector put in the map, or the
        // lookup misses.
        MBeanOperation mBeanOperation = meta.getOperations().get(new Pair<>(operationName, Reflection.SIGNATURE_JOINER.join(operationSignature)));
        if (mBeanOperation == null) {
            throw new ReflectionException(new NoSuchMethodException(String.format("No matching method found for operation [%s]", operationName)));
        }

        Method method = mBeanOperation.getMethod();
        try {
            return method.invoke(this, values);
        } catch (IllegalArgumentException e) {
            throw new ReflectionException(e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException(e);
        } catch (InvocationTargetException e) {
            // Unlike the attribute paths, an Exception thrown by the operation itself is unwrapped
            // and reported as MBeanException with that original cause. Any other cause, such as an
            // Error, is wrapped together with its InvocationTargetException.
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw new MBeanException((Exception)cause);
            }
            throw new MBeanException(e);
        }
    }

    /**
     * Lets subclasses read the inspected metadata, for example to build their ObjectName.
     */
    protected MBeanMeta getMBeanMeta() {
        return meta;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MBeanInfo getMBeanInfo() {
        // Built on the first call and reused afterwards. Constructors and notifications are passed
        // as null, which the MBeanInfo constructor treats as empty arrays.
        if (info == null) {
            String className = meta.getClassName();
            String description = meta.getDescription();

            List<MBeanAttribute> attributes = ATTR_SORT.sortedCopy(meta.getAttributes().values());
            List<MBeanOperation> operations = OP_SORT.sortedCopy(meta.getOperations().values());

            MBeanAttributeInfo[] attrs = new MBeanAttributeInfo[attributes.size()];
            MBeanConstructorInfo[] consts = null;
            MBeanOperationInfo[] ops = new MBeanOperationInfo[operations.size()];
            MBeanNotificationInfo[] notifs = null;

            for (int i = 0; i < attributes.size(); i++) {
                attrs[i] = attributes.get(i).getInfo();
            }
            for (int i = 0; i < operations.size(); i++) {
                ops[i] = operations.get(i).getInfo();
            }

            info = new MBeanInfo(className, description, attrs, consts, ops, notifs);
        }
        return info;
    }
}
