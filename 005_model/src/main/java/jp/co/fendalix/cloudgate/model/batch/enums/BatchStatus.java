/*
 * Lists the batch processing states, each flagged with whether processing has ended. COMPLETED and
 * FAILED count as ended; PROCESSING does not.
 */
package jp.co.fendalix.cloudgate.model.batch.enums;

/**
 * バッチ処理状態
 *
 */
public enum BatchStatus {

	PROCESSING(false),

	COMPLETED(true),

	FAILED(true);

	private final boolean completedStatus;

	private BatchStatus(boolean completedStatus) {
		this.completedStatus = completedStatus;
	}

	/**
	 * 処理が終了した状態か
	 * @return 終了していれば true
	 */
	public boolean isCompletedStatus() {
		return completedStatus;
	}

}
