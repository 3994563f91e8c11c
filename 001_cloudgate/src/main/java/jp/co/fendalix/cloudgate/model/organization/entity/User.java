/*
 * Maps a row of the user table to a JPA entity whose lifecycle events also pass through
 * AuditListener. It holds names, password and login-attempt state, suspension, links to
 * organization, unit, realm and security profile, and registration data for several second-factor
 * methods. The validation groups Create, Persist, Edit and Merge decide which constraints apply at
 * each stage. On first persist, prePersist fills any missing secrets through newSecret and assigns
 * a fresh uuid. The account and membership collections are handed out as read-only snapshots, and
 * their setters replace the contents in place so that the list Hibernate tracks for orphan removal
 * stays referenced.
 */
package jp.co.fendalix.cloudgate.model.organization.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.Version;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;
import javax.validation.constraints.Pattern;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.collection.Collections;
import jp.co.fendalix.cloudgate.common.util.Arrays;
import jp.co.fendalix.cloudgate.common.util.Uuid;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.contact.entity.ContactInternal;
import jp.co.fendalix.cloudgate.model.otp.enums.NotificationType;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;
import jp.co.fendalix.cloudgate.model.security.entity.AccessHistory;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityProfile;

import org.hibernate.annotations.Index;
import org.hibernate.annotations.OptimisticLock;
import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotBlank;
import org.joda.time.DateTime;

/**
 * ユーザのエンティティクラスです。
 */
@Entity
@EntityListeners({AuditListener.class})
@Table(name = "user")
public class User extends Base implements Auditable, Serializable {

    // Kept fixed so that Java serialization stays compatible when fields change. The JPA
    // @Transient fields such as locked and unitPath have no Java transient modifier, so they are
    // still written when a User is serialized. The string constants below repeat field names so
    // that properties can be named by string, and they must change together with the fields.
    private static final long serialVersionUID = -411498547305476454L;

    /**
     * 表示名プロパティ。
     */
    public static final String DISPLAY_NAME = "displayName";

    /**
     * 名プロパティ。
     */
    public static final String FIRST_NAME = "firstName";

    /**
     * 姓プロパティ。
     */
    public static final String LAST_NAME = "lastName";

    /**
     * 備考プロパティ。
     */
    public static final String NOTES = "notes";

    /**
     * ユーザIDプロパティ。
     */
    public static final String USER_ID = "userId";

    /**
     * ユーザ名プロパティ。
     */
    public static final String USER_NAME = "userName";

    /**
     * ユーザレルムプロパティ。
     */
    public static final String USER_REALM = "userRealm";

    /**
     * ユーザプロパティ。
     */
    public static final String USER = "user";

    /**
     * サービスプロバイダアカウントプロパティ。
     */
    public static final String SERVICE_PROVIDER_ACCOUNTS = "serviceProviderAccounts";

    /**
     * 日時カラムの型名。
     */
    private static final String DATE_TIME_TYPE = "org.jadira.usertype.dateandtime.joda.PersistentDateTime";

    /**
     * バージョン。
     */
    @Version
    private Long version;

    /**
     * 業務単位組織。
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organization_id")
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    private Organization organization;

    /**
     * 組織ユニット。
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "organizational_unit_id")
    @NotNull(groups = {Persist.class, Merge.class})
    private OrganizationalUnit organizationalUnit;

    /**
     * 秘密鍵。
     */
    @Column(name = "secret", length = 16)
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    private byte[] secret;

    /**
     * Google OTP秘密鍵。
     */
    @Column(name = "google_secret", length = 16)
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    private byte[] googleSecret;

    /**
     * UUID。
     */
    @Column(name = "uuid")
    @NotBlank(groups = {Persist.class, Edit.class, Merge.class})
    private String uuid;

    /**
     * 名。
     */
    @Column(name = "first_name")
    @Pattern(regexp = "^[^\\x3c-\\x3e]*$", groups = {Create.class, Persist.class, Edit.class, Merge.class})
    @Length(max = 60, groups = {Create.class, Persist.class, Edit.class, Merge.class})
    @NotBlank(groups = {Create.class, Persist.class, Edit.class, Merge.class})
    private String firstName;

    /**
     * 性。
     */
    @Column(name = "last_name")
    @Pattern(regexp = "^[^\\x3c-\\x3e]*$", groups = {Create.class, Persist.class, Edit.class, Merge.class})
    @Length(max = 60, groups = {Create.class, Persist.class, Edit.class, Merge.class})
    @NotBlank(groups = {Create.class, Persist.class, Edit.class, Merge.class})
    private String lastName;

    /**
     * 表示名。
     */
    @Column(name = "display_name")
    @Length(max = 255, groups = {Create.class, Persist.class, Edit.class, Merge.class})
    @NotBlank(groups = {Create.class, Persist.class, Edit.class, Merge.class})
    private String displayName;

    /**
     * ユーザ名。
     */
    @Column(name = "user_name")
    @Index(name = "idx_user_name")
    @Pattern(regexp = "^[a-z0-9\\-_\\.']+$")
    @Length(max = 64, groups = {Create.class, Persist.class, Edit.class, Merge.class})
    @NotBlank(groups = {Create.class, Persist.class, Edit.class, Merge.class})
    private String userName;

