/*
 * Holds one customer's settings as a flat record of 61 scalar columns plus six lists of nested
 * provider records, for use with the BatchColumn and RepeatedBatchColumn annotations from the
 * mapper package. Each scalar field carries a BatchColumn position taken from a private constant.
 * Each list carries a RepeatedBatchColumn order and the class of its elements. The six nested
 * classes repeat the same scheme, and each numbers its own columns from 0. Apart from the
 * annotations the type is plain state: its accessors read and assign fields directly, and the
 * whole object graph is Serializable.
 */
package jp.co.fendalix.cloudgate.model.batch;

import java.io.Serializable;
import java.util.List;

import jp.co.fendalix.cloudgate.model.batch.mapper.BatchColumn;
import jp.co.fendalix.cloudgate.model.batch.mapper.RepeatedBatchColumn;

/**
 * A new instance starts with false booleans, zero ints, and null Strings, Integers and lists.
 * Nothing in this class fills or checks them, so a column holds a value only after its setter or
 * some other writer assigns it.
 */
public class BatchedCustomer implements Serializable {

	/**
	 * Java serialization compares this fixed value when it reads a stream. Changing it makes
	 * BatchedCustomer streams written earlier fail with InvalidClassException. Keeping it while
	 * adding a field lets those older streams load, with the new field left at its default.
	 */
	private static final long serialVersionUID = -6836961236085061411L;

	/**
	 * The position constants run from 0 to 60 with no gap and no repeat, and exactly one field
	 * below uses each one, which gives 61 columns. For example, SERVICE_LICENSE_COUNT_POSITION is
	 * 5, so serviceLicenseCount is the sixth column when counting from 0. A new column needs a
	 * fresh constant, 61 being the next free number, plus one annotated field.
	 */
	private static final int CUSTOMER_ID_POSITION = 0;

	private static final int COMPANY_NAME_POSITION = 1;

	private static final int CONTACT_MAIL_ADDRESS_POSITION = 2;

	private static final int REGISTRATION_DATE_POSITION = 3;

	private static final int USER_LICENSE_COUNT_POSITION = 4;

	private static final int SERVICE_LICENSE_COUNT_POSITION = 5;

	private static final int RESELLER_NAME_POSITION = 6;

	private static final int SALES_REPRESENTATIVE_NAME_POSITION = 7;

	private static final int PURPOSE_POSITION = 8;

	private static final int CONTRACT_PERIOD_START_POSITION = 9;

	private static final int CONTRACT_PERIOD_END_POSITION = 10;

	/**
	 * Positions 11 to 45 are feature columns. Several come in pairs: an Active boolean followed by
	 * a count, size or text for the same feature, such as GOOGLE_MAIL_PROXY_ACTIVE at 15 and
	 * GOOGLE_MAIL_PROXY_LICENSES at 16. Others, such as 19, 20, 23 and 28, are lone booleans.
	 */
	private static final int ACCESS_HISTORY_ACTIVE_POSITION = 11;

	private static final int GROUP_BATCH_REGISTRATION_ACTIVE_POSITION = 12;

	private static final int SECURITY_PROFILE_SETTINGS_ACTIVE_POSITION = 13;

	private static final int PASSWORD_POLICY_SETTINGS_ACTIVE_POSITION = 14;

	private static final int GOOGLE_MAIL_PROXY_ACTIVE_POSITION = 15;

	private static final int GOOGLE_MAIL_PROXY_LICENSES_POSITION = 16;

	private static final int ACCESS_RESTRICTIONS_ACTIVE_POSITION = 17;

	private static final int ACCESS_RESTRICTIONS_WINDOW_SIZE_POSITION = 18;

	private static final int NEW_LOGIN_SCREEN_FLOW_POSITION = 19;

	private static final int ACTIVE_DIRECTORY_POSITION = 20;

	private static final int CONTACT_EXTERNAL_ACTIVE_POSITION = 21;

	private static final int CONTACT_EXTERNAL_LICENSES_POSITION = 22;

	private static final int API_ACCESS_ACTIVE_POSITION = 23;

	private static final int SMART_PHONE_ACCESS_ACTIVE_POSITION = 24;

	private static final int SMART_PHONE_ACCESS_LICENSES_POSITION = 25;

	private static final int CERTIFICATES_ACTIVE_POSITION = 26;

	private static final int ACTIVE_CERTIFICATE_CN_POSITION = 27;

	private static final int CHROMEBOOK_SUPPORT_ACTIVE_POSITION = 28;

	private static final int YES_NO_ACTIVE_POSITION = 29;

	private static final int YES_NO_AUTH_TIMEOUT_POSITION = 30;

	private static final int YUBIKEY_ACTIVE_POSITION = 31;

	private static final int YUBIKEY_VALIDATION_SERVER_CLIENT_ID_POSITION = 32;

	private static final int YUBIKEY_VALIDATION_SERVER_SECRET_KEY_POSITION = 33;

	private static final int YUBIKEY_USE_CUSTOM_VALIDATION_SERVERS_POSITION = 34;

	private static final int YUBIKEY_CUSTOM_VALIDATION_SERVERS_POSITION = 35;

	private static final int U2F_ACTIVE_POSITION = 36;

	private static final int OTP_ACTIVE_POSITION = 37;

	private static final int OTP_WINDOW_SIZE_POSITION = 38;

	/**
	 * The address book block runs from 39 to 45: one Active boolean at 39, an int count at 40, and
	 * five boolean switches at 41 to 45.
	 */
	private static final int ADDRESS_BOOK_ACTIVE_POSITION = 39;

	private static final int ADDRESS_BOOK_ACCOUNTS_POSITION = 40;

	private static final int ADDRESS_BOOK_INTERNAL_CONTACTS_POSITION = 41;

	private static final int ADDRESS_BOOK_EXTERNAL_CONTACTS_POSITION = 42;

	private static final int ADDRESS_BOOK_PERSONAL_CONTACTS_POSITION = 43;

	private static final int ADDRESS_BOOK_GROUPS_POSITION = 44;

	private static final int ADDRESS_BOOK_GROUP_MEMBERS_POSITION = 45;

	private static final int REPORTING_ACTIVE_POSITION = 46;

	private static final int REPORTING_ACCOUNTS_POSITION = 47;

	/**
	 * The Google block spans 48 to 60, the last thirteen scalar columns. Position 60 is the
	 * highest, so any column appended after it starts at 61.
	 */
	private static final int GOOGLE_ACTIVE_POSITION = 48;

	private static final int GOOGLE_ACCOUNTS_POSITION = 49;

	private static final int GOOGLE_ACCOUNT_ID_PATTERN_POSITION = 50;

