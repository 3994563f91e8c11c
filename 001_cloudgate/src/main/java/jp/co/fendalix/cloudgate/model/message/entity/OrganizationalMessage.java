package jp.co.fendalix.cloudgate.model.message.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PostLoad;
import javax.persistence.PostUpdate;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.util.Time;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

/**
 * 組織別お知らせ
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "organizational_message")
public class OrganizationalMessage extends Base implements Auditable, Serializable {

	private static final long serialVersionUID = 2191467276096855617L;

	/**
	 * jodaの日付列タイプ名
	 */
	private static final String JODA_DATE_TYPE = "org.jadira.usertype.dateandtime.joda.PersistentDateTime";

	/**
	 * OrganizationalMessageの組織
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organization_id")
	@NotNull(groups = { Create.class, Persist.class })
	private Organization organization;

	/**
	 * OrganizationalMessageの属するメッセージ
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "message_id")
	@NotNull(groups = { Create.class, Persist.class })
	private Message message;

	/**
	 * 保存日
	 */
	@Type(type = JODA_DATE_TYPE)
	@Column(name = "created_date")
	private DateTime createdDate;

	/**
	 * 既読日
	 */
	@Type(type = JODA_DATE_TYPE)
	@Column(name = "readed_date")
	private DateTime readedDate;

	/**
	 * 既読
	 */
	@Transient
	private boolean readed;

	/**
	 * createdDate is always overwritten on insert, so a value set beforehand is not kept.
	 */
	@PrePersist
	protected void prePersist() {
		setCreatedDate(Time.now());
	}

	/**
	 * readed is transient and derived from readedDate only after a load or an update, not after
	 * insert. This callback only ever sets it to true; a null readedDate leaves the current value
	 * unchanged.
	 */
	@PostLoad
	@PostUpdate
	protected void changeReaded() {
		if (readedDate != null) {
			setReaded(true);
		}
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public DateTime getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(DateTime createdDate) {
		this.createdDate = createdDate;
	}

	public DateTime getReadedDate() {
		return readedDate;
	}

	public void setReadedDate(DateTime readedDate) {
		this.readedDate = readedDate;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}
}
