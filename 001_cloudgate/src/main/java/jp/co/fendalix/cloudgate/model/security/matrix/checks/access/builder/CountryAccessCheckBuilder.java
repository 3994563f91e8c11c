/*
 * Builds a CountryAccessCheck from an enabled flag and a country list collected by chained calls.
 * Each build copies both values onto a new check.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder;

import com.google.common.collect.Lists;

import java.util.List;

import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.CountryAccessCheck;

public final class CountryAccessCheckBuilder {

	private CountryAccessCheckBuilder() {
		// Use static factory method
	}

	public static CountryAccessCheckBuilder countryAccessCheckBuilder() {
		return new CountryAccessCheckBuilder();
	}

	public AccessCheck build() {
		CountryAccessCheck countryAccessCheck = new CountryAccessCheck();
		countryAccessCheck.setEnabled(enabled);
		countryAccessCheck.setCountries(countries);
		return countryAccessCheck;
	}

	/**
	 * This overrides any earlier enabled(true). Since enabled defaults to false, a plain build()
	 * also gives a disabled check.
	 */
	public AccessCheck disabled() {
		enabled(false);
		return build();
	}

	public CountryAccessCheckBuilder enabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public CountryAccessCheckBuilder countries(List<String> countries) {
		this.countries = countries;
		return this;
	}

	/**
	 * Creates the list on first use. After countries(list) has been called, it appends to the
	 * caller's list instead.
	 */
	public CountryAccessCheckBuilder country(String country) {
		if (this.countries == null) {
			this.countries = Lists.newArrayList();
		}
		this.countries.add(country);
		return this;
	}

	private boolean enabled;
	private List<String> countries;
}