	private static final int GOOGLE_DOMAIN_MODE_POSITION = 51;

	private static final int GOOGLE_DOMAINS_POSITION = 52;

	private static final int GOOGLE_ACCOUNT_PROVISIONING_POSITION = 53;

	private static final int GOOGLE_GROUP_PROVISIONING_POSITION = 54;

	private static final int GOOGLE_PASSWORD_SYNC_POSITION = 55;

	private static final int GOOGLE_PASSWORD_OVERWRITE_POSITION = 56;

	private static final int GOOGLE_SUSPEND_ON_DELETE_POSITION = 57;

	private static final int GOOGLE_PHOTO_AVAILABLE_POSITION = 58;

	private static final int GOOGLE_ORGANIZATIONAL_UNIT_PROVISIONING_ENABLED_POSITION = 59;

	private static final int GOOGLE_ORGANIZATIONS_PROPERTY_ENABLED_POSITION = 60;

	/**
	 * Field declaration order does not follow column order, so the position value is what ties a
	 * field to its column. Moving a declaration leaves its column unchanged, but editing the
	 * constant it names moves the column.
	 */
	@BatchColumn(position=CUSTOMER_ID_POSITION)
	private String customerId;

	@BatchColumn(position=COMPANY_NAME_POSITION)
	private String companyName;

	@BatchColumn(position=CONTACT_MAIL_ADDRESS_POSITION)
	private String contactMailAddress;

	@BatchColumn(position=REGISTRATION_DATE_POSITION)
	private String registrationDate;

	/**
	 * Primitive int columns such as this one default to 0. An object whose setter was never called
	 * therefore reads the same as one holding a real zero. Only the two boxed Integer fields
	 * further down can show "unset" as null.
	 */
	@BatchColumn(position=USER_LICENSE_COUNT_POSITION)
	private int userLicenseCount;

	@BatchColumn(position=SERVICE_LICENSE_COUNT_POSITION)
	private int serviceLicenseCount;

	@BatchColumn(position=RESELLER_NAME_POSITION)
	private String resellerName;

	@BatchColumn(position=SALES_REPRESENTATIVE_NAME_POSITION)
	private String salesRepresentativeName;

	@BatchColumn(position=PURPOSE_POSITION)
	private String purpose;

	@BatchColumn(position=CONTRACT_PERIOD_START_POSITION)
	private String contractPeriodStart;

	@BatchColumn(position=CONTRACT_PERIOD_END_POSITION)
	private String contractPeriodEnd;

	/**
	 * Boolean columns default to false. A false value can mean either that the column was set to
	 * false or that it was never assigned.
	 */
	@BatchColumn(position=ACCESS_HISTORY_ACTIVE_POSITION)
	private boolean accessHistoryActive;

	@BatchColumn(position=GROUP_BATCH_REGISTRATION_ACTIVE_POSITION)
	private boolean groupBatchRegistrationActive;

	/**
	 * Declared out of order: this field is position 21 and the next is 22, yet the two fields that
	 * follow are positions 14 and 13. Their annotation values, not their places in the source, fix
	 * where each column sits.
	 */
	@BatchColumn(position=CONTACT_EXTERNAL_ACTIVE_POSITION)
	private boolean contactExternalActive;

	@BatchColumn(position=CONTACT_EXTERNAL_LICENSES_POSITION)
	private int contactExternalLicenses;

	@BatchColumn(position=PASSWORD_POLICY_SETTINGS_ACTIVE_POSITION)
	private boolean passwordPolicySettingsActive;

	@BatchColumn(position=SECURITY_PROFILE_SETTINGS_ACTIVE_POSITION)
	private boolean securityProfileSettingsActive;

	@BatchColumn(position=ACCESS_RESTRICTIONS_ACTIVE_POSITION)
	private boolean accessRestrictionsActive;

	@BatchColumn(position=SMART_PHONE_ACCESS_ACTIVE_POSITION)
	private boolean smartPhoneAccessActive;

	@BatchColumn(position=SMART_PHONE_ACCESS_LICENSES_POSITION)
	private int smartPhoneAccessLicenses;

	@BatchColumn(position=CERTIFICATES_ACTIVE_POSITION)
	private boolean certificatesActive;

	/**
	 * The certificate column at 27 is held as one String, although the field and its accessors use
	 * the plural Cns. This class keeps the text exactly as given and does not split it.
	 */
	@BatchColumn(position=ACTIVE_CERTIFICATE_CN_POSITION)
	private String activeCertificateCns;

	@BatchColumn(position=API_ACCESS_ACTIVE_POSITION)
	private boolean apiAccessActive;

	@BatchColumn(position=CHROMEBOOK_SUPPORT_ACTIVE_POSITION)
	private boolean chromebookSupportActive;

	@BatchColumn(position=GOOGLE_MAIL_PROXY_ACTIVE_POSITION)
	private boolean googleMailProxyActive;

	@BatchColumn(position=GOOGLE_MAIL_PROXY_LICENSES_POSITION)
	private int googleMailProxyLicenses;

	@BatchColumn(position=YUBIKEY_ACTIVE_POSITION)
	private boolean yubiKeyActive;

	/**
	 * Unlike most numeric columns this one is a boxed Integer, so it can be null. A caller that
	 * unboxes getYubiKeyValidationServerClientId to int would get a NullPointerException when the
	 * column was never set.
	 */
	@BatchColumn(position=YUBIKEY_VALIDATION_SERVER_CLIENT_ID_POSITION)
	private Integer yubiKeyValidationServerClientId;

	@BatchColumn(position=YUBIKEY_VALIDATION_SERVER_SECRET_KEY_POSITION)
	private String yubiKeyValidationServerSecretKey;

	/**
	 * This field spells yubikey with a lowercase k, unlike its neighbours. Its accessors
	 * isYubikeyUseCustomValidationServers and setYubikeyUseCustomValidationServers keep that
	 * spelling, so callers must match it exactly.
	 */
	@BatchColumn(position=YUBIKEY_USE_CUSTOM_VALIDATION_SERVERS_POSITION)
	private boolean yubikeyUseCustomValidationServers;

	/**
	 * The custom validation servers for position 35 are kept as a single String next to the
	 * boolean at 34. This class applies no format to the text.
	 */
	@BatchColumn(position=YUBIKEY_CUSTOM_VALIDATION_SERVERS_POSITION)
	private String yubiKeyCustomValidationServers;

	@BatchColumn(position=U2F_ACTIVE_POSITION)
	private boolean u2fActive;

