/*
 * Stand-in (stubs module): the maker's storage library (jp.co.fendalix.storage.api) cannot be had.
 * Only the members that 001_cloudgate uses. Scope "provided": the real library takes its place where it exists.
 */
package jp.co.fendalix.storage.api.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * テナントを表すフィールド
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Tenant {
}
