/*
 * Copies an access-history entity field by field into its batch export form, converting the
 * timestamp and reducing the user to an account name.
 */
package jp.co.fendalix.cloudgate.model.batch.fn;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.batch.BatchedAccessHistory;
import jp.co.fendalix.cloudgate.model.security.entity.AccessHistory;
import jp.co.fendalix.cloudgate.model.util.Compounds;

public class AccessHistoryToBatchedAccessHistoryFunction
    extends ObjectToBatchedObjectFunction<AccessHistory, BatchedAccessHistory> {

    /**
     * The time zone id goes to the base class; the toTimestamp used below is inherited from it.
     */
    public AccessHistoryToBatchedAccessHistoryFunction(final String timeZoneId) {
        super(timeZoneId);
    }

    @Override
    @Nonnull
    protected BatchedAccessHistory convert(@Nonnull final AccessHistory input) {
        final BatchedAccessHistory output = new BatchedAccessHistory();
        output.setAccessActivity(input.getAccessActivity());
        output.setAccessResult(input.getAccessResult());
        output.setDeviceType(input.getDeviceType());
        output.setDeviceOwner(input.getDeviceOwner());
        output.setDeviceRegistrationType(input.getDeviceRegistrationType());
        output.setDeviceName(input.getDeviceName());
        output.setIp(input.getIp());
        output.setTimestamp(toTimestamp(input.getTimestamp()));
        output.setDetail(input.getDetail());

        // The user entity is replaced by the string Compounds.userAccountName returns, so the
        // export holds a name rather than the user object.
        output.setUserId(Compounds.userAccountName(input.getUser()));

        return output;
    }
}
