/*
 * Checks the static LdapAuthenticationSettingsHelper queries against a UserRealm. Each test builds
 * LdapAuthenticationSettings, attaches them to a new UserRealm with
 * setRealmAuthenticationSettings, and then asks the helper about sync, attributes and linked
 * service providers. The last test uses a realm that was never given settings, and also a null
 * realm.
 */
package jp.co.fendalix.cloudgate.model.organization;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Lists;

import jp.co.fendalix.cloudgate.model.organization.entity.UserRealm;

import org.junit.Test;

/**
 * A realm's LDAP settings are read through the helper: attributes by property name, linked service providers by
 * uuid; a realm without LDAP settings has none of them.
 */
public class LdapAuthenticationSettingsHelperTest {

	/**
	 * Only the display-name attribute is set. The helper is asked by the property name as a plain
	 * string, so renaming that property in UserObjectSettings without changing the string here
	 * makes the assertion fail.
	 */
	@Test
	public void aSetAttributeOfTheRealmsLdapSettingsIsApplied() {
		final LdapAuthenticationSettings ldap = new LdapAuthenticationSettings();
		ldap.getUserObjectSettings().setDisplayNameAttribute("displayName");
		final UserRealm realm = new UserRealm();
		realm.setRealmAuthenticationSettings(ldap);

		assertTrue(LdapAuthenticationSettingsHelper.isLdapAttributeApplied(realm, "displayNameAttribute"));
	}

	@Test
	public void booleanAttributesSyncAndLinkedProvidersAreRead() {
		final LdapAuthenticationSettings ldap = new LdapAuthenticationSettings();
		ldap.setSyncEnabled(true);
		final LdapAuthenticationSettings.ServiceProviderAccountLinkValue link =
				new LdapAuthenticationSettings.ServiceProviderAccountLinkValue();
		// The link value carries only a service provider uuid. The helper matches linked providers
		// on that uuid.
		link.setServiceProviderUuid("sp-1");
		ldap.getUserObjectSettings().setServiceProviderAccountLinkValues(Lists.newArrayList(link));
		final UserRealm realm = new UserRealm();
		realm.setRealmAuthenticationSettings(ldap);

		assertTrue(LdapAuthenticationSettingsHelper.isLdapSyncEnabled(realm));
		// a Boolean property gives its value
		assertFalse(LdapAuthenticationSettingsHelper.isLdapAttributeApplied(realm, "passwordChangePermission"));
		// The flag is changed after the settings were attached to the realm, and the helper sees
		// the new value. The helper therefore reads through the realm's current settings object,
		// not a snapshot taken when the settings were attached.
		ldap.getUserObjectSettings().setPasswordChangePermission(true);
		assertTrue(LdapAuthenticationSettingsHelper.isLdapAttributeApplied(realm, "passwordChangePermission"));
		// a property UserObjectSettings does not have is not applied
		assertFalse(LdapAuthenticationSettingsHelper.isLdapAttributeApplied(realm, "noSuchAttribute"));
		// "sp-1" is the uuid of the one link added above. "sp-2" has no link, so it answers false.
		assertTrue(LdapAuthenticationSettingsHelper.isLdapServiceProviderApplied(realm, "sp-1"));
		assertFalse(LdapAuthenticationSettingsHelper.isLdapServiceProviderApplied(realm, "sp-2"));
	}

	@Test
	public void aRealmWithoutLdapSettingsHasNoneOfThem() {
		// A fresh UserRealm with no authentication settings. Every helper query answers false
		// rather than throwing, and asking a null realm for its LDAP settings gives null.
		final UserRealm internal = new UserRealm();
		assertFalse(LdapAuthenticationSettingsHelper.isLdapApplied(internal));
		assertFalse(LdapAuthenticationSettingsHelper.isLdapSyncEnabled(internal));
		assertFalse(LdapAuthenticationSettingsHelper.isLdapAttributeApplied(internal, "displayNameAttribute"));
		assertFalse(LdapAuthenticationSettingsHelper.isLdapServiceProviderApplied(internal, "sp-1"));
		assertNull(LdapAuthenticationSettingsHelper.getLdapAuthenticationSettings(null));
	}

}
