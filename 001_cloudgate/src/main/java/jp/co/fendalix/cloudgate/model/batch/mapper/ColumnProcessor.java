package jp.co.fendalix.cloudgate.model.batch.mapper;

import java.lang.reflect.Field;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.model.batch.enums.BatchType;

/**
 * A processor for batch columns. It deals with a single field of the bean each time the
 * {@link #convert(BatchType, Field, Map)} method is called.
 */
public interface ColumnProcessor {

	/**
	 * Convert the entry input into the value for the field.
	 * 
	 * @param batchType
	 *            {@link BatchType} Used to perform validation
	 * @param field
	 *            The field to process, will not be passed a field not annotated with
	 *            {@link BatchColumn}
	 * @param entry
	 *            A map of inputs keyed by column name
	 * @return {@link Object} the converted object to assign to the field, or null to leave it unset.
	 * @throws BatchColumnException
	 *             thrown if the {@link Field} cannot be processed due to invalid inputs.
	 */
	@Nullable
	Object convert(@Nonnull BatchType batchType, @Nonnull Field field, @Nonnull Map<String, String> entry)
			throws BatchColumnException;
}
