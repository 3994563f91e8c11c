/*
 * JPA entity in the user_group table. It maps only a lazy many-to-one to Organization through
 * organization_id. Any other state comes from Base.
 */
package jp.co.fendalix.cloudgate.model.group.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;

/**
 * グループ情報を扱うエンティティクラスです。<br>
 */
@Entity
@Table(name = "user_group")
public class Group extends Base implements Serializable {

	// -------------------------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------------------------

	/**
	 * UID
	 */
	private static final long serialVersionUID = 3310262512880514126L;

	// -------------------------------------------------------------------------------------------
	// Relations
	// -------------------------------------------------------------------------------------------

	/**
	 * 組織
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organization_id")
	private Organization organization;

	// -------------------------------------------------------------------------------------------
	// Getters and Setters
	// -------------------------------------------------------------------------------------------

	public Organization getOrganization() {
		// The organization is loaded lazily, so its fields are fetched on first access and need an
		// open persistence context.
		return organization;
	}

	public void setOrganization(final Organization organization) {
		// Changes the organization_id written at the next flush.
		this.organization = organization;
	}

}
