/*
 * Reads the device ID column, trimmed, and requires it for every batch type. Organization PC and
 * organization smartphone batches also require the value to be pairs of hex digits. Other batch
 * types accept any non-empty text.
 */
package jp.co.fendalix.cloudgate.model.batch.processor;

import java.lang.reflect.Field;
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
 * デバイスIDの変換を行います。
 * 組織PCと組織スマートフォンの場合は16進数を指定する。
 */
public class DeviceIdColumnProcessor implements ColumnProcessor {

	@Override
	@Nullable
	public Object convert(@Nonnull BatchType batchType,
						  @Nonnull Field field,
						  @Nonnull Map<String, String> valueEntries) throws BatchColumnException {
		final String name = BatchBeanUtils.getName(field);
		// CSVファイルから値を取り出す
		final String value = Sanitize.trimToNull(valueEntries.get(name));

		// This check runs before the batch type is looked at, so a missing ID fails for all batch
		// types, not only organization devices.
		if (value == null) {
			throw new BatchColumnException(BatchBeanError.parseError().withErrorCode("no_permissions")
					.withErrorField(name));
		}

		if (isOrganizationDevice(batchType)) {
			// Each pair of hex digits may be followed by any run of spaces or colons, and
			// matches() must consume the whole string. So "AB:CD:EF" and "ab cd" pass, "ABC" fails
			// on its odd digit, and "AB-CD" fails on the hyphen.
			final String regExp = "^(?:[0-9A-Fa-f]{2}[ :]*)*$";
			if (!value.matches(regExp)) {
				throw new BatchColumnException(BatchBeanError.parseError().withErrorCode("incorrect_device_id")
						.withErrorField(name));
			}
		}

		return value;
	}

	private boolean isOrganizationDevice(BatchType batchType) {
		return ((batchType == BatchType.ORGANIZATION_PC) || (batchType == BatchType.ORGANIZATION_SMARTPHONE));
	}
}
