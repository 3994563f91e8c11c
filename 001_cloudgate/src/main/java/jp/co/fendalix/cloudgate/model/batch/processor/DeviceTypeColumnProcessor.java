/*
 * Parses the device type column into an enum constant and checks it against the one device type
 * allowed for the batch type. convert resolves the raw cell with BatchBeanUtils.tryFindEnum over
 * the field's enum constants. checkValue then compares the result with the ALLOWED_DEVICE_TYPES
 * entry. A value that resolves to no constant, or to the wrong one, raises invalid_enum, and the
 * error lists only the allowed type.
 */
package jp.co.fendalix.cloudgate.model.batch.processor;

import com.google.common.base.Optional;
import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.model.batch.enums.BatchType;
import jp.co.fendalix.cloudgate.model.batch.mapper.BatchBeanError;
import jp.co.fendalix.cloudgate.model.batch.mapper.BatchBeanUtils;
import jp.co.fendalix.cloudgate.model.batch.mapper.BatchColumnException;
import jp.co.fendalix.cloudgate.model.batch.mapper.ColumnProcessor;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;

/**
 * デバイス区分列を処理します。
 */
public final class DeviceTypeColumnProcessor implements ColumnProcessor {

	/** バッチ種別に対するデバイス区分のマッピング */
	private static final EnumMap<BatchType, DeviceType> ALLOWED_DEVICE_TYPES;
	static {
		ALLOWED_DEVICE_TYPES = Maps.newEnumMap(BatchType.class);

		// Each batch type maps to exactly one device type. Both smartphone batch types therefore
		// accept only SMART_DEVICE, and the PC batch accepts only PC.
		ALLOWED_DEVICE_TYPES.put(BatchType.ORGANIZATION_PC,         DeviceType.PC);
		ALLOWED_DEVICE_TYPES.put(BatchType.ORGANIZATION_SMARTPHONE, DeviceType.SMART_DEVICE);
		ALLOWED_DEVICE_TYPES.put(BatchType.USER_SMARTPHONE,         DeviceType.SMART_DEVICE);
	}

	@Override
	@Nullable
	public Object convert(@Nonnull BatchType batchType,
			@Nonnull Field field,
			@Nonnull Map<String, String> valueEntries) throws BatchColumnException {
		final String name = BatchBeanUtils.getName(field);
		// CSVファイルから値を取り出す
		final String value = valueEntries.get(name);

		final Object[] enumConstants = field.getType().getEnumConstants();
		Optional<Object> e = BatchBeanUtils.tryFindEnum(enumConstants, value);
		if (checkValue(batchType, e)) {
			return e.get();
		} else {
			throw new BatchColumnException(BatchBeanError.parseError().withErrorCode("invalid_enum")
					.withErrorField(name)
					.withErrorValue(value)
					.withValidValues(String.format("[%s]", ALLOWED_DEVICE_TYPES.get(batchType))));
		}
	}

	private boolean checkValue(BatchType batchType, Optional<Object> e) {
		// Identity comparison is enough for enum constants. A batch type with no map entry gets
		// null here, so no value can pass and the error shows "[null]".
		return e.isPresent() && (e.get() == ALLOWED_DEVICE_TYPES.get(batchType));
	}
}
