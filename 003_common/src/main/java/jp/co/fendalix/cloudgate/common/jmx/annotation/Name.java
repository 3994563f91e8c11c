/*
 * Runtime annotation holding one required string, allowed on methods, parameters and types, e.g.
 * @Name("Fill rate") on a cache getter.
 */
package jp.co.fendalix.cloudgate.common.jmx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.TYPE})
public @interface Name {
    String value();
}
