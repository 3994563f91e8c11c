/*
 * Holds the scheduling state of directory sync: start and end of the previous run, the next full
 * and differential sync times, and a flag for a run in progress. It is a plain mutable bean. Every
 * time starts as null and the flag as false until a caller sets them. No method checks that the
 * times are in order, and none is synchronized.
 */
package jp.co.fendalix.cloudgate.model.directory.sync;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * ディレクトリ同期の状態フィールドを保持します。
 */
public class DirectorySyncState implements Serializable {
    private static final long serialVersionUID = 5555629618934415221L;
    private DateTime prevSyncStart; // 前回同期開始時刻
    private DateTime prevSyncEnd;   // 前回同期終了時刻
    private DateTime nextFullSyncSchedule;  // 次回完全同期スケジュール
    private DateTime nextDiffSyncSchedule;  // 次回差分同期スケジュール
    /**
     * Defaults to false; setProcessing overwrites it without reading the current value.
     */
    private boolean processing; // 同期処理実行中フラグ
    
    /**
     * コンストラクタ
     */
    public DirectorySyncState() {
    }
    
    /**
     * 前回同期開始時刻を返します。
     * @return
     */
    public DateTime getPrevSyncStart() {
        return prevSyncStart;
    }
    
    public void setPrevSyncStart(DateTime prevSyncStart) {
        this.prevSyncStart = prevSyncStart;
    }
    
    /**
     * 前回同期終了時刻を返します。
     * @return
     */
    public DateTime getPrevSyncEnd() {
        return prevSyncEnd;
    }
    
    public void setPrevSyncEnd(DateTime prevSyncEnd) {
        this.prevSyncEnd = prevSyncEnd;
    }
    
    /**
     * 次回完全同期スケジュールを返します。
     * @return
     */
    public DateTime getNextFullSyncSchedule() {
        return nextFullSyncSchedule;
    }
    
    public void setNextFullSyncSchedule(DateTime nextFullSyncSchedule) {
        this.nextFullSyncSchedule = nextFullSyncSchedule;
    }
    
    /**
     * 次回差分同期スケジュールを返します。
     * @return
     */
    public DateTime getNextDiffSyncSchedule() {
        return nextDiffSyncSchedule;
    }
    
    public void setNextDiffSyncSchedule(DateTime nextDiffSyncSchedule) {
        this.nextDiffSyncSchedule = nextDiffSyncSchedule;
    }
    
    /**
     * 同期処理実行中かの状態を返します。
     * @return true 同期処理が実行中
     */
    public boolean isProcessing() {
        return processing;
    }
    
    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    @Override
    public String toString() {
        // Joda DateTime fields print through their own toString, and unset ones appear as the text
        // null.
        return "DirectorySyncState{"
            + "prevSyncStart=" + prevSyncStart
            + ", prevSyncEnd=" + prevSyncEnd
            + ", nextFullSyncSchedule=" + nextFullSyncSchedule
            + ", nextDiffSyncSchedule=" + nextDiffSyncSchedule
            + ", processing=" + processing
            + '}';
    }
    
}
