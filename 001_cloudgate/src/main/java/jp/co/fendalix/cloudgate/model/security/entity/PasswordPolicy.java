/*
 * Persistent password policy tied one-to-one to a SecurityProfile in the password_policy table. It
 * holds complexity flags, minimum length, validity period, login lockout and expiry-warning
 * settings. Defaults come from field initializers and the no-argument constructor, which both
 * other constructors call first. Before each insert and update, a JPA callback converts lockTime
 * and lockTimeUnit into lockTimeSeconds, so that column is derived and has no setter. A deleted
 * flag is carried alongside.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.groups.Default;

import jp.co.fendalix.cloudgate.audit.client.AuditListener;
import jp.co.fendalix.cloudgate.audit.model.Auditable;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Merge;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.Base;
import jp.co.fendalix.cloudgate.model.security.enums.DurationValidUnit;
import jp.co.fendalix.cloudgate.model.security.enums.LockTimeUnit;
import jp.co.fendalix.cloudgate.model.security.enums.PasswordAboutToExpireTimeUnit;

import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;

@Entity
@EntityListeners(AuditListener.class)
@Table(name = "password_policy")
public class PasswordPolicy extends Base implements Auditable, Serializable {

    private static final long serialVersionUID = 1337006381212450699L;

    /**
     * Default validity value, paired with the DAY unit set on durationValidUnit.
     */
    private static final int DEFAULT_PASSWORD_DURATION = 0;

    /**
     * Default lock length, paired with MINUTE, so a new policy stores lockTimeSeconds of 30 × 60 =
     * 1800.
     */
    private static final int DEFAULT_PASSWORD_LOCK_DURATION = 30;

    private static final int DEFAULT_MAX_LOGIN_COUNT = 0;

    /**
     * Default minimum password length set by the no-argument constructor.
     */
    private static final int DEFAULT_PASSWORD_MIN_LENGTH = 8;

    /**
     * Default warning lead value, paired with PasswordAboutToExpireTimeUnit.DAY in the
     * constructor.
     */
    private static final int DEFAULT_PASSWORD_ABOUT_EXPIRE_DURATION = 7;

    /**
     * Lazily loaded owning profile; required whenever validation runs with the Persist, Edit or
     * Merge group.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "security_profile_id")
    @NotNull(groups = {Persist.class, Edit.class, Merge.class})
    private SecurityProfile securityProfile;

    /**
     * Primitive boolean flags, all switched off by the no-argument constructor.
     */
    @Column(name = "requires_alpha")
    private boolean requiresAlpha;

    @Column(name = "requires_lower_case")
    private boolean requiresLowerCase;

    @Column(name = "requires_upper_case")
    private boolean requiresUpperCase;

    @Column(name = "requires_number")
    private boolean requiresNumber;

    @Column(name = "requires_symbol")
    private boolean requiresSymbol;

    /**
     * Mapped to int columns, so an unset value is stored as 0 rather than null.
     */
    @Column(name = "minimum_length")
    private int minimumLength;

    @Column(name = "duration_valid")
    private int durationValid = DEFAULT_PASSWORD_DURATION;

    /**
     * Stored by constant name; null fails Default, Persist and Merge validation, and the DAY
     * initializer keeps new objects from hitting that.
     */
    @Enumerated(EnumType.STRING)
    @NotNull(groups = {Default.class, Persist.class, Merge.class})
    @Column(name = "duration_valid_unit")
    private DurationValidUnit durationValidUnit = DurationValidUnit.DAY;

    @Column(name = "max_login_count")
    private int maxLoginCount;

    /**
     * Read only by persistLockedTime, together with lockTimeUnit, to refresh lockTimeSeconds.
     */
    @Column(name = "lock_time")
    private int lockTime = DEFAULT_PASSWORD_LOCK_DURATION;

    @NotNull(groups = {Default.class, Persist.class, Merge.class})
    @Enumerated(EnumType.STRING)
    @Column(name = "lock_time_unit")
    private LockTimeUnit lockTimeUnit = LockTimeUnit.MINUTE;

    /**
     * Derived copy of the lock length in seconds. setLockTime and setLockTimeUnit do not touch it,
     * so it only catches up when the pre-persist or pre-update callback runs.
     */
    @Column(name = "lock_time_seconds")
    private int lockTimeSeconds;

    @Column(name = "allow_password_reuse")
    private boolean allowPasswordReuse;

    @Column(name = "password_about_to_expire_notification")
    private boolean passwordAboutToExpireNotification;

    /**
     * Unlike the other unit fields, this has no field initializer. The no-argument constructor
     * sets DAY, and every constructor reaches it through this().
     */
    @Enumerated(EnumType.STRING)
    @NotNull(groups = {Default.class, Persist.class, Merge.class})
    @Column(name = "password_about_to_expire_time_unit")
    private PasswordAboutToExpireTimeUnit passwordAboutToExpireTimeUnit;

    @Column(name = "password_about_to_expire_time_value")
    private int passwordAboutToExpireTimeValue;

    private boolean deleted;

    /**
     * Field initializers for durationValid, durationValidUnit, lockTime and lockTimeUnit run
     * before this body, so by its end every setting holds its default.
     */
    public PasswordPolicy() {
        maxLoginCount = DEFAULT_MAX_LOGIN_COUNT;
        minimumLength = DEFAULT_PASSWORD_MIN_LENGTH;
        requiresAlpha = false;
        requiresLowerCase = false;
        requiresNumber = false;
        requiresSymbol = false;
        requiresUpperCase = false;
        allowPasswordReuse = true;
        passwordAboutToExpireNotification = false;
        passwordAboutToExpireTimeValue = DEFAULT_PASSWORD_ABOUT_EXPIRE_DURATION;
        passwordAboutToExpireTimeUnit = PasswordAboutToExpireTimeUnit.DAY;
    }

    public PasswordPolicy(SecurityProfile securityProfile) {
        this();
        this.securityProfile = securityProfile;
    }

    /**
     * Copies only the id and the profile from the given policy. Every other setting is the default
     * from this(), not the source's value, and a null argument throws NullPointerException.
     */
    public PasswordPolicy(PasswordPolicy passwordPolicy) {
        this();
        setId(passwordPolicy.getId());
        securityProfile = passwordPolicy.getSecurityProfile();
    }

    /**
     * Runs as a JPA lifecycle callback before both insert and update, so the stored seconds follow
     * lockTime and lockTimeUnit as of the last flush.
     */
    @PreUpdate
    @PrePersist
    public void persistTimeSeconds() {
        persistLockedTime();
    }

    /**
     * Converts through Joda periods: 30 MINUTE gives 1800, 2 HOUR gives 7200 and 1 DAY gives
     * 86400. A null unit, or any unit other than these three, leaves lockTimeSeconds at its
     * previous value. Joda throws ArithmeticException when the product passes Integer.MAX_VALUE,
     * for example above 24855 days.
     */
    protected void persistLockedTime() {
        if (LockTimeUnit.MINUTE == lockTimeUnit) {
            lockTimeSeconds = Minutes.minutes(lockTime).toStandardSeconds().getSeconds();
        } else if (LockTimeUnit.HOUR == lockTimeUnit) {
            lockTimeSeconds = Hours.hours(lockTime).toStandardSeconds().getSeconds();
        } else if (LockTimeUnit.DAY == lockTimeUnit) {
            lockTimeSeconds = Days.days(lockTime).toStandardSeconds().getSeconds();
        }
    }

    public SecurityProfile getSecurityProfile() {
        return securityProfile;
    }

    public void setSecurityProfile(SecurityProfile securityProfile) {
        this.securityProfile = securityProfile;
    }

    public boolean isRequiresAlpha() {
        return requiresAlpha;
    }

    public void setRequiresAlpha(boolean requiresAlpha) {
        this.requiresAlpha = requiresAlpha;
    }

    public boolean isRequiresLowerCase() {
        return requiresLowerCase;
    }

    public void setRequiresLowerCase(boolean requiresLowerCase) {
        this.requiresLowerCase = requiresLowerCase;
    }

    public boolean isRequiresUpperCase() {
        return requiresUpperCase;
    }

    public void setRequiresUpperCase(boolean requiresUpperCase) {
        this.requiresUpperCase = requiresUpperCase;
    }

    public boolean isRequiresNumber() {
        return requiresNumber;
    }

    public void setRequiresNumber(boolean requiresNumber) {
        this.requiresNumber = requiresNumber;
    }

    public boolean isRequiresSymbol() {
        return requiresSymbol;
    }

    public void setRequiresSymbol(boolean requiresSymbol) {
        this.requiresSymbol = requiresSymbol;
    }

    public int getMinimumLength() {
        return minimumLength;
    }

    public void setMinimumLength(int minimumLength) {
        this.minimumLength = minimumLength;
    }

    public int getDurationValid() {
        return durationValid;
    }

    public void setDurationValid(int durationValid) {
        this.durationValid = durationValid;
    }

    public DurationValidUnit getDurationValidUnit() {
        return durationValidUnit;
    }

    public void setDurationValidUnit(DurationValidUnit durationValidUnit) {
        this.durationValidUnit = durationValidUnit;
    }

    public int getMaxLoginCount() {
        return maxLoginCount;
    }

    public void setMaxLoginCount(int maxLoginCount) {
        this.maxLoginCount = maxLoginCount;
    }

    public int getLockTime() {
        return lockTime;
    }

    public void setLockTime(int lockTime) {
        this.lockTime = lockTime;
    }

    public LockTimeUnit getLockTimeUnit() {
        return lockTimeUnit;
    }

    public void setLockTimeUnit(LockTimeUnit lockTimeUnit) {
        this.lockTimeUnit = lockTimeUnit;
    }

    public boolean isAllowPasswordReuse() {
        return allowPasswordReuse;
    }

    public void setAllowPasswordReuse(boolean allowPasswordReuse) {
        this.allowPasswordReuse = allowPasswordReuse;
    }

    public boolean isPasswordAboutToExpireNotification() {
        return passwordAboutToExpireNotification;
    }

    public void setPasswordAboutToExpireNotification(boolean passwordAboutToExpireNotification) {
        this.passwordAboutToExpireNotification = passwordAboutToExpireNotification;
    }

    public PasswordAboutToExpireTimeUnit getPasswordAboutToExpireTimeUnit() {
        return passwordAboutToExpireTimeUnit;
    }

    public void setPasswordAboutToExpireTimeUnit(PasswordAboutToExpireTimeUnit passwordAboutToExpireTimeUnit) {
        this.passwordAboutToExpireTimeUnit = passwordAboutToExpireTimeUnit;
    }

    public int getPasswordAboutToExpireTimeValue() {
        return passwordAboutToExpireTimeValue;
    }

    public void setPasswordAboutToExpireTimeValue(int passwordAboutToExpireTimeValue) {
        this.passwordAboutToExpireTimeValue = passwordAboutToExpireTimeValue;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
