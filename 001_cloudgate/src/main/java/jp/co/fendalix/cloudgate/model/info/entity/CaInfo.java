/*
 * JPA entity for a certificate authority's certificate in table info_ca, holding the subject CN
 * and DN, the validity window, a root flag, the certificate body as a large text column, and its
 * type. The public string constants spell the Java field names, e.g. START_DATE is "notBefore" and
 * CA_TYPE is "root", so code can refer to fields by name without literals. Every mapped field
 * except root and uuid is @NotNull in the default group; uuid is required only in Persist, Edit
 * and Merge and is filled by prePersist.
 */
package jp.co.fendalix.cloudgate.model.info.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Lob;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.util.Uuid;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.info.enums.CertificateType;

import org.hibernate.annotations.Index;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

/**
 * 認証局情報を表すエンティティクラスです。
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "info_ca")
public class CaInfo extends Base implements Auditable, Serializable {

	// -------------------------------------------------------------------------------------------
	// Fields
	// -------------------------------------------------------------------------------------------

	private static final long serialVersionUID = -2134287828680687771L;

	/**
	 * Each value must stay equal to the field name it spells; renaming a field without updating
	 * its constant breaks lookups made with that constant.
	 */
	public static final String SUBJECT_CN = "subjectCn";
	public static final String SUBJECT_DN = "subjectDn";
	public static final String CERTIFICATE_TYPE = "certificateType";
	/**
	 * The constant name differs from its value: CA_TYPE holds "root", the name of the boolean root
	 * field.
	 */
	public static final String CA_TYPE = "root";
	public static final String START_DATE = "notBefore";
	public static final String EXPIRY_DATE = "notAfter";
	public static final String UUID = "uuid";

	/**
	 * Indexed as idx_subject_cn, so queries by subject CN can use the index.
	 */
	@Column(name = "subject_cn")
	@Index(name = "idx_subject_cn")
	@NotNull
	private String subjectCn;

	@Column(name = "subject_dn")
	@NotNull
	private String subjectDn;

	/**
	 * Jadira's PersistentDateTime user type maps the Joda DateTime to a timestamp column;
	 * notBefore and notAfter bound the certificate's validity period.
	 */
	@Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
	@Column(name = "not_before")
	@NotNull
	private DateTime notBefore;

	@Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
	@Column(name = "not_after")
	@NotNull
	private DateTime notAfter;

	@Column(name = "root")
	private boolean root;

	@Column(name = "certificate")
	@Lob
	@NotNull
	private String certificate;

	/**
	 * 証明書種別
	 */
	@Column(name = "certificate_type")
	@Enumerated(EnumType.STRING)
	@NotNull
	private CertificateType certificateType;

	@Column(name = "uuid")
	@NotNull(groups = { Persist.class, Edit.class, Merge.class })
	private String uuid;

	// -------------------------------------------------------------------------------------------
	// DB Access Method
	// -------------------------------------------------------------------------------------------

	@PrePersist
	public void prePersist() {
		// Overwrites any uuid set beforehand; each newly persisted row gets a new value from
		// Uuid.newAsUuid().
		this.uuid = Uuid.newAsUuid().toString();
	}

	// -------------------------------------------------------------------------------------------
	// Getters and Setters
	// -------------------------------------------------------------------------------------------

	/**
	 * UUIDを返します。
	 * 
	 * @return UUID
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * UUIDを設定します。
	 * 
	 * @param uuid UUID
	 */
	public void setUuid(final String uuid) {
		this.uuid = uuid;
	}

	public String getSubjectCn() {
		return subjectCn;
	}

	public void setSubjectCn(final String subjectCn) {
		this.subjectCn = subjectCn;
	}

	public String getSubjectDn() {
		return subjectDn;
	}

	public void setSubjectDn(final String subjectDn) {
		this.subjectDn = subjectDn;
	}

	public DateTime getNotBefore() {
		return notBefore;
	}

	public void setNotBefore(final DateTime notBefore) {
		this.notBefore = notBefore;
	}

	public DateTime getNotAfter() {
		return notAfter;
	}

	public void setNotAfter(final DateTime notAfter) {
		this.notAfter = notAfter;
	}

	public boolean isRoot() {
		return root;
	}

	public void setRoot(final boolean root) {
		this.root = root;
	}

	/**
	 * 証明書本体を返します。
	 * 
	 * @return 証明書本体
	 */
	public String getCertificate() {
		return certificate;
	}

	/**
	 * 証明書本体を設定します。
	 * 
	 * @param certificate 証明書本体
	 */
	public void setCertificate(final String certificate) {
		this.certificate = certificate;
	}

	/**
	 * 証明書種別を返します。
	 * 
	 * @return 証明書種別
	 */
	public CertificateType getCertificateType() {
		return certificateType;
	}

	/**
	 * 証明書種別を設定します。
	 * 
	 * @param certificateType 証明書種別
	 */
	public void setCertificateType(final CertificateType certificateType) {
		this.certificateType = certificateType;
	}

}
