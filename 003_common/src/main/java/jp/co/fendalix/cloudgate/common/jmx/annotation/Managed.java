package jp.co.fendalix.cloudgate.common.jmx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to label types and methods as `managed`,
 * that is, elements that can be exposed through an MBean interface.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Managed {
    // Intentionally left empty
}
