package jp.co.fendalix.cloudgate.common.util;

import com.google.common.base.Joiner;
import com.google.common.collect.Sets;
import com.google.common.primitives.Primitives;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Set;

/**
 * Utility methods to facilitate various reflection operations.
 *
 */
public final class Reflection
{
    public static final Joiner SIGNATURE_JOINER = Joiner.on(",");

    private Reflection()
    {
    }

    /**
     * Get the annotation of specified type on given <code>Class</code>,
     * or null if there is no such annotation.
     */
    public static <A extends Annotation> A getAnnotation(Class<?> clazz,
                                                         Class<A> annotationClass)
    {
        return clazz.getAnnotation(annotationClass);
    }

    /**
     * Get the annotation of specified type on given <code>Field</code>,
     * or null if there is no such annotation.
     */
    public static <A extends Annotation> A getAnnotation(Field field,
                                                         Class<A> annotationClass)
    {
        return field.getAnnotation(annotationClass);
    }

    /**
     * Get all <code>Fields</code> with the specified Annotation.
     */
    public static <A extends Annotation> Set<Field> getFieldsWithAnnotation(Class<?> clazz, Class<A> annotationClass)
    {
        Set<Field> fields = Sets.newHashSet();

        for (Field field : clazz.getDeclaredFields())
        {
            // Every declared field is made accessible, not only the annotated ones, so private
            // fields in the result can be read and written directly. Only fields declared on clazz
            // itself are scanned; inherited fields are not. The returned set has no defined order.
            field.setAccessible(true);

            if (field.getAnnotation(annotationClass) != null)
            {
                fields.add(field);
            }
        }

        return fields;
    }

    /**
     * Get the <code>Class</code> object for the interface that
     * has the specified name suffix declared by given <code>Class</code>,
     * or null if there is no such interface.
     */
    public static Class<?> getInterfaceWithSuffix(Class<?> clazz, String suffix)
    {
        // Search order is the type itself, then each directly implemented interface depth first,
        // then the superclass chain; the first hit wins. The suffix is tested against the fully
        // qualified binary name.
        if (clazz.isInterface() &&
            clazz.getName().endsWith(suffix))
        {
            return clazz;
        }

        for (Class<?> intf : clazz.getInterfaces())
        {
            Class<?> suffixed = getInterfaceWithSuffix(intf, suffix);

            if (suffixed != null)
            {
                return suffixed;
            }
        }

        Class<?> superClass = clazz.getSuperclass();

        // Recursion stops at Object, since it implements no interfaces. For an interface
        // getSuperclass returns null, so only its super interfaces are walked.
        if (superClass != null &&
            !superClass.equals(Object.class))
        {
            Class<?> suffixed = getInterfaceWithSuffix(superClass, suffix);

            if (suffixed != null)
            {
                return suffixed;
            }
        }

        return null;
    }

    /**
     * Get the <code>Class</code> object for the interface that
     * has the specified annotation declared by given <code>Class</code>,
     * or null if there is no such interface.
     */
    public static Class<?> getInterfaceWithAnnotation(Class<?> clazz, Class<? extends Annotation> annotation)
    {
        // Same search order as getInterfaceWithSuffix. Annotations are checked on each interface
        // directly, because @Inherited never carries annotations from interfaces.
        if (clazz.isInterface() &&
            clazz.isAnnotationPresent(annotation))
        {
            return clazz;
        }

        for (Class<?> intf : clazz.getInterfaces())
        {
            Class<?> annotated = getInterfaceWithAnnotation(intf, annotation);

            if (annotated != null)
            {
                return annotated;
            }
        }

        Class<?> superClass = clazz.getSuperclass();

        if (superClass != null &&
            !superClass.equals(Object.class))
        {
            Class<?> annotated = getInterfaceWithAnnotation(superClass, annotation);

            if (annotated != null)
            {
                return annotated;
            }
        }

        return null;
    }

    /**
     * Get the <code>Method</code> object for the interface method with specified annotation,
     * null if there is no such method.
     */
    public static Method getInterfaceMethodWithAnnotation(String name, Class<?>[] parameterTypes, Class<?> intf, Class<? extends Annotation> annotation)
    {
        try
        {
            // The parameter types must match exactly, so int and Integer are different signatures.
            // A method that is found but not annotated still falls through to the super
            // interfaces.
            Method method = intf.getDeclaredMethod(name, parameterTypes);

            if (method.isAnnotationPresent(annotation))
            {
                return method;
            }
        }
        catch (SecurityException | NoSuchMethodException e)
        {
            // This interface does not have the method. Check its super interfaces.
        }

        for (Class<?> superIntf : intf.getInterfaces())
        {
            Method method = getInterfaceMethodWithAnnotation(name, parameterTypes, superIntf, annotation);

            if (method != null)
            {
                return method;
            }
        }

        return null;
    }

