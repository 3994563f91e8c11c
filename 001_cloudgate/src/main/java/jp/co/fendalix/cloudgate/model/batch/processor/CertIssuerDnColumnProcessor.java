/*
 * Reads the certificate issuer DN column, trimmed via Sanitize.trimToNull, and returns it as the
 * field value. The column is mandatory only for ORGANIZATION_PC and ORGANIZATION_SMARTPHONE
 * batches. For any other batch type a missing value passes through as null.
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
 * 証明書発行者DN列を処理します。 組織PCまたは組織スマートフォンの場合のみ証明書発行者DNは必須である。
 */
public class CertIssuerDnColumnProcessor implements ColumnProcessor {

	@Override
	@Nullable
	public Object convert(@Nonnull BatchType batchType,
			@Nonnull Field field,
			@Nonnull Map<String, String> valueEntries) throws BatchColumnException {
		final String name = BatchBeanUtils.getName(field);
		// CSVファイルから値を取り出す
		final String value = Sanitize.trimToNull(valueEntries.get(name));

		// A missing cell is rejected with the no_permissions code, and no error value is attached.
		// USER_SMARTPHONE batches skip this check, so they may leave the column empty.
		if (isOrganizationDevice(batchType) && value == null) {
			throw new BatchColumnException(BatchBeanError.parseError().withErrorCode("no_permissions")
					.withErrorField(name));
		}

		return value;
	}

	private boolean isOrganizationDevice(BatchType batchType) {
		return batchType == BatchType.ORGANIZATION_PC || batchType == BatchType.ORGANIZATION_SMARTPHONE;
	}
}
