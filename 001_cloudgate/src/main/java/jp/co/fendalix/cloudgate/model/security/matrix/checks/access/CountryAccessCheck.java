/*
 * Access check of type COUNTRY that holds a list of country strings for the rule; the list is null
 * until set and is returned without copying.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.access;

import java.util.List;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.security.enums.AccessType;

public class CountryAccessCheck extends AccessCheck {

	/* (non-Javadoc)
	 * @see jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck#type()
	 */
	@Nonnull
	@Override
	public AccessType type() {
		// Fixed type tag that tells this check apart from the other access check types.
		return AccessType.COUNTRY;
	}

	/**
	 * @return the countries
	 */
	public List<String> getCountries() {
		return countries;
	}

	/**
	 * @param countries the countries to set
	 */
	public void setCountries(List<String> countries) {
		this.countries = countries;
	}

	private List<String> countries;
	private static final long serialVersionUID = -6190537722465630528L;
}
