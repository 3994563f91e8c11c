/*
 * Base for the conversion functions: apply returns null for null input and otherwise delegates to
 * the subclass's convert, which uses toTimestamp to print dates. The formatter is the shared CSV
 * timestamp pattern in UTC, re-zoned at construction when a non-empty zone ID is given.
 */
package jp.co.fendalix.cloudgate.model.batch.fn;

import com.google.common.base.Function;
import com.google.common.base.Strings;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.common.Constants;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;

/**
 * バッチ処理用オブジェクトに型変換する関数のベースクラス
 *
 */
public abstract class ObjectToBatchedObjectFunction<F, T> implements Function<F, T> {

    private DateTimeFormatter dateTimeFormatter;

    /**
     * コンストラクタ
     */
    public ObjectToBatchedObjectFunction() {
        dateTimeFormatter = Constants.Formatters.CSV_VALUE_TIMESTAMP_FORMATTER.withZone(DateTimeZone.UTC);
    }

    /**
     * 変換対象とするタイムゾーンを指定して、コンストラクタ
     */
    public ObjectToBatchedObjectFunction(String timeZoneId) {
        this();

        // An unknown ID makes DateTimeZone.forID throw IllegalArgumentException, so construction
        // fails rather than falling back to UTC.
        if (!Strings.isNullOrEmpty(timeZoneId)) {
            DateTimeZone dateTimeZone = DateTimeZone.forID(timeZoneId);
            if (dateTimeZone != null) {
                dateTimeFormatter = dateTimeFormatter.withZone(dateTimeZone);
            }
        }
    }

    @Override
    @Nullable
    public T apply(@Nullable F f) {
        if (f == null) {
            return null;
        }

        return convert(f);
    }

    /**
     * F型のオブジェクトをT型の値に変換します。
     */
    @Nonnull
    protected abstract T convert(@Nonnull F input);

    /**
     * DateTime型のオブジェクトをタイムスタンプ文字型に型変換する。
     */
    protected String toTimestamp(DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        // For example, an instant at 00:00 UTC printed by a function built with Asia/Tokyo shows
        // 09:00.
        return dateTimeFormatter.print(dateTime);
    }
}
