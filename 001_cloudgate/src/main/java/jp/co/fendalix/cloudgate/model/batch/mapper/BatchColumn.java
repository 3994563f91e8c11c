package jp.co.fendalix.cloudgate.model.batch.mapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jp.co.fendalix.cloudgate.model.batch.processor.BatchColumnProcessor;

/**
 * This annotation is used to identify a field on a POJO which is mapped to a entry.
 * <p>
 * It will allow {@link BatchColumn#columnProcessor()} to be called to perform processing on an input
 * with name {@link BatchColumn#name()} in the order of {@link BatchColumn#position()}.
 * </p>
 * 
 * <p>
 * An empty {@link BatchColumn#name()} falls back to the name of the field.
 * </p>
 * 
 * <p>
 * If {@link BatchColumn#columnType()} is {@link BatchColumnType.Optional} then the column will only be
 * processed when it is marked as active.
 * </p>
 * 
 * @see BatchColumnProcessor
 * @see BatchColumnType
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BatchColumn {

	/**
	 * The name to be called by the processor.
	 * 
	 * @return {@link String} the name. Defaults to the name of the field
	 */
	String name() default "";

	/**
	 * The position in a file to find the input in.
	 * 
	 * @return the position. Defaults to max int value;
	 */
	int position() default Integer.MAX_VALUE;

	/**
	 * Whether the column is always processed or optional.
	 * 
	 * @return one of the {@link BatchColumnType} classes, defaults to {@link BatchColumnType.Normal}.
	 */
	Class<?> columnType() default BatchColumnType.Normal.class;

	/**
	 * The processor to use to handle this column.
	 * 
	 * @return {@link ColumnProcessor} defaults to {@link BatchColumnProcessor}.
	 */
	Class<? extends ColumnProcessor> columnProcessor() default BatchColumnProcessor.class;
}
