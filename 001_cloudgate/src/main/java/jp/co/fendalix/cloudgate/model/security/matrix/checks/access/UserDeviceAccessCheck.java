package jp.co.fendalix.cloudgate.model.security.matrix.checks.access;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.security.enums.AccessType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;

/**
 * Holds, for each device kind, an allowed flag and a quantity, plus smartphone app and screen lock
 * flags.
 */
public class UserDeviceAccessCheck extends AccessCheck {

	/* (non-Javadoc)
	 * @see jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck#type()
	 */
	@Nonnull
	@Override
	public AccessType type() {
		return AccessType.USER_DEVICE;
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
	 * @return the pcAllowedQuantity
	 */
	public int getPcAllowedQuantity() {
		return pcAllowedQuantity;
	}

	/**
	 * @param pcAllowedQuantity the pcAllowedQuantity to set
	 */
	public void setPcAllowedQuantity(int pcAllowedQuantity) {
		this.pcAllowedQuantity = pcAllowedQuantity;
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
	 * @return the phoneAllowedQuantity
	 */
	public int getPhoneAllowedQuantity() {
		return phoneAllowedQuantity;
	}

	/**
	 * @param phoneAllowedQuantity the phoneAllowedQuantity to set
	 */
	public void setPhoneAllowedQuantity(int phoneAllowedQuantity) {
		this.phoneAllowedQuantity = phoneAllowedQuantity;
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
	 * @return the smartPhoneAllowedQuantity
	 */
	public int getSmartPhoneAllowedQuantity() {
		return smartPhoneAllowedQuantity;
	}

	/**
	 * @param smartPhoneAllowedQuantity the smartPhoneAllowedQuantity to set
	 */
	public void setSmartPhoneAllowedQuantity(int smartPhoneAllowedQuantity) {
		this.smartPhoneAllowedQuantity = smartPhoneAllowedQuantity;
	}

	/**
	 * @return the smartPhoneAppRequired
	 */
	public boolean isSmartPhoneAppRequired() {
		return smartPhoneAppRequired;
	}

	/**
	 * @param smartPhoneAppRequired the smartPhoneAppRequired to set
	 */
	public void setSmartPhoneAppRequired(boolean smartPhoneAppRequired) {
		this.smartPhoneAppRequired = smartPhoneAppRequired;
	}

	/**
	 * @return the smartPhoneScreenLockRequired
	 */
	public boolean isSmartPhoneScreenLockRequired() {
		return smartPhoneScreenLockRequired;
	}

	/**
	 * @param smartPhoneScreenLockRequired the smartPhoneScreenLockRequired to set
	 */
	public void setSmartPhoneScreenLockRequired(boolean smartPhoneScreenLockRequired) {
		this.smartPhoneScreenLockRequired = smartPhoneScreenLockRequired;
	}

	/**
	 * Returns 0 when this check is disabled, when the kind isn't allowed, or when the type isn't
	 * PC, PHONE or SMART_DEVICE. For example, smartphone allowed with quantity 3 gives 3 on an
	 * enabled check and 0 on a disabled one. A null deviceType throws NullPointerException in the
	 * switch.
	 */
	public int allowedQuantity(DeviceType deviceType) {
		switch (deviceType) {
			case PC:
				return deviceAllowedQuantity(isPcAllowed(), getPcAllowedQuantity());
			case PHONE:
				return deviceAllowedQuantity(isPhoneAllowed(), getPhoneAllowedQuantity());
			case SMART_DEVICE:
				return deviceAllowedQuantity(isSmartPhoneAllowed(), getSmartPhoneAllowedQuantity());
			default:
				return 0;
		}

	}

	/**
	 * Unlike allowedQuantity, this ignores isEnabled.
	 */
	public boolean typeAllowed(DeviceType deviceType, DeviceRegistrationType deviceRegistrationType) {
		switch (deviceType) {
			case PC:
				return isPcAllowed();
			case PHONE:
				return isPhoneAllowed();
			case SMART_DEVICE:
				// The registration type must agree with the app flag. APP_BASED passes only when
				// the app is required, and any other value, including null, passes only when it
				// isn't.
				if (isSmartPhoneAllowed()) {
					if (deviceRegistrationType == DeviceRegistrationType.APP_BASED) {
						return isSmartPhoneAppRequired();
					}
					return !isSmartPhoneAppRequired();
				}
				return false;
			default:
				return false;
		}
	}

	/**
	 * Returns the given quantity only while this check is enabled and the device is allowed, otherwise 0.
	 */
	private int deviceAllowedQuantity(boolean deviceAllowed, int deviceAllowedQuantity) {
		return isEnabled() && deviceAllowed ? deviceAllowedQuantity : 0;
	}

	private boolean pcAllowed;
	private int pcAllowedQuantity;
	private boolean phoneAllowed;
	private int phoneAllowedQuantity;
	private boolean smartPhoneAllowed;
	private int smartPhoneAllowedQuantity;
	private boolean smartPhoneAppRequired;
	private boolean smartPhoneScreenLockRequired;
	private static final long serialVersionUID = 7168255957063945305L;
}
