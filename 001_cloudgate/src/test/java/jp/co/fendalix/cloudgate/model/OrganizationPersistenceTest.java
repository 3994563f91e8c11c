/*
 * Tests that the shared "cloudgate" unit stores a full organization graph and reads it back
 * unchanged, and that replacing its certificate keeps it. One factory is opened before the tests
 * and closed after them, with statistics on. Each test writes in one entity manager and reads in
 * another, so the reads go to the database and do not return the objects it built. JSON-valued
 * fields are compared as Jackson trees by assertSameJson. In the first test, statistics are
 * cleared between the write and the read, so the final update count covers only the reading
 * transaction.
 */
package jp.co.fendalix.cloudgate.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import jp.co.fendalix.cloudgate.model.customer.entity.Customer;
import jp.co.fendalix.cloudgate.model.customer.enums.Purpose;
import jp.co.fendalix.cloudgate.model.organization.ApplicationModules;
import jp.co.fendalix.cloudgate.model.organization.LdapAuthenticationSettings;
import jp.co.fendalix.cloudgate.model.organization.entity.CertificateInformation;
import jp.co.fendalix.cloudgate.model.organization.entity.GoogleOtpConfiguration;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.organization.entity.OrganizationalUnit;
import jp.co.fendalix.cloudgate.model.organization.entity.SecuritySettings;
import jp.co.fendalix.cloudgate.model.organization.entity.User;
import jp.co.fendalix.cloudgate.model.organization.entity.UserRealm;
import jp.co.fendalix.cloudgate.model.provider.GoogleProviderAccountSettings;
import jp.co.fendalix.cloudgate.model.provider.GoogleProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;
import jp.co.fendalix.cloudgate.model.provider.enums.AccountStrategyType;
import jp.co.fendalix.cloudgate.model.provider.enums.NameIdFormat;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderStrategyType;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.SamlSsoSettings;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityProfile;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityRestriction;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;

import org.hibernate.SessionFactory;
import org.hibernate.stat.Statistics;
import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The test persistence unit (META-INF/persistence.xml) maps every entity; an organization graph with JSON columns
 * survives a round trip, and loading it unchanged writes nothing back.
 */
public class OrganizationPersistenceTest {

	/**
	 * Jackson turns values into trees for assertSameJson; the Joda module lets it serialize the
	 * DateTime fields, such as the OTP registration date.
	 */
	private static final ObjectMapper JSON = new ObjectMapper().registerModule(new JodaModule());

	/**
	 * One factory serves both tests; each test opens and closes its own entity managers from it.
	 */
	private static EntityManagerFactory emf;

	@BeforeClass
	public static void createUnit() {
		// Statistics must be on, or the update count checked at the end of the first test would
		// always be zero.
		emf = Persistence.createEntityManagerFactory("cloudgate",
				ImmutableMap.of("hibernate.generate_statistics", "true", "hibernate.session.events.log", "false"));
	}

	@AfterClass
	public static void closeUnit() {
		emf.close();
	}