    /**
     * パスワード。
     */
    @Column
    @NotBlank(groups = {Create.class, Persist.class, Edit.class, Merge.class})
    private String password;

    /**
     * パスワード作成日。
     */
    @Type(type = DATE_TIME_TYPE)
    @Column(name = "password_creation_date")
    @javax.validation.constraints.Null(groups = Create.class)
    private DateTime passwordCreationDate;

    /**
     * パスワード変更の要求。
     */
    @Column(name = "password_change_required")
    private boolean passwordChangeRequired;

    /**
     * 最終ログイン日時。
     */
    @Type(type = DATE_TIME_TYPE)
    @Column(name = "last_login_time")
    @javax.validation.constraints.Null(groups = Create.class)
    @OptimisticLock(excluded = true)
    private DateTime lastLoginTime;

    /**
     * 失敗ログイン回数。
     */
    @Column(name = "failed_password_attempts")
    private int failedPasswordAttempts = 0;

    /**
     * 最終失敗ログイン日時。
     */
    @Type(type = DATE_TIME_TYPE)
    @Column(name = "date_locked")
    private DateTime lastFailedLoginTime;

    /**
     * 中止フラグ。
     */
    @Column
    private boolean suspended;

    /**
     * 中止日時。
     */
    @Type(type = DATE_TIME_TYPE)
    @Column(name = "suspended_time")
    private DateTime suspendedTime;

    /**
     * ユーザレルム。
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_realm_id")
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    @Null(groups = {Create.class})
    private UserRealm userRealm;

    /**
     * 備考。
     */
    @Column
    @Lob
    private String notes;

    /**
     * ロック済みフラグ。
     */
    @Transient
    private boolean locked;

    /**
     * パスワード期効切れフラグ。
     */
    @Transient
    private boolean passwordExpired;

    /**
     * パスワード期効切れ日時。
     */
    @Transient
    private DateTime passwordExpirationDate;

    /**
     * 所属OUのPath。
     */
    @Transient
    private String unitPath;

