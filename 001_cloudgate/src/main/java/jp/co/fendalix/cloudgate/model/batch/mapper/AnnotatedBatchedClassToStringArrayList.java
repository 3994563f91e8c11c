package jp.co.fendalix.cloudgate.model.batch.mapper;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.common.collection.Pair;

import org.reflections.ReflectionUtils;

/**
 * Utility to convert a {@link Class} annotated by {@link BatchColumn} into a {@link List} of
 * {@link String[]} which can be used in {@link CSVWriter<String[]>} to write CSV output.
 */
public final class AnnotatedBatchedClassToStringArrayList {

    /**
     * Default, private constructor of utility class.
     */
    private AnnotatedBatchedClassToStringArrayList() {
    }

    /**
     * Function which extracts the field name from a {@link FieldNameAndValue}
     */
    private static final Function<FieldNameAndValue, String> HEADER_FUNCTION = new Function<FieldNameAndValue, String>() {
        @Override
        public String apply(FieldNameAndValue input) {
            return (input != null && input.getFieldName() != null) ? input.getFieldName() : "";
        }
    };

    /**
     * Null entries or null values become an empty string, so no CSV cell is ever null.
     */
    private static final Function<FieldNameAndValue, String> VALUE_FUNCTION = new Function<FieldNameAndValue, String>() {
        @Override
        public String apply(FieldNameAndValue input) {
            return (input != null && input.getFieldValue() != null) ? input.getFieldValue() : "";
        }
    };

    /**
     * Sorts by BatchColumn position. Fields without an explicit position default to
     * Integer.MAX_VALUE and so sort last. Fields must carry BatchColumn, which holds because only
     * annotation-filtered fields are sorted.
     */
    private static final Comparator<Field> BATCH_COLUMN_COMPARATOR = new Comparator<Field>() {
        @Override
        public int compare(Field f1, Field f2) {
            return Integer.valueOf(f1.getAnnotation(BatchColumn.class).position())
                    .compareTo(Integer.valueOf(f2.getAnnotation(BatchColumn.class).position()));
        }
    };

    /**
     * Sorts repeated fields by RepeatedBatchColumn order. Fields with the same order value keep
     * the order in which reflection returned them.
     */
    private static final Comparator<Field> REPEAT_BATCH_COLUMN_COMPARATOR = new Comparator<Field>() {
        @Override
        public int compare(Field f1, Field f2) {
            return Integer.valueOf(f1.getAnnotation(RepeatedBatchColumn.class).order())
                    .compareTo(Integer.valueOf(f2.getAnnotation(RepeatedBatchColumn.class).order()));
        }
    };

    /**
     * Map a collection of entities into a list of CSV row. The first row will always be populated with
     * the column names. The next rows will be the entities mapped.
     *
     * @param entities the entities of the same class
     * @param tClass the class annotated with {@link BatchColumn}
     * @param columnsToIgnore the columns to ignore
     * @param <T> the type of entities
     * @return A list of rows. The size of the list is n+1 where n is the size of provided entities. Each
     *         row contains in order the columns declared in the entity; any collections (using
     *         {@link RepeatedBatchColumn}) entries are denormalised according to the ordinal in the
     *         order of the annotation to the right of the entity's fields.
     */
    public static <T> List<String[]> toStringArrayList(List<T> entities, Class<T> tClass, String... columnsToIgnore) {
        // This is only the starting header. A row with repeated entries produces a longer header
        // and replaces it below.
        List<String> headers = createHeader(tClass, columnsToIgnore);
        String[] header = headers.toArray(new String[headers.size()]);
        List<String[]> data = Lists.newArrayList();
        for (T entity : entities) {
            Pair<String[], String[]> row = createRow(entity, tClass, columnsToIgnore);
            // If we have repeating headers, we may have repeating values. Our header should be the largest
            // size of entry
            if (header.length < row.getFirst().length) {
                // Only a strictly longer row replaces the header, so the header follows the entity
                // with the most repeated cells. Shorter rows are not padded. Example: with 2 fixed
                // columns and 3 columns per repeated entry, an entity with 1 entry yields 5 cells
                // and one with 2 entries yields 8. The header takes the 8 names, and the first row
                // stays at 5 cells.
                header = row.getFirst();
            }
            data.add(row.getSecond());
        }
        // With no entities the result holds just the header row.
        return addToBeginning(header, data);
    }

