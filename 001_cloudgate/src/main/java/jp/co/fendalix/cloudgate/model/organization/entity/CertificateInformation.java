/*
 * Holds one stored certificate with its private and public keys and its validity window, as an
 * audited JPA entity. The certificate and both keys are kept as large text columns and returned
 * exactly as set. The link to Organization is the inverse side (mappedBy), so the Organization's
 * certificateInformation field owns the foreign key and decides what is saved. The link is loaded
 * lazily. notBefore is required, but notAfter has no @NotNull, so a record may have no end date.
 */
package jp.co.fendalix.cloudgate.model.organization.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.model.Base;

import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

/**
 * 証明書情報を保持します。
 *
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "certificate_information")
public class CertificateInformation extends Base implements Auditable, Serializable {

    /**
     * シリアルバージョンUID。
     */
    private static final long serialVersionUID = -1533468395040474498L;

    /**
     * 組織。（双方向）
     */
    @OneToOne(mappedBy = "certificateInformation", fetch = FetchType.LAZY)
    private Organization organization;

    /**
     * 証明書。
     */
    @Column(name = "certificate")
    @Lob
    @NotNull
    private String certificate;

    /**
     * 秘密鍵。
     */
    @Column(name = "private_key")
    @Lob
    @NotNull
    private String privateKey;

    /**
     * 公開鍵。
     */
    @Column(name = "public_key")
    @Lob
    @NotNull
    private String publicKey;

    /**
     * 有効期間開始日。
     */
    @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
    @Column(name = "not_before")
    @NotNull
    private DateTime notBefore;

    /**
     * 有効期限終了日。
     */
    @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
    @Column(name = "not_after")
    private DateTime notAfter;

    /*
     * (非 Javadoc)
     *
     * <p>コンストラクタ。</p>
     */
    public CertificateInformation() {
    }

    /*
     * (非 Javadoc)
     *
     * <p>コンストラクタ。</p>
     */
    public CertificateInformation(
            final String certificate, final String privateKey, final String publicKey, final DateTime notBefore,
            final DateTime notAfter) {
        // The constructor does no checks, so null values pass through here. The @NotNull
        // constraints on certificate, the keys and notBefore only fail when bean validation runs.
        // The organization is left unset and must be attached separately.
        this.certificate = certificate;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    /**
     * 組織を取得します。
     *
     * @return 組織
     */
    public Organization getOrganization() {
        // The association is fetched lazily, so this may return an uninitialized proxy that needs
        // an open persistence session to read its fields.
        return this.organization;
    }

    /**
     * 組織を設定します。
     *
     * @param organization
     *            組織
     */
    public void setOrganization(final Organization organization) {
        // This is the inverse side of the one-to-one link, so setting it alone writes no column.
        // The Organization's certificateInformation must point here for the link to be stored.
        this.organization = organization;
    }

    /**
     * 証明書を取得します。
     *
     * @return 証明書
     */
    public String getCertificate() {
        return this.certificate;
    }

    /**
     * 証明書を設定します。
     *
     * @param certificate
     *            証明書
     */
    public void setCertificate(final String certificate) {
        this.certificate = certificate;
    }

    /**
     * 秘密鍵を取得します。
     *
     * @return 秘密鍵
     */
    public String getPrivateKey() {
        return this.privateKey;
    }

    /**
     * 秘密鍵を設定します。
     *
     * @param privateKey
     *            秘密鍵
     */
    public void setPrivateKey(final String privateKey) {
        // The key string is stored in the private_key LOB column as given; this class applies no
        // encoding or transformation.
        this.privateKey = privateKey;
    }

    /**
     * 公開鍵を取得します。
     *
     * @return 公開鍵
     */
    public String getPublicKey() {
        return this.publicKey;
    }

    /**
     * 公開鍵を設定します。
     *
     * @param publicKey
     *            公開鍵
     */
    public void setPublicKey(final String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * 有効期間開始日を取得します。
     *
     * @return 有効期間開始日
     */
    public DateTime getNotBefore() {
        return this.notBefore;
    }

    /**
     * 有効期間開始日を設定します。
     *
     * @param notBefore
     *            有効期間開始日
     */
    public void setNotBefore(final DateTime notBefore) {
        this.notBefore = notBefore;
    }

    /**
     * 有効期限終了日を取得します。
     *
     * @return 有効期限終了日
     */
    public DateTime getNotAfter() {
        return this.notAfter;
    }

    /**
     * 有効期限終了日を設定します。
     *
     * @param notAfter
     *            有効期限終了日
     */
    public void setNotAfter(final DateTime notAfter) {
        // Null is accepted here because notAfter carries no @NotNull constraint.
        this.notAfter = notAfter;
    }
}
