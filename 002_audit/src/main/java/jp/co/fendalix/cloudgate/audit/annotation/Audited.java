/*
 * Interceptor binding that marks EJB methods or classes for the audit server interceptor.
 */
package jp.co.fendalix.cloudgate.audit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.util.Nonbinding;
import javax.interceptor.InterceptorBinding;

@InterceptorBinding
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Audited {

	// Nonbinding, so every name selects the same interceptor, which reads the name as the action
	// name.
	@Nonbinding String name() default "Unspecified";
}
