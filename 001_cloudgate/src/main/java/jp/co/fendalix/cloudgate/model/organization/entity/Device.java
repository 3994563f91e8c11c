/*
 * Represents a device registered to an organization and, optionally, to a user, as an audited JPA
 * entity. The static predicate and function factories let Guava collection utilities filter
 * devices by ID or registration type, or project their types. The String constants hold the
 * property names used to refer to fields. Bean validation groups decide which fields are required
 * when. Most core fields are required under Persist, Merge and Default. organization and uuid are
 * required under Persist, Edit and Merge but not Default. lastAccessTime must be null under
 * Persist. prePersist assigns a fresh UUID on every insert, and active is an in-memory flag that
 * is never stored.
 */
package jp.co.fendalix.cloudgate.model.organization.entity;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.common.base.Predicate;

import java.io.Serializable;

import javax.annotation.Nullable;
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
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;
import javax.validation.groups.Default;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.util.Uuid;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.organization.enums.DeviceOwner;
import jp.co.fendalix.cloudgate.model.security.entity.builder.OrganizationDeserialize;
import jp.co.fendalix.cloudgate.model.security.entity.builder.OrganizationSerializer;
import jp.co.fendalix.cloudgate.model.security.entity.builder.UserDeserializer;
import jp.co.fendalix.cloudgate.model.security.entity.builder.UserSerializer;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;

import org.hibernate.annotations.Index;
import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotBlank;
import org.joda.time.DateTime;

/**
 * デバイス情報を保持します。
 *
 */
@Entity
@EntityListeners(AuditListener.class)
@Table(name = "device")
public class Device extends Base implements Auditable, Serializable {

    /**
     * シリアルバージョンUID。
     */
    private static final long serialVersionUID = 5613009655833506334L;
    /**
     * デバイスID。
     */
    public static final String DEVICE_ID = "deviceId";
    /**
     * デバイスタイプ。
     */
    public static final String DEVICE_TYPE = "deviceType";
    /**
     * デバイス登録タイプ。
     */
    public static final String DEVICE_REGISTRATION_TYPE = "registrationType";
    /**
     * デバイスオーナー。
     */
    public static final String DEVICE_OWNER = "deviceOwner";
    /**
     * 登録日時。
     */
    public static final String REGISTRATION_DATE = "registrationDate";
    /**
     * 証明書発行者。
     */
    public static final String CERT_ISSUER_DN = "certIssuerDn";
    /**
     * UUID。
     */
    public static final String UUID = "uuid";

    /**
     * デバイス名。
     */
    @Column(name = "device_name")
    @NotBlank(groups = {
            Persist.class, Merge.class, Default.class })
    private String deviceName;

    /**
     * デバイスID。
     */
    @Column(name = "device_id")
    @Index(name = "idx_device_id")
    @NotBlank(groups = {
            Persist.class, Merge.class, Default.class })
    private String deviceId;

