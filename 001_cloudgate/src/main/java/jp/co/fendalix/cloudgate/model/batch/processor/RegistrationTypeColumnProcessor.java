/*
 * Parses the registration type column into an enum constant and accepts it only if it equals the
 * registration type mapped to the batch type. Both organization batches map to CERT_BASED and user
 * smartphones to APP_BASED. The untrimmed cell goes to BatchBeanUtils.tryFindEnum over the field's
 * constants. An unresolved value, or any other constant, raises invalid_enum.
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
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;

/**
 * 登録種別列を処理します。
 */
public final class RegistrationTypeColumnProcessor implements ColumnProcessor {

	/** バッチ種別に対する登録種別のマッピング  */
	private static final EnumMap<BatchType, DeviceRegistrationType> ALLOWED_DEVICE_REGISTRATION_TYPES;
	static {
		// The EnumMap keyed by BatchType holds one allowed value per batch type. A batch type
		// added without an entry here makes every row of that type fail.
		ALLOWED_DEVICE_REGISTRATION_TYPES = Maps.newEnumMap(BatchType.class);
		// 組織デバイスの登録種別は証明書のみ
		ALLOWED_DEVICE_REGISTRATION_TYPES.put(BatchType.ORGANIZATION_PC, DeviceRegistrationType.CERT_BASED);
		ALLOWED_DEVICE_REGISTRATION_TYPES.put(BatchType.ORGANIZATION_SMARTPHONE, DeviceRegistrationType.CERT_BASED);
		// ユーザースマフォはアプリのみ
		ALLOWED_DEVICE_REGISTRATION_TYPES.put(BatchType.USER_SMARTPHONE, DeviceRegistrationType.APP_BASED);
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
					.withValidValues(String.format("[%s]", ALLOWED_DEVICE_REGISTRATION_TYPES.get(batchType))));
		}
	}

	private boolean checkValue(BatchType batchType, Optional<Object> e) {
		// A resolved constant other than the mapped one fails just like an unresolved value, for
		// example APP_BASED in an ORGANIZATION_PC batch.
		return e.isPresent() && (e.get() == ALLOWED_DEVICE_REGISTRATION_TYPES.get(batchType));
	}
}
