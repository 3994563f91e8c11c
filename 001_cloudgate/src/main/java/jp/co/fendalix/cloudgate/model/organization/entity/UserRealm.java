/*
 * Maps one user realm to the user_realm table: a realm key, a display name, its owning
 * organization, its organizational units and its authentication settings, the last stored through
 * a custom Hibernate type. AuditListener receives its lifecycle events. Which fields are required
 * depends on the validation group being checked, and of the fields here only realmName has a
 * default-group constraint. Both constructors start with InternalAuthenticationSettings, so a new
 * realm has settings until a setter replaces them.
 */
package jp.co.fendalix.cloudgate.model.organization.entity;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.organization.InternalAuthenticationSettings;
import jp.co.fendalix.cloudgate.model.organization.RealmAuthenticationSettings;

import org.hibernate.annotations.Index;
import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.NotEmpty;

@Entity
@EntityListeners(AuditListener.class)
@Table(name = "user_realm")
public class UserRealm extends Base implements Auditable, Serializable {

	private static final long serialVersionUID = 7989666512319144516L;
	
	/**
	 * Equals the realmName field's name, so renaming the field means changing this string too.
	 */
	public static final String REALM_NAME = "realmName";

	@Column(name = "realm_name")
	@Index(name = "idx_realm_name")
	@NotBlank
	private String realmName;

	/**
	 * Required in every named group but not the default one, so a validation pass with no group
	 * accepts a blank name.
	 */
	@Column(name = "name")
	@NotBlank(groups = { Create.class, Persist.class, Edit.class, Merge.class })
	private String name;

	/**
	 * Only Persist and Merge require an organization; Create and Edit accept a realm without one.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organization_id")
	@NotNull(groups = { Persist.class, Merge.class })
	private Organization organization;

	/**
	 * The foreign key is owned by OrganizationalUnit.userRealm. With orphanRemoval, a unit taken
	 * out of this list is deleted when the realm is flushed. Create accepts an empty list;
	 * Persist, Edit and Merge do not.
	 */
	@OneToMany(mappedBy = "userRealm", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
	@NotEmpty(groups = { Persist.class, Edit.class, Merge.class })
	private List<OrganizationalUnit> organizationalUnits;

	@Type(type = "jp.co.fendalix.cloudgate.model.organization.RealmAuthenticationSettingsType")
	@Column(name = "realm_authentication_settings")
	@Valid
	@NotNull(groups = { Create.class, Persist.class, Edit.class, Merge.class })
	private RealmAuthenticationSettings realmAuthenticationSettings;

	/**
	 * Leaves organizationalUnits null; addOrganizationalUnits handles that case by creating the
	 * list.
	 */
	public UserRealm() {
		realmAuthenticationSettings = new InternalAuthenticationSettings();
	};

	public UserRealm(final String realmName, final String name, final Organization organization,
			final OrganizationalUnit organizationalUnit) {
		this.realmName = realmName;
		this.name = name;
		this.organization = organization;
		organizationalUnits = Lists.newArrayList(organizationalUnit);
		realmAuthenticationSettings = new InternalAuthenticationSettings();
	}

	public String getRealmName() {
		return realmName;
	}

	public void setRealmName(final String realmName) {
		this.realmName = realmName;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(final Organization organization) {
		this.organization = organization;
	}

	/**
	 * Creates a one-element list on first use and appends afterwards. It does not set the unit's
	 * userRealm, which is the owning side of the mapping, so callers must set it for the link to
	 * be stored.
	 */
	public void addOrganizationalUnits(final OrganizationalUnit organizationalUnit) {
		if (organizationalUnits == null) {
			this.organizationalUnits = Lists.newArrayList(organizationalUnit);
		} else {
			this.organizationalUnits.add(organizationalUnit);
		}
	}

	/**
	 * Returns the field itself, which may be null, not a copy; removing an element through it
	 * triggers orphan removal on flush.
	 */
	public List<OrganizationalUnit> getOrganizationalUnits() {
		return organizationalUnits;
	}

	public RealmAuthenticationSettings getRealmAuthenticationSettings() {
		return realmAuthenticationSettings;
	}

	public void setRealmAuthenticationSettings(final RealmAuthenticationSettings realmAuthenticationSettings) {
		this.realmAuthenticationSettings = realmAuthenticationSettings;
	}

}
