/*
 * Checks when a user counts as having registered a second factor, and how UserDevices splits a
 * user's devices. The first two tests fill in factor data one piece at a time on User and
 * FederationUser and assert the moment each factor becomes registered. The third test builds a
 * Guava Multimap of devices keyed by DeviceType, hands it to UserDevices, and checks the views by
 * type, by activity and by registration type.
 */
package jp.co.fendalix.cloudgate.model.organization.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import jp.co.fendalix.cloudgate.model.organization.entity.Device;
import jp.co.fendalix.cloudgate.model.organization.entity.GoogleOtpConfiguration;
import jp.co.fendalix.cloudgate.model.organization.entity.User;
import jp.co.fendalix.cloudgate.model.otp.enums.NotificationType;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;

import org.junit.Test;

/**
 * Which second factors a user has registered, and a user's devices grouped by type.
 */
public class UserViewModelsTest {

	@Test
	public void aUserWithAKeyHandleAndAPublicKeyHasU2f() {
		// U2F needs both pieces of key material: a key handle alone leaves the user unregistered,
		// and adding the public key registers it.
		final User user = new User();
		user.setU2fKeyHandle(new byte[] {1});
		assertFalse(user.isU2fRegistered());
		user.setU2fPublicKey(new byte[] {2});
		assertTrue(user.isU2fRegistered());
	}

	@Test
	public void federationUserFactorsAreRegisteredOnlyWithTheirData() {
		// Every factor is given partial data. The U2F arrays are set but empty, the Google OTP
		// configuration has no secret, and YES_NO has a key handle, a public key and a token but
		// no notification type. With that data, none of the four factors counts as registered.
		final FederationUser user = new FederationUser();
		user.setU2fKeyHandle(new byte[0]);
		user.setU2fPublicKey(new byte[0]);
		user.setGoogleOtpConfiguration(new GoogleOtpConfiguration());
		user.setYesNoKeyHandle(new byte[] {1});
		user.setYesNoPublicKey(new byte[] {2});
		user.setYesNoNotificationToken("token");
		for (final AuthenticationType type : new AuthenticationType[] {AuthenticationType.U2F,
				AuthenticationType.GOOGLE_ONE_TIME_PASSWORD, AuthenticationType.YUBIKEY, AuthenticationType.YES_NO}) {
			assertFalse(type.name(), user.isAuthenticationFactorRegistered(type));
		}
		// the password needs no registration
		assertTrue(user.isAuthenticationFactorRegistered(AuthenticationType.PASSWORD));

		// Each factor's missing piece is now supplied: non-empty U2F bytes, an OTP secret, a
		// YubiKey public id, and a YES_NO notification type.
		user.setU2fKeyHandle(new byte[] {1});
		user.setU2fPublicKey(new byte[] {2});
		user.getGoogleOtpConfiguration().setSecret("SECRET");
		user.setYubiKeyPublicId("cccccc");
		user.setYesNoNotificationType(NotificationType.GCM);
		// Loops over every AuthenticationType value, not the fixed list above. PASSWORD and any
		// constant added to the enum later are therefore covered, and FederationUser must answer
		// true for each of them.
		for (final AuthenticationType type : AuthenticationType.values()) {
			assertTrue(type.name(), user.isAuthenticationFactorRegistered(type));
		}
	}

	@Test
	public void devicesAreGroupedByTypeAndActivity() {
		// Four devices. There are two cert-based PCs (one active), one active browser-based PC and
		// one inactive app-based smart device. That gives 3 PCs, 2 active PCs (activePc and
		// activeBrowserPc), 1 smart device, no active smart device and no phone devices.
		final Device activePc = device(DeviceType.PC, DeviceRegistrationType.CERT_BASED, true);
		final Device inactivePc = device(DeviceType.PC, DeviceRegistrationType.CERT_BASED, false);
		final Device activeBrowserPc = device(DeviceType.PC, DeviceRegistrationType.BROWSER_BASED, true);
		final Device smartDevice = device(DeviceType.SMART_DEVICE, DeviceRegistrationType.APP_BASED, false);
		final Multimap<DeviceType, Device> devices = ArrayListMultimap.create();
		for (final Device device : new Device[] {activePc, inactivePc, activeBrowserPc, smartDevice}) {
			devices.put(device.getDeviceType(), device);
		}
		final UserDevices userDevices = new UserDevices(devices);

		assertEquals(3, userDevices.getPcDevices().size());
		assertEquals(2, userDevices.getActivePcDevices().size());
		assertEquals(1, userDevices.getSmartPhoneDevices().size());
		assertTrue(userDevices.getActiveSmartPhoneDevices().isEmpty());
		assertTrue(userDevices.getPhoneDevices().isEmpty());
		assertEquals(2, userDevices.getActiveDevices(DeviceType.PC).size());
		// Narrowing by registration type leaves only activePc. assertSame shows that the same
		// instance put in the multimap comes back, not a copy. A null registration type gives null
		// rather than an empty list.
		assertEquals(1, userDevices.getActiveDevices(DeviceType.PC, DeviceRegistrationType.CERT_BASED).size());
		assertSame(activePc, userDevices.getActiveDevices(DeviceType.PC, DeviceRegistrationType.CERT_BASED).get(0));
		assertNull(userDevices.getActiveDevices(DeviceType.PC, null));
	}

	/**
	 * Builds an unsaved Device with only its type, registration type and active flag set.
	 */
	private static Device device(final DeviceType type, final DeviceRegistrationType registrationType,
			final boolean active) {
		final Device device = new Device();
		device.setDeviceType(type);
		device.setRegistrationType(registrationType);
		device.setActive(active);
		return device;
	}

}