    /**
     * セキュリティプロファイル。
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "security_profile_id")
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    private SecurityProfile securityProfile;

    /**
     * アクセス履歴。
     */
    @OneToMany(mappedBy = "user", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<AccessHistory> accessHistory;

    /**
     * 端末。
     */
    @OneToMany(mappedBy = "user", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<Device> devices;

    /**
     * サービスプロバイダアカウント。
     */
    @OneToMany(mappedBy = "user", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @Valid
    private List<ServiceProviderAccount> serviceProviderAccounts;

    /**
     * 社内連絡先情報。
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "contact_id")
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    private ContactInternal contactInternal;


    /**
     * 写真。
     */
    @Column
    @Lob
    @Basic(fetch = FetchType.LAZY)
    private byte[] photo;

    /**
     * Yubikey公開ID。
     */
    @Column(name = "yubikey_public_id")
    private String yubiKeyPublicId;

    /**
     * Yubikey管理ID。
     */
    @Column(name = "yubikey_management_id")
    private String yubiKeyManagementId;

    /**
     * Yubikey登録日。
     */
    @Type(type = DATE_TIME_TYPE)
    @Column(name = "yubikey_registration_date")
    private DateTime yubikeyRegistrationDate;

    /**
     * Google OTP Configuration.
     */
    @Type(type = "jp.co.fendalix.cloudgate.model.organization.entity.GoogleOtpConfigurationType")
    @Column(name = "google_otp_configuration")
    private GoogleOtpConfiguration googleOtpConfiguration;

    /** U2Fキーハンドル */
    @Lob
  	@Column(name = "u2f_key_handle")
  	private byte[] u2fKeyHandle;

    /** U2F公開鍵 */
    @Lob
  	@Column(name = "u2f_public_key")
  	private byte[] u2fPublicKey;

    /** U2Fカウンタ */
    @Column(name = "u2f_counter")
    private int u2fCounter;

    /** U2F登録日 */
    @Type(type = DATE_TIME_TYPE)
    @Column(name = "u2f_registration_date")
    private DateTime u2fRegistrationDate;

    /** YES/NO Notificationトークン */
    @Column(name = "yes_no_notification_token")
    private String yesNoNotificationToken;

    /** YES/NO Notification種別 */
    @Enumerated(EnumType.STRING)
    @Column(name = "yes_no_notification_type")
    private NotificationType yesNoNotificationType;

    /** YES/NO Notificationトークン有効フラグ */
    @Column(name = "yes_no_notification_token_valid")
    private boolean yesNoNotificationTokenValid;

    /** YES/NO Notificationトークン無効化日時 */
    @Type(type = DATE_TIME_TYPE)
    @Column(name = "yes_no_invalidation_date")
    private DateTime yesNoInvalidationDate;

    /** YES/NOキーハンドル */
    @Lob
    @Column(name = "yes_no_key_handle")
    private byte[] yesNoKeyHandle;

    /** YES/NO公開鍵 */
    @Lob
    @Column(name = "yes_no_public_key")
    private byte[] yesNoPublicKey;

    /** YES/NOカウンタ */
    @Column(name = "yes_no_counter")
    private int yesNoCounter;

    /** YES/NO登録日 */
    @Type(type = DATE_TIME_TYPE)
    @Column(name = "yes_no_registration_date")
    private DateTime yesNoRegistrationDate;

    /** 組織ユニット所属 */
    @OneToMany(mappedBy = "user", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    private List<OrganizationalPerson> organizationalPersons;

    /** 外部IDプロパティ。 */
    public static final String EXTERNAL_ID = "externalId";

    /** 外部ID */
    @Column(name = "external_id")
    private String externalId;

    /**
     * デフォルトコンストラクタ。
     */
    public User() {
        // JPA needs this public no-argument constructor to build instances from rows. It leaves
        // secret, googleSecret and uuid null until prePersist runs, and failedPasswordAttempts
        // starts at 0.
        super();
    }

    /**
     * 新しいインスタンスを取得します。
     *
     * @param firstName
     *            名。
     * @param lastName
     *            性。
     * @param displayName
     *            表示名。
     */
    public User(final String firstName, final String lastName, final String displayName) {
        // Only the three name fields are set here. userName and password stay null, and both are
        // NotBlank under Create, so this object fails Create validation until they are set.
        this();
        // firstName and lastName must be non-blank, at most 60 characters and free of any
        // character in the range \x3c to \x3e under Create, Persist, Edit and Merge. displayName
        // must be non-blank and at most 255 characters.
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
    }

    /**
     * 永続化時の処理を定義します.
     */
    @PrePersist
    public void prePersist() {
        // newSecret runs first and only fills secrets that are still null, so secrets set before
        // saving survive. When both were missing, googleSecret is derived from the newly generated
        // secret.
        newSecret();
        // The uuid is overwritten unconditionally, so a value passed to setUuid before the first
        // persist is discarded. It stays fixed afterwards because this callback runs on persist
        // and not on update.
        uuid = Uuid.newAsUuid().toString();
    }

    /**
     * 秘密鍵を取得します。
     *
     * @return 秘密鍵。
     */
    public byte[] getSecret() {
        // Every secret and key byte-array accessor goes through Collections.copyArray, both when
        // reading and when writing. getPhoto and setPhoto differ: they pass the stored array
        // itself.
        return Collections.copyArray(secret);
    }

    /**
     * 秘密鍵を設定します。
     *
     * @param secret
     *            秘密鍵。
     */
    public void setSecret(final byte[] secret) {
        // secret must be non-null under Persist, Edit and Merge, and its column is declared with
        // length 16.
        this.secret = Collections.copyArray(secret);
    }

    /**
     * Google OTP秘密鍵を取得します。
     *
     * @return 秘密鍵。
     */
    public byte[] getGoogleSecret() {
        // For an entity persisted without either secret, this holds the value derived from secret
        // through Collections.copyArray. It stays that way until newGoogleSecret gives it its own
        // bytes.
        return Collections.copyArray(googleSecret);
    }

    /**
     * Google OTP秘密鍵を設定します。
     *
     * @param googleSecret
     *            Google OTP秘密鍵。
     */
    public void setGoogleSecret(final byte[] googleSecret) {
        // Like secret, it is NotNull under Persist, Edit and Merge and maps to a column declared
        // with length 16.
        this.googleSecret = Collections.copyArray(googleSecret);
    }

    /**
     * 新しい秘密鍵を設定します。
     */
    public void newSecret() {
        // Create new secret value
        if (secret == null) {
            // Only a missing secret is generated, and an existing one is kept. Calling this on a
            // stored user therefore changes nothing unless the field was cleared first.
            secret = Uuid.newAsBytes();
        }
        // googleSecret is derived from secret only when it is absent, which is why secret is
        // settled on the line above. To give it an independent value, call newGoogleSecret.
        if (googleSecret == null) {
            googleSecret = Collections.copyArray(secret);
        }
    }

    /**
     * 新しいGoogle OTP用秘密鍵を設定します。
     */
    public void newGoogleSecret() {
        // Unlike newSecret, this replaces googleSecret unconditionally with fresh bytes from
        // Uuid.newAsBytes. The previous value is discarded, and the field no longer follows
        // secret.
        this.googleSecret = Uuid.newAsBytes();
    }

    /**
     * UUIDを取得します。
     *
     * @return UUID。
     */
    public String getUuid() {
        // uuid is NotBlank under Persist, Edit and Merge. prePersist assigns it from
        // Uuid.newAsUuid().
        return uuid;
    }

    /**
     * UUIDを設定します。
     *
     * @param uuid
     *            UUID。
     */
    public void setUuid(final String uuid) {
        // A value set before the first persist is replaced by prePersist; only values set later
        // are kept.
        this.uuid = uuid;
    }

    /**
     * 名を取得します。
     *
     * @return 名。
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * 名を設定します。
     *
     * @param firstName
     *            名。
     */
    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    /**
     * 性を取得します。
     *
     * @return 性。
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * 性を設定します。
     *
     * @param lastName
     *            性。
     */
    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    /**
     * 表示名を取得します。
     *
     * @return 表示名。
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * 表示名を設定します。
     *
     * @param displayName
     *            表示名。
     */
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    /**
     * 備考を取得します。
     *
     * @return 備考。
     */
    public String getNotes() {
        // notes is a Lob column, and this class applies no length limit or validation to it.
        return notes;
    }

    /**
     * 備考を設定します。
     *
     * @param notes
     *            備考。
     */
    public void setNotes(final String notes) {
        this.notes = notes;
    }

    /**
     * 業務単位組織を取得します。
     *
     * @return 業務単位組織。
     */
    public Organization getOrganization() {
        // organization is loaded lazily and is NotNull under Persist, Edit and Merge. Touching it
        // after the persistence context has closed can raise Hibernate's lazy-initialization
        // error.
        return organization;
    }

    /**
     * 業務単位組織を設定します。
     *
     * @param organization
     *            業務単位組織。
     */
    public void setOrganization(final Organization organization) {
        this.organization = organization;
    }

    /**
     * 組織ユニットを取得します。
     *
     * @return 組織ユニット。
     */
    public OrganizationalUnit getOrganizationalUnit() {
        // organizationalUnit is a required join (optional = false). It is NotNull under Persist
        // and Merge but not under Edit.
        return organizationalUnit;
    }

    /**
     * 組織ユニットを設定します。
     *
     * @param organizationalUnit
     *            組織ユニット。
     */
    public void setOrganizationalUnit(final OrganizationalUnit organizationalUnit) {
        this.organizationalUnit = organizationalUnit;
    }

    /**
     * パスワードを取得します。
     *
     * @return パスワード。
     */
    public String getPassword() {
        // The password is returned exactly as it was set, since this class does not transform it.
        // It is NotBlank under Create, Persist, Edit and Merge.
        return password;
    }

    /**
     * パスワード作成日を取得します。
     *
     * @return パスワード作成日。
     */
    public DateTime getPasswordCreationDate() {
        // Must be null when validated under Create. It is stored through the Joda DateTime user
        // type named by DATE_TIME_TYPE.
        return passwordCreationDate;
    }

    /**
     * パスワード作成日を設定します。
     *
     * @param passwordCreationDate
     *            パスワード作成日。
     */
    public void setPasswordCreationDate(final DateTime passwordCreationDate) {
        this.passwordCreationDate = passwordCreationDate;
    }

    /**
     * パスワードを設定します。
     *
     * @param password
     *            パスワード。
     */
    public void setPassword(final String password) {
        this.password = password;
    }

    /**
     * 最終ログイン日時を取得します。
     *
     * @return 最終ログイン日時。
     */
    public DateTime getLastLoginTime() {
        // lastLoginTime is excluded from optimistic locking and must be null under Create. Writing
        // it therefore does not increase version, and a login update does not by itself conflict
        // with a concurrent edit.
        return lastLoginTime;
    }

    /**
     * 最終ログイン日時を設定します。
     *
     * @param lastLoginTime
     *            最終ログイン日時。
     */
    public void setLastLoginTime(final DateTime lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * 最終失敗ログイン日時を取得します。
     *
     * @return 最終失敗ログイン日時。
     */
    public DateTime getLastFailedLoginTime() {
        // This value is stored in the column named date_locked rather than one named after the
        // field, which matters for native SQL.
        return lastFailedLoginTime;
    }

    /**
     * 最終失敗ログイン日時を設定します。
     *
     * @param lastFailedLoginTime
     *            最終失敗ログイン日時。
     */
    public void setLastFailedLoginTime(final DateTime lastFailedLoginTime) {
        this.lastFailedLoginTime = lastFailedLoginTime;
    }

    /**
     * 失敗ログイン回数を取得します。
     *
     * @return 失敗ログイン回数。
     */
    public int getFailedPasswordAttempts() {
        // Starts at 0 for a new object. This class only stores the count and never compares it
        // with a limit.
        return failedPasswordAttempts;
    }

    /**
     * 失敗ログイン回数を設定します。
     *
     * @param failedPasswordAttempts
     *            失敗ログイン回数。
     */
    public void setFailedPasswordAttempts(final int failedPasswordAttempts) {
        // Any int is accepted, including negative values, and nothing here resets the count or
        // touches lastFailedLoginTime.
        this.failedPasswordAttempts = failedPasswordAttempts;
    }

    /**
     * 中止されたか否かを取得します。
     *
     * @return <code>true</code>なら中止されています。
     */
    public boolean isSuspended() {
        // suspended is a primitive boolean, so boxing it for Boolean.TRUE.equals gives the same
        // result as the field itself.
        return Boolean.TRUE.equals(suspended);
    }

    /**
     * 中止されたか否かを設定します。
     *
     * @param suspended
     *            <code>true</code>なら中止されています。
     */
    public void setSuspended(final boolean suspended) {
        this.suspended = suspended;
    }

    /**
     * 中止日時を取得します。
     *
     * @return 中止日時。
     */
    public DateTime getSuspendedTime() {
        return suspendedTime;
    }

    /**
     * 中止日時を設定します。
     *
     * @param suspendedTime
     *            中止日時。
     */
    public void setSuspendedTime(final DateTime suspendedTime) {
        // suspendedTime is independent of the flag: setSuspended neither sets nor clears it.
        this.suspendedTime = suspendedTime;
    }

    /**
     * パスワード変更が要求されているか否かを取得します。
     *
     * @return <code>true</code>ならパスワード変更が要求されています。
     */
    public boolean isPasswordChangeRequired() {
        return passwordChangeRequired;
    }

    /**
     * パスワード変更が要求されているか否かを設定します。
     *
     * @param passwordChangeRequired
     *            <code>true</code>ならパスワード変更が要求されます。
     */
    public void setPasswordChangeRequired(final boolean passwordChangeRequired) {
        this.passwordChangeRequired = passwordChangeRequired;
    }

    /**
     * ユーザ名を取得します。
     *
     * @return ユーザ名。
     */
    public String getUserName() {
        // The userName pattern allows only lowercase letters, digits, hyphen, underscore, dot and
        // apostrophe. It declares no groups, so it belongs to the Default group and is checked
        // only when Default is validated. The 64-character limit and NotBlank apply under Create,
        // Persist, Edit and Merge, and the column is indexed as idx_user_name.
        return userName;
    }

    /**
     * ユーザ名を設定します。
     *
     * @param userName
     *            ユーザ名。
     */
    public void setUserName(final String userName) {
        this.userName = userName;
    }

    /**
     * ユーザレルムを取得します。
     *
     * @return ユーザレルム
     */
    public UserRealm getUserRealm() {
        // userRealm must be null under Create and non-null under Persist, Edit and Merge, so it
        // has to be assigned between creating and saving a user.
        return userRealm;
    }

    /**
     * ユーザレルムを設定します。
     *
     * @param userRealm
     *            ユーザレルム
     */
    public void setUserRealm(final UserRealm userRealm) {
        this.userRealm = userRealm;
    }

    /**
     * セキュリティプロファイルを取得します。
     *
     * @return セキュリティプロファイル
     */
    public SecurityProfile getSecurityProfile() {
        // securityProfile is loaded lazily and is NotNull under Persist, Edit and Merge.
        return securityProfile;
    }

    /**
     * セキュリティプロファイルを設定します。
     *
     * @param securityProfile
     *            セキュリティプロファイル
     */
    public void setSecurityProfile(final SecurityProfile securityProfile) {
        this.securityProfile = securityProfile;
    }

    /**
     * ユーザのサービスプロバイダーアカウントリストを取得します。
     *
     * @return サービスプロバイダーアカウントリスト。
     */
    public List<ServiceProviderAccount> getServiceProviderAccounts() {
        // With no list yet, callers get a fresh empty ArrayList that is not attached to this
        // entity, so adding to it has no effect on the user.
        if (serviceProviderAccounts == null) {
            return Lists.newArrayList();
        }
        // Otherwise an ImmutableList snapshot is returned. Adding to or removing from it throws
        // UnsupportedOperationException, later changes to the entity are not reflected, and
        // building it forces the lazy collection to load. ImmutableList.copyOf throws
        // NullPointerException if the list holds a null element.
        return ImmutableList.copyOf(serviceProviderAccounts);
    }

    /**
     * サービスプロバイダーアカウントを設定します。
     *
     * @param serviceProviderAccounts
     *            サービスプロバイダーアカウントリスト。
     */
    public void setServiceProviderAccounts(final List<ServiceProviderAccount> serviceProviderAccounts) {
        // A list is created only the first time, and the same instance is kept afterwards. With
        // orphanRemoval, Hibernate expects the collection it tracks to stay referenced, and it
        // deletes rows for elements removed from that collection.
        if (this.serviceProviderAccounts == null) {
            this.serviceProviderAccounts = Lists.newArrayList();
        }
        // Clearing and then adding replaces the contents, so accounts missing from the argument
        // become orphans and are deleted on flush. Passing null or an empty list removes every
        // account. Because the getter returns a separate copy, passing its result back here does
        // not lose elements to the clear.
        this.serviceProviderAccounts.clear();
        if (serviceProviderAccounts != null) {
            // This does not set each account's user. The mapping is mappedBy user, so the link is
            // stored from the account side and each element must already point to this user.
            // Because of @Valid, each account is also validated along with this entity.
            this.serviceProviderAccounts.addAll(serviceProviderAccounts);
        }
    }

    /**
     * ロック済みか否かを取得します。
     *
     * @return <code>true</code>ならロック済みです。
     */
    public boolean isLocked() {
        // locked, passwordExpired, passwordExpirationDate and unitPath are JPA-transient: they are
        // never stored or loaded. They read false or null on every freshly loaded entity until a
        // caller sets them.
        return locked;
    }

    /**
     * ロック済みか否かを設定します。
     *
     * @param locked
     *            <code>true</code>ならロック済みです。
     */
    public void setLocked(final boolean locked) {
        this.locked = locked;
    }

    /**
     * パスワード期効切れか否かを取得します。
     *
     * @return <code>true</code>ならパスワード期効切れです。
     */
    public boolean isPasswordExpired() {
        return passwordExpired;
    }

    /**
     * パスワード期効切れか否かを設定します。
     *
     * @param passwordExpired
     *            <code>true</code>ならパスワード期効切れです。
     */
    public void setPasswordExpired(final boolean passwordExpired) {
        this.passwordExpired = passwordExpired;
    }

    /**
     * パスワード期効切れ日時を取得します。
     *
     * @return パスワード期効切れ日時。
     */
    public DateTime getPasswordExpirationDate() {
        return passwordExpirationDate;
    }

    /**
     * パスワード期効切れ日時を設定します。
     *
     * @param passwordExpirationDate
     *            パスワード期効切れ日時
     */
    public void setPasswordExpirationDate(final DateTime passwordExpirationDate) {
        this.passwordExpirationDate = passwordExpirationDate;
    }

    /**
     * 社内用連絡先情報を取得します。
     *
     * @return 社内用連絡先情報。
     */
    public ContactInternal getContactInternal() {
        // contactInternal is owned by this side through contact_id, with cascade ALL and
        // orphanRemoval. Replacing or clearing it deletes the previous contact row on flush, and
        // it is NotNull under Persist, Edit and Merge.
        return contactInternal;
    }

    /**
     * 社内用連絡先情報を設定します。
     *
     * @param contactInternal
     *            社内用連絡先情報。
     */
    public void setContactInternal(final ContactInternal contactInternal) {
        this.contactInternal = contactInternal;
    }

    /**
     * 端末を取得します。
     *
     * @return 端末。
     */
    public List<Device> getDevices() {
        // Unlike the account and membership accessors, devices is returned and replaced by direct
        // reference, with no snapshot or null handling.
        return devices;
    }

    /**
     * 端末を設定します。
     *
     * @param devices
     *            端末。
     */
    public void setDevices(final List<Device> devices) {
        this.devices = devices;
    }

    /**
     * 写真を取得します。
     *
     * @return 写真のバイナリデータ。
     */
    public byte[] getPhoto() {
        // The stored array itself is returned, so a caller that changes its bytes changes the
        // entity's photo. The field is a Lob marked for lazy basic fetching.
        return photo;
    }

    /**
     * 写真を設定します。
     *
     * @param photo
     *            写真のバイナリデータ。
     */
    public void setPhoto(final byte[] photo) {
        this.photo = photo;
    }

    /**
     * Yubikey公開IDを取得します.
     *
     * @return Yubikey公開ID
     */
    public String getYubiKeyPublicId() {
        // Together with the registration date, the public ID decides isYubikeyRegistered. The
        // management ID takes no part in that check.
        return yubiKeyPublicId;
    }

    /**
     * Yubikey公開IDを設定します.
     *
     * @param yubiKeyPublicId
     *            Yubikey公開ID
     */
    public void setYubiKeyPublicId(final String yubiKeyPublicId) {
        this.yubiKeyPublicId = yubiKeyPublicId;
    }

    /**
     * Yubikey管理IDを取得します.
     *
     * @return Yubikey管理ID
     */
    public String getYubiKeyManagementId() {
        return yubiKeyManagementId;
    }

    /**
     * Yubikey管理IDを設定します.
     *
     * @param yubiKeyManagementId
     *            Yubikey管理ID
     */
    public void setYubiKeyManagementId(final String yubiKeyManagementId) {
        this.yubiKeyManagementId = yubiKeyManagementId;
    }

    /**
     * Yubikey登録日を取得します.
     *
     * @return Yubikey登録日
     */
    public DateTime getYubikeyRegistrationDate() {
        return yubikeyRegistrationDate;
    }

    /**
     * Yubikey登録日を設定します.
     *
     * @param yubikeyRegistrationDate
     *            Yubikey登録日
     */
    public void setYubikeyRegistrationDate(final DateTime yubikeyRegistrationDate) {
        // Clearing this date makes isYubikeyRegistered false even when the public ID remains.
        this.yubikeyRegistrationDate = yubikeyRegistrationDate;
    }

    /**
     * @return Google OTP Configuration Current Value is returned
     */
    public GoogleOtpConfiguration getGoogleOtpConfiguration() {
        // isOtpRegistered depends on this value alone. It is kept in one column through the custom
        // Hibernate type GoogleOtpConfigurationType.
        return googleOtpConfiguration;
    }

    /**
     * @param googleOtpConfiguration
     *            Google OTP Configuration.
     */
    public void setGoogleOtpConfiguration(final GoogleOtpConfiguration googleOtpConfiguration) {
        this.googleOtpConfiguration = googleOtpConfiguration;
    }

    /**
     * U2Fキーハンドルを取得します。
     *
     * @return U2Fキーハンドル
     */
    public byte[] getU2fKeyHandle() {
        // isU2fRegistered only checks that the key handle and public key are both non-null.
        return Collections.copyArray(u2fKeyHandle);
    }

    /**
     * U2Fキーハンドルを設定します。
     *
     * @param u2fKeyHandle
     *            U2Fキーハンドル
     */
    public void setU2fKeyHandle(final byte[] u2fKeyHandle) {
        this.u2fKeyHandle = Collections.copyArray(u2fKeyHandle);
    }

    /**
     * U2F公開鍵を取得します。
     *
     * @return U2F公開鍵
     */
    public byte[] getU2fPublicKey() {
        return Collections.copyArray(u2fPublicKey);
    }

    /**
     * U2F公開鍵を設定します。
     *
     * @param u2fPublicKey
     *            U2F公開鍵
     */
    public void setU2fPublicKey(final byte[] u2fPublicKey) {
        this.u2fPublicKey = Collections.copyArray(u2fPublicKey);
    }

    /**
     * U2Fカウンタを取得します。
     *
     * @return U2Fカウンタ
     */
    public int getU2fCounter() {
        return u2fCounter;
    }

    /**
     * U2Fカウンタを設定します。
     *
     * @param u2fCounter
     *            U2Fカウンタ
     */
    public void setU2fCounter(final int u2fCounter) {
        // The counter is stored as given; this class does not check that a new value is larger
        // than the previous one.
        this.u2fCounter = u2fCounter;
    }

    /**
     * U2F登録日を取得します。
     *
     * @return U2F登録日
     */
    public DateTime getU2fRegistrationDate() {
        return u2fRegistrationDate;
    }

    /**
     * U2F登録日を設定します。
     *
     * @param u2fRegistrationDate
     *            U2F登録日
     */
    public void setU2fRegistrationDate(final DateTime u2fRegistrationDate) {
        this.u2fRegistrationDate = u2fRegistrationDate;
    }

    /**
     * Yes/No トークンを設定します。
     *
     * @param yesNoToken
     *            Yes/No チャレンジ用トークン
     */
    public void setYesNoNotificationToken(String yesNoToken) {
        // Token, type, key handle and public key together decide isYesNoRegistered, so clearing
        // any one of them makes it false.
        yesNoNotificationToken = yesNoToken;
    }

    /**
     * Yes/No Notificationトークンを取得します。
     *
     * @return Yes/No チャレンジ用トークン
     */
    public String getYesNoNotificationToken() {
        return yesNoNotificationToken;
    }

    /**
     * Yes/No 通知種別設定。
     *
     * @param yesNoNotificationType
     *            Yes/No Notification種別
     */
    public void setYesNoNotificationType(NotificationType yesNoNotificationType) {
        // The type is stored by constant name. Renaming a NotificationType constant therefore
        // leaves existing rows with a name that no longer maps to a constant.
        this.yesNoNotificationType = yesNoNotificationType;
    }

    /**
     * Yes/No Notification種別を取得します。
     *
     * @return Yes/No Notification種別。
     */
    public NotificationType getYesNoNotificationType() {
        return yesNoNotificationType;
    }

    /**
     * Yes/No Notificationトークン有効フラグを取得します。
     *
     * @return トークン有効ならtrue
     */
    public boolean isYesNoNotificationTokenValid() {
        // This validity flag is separate and is not consulted by isYesNoRegistered.
        return yesNoNotificationTokenValid;
    }

    /**
     * Yes/No Notificationトークン有効フラグを設定します。
     *
     * @param yesNoTokenValid
     *            true:トークン有効
     */
    public void setYesNoNotificationTokenValid(boolean yesNoTokenValid) {
        this.yesNoNotificationTokenValid = yesNoTokenValid;
    }

    /**
     * Yes/No Notificationトークン無効化日を取得します。
     *
     * @return 無効化日
     */
    public DateTime getYesNoInvalidationDate() {
        return yesNoInvalidationDate;
    }

    /**
     * Yes/No Notificationトークン無効化日を設定します。
     *
     * @param yesNoInvalidationDate
     *            無効化日
     */
    public void setYesNoInvalidationDate(DateTime yesNoInvalidationDate) {
        this.yesNoInvalidationDate = yesNoInvalidationDate;
    }

    /**
     * Yes/No キーハンドルを取得します。
     *
     * @return Yes/No キーハンドル
     */
    public byte[] getYesNoKeyHandle() {
        return Collections.copyArray(yesNoKeyHandle);
    }

    /**
     * Yes/No キーハンドルを設定します。
     *
     * @param yesNoKeyHandle
     *            Yes/No キーハンドル
     */
    public void setYesNoKeyHandle(byte[] yesNoKeyHandle) {
        this.yesNoKeyHandle = Collections.copyArray(yesNoKeyHandle);
    }

    /**
     * Yes/No 公開鍵を取得します。
     *
     * @return Yes/No 公開鍵
     */
    public byte[] getYesNoPublicKey() {
        return Collections.copyArray(yesNoPublicKey);
    }

    /**
     * Yes/No 公開鍵を設定します。
     *
     * @param yesNoPublicKey
     *            Yes/No 公開鍵
     */
    public void setYesNoPublicKey(byte[] yesNoPublicKey) {
        this.yesNoPublicKey = Collections.copyArray(yesNoPublicKey);
    }

    /**
     * Yes/No カウンタを取得します。
     *
     * @return Yes/No カウンタ
     */
    public int getYesNoCounter() {
        return yesNoCounter;
    }

    /**
     * Yes/No カウンタを設定します。
     *
     * @param yesNoCounter
     *            Yes/No カウンタ
     */
    public void setYesNoCounter(int yesNoCounter) {
        this.yesNoCounter = yesNoCounter;
    }

    /**
     * Yes/No 登録日を取得します。
     *
     * @return Yes/No 登録日
     */
    public DateTime getYesNoRegistrationDate() {
        return yesNoRegistrationDate;
    }

    /**
     * Yes/No 登録日を設定します。
     *
     * @param yesNoRegistrationDate
     *            Yes/No 登録日
     */
    public void setYesNoRegistrationDate(DateTime yesNoRegistrationDate) {
        this.yesNoRegistrationDate = yesNoRegistrationDate;
    }

    /**
     * 組織ユニット所属を取得します。
     *
     * @return 組織ユニット所属
     */
    public List<OrganizationalPerson> getOrganizationalPersons() {
        // Follows the same contract as getServiceProviderAccounts. It returns an unattached empty
        // list when nothing is set, and otherwise a read-only snapshot whose creation forces the
        // lazy collection to load.
        if (organizationalPersons == null) {
            return Lists.newArrayList();
        }
        return ImmutableList.copyOf(organizationalPersons);
    }

    /**
     * 組織ユニット所属を設定します。
     *
     * @param organizationalPersons
     *            組織ユニット所属
     */
    public void setOrganizationalPersons(List<OrganizationalPerson> organizationalPersons) {
        // Replaces the contents in place, like setServiceProviderAccounts, so orphan removal can
        // delete dropped memberships. After any call the field is non-null, which its NotNull rule
        // under Persist, Edit and Merge requires; a list that was never set stays null.
        if (this.organizationalPersons == null) {
            this.organizationalPersons = Lists.newArrayList();
        }
        this.organizationalPersons.clear();
        if (organizationalPersons != null) {
            // Each OrganizationalPerson must already reference this user, because the mapping is
            // mappedBy user.
            this.organizationalPersons.addAll(organizationalPersons);
        }
    }

    /**
     * 外部IDを取得します。
     *
     * @return 外部ID
     */
    public String getExternalId() {
        // externalId is stored as given, and this class applies no validation or uniqueness rule
        // to it.
        return externalId;
    }

    /**
     * 外部IDを設定します。
     *
     * @param externalId
     *            外部ID
     */
    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    // JsonIgnore keeps this derived flag out of Jackson output, and @Transient marks it as not
    // mapped.
    @JsonIgnore
    @Transient
    public boolean isYesNoRegistered() {
        // Reading through the getters means the arrays come through Collections.copyArray, the
        // same path callers use.
        String notificationToken = getYesNoNotificationToken();
        NotificationType notificationType = getYesNoNotificationType();

        byte[] keyHandle = getYesNoKeyHandle();
        byte[] publicKey = getYesNoPublicKey();
        // All four parts are required. For example, a stored key handle and public key with a null
        // type still yields false.
        return !Arrays.isNullOrEmpty(keyHandle) && !Arrays.isNullOrEmpty(publicKey)
                && !Strings.isNullOrEmpty(notificationToken) && notificationType != null;
    }

    @JsonIgnore
    @Transient
    public boolean isU2fRegistered() {
        // Reads the fields directly and tests only for null. A stored zero-length key handle
        // therefore counts as registered here, unlike in the Yes/No check.
        return (u2fKeyHandle != null && u2fPublicKey != null);
    }

    @JsonIgnore
    @Transient
    public boolean isYubikeyRegistered() {
        // Both values must be non-null, so an ID with no date reads as not registered.
        return (yubiKeyPublicId != null && yubikeyRegistrationDate != null);
    }

    @JsonIgnore
    @Transient
    public boolean isOtpRegistered() {
        // googleSecret is not considered, since prePersist fills it whenever it is missing.
        return (googleOtpConfiguration != null);
    }

    /**
     * バージョンを取得します。
     *
     * @return バージョン
     */
    public Long getVersion() {
        // There is no setter because JPA manages version: it is null before the first persist and
        // increases on each update. Flushing with a stale version causes an optimistic-lock
        // failure.
        return version;
    }

    /**
     * 所属OUの完全Pathを取得します。
     *
     * @return OUのPath
     */
    public String getUnitPath() {
        return unitPath;
    }

    /**
     * 所属OUの完全Pathを設定します。
     *
     * @param unitPath
     *            OUのPath
     */
    public void setUnitPath(String unitPath) {
        // Not persisted, so whoever loads the user must compute and set the full unit path.
        this.unitPath = unitPath;
    }

    /**
     * プライマリ所属のポジション名を取得します。
     *
     * @return プライマリ所属のポジション名
     */
    public String getPositionName() {
        // Filters the snapshot list with isPrimary and takes the first match in list order. With
        // several primary memberships, the earliest one wins.
        Optional<OrganizationalPerson> orgPersonOpt = getOrganizationalPersons().stream()
                .filter(OrganizationalPerson::isPrimary).findFirst();
        // Null is returned both when no membership is primary and when the primary one has no
        // position, so callers cannot tell these two cases apart.
        if (orgPersonOpt.isPresent() && orgPersonOpt.get().getPosition() != null) {
            return orgPersonOpt.get().getPosition().getPositionName();
        }
        return null;
    }

}
