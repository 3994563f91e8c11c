/*
 * Maps a JobResult into a BatchedOrganizationUnitDetail, formatting the date in the constructor's
 * zone and copying operation, result and message unchanged.
 */
package jp.co.fendalix.cloudgate.model.batch.fn;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.batch.BatchedOrganizationUnitDetail;
import jp.co.fendalix.cloudgate.model.batch.entity.JobResult;

/**
 * {@link JobResult} をバッチ処理用の {@link BatchedOrganizationUnitDetail} に型変換する関数
 *
 */
public class JobResultToBatchedOrganizationUnitDetailFunction
        extends ObjectToBatchedObjectFunction<JobResult, BatchedOrganizationUnitDetail> {

    public JobResultToBatchedOrganizationUnitDetailFunction(String timeZoneId) {
        super(timeZoneId);
    }

    @Override
    @Nonnull
    protected BatchedOrganizationUnitDetail convert(JobResult jobResult) {
        BatchedOrganizationUnitDetail batchedDetail = new BatchedOrganizationUnitDetail();

        // A null date yields a null timestamp.
        batchedDetail.setDate(toTimestamp(jobResult.getDate()));
        // The account ID is written as the unit path, so whatever the job stored there is reported
        // verbatim as the path.
        batchedDetail.setUnitPath(jobResult.getAccountId());
        batchedDetail.setOperation(jobResult.getOperation());
        batchedDetail.setResult(jobResult.getResult());
        batchedDetail.setMessage(jobResult.getMessage());

        return batchedDetail;
    }
}
