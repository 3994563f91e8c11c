/*
 * Maps a JobResult into a BatchedUserDetail, formatting the date in the constructor's zone and
 * copying operation, result and message unchanged.
 */
package jp.co.fendalix.cloudgate.model.batch.fn;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.batch.BatchedUserDetail;
import jp.co.fendalix.cloudgate.model.batch.entity.JobResult;

/**
 * {@link JobResult} をバッチ処理用の {@link BatchedUserDetail} に型変換する関数
 *
 */
public class JobResultToBatchedUserDetailFunction extends ObjectToBatchedObjectFunction<JobResult, BatchedUserDetail> {

    /**
     * The zone ID only affects how the date is printed.
     */
    public JobResultToBatchedUserDetailFunction(String timeZoneId) {
        super(timeZoneId);
    }

    @Override
    @Nonnull
    protected BatchedUserDetail convert(JobResult jobResult) {
        BatchedUserDetail batchedUserDetail = new BatchedUserDetail();
        batchedUserDetail.setDate(toTimestamp(jobResult.getDate()));
        // The account ID becomes processingId, the only identifier carried into the user detail.
        batchedUserDetail.setProcessingId(jobResult.getAccountId());
        batchedUserDetail.setOperation(jobResult.getOperation());
        batchedUserDetail.setResult(jobResult.getResult());
        batchedUserDetail.setMessage(jobResult.getMessage());
        return batchedUserDetail;
    }
}
