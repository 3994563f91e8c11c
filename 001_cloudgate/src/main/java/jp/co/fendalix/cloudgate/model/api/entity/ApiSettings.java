/*
 * JPA entity for the api_settings table that holds one organization's API settings: an on/off IP
 * restriction with its allowed address list, a per-user multiplier, extra requests per second and
 * a token expiry, audited through AuditListener. defaultApiSettings builds an unsaved instance
 * with the restriction off, no addresses, no extra requests, an expiry of 3600 and the caller's
 * multiplier. The organization must be set before Persist, Edit or Merge validation can pass. The
 * address list is stored through StringListType and copied into immutable lists on both set and
 * get.
 */
package jp.co.fendalix.cloudgate.model.api.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;

import org.hibernate.annotations.Type;

@Entity
@EntityListeners(AuditListener.class)
@Table(name = "api_settings")
public class ApiSettings extends Base implements Auditable, Serializable {

	private static final long serialVersionUID = 5355142860625076437L;

	/**
	 * Token expiry that defaultApiSettings gives to new settings.
	 */
	private static final int TOKEN_EXPIRY_DEFAULT = 3600;
	@Column(name = "access_restriction_enabled")
	private boolean accessRestrictionEnabled;
	@Type(type = "jp.co.fendalix.cloudgate.model.util.StringListType")
	@Column(name = "allowed_ip_addresses")
	@NotNull(groups = {Create.class, Persist.class, Edit.class, Merge.class})
	private List<String> allowedIpAddresses;
	@Column(name = "per_user_multiplier")
	private int perUserMultiplier;
	@Column(name = "extra_request_per_second")
	private int extraRequestPerSecond;
	@Column(name = "token_expiry")
	private int tokenExpiry;
	/**
	 * One-to-one and lazily loaded; Create validation still accepts a null organization.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organization_id")
	@NotNull(groups = {Persist.class, Edit.class, Merge.class})
	private Organization organization;

	public boolean isAccessRestrictionEnabled() {
		return accessRestrictionEnabled;
	}

	public void setAccessRestrictionEnabled(final boolean accessRestrictionEnabled) {
		this.accessRestrictionEnabled = accessRestrictionEnabled;
	}

	public List<String> getAllowedIpAddresses() {
		// A null field yields a fresh, mutable, empty list; otherwise an immutable copy is
		// returned, so the stored list cannot be changed through the result.
		if (allowedIpAddresses == null) {
			return Lists.newArrayList();
		}
		return ImmutableList.copyOf(allowedIpAddresses);
	}

	public void setAllowedIpAddresses(final List<String> allowedIpAddresses) {
		// Null becomes an empty list. ImmutableList.copyOf throws NullPointerException on null
		// elements, so each address must be non-null.
		if (allowedIpAddresses == null) {
			this.allowedIpAddresses = Lists.newArrayList();
		} else {
			this.allowedIpAddresses = ImmutableList.copyOf(allowedIpAddresses);
		}
	}

	public int getPerUserMultiplier() {
		return perUserMultiplier;
	}

	public void setPerUserMultiplier(final int perUserMultiplier) {
		this.perUserMultiplier = perUserMultiplier;
	}

	public int getExtraRequestPerSecond() {
		return extraRequestPerSecond;
	}

	public void setExtraRequestPerSecond(final int extraRequestPerSecond) {
		this.extraRequestPerSecond = extraRequestPerSecond;
	}

	public int getTokenExpiry() {
		return tokenExpiry;
	}

	public void setTokenExpiry(final int tokenExpiry) {
		this.tokenExpiry = tokenExpiry;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(final Organization organization) {
		this.organization = organization;
	}

	/**
	 * Leaves id and organization null, so the result passes Create validation but needs
	 * setOrganization before it can satisfy Persist.
	 */
	public static ApiSettings defaultApiSettings(final int defaultPerUserMultiplier) {
		final ApiSettings apiSettings = new ApiSettings();
		apiSettings.setAccessRestrictionEnabled(false);
		// An empty list rather than null, which matches the @NotNull rule on allowedIpAddresses.
		apiSettings.setAllowedIpAddresses(Lists.newArrayList());
		apiSettings.setPerUserMultiplier(defaultPerUserMultiplier);
		apiSettings.setExtraRequestPerSecond(0);
		apiSettings.setTokenExpiry(TOKEN_EXPIRY_DEFAULT);
		return apiSettings;
	}
}
