/*
 * Builds AccessHistory entities through the builder and checks which mixes of activity, result,
 * detail and restriction revision make the summary report its detail as available. The passing
 * baseline is a sign-on with a revision. Each failing case changes one input from it.
 */
package jp.co.fendalix.cloudgate.model.security.summary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.co.fendalix.cloudgate.model.security.entity.AccessHistory;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityRestrictionHistory;
import jp.co.fendalix.cloudgate.model.security.entity.builder.AccessHistoryBuilder;
import jp.co.fendalix.cloudgate.model.security.enums.AccessActivity;
import jp.co.fendalix.cloudgate.model.security.enums.AccessResult;

import org.junit.Test;

/**
 * The detail of an access is available only for a sign-on that has a restriction revision and
 * either succeeded or failed for a reason the detail page explains.
 */
public class AccessHistorySummaryTest {

	@Test
	public void detailIsAvailableForSignOnsWithARevisionAndAnExplainedResult() {
		// A success needs no detail; an empty string is enough.
		assertTrue(available(AccessActivity.SIGN_ON, AccessResult.SUCCESS, "", true));
		assertTrue(available(AccessActivity.SIGN_ON, AccessResult.FAILURE, "INVALID_PASSWORD", true));

		assertFalse(available(AccessActivity.SIGN_ON, AccessResult.FAILURE, null, true));
		// A failure whose detail names a reason is still not enough when the reason is not one the
		// detail covers. The unknown string on the next line is refused without error.
		assertFalse(available(AccessActivity.SIGN_ON, AccessResult.FAILURE, "ACCOUNT_LOCKED", true));
		assertFalse(available(AccessActivity.SIGN_ON, AccessResult.FAILURE, "NO_SUCH_DETAIL", true));
		assertFalse(available(AccessActivity.SIGN_OFF, AccessResult.SUCCESS, null, true));
		assertFalse(available(null, AccessResult.SUCCESS, null, true));
		// Without a revision, even a successful sign-on has no detail.
		assertFalse(available(AccessActivity.SIGN_ON, AccessResult.SUCCESS, null, false));
		// A summary over a null history answers false instead of throwing.
		assertFalse(new AccessHistorySummary(null).isDetailAvailable());
	}

	/**
	 * withRevision attaches an empty SecurityRestrictionHistory; otherwise the revision stays
	 * null.
	 */
	private static boolean available(AccessActivity activity, AccessResult result, String detail,
			boolean withRevision) {
		final AccessHistory history = AccessHistoryBuilder.accessHistoryBuilder().accessActivity(activity)
				.accessResult(result).detail(detail)
				.securityRestrictionHistory(withRevision ? new SecurityRestrictionHistory() : null).build();
		return history.createAccessHistorySummary().isDetailAvailable();
	}
}
