/*
 * Builds an MBeanMeta for a managed bean by reflecting over its management interface. inspect
 * creates a fresh meta, picks the interface whose name ends in MXBean (or else MBean), and fills
 * the bean-level fields. It then sorts every interface method: getters and setters merge into
 * attributes keyed by name, and all other methods become operations keyed by name plus parameter
 * signature. Each value comes from a protected hook with a plain default, so a subclass can
 * override single values. The meta field is shared between inspect and the hooks, so concurrent
 * inspect calls on one instance would write into each other's result.
 */
package jp.co.fendalix.cloudgate.common.jmx.inspect;

import java.lang.reflect.Method;
import java.util.Map;

import jp.co.fendalix.cloudgate.common.collection.Pair;
import jp.co.fendalix.cloudgate.common.jmx.MBean;
import jp.co.fendalix.cloudgate.common.jmx.MBeanAttribute;
import jp.co.fendalix.cloudgate.common.jmx.MBeanInspector;
import jp.co.fendalix.cloudgate.common.jmx.MBeanMeta;
import jp.co.fendalix.cloudgate.common.jmx.MBeanOperation;
import jp.co.fendalix.cloudgate.common.jmx.MBeanParameter;
import jp.co.fendalix.cloudgate.common.util.Jndi;
import jp.co.fendalix.cloudgate.common.util.Reflection;

public abstract class ReflectionMBeanInspector implements MBeanInspector {

    /**
     * Domain used when no subclass supplies one.
     */
    private static final String DEFAULT_DOMAIN = "CloudGate";

    /**
     * Result under construction. It is replaced at each inspect call and filled by process, so the
     * hooks and getMeta see only the current bean.
     */
    private MBeanMeta meta;

    // PUBLIC

    /**
     * {@inheritDoc}
     */
    @Override
    public MBeanMeta inspect(final MBean mBean) {
        // This must run first, because process and every hook write into this field.
        meta = new MBeanMeta();
        process(mBean);
        return meta;
    }

    // PROTECTED

    protected void process(final MBean mBean) {
        // Names and interfaces are taken from the runtime class of the bean object.
        final Class<?> impl = mBean.getClass();
        final Class<?> intf = getInterface(impl);
        processBean(impl, intf);
    }

    protected Class<?> getInterface(final Class<?> impl) {
        // An MXBean-suffixed interface is preferred over an MBean-suffixed one. If neither exists,
        // the bean is rejected.
        final Class<?> mxBeanSuffixed = Reflection.getInterfaceWithSuffix(impl, "MXBean");
        if (mxBeanSuffixed != null) {
            return mxBeanSuffixed;
        }
        final Class<?> mBeanSuffixed = Reflection.getInterfaceWithSuffix(impl, "MBean");
        if (mBeanSuffixed != null) {
            return mBeanSuffixed;
        }
        throw new IllegalArgumentException(String.format("Class [%s] does not declare an MBean interface", impl.getName()));
    }

    protected void processBean(final Class<?> impl, final Class<?> intf) {
        meta.setDomain(getBeanDomain(impl, intf));
        meta.setType(getBeanType(impl, intf));
        meta.setGroup(getBeanGroup(impl, intf));
        meta.setName(getBeanName(impl, intf));
        meta.setClassName(getBeanClassName(impl, intf));
        meta.setDescription(getBeanDescription(impl, intf));
        // getMethods also returns public methods inherited from superinterfaces, in no fixed
        // order. This is why the read and write handlers each accept an attribute the other may
        // already have created.
        for (final Method method : intf.getMethods()) {
            if (Reflection.isGetter(method)) {
                processReadAttributeMethod(method);
            } else if (Reflection.isSetter(method)) {
                processWriteAttributeMethod(method);
            } else {
                processOperationMethod(method);
            }
        }
    }

    protected String getBeanDomain(final Class<?> impl, final Class<?> intf) {
        return DEFAULT_DOMAIN;
    }