	@Test
	public void organizationGraphRoundTripsAndAnUnchangedLoadWritesNothing() throws Exception {
		final Organization organization = new Organization("acme", "ACME");
		organization.setApplicationModules(new ApplicationModules());
		organization.setCertificateInformation(new CertificateInformation("cert", "private", "public",
				new DateTime(2020, 1, 1, 0, 0), new DateTime(2030, 1, 1, 0, 0)));
		// Both sides of each association are set: the child points to the organization and the
		// organization to the child.
		final SecuritySettings securitySettings = new SecuritySettings();
		securitySettings.setOrganization(organization);
		organization.setSecuritySettings(securitySettings);
		final Customer customer = new Customer();
		customer.setPurpose(Purpose.TRIAL);
		organization.setCustomer(customer);

		final OrganizationalUnit root = new OrganizationalUnit("root");
		root.setOrganization(organization);
		organization.setRoot(root);

		final LdapAuthenticationSettings ldap = new LdapAuthenticationSettings();
		ldap.setHost("ldap.example");
		ldap.setPort(636);
		ldap.setBaseDn("dc=example");
		ldap.getUserObjectSettings().setDisplayNameAttribute("displayName");
		// The realm gets its organization and root unit here, and the root and organization are
		// then pointed back at it, so both sides of the link agree.
		final UserRealm realm = new UserRealm("acme.example", "ACME realm", organization, root);
		realm.setRealmAuthenticationSettings(ldap);
		root.setUserRealm(realm);
		organization.addUserRealm(realm);

		final SecurityProfile profile = new SecurityProfile();
		profile.setName("default");
		profile.setOrganization(organization);
		organization.addSecurityProfiles(profile);

		final GoogleProviderSettings googleSettings = new GoogleProviderSettings();
		googleSettings.setAdminAccount("admin@acme.example");
		final SamlSsoSettings saml = new SamlSsoSettings();
		saml.setAssertionConsumerServiceUrl("https://sp.example/acs");
		saml.setNameIdFormat(NameIdFormat.EMAIL);
		final ServiceProvider provider = new ServiceProvider();
		provider.setName("Google");
		provider.setProviderIdentifier("google.com");
		provider.setProviderType(ProviderType.GOOGLE);
		provider.setProviderStrategyType(ProviderStrategyType.DEFAULT_GOOGLE);
		provider.setAccountStrategyType(AccountStrategyType.USER_AT_GOOGLE_DOMAIN);
		provider.setSiteUrl("https://mail.google.com/a/{0}");
		// A set of two device types; after loading it is compared with plain equals rather than as
		// JSON.
		provider.setSupportedDeviceTypes(Sets.newHashSet(DeviceType.PC, DeviceType.SMART_DEVICE));
		provider.setServiceProviderSettings(googleSettings);
		provider.setSsoEnabled(true);
		provider.setSsoSettings(saml);
		provider.setOrganization(organization);
		organization.addServiceProvider(provider);

		final GoogleOtpConfiguration otp = new GoogleOtpConfiguration();
		otp.setSecret("OTPSECRET");
		// The scratch codes are one of the JSON-stored values compared after the reload.
		otp.setScratchCodes(Lists.newArrayList(11111111, 22222222));
		otp.setRegistrationDate(new DateTime(2024, 5, 1, 9, 30));
		final User user = new User("Taro", "Yamada", "Taro Yamada");
		user.setUserName("taro");
		user.setPassword("secret");
		user.setOrganization(organization);
		user.setOrganizationalUnit(root);
		user.setUserRealm(realm);
		user.setSecurityProfile(profile);
		user.setGoogleOtpConfiguration(otp);

		final GoogleProviderAccountSettings accountSettings = new GoogleProviderAccountSettings();
		accountSettings.setMailProxyActive(true);
		final ServiceProviderAccount account = new ServiceProviderAccount();
		account.setAccountName("taro@acme.example");
		account.setActive(true);
		account.setServiceProviderAccountSettings(accountSettings);
		account.setServiceProvider(provider);
		account.setUser(user);

		// The restriction is built from the profile by its factory method and persisted on its own
		// below.
		final SecurityRestriction restriction = SecurityRestriction.defaultSecurityRestriction(profile);

		final EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		// Only four objects are passed to persist; the unit, realm, profile and provider are not.
		// The test relies on them being stored along with the organization, as the reads below
		// find them through its collections.
		em.persist(organization);
		em.persist(user);
		em.persist(account);
		em.persist(restriction);
		em.getTransaction().commit();
		// Closing this manager ends the write; the reads below use a new manager so they load
		// fresh copies.
		em.close();

		// @PrePersist filled uuids and 16-byte secrets
		assertNotNull(organization.getUuid());
		assertNotNull(user.getUuid());
		assertNotNull(provider.getUuid());
		assertNotNull(root.getUuid());
		assertEquals(16, organization.getSecret().length);
		assertEquals(16, user.getSecret().length);
		// The user's Google secret must hold the same 16 bytes as its secret.
		assertArrayEquals(user.getSecret(), user.getGoogleSecret());

		final Statistics statistics = emf.unwrap(SessionFactory.class).getStatistics();
		// Cleared after the write, so the update count at the end reflects only what the reading
		// transaction flushes.
		statistics.clear();
		final EntityManager reader = emf.createEntityManager();
		reader.getTransaction().begin();

		// the raw column carries the subtype name that reading it back needs
		final String rawRealmSettings = (String) reader.createNativeQuery(
				"select realm_authentication_settings from user_realm").getSingleResult();
		// The raw column is the failure message, so a mismatch shows the whole stored JSON.
		assertTrue(rawRealmSettings, rawRealmSettings.startsWith("{\"type\":\"LdapAuthenticationSettings\""));

		// Realms, providers and accounts below are reached through this organization's
		// collections, not looked up directly.
		final Organization loadedOrganization = reader.find(Organization.class, organization.getId());
		assertEquals("acme", loadedOrganization.getOrganizationName());
		assertEquals(organization.getUuid(), loadedOrganization.getUuid());
		assertArrayEquals(organization.getSecret(), loadedOrganization.getSecret());
		assertEquals(Purpose.TRIAL, loadedOrganization.getCustomer().getPurpose());
		assertEquals(root.getUuid(), loadedOrganization.getRoot().getUuid());
		assertSameJson(organization.getApplicationModules(), loadedOrganization.getApplicationModules());

		// get(0) holds because exactly one realm, one provider and one account were created.
		final UserRealm loadedRealm = loadedOrganization.getUserRealms().get(0);
		assertEquals(LdapAuthenticationSettings.class, loadedRealm.getRealmAuthenticationSettings().getClass());
		assertSameJson(ldap, loadedRealm.getRealmAuthenticationSettings());
		// The one unit found through the realm is the root.
		assertEquals(1, loadedRealm.getOrganizationalUnits().size());

		final User loadedUser = reader.find(User.class, user.getId());
		assertEquals(user.getUuid(), loadedUser.getUuid());
		assertArrayEquals(user.getSecret(), loadedUser.getSecret());
		assertEquals(realm.getId(), loadedUser.getUserRealm().getId());
		assertSameJson(otp, loadedUser.getGoogleOtpConfiguration());

		final ServiceProvider loadedProvider = loadedOrganization.getServiceProviders().get(0);
		assertEquals(provider.getUuid(), loadedProvider.getUuid());
		assertEquals(provider.getSupportedDeviceTypes(), loadedProvider.getSupportedDeviceTypes());
		assertEquals(GoogleProviderSettings.class, loadedProvider.getServiceProviderSettings().getClass());
		assertSameJson(googleSettings, loadedProvider.getServiceProviderSettings());
		assertEquals(SamlSsoSettings.class, loadedProvider.getSsoSettings().getClass());
		assertSameJson(saml, loadedProvider.getSsoSettings());

		final ServiceProviderAccount loadedAccount = loadedProvider.getServiceProviderAccounts().get(0);
		assertEquals("taro@acme.example", loadedAccount.getAccountName());
		// Account settings are compared with their own equals, not as JSON trees.
		assertEquals(accountSettings, loadedAccount.getServiceProviderAccountSettings());
		assertEquals(user.getId(), loadedAccount.getUser().getId());

		final SecurityRestriction loadedRestriction = reader.find(SecurityRestriction.class, restriction.getId());
		assertEquals(profile.getId(), loadedRestriction.getSecurityProfile().getId());
		assertSameJson(restriction.getSecurityRules(), loadedRestriction.getSecurityRules());

		// The commit flushes the session. Hibernate writes any entity it judges changed, including
		// one whose JSON value compares unequal to its loaded snapshot, and such a write would be
		// counted by the next assertion.
		reader.getTransaction().commit();
		reader.close();

		assertEquals(0, statistics.getEntityUpdateCount());
		// An equal version is a second sign that the user row was not written again.
		assertEquals(user.getVersion(), loadedUser.getVersion());
	}

