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

import jp.co.fendalix.storage.api.StorageIndex;

/**
 * 索引を付けるフィールド
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Indexed {

	/** 索引の名前 */
	String name() default "";

	/** 索引の並び順 */
	StorageIndex.Order order() default StorageIndex.Order.ASC;

}