    /**
     * Create a row for the CSV from an instance of {@code T}
     *
     * @param t the instance
     * @param tClass the type of {@code T}
     * @param columnsToIgnore any columns to ignore
     * @param <T> the type of {@code t}
     * @return A pair of String arrays, the first being the headers and the second being the values.
     */
    private static <T> Pair<String[], String[]> createRow(T t, Class<T> tClass, String... columnsToIgnore) {
        // Fixed columns come first and repeated columns follow, so headers and values stay aligned
        // cell for cell.
        List<FieldNameAndValue> allFixedColumns = allFixedColumns(t, tClass, columnsToIgnore);
        List<FieldNameAndValue> allRepeatedColumns = allRepeatedColumns(t, tClass);
        List<String> headerValues = Lists.newArrayList();
        // allFixedColumns returns a lazy transformed view. Each of the two passes here reads the
        // fields again through reflection.
        headerValues.addAll(Lists.transform(allFixedColumns, HEADER_FUNCTION));
        headerValues.addAll(Lists.transform(allRepeatedColumns, HEADER_FUNCTION));
        List<String> rowValues = Lists.newArrayList();
        rowValues.addAll(Lists.transform(allFixedColumns, VALUE_FUNCTION));
        rowValues.addAll(Lists.transform(allRepeatedColumns, VALUE_FUNCTION));
        return new Pair<>(headerValues.toArray(new String[headerValues.size()]), rowValues.toArray(new String[rowValues.size()]));
    }

    /**
     * Create the header for the CSV mapping
     *
     * @param tClass the class of the entities
     * @param columnsToIgnore the columns to ignore
     * @param <T> the type of the entities
     * @return a {@link List<String>} of header names
     */
    private static <T> List<String> createHeader(Class<T> tClass, String... columnsToIgnore) {
        // The copy turns the lazy view into a list that is detached from the function.
        return Lists.newArrayList(Lists.transform(filteredFields(tClass, columnsToIgnore), new Function<Field, String>() {
            @Override
            public String apply(Field input) {
                return BatchBeanUtils.getName(input);
            }
        }));
    }

    /**
     * Remove any {@link Field}s from the {@link List}
     *
     * @param tClass the class
     * @param columnsToIgnore the columns to remove
     * @param <T> the type of the class
     * @return a {@link List} of {@link Field}s
     */
    private static <T> List<Field> filteredFields(Class<T> tClass, String... columnsToIgnore) {
        Iterable<Field> fields = allFieldsWithBatchColumnAnnotation(tClass);
        final List<String> columnsToIgnoreList = Arrays.asList(columnsToIgnore);
        return Lists.newArrayList(Iterables.filter(fields, new Predicate<Field>() {
            @Override
            public boolean apply(Field field) {
                // Ignored columns are matched by Java field name, not by the BatchColumn name
                // shown in the header.
                return field != null && !columnsToIgnoreList.contains(field.getName());
            }
        }));
    }

    /**
     * Get all fields (and their values) from the specified instance.
     *
     * @param t the instance of {@link T}
     * @param tClass the type of {@link T}
     * @param columnsToIgnore the columns to ignore
     * @param <T> the type of the instance of {@link T}
     * @return a {@link List} of {@link FieldNameAndValue}
     */
    private static <T> List<FieldNameAndValue> allFixedColumns(final T t, Class<T> tClass, String... columnsToIgnore) {
        Iterable<Field> fields = allFieldsWithBatchColumnAnnotation(tClass);
        // A null or empty ignore list keeps every annotated field.
        if (columnsToIgnore != null && columnsToIgnore.length > 0) {
            final List<String> columnsToIgnoreList = Arrays.asList(columnsToIgnore);
            fields = Iterables.filter(fields, new Predicate<Field>() {
                @Override
                public boolean apply(@Nonnull Field field) {
                    return !columnsToIgnoreList.contains(field.getName());
                }
            });
        }
        // Lazy view: every read of an element calls the reflection below again. The order follows
        // BatchColumn position.
        return Lists.transform(Lists.newArrayList(fields), new Function<Field, FieldNameAndValue>() {
            @Override
            public @Nullable
            FieldNameAndValue apply(Field input) {
                if (input == null) {
                    return null;
                } else {
                    // The previous accessibility is restored in the finally block whatever the
                    // outcome.
                    boolean oldAccessibleState = input.isAccessible();
                    input.setAccessible(true);
                    String name = BatchBeanUtils.getName(input);
                    try {
                        Object o = input.get(t);
                        if (o != null) {
                            return new FieldNameAndValue(name, o.toString());
                        }
                    } catch (IllegalAccessException e) {
                        // Does nothing, the field gets an empty value
                    } finally {
                        input.setAccessible(oldAccessibleState);
                    }
                    // Reached for a null field value or an access failure. An empty cell keeps the
                    // row the same width as its header.
                    return new FieldNameAndValue(name, "");
                }
            }
        });
    }

