/*
 * JPA entity for one row of group_member, linking a member id and role to a group and its
 * organization. newGroupMember builds an unsaved instance from those four values; uuid stays null
 * until prePersist assigns it when the entity is first persisted. Validation groups decide which
 * fields are required at each stage: memberId must be non-blank in Create, Persist, Edit and
 * Merge; organization is required for Persist, Edit and Merge; group only for Persist and Merge;
 * uuid for Persist, Edit and Merge. AuditListener is registered for this entity's lifecycle
 * callbacks.
 */
package jp.co.fendalix.cloudgate.model.group.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.util.Uuid;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.group.enums.GroupRole;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;

import org.hibernate.validator.constraints.NotBlank;

/**
 * グループメンバー情報を扱うエンティティクラスです。<br>
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "group_member")
public class GroupMember extends Base implements Auditable, Serializable {

	// -------------------------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------------------------

	/**
	 * UID
	 */
	private static final long serialVersionUID = -2509089026712053076L;

	/**
	 * メンバーID
	 */
	@Column(name = "member_id")
	@NotBlank(groups = { Create.class, Persist.class, Edit.class, Merge.class })
	private String memberId;

	/**
	 * ロール
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "role")
	private GroupRole role;

	// -------------------------------------------------------------------------------------------
	// Relations
	// -------------------------------------------------------------------------------------------
	/**
	 * 組織
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organization_id")
	@NotNull(groups = { Persist.class, Edit.class, Merge.class })
	private Organization organization;

	/**
	 * グループ
	 */
	@JoinColumn(name = "group_id")
	@ManyToOne(fetch = FetchType.LAZY)
	@NotNull(groups = { Persist.class, Merge.class })
	private Group group;

	// -------------------------------------------------------------------------------------------
	// Other Fields
	// -------------------------------------------------------------------------------------------

	@Column(name = "uuid")
	@NotNull(groups = { Persist.class, Edit.class, Merge.class })
	private String uuid;

	// -------------------------------------------------------------------------------------------
	// Static Method
	// -------------------------------------------------------------------------------------------

	/**
	 * GroupMemberオブジェクトを生成します。
	 * 
	 * @param organization 組織
	 * @param group グループ
	 * @param memberId メンバーID
	 * @param role ロール
	 * @return 生成されたGroupMember
	 */
	public static GroupMember newGroupMember(final Organization organization,
			final Group group,
			final String memberId,
			final GroupRole role) {

		// No checks run here: a null organization or group, or a blank memberId, is accepted, and
		// is only reported when the object is validated against a group that requires it, such as
		// Persist.
		final GroupMember groupMember = new GroupMember();
		groupMember.setOrganization(organization);
		groupMember.setGroup(group);
		groupMember.setMemberId(memberId);
		groupMember.setRole(role);

		return groupMember;

	}

	// -------------------------------------------------------------------------------------------
	// Public Method
	// -------------------------------------------------------------------------------------------

	@PrePersist
	public void prePersist() {
		// Runs just before the first insert and overwrites any uuid set through setUuid, so each
		// newly persisted row gets a new value from Uuid.newAsUuid().
		this.uuid = Uuid.newAsUuid().toString();
	}

	// -------------------------------------------------------------------------------------------
	// Getters and Setters
	// -------------------------------------------------------------------------------------------

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(final String memberId) {
		this.memberId = memberId;
	}

	/**
	 * Role is stored by its enum constant name (EnumType.STRING), so renaming a GroupRole constant
	 * leaves existing rows unmapped; role carries no validation and can be null.
	 */
	public GroupRole getRole() {
		return role;
	}

	public void setRole(final GroupRole role) {
		this.role = role;
	}

	/**
	 * The organization is fetched lazily, so reading its properties outside an open persistence
	 * session can fail.
	 */
	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(final Organization organization) {
		this.organization = organization;
	}

	/**
	 * Group is lazily fetched as well, with the same session requirement as getOrganization.
	 */
	public Group getGroup() {
		return group;
	}

	public void setGroup(final Group group) {
		this.group = group;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(final String uuid) {
		this.uuid = uuid;
	}

}
