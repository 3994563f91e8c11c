/*
 * Lets annotations on the managed interface override each value that the reflection inspector
 * would otherwise derive: bean domain, type, group, name and description, attribute and operation
 * names and descriptions, and parameter names and descriptions. Each override first finds the
 * @Managed counterpart of the class or method through the Reflection helpers and then reads one
 * annotation from it. When the counterpart or the annotation is absent, it falls back to the
 * superclass default. Description values are joined into one string. The class keeps no state of
 * its own, and the base class decides the order of calls.
 */
package jp.co.fendalix.cloudgate.common.jmx.inspect;

import com.google.common.base.Joiner;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;

import jp.co.fendalix.cloudgate.common.jmx.annotation.Description;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Domain;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Group;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Managed;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Name;
import jp.co.fendalix.cloudgate.common.jmx.annotation.Type;
import jp.co.fendalix.cloudgate.common.util.Reflection;

public class AnnotationMBeanInspector extends ReflectionMBeanInspector {

    /**
     * Joins the parts of a Description value with single spaces and drops null parts, so a
     * description split over several strings reads as one line.
     */
    private static final Joiner JOINER = Joiner.on(" ").skipNulls();

    // HELPERS

    @SuppressWarnings("unchecked")
    private Class<?> getAnnotated(final Class<?> c) {
        // Asks the Reflection helper for the @Managed interface of c. getAnnotation below accepts
        // a null result, so no check is needed here.
        return Reflection.getInterfaceWithAnnotation(c, Managed.class);
    }

    @SuppressWarnings("unchecked")
    private Method getAnnotated(final Method m) {
        final String name = m.getName();
        final Class<?>[] parameterTypes = m.getParameterTypes();
        final Class<?> c = m.getDeclaringClass();
        return Reflection.getInterfaceMethodWithAnnotation(name, parameterTypes, c, Managed.class);
    }

    /**
     * Gives null both for a null element and for a missing annotation, so callers can pass an
     * unfound interface or method straight in.
     */
    private <A extends Annotation> A getAnnotation(final AnnotatedElement annotated, final Class<A> annotation) {
        if (annotated != null && annotated.isAnnotationPresent(annotation)) {
            return annotated.getAnnotation(annotation);
        }
        return null;
    }

    /**
     * Scans only the annotations of parameter number sequence and returns the first one of the
     * wanted type. It returns null for a null method, for an index past the last parameter, or
     * when nothing matches.
     */
    private <A extends Annotation> A getAnnotation(final Method method, final int sequence, final Class<A> annotation) {
        if (method != null) {
            final Annotation[][] annotations = method.getParameterAnnotations();
            if (sequence < annotations.length) {
                for (final Annotation candidate : annotations[sequence]) {
                    if (annotation.isInstance(candidate)) {
                        return annotation.cast(candidate);
                    }
                }
            }
        }
        return null;
    }

    // CODE

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getBeanDomain(final Class<?> impl, final Class<?> intf) {
        final Domain domain = getAnnotation(getAnnotated(intf), Domain.class);
        if (domain != null) {
            return domain.value();
        }
        return super.getBeanDomain(impl, intf);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getBeanType(final Class<?> impl, final Class<?> intf) {
        final Type type = getAnnotation(getAnnotated(intf), Type.class);
        if (type != null) {
            return type.value();
        }
        return super.getBeanType(impl, intf);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getBeanGroup(final Class<?> impl, final Class<?> intf) {
        final Group group = getAnnotation(getAnnotated(intf), Group.class);
        if (group != null) {
            return group.value();
        }
        return super.getBeanGroup(impl, intf);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getBeanName(final Class<?> impl, final Class<?> intf) {
        // Replaces the base default, which is the implementation's simple name. For Version, the
        // interface's @Name gives "Version".
        final Name name = getAnnotation(getAnnotated(intf), Name.class);
        if (name != null) {
            return name.value();
        }
        return super.getBeanName(impl, intf);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getBeanDescription(final Class<?> impl, final Class<?> intf) {
        // VersionMXBean's one-part description comes back unchanged as "Version information
        // bean.".
        final Description description = getAnnotation(getAnnotated(intf), Description.class);
        if (description != null) {
            return JOINER.join(description.value());
        }
        return super.getBeanDescription(impl, intf);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getReadAttributeName(final Method method) {
        // Read and write names both come from @Name on the interface method. A getter and a setter
        // therefore merge into one attribute in the base class only when they end up with the same
        // name.
        final Name name = getAnnotation(getAnnotated(method), Name.class);
        if (name != null) {
            return name.value();
        }
        return super.getReadAttributeName(method);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getReadAttributeDescription(final Method method) {
        // Only one of the getter and setter may supply a description; if both do, the base class
        // throws.
        final Description description = getAnnotation(getAnnotated(method), Description.class);
        if (description != null) {
            return JOINER.join(description.value());
        }
        return super.getReadAttributeDescription(method);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getWriteAttributeName(final Method method) {
        final Name name = getAnnotation(getAnnotated(method), Name.class);
        if (name != null) {
            return name.value();
        }
        return super.getWriteAttributeName(method);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getWriteAttributeDescription(final Method method) {
        final Description description = getAnnotation(getAnnotated(method), Description.class);
        if (description != null) {
            return JOINER.join(description.value());
        }
        return super.getWriteAttributeDescription(method);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getOperationName(final Method method) {
        // This name becomes the first half of the key the base class uses to detect duplicate
        // operations.
        final Name name = getAnnotation(getAnnotated(method), Name.class);
        if (name != null) {
            return name.value();
        }
        return super.getOperationName(method);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getOperationDescription(final Method method) {
        final Description description = getAnnotation(getAnnotated(method), Description.class);
        if (description != null) {
            return JOINER.join(description.value());
        }
        return super.getOperationDescription(method);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getParameterName(final Method method, final int sequence) {
        // Reads the @Name on that parameter itself, replacing the positional default p0, p1 and so
        // on.
        final Name name = getAnnotation(getAnnotated(method), sequence, Name.class);
        if (name != null) {
            return name.value();
        }
        return super.getParameterName(method, sequence);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getParameterDescription(final Method method, final int sequence) {
        final Description description = getAnnotation(getAnnotated(method), sequence, Description.class);
        if (description != null) {
            return JOINER.join(description.value());
        }
        return super.getParameterDescription(method, sequence);
    }

}
