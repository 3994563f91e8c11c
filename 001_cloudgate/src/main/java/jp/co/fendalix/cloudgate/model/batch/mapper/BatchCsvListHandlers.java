package jp.co.fendalix.cloudgate.model.batch.mapper;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import org.reflections.ReflectionUtils;

/**
 * Batch csv list handlers are a Handler builder class, this is used to build up a handler which
 * utilises OrangeSignals CSV handlers.
 * 
 * @see CSVParser.
 * @see ColumnPositionMappingBeanListHandler.
 */
public final class BatchCsvListHandlers {

	private BatchCsvListHandlers() {
	}

	/**
	 * A null field ranks as position 0.
	 */
	private static final Function<Field, Integer> POSITION = new Function<Field, Integer>() {
		@Override
		public Integer apply(Field input) {
			if (null == input) {
				return 0;
			}
			return input.getAnnotation(BatchColumn.class).position();
		}
	};

	private static final Ordering<Field> ORDERING = Ordering.natural().onResultOf(POSITION);

	/**
	 * Build up a handler with the columns of the given class in order of {@link BatchColumn#position()}.
	 * 
	 * @param fieldMap
	 *            A map with the set of fields which are active in the CSV. This is used for columns of
	 *            type {@link BatchColumnType.Optional}
	 * @param clazz
	 *            The type of bean being used for this handler.
	 * @return {@link BatchedCsvHandler} a handler used to supply itself to the {@link CSVParser} to
	 *         handle batch files.
	 * 
	 * @see BatchedCsvHandler
	 * @see CSVParser
	 * @see BatchColumn
	 */
	public static <T> BatchedCsvHandler<T> create(final Map<String, Boolean> fieldMap, Class<T> clazz) {

		// An optional column is active only if its name is a key mapped to true. Missing keys and
		// empty names give false. A key mapped to null would fail when unboxed.
		final Predicate<String> isOptionalFieldActive = new Predicate<String>() {

			public boolean apply(@Nullable String fieldName) {
				if (Strings.isNullOrEmpty(fieldName)) {
					return false;
				}
				// Keys are Java field names, because input.getName() is passed below rather than
				// the BatchColumn name.
				if (fieldMap.keySet().contains(fieldName)) {
					return fieldMap.get(fieldName);
				}
				return false;
			}
		};

		final Predicate<Field> csvField = new Predicate<Field>() {

			@Override
			public boolean apply(@Nullable Field input) {
				if (null == input) {
					return false;
				}

				// A columnType other than Normal or Optional excludes the field.
				Class<?> columnType = input.getAnnotation(BatchColumn.class).columnType();
				if (BatchColumnType.Normal.class.equals(columnType)) {
					return true;
				} else if (BatchColumnType.Optional.class.equals(columnType)) {
					return isOptionalFieldActive.apply(input.getName());
				}
				return false;
			}
		};

		// Filtered first, then sorted by position. The insertion order below becomes the CSV
		// column order.
		final Set<Field> fields = ImmutableSet.copyOf(ORDERING.sortedCopy(Iterables.filter(
				ReflectionUtils.getAllFields(clazz, ReflectionUtils.withAnnotation(BatchColumn.class)), csvField)));
		final BatchedCsvHandler<T> handler = new BatchedCsvHandler<T>(clazz);
		for (final Field f : fields) {
			// Columns are registered by Java field name, not by BatchColumn name.
			handler.addColumn(f.getName());
		}
		return handler;
	}

}
