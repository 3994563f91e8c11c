/*
 * Carries one user's data as a serializable bean: identity and realm, password state, security
 * settings, linked service provider accounts, and registration data for each second factor. Apart
 * from getters and setters, the class only derives answers: each is...Registered method tests
 * whether the stored data for one factor is complete, and isAuthenticationFactorRegistered picks
 * one of them by AuthenticationType. Byte-array fields pass through ArrayUtils.copyOf or
 * Collections.copyArray on both set and get. Nothing here fills the fields; callers set each one,
 * and no flag or date is derived from another.
 */
package jp.co.fendalix.cloudgate.model.organization.viewmodel;

import com.google.common.base.Strings;

import java.io.Serializable;
import java.util.List;

import jp.co.fendalix.cloudgate.common.collection.Collections;
import jp.co.fendalix.cloudgate.common.collection.Immutables;
import jp.co.fendalix.cloudgate.common.util.Arrays;
import jp.co.fendalix.cloudgate.model.organization.entity.GoogleOtpConfiguration;
import jp.co.fendalix.cloudgate.model.organization.entity.UserRealm;
import jp.co.fendalix.cloudgate.model.otp.enums.NotificationType;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;
import jp.co.fendalix.cloudgate.model.security.entity.PasswordPolicy;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityProfile;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityRestriction;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationType;

import org.jadira.usertype.dateandtime.shared.reflectionutils.ArrayUtils;
import org.joda.time.DateTime;

public class FederationUser implements Serializable {

	private static final long serialVersionUID = -6732048497190096119L;

	/**
	 * Primitive, so an unset id reads as 0 rather than null.
	 */
	private long userId;
	private byte[] userSecret;
	private String userUuid;
	private String displayName;
	private String password;
	/**
	 * realmDisplayName, realmName and userRealm are set separately; nothing in this class keeps
	 * them in agreement.
	 */
	private String realmDisplayName;
	private String realmName;
	private String userName;
	private String firstName;
	private String lastName;
	/**
	 * All DateTime fields stay null until their setters are called.
	 */
	private DateTime lastLoginTime;
	private DateTime passwordExpirationDate;
	private DateTime passwordCreationDate;
	private boolean admin;
	/**
	 * Both password flags are stored as given; nothing here compares them with
	 * passwordExpirationDate or the current time.
	 */
	private boolean passwordExpired;
	private boolean passwordAboutToExpire;
	private boolean suspended;
	private boolean locked;
	private SecurityProfile securityProfile;
	private SecurityRestriction securityRestriction;
	private PasswordPolicy passwordPolicy;
	private UserRealm userRealm;
	private Iterable<ServiceProviderAccount> serviceProviderAccounts;

	/**
	 * Only a non-empty public id matters to isYubiKeyRegistered; the management id and
	 * registration date are not checked.
	 */
	private String yubiKeyPublicId;
	private String yubiKeyManagementId;
	private DateTime yubiKeyRegistrationDate;

	private GoogleOtpConfiguration googleOtpConfiguration;

	/**
	 * isU2fRegistered needs both the key handle and the public key; the counter, which starts at
	 * 0, and the date play no part.
	 */
	private byte[] u2fKeyHandle;
	private byte[] u2fPublicKey;
	private int u2fCounter;
	private DateTime u2fRegistrationDate;

	/**
	 * The counter and registration date of this factor are not read by isYesNoRegistered.
	 */
	private String yesNoNotificationToken;
	private NotificationType yesNoNotificationType;
	private boolean yesNoNotificationTokenValid;
	private byte[] yesNoKeyHandle;
	private byte[] yesNoPublicKey;
	private int yesNoCounter;
	private DateTime yesNoRegistrationDate;

	/**
	 * Every field starts at its Java default, so a fresh instance reports false from
	 * isGoogleOtpRegistered and isYubiKeyRegistered.
	 */
	public FederationUser() {}

	public SecurityRestriction getSecurityRestriction() {
		return securityRestriction;
	}

