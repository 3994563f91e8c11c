/*
 * Reads the user ID column, trimmed, and enforces it only for USER_SMARTPHONE batches. There it
 * must be present and hold an "@" that is neither its first nor its last character. Other batch
 * types get the trimmed value back unchecked, null included.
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
 * ユーザースマートフォンの場合のみユーザIDは必須である。
 */
public class UserIdColumnProcessor implements ColumnProcessor {

	/** ユーザIDの区切り文字 */
	private static final String BATCH_USER_ID_SPLIT = "@";

	@Override
	@Nullable
	public Object convert(@Nonnull BatchType batchType,
			@Nonnull Field field,
			@Nonnull Map<String, String> valueEntries) throws BatchColumnException {
		final String name = BatchBeanUtils.getName(field);
		// CSVファイルから値を取り出す
		final String value = Sanitize.trimToNull(valueEntries.get(name));

		if (isUserDevice(batchType)) {
			if (value == null) {
				// A missing ID uses the same no_permissions code as the other required columns.
				throw new BatchColumnException(BatchBeanError.parseError().withErrorCode("no_permissions")
						.withErrorField(name));
			} else {
				if (!isValidUserId(value)) {
					throw new BatchColumnException(BatchBeanError.parseError().withErrorCode("incorrect_user_id")
							.withErrorField(name));
				}
			}
		}
		return value;
	}

	private boolean isUserDevice(BatchType batchType) {
		return (batchType == BatchType.USER_SMARTPHONE);
	}

	private boolean isValidUserId(String batchUserId) {
		// Only the presence and position of the separator are checked. "alice@corp" and "a@@b"
		// pass, while "alice", "@corp" and "alice@" fail.
		return batchUserId.contains(BATCH_USER_ID_SPLIT) &&
				!batchUserId.startsWith(BATCH_USER_ID_SPLIT) &&
				!batchUserId.endsWith(BATCH_USER_ID_SPLIT);
	}
}
