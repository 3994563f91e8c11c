/*
 * Holds search criteria for directory sync history: a time range, display name, realm, object
 * type, a set of operations and a result. Callers pass the time bounds in and out as
 * java.util.Date. The class keeps them as Joda DateTime, converting on every get and set and
 * passing null through both ways. Other unset fields stay null, while operations starts filled
 * with every SyncOperation value.
 */
package jp.co.fendalix.cloudgate.model.directory.sync;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

import jp.co.fendalix.cloudgate.model.directory.enums.SyncOperation;
import jp.co.fendalix.cloudgate.model.directory.enums.SyncResult;
import jp.co.fendalix.cloudgate.model.directory.enums.SyncType;

import org.joda.time.DateTime;

/**
 * ディレクトリ同期履歴の検索条件を表します。
 * 
 */
public class SyncHistoryFilter implements Serializable {
    private static final long serialVersionUID = -2518351792438304928L;

    private DateTime fromDateTime;  // 処理開始日時

    private DateTime toDateTime;    // 処理終了日時

    private String displayName; // 表示名

    private String realmName;   // ディレクトリ同期が紐づいているレルム名

    private SyncType type;  // ユーザ、グループ、組織ユニット

    /**
     * values() returns a new array holding every SyncOperation constant, so a fresh filter lists
     * all operations until setOperations replaces it.
     */
    private SyncOperation[] operations = SyncOperation.values();    // 追加、変更、削除

    private SyncResult result;  // 正常、異常

    /**
     * 処理開始日時を返します。
     * @return
     */
    public Date getFromDateTime() {
        // Converts on each call, so the caller receives a new Date, and changing it does not alter
        // the stored bound.
        return null == fromDateTime ? null : fromDateTime.toDate();
    }

    /**
     * 処理開始日時を設定します。
     * @param fromDateTime　
     */
    public void setFromDateTime(Date fromDateTime) {
        // The instant is kept, so a later getFromDateTime returns a Date with the same millisecond
        // value as the one passed in here.
        this.fromDateTime = null == fromDateTime ? null : new DateTime(fromDateTime);
    }

    /**
     * 処理終了日時を返します。
     * @return
     */
    public Date getToDateTime() {
        return null == toDateTime ? null : toDateTime.toDate();
    }

    /**
     * 処理終了日時を設定します。
     * @param toDateTime
     */
    public void setToDateTime(Date toDateTime) {
        this.toDateTime = null == toDateTime ? null : new DateTime(toDateTime);
    }

    /**
     * 表示名を返します。
     * @return　
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * 表示名を設定します。
     * @param displayName
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * ディレクトリ同期が紐づいているレルム名を返します。
     * @return　
     */
    public String getRealmName() {
        return realmName;
    }

    /**
     * ディレクトリ同期が紐づいているレルム名を設定します。
     * @param realmName
     */
    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }

    /**
     * タイプを返します。
     * @return　
     */
    public SyncType getType() {
        return type;
    }

    /**
     * タイプを設定します。
     * @param type
     */
    public void setType(SyncType type) {
        this.type = type;
    }

    /**
     * 変更タイプを返します。
     * @return
     */
    public SyncOperation[] getOperations() {
        // Returns the stored array itself, so changes the caller makes to its elements show up in
        // the filter.
        return operations;
    }

    /**
     * 変更タイプを設定します。
     * @param operations
     */
    public void setOperations(SyncOperation[] operations) {
        this.operations = operations;
    }

    /**
     * 処理結果を返します。
     * @return
     */
    public SyncResult getResult() {
        return result;
    }

    /**
     * 処理結果を設定します。
     * @param result
     */
    public void setResult(SyncResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // omitNullValues drops unset fields. Operations, however, is always passed as the String
        // from Arrays.toString, so it is printed even when the array is null, as the text null.
        return Objects.toStringHelper(this)
            .omitNullValues()
            .add("fromDateTime", fromDateTime)
            .add("toDateTime", toDateTime)
            .add("displayName", displayName)
            .add("realmName", realmName)
            .add("type", type)
            .add("operations", Arrays.toString(operations))
            .add("result", result)
            .toString();
    }
    
}
