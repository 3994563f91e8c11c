/*
 * A persisted, audited settings record holding a certificate and private key, the certificate's
 * validity window, an encrypted-key flag with its password, and a sandbox flag. The three dates
 * are Joda DateTime values stored through the Jadira PersistentDateTime user type. Every
 * validation constraint here applies only under the Persist group, so other validation groups
 * accept an incomplete record. The class has no behaviour beyond plain getters and setters.
 */
package jp.co.fendalix.cloudgate.model.pushnotification.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;

import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotBlank;
import org.joda.time.DateTime;

@Entity
@EntityListeners(AuditListener.class)
@Table(name = "apns_settings")
public class ApnsSettings extends Base implements Auditable, Serializable {
	private static final long serialVersionUID = 102814941172432214L;

	/**
	 * Jadira's PersistentDateTime maps the Joda DateTime to a database timestamp column; the same
	 * mapping is used for notBefore and notAfter.
	 */
	@Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
	@Column(name = "upload_date")
	@NotNull(groups = Persist.class)
	private DateTime uploadDate;

	@Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
	@Column(name = "not_before")
	@NotNull(groups = Persist.class)
	private DateTime notBefore;

	@Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
	@Column(name = "not_after")
	@NotNull(groups = Persist.class)
	private DateTime notAfter;

	/**
	 * Under Persist, NotBlank rejects null, empty and whitespace-only text; the same holds for
	 * privateKey.
	 */
	@Column(name = "certificate")
	@NotBlank(groups = Persist.class)
	private String certificate;

	@Column(name = "private_key")
	@NotBlank(groups = Persist.class)
	private String privateKey;

	/**
	 * No constraint in this class ties this flag to keyPassword, so either can be set without the
	 * other.
	 */
	@Column(name = "key_encrypted")
	private boolean keyEncrypted;

	@Column(name = "key_password")
	private String keyPassword;

	/**
	 * A primitive boolean, so a new instance starts with sandbox mode off.
	 */
	@Column(name = "sandbox_mode")
	private boolean sandboxMode;

	public boolean isSandboxMode() {
		return sandboxMode;
	}

	public void setSandboxMode(boolean sandboxMode) {
		this.sandboxMode = sandboxMode;
	}

	public DateTime getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(DateTime uploadDate) {
		this.uploadDate = uploadDate;
	}

	public DateTime getNotBefore() {
		return notBefore;
	}

	public void setNotBefore(DateTime notBefore) {
		this.notBefore = notBefore;
	}

	public DateTime getNotAfter() {
		return notAfter;
	}

	public void setNotAfter(DateTime notAfter) {
		this.notAfter = notAfter;
	}

	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public boolean isKeyEncrypted() {
		return keyEncrypted;
	}

	public void setKeyEncrypted(boolean keyEncrypted) {
		this.keyEncrypted = keyEncrypted;
	}

	public String getKeyPassword() {
		return keyPassword;
	}

	public void setKeyPassword(String keyPassword) {
		this.keyPassword = keyPassword;
	}
}