    /**
     * The default type is the application name looked up through JNDI.
     */
    protected String getBeanType(final Class<?> impl, final Class<?> intf) {
        return Jndi.lookupAppName();
    }

    protected String getBeanGroup(final Class<?> impl, final Class<?> intf) {
        return null;
    }

    protected String getBeanName(final Class<?> impl, final Class<?> intf) {
        return impl.getSimpleName();
    }

    protected String getBeanClassName(final Class<?> impl, final Class<?> intf) {
        return impl.getName();
    }

    protected String getBeanDescription(final Class<?> impl, final Class<?> intf) {
        return null;
    }

    // ATTRIBUTES

    protected void processReadAttributeMethod(final Method method) {
        // If a setter created this attribute first, the getter must not add a second read method,
        // must not add a second description, and must have the same type; otherwise it throws
        // IllegalStateException. For example, getCount returning int together with setCount(long)
        // fails the type check.
        final Map<String, MBeanAttribute> attributes = meta.getAttributes();
        final String attributeName = getReadAttributeName(method);
        final String attributeDescription = getReadAttributeDescription(method);
        final Class<?> attributeType = getReadAttributeType(method);
        MBeanAttribute attribute = attributes.get(attributeName);
        if (attribute != null) {
            if (attribute.getReadMethod() != null) {
                throw new IllegalStateException(String.format("Getter method for attribute [%s] already defined", attributeName));
            }
            if (attributeDescription != null) {
                if (attribute.getDescription() == null) {
                    attribute.setDescription(attributeDescription);
                } else {
                    throw new IllegalStateException(String.format("Description for attribute [%s] already defined", attributeName));
                }
            }
            if (!attributeType.equals(attribute.getType())) {
                throw new IllegalStateException(String.format("Types for attribute [%s] don't match", attributeName));
            }
        } else {
            attribute = new MBeanAttribute(attributeName, attributeDescription, attributeType);
            attributes.put(attributeName, attribute);
        }
        attribute.setReadable(true);
        // Records whether the getter uses the is prefix rather than get.
        attribute.setIs(method.getName().startsWith("is"));
        attribute.setReadMethod(method);
    }

    protected String getReadAttributeName(final Method method) {
        // Strips the prefix without changing case, so getVersion gives Version and isActive gives
        // Active.
        final String methodName = method.getName();
        if (methodName.startsWith("get")) {
            return methodName.substring("get".length());
        } else if (methodName.startsWith("is")) {
            return methodName.substring("is".length());
        }
        throw new IllegalArgumentException(String.format("Method [%s] is not a valid getter method", methodName));
    }

    protected String getReadAttributeDescription(final Method method) {
        return null;
    }

    protected Class<?> getReadAttributeType(final Method method) {
        final String methodName = method.getName();
        final Class<?> returnType = method.getReturnType();
        // A void return cannot supply an attribute type, so the method is rejected.
        if (returnType.equals(void.class)) {
            throw new IllegalArgumentException(String.format("Method [%s] is not a valid getter method", methodName));
        }
        return returnType;
    }

    protected void processWriteAttributeMethod(final Method method) {
        // Mirrors the read handler: the setter's single parameter type is the attribute type, and
        // it must equal the return type of any getter that came first.
        final Map<String, MBeanAttribute> attributes = meta.getAttributes();
        final String attributeName = getWriteAttributeName(method);
        final String attributeDescription = getWriteAttributeDescription(method);
        final Class<?> attributeType = getWriteAttributeType(method);
        MBeanAttribute attribute = attributes.get(attributeName);
        if (attribute != null) {
            if (attribute.getWriteMethod() != null) {
                throw new IllegalStateException(String.format("Setter method for attribute [%s] already defined", attributeName));
            }
            if (attributeDescription != null) {
                if (attribute.getDescription() == null) {
                    attribute.setDescription(attributeDescription);
                } else {
                    throw new IllegalStateException(String.format("Description for attribute [%s] already defined", attributeName));
                }
            }
            if (!attributeType.equals(attribute.getType())) {
                throw new IllegalStateException(String.format("Types for attribute [%s] don't match", attributeName));
            }
        } else {
            attribute = new MBeanAttribute(attributeName, attributeDescription, attributeType);
            attributes.put(attributeName, attribute);
        }
        attribute.setWritable(true);
        attribute.setWriteMethod(method);
    }

