package jp.co.fendalix.cloudgate.model.security.matrix.checks.access;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.security.enums.AccessType;

/**
 * Holds one flag per device kind: PC, phone and smartphone. There are no quantity limits here. PC
 * and smartphone have a certificate flag, but phone has none.
 */
public class OrganizationDeviceAccessCheck extends AccessCheck {

	/* (non-Javadoc)
	 * @see jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck#type()
	 */
	@Nonnull
	@Override
	public AccessType type() {
		return AccessType.ORGANIZATION_DEVICE;
	}

	/**
	 * @return the pcAllowed
	 */
	public boolean isPcAllowed() {
		return pcAllowed;
	}

	/**
	 * @param pcAllowed the pcAllowed to set
	 */
	public void setPcAllowed(boolean pcAllowed) {
		this.pcAllowed = pcAllowed;
	}

	/**
	 * @return the pcCertificateRequired
	 */
	public boolean isPcCertificateRequired() {
		return pcCertificateRequired;
	}

	/**
	 * @param pcCertificateRequired the pcCertificateRequired to set
	 */
	public void setPcCertificateRequired(boolean pcCertificateRequired) {
		this.pcCertificateRequired = pcCertificateRequired;
	}

	/**
	 * @return the phoneAllowed
	 */
	public boolean isPhoneAllowed() {
		return phoneAllowed;
	}

	/**
	 * @param phoneAllowed the phoneAllowed to set
	 */
	public void setPhoneAllowed(boolean phoneAllowed) {
		this.phoneAllowed = phoneAllowed;
	}

	/**
	 * @return the smartPhoneAllowed
	 */
	public boolean isSmartPhoneAllowed() {
		return smartPhoneAllowed;
	}

	/**
	 * @param smartPhoneAllowed the smartPhoneAllowed to set
	 */
	public void setSmartPhoneAllowed(boolean smartPhoneAllowed) {
		this.smartPhoneAllowed = smartPhoneAllowed;
	}

	/**
	 * @return the smartPhoneCertificateRequired
	 */
	public boolean isSmartPhoneCertificateRequired() {
		return smartPhoneCertificateRequired;
	}

	/**
	 * @param smartPhoneCertificateRequired the smartPhoneCertificateRequired to set
	 */
	public void setSmartPhoneCertificateRequired(boolean smartPhoneCertificateRequired) {
		this.smartPhoneCertificateRequired = smartPhoneCertificateRequired;
	}

	/**
	 * All flags start false and stay false until set, whether through the setters or
	 * OrganizationDeviceAccessCheckBuilder.
	 */
	private boolean pcAllowed;
	private boolean pcCertificateRequired;
	private boolean phoneAllowed;
	private boolean smartPhoneAllowed;
	private boolean smartPhoneCertificateRequired;
	private static final long serialVersionUID = -4153179906030474814L;
}
