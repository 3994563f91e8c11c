/*
 * Maps one JobResult into a BatchedContactDetail record, copying operation, result and message
 * unchanged and formatting the date through the base class timestamp helper.
 */
package jp.co.fendalix.cloudgate.model.batch.fn;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.batch.BatchedContactDetail;
import jp.co.fendalix.cloudgate.model.batch.entity.JobResult;

/**
 * {@link JobResult} をバッチ処理用の {@link jp.co.fendalix.cloudgate.model.batch.BatchedContactDetail} に
 * 型変換する関数
 *
 */
public class JobResultToBatchedContactDetailFunction
        extends ObjectToBatchedObjectFunction<JobResult, BatchedContactDetail> {

    public JobResultToBatchedContactDetailFunction(String timeZoneId) {
        super(timeZoneId);
    }

    @Override
    @Nonnull
    protected BatchedContactDetail convert(JobResult input) {
        BatchedContactDetail batchedContactDetail = new BatchedContactDetail();
        // A null date stays null; otherwise it is printed in the zone given to the constructor.
        batchedContactDetail.setDate(toTimestamp(input.getDate()));
        // The result's account ID becomes the contact's processing ID, and no other identifier is
        // carried over.
        batchedContactDetail.setProcessingId(input.getAccountId());
        batchedContactDetail.setOperation(input.getOperation());
        batchedContactDetail.setResult(input.getResult());
        batchedContactDetail.setMessage(input.getMessage());
        return batchedContactDetail;
    }
}
