package jp.co.fendalix.cloudgate.model.batch.mapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a {@link List} field whose entries, each of a class with {@link BatchColumn} annotated fields,
 * are written as extra columns after the fixed columns. Fields are handled in the order of
 * {@link RepeatedBatchColumn#order()}.
 * 
 * @see BatchColumn
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RepeatedBatchColumn {

	/**
	 * The order to process this field.
	 * 
	 * @return an integer representing the ordinal in the list.
	 */
	int order();

	/**
	 * The type of the {@link Class} represented in the {@link List}
	 * 
	 * @return the element type of the list.
	 */
	Class type();
}