	public void setSecurityRestriction(final SecurityRestriction securityRestriction) {
		this.securityRestriction = securityRestriction;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(final boolean admin) {
		this.admin = admin;
	}

	public boolean isPasswordExpired() {
		return passwordExpired;
	}

	public void setPasswordExpired(final boolean passwordExpired) {
		this.passwordExpired = passwordExpired;
	}

	public boolean isPasswordAboutToExpire() {
		return passwordAboutToExpire;
	}

	public void setPasswordAboutToExpire(final boolean passwordAboutToExpire) {
		this.passwordAboutToExpire = passwordAboutToExpire;
	}

	public DateTime getPasswordExpirationDate() {
		return passwordExpirationDate;
	}

	public void setPasswordExpirationDate(final DateTime passwordExpirationDate) {
		this.passwordExpirationDate = passwordExpirationDate;
	}

	public void setPasswordCreationDate(final DateTime passwordCreationDate) {
		this.passwordCreationDate = passwordCreationDate;
	}

	public DateTime getPasswordCreationDate() {
		return passwordCreationDate;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public DateTime getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(final DateTime lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(final boolean suspended) {
		this.suspended = suspended;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(final boolean locked) {
		this.locked = locked;
	}

	public PasswordPolicy getPasswordPolicy() {
		return passwordPolicy;
	}

	public void setPasswordPolicy(final PasswordPolicy passwordPolicy) {
		this.passwordPolicy = passwordPolicy;
	}

	public SecurityProfile getSecurityProfile() {
		return securityProfile;
	}

	public void setSecurityProfile(final SecurityProfile securityProfile) {
		this.securityProfile = securityProfile;
	}

	/**
	 * Hands the stored Iterable to Immutables.toImmutableList on every call rather than keeping a
	 * List field.
	 */
	public List<ServiceProviderAccount> getServiceProviderAccounts() {
		return Immutables.toImmutableList(serviceProviderAccounts);
	}

	public void setServiceProviderAccounts(final Iterable<ServiceProviderAccount> serviceProviderAccounts) {
		this.serviceProviderAccounts = serviceProviderAccounts;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(final long userId) {
		this.userId = userId;
	}

	/**
	 * Uses ArrayUtils.copyOf in both directions, while the U2F and yes/no arrays go through
	 * Collections.copyArray.
	 */
	public byte[] getUserSecret() {
		return ArrayUtils.copyOf(userSecret);
	}

	public void setUserSecret(final byte[] userSecret) {
		this.userSecret = ArrayUtils.copyOf(userSecret);
	}

	public String getUserUuid() {
		return userUuid;
	}

	public void setUserUuid(final String userUuid) {
		this.userUuid = userUuid;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(final String displayName) {
		this.displayName = displayName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public String getRealmDisplayName() {
		return realmDisplayName;
	}

	public void setRealmDisplayName(final String realmDisplayName) {
		this.realmDisplayName = realmDisplayName;
	}

	public String getRealmName() {
		return realmName;
	}

	public void setRealmName(final String realmName) {
		this.realmName = realmName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public UserRealm getUserRealm() {
		return userRealm;
	}

	public void setUserRealm(final UserRealm userRealm) {
		this.userRealm = userRealm;
	}

	public String getYubiKeyPublicId() {
		return yubiKeyPublicId;
	}

	public void setYubiKeyPublicId(final String yubiKeyPublicId) {
		this.yubiKeyPublicId = yubiKeyPublicId;
	}

	public String getYubiKeyManagementId() {
		return yubiKeyManagementId;
	}

	public void setYubiKeyManagementId(final String yubiKeyManagementId) {
		this.yubiKeyManagementId = yubiKeyManagementId;
	}

	public DateTime getYubiKeyRegistrationDate() {
		return yubiKeyRegistrationDate;
	}

	public void setYubiKeyRegistrationDate(final DateTime yubiKeyRegistrationDate) {
		this.yubiKeyRegistrationDate = yubiKeyRegistrationDate;
	}

	public GoogleOtpConfiguration getGoogleOtpConfiguration() {
		return googleOtpConfiguration;
	}

	public void setGoogleOtpConfiguration(final GoogleOtpConfiguration googleOtpConfiguration) {
		this.googleOtpConfiguration = googleOtpConfiguration;
	}

	public byte[] getU2fKeyHandle() {
		return Collections.copyArray(u2fKeyHandle);
	}

	public void setU2fKeyHandle(final byte[] u2fKeyHandle) {
		this.u2fKeyHandle = Collections.copyArray(u2fKeyHandle);
	}

	public byte[] getU2fPublicKey() {
		return Collections.copyArray(u2fPublicKey);
	}

	public void setU2fPublicKey(final byte[] u2fPublicKey) {
		this.u2fPublicKey = Collections.copyArray(u2fPublicKey);
	}

	public int getU2fCounter() {
		return u2fCounter;
	}

	public void setU2fCounter(final int u2fCounter) {
		this.u2fCounter = u2fCounter;
	}

	public DateTime getU2fRegistrationDate() {
		return u2fRegistrationDate;
	}

	public void setU2fRegistrationDate(final DateTime u2fRegistrationDate) {
		this.u2fRegistrationDate = u2fRegistrationDate;
	}

	public String getYesNoNotificationToken() {
		return yesNoNotificationToken;
	}

	public void setYesNoNotificationToken(final String yesNoNotificationToken) {
		this.yesNoNotificationToken = yesNoNotificationToken;
	}

	public NotificationType getYesNoNotificationType() {
		return yesNoNotificationType;
	}

	public void setYesNoNotificationType(final NotificationType yesNoNotificationType) {
		this.yesNoNotificationType = yesNoNotificationType;
	}

	/**
	 * A separate caller-set flag; isYesNoRegistered does not consult it.
	 */
	public boolean isYesNoNotificationTokenValid() {
		return yesNoNotificationTokenValid;
	}

	public void setYesNoNotificationTokenValid(final boolean yesNoNotificationTokenValid) {
		this.yesNoNotificationTokenValid = yesNoNotificationTokenValid;
	}

	public byte[] getYesNoKeyHandle() {
		return Collections.copyArray(yesNoKeyHandle);
	}

	public void setYesNoKeyHandle(final byte[] yesNoKeyHandle) {
		this.yesNoKeyHandle = Collections.copyArray(yesNoKeyHandle);
	}

	public byte[] getYesNoPublicKey() {
		return Collections.copyArray(yesNoPublicKey);
	}

	public void setYesNoPublicKey(final byte[] yesNoPublicKey) {
		this.yesNoPublicKey = Collections.copyArray(yesNoPublicKey);
	}

	public int getYesNoCounter() {
		return yesNoCounter;
	}

	public void setYesNoCounter(final int yesNoCounter) {
		this.yesNoCounter = yesNoCounter;
	}

	public DateTime getYesNoRegistrationDate() {
		return yesNoRegistrationDate;
	}

	public void setYesNoRegistrationDate(final DateTime yesNoRegistrationDate) {
		this.yesNoRegistrationDate = yesNoRegistrationDate;
	}

	/**
	 * Registered only when a configuration exists and its secret is non-empty; a configuration
	 * whose secret is the empty string counts as not registered.
	 */
	public boolean isGoogleOtpRegistered() {
		final GoogleOtpConfiguration googleOtpConfiguration = getGoogleOtpConfiguration();
		if (googleOtpConfiguration != null && !Strings.isNullOrEmpty(googleOtpConfiguration.getSecret())) {
			return true;
		}
		return false;
	}

	/**
	 * A public id of null or the empty string yields false; any other string, even one of spaces,
	 * yields true.
	 */
	public boolean isYubiKeyRegistered() {
		final String yubiKeyPublicId = getYubiKeyPublicId();
		return !Strings.isNullOrEmpty(yubiKeyPublicId) ? true : false;
	}

	/**
	 * Reads both arrays through their getters; if either is null or empty as judged by
	 * Arrays.isNullOrEmpty, the result is false.
	 */
	public boolean isU2fRegistered() {
		final byte[] keyHandle = getU2fKeyHandle();
		final byte[] publicKey = getU2fPublicKey();
		return !Arrays.isNullOrEmpty(keyHandle) && !Arrays.isNullOrEmpty(publicKey) ? true : false;
	}

	/**
	 * All four pieces must be present: key handle and public key non-empty, token non-empty and
	 * type non-null. A full key pair with a null type, for instance, still yields false.
	 */
	public boolean isYesNoRegistered() {
		final String notificationToken = getYesNoNotificationToken();
		final NotificationType notificationType = getYesNoNotificationType();
		final byte[] keyHandle = getYesNoKeyHandle();
		final byte[] publicKey = getYesNoPublicKey();
		return !Arrays.isNullOrEmpty(keyHandle) && !Arrays.isNullOrEmpty(publicKey)
				&& !Strings.isNullOrEmpty(notificationToken) && notificationType != null ? true : false;
	}

	/**
	 * Types without a case here reach default and count as registered, so only the four listed
	 * factors can return false. A null authenticationType throws NullPointerException at the
	 * switch.
	 */
	public boolean isAuthenticationFactorRegistered(final AuthenticationType authenticationType) {
		switch (authenticationType) {
			case GOOGLE_ONE_TIME_PASSWORD:
				return isGoogleOtpRegistered();

			case YUBIKEY:
				return isYubiKeyRegistered();

			case U2F:
				return isU2fRegistered();

			case YES_NO:
				return isYesNoRegistered();

			default:
				return true;
		}
	}

}