    protected String getWriteAttributeName(final Method method) {
        final String methodName = method.getName();
        // setVersion gives Version, matching the name the getter produces.
        if (methodName.startsWith("set")) {
            return methodName.substring("set".length());
        }
        throw new IllegalArgumentException(String.format("Method [%s] is not a valid setter method", methodName));
    }

    protected String getWriteAttributeDescription(final Method method) {
        return null;
    }

    protected Class<?> getWriteAttributeType(final Method method) {
        final String methodName = method.getName();
        final Class<?>[] parameterTypes = method.getParameterTypes();
        // Exactly one parameter is required, and its type becomes the attribute type.
        if (parameterTypes.length != 1) {
            throw new IllegalArgumentException(String.format("Method [%s] is not a valid setter method", methodName));
        }
        return parameterTypes[0];
    }

    // OPERATIONS

    protected void processOperationMethod(final Method method) {
        // Operations are keyed by name plus parameter signature string. Overloads such as reset()
        // and reset(int) therefore coexist, while a repeated name and signature pair throws.
        final Map<Pair<String, String>, MBeanOperation> operations = meta.getOperations();
        final String operationName = getOperationName(method);
        final String operationDescription = getOperationDescription(method);
        final Class<?> operationReturnType = getOperationReturnType(method);
        final Class<?>[] operationParameterTypes = method.getParameterTypes();
        final Pair<String, String> operationKey = new Pair<>(operationName, Reflection.getSignatureString(operationParameterTypes));
        if (!operations.containsKey(operationKey)) {
            final MBeanOperation operation = new MBeanOperation(operationName, operationDescription, operationReturnType);
            operations.put(operationKey, operation);
            // Parameters are added in declaration order, so entry i of the list describes
            // parameter i of the method.
            for (int i = 0; i < operationParameterTypes.length; i++) {
                final String parameterName = getParameterName(method, i);
                final String parameterDescription = getParameterDescription(method, i);
                final Class<?> parameterType = getParameterType(method, i);
                final MBeanParameter parameter = new MBeanParameter(parameterName, parameterDescription, parameterType);
                operation.getParameters().add(parameter);
            }
            operation.setMethod(method);
        } else {
            throw new IllegalStateException(String.format("Operation [%s] already defined", operationName));
        }
    }

    protected String getOperationName(final Method method) {
        return method.getName();
    }

    protected String getOperationDescription(final Method method) {
        return null;
    }

    protected Class<?> getOperationReturnType(final Method method) {
        return method.getReturnType();
    }

    protected String getParameterName(final Method method, final int sequence) {
        // Positional default: sequence 0 gives p0, sequence 1 gives p1.
        return "p" + sequence;
    }

    protected Class<?> getParameterType(final Method method, final int sequence) {
        final Class<?>[] parameterTypes = method.getParameterTypes();
        // An index at or past the parameter count throws; for example, sequence 2 on a
        // two-parameter method fails.
        if (sequence < parameterTypes.length) {
            return parameterTypes[sequence];
        }
        throw new IllegalArgumentException(String.format("Method [%s] does not have [%d] parameters", method.getName(), sequence));
    }

    protected String getParameterDescription(final Method method, final int sequence) {
        return null;
    }

    // GETTERS

    protected MBeanMeta getMeta() {
        // Returns the meta of the most recent inspect call, or null before the first one.
        return meta;
    }

}
