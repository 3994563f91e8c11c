/*
 * Maps a JobResult into a BatchedGroupDetail. Besides the account ID, it also copies the group ID;
 * the date is formatted in the constructor's zone, and operation, result and message are copied
 * unchanged.
 */
package jp.co.fendalix.cloudgate.model.batch.fn;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.batch.BatchedGroupDetail;
import jp.co.fendalix.cloudgate.model.batch.entity.JobResult;

/**
 * {@link JobResult} をバッチ処理用の {@link BatchedGroupDetail} に型変換する関数
 *
 */
public class JobResultToBatchedGroupDetailFunction extends ObjectToBatchedObjectFunction<JobResult, BatchedGroupDetail> {

    public JobResultToBatchedGroupDetailFunction(String timeZoneId) {
        super(timeZoneId);
    }

    @Override
    @Nonnull
    protected BatchedGroupDetail convert(JobResult jobResult) {
        BatchedGroupDetail batchedGroupDetail = new BatchedGroupDetail();
        batchedGroupDetail.setDate(toTimestamp(jobResult.getDate()));
        // The group ID and the account ID are kept in separate fields, groupId and processingId.
        batchedGroupDetail.setGroupId(jobResult.getGroupId());
        batchedGroupDetail.setProcessingId(jobResult.getAccountId());
        batchedGroupDetail.setOperation(jobResult.getOperation());
        batchedGroupDetail.setResult(jobResult.getResult());
        batchedGroupDetail.setMessage(jobResult.getMessage());
        return batchedGroupDetail;
    }
}