    /**
     * Return all {@link Field}s which are annotated with the {@link BatchColumn} annotation
     *
     * @param tClass the class to look for fields in
     * @param <T> the type of the class
     * @return a {@link List} of {@link Field}s
     */
    private static <T> List<Field> allFieldsWithBatchColumnAnnotation(Class<T> tClass) {
        // getAllFields also includes annotated fields inherited from superclasses.
        List<Field> fields = Lists.newArrayList(ReflectionUtils.getAllFields(tClass, ReflectionUtils.withAnnotation(BatchColumn.class)));
        Collections.sort(fields, BATCH_COLUMN_COMPARATOR);
        return fields;
    }

    /**
     * Get the collection of fields which are annotated with the {@link RepeatedBatchColumn} annotation
     * from an instance of {@link T}
     *
     * @param t the instance of {@link T}
     * @param tClass the type of {@link T}
     * @param <T> the type of the instance of {@link T}
     * @return a List of {@link FieldNameAndValue} holding the fields of every entry in the
     * {@link RepeatedBatchColumn} annotated lists.
     */
    private static <T> List<FieldNameAndValue> allRepeatedColumns(final T t, Class<T> tClass) {
        // Repeated columns are not filtered by columnsToIgnore.
        return allFieldsInRepeatedClass(t, allFieldsWithRepeatedBatchColumnAnnotation(tClass));
    }

    /**
     * Return all repeated values from an instance of {@code T}
     *
     * @param t the instance of {@link T}
     * @param fields the {@link Field}s annotated with {@link RepeatedBatchColumn}
     * @param <T> the type of the instance of {@link T}
     * @return a list of {@link FieldNameAndValue}
     */
    private static <T> List<FieldNameAndValue> allFieldsInRepeatedClass(T t, List<Field> fields) {
        List<FieldNameAndValue> row = Lists.newArrayList();
        for (Field field : fields) {
            Class<?> type = field.getType();
            // Only fields declared exactly as List are expanded. A field typed ArrayList or
            // Collection is skipped without any output.
            if (type.equals(List.class)) {
                boolean oldAccessibleState = field.isAccessible();
                field.setAccessible(true);
                try {
                    List l = (List) field.get(t);
                    if (l != null) {
                        for (Object o : l) {
                            // Each element's own runtime class decides its columns.
                            // RepeatedBatchColumn.type() is not consulted here. Elements must be
                            // non-null because getClass() is called on each. A list of 2 elements
                            // whose class has 3 columns adds 6 cells, with header names repeated
                            // per element.
                            row.addAll(allFixedColumns(o, (Class) o.getClass()));
                        }
                    }
                } catch (IllegalAccessException e) {
                    // Do nothing
                } finally {
                    field.setAccessible(oldAccessibleState);
                }
            }
        }
        return row;
    }

    /**
     * Return all fields which have a {@link RepeatedBatchColumn} annotation
     *
     * @param tClass the class to look into for fields
     * @param <T> the type of the class
     * @return A list of {@link Field}
     */
    private static <T> List<Field> allFieldsWithRepeatedBatchColumnAnnotation(Class<T> tClass) {
        List<Field> fields = Lists.newArrayList(ReflectionUtils.getAllFields(tClass, ReflectionUtils.withAnnotation(RepeatedBatchColumn.class)));
        Collections.sort(fields, REPEAT_BATCH_COLUMN_COMPARATOR);
        return fields;
    }

    /**
     * Put a row in front of a list of rows.
     *
     * @param toAppendAtBeginning the row to append at the front, will normally be headers
     * @param toAppendOnto a list representing the rows of a file
     * @return a new {@link List} of rows starting with {@code toAppendAtBeginning}
     */
    public static List<String[]> addToBeginning(String[] toAppendAtBeginning, List<String[]> toAppendOnto) {
        // A new outer list is returned, but the row arrays themselves are shared, not copied.
        List<String[]> output = Lists.newArrayList();
        output.add(toAppendAtBeginning);
        output.addAll(toAppendOnto);
        return output;
    }

    /**
     * An intermediate, internal only class used for allowing a field name and value combination to be
     * stored and delivered as a single element.
     */
    private static final class FieldNameAndValue implements Serializable {

        /**
         * Default serial version UID
         */
        private static final long serialVersionUID = -571285072150683821L;

        /**
         * The field name, headers in the CSV
         */
        private final String fieldName;

        /**
         * The field value, values in the CSV
         */
        private final String fieldValue;

        /**
         * Only constructor, sets the values
         *
         * @param fieldName the field name, headers in the CSV
         * @param fieldValue the field value, values in the CSV
         */
        private FieldNameAndValue(String fieldName, String fieldValue) {
            this.fieldName = fieldName;
            this.fieldValue = fieldValue;
        }

        /**
         * Field name - headers in the CSV
         *
         * @return the field name
         */
        public String getFieldName() {
            return fieldName;
        }

        /**
         * Field value - values in the CSV
         *
         * @return the field value
         */
        public String getFieldValue() {
            return fieldValue;
        }
    }
}
