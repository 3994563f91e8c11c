/*
 * Maps a JobResult into a BatchedDeviceDetail, formatting its date in the constructor's zone and
 * copying operation, result and message as they are.
 */
package jp.co.fendalix.cloudgate.model.batch.fn;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.batch.BatchedDeviceDetail;
import jp.co.fendalix.cloudgate.model.batch.entity.JobResult;

/**
 * {@link JobResult} をバッチ処理用の {@link BatchedDeviceDetail} に型変換する関数
 *
 */
public class JobResultToBatchedDeviceDetailFunction
        extends ObjectToBatchedObjectFunction<JobResult, BatchedDeviceDetail> {

    /**
     * A null or empty zone ID leaves dates in UTC.
     */
    public JobResultToBatchedDeviceDetailFunction(String timeZoneId) {
        super(timeZoneId);
    }

    @Override
    @Nonnull
    protected BatchedDeviceDetail convert(JobResult jobResult) {
        BatchedDeviceDetail batchedDetail = new BatchedDeviceDetail();

        batchedDetail.setDate(toTimestamp(jobResult.getDate()));
        // The account ID is what this record reports as the device ID; no separate device lookup
        // is done.
        batchedDetail.setDeviceId(jobResult.getAccountId());
        batchedDetail.setOperation(jobResult.getOperation());
        batchedDetail.setResult(jobResult.getResult());
        batchedDetail.setMessage(jobResult.getMessage());

        return batchedDetail;
    }
}
