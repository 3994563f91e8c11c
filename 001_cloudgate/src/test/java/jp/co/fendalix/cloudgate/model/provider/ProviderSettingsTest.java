/*
 * Checks the static typed accessors and is* tests of the SSO, SLO and provisioning settings
 * classes, and the index-based property access of ServiceProviderAccountSettingsType. Each
 * accessor takes the owning ServiceProvider or Service and returns its settings cast to the
 * requested class, or throws ClassCastException. The property tests write and read by index on
 * Google, Office 365 and custom account settings.
 */
package jp.co.fendalix.cloudgate.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jp.co.fendalix.cloudgate.model.provider.entity.Service;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.settings.provisioning.GoogleProvisioningSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.provisioning.NullProvisioningSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.provisioning.ScimProvisioningSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.slo.DefaultSloSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.slo.NullSloSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.slo.SamlSloSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.NullSsoSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.OpenIdConnectSsoSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.PostSsoSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.SamlSsoSettings;

import org.junit.Test;

/**
 * Typed access to the settings and the property indexes of the account settings type.
 */
public class ProviderSettingsTest {

	/** A checked cast returns the settings itself, or fails with the message naming both classes. */
	@Test
	public void typedAccessCastsOrFailsWithBothClassNames() {
		// postSsoSettings returns the very instance set on the provider (assertSame), not a copy.
		final ServiceProvider spWithPost = new ServiceProvider();
		final PostSsoSettings post = new PostSsoSettings();
		spWithPost.setSsoSettings(post);
		assertSame(post, PostSsoSettings.postSsoSettings(spWithPost));
		// The provider holds POST settings and SAML settings are requested. The message gives the
		// fully qualified names of the actual class first and the requested class second, in the
		// exact format shown.
		try {
			SamlSsoSettings.samlSsoSettings(spWithPost);
			fail();
		} catch (final ClassCastException e) {
			assertEquals("Attempting to cast [" + PostSsoSettings.class.getName() + "] to ["
					+ SamlSsoSettings.class.getName() + "] failed", e.getMessage());
		}

		// The same accessors take a Service as well as a ServiceProvider. This service holds SAML
		// SLO and null provisioning settings, so asking for default SLO or Google provisioning
		// settings fails. Only the start or the end of each message is checked.
		final Service service = new Service();
		service.setSloSettings(new SamlSloSettings());
		service.setProvisioningSettings(new NullProvisioningSettings());
		assertSame(service.getSloSettings(), SamlSloSettings.samlSloSettings(service));
		try {
			DefaultSloSettings.defaultSloSettings(service);
			fail();
		} catch (final ClassCastException e) {
			assertTrue(e.getMessage().startsWith("Attempting to cast [" + SamlSloSettings.class.getName() + "]"));
		}
		try {
			GoogleProvisioningSettings.googleProvisioningSettings(service);
			fail();
		} catch (final ClassCastException e) {
			assertTrue(e.getMessage().endsWith("to [" + GoogleProvisioningSettings.class.getName() + "] failed"));
		}
	}

	/** The is* tests answer by class only, and say no to null. */
	@Test
	public void isTestsAnswerByClass() {
		// NullSsoSettings and NullSloSettings are ordinary objects. Their checks are true for an
		// instance and false for a null reference, so a provider holding null settings is not
		// reported as holding the Null variant.
		assertTrue(SamlSsoSettings.isSaml(new SamlSsoSettings()));
		assertFalse(SamlSsoSettings.isSaml(new PostSsoSettings()));
		assertFalse(SamlSsoSettings.isSaml(null));
		assertTrue(PostSsoSettings.isPost(new PostSsoSettings()));
		assertTrue(OpenIdConnectSsoSettings.isOpenIdConnect(new OpenIdConnectSsoSettings()));
		assertTrue(NullSsoSettings.isNullSsoSettings(new NullSsoSettings()));
		assertFalse(NullSsoSettings.isNullSsoSettings(null));
		assertTrue(NullSloSettings.isNullSloSettings(new NullSloSettings()));
		assertFalse(DefaultSloSettings.isDefaultSloSettings(new SamlSloSettings()));
		assertTrue(ScimProvisioningSettings.isScimProvisioningSettings(new ScimProvisioningSettings()));
		assertFalse(GoogleProvisioningSettings.isGoogleProvisioningSettings(new NullProvisioningSettings()));
	}

	/** Property 1 is the mail proxy flag (Google only), property 2 the license profile id (Office 365 only). */
	@Test
	public void accountSettingsTypePropertyIndexes() {
		// Index 1 is mailProxyActive and index 2 is licenseProfileId. Index 0 reads as null on
		// Google settings.
		final ServiceProviderAccountSettingsType type = new ServiceProviderAccountSettingsType();
		assertEquals("mailProxyActive", type.getPropertyNames()[1]);
		assertEquals("licenseProfileId", type.getPropertyNames()[2]);

		final GoogleProviderAccountSettings google = new GoogleProviderAccountSettings();
		// Google settings accept a write to property 2 without error, but reading it back gives
		// null. Property 1 reads back the true just written.
		type.setPropertyValue(google, 1, true);
		type.setPropertyValue(google, 2, "p1");
		assertEquals(true, type.getPropertyValue(google, 1));
		assertNull(type.getPropertyValue(google, 2));
		assertNull(type.getPropertyValue(google, 0));

		final Office365ProviderAccountSettings o365 = new Office365ProviderAccountSettings();
		// The Office 365 settings mirror this. Property 2 reads back "p1", while property 1,
		// though written as true, reads back false. Custom settings give null for property 2.
		type.setPropertyValue(o365, 2, "p1");
		type.setPropertyValue(o365, 1, true);
		assertEquals("p1", type.getPropertyValue(o365, 2));
		assertEquals(false, type.getPropertyValue(o365, 1));
		assertEquals(null, type.getPropertyValue(new CustomProviderAccountSettings(), 2));
	}

}