	/**
	 * Only these two outer columns carry a name attribute. Both names begin with cgAuthenticator
	 * and differ from the Java field names yesNoActive and yesNoAuthenticationTimeout. The
	 * accessors still use the field names, so the annotation name and the property name are not
	 * the same string.
	 */
	@BatchColumn(position=YES_NO_ACTIVE_POSITION, name="cgAuthenticator")
	private boolean yesNoActive;

	@BatchColumn(position=YES_NO_AUTH_TIMEOUT_POSITION, name="cgAuthenticatorAuthenticationTimeout")
	private int yesNoAuthenticationTimeout;

	@BatchColumn(position=OTP_ACTIVE_POSITION)
	private boolean otpActive;

	/**
	 * A boxed Integer like the YubiKey client id, so it may be null. It is paired with the boolean
	 * at 37 as the last two columns before the address book block.
	 */
	@BatchColumn(position=OTP_WINDOW_SIZE_POSITION)
	private Integer otpWindowSize;

	/**
	 * Column 19. The setter names its parameter newLoginScreenFlowEnabled, but it still writes
	 * this field, and the getter is isNewLoginScreenFlowActive.
	 */
	@BatchColumn(position=NEW_LOGIN_SCREEN_FLOW_POSITION)
	private boolean newLoginScreenFlowActive;

	/**
	 * Column 20. Its setter parameter is named cooperationForActiveDirectory, while the field and
	 * both accessors use activeDirectory.
	 */
	@BatchColumn(position=ACTIVE_DIRECTORY_POSITION)
	private boolean activeDirectory;

	@BatchColumn(position=ADDRESS_BOOK_ACTIVE_POSITION)
	private boolean addressBookActive;

	@BatchColumn(position=ADDRESS_BOOK_ACCOUNTS_POSITION)
	private int addressBookAccounts;

	@BatchColumn(position=ADDRESS_BOOK_INTERNAL_CONTACTS_POSITION)
	private boolean addressBookInternalContacts;

	@BatchColumn(position=ADDRESS_BOOK_EXTERNAL_CONTACTS_POSITION)
	private boolean addressBookExternalContacts;

	@BatchColumn(position=ADDRESS_BOOK_PERSONAL_CONTACTS_POSITION)
	private boolean addressBookPersonalContacts;

	@BatchColumn(position=ADDRESS_BOOK_GROUPS_POSITION)
	private boolean addressBookGroups;

	@BatchColumn(position=ADDRESS_BOOK_GROUP_MEMBERS_POSITION)
	private boolean addressBookGroupMembers;

	@BatchColumn(position=REPORTING_ACTIVE_POSITION)
	private boolean reportingActive;

	@BatchColumn(position=REPORTING_ACCOUNTS_POSITION)
	private int reportingAccounts;

	@BatchColumn(position=GOOGLE_ACTIVE_POSITION)
	private boolean googleActive;

	@BatchColumn(position=GOOGLE_ACCOUNTS_POSITION)
	private int googleAccounts;

	@BatchColumn(position=GOOGLE_ACCOUNT_ID_PATTERN_POSITION)
	private String googleAccountIdPattern;

	@BatchColumn(position=GOOGLE_DOMAIN_MODE_POSITION)
	private String googleDomainMode;

	@BatchColumn(position=GOOGLE_DOMAINS_POSITION)
	private String googleDomains;

	@BatchColumn(position=GOOGLE_ACCOUNT_PROVISIONING_POSITION)
	private boolean googleAccountProvisioning;

	@BatchColumn(position=GOOGLE_GROUP_PROVISIONING_POSITION)
	private boolean googleGroupProvisioning;

	@BatchColumn(position=GOOGLE_PASSWORD_SYNC_POSITION)
	private boolean googlePasswordSync;

	@BatchColumn(position=GOOGLE_PASSWORD_OVERWRITE_POSITION)
	private boolean googlePasswordOverwrite;

	@BatchColumn(position=GOOGLE_SUSPEND_ON_DELETE_POSITION)
	private boolean googleSuspendOnDelete;

	@BatchColumn(position=GOOGLE_PHOTO_AVAILABLE_POSITION)
	private boolean googlePhotoAvailable;

	@BatchColumn(position=GOOGLE_ORGANIZATIONAL_UNIT_PROVISIONING_ENABLED_POSITION)
	private boolean googleOrganizationalUnitProvisioningEnabled;

	@BatchColumn(position=GOOGLE_ORGANIZATIONS_PROPERTY_ENABLED_POSITION)
	private boolean googleOrganizationsPropertyEnabled;

	/**
	 * This field holds column 18, which the constant names ACCESS_RESTRICTIONS_WINDOW_SIZE, even
	 * though the field and its accessors say accessCounter. Searching by either name alone finds
	 * only half of the link.
	 */
	@BatchColumn(position=ACCESS_RESTRICTIONS_WINDOW_SIZE_POSITION)
	private int accessCounterWindowSize;

	/**
	 * The six lists carry order values 0 to 5 in declaration order. In each one the type attribute
	 * names the same nested class as the List element type, so keep the two in step when changing
	 * either. A new list would take order 6. Every list is null until its setter runs.
	 */
	@RepeatedBatchColumn(order=0, type=BatchedSalesforce.class)
	private List<BatchedSalesforce> batchedSalesforces;

	@RepeatedBatchColumn(order=1, type=BatchedOffice365.class)
	private List<BatchedOffice365> batchedOffice365s;

	@RepeatedBatchColumn(order=2, type=BatchedSaml.class)
	private List<BatchedSaml> batchedSamls;

	@RepeatedBatchColumn(order=3, type=BatchedOidc.class)
	private List<BatchedOidc> batchedOidcs;

	@RepeatedBatchColumn(order=4, type=BatchedPost.class)
	private List<BatchedPost> batchedPosts;

	@RepeatedBatchColumn(order=5, type=BatchedLink.class)
	private List<BatchedLink> batchedLinks;

	/**
	 * The accessors below are getter and setter pairs that return or assign their field directly.
	 * There is no validation, trimming, conversion or defaulting, so a null passed to a String
	 * setter is stored and later returned as null.
	 */
	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getContactMailAddress() {
		return contactMailAddress;
	}

	public void setContactMailAddress(String contactMailAddress) {
		this.contactMailAddress = contactMailAddress;
	}

