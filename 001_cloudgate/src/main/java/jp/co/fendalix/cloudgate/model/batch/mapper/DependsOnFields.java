package jp.co.fendalix.cloudgate.model.batch.mapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A {@link DependsOnFields} can be used to extend the number of items a field depends on in order to be
 * successfully parsed.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DependsOnFields {

	/**
	 * Return a list of the field names this {@link BatchColumn} depends on.
	 * 
	 * @return {@link String[]} the column names.
	 */
	String[] value() default {};
}
