package jp.co.fendalix.cloudgate.model.batch.mapper;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.model.batch.enums.BatchType;

import org.reflections.ReflectionUtils;

/**
 * A collection of static methods to help obtain information from batch beans.
 */
public class BatchBeanUtils {

	/**
	 * A function which will retrieve the order of processing for field annotated with {@link BatchColumn}
	 */
	private static final Function<Field, Integer> PROCESS_ORDER = new Function<Field, Integer>() {
		@Override
		public Integer apply(Field input) {
			if (null == input) {
				return 0;
			}
			return input.getAnnotation(BatchColumn.class).position();
		}
	};

	/**
	 * A natural ordering context for controlling the order in which fields are processed
	 */
	private static final Ordering<Field> PROCESS_ORDERING = Ordering.natural().onResultOf(PROCESS_ORDER);

	/**
	 * Method to update all properties on a Batched Bean
	 * 
	 * @param batchType
	 *            {@link BatchType} the batch type.
	 * @param clazz
	 *            The class of the Batched Bean. A new one will not be created.
	 * @param instance
	 *            The instance of the bean to update.
	 * @param entry
	 *            The input fields for the bean.
	 * @return the errors found while updating the bean.
	 */
	public static <T> List<BatchBeanError> updateBean(BatchType batchType, Class<T> clazz, T instance, Map<String, String> entry) {
		// Fields are processed in position order, and the set keeps that sorted order. Fields with
		// equal positions have no defined order between them, because getAllFields returns a Set.
		final Set<Field> fields = ImmutableSet.copyOf(PROCESS_ORDERING.sortedCopy(ReflectionUtils.getAllFields(clazz,
				ReflectionUtils.withAnnotation(BatchColumn.class))));
		final List<BatchBeanError> errors = Lists.newArrayList();
		for (Field field : fields) {

			String name = getName(field);
			// Null when the entry lacks this column. It is used only in error details, since the
			// processor reads the entry itself.
			String value = entry.get(name);
			ColumnProcessor processor;
			try {
				processor = getColumnProcessor(field);
			} catch (BatchColumnException e) {
				BatchBeanError batchBeanError = e.getBatchBeanError();
				// A processor that cannot be created is recorded against this field. The remaining
				// fields are still processed, so one call can return several errors.
				batchBeanError.withErrorField(name).withErrorValue(value);
				errors.add(batchBeanError);
				continue;
			}
			updateField(batchType, processor, instance, field, name, value, entry, errors);
		}
		return errors;
	}

	/**
	 * Convert the entry value for a single field and set it on the bean.
	 * 
	 * @param batchType
	 *            {@link BatchType} the batch type.
	 * @param processor
	 *            A {@link ColumnProcessor} to process this field
	 * @param instance
	 *            The instance of the bean to update.
	 * @param field
	 *            The field to update
	 * @param name
	 *            The field name to display in error messages
	 * @param value
	 *            The value in the entry for this field
	 * @param entry
	 *            A map of fields (string) to the values in the entry
	 * @param errors
	 *            A list of errors which will be added to should we come across any issues during
	 *            processing
	 * @param <T>
	 *            The type of the batched bean
	 */
	private static <T> void updateField(BatchType batchType, ColumnProcessor processor, T instance, Field field, String name,
			String value, Map<String, String> entry, List<BatchBeanError> errors) {
		// Accessibility is reset to false in the finally block regardless of its prior state.
		field.setAccessible(true);
		try {
			Object convertedValue = processor.convert(batchType, field, entry);
			// A null conversion leaves the field's existing value untouched.
			if (convertedValue != null) {
				field.set(instance, convertedValue);
			}
		} catch (BatchColumnException e) {
			BatchBeanError batchBeanError = e.getBatchBeanError();
			// Replaces any message set by the processor. If the processor set no valid values,
			// they appear as "null".
			batchBeanError.withErrorMessage(String.format("Field has invalid value [%s] near field [%s]. Valid values are [%s]", value, name,
					batchBeanError.getValidValues()));
			errors.add(batchBeanError);
			return;
		} catch (IllegalAccessException e) {
			errors.add(BatchBeanError.parseError().withErrorCode("unknown_error").withErrorField(name).withErrorValue(value)
					.withErrorMessage(String.format("Cannot set field [%s] with value [%s]", name, value)));
			return;
		} finally {
			field.setAccessible(false);
		}
	}

	public static String getName(Field field) {
		// An empty name falls back to the Java field name. The field must carry BatchColumn.
		String name = field.getAnnotation(BatchColumn.class).name();
		name = Strings.isNullOrEmpty(name) ? field.getName() : name;
		return name;
	}

	/**
	 * Convert the string into a valid Enum, ignoring case.
	 * 
	 * @param enums
	 *            The enums to search for in the list for the closest match
	 * @param value
	 *            The value to search for
	 * @return the enum if there is one matching, else absent
	 */
	public static Optional<Object> tryFindEnum(Object[] enums, final String value) {
		// Returns the first case-insensitive match on toString() in array order. A null value
		// matches nothing and gives absent.
		return Iterables.tryFind(Arrays.asList(enums), new Predicate<Object>() {
			@Override
			public boolean apply(@Nullable Object input) {
				return null != input && input.toString().equalsIgnoreCase(value);
			}
		});
	}

	/**
	 * Get the column processor for a single field from the BatchColumn annotation
	 * 
	 * @param field
	 *            The field to lookup
	 * @return a new instance of the {@link ColumnProcessor}
	 * @throws BatchColumnException
	 *             Cannot create a new instance of the {@link ColumnProcessor} represented.
	 */
	private static ColumnProcessor getColumnProcessor(Field field) throws BatchColumnException {
		Class<? extends ColumnProcessor> columnProcessor = field.getAnnotation(BatchColumn.class).columnProcessor();
		try {

			// A new processor is created per field on every call. It needs an accessible
			// no-argument constructor.
			return columnProcessor.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			// The error has no field or value yet. updateBean adds them.
			throw new BatchColumnException(BatchBeanError.parseError().withErrorCode("unknown_error")
					.withErrorMessage(String.format("Cannot create a new instance of the column processor[%s] represented", columnProcessor.toString())));
		}
	}
}