    /**
     * デバイスタイプ。
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "device_type")
    @NotNull(groups = {
            Persist.class, Merge.class, Default.class })
    private DeviceType deviceType;

    /**
     * デバイス登録区分。
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "registration_type")
    @NotNull(groups = {
            Persist.class, Merge.class, Default.class })
    private DeviceRegistrationType registrationType;

    /**
     * 組織。
     */
    @JsonSerialize(using = OrganizationSerializer.class)
    @JsonDeserialize(using = OrganizationDeserialize.class)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "organization_id")
    @NotNull(groups = { Persist.class, Edit.class, Merge.class })
    private Organization organization;

    /**
     * デバイスオーナー。
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "device_owner")
    @NotNull(groups = {
            Persist.class, Merge.class, Default.class })
    private DeviceOwner deviceOwner;

    /**
     * 登録日時。
     */
    @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
    @Column(name = "registration_date")
    @NotNull(groups = {
            Persist.class, Merge.class, Default.class })
    private DateTime registrationDate;

    /**
     * 最終アクセス日時。
     */
    @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
    @Column(name = "last_access_time", updatable = false)
    @Null(groups = Persist.class)
    private DateTime lastAccessTime;

    /**
     * アクセスカウンタ。
     */
    @Column
    private int counter;

    /**
     * ユーザー。
     */
    @JsonSerialize(using = UserSerializer.class)
    @JsonDeserialize(using = UserDeserializer.class)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    private User user;

    /**
     * 証明書発行者DN。
     */
    @Column(name = "cert_issuer_dn")
    private String certIssuerDn;

    /**
     * UA文字列。
     */
    @Column(name = "ua_string")
    private String uaString;

    /**
     * UUID。
     */
    @Column(name = "uuid")
    @NotNull(groups = { Persist.class, Edit.class, Merge.class })
    private String uuid;

    /**
     * デバイスが現在有効かを保持します。永続化されません。
     */
    @Transient
    private boolean active;

    /**
     * 指定されたデバイスIDに一致するデバイスか否かを評価するための述語を生成します。
     *
     * @param deviceId
     *            デバイスID
     *
     * @return 評価のための述語
     */
    public static Predicate<Device> byDeviceId(final String deviceId) {
        // The deviceId argument is captured by the anonymous predicate and is the receiver of
        // equals. Passing null makes apply throw NullPointerException for any non-null device. For
        // example, byDeviceId("abc") accepts a device whose ID is "abc" and rejects one whose ID
        // is null.
        return new Predicate<Device>() {

            /**
             * 指定された引数のデバイスが、指定されたデバイスIDと一致するか否かで評価します。
             *
             * @param input
             *            デバイスエンティティ
             *
             * @return 評価の結果。一致する場合はtrue。一致しない場合、またはinputが<tt>null</tt>の場合はfalse
             */
            @Override
            public boolean apply(final @Nullable Device input) {
                // The null check short-circuits, so a null element in a filtered collection
                // evaluates to false instead of failing.
                return input != null && deviceId.equals(input.getDeviceId());
            }
        };
    }

    /**
     * 指定されたデバイス登録タイプに一致するデバイスか否かを評価するための述語を生成します。
     *
     * @param registrationType
     *            デバイス登録タイプ
     *
     * @return 評価のための述語
     */
    public static Predicate<Device> byDeviceRegistrationType(final DeviceRegistrationType registrationType) {
        // The captured registrationType may be null; the predicate then matches only non-null
        // devices whose registration type is also null.
        return new Predicate<Device>() {

            /**
             * 指定された引数のデバイスが、指定されたデバイス登録タイプと一致するか否かで評価します。
             *
             * @param input
             *            デバイスエンティティ
             *
             * @return 評価の結果。一致する場合はtrue。一致しない場合、またはinputが<tt>null</tt>の場合はfalse
             */
            @Override
            public boolean apply(final @Nullable Device input) {
                // Enum values are compared by identity, which is exact for enums and needs no null
                // guard on either side.
                return input != null && registrationType == input.getRegistrationType();
            }
        };
    }

    /**
     * デバイスからデバイスタイプを抽出するための関数を取得します。
     *
     * @return デバイスタイプ抽出関数
     */
    public static Function<Device, DeviceType> toDeviceType() {
        // Devices are mapped to their DeviceType; a null device maps to null, so a transformed
        // collection may contain nulls.
        return new Function<Device, DeviceType>() {

            /**
             * 指定されたデバイスからデバイスタイプを取得します。
             *
             * @param input
             *            デバイス
             *
             * @return デバイスタイプ
             */
            @Nullable
            @Override
            public DeviceType apply(final @Nullable Device input) {
                // A null input returns null instead of throwing. A device whose own type is null
                // gives the same result.
                return input != null ? input.getDeviceType() : null;
            }
        };
    }

    /**
     * デバイスからデバイス登録タイプを抽出するための関数を取得します。
     *
     * @return デバイス登録タイプ抽出関数
     */
    public static Function<Device, DeviceRegistrationType> toDeviceRegistrationType() {
        // Works the same way as toDeviceType, but extracts the registration type; a null device
        // again yields null.
        return new Function<Device, DeviceRegistrationType>() {

            /**
             * 指定されたデバイスからデバイス登録タイプを取得します。
             *
             * @param input
             *            デバイス
             *
             * @return デバイス登録タイプ
             */
            @Nullable
            @Override
            public DeviceRegistrationType apply(final @Nullable Device input) {
                return input != null ? input.getRegistrationType() : null;
            }
        };
    }

    /**
     * データベースへINSERTする前に呼び出されます。
     */
    @PrePersist
    public void prePersist() {
        // A new UUID string replaces any value set earlier through setUuid. This happens each time
        // the JPA provider is about to insert the entity, so a UUID supplied by a caller before
        // the first save is not kept.
        this.uuid = Uuid.newAsUuid().toString();
    }

    /**
     * デバイスタイプを取得します。
     *
     * @return デバイスタイプ
     */
    public DeviceType getDeviceType() {
        return this.deviceType;
    }

    /**
     * デバイスタイプを設定します。
     *
     * @param deviceType
     *            デバイスタイプ
     */
    public void setDeviceType(final DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * デバイス登録区分を取得します。
     *
     * @return デバイス登録区分
     */
    public DeviceRegistrationType getRegistrationType() {
        return this.registrationType;
    }

    /**
     * デバイス登録区分を設定します。
     *
     * @param registrationType
     *            デバイス登録区分
     */
    public void setRegistrationType(final DeviceRegistrationType registrationType) {
        this.registrationType = registrationType;
    }

    /**
     * デバイス名を取得します。
     *
     * @return デバイス名
     */
    public String getDeviceName() {
        return this.deviceName;
    }

    /**
     * デバイス名を設定します。
     *
     * @param deviceName
     *            デバイス名
     */
    public void setDeviceName(final String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * デバイスIDを取得します。
     *
     * @return デバイスID
     */
    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * デバイスIDを設定します。
     *
     * @param deviceId
     *            デバイスID
     */
    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 最終アクセス日時を取得します。
     *
     * @return 最終アクセス日時。
     */
    public DateTime getLastAccessTime() {
        // The value is read from last_access_time, which is written only on insert.
        return this.lastAccessTime;
    }

    /**
     * 最終アクセス日時を設定します。
     *
     * @param lastAccessTime
     *            最終アクセス日時。
     */
    public void setLastAccessTime(final DateTime lastAccessTime) {
        // The column is marked updatable=false, so changing this on a managed entity changes only
        // the in-memory value. It is never written by an update. Under the Persist validation
        // group it must also be null when the device is first saved.
        this.lastAccessTime = lastAccessTime;
    }

    /**
     * 組織を取得します。
     *
     * @return 組織。
     */
    public Organization getOrganization() {
        return this.organization;
    }

    /**
     * 組織を設定します。
     *
     * @param organization
     *            組織。
     */
    public void setOrganization(final Organization organization) {
        // The organization is required under the Persist, Edit and Merge validation groups. JSON
        // conversion goes through OrganizationSerializer and OrganizationDeserialize instead of
        // nesting the whole entity.
        this.organization = organization;
    }

    /**
     * デバイスオーナーを取得します。
     *
     * @return デバイスオーナー
     */
    public DeviceOwner getDeviceOwner() {
        return this.deviceOwner;
    }

    /**
     * デバイスオーナーを設定します。
     *
     * @param deviceOwner
     *            デバイスオーナー
     */
    public void setDeviceOwner(final DeviceOwner deviceOwner) {
        this.deviceOwner = deviceOwner;
    }

    /**
     * 登録日時を取得します。
     *
     * @return 登録日時
     */
    public DateTime getRegistrationDate() {
        return this.registrationDate;
    }

    /**
     * 登録日時を設定します。
     *
     * @param registrationDate
     *            登録日時
     */
    public void setRegistrationDate(final DateTime registrationDate) {
        this.registrationDate = registrationDate;
    }

    /**
     * ユーザーを取得します。
     *
     * @return ユーザー。
     */
    public User getUser() {
        return this.user;
    }

    /**
     * ユーザーを設定します。
     *
     * @param user
     *            ユーザー
     */
    public void setUser(final User user) {
        // The user may be null, since no validation group requires it. It is loaded lazily and
        // converted to JSON through UserSerializer and UserDeserializer.
        this.user = user;
    }

    /**
     * 現在デバイスが有効かを返します。
     *
     * @return デバイスが現在有効ならばtrue
     */
    public boolean isActive() {
        // active is @Transient, so it is false on every freshly loaded or constructed instance
        // until setActive is called.
        return this.active;
    }

    /**
     * 発行者DNを取得します。
     *
     * @return 発行者DN
     */
    public String getCertIssuerDn() {
        return this.certIssuerDn;
    }

    /**
     * 発行者DNを設定します。
     *
     * @param certIssuerDn
     *            発行者DN
     */
    public void setCertIssuerDn(final String certIssuerDn) {
        this.certIssuerDn = certIssuerDn;
    }

    /**
     * UaStringを取得します。
     *
     * @return UaString
     */
    public String getUaString() {
        return this.uaString;
    }

    /**
     * UaStringを設定します。
     *
     * @param uaString
     *            UaString
     */
    public void setUaString(final String uaString) {
        this.uaString = uaString;
    }

    /**
     * UUIDを取得します。
     *
     * @return UUID
     */
    public String getUuid() {
        return this.uuid;
    }

    /**
     * UUIDを設定します。
     *
     * @param uuid
     *            UUID
     */
    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    /**
     * 現在デバイスが有効かを設定します。
     *
     * @param active
     *            デバイスが有効か否か
     */
    public void setActive(final boolean active) {
        // This only affects the current object; the flag is neither saved nor audited as a column.
        this.active = active;
    }

    /**
     * アクセスカウンタを取得します。
     *
     * @return カウンタ値
     */
    public int getCounter() {
        return this.counter;
    }

    /**
     * アクセスカウンタを設定します。
     *
     * @param counter
     *            アクセスカウンタ
     */
    public void setCounter(final int counter) {
        // The counter is a primitive int column, so it is 0 on new instances and is never null.
        // Nothing in this class increments it; callers must set the new value themselves.
        this.counter = counter;
    }

    /*
     * (非 Javadoc)
     *
     * <p>文字列表示します</p>
     *
     * @return パラメータの文字列表現
     */
    @Override
    public String toString() {
        // The output includes the lazily loaded organization and user references, so rendering
        // them may need an open persistence session.
        return MoreObjects
                .toStringHelper(this)
                .add("deviceName", this.deviceName)
                .add("deviceId", this.deviceId)
                .add("deviceType", this.deviceType)
                .add("registrationType", this.registrationType)
                .add("organization", this.organization)
                .add("deviceOwner", this.deviceOwner)
                .add("registrationDate", this.registrationDate)
                .add("lastAccessTime", this.lastAccessTime)
                .add("user", this.user)
                .add("certIssuerDn", this.certIssuerDn)
                .add("uaString", this.uaString)
                .add("active", this.active)
                .add("counter", this.counter)
                .add("uuid", this.uuid)
                .toString();
    }
}
