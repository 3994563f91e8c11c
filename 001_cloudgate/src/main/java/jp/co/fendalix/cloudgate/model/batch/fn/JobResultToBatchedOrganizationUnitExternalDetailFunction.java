/*
 * Maps a JobResult into a BatchedOrganizationUnitExternalDetail. The mapping matches the
 * organization-unit detail conversion field for field; only the target type differs.
 */
package jp.co.fendalix.cloudgate.model.batch.fn;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.batch.BatchedOrganizationUnitExternalDetail;
import jp.co.fendalix.cloudgate.model.batch.entity.JobResult;

/**
 * {@link JobResult} をバッチ処理用の {@link BatchedOrganizationUnitExternalDetail} に型変換する関数
 *
 */
public class JobResultToBatchedOrganizationUnitExternalDetailFunction
        extends ObjectToBatchedObjectFunction<JobResult, BatchedOrganizationUnitExternalDetail> {

    public JobResultToBatchedOrganizationUnitExternalDetailFunction(String timeZoneId) {
        super(timeZoneId);
    }

    @Override
    @Nonnull
    protected BatchedOrganizationUnitExternalDetail convert(JobResult jobResult) {
        BatchedOrganizationUnitExternalDetail batchedDetail = new BatchedOrganizationUnitExternalDetail();

        // Null dates stay null; others print in the zone chosen at construction, or in UTC when
        // the zone ID was null or empty.
        batchedDetail.setDate(toTimestamp(jobResult.getDate()));
        // The account ID is reported as the unit path without any transformation.
        batchedDetail.setUnitPath(jobResult.getAccountId());
        batchedDetail.setOperation(jobResult.getOperation());
        batchedDetail.setResult(jobResult.getResult());
        batchedDetail.setMessage(jobResult.getMessage());

        return batchedDetail;
    }
}
