/*
 * Builds an OrganizationDeviceAccessCheck from an enabled flag, per-device permissions for PC,
 * phone and smartphone, and certificate requirements for PC and smartphone. Each build copies the
 * builder's current flags onto a new check.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder;

import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.OrganizationDeviceAccessCheck;

public final class OrganizationDeviceAccessCheckBuilder {

	private OrganizationDeviceAccessCheckBuilder() {
		// Use static factory method
	}

	public static OrganizationDeviceAccessCheckBuilder organizationDeviceAccessCheckBuilder() {
		return new OrganizationDeviceAccessCheckBuilder();
	}

	/**
	 * Every flag defaults to false, so a check built without explicit calls has all flags false.
	 * For example, enabled(true).pcAllowed(true).build() yields a check where only enabled and
	 * pcAllowed are true.
	 */
	public AccessCheck build() {
		OrganizationDeviceAccessCheck organizationDeviceAccessCheck = new OrganizationDeviceAccessCheck();
		organizationDeviceAccessCheck.setEnabled(enabled);
		organizationDeviceAccessCheck.setPcAllowed(pcAllowed);
		organizationDeviceAccessCheck.setPcCertificateRequired(pcCertificateRequired);
		organizationDeviceAccessCheck.setPhoneAllowed(phoneAllowed);
		organizationDeviceAccessCheck.setSmartPhoneAllowed(smartPhoneAllowed);
		organizationDeviceAccessCheck.setSmartPhoneCertificateRequired(smartPhoneCertificateRequired);
		return organizationDeviceAccessCheck;
	}

	/**
	 * Clears the enabled flag on this builder itself. Device flags set earlier are kept, and later
	 * builds also come out disabled.
	 */
	public AccessCheck disabled() {
		enabled(false);
		return build();
	}

	public OrganizationDeviceAccessCheckBuilder enabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public OrganizationDeviceAccessCheckBuilder pcAllowed(boolean pcAllowed) {
		this.pcAllowed = pcAllowed;
		return this;
	}

	/**
	 * Set independently of pcAllowed; the builder does not check the two flags against each other.
	 */
	public OrganizationDeviceAccessCheckBuilder pcCertificateRequired(boolean pcCertificateRequired) {
		this.pcCertificateRequired = pcCertificateRequired;
		return this;
	}

	public OrganizationDeviceAccessCheckBuilder phoneAllowed(boolean phoneAllowed) {
		this.phoneAllowed = phoneAllowed;
		return this;
	}

	public OrganizationDeviceAccessCheckBuilder smartPhoneAllowed(boolean smartPhoneAllowed) {
		this.smartPhoneAllowed = smartPhoneAllowed;
		return this;
	}

	public OrganizationDeviceAccessCheckBuilder smartPhoneCertificateRequired(boolean smartPhoneCertificateRequired) {
		this.smartPhoneCertificateRequired = smartPhoneCertificateRequired;
		return this;
	}

	private boolean enabled;
	private boolean pcAllowed;
	private boolean pcCertificateRequired;
	private boolean phoneAllowed;
	private boolean smartPhoneAllowed;
	private boolean smartPhoneCertificateRequired;
}
