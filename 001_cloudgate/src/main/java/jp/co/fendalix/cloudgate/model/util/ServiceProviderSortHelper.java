/*
 * Defines one shared ordering of service providers, first by provider type and then by lower-cased
 * name. SPA_SORT reuses that ordering for accounts by mapping each account to its provider before
 * comparing. In the type comparison, CUSTOM sorts after every other type, and the remaining types
 * follow their enum declaration order.
 */
package jp.co.fendalix.cloudgate.model.util;

import com.google.common.base.Function;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.io.Serializable;

import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;

public final class ServiceProviderSortHelper {

	private ServiceProviderSortHelper() {
	}

	private static final Function<ServiceProviderAccount, ServiceProvider> SPA2SP_FN = new Function<ServiceProviderAccount, ServiceProvider>() {

		@Nullable
		@Override
		public ServiceProvider apply(@Nullable final ServiceProviderAccount spa) {
			return spa == null ? null : spa.getServiceProvider();
		}
	};

	public static final Ordering<ServiceProvider> SP_SORT = new ServiceProviderOrdering();

	public static final Ordering<ServiceProviderAccount> SPA_SORT = SP_SORT.onResultOf(SPA2SP_FN);

	private static class ServiceProviderOrdering extends Ordering<ServiceProvider>
			implements
				Serializable {

		private static final long serialVersionUID = -4385041766389866381L;

		@Override
		public int compare(final ServiceProvider left,
				final ServiceProvider right) {
			return ComparisonChain.start()
					.compare(left.getProviderType(), right.getProviderType(), new Ordering<ProviderType>() {

						@Override
						public int compare(final ProviderType left,
								final ProviderType right) {
							if (left == right) {
								return 0;
							}
							// Example: CUSTOM compared with any other type returns 1, so CUSTOM
							// comes last. Two non-CUSTOM types fall through to the enum's
							// compareTo.
							if (left == ProviderType.CUSTOM) {
								return 1;
							}
							if (right == ProviderType.CUSTOM) {
								return -1;
							}
							return left.compareTo(right);
						}
					})
					.compare(left.getName().toLowerCase(),
							right.getName().toLowerCase())
					.result();
		}
	}

}