	/** Replacing an organization's certificate removes the old certificate and leaves the organization. */
	@Test
	public void replacingTheCertificateKeepsTheOrganization() {
		// The helper builds an organization with a certificate, security settings and a customer,
		// and no units or realms.
		final Organization organization = UserModelPersistenceTest.newOrganization("renewed");
		final EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		em.persist(organization);
		em.getTransaction().commit();
		// Clearing detaches the organization, so the find below reads it from the database.
		em.clear();

		em.getTransaction().begin();
		final Organization loaded = em.find(Organization.class, organization.getId());
		final CertificateInformation old = loaded.getCertificateInformation();
		loaded.setCertificateInformation(new CertificateInformation("cert2", "private2", "public2",
				new DateTime(2025, 1, 1, 0, 0), new DateTime(2035, 1, 1, 0, 0)));
		// The old certificate is removed explicitly, in the same transaction that sets its
		// replacement.
		em.remove(old);
		em.getTransaction().commit();
		em.clear();

		// The manager was cleared after the commit, so both finds here query the database.
		assertEquals("cert2", em.find(Organization.class, organization.getId()).getCertificateInformation().getCertificate());
		// Null shows that the old certificate row is gone while the organization still loads.
		assertNull(em.find(CertificateInformation.class, old.getId()));
		em.close();
	}

	/**
	 * Both values are compared as Jackson trees, so two objects with the same serialized
	 * properties match even if their class has no equals of its own.
	 */
	private static void assertSameJson(final Object expected, final Object actual) {
		assertEquals(JSON.valueToTree(expected), JSON.valueToTree(actual));
	}

}