    /**
     * Get the parameter annotation (specified by the sequence number),
     * null if there is no such annotation.
     */
    @SuppressWarnings("unchecked")
    public static <A extends Annotation> A getParameterAnnotation(Method method, int sequence, Class<A> annotation)
    {
        Annotation[][] annotations = method.getParameterAnnotations();

        // sequence is zero-based. A sequence past the last parameter yields null.
        if (annotations.length > sequence)
        {
            for (Annotation annotationValue : annotations[sequence])
            {
                if (annotation.isInstance(annotationValue))
                {
                    return (A)annotationValue;
                }
            }
        }

        return null;
    }

    /**
     * Check if the given <code>Method</code> is a getter method
     * (ex. public MyBean getBeanXXX()), return <code>true</code> if it is.
     */
    public static boolean isGetter(Method method)
    {
        String name = method.getName();
        Class<?> returnType = method.getReturnType();
        Class<?>[] parameterTypes = method.getParameterTypes();
        int modifiers = method.getModifiers();

        if (Modifier.isPublic(modifiers) && parameterTypes.length == 0)
        {
            // The letter after the prefix must be upper case, so "get" alone or "getter" does not
            // count. The "is" form only qualifies with primitive boolean, not Boolean.
            if (name.matches("^get[A-Z].*") && !returnType.equals(void.class))
            { // getter
                return true;
            }
            if (name.matches("^is[A-Z].*") && returnType.equals(boolean.class))
            { // boolean getter
                return true;
            }
        }

        return false;
    }

    /**
     * Check if the given <code>Method</code> is a setter method
     * (ex. public void setBeanXXX(MyBean)), return <code>true</code> if it is.
     */
    public static boolean isSetter(Method method)
    {
        String name = method.getName();
        Class<?> returnType = method.getReturnType();
        Class<?>[] parameterTypes = method.getParameterTypes();
        int modifiers = method.getModifiers();

        // Only void setters count, so fluent setters that return this are excluded.
        return (Modifier.isPublic(modifiers) &&
                returnType.equals(void.class) &&
                parameterTypes.length == 1 &&
                name.matches("^set[A-Z].*")); // setter
    }

    /**
     * Get the signature for the given method parameter types.
     */
    public static String[] getSignature(Class<?>[] parameterTypes)
    {
        String[] signature = new String[parameterTypes.length];

        for (int i = 0; i < parameterTypes.length; i++)
        {
            // Class.getName gives the JVM form for arrays. For example, {int.class,
            // String[].class} gives "int" and "[Ljava.lang.String;".
            signature[i] = parameterTypes[i].getName();
        }

        return signature;
    }

    /**
     * Get the method signature string for the given method parameter types.
     */
    public static String getSignatureString(Class<?>[] parameterTypes)
    {
        String[] signature = getSignature(parameterTypes);
        return SIGNATURE_JOINER.join(signature);
    }

    /**
     * Check is a <code>value</code> is assignable to a <code>type</code>
     * represented by a <code>Class</code>.
     */
    public static boolean isAssignable(Object value, Class<?> type)
    {
        // null is assignable to any type
        if (value == null) return true;

        if (type.isPrimitive())
        { // Convert the type to wrap type
            // A primitive type accepts its boxed value, e.g. an Integer for int.class. There is no
            // widening, so an Integer is not assignable to long.class.
            return Primitives.wrap(type).isInstance(value);
        }
        else
        {
            return type.isInstance(value);
        }
    }

    /**
     * Check if two annotation arrays are equivalent.
     */
    public static boolean equivalent(Annotation[] lhs, Annotation[] rhs)
    {
        if (lhs == rhs) return true;

        if (lhs == null || rhs == null) return false;

        // Compared as sets, so order and duplicates are ignored. {A, A, B} is equivalent to {B,
        // A}.
        Set<Annotation> lhsSet = Sets.newHashSet(Arrays.asList(lhs));
        Set<Annotation> rhsSet = Sets.newHashSet(Arrays.asList(rhs));

        return lhsSet.size() == rhsSet.size() && lhsSet.containsAll(rhsSet);
    }
}
