/*
 * Turns one raw CSV cell into the value for a reflected bean field, picking the conversion from
 * the field's declared type. convert fetches the cell under the column name from
 * BatchBeanUtils.getName and passes it to convertFieldValue. That method tries enum, Boolean,
 * Integer and String handling in that order. The batch type plays no part here.
 */
package jp.co.fendalix.cloudgate.model.batch.processor;

import com.google.common.base.Optional;
import com.google.common.primitives.Primitives;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.common.util.Sanitize;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchType;
import jp.co.fendalix.cloudgate.model.batch.mapper.BatchBeanError;
import jp.co.fendalix.cloudgate.model.batch.mapper.BatchBeanUtils;
import jp.co.fendalix.cloudgate.model.batch.mapper.BatchColumnException;
import jp.co.fendalix.cloudgate.model.batch.mapper.ColumnProcessor;

/**
 * カラムの値のみを変換します。
 */
public class BatchColumnProcessor implements ColumnProcessor {

	@Override
	@Nullable
	public Object convert(@Nonnull BatchType batchType,
			@Nonnull Field field,
			@Nonnull Map<String, String> valueEntries) throws BatchColumnException {
		final String name = BatchBeanUtils.getName(field);
		// CSVファイルから値を取り出す
		final String value = valueEntries.get(name);
		return convertFieldValue(field, name, value);
	}

	private Object convertFieldValue(Field field, final String name, final String value) throws BatchColumnException {
		// フィールドが列挙型ならば、名前で検索する
		if (field.getType().isEnum()) {
			return parseEnumFieldType(field, name, value);
		} else if (Primitives.wrap(field.getType()).isAssignableFrom(Boolean.class)) {
			// Boolean.parseBoolean yields true only for "true" in any letter case, so "yes" or "1"
			// become false rather than an error.
			return null != Sanitize.trimToNull(value) ? Boolean.parseBoolean(Sanitize.trimToNull(value)) : null; // 空ならnull
		} else if (Primitives.wrap(field.getType()).isAssignableFrom(Integer.class)) {
			try {
				return null != Sanitize.trimToNull(value) ? Integer.parseInt(Sanitize.trimToNull(value)) : null; // 空ならnull
			} catch (NumberFormatException e) {
				// Reached for non-digits such as "12a" and for values outside int range such as
				// "3000000000". The raw, untrimmed value is reported.
				throw new BatchColumnException(BatchBeanError.parseError().withErrorCode("invalid_number")
						.withErrorField(name)
						.withErrorValue(value));
			}
		}else if (Primitives.wrap(field.getType()).isAssignableFrom(String.class)) {
			return Sanitize.trimToNull(value);
		} else {
			return value;
		}
	}

	private Object parseEnumFieldType(Field field, final String name, final String value) throws BatchColumnException {
		final Object[] enumConstants = field.getType().getEnumConstants();
		Optional<Object> e = BatchBeanUtils.tryFindEnum(enumConstants, value);
		if (e.isPresent()) {
			return e.get();
		} else {
			// The error offers every constant of the field's enum as the accepted values,
			// formatted by Arrays.toString.
			throw new BatchColumnException(BatchBeanError.parseError().withErrorCode("invalid_enum")
					.withErrorField(name)
					.withErrorValue(value)
					.withValidValues(Arrays.toString(enumConstants)));
		}
	}
}