	public String getRegistrationDate() {
		return registrationDate;
	}

	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}

	public int getUserLicenseCount() {
		return userLicenseCount;
	}

	public void setUserLicenseCount(int userLicenseCount) {
		this.userLicenseCount = userLicenseCount;
	}

	public int getServiceLicenseCount() {
		return serviceLicenseCount;
	}

	public void setServiceLicenseCount(int serviceLicenseCount) {
		this.serviceLicenseCount = serviceLicenseCount;
	}

	public String getResellerName() {
		return resellerName;
	}

	public void setResellerName(String resellerName) {
		this.resellerName = resellerName;
	}

	public String getSalesRepresentativeName() {
		return salesRepresentativeName;
	}

	public void setSalesRepresentativeName(String salesRepresentativeName) {
		this.salesRepresentativeName = salesRepresentativeName;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getContractPeriodStart() {
		return contractPeriodStart;
	}

	public void setContractPeriodStart(String contractPeriodStart) {
		this.contractPeriodStart = contractPeriodStart;
	}

	public String getContractPeriodEnd() {
		return contractPeriodEnd;
	}

	public void setContractPeriodEnd(String contractPeriodEnd) {
		this.contractPeriodEnd = contractPeriodEnd;
	}

	/**
	 * Boolean columns use is-prefixed getters, the JavaBeans form for primitive boolean
	 * properties. Int, Integer, String and List properties use get.
	 */
	public boolean isAccessHistoryActive() {
		return accessHistoryActive;
	}

	public void setAccessHistoryActive(boolean accessHistoryActive) {
		this.accessHistoryActive = accessHistoryActive;
	}

	public boolean isGroupBatchRegistrationActive() {
		return groupBatchRegistrationActive;
	}

	public void setGroupBatchRegistrationActive(boolean groupBatchRegistrationActive) {
		this.groupBatchRegistrationActive = groupBatchRegistrationActive;
	}

	public boolean isContactExternalActive() {
		return contactExternalActive;
	}

	public void setContactExternalActive(boolean contactExternalActive) {
		this.contactExternalActive = contactExternalActive;
	}

	public int getContactExternalLicenses() {
		return contactExternalLicenses;
	}

	public void setContactExternalLicenses(int contactExternalLicenses) {
		this.contactExternalLicenses = contactExternalLicenses;
	}

	public boolean isPasswordPolicySettingsActive() {
		return passwordPolicySettingsActive;
	}

	public void setPasswordPolicySettingsActive(boolean passwordPolicySettingsActive) {
		this.passwordPolicySettingsActive = passwordPolicySettingsActive;
	}

	public boolean isSecurityProfileSettingsActive() {
		return securityProfileSettingsActive;
	}

	public void setSecurityProfileSettingsActive(boolean securityProfileSettingsActive) {
		this.securityProfileSettingsActive = securityProfileSettingsActive;
	}

	public boolean isAccessRestrictionsActive() {
		return accessRestrictionsActive;
	}

	public void setAccessRestrictionsActive(boolean accessRestrictionsActive) {
		this.accessRestrictionsActive = accessRestrictionsActive;
	}

	public boolean isSmartPhoneAccessActive() {
		return smartPhoneAccessActive;
	}

	public void setSmartPhoneAccessActive(boolean smartPhoneAccessActive) {
		this.smartPhoneAccessActive = smartPhoneAccessActive;
	}

	public int getSmartPhoneAccessLicenses() {
		return smartPhoneAccessLicenses;
	}

	public void setSmartPhoneAccessLicenses(int smartPhoneAccessLicenses) {
		this.smartPhoneAccessLicenses = smartPhoneAccessLicenses;
	}

	public boolean isCertificatesActive() {
		return certificatesActive;
	}

	public void setCertificatesActive(boolean certificatesActive) {
		this.certificatesActive = certificatesActive;
	}

	public String getActiveCertificateCns() {
		return activeCertificateCns;
	}

	public void setActiveCertificateCns(String activeCertificateCns) {
		this.activeCertificateCns = activeCertificateCns;
	}

	public boolean isChromebookSupportActive() {
		return chromebookSupportActive;
	}

	public void setChromebookSupportActive(boolean chromebookSupportActive) {
		this.chromebookSupportActive = chromebookSupportActive;
	}

	public boolean isGoogleMailProxyActive() {
		return googleMailProxyActive;
	}

	public void setGoogleMailProxyActive(boolean googleMailProxyActive) {
		this.googleMailProxyActive = googleMailProxyActive;
	}

	public int getGoogleMailProxyLicenses() {
		return googleMailProxyLicenses;
	}

	public void setGoogleMailProxyLicenses(int googleMailProxyLicenses) {
		this.googleMailProxyLicenses = googleMailProxyLicenses;
	}

	public boolean isYubiKeyActive() {
		return yubiKeyActive;
	}

	public void setYubiKeyActive(boolean yubiKeyActive) {
		this.yubiKeyActive = yubiKeyActive;
	}

	public String getYubiKeyValidationServerSecretKey() {
		return yubiKeyValidationServerSecretKey;
	}

	public void setYubiKeyValidationServerSecretKey(String yubiKeyValidationServerSecretKey) {
		this.yubiKeyValidationServerSecretKey = yubiKeyValidationServerSecretKey;
	}

	/**
	 * Returns the boxed value unchanged, including null when the column was never assigned.
	 */
	public Integer getYubiKeyValidationServerClientId() {
		return yubiKeyValidationServerClientId;
	}

	public void setYubiKeyValidationServerClientId(Integer yubiKeyValidationServerClientId) {
		this.yubiKeyValidationServerClientId = yubiKeyValidationServerClientId;
	}

	public boolean isYubikeyUseCustomValidationServers() {
		return yubikeyUseCustomValidationServers;
	}

	public void setYubikeyUseCustomValidationServers(boolean yubikeyUseCustomValidationServers) {
		this.yubikeyUseCustomValidationServers = yubikeyUseCustomValidationServers;
	}

	public String getYubiKeyCustomValidationServers() {
		return yubiKeyCustomValidationServers;
	}

	public void setYubiKeyCustomValidationServers(String yubiKeyCustomValidationServers) {
		this.yubiKeyCustomValidationServers = yubiKeyCustomValidationServers;
	}

	public boolean isU2fActive() {
		return u2fActive;
	}

	public void setU2fActive(boolean u2fActive) {
		this.u2fActive = u2fActive;
	}

	public boolean isYesNoActive() {
		return yesNoActive;
	}

	public void setYesNoActive(boolean yesNoActive) {
		this.yesNoActive = yesNoActive;
	}

	/**
	 * Here the setter comes before its getter. Accessor order in the source has no effect on the
	 * columns, which the field annotations alone define.
	 */
	public void setYesNoAuthenticationTimeout(int yesNoAuthenticationTimeout) {
		this.yesNoAuthenticationTimeout = yesNoAuthenticationTimeout;
	}

	public int getYesNoAuthenticationTimeout() {
		return yesNoAuthenticationTimeout;
	}

	public boolean isOtpActive() {
		return otpActive;
	}

	public void setOtpActive(boolean otpActive) {
		this.otpActive = otpActive;
	}

	/**
	 * Returns the boxed window size unchanged, which may be null, unlike the int window size
	 * returned by getAccessCounterWindowSize.
	 */
	public Integer getOtpWindowSize() {
		return otpWindowSize;
	}

	public void setOtpWindowSize(Integer otpWindowSize) {
		this.otpWindowSize = otpWindowSize;
	}

	public boolean isNewLoginScreenFlowActive() {
		return newLoginScreenFlowActive;
	}

	/**
	 * Takes a value under the name newLoginScreenFlowEnabled and writes it to
	 * newLoginScreenFlowActive. Both names refer to the same column, 19.
	 */
	public void setNewLoginScreenFlowActive(boolean newLoginScreenFlowEnabled) {
		this.newLoginScreenFlowActive = newLoginScreenFlowEnabled;
	}

	public boolean isActiveDirectory() {
		return activeDirectory;
	}

	/**
	 * The parameter is named cooperationForActiveDirectory, but it is assigned to activeDirectory,
	 * the column at position 20.
	 */
	public void setActiveDirectory(boolean cooperationForActiveDirectory) {
		this.activeDirectory = cooperationForActiveDirectory;
	}

	public boolean isAddressBookActive() {
		return addressBookActive;
	}

	public void setAddressBookActive(boolean addressBookActive) {
		this.addressBookActive = addressBookActive;
	}

	public boolean isAddressBookInternalContacts() {
		return addressBookInternalContacts;
	}

	public void setAddressBookInternalContacts(boolean addressBookInternalContacts) {
		this.addressBookInternalContacts = addressBookInternalContacts;
	}

	public boolean isAddressBookExternalContacts() {
		return addressBookExternalContacts;
	}

	public void setAddressBookExternalContacts(boolean addressBookExternalContacts) {
		this.addressBookExternalContacts = addressBookExternalContacts;
	}

	public boolean isAddressBookPersonalContacts() {
		return addressBookPersonalContacts;
	}

	public void setAddressBookPersonalContacts(boolean addressBookPersonalContacts) {
		this.addressBookPersonalContacts = addressBookPersonalContacts;
	}

	public boolean isAddressBookGroups() {
		return addressBookGroups;
	}

	public void setAddressBookGroups(boolean addressBookGroups) {
		this.addressBookGroups = addressBookGroups;
	}

	public boolean isAddressBookGroupMembers() {
		return addressBookGroupMembers;
	}

	public void setAddressBookGroupMembers(boolean addressBookGroupMembers) {
		this.addressBookGroupMembers = addressBookGroupMembers;
	}

	public boolean isReportingActive() {
		return reportingActive;
	}

	public void setReportingActive(boolean reportingActive) {
		this.reportingActive = reportingActive;
	}

	public boolean isGoogleActive() {
		return googleActive;
	}

	public void setGoogleActive(boolean googleActive) {
		this.googleActive = googleActive;
	}

	public String getGoogleAccountIdPattern() {
		return googleAccountIdPattern;
	}

	public void setGoogleAccountIdPattern(String googleAccountIdPattern) {
		this.googleAccountIdPattern = googleAccountIdPattern;
	}

	public String getGoogleDomainMode() {
		return googleDomainMode;
	}

	public void setGoogleDomainMode(String googleDomainMode) {
		this.googleDomainMode = googleDomainMode;
	}

	public String getGoogleDomains() {
		return googleDomains;
	}

	public void setGoogleDomains(String googleDomains) {
		this.googleDomains = googleDomains;
	}

	public boolean isGoogleAccountProvisioning() {
		return googleAccountProvisioning;
	}

	public void setGoogleAccountProvisioning(boolean googleAccountProvisioning) {
		this.googleAccountProvisioning = googleAccountProvisioning;
	}

	public boolean isGooglePasswordSync() {
		return googlePasswordSync;
	}

	public void setGooglePasswordSync(boolean googlePasswordSync) {
		this.googlePasswordSync = googlePasswordSync;
	}

	public boolean isGooglePasswordOverwrite() {
		return googlePasswordOverwrite;
	}

	public void setGooglePasswordOverwrite(boolean googlePasswordOverwrite) {
		this.googlePasswordOverwrite = googlePasswordOverwrite;
	}

	public boolean isGoogleSuspendOnDelete() {
		return googleSuspendOnDelete;
	}

	public void setGoogleSuspendOnDelete(boolean googleSuspendOnDelete) {
		this.googleSuspendOnDelete = googleSuspendOnDelete;
	}

	public boolean isGooglePhotoAvailable() {
		return googlePhotoAvailable;
	}

	public void setGooglePhotoAvailable(boolean googlePhotoAvailable) {
		this.googlePhotoAvailable = googlePhotoAvailable;
	}

	public boolean isGoogleOrganizationalUnitProvisioningEnabled() {
		return googleOrganizationalUnitProvisioningEnabled;
	}

	public void setGoogleOrganizationalUnitProvisioningEnabled(boolean googleOrganizationalUnitProvisioningEnabled) {
		this.googleOrganizationalUnitProvisioningEnabled = googleOrganizationalUnitProvisioningEnabled;
	}

	public boolean isGoogleOrganizationsPropertyEnabled() {
		return googleOrganizationsPropertyEnabled;
	}

	public void setGoogleOrganizationsPropertyEnabled(boolean googleOrganizationsPropertyEnabled) {
		this.googleOrganizationsPropertyEnabled = googleOrganizationsPropertyEnabled;
	}

	/**
	 * Reads column 18, the access-restrictions window size, under the accessCounter name. The
	 * setter below takes a parameter named accessRestrictionsWindowSize and stores it into this
	 * same field.
	 */
	public int getAccessCounterWindowSize() {
		return accessCounterWindowSize;
	}

	public void setAccessCounterWindowSize(int accessRestrictionsWindowSize) {
		this.accessCounterWindowSize = accessRestrictionsWindowSize;
	}

	/**
	 * Returns the stored list itself, not a copy. Adding or removing entries through it changes
	 * this customer's Salesforce records. It returns null until setBatchedSalesforces is called.
	 */
	public List<BatchedSalesforce> getBatchedSalesforces() {
		return batchedSalesforces;
	}

	/**
	 * Stores the caller's list reference as is. Later changes the caller makes to that list show
	 * through this object, and a null argument clears it.
	 */
	public void setBatchedSalesforces(List<BatchedSalesforce> batchedSalesforces) {
		this.batchedSalesforces = batchedSalesforces;
	}

	public List<BatchedOffice365> getBatchedOffice365s() {
		return batchedOffice365s;
	}

	public void setBatchedOffice365s(List<BatchedOffice365> batchedOffice365s) {
		this.batchedOffice365s = batchedOffice365s;
	}

	/**
	 * Like the other list getters, this hands out the stored reference, so callers share the list
	 * of link entries with this object.
	 */
	public List<BatchedLink> getBatchedLinks() {
		return batchedLinks;
	}

	public void setBatchedLinks(List<BatchedLink> batchedLinks) {
		this.batchedLinks = batchedLinks;
	}

	/**
	 * The address book count accessors sit here, away from the address book boolean accessors
	 * above. The field itself is the int column at position 40 and defaults to 0.
	 */
	public int getAddressBookAccounts() {
		return addressBookAccounts;
	}

	public void setAddressBookAccounts(int addressBookAccounts) {
		this.addressBookAccounts = addressBookAccounts;
	}

	public int getReportingAccounts() {
		return reportingAccounts;
	}

	public void setReportingAccounts(int reportingAccounts) {
		this.reportingAccounts = reportingAccounts;
	}

	public int getGoogleAccounts() {
		return googleAccounts;
	}

	public void setGoogleAccounts(int googleAccounts) {
		this.googleAccounts = googleAccounts;
	}

	public boolean isApiAccessActive() {
		return apiAccessActive;
	}

	public void setApiAccessActive(boolean apiAccessActive) {
		this.apiAccessActive = apiAccessActive;
	}

	/**
	 * Returns the post list at order 4. It is null until set, and it is the same list object
	 * passed to setBatchedPosts.
	 */
	public List<BatchedPost> getBatchedPosts() {
		return batchedPosts;
	}

	public void setBatchedPosts(List<BatchedPost> batchedPosts) {
		this.batchedPosts = batchedPosts;
	}

	public List<BatchedOidc> getBatchedOidcs() {
		return batchedOidcs;
	}

	public void setBatchedOidcs(List<BatchedOidc> batchedOidcs) {
		this.batchedOidcs = batchedOidcs;
	}

	/**
	 * Returns the shared list of SAML entries at order 2, or null if setBatchedSamls was never
	 * called.
	 */
	public List<BatchedSaml> getBatchedSamls() {
		return batchedSamls;
	}

	public void setBatchedSamls(List<BatchedSaml> batchedSamls) {
		this.batchedSamls = batchedSamls;
	}

	/**
	 * Reads the Google group provisioning switch at position 54. Its accessors come last in the
	 * class, after the list accessors, but the source order does not affect the column.
	 */
	public boolean isGoogleGroupProvisioning() {
		return googleGroupProvisioning;
	}

	public void setGoogleGroupProvisioning(boolean googleGroupProvisioning) {
		this.googleGroupProvisioning = googleGroupProvisioning;
	}

	/**
	 * One entry of the Salesforce list at order 0. Every nested type shares the layout name 0,
	 * active 1, accounts 2, account id pattern 3 and provisioning 4. Salesforce adds one more
	 * column, the account profile name at 5. These positions count within one entry, not within
	 * the outer 61 columns.
	 */
	public static final class BatchedSalesforce implements Serializable {

		/**
		 * Each nested class is Serializable with its own serialVersionUID because the outer lists
		 * hold its instances. Java serialization of a list fails with NotSerializableException on
		 * any element that is not serializable.
		 */
		private static final long serialVersionUID = -8727170374128355575L;

		/**
		 * Salesforce positions run 0 to 5 with no gap. A new Salesforce column would take 6 and
		 * would not touch the outer numbering.
		 */
		private static final int SALESFORCE_NAME_POSITION = 0;

		private static final int SALESFORCE_ACTIVE_POSITION = 1;

		private static final int SALESFORCE_ACCOUNTS_POSITION = 2;

		private static final int SALESFORCE_ACCOUNT_ID_PATTERN_POSITION = 3;

		private static final int SALESFORCE_PROVISIONING_POSITION = 4;

		private static final int SALESFORCE_ACCOUNT_PROFILE_NAME_POSITION = 5;

		/**
		 * The name column at position 0 comes first in every nested type, ahead of the active flag
		 * at 1.
		 */
		@BatchColumn(position=SALESFORCE_NAME_POSITION)
		private String salesforceProviderName;

		@BatchColumn(position=SALESFORCE_ACTIVE_POSITION)
		private boolean salesforceActive;

		/**
		 * An int count that defaults to 0, like the account counts in the other nested types.
		 */
		@BatchColumn(position=SALESFORCE_ACCOUNTS_POSITION)
		private int salesforceAccounts;

		@BatchColumn(position=SALESFORCE_ACCOUNT_ID_PATTERN_POSITION)
		private String salesforceAccountIdPattern;

		@BatchColumn(position=SALESFORCE_PROVISIONING_POSITION)
		private boolean salesforceProvisioning;

		@BatchColumn(position=SALESFORCE_ACCOUNT_PROFILE_NAME_POSITION)
		private String salesforceAccountProfileName;

		/**
		 * These accessors return or assign fields directly, as in the outer class. Their order in
		 * the source differs from the column order.
		 */
		public boolean isSalesforceActive() {
			return salesforceActive;
		}

		public void setSalesforceActive(boolean salesforceActive) {
			this.salesforceActive = salesforceActive;
		}

		public String getSalesforceAccountIdPattern() {
			return salesforceAccountIdPattern;
		}

		public void setSalesforceAccountIdPattern(String salesforceAccountIdPattern) {
			this.salesforceAccountIdPattern = salesforceAccountIdPattern;
		}

		public boolean isSalesforceProvisioning() {
			return salesforceProvisioning;
		}

		public void setSalesforceProvisioning(boolean salesforceProvisioning) {
			this.salesforceProvisioning = salesforceProvisioning;
		}

		public String getSalesforceAccountProfileName() {
			return salesforceAccountProfileName;
		}

		public void setSalesforceAccountProfileName(String salesforceAccountProfileName) {
			this.salesforceAccountProfileName = salesforceAccountProfileName;
		}

		public void setSalesforceProviderName(String salesforceProviderName) {
			this.salesforceProviderName = salesforceProviderName;
		}

		public String getSalesforceProviderName() {
			return salesforceProviderName;
		}

		/**
		 * Returns the account count for this one Salesforce entry. Each list element keeps its own
		 * count.
		 */
		public int getSalesforceAccounts() {
			return salesforceAccounts;
		}

		public void setSalesforceAccounts(int salesforceAccounts) {
			this.salesforceAccounts = salesforceAccounts;
		}

	}

	/**
	 * One entry of the Office 365 list at order 1. After the shared five columns it has two more
	 * booleans, license provisioning at 5 and suspend on delete at 6, for seven columns numbered 0
	 * to 6.
	 */
	public static final class BatchedOffice365 implements Serializable {

		private static final long serialVersionUID = -1262065235770101264L;

		private static final int OFFICE_365_NAME_POSITION = 0;

		private static final int OFFICE_365_ACTIVE_POSITION = 1;

		private static final int OFFICE_365_ACCOUNTS_POSITION = 2;

		private static final int OFFICE_365_ACCOUNT_ID_PATTERN_POSITION = 3;

		private static final int OFFICE_365_PROVISIONING_POSITION = 4;

		private static final int OFFICE_365_LICENSE_PROVISIONING_POSITION = 5;

		private static final int OFFICE_365_SUSPEND_ON_DELETE_POSITION = 6;

		@BatchColumn(position=OFFICE_365_NAME_POSITION)
		private String office365ProviderName;

		@BatchColumn(position=OFFICE_365_ACTIVE_POSITION)
		private boolean office365Active;

		@BatchColumn(position=OFFICE_365_ACCOUNTS_POSITION)
		private int office365Accounts;

		@BatchColumn(position=OFFICE_365_ACCOUNT_ID_PATTERN_POSITION)
		private String office365AccountIdPattern;

		/**
		 * This is the only nested column with a name attribute. Its name,
		 * office365AccountProvisioning, differs from the field office365Provisioning, and the
		 * accessors isOffice365Provisioning and setOffice365Provisioning follow the field name.
		 */
		@BatchColumn(position=OFFICE_365_PROVISIONING_POSITION, name="office365AccountProvisioning")
		private boolean office365Provisioning;

		/**
		 * Position 5 here is Office 365 specific. The same number holds the account profile name
		 * in BatchedSalesforce, because positions restart in each nested type.
		 */
		@BatchColumn(position=OFFICE_365_LICENSE_PROVISIONING_POSITION)
		private boolean office365LicenseProvisioning;

		@BatchColumn(position=OFFICE_365_SUSPEND_ON_DELETE_POSITION)
		private boolean office365SuspendOnDelete;

		public String getOffice365ProviderName() {
			return office365ProviderName;
		}

		public void setOffice365ProviderName(String office365ProviderName) {
			this.office365ProviderName = office365ProviderName;
		}

		public boolean isOffice365Active() {
			return office365Active;
		}

		public void setOffice365Active(boolean office365Active) {
			this.office365Active = office365Active;
		}

		public String getOffice365AccountIdPattern() {
			return office365AccountIdPattern;
		}

		public void setOffice365AccountIdPattern(String office365AccountIdPattern) {
			this.office365AccountIdPattern = office365AccountIdPattern;
		}

		public boolean isOffice365Provisioning() {
			return office365Provisioning;
		}

		public void setOffice365Provisioning(boolean office365Provisioning) {
			this.office365Provisioning = office365Provisioning;
		}

		/**
		 * Returns this entry's account count, 0 when it was never set.
		 */
		public int getOffice365Accounts() {
			return office365Accounts;
		}

		public void setOffice365Accounts(int office365Accounts) {
			this.office365Accounts = office365Accounts;
		}

		public boolean isOffice365LicenseProvisioning() {
			return office365LicenseProvisioning;
		}

		public void setOffice365LicenseProvisioning(boolean office365LicenseProvisioning) {
			this.office365LicenseProvisioning = office365LicenseProvisioning;
		}

		/**
		 * Reads the column at position 6, the last Office 365 column and the highest position in
		 * any nested type.
		 */
		public boolean isOffice365SuspendOnDelete() {
			return office365SuspendOnDelete;
		}

		public void setOffice365SuspendOnDelete(boolean office365SuspendOnDelete) {
			this.office365SuspendOnDelete = office365SuspendOnDelete;
		}

	}

	/**
	 * One entry of the SAML list at order 2. It has exactly the shared five columns, 0 to 4, and
	 * no extras.
	 */
	public static final class BatchedSaml implements Serializable {

		private static final long serialVersionUID = 7465387849957494527L;

		private static final int SAML_NAME_POSITION = 0;

		private static final int SAML_ACTIVE_POSITION = 1;

		private static final int SAML_ACCOUNTS_POSITION = 2;

		private static final int SAML_ACCOUNT_ID_PATTERN_POSITION = 3;

		private static final int SAML_PROVISIONING_POSITION = 4;

		/**
		 * Each SAML entry carries its own provider name at 0, so one customer can hold several
		 * SAML entries that differ by name and settings.
		 */
		@BatchColumn(position=SAML_NAME_POSITION)
		private String samlProviderName;

		@BatchColumn(position=SAML_ACTIVE_POSITION)
		private boolean samlActive;

		@BatchColumn(position=SAML_ACCOUNTS_POSITION)
		private int samlAccounts;

		@BatchColumn(position=SAML_ACCOUNT_ID_PATTERN_POSITION)
		private String samlAccountIdPattern;

		@BatchColumn(position=SAML_PROVISIONING_POSITION)
		private boolean samlProvisioning;

		/**
		 * These accessors assign and return fields directly. A null provider name or pattern
		 * passed in is kept as null.
		 */
		public boolean isSamlActive() {
			return samlActive;
		}

		public void setSamlActive(boolean samlActive) {
			this.samlActive = samlActive;
		}

		public boolean isSamlProvisioning() {
			return samlProvisioning;
		}

		public void setSamlProvisioning(boolean samlProvisioning) {
			this.samlProvisioning = samlProvisioning;
		}

		public void setSamlProviderName(String samlProviderName) {
			this.samlProviderName = samlProviderName;
		}

		public String getSamlProviderName() {
			return samlProviderName;
		}

		public void setSamlAccountIdPattern(String samlAccountIdPattern) {
			this.samlAccountIdPattern = samlAccountIdPattern;
		}

		public String getSamlAccountIdPattern() {
			return samlAccountIdPattern;
		}

		/**
		 * Returns this SAML entry's account count, an int column at position 2 that defaults to 0.
		 */
		public int getSamlAccounts() {
			return samlAccounts;
		}

		public void setSamlAccounts(int samlAccounts) {
			this.samlAccounts = samlAccounts;
		}

	}

	/**
	 * One entry of the OIDC list at order 3. It has the same five-column layout, 0 to 4, as the
	 * SAML, post and link types.
	 */
	public static final class BatchedOidc implements Serializable {

		private static final long serialVersionUID = 4568299595390880106L;

		private static final int OIDC_NAME_POSITION = 0;

		private static final int OIDC_ACTIVE_POSITION = 1;

		private static final int OIDC_ACCOUNTS_POSITION = 2;

		private static final int OIDC_ACCOUNT_ID_PATTERN_POSITION = 3;

		private static final int OIDC_PROVISIONING_POSITION = 4;

		/**
		 * The field names differ from the SAML type only by prefix, while the positions match one
		 * to one, so these four types can be read with the same column numbers.
		 */
		@BatchColumn(position=OIDC_NAME_POSITION)
		private String oidcProviderName;

		@BatchColumn(position=OIDC_ACTIVE_POSITION)
		private boolean oidcActive;

		@BatchColumn(position=OIDC_ACCOUNTS_POSITION)
		private int oidcAccounts;

		@BatchColumn(position=OIDC_ACCOUNT_ID_PATTERN_POSITION)
		private String oidcAccountIdPattern;

		@BatchColumn(position=OIDC_PROVISIONING_POSITION)
		private boolean oidcProvisioning;

		/**
		 * These accessors work as in the other nested types: a direct read or assignment with no
		 * checks.
		 */
		public boolean isOidcActive() {
			return oidcActive;
		}

		public void setOidcActive(boolean oidcActive) {
			this.oidcActive = oidcActive;
		}

		public boolean isOidcProvisioning() {
			return oidcProvisioning;
		}

		public void setOidcProvisioning(boolean oidcProvisioning) {
			this.oidcProvisioning = oidcProvisioning;
		}

		public void setOidcProviderName(String oidcProviderName) {
			this.oidcProviderName = oidcProviderName;
		}

		public String getOidcProviderName() {
			return oidcProviderName;
		}

		public void setOidcAccountIdPattern(String oidcAccountIdPattern) {
			this.oidcAccountIdPattern = oidcAccountIdPattern;
		}

		public String getOidcAccountIdPattern() {
			return oidcAccountIdPattern;
		}

		/**
		 * Returns the OIDC account count, 0 when unset, taken from column 2 of this entry.
		 */
		public int getOidcAccounts() {
			return oidcAccounts;
		}

		public void setOidcAccounts(int oidcAccounts) {
			this.oidcAccounts = oidcAccounts;
		}

	}

	/**
	 * One entry of the post list at order 4, with the shared five columns numbered 0 to 4.
	 */
	public static final class BatchedPost implements Serializable {

		private static final long serialVersionUID = 7714754597402518718L;

		private static final int POST_NAME_POSITION = 0;

		private static final int POST_ACTIVE_POSITION = 1;

		private static final int POST_ACCOUNTS_POSITION = 2;

		private static final int POST_ACCOUNT_ID_PATTERN_POSITION = 3;

		private static final int POST_PROVISIONING_POSITION = 4;

		/**
		 * The provider name at 0 is a String and may be null. Nothing here requires a value or
		 * compares it with other entries.
		 */
		@BatchColumn(position=POST_NAME_POSITION)
		private String postProviderName;

		@BatchColumn(position=POST_ACTIVE_POSITION)
		private boolean postActive;

		@BatchColumn(position=POST_ACCOUNTS_POSITION)
		private int postAccounts;

		@BatchColumn(position=POST_ACCOUNT_ID_PATTERN_POSITION)
		private String postAccountIdPattern;

		@BatchColumn(position=POST_PROVISIONING_POSITION)
		private boolean postProvisioning;

		/**
		 * The active and provisioning flags are separate booleans at 1 and 4, and this class does
		 * not link one to the other.
		 */
		public boolean isPostActive() {
			return postActive;
		}

		public void setPostActive(boolean postActive) {
			this.postActive = postActive;
		}

		public boolean isPostProvisioning() {
			return postProvisioning;
		}

		public void setPostProvisioning(boolean postProvisioning) {
			this.postProvisioning = postProvisioning;
		}

		public void setPostProviderName(String postProviderName) {
			this.postProviderName = postProviderName;
		}

		public String getPostProviderName() {
			return postProviderName;
		}

		public void setPostAccountIdPattern(String postAccountIdPattern) {
			this.postAccountIdPattern = postAccountIdPattern;
		}

		public String getPostAccountIdPattern() {
			return postAccountIdPattern;
		}

		/**
		 * Returns the post account count stored at position 2, defaulting to 0.
		 */
		public int getPostAccounts() {
			return postAccounts;
		}

		public void setPostAccounts(int postAccounts) {
			this.postAccounts = postAccounts;
		}

	}

	/**
	 * One entry of the link list at order 5, the last of the six lists, with the shared five
	 * columns numbered 0 to 4.
	 */
	public static final class BatchedLink implements Serializable {

		private static final long serialVersionUID = -5192887699707261792L;

		private static final int LINK_NAME_POSITION = 0;

		private static final int LINK_ACTIVE_POSITION = 1;

		private static final int LINK_ACCOUNTS_POSITION = 2;

		private static final int LINK_ACCOUNT_ID_PATTERN_POSITION = 3;

		private static final int LINK_PROVISIONING_POSITION = 4;

		/**
		 * The link positions mirror those of the SAML, OIDC and post types, so column 3 here is
		 * the account id pattern, just as it is in each of them.
		 */
		@BatchColumn(position=LINK_NAME_POSITION)
		private String linkProviderName;

		@BatchColumn(position=LINK_ACTIVE_POSITION)
		private boolean linkActive;

		@BatchColumn(position=LINK_ACCOUNTS_POSITION)
		private int linkAccounts;

		@BatchColumn(position=LINK_ACCOUNT_ID_PATTERN_POSITION)
		private String linkAccountIdPattern;

		@BatchColumn(position=LINK_PROVISIONING_POSITION)
		private boolean linkProvisioning;

		/**
		 * These accessors follow the same pattern: direct field reads and writes, with is for
		 * booleans and get for the rest.
		 */
		public boolean isLinkActive() {
			return linkActive;
		}

		public void setLinkActive(boolean linkActive) {
			this.linkActive = linkActive;
		}

		public boolean isLinkProvisioning() {
			return linkProvisioning;
		}

		public void setLinkProvisioning(boolean linkProvisioning) {
			this.linkProvisioning = linkProvisioning;
		}

		/**
		 * Stores the link provider name as given, including null, for column 0 of this entry.
		 */
		public void setLinkProviderName(String linkProviderName) {
			this.linkProviderName = linkProviderName;
		}

		public String getLinkProviderName() {
			return linkProviderName;
		}

		public void setLinkAccountIdPattern(String linkAccountIdPattern) {
			this.linkAccountIdPattern = linkAccountIdPattern;
		}

		public String getLinkAccountIdPattern() {
			return linkAccountIdPattern;
		}

		/**
		 * Returns the link account count at position 2. Like every int column in this file, it
		 * reads 0 until a setter assigns it.
		 */
		public int getLinkAccounts() {
			return linkAccounts;
		}

		public void setLinkAccounts(int linkAccounts) {
			this.linkAccounts = linkAccounts;
		}

	}

}
