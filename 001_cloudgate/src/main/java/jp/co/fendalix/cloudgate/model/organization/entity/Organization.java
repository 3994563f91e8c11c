/*
 * Maps one organization row to JPA and acts as the aggregate root for everything attached to it.
 * It owns a required customer, security settings and certificate record through one-to-one links
 * that cascade fully and are orphan-removed. Its collections are all inverse sides (mappedBy
 * organization), so a child is linked only through its own organization field; the add methods
 * just append in memory, creating the list on first use. Before the first insert, prePersist
 * supplies a secret when none is set and always assigns a fresh uuid, both of which the Persist,
 * Edit and Merge groups require. Job instances, messages, API settings, API clients, groups and
 * location infos cascade only removal, so persisting or merging an organization does not reach
 * them, but deleting it does.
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
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.collection.Collections;
import jp.co.fendalix.cloudgate.common.util.Uuid;
import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.api.entity.ApiClient;
import jp.co.fendalix.cloudgate.model.api.entity.ApiSettings;
import jp.co.fendalix.cloudgate.model.application.entity.ApplicationSettings;
import jp.co.fendalix.cloudgate.model.batch.entity.JobInstance;
import jp.co.fendalix.cloudgate.model.contact.entity.PositionExternal;
import jp.co.fendalix.cloudgate.model.contact.entity.PositionInternal;
import jp.co.fendalix.cloudgate.model.customer.entity.Customer;
import jp.co.fendalix.cloudgate.model.group.entity.Group;
import jp.co.fendalix.cloudgate.model.info.entity.LocationInfo;
import jp.co.fendalix.cloudgate.model.message.entity.OrganizationalMessage;
import jp.co.fendalix.cloudgate.model.organization.ApplicationModules;
import jp.co.fendalix.cloudgate.model.provider.entity.IdentityProvider;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provision.entity.ProvisioningResult;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityProfile;

import org.hibernate.annotations.Index;
import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotBlank;

/**
 * 企業エンティティ.
 *
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "organization")
public class Organization extends Base implements Auditable, Serializable {

    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = -5039075001578399234L;

    /**
     * TABLE Name
     */
    private static final String ORGANIZATION = "organization";

    /**
     * 企業名.
     */
    public static final String ORGANIZATION_NAME = "organizationName";

    /**
     * Holds the Java field name name, not organizationName or a column, so string-based property
     * references using it target the display name; ORGANIZATION_NAME is the one for the unique
     * identifying name.
     */
    public static final String COMPANY_NAME = "name";

    /**
     * SP.
     */
    public static final String SERVICE_PROVIDERS = "serviceProviders";

    /**
     * 組織を一意に識別する名称.
     */
    @Column(name = "organization_name", unique = true)
    @Index(name = "idx_organization_name")
    @NotBlank
    private String organizationName;

    /**
     * 組織名称.
     */
    @NotBlank
    private String name;

    /**
     * シークレット値
     */
    @Column(name = "secret", length = 16)
    @NotNull(groups = { Persist.class, Edit.class, Merge.class })
    private byte[] secret;

    /**
     * Uuid
     */
    @Column(name = "uuid")
    @NotBlank(groups = { Persist.class, Edit.class, Merge.class })
    private String uuid;

    /**
     * 証明書情報
     */
    @OneToOne(optional = false, cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "certificate_information_id")
    @NotNull(groups = { Edit.class, Merge.class })
    private CertificateInformation certificateInformation;

    /**
     * セキュリティ設定
     */
    @OneToOne(optional = false, cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @Valid
    @JoinColumn(name = "security_settings_id")
    @NotNull(groups = { Edit.class, Merge.class })
    private SecuritySettings securitySettings;

    /**
     * 企業に対応する顧客(root).
     */
    @OneToOne(optional = false, cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "customer_id")
    @NotNull(groups = { Edit.class, Merge.class })
    private Customer customer;

    /**
     * 組織体系(root).
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "root_id")
    private OrganizationalUnit root;

    /**
     * 外部組織体系(root).
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @JoinColumn(name = "root_external_id")
    private OrganizationalUnitExternal rootExternal;

    /**
     * ユーザアクセスライセンス数.
     */
    @Column(name = "user_access_licenses")
    private Integer userAccessLicenses;

    /**
     * SPライセンス数.
     */
    @Column(name = "service_provider_licenses")
    private Integer serviceProviderLicenses;

    /**
     * 組織体系.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<OrganizationalUnit> organizationalUnits;

    /**
     * 外部組織体系.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<OrganizationalUnitExternal> organizationalUnitExternals;

    /**
     * 管理者権限.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<UserRealm> userRealms;

    /**
     * ユーザ.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<User> users;

    /**
     * 端末.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<Device> devices;

    /**
     * 内部連絡先.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<PositionInternal> positionInternals;

    /**
     * 外部連絡先.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<PositionExternal> positionExternals;

    /**
     * 疑似ユーザークラス.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<TestUser> testUsers;

    /**
     * フェデレーションサービス.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @Valid
    private List<IdentityProvider> identityProviders;

    /**
     * セキュリティープロファイル.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @Valid
    private List<SecurityProfile> securityProfiles;

    /**
     * サービスプロバイダ.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    @OrderBy("providerType ASC")
    private List<ServiceProvider> serviceProviders;

    /**
     * アプリケーション設定.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<ApplicationSettings> applicationSettings;

    /**
     * ジョブ実行情報.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.REMOVE, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<JobInstance> jobInstances;

    /**
     * プロビジョニング実行結果情報.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.REMOVE, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<ProvisioningResult> provisioningResults;

    /**
     * 企業メッセージ.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.REMOVE, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<OrganizationalMessage> organizationalMessages;

    /**
     * API設定.
     */
    @OneToOne(mappedBy = "organization", cascade = CascadeType.REMOVE, orphanRemoval = true, fetch = FetchType.LAZY)
    private ApiSettings apiSettings;
    /**
     * APIクライアント.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.REMOVE, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<ApiClient> apiClients;

    /**
     * 組織に紐づくグループ.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.REMOVE, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<Group> groups;

    /**
     * 組織に紐づく地点情報.
     */
    @OneToMany(mappedBy = "organization", cascade = CascadeType.REMOVE, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<LocationInfo> locationInfos;

    /**
     * 各機能固有のライセンス設定.
     */
    @Type(type = "jp.co.fendalix.cloudgate.model.organization.ApplicationModulesType")
    @Column(name = "application_modules")
    @Valid
    @NotNull(groups = { Create.class, Persist.class, Edit.class, Merge.class })
    private ApplicationModules applicationModules;

    /**
     * デフォルトコンストラクタ
     */
    public Organization() {
    }

    /**
     * コンストラクタ.
     *
     * @param id ID
     */
    public Organization(final long id) {
        // Boxes the primitive id into a Long for Base; every other field keeps its null or default
        // value.
        super(Long.valueOf(id));
    }

    /**
     * コンストラクタ
     *
     * @param organizationName 組織名
     * @param name 企業名
     */
    public Organization(final String organizationName, final String name) {
        // Chains to the no-arg constructor, then sets both names; secret and uuid stay null until
        // newSecret or prePersist runs, and every collection stays null until an add method,
        // setter or Hibernate fills it.
        this();
        this.organizationName = organizationName;
        this.name = name;
    }

    /**
     * プレパーシスト
     */
    @PrePersist
    public void prePersist() {
        // Runs as the JPA pre-persist callback, so it fires before the first insert of this entity
        // and not on later updates.
        newSecret();
        // Always overwrites uuid, so a value passed to setUuid before the first persist is
        // replaced, while newSecret keeps a secret that was already set.
        uuid = Uuid.newAsUuid().toString();
    }

    /**
     * シークレット値を作成する<br />
     * 既にシークレット値が指定されている場合は何もしない
     */
    public void newSecret() {

        // The null check makes repeated calls harmless: calling newSecret explicitly and then
        // persisting leaves the first generated value in place.
        if (this.secret == null) {
            this.secret = Uuid.newAsBytes();
        }
    }

    /**
     * 管理者権限をリストに登録する.
     *
     * @param userRealm 管理者権限
     */
    public void addUserRealm(final UserRealm userRealm) {

        // When the field is still null, as on a freshly constructed entity, the list is created
        // already holding the element; Lists.newArrayList gives a mutable ArrayList, so later
        // calls take the add branch. Because this collection is the mappedBy side, the realm's own
        // organization field decides what is stored.
        if (userRealms == null) {
            userRealms = Lists.newArrayList(userRealm);
        } else {
            userRealms.add(userRealm);
        }
    }

    /**
     * フェデレーションサービスを登録する.
     *
     * @param identityProvider フェデレーションサービス
     */
    public void addIdentityProvider(final IdentityProvider identityProvider) {

        // Uses the same create-on-null step as addUserRealm; the @Valid on this collection means
        // each added provider is validated along with the organization.
        if (null == identityProviders) {
            identityProviders = Lists.newArrayList(identityProvider);
        } else {
            identityProviders.add(identityProvider);
        }
    }

    /**
     * サービスプロバイダを登録する.
     *
     * @param serviceProvider サービスプロバイダ
     */
    public void addServiceProvider(final ServiceProvider serviceProvider) {

        // Appends to the live collection, unlike getServiceProviders, which hands out a copy, so
        // this method is the way to grow the stored list. The providerType ordering is applied
        // when Hibernate loads the collection, so a newly added provider stays at the end until it
        // is reloaded.
        if (null == serviceProviders) {
            serviceProviders = Lists.newArrayList(serviceProvider);
        } else {
            serviceProviders.add(serviceProvider);
        }
    }

    /**
     * シークレット値のコピーを返す
     *
     * @return シークレット値
     */
    public byte[] getSecret() {
        // Passes the stored array through Collections.copyArray instead of returning the field
        // directly. The class has no setter for the private secret, so only newSecret, directly or
        // through prePersist, gives it a value.
        return Collections.copyArray(this.secret);
    }

    /**
     * 識別コードを返す
     *
     * @return 識別コード
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * 識別コードを設定する
     *
     * @param uuid 識別コード
     */
    public void setUuid(final String uuid) {
        // A value set here lasts only on an entity that is already persisted, because prePersist
        // replaces uuid before the first insert.
        this.uuid = uuid;
    }

    /**
     * 各機能固有のライセンス設定を取得する.
     *
     * @return 各機能固有のライセンス設定
     */
    public ApplicationModules getApplicationModules() {
        return applicationModules;
    }

    /**
     * 各機能固有のライセンス設定をセットする.
     *
     * @param applicationModules 各機能固有のライセンス設定
     */
    public void setApplicationModules(final ApplicationModules applicationModules) {
        // Stored in the single application_modules column through the custom
        // ApplicationModulesType, and required non-null under all four groups, including Create,
        // which does not check secret or uuid.
        this.applicationModules = applicationModules;
    }

    /**
     * 名称を返す.
     *
     * @return 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 名称をセットする.
     *
     * @param name 名称
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * 企業名を返す.
     *
     * @return 企業名
     */
    public String getOrganizationName() {
        // This is the unique, indexed identifying name, separate from the display name returned by
        // getName; both must be non-blank under default validation.
        return organizationName;
    }

    /**
     * 企業名をセットする.
     *
     * @param organizationName 企業名
     */
    public void setOrganizationName(final String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * 顧客を返す.
     *
     * @return 顧客
     */
    public Customer getCustomer() {
        return customer;
    }

    /**
     * 顧客をセットする.
     *
     * @param customer 顧客
     */
    public void setCustomer(final Customer customer) {
        // The customer is a required one-to-one (optional = false) and is checked under Edit and
        // Merge; with orphanRemoval, replacing it on a managed organization deletes the previous
        // customer at flush.
        this.customer = customer;
    }

    /**
     * ルートを取得する.
     *
     * @return ルート
     */
    public OrganizationalUnit getRoot() {
        return root;
    }

    /**
     * ルートをセットする.
     *
     * @param root ルート
     */
    public void setRoot(final OrganizationalUnit root) {
        // Unlike customer, root is an optional one-to-one, so null is accepted; a replaced unit is
        // orphan-removed the same way.
        this.root = root;
    }

    /**
     * 外部組織体系を取得する.
     *
     * @return 外部ルート
     */
    public OrganizationalUnitExternal getRootExternal() {
        return rootExternal;
    }

    /**
     * 外部組織体系をセットする.
     *
     * @param rootExternal ルート
     */
    public void setRootExternal(final OrganizationalUnitExternal rootExternal) {
        this.rootExternal = rootExternal;
    }

    /**
     * 配下の一覧を返す.
     *
     * @return 配下の一覧
     */
    public List<OrganizationalUnit> getOrganizationalUnits() {
        // Returns the live collection, which stays null on a new entity because this class has no
        // setter or add method for it.
        return organizationalUnits;
    }

    /**
     * 外部組織一覧を取得する.
     *
     * @return 組織一覧
     */
    public List<OrganizationalUnitExternal> getOrganizationalUnitExternals() {
        return organizationalUnitExternals;
    }

    /**
     * ユーザーリストを返す.
     *
     * @return ユーザーリスト
     */
    public List<User> getUsers() {
        // There is no setter or add method for users here, so a user joins this list only through
        // its own organization field once the collection is loaded.
        return users;
    }

    /**
     * 証明書情報を取得する.
     *
     * @return 証明書情報
     */
    public CertificateInformation getCertificateInformation() {
        return certificateInformation;
    }

    /**
     * 証明書情報をセットする.
     *
     * @param certificateInformation 証明書情報
     */
    public void setCertificateInformation(final CertificateInformation certificateInformation) {
        // The certificate_information_id join column sits in the organization table, so this side
        // owns the link; replacing the value on a managed entity orphan-removes the old record.
        this.certificateInformation = certificateInformation;
    }

    /**
     * 管理者権限一覧を取得する.
     *
     * @return 管理者権限一覧
     */
    public List<UserRealm> getUserRealms() {
        return userRealms;
    }

    /**
     * 管理者権限一覧をセットする.
     *
     * @param userRealms 管理者権限一覧
     */
    public void setUserRealms(final List<UserRealm> userRealms) {
        // Replaces the collection reference outright, whereas addUserRealm appends to whatever
        // list is already there.
        this.userRealms = userRealms;
    }

    /**
     * セキュリティプロファイル一覧を取得する.
     *
     * @return セキュリティプロファイル一覧
     */
    public List<SecurityProfile> getSecurityProfiles() {
        return securityProfiles;
    }

    /**
     * セキュリティプロファイル一覧をセットする.
     *
     * @param securityProfiles セキュリティプロファイル一覧
     */
    public void setSecurityProfiles(final List<SecurityProfile> securityProfiles) {
        this.securityProfiles = securityProfiles;
    }

    /**
     * セキュリティプロファイルを登録する.
     *
     * @param securityProfile セキュリティープロファイル
     */
    public void addSecurityProfiles(final SecurityProfile securityProfile) {
        if (null == securityProfiles) {
            securityProfiles = Lists.newArrayList(securityProfile);
        } else {
            securityProfiles.add(securityProfile);
        }
    }

    /**
     * サービスプロバイダ一覧を取得する.
     *
     * @return サービスプロバイダ一覧
     */
    public List<ServiceProvider> getServiceProviders() {

        // The JDK Collections is written out in full because the project's own Collections class
        // is imported for copyArray.
        final List<ServiceProvider> emptyList = java.util.Collections.emptyList();

        // A null field gives an immutable empty list, on which add throws
        // UnsupportedOperationException. A loaded field gives a new ArrayList copy in providerType
        // order, so changes to the result never reach the entity. Copying walks the lazy
        // collection, so the call needs an open persistence context.
        return serviceProviders == null ? emptyList : Lists.newArrayList(serviceProviders);
    }

    /**
     * サービスプロバイダ一覧をセットする.
     *
     * @param serviceProviders サービスプロバイダ一覧
     */
    public void setServiceProviders(final List<ServiceProvider> serviceProviders) {
        // Stores the caller's list itself, so later changes to that list by the caller change the
        // entity's collection.
        this.serviceProviders = serviceProviders;
    }

    /**
     * アプリケーション設定一覧を取得する.
     *
     * @return アプリケーション設定一覧
     */
    public List<ApplicationSettings> getApplicationSettings() {
        return applicationSettings;
    }

    /**
     * アプリケーション設定一覧をセットする.
     *
     * @param applicationSettings アプリケーション設定一覧
     */
    public void setApplicationSettings(final List<ApplicationSettings> applicationSettings) {
        this.applicationSettings = applicationSettings;
    }

    /**
     * セキュリティー設定を取得する.
     *
     * @return セキュリティー設定
     */
    public SecuritySettings getSecuritySettings() {
        return securitySettings;
    }

    /**
     * セキュリティー設定をセットする.
     *
     * @param securitySettings セキュリティー設定
     */
    public void setSecuritySettings(final SecuritySettings securitySettings) {
        // This side owns the security_settings_id join column. SecuritySettings.organization is
        // the mapped side and is required non-null by its own groups, so callers set both ends.
        this.securitySettings = securitySettings;
    }

    /**
     * ユーザアクセスライセンス数を取得する.
     *
     * @return ユーザアクセスライセンス数
     */
    public Integer getUserAccessLicenses() {
        return userAccessLicenses;
    }

    /**
     * ユーザアクセスライセンス数をセットする.
     *
     * @param userAccessLicenses ユーザアクセスライセンス数
     */
    public void setUserAccessLicenses(final Integer userAccessLicenses) {
        // No range check is done here; null is accepted and leaves the column empty.
        this.userAccessLicenses = userAccessLicenses;
    }

    /**
     * SPライセンス数を取得する.
     *
     * @return SPライセンス数
     */
    public Integer getServiceProviderLicenses() {
        return serviceProviderLicenses;
    }

    /**
     * SPライセンス数をセットする.
     *
     * @param serviceProviderLicenses SPライセンス数
     */
    public void setServiceProviderLicenses(final Integer serviceProviderLicenses) {
        // Like the user access count, this value is unchecked and may be null; nothing in this
        // class compares it with the size of serviceProviders.
        this.serviceProviderLicenses = serviceProviderLicenses;
    }
}
