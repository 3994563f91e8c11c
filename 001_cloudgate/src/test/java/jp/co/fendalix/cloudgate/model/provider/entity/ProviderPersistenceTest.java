/*
 * Persists ServiceProvider, Service, IdentityProvider and ServiceProviderAccount entities through
 * the "cloudgate" JPA unit and reads them back with a new EntityManager, so the values come from
 * the database and not from the writer's context. One factory is opened before all tests and
 * closed after them. persist() runs each batch in its own transaction. The tests check that
 * settings return as the classes stored, that byte arrays, flags and URLs survive, that account
 * settings columns can be filtered in HQL and native SQL, and that validation refuses an account
 * with no provider.
 */
package jp.co.fendalix.cloudgate.model.provider.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.validation.ConstraintViolationException;

import jp.co.fendalix.cloudgate.model.provider.CustomProviderAccountSettings;
import jp.co.fendalix.cloudgate.model.provider.CustomProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.GoogleProviderAccountSettings;
import jp.co.fendalix.cloudgate.model.provider.GoogleProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.MailProxy;
import jp.co.fendalix.cloudgate.model.provider.Office365LicenseProfile;
import jp.co.fendalix.cloudgate.model.provider.Office365ProviderAccountSettings;
import jp.co.fendalix.cloudgate.model.provider.Office365ProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.ServiceProviderAccountSettings;
import jp.co.fendalix.cloudgate.model.provider.ServiceProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.enums.AccountStrategyType;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderStrategyType;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;
import jp.co.fendalix.cloudgate.model.provider.settings.provisioning.GoogleProvisioningSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.provisioning.NullProvisioningSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.provisioning.ProvisioningSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.slo.DefaultSloSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.slo.NullSloSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.slo.SloSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.NullSsoSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.PostSsoCustomField;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.PostSsoSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.SamlSsoSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.SsoSettings;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Service providers, the service catalog, identity providers and accounts on H2.
 */
public class ProviderPersistenceTest {

	/**
	 * Shared by every test. It is created in createUnit and closed in closeUnit, so no test may
	 * close it. Rows persisted by one test are not removed afterwards. The HQL counts below
	 * therefore depend on no other test storing accounts with a mail proxy flag or the profile id
	 * "p1", and the provider names differ between tests.
	 */
	private static EntityManagerFactory emf;

	@BeforeClass
	public static void createUnit() {
		// The map overrides this one property for this factory only. Setting
		// hibernate.session.events.log to false turns off Hibernate's per-session event logging.
		emf = Persistence.createEntityManagerFactory("cloudgate", ImmutableMap.of("hibernate.session.events.log", "false"));
	}

	@AfterClass
	public static void closeUnit() {
		emf.close();
	}

	/** Each provider's four JSON settings come back as the classes stored; @PrePersist fills the uuid. */
	@Test
	public void providersKeepTheirPolymorphicSettings() {
		// Google fills all four settings slots: provider settings with an admin account and one
		// mail proxy, SAML SSO, default SLO with a logout URL, and Google provisioning.
		final GoogleProviderSettings googleSettings = new GoogleProviderSettings();
		googleSettings.setAdminAccount("admin@acme.example");
		final MailProxy proxy = new MailProxy();
		proxy.setDomain("acme.example");
		googleSettings.addMailProxy(proxy);
		final DefaultSloSettings slo = new DefaultSloSettings();
		slo.setLogoutUrl("https://google.example/logout");
		final ServiceProvider google = provider("Google", ProviderType.GOOGLE, googleSettings, new SamlSsoSettings(), slo,
				new GoogleProvisioningSettings());

		// Office 365 uses the Null variants for SSO, SLO and provisioning. The native query below
		// shows they are stored as objects, not as SQL NULL.
		final Office365ProviderSettings o365Settings = new Office365ProviderSettings();
		o365Settings.setLicenseProvisioningEnabled(true);
		o365Settings.setLicenseProfiles(ImmutableMap.of("p1", profile("p1", "E3")));
		final ServiceProvider o365 = provider("Office 365", ProviderType.OFFICE_365, o365Settings, new NullSsoSettings(),
				new NullSloSettings(), new NullProvisioningSettings());

		final PostSsoSettings post = new PostSsoSettings();
		post.setLoginUrl("https://custom.example/login");
		final PostSsoCustomField field = new PostSsoCustomField();
		field.setName("tenant");
		field.setValue("acme");
		post.getCustomFields().add(field);
		// The custom provider passes null for SLO and provisioning. Unlike the Null variants,
		// these read back as plain null.
		final ServiceProvider custom = provider("Custom", ProviderType.CUSTOM, new CustomProviderSettings(), post, null, null);

		// All three providers are persisted in one transaction. The test never set a uuid, so a
		// non-null uuid afterwards shows it is filled during persist.
		persist(google, o365, custom);
		assertNotNull(google.getUuid());

		// A new EntityManager. find has to load the rows rather than return the instances
		// persisted above.
		final EntityManager em = emf.createEntityManager();
		final ServiceProvider g = em.find(ServiceProvider.class, google.getId());
		assertEquals(google.getUuid(), g.getUuid());
		// The provider helper gives every provider PC and SMART_DEVICE, so this checks that the
		// element collection reloads both values.
		assertEquals(Sets.newHashSet(DeviceType.PC, DeviceType.SMART_DEVICE), g.getSupportedDeviceTypes());
		assertEquals("admin@acme.example", ((GoogleProviderSettings) g.getServiceProviderSettings()).getAdminAccount());
		assertEquals("acme.example", ((GoogleProviderSettings) g.getServiceProviderSettings()).getMailProxies().get(0).getDomain());
		assertEquals(SamlSsoSettings.class, g.getSsoSettings().getClass());
		assertEquals("https://google.example/logout", DefaultSloSettings.defaultSloSettings(g).getLogoutUrl());
		assertEquals(GoogleProvisioningSettings.class, g.getProvisioningSettings().getClass());

		final ServiceProvider o = em.find(ServiceProvider.class, o365.getId());
		final Office365ProviderSettings os = (Office365ProviderSettings) o.getServiceProviderSettings();
		assertTrue(os.isLicenseProvisioningEnabled());
		assertEquals("E3", os.getLicenseProfiles().get("p1").getName());
		assertEquals(NullSsoSettings.class, o.getSsoSettings().getClass());
		assertEquals(NullSloSettings.class, o.getSloSettings().getClass());
		assertEquals(NullProvisioningSettings.class, o.getProvisioningSettings().getClass());
		// Native SQL reads the raw column. The Null SSO settings are stored as a JSON object
		// holding only the type discriminator. The id is concatenated into the SQL text.
		assertEquals("{\"type\":\"NullSsoSettings\"}", em.createNativeQuery(
				"select sso_settings from service_provider where id = " + o365.getId()).getSingleResult());

		final ServiceProvider c = em.find(ServiceProvider.class, custom.getId());
		assertEquals(CustomProviderSettings.class, c.getServiceProviderSettings().getClass());
		assertEquals("acme", PostSsoSettings.postSsoSettings(c).getCustomFields().get(0).getValue());
		assertEquals(null, c.getSloSettings());
		em.close();
	}

	/** A catalog Service keeps its logo and icon bytes, flags and settings; an IdentityProvider its URLs. */
	@Test
	public void serviceCatalogAndIdentityProviderRoundTrip() {
		// Unlike ServiceProvider, the catalog Service gets its uuid set by hand here.
		final Service service = new Service();
		service.setUuid("svc-1");
		service.setProviderType(ProviderType.SALESFORCE);
		service.setProviderName("Salesforce");
		service.setAccountStrategyType(AccountStrategyType.FREEFORM_USER);
		service.setSiteUrl("https://login.salesforce.example");
		service.setSupportedDeviceTypes(Sets.newHashSet(DeviceType.PC));
		service.setServiceProviderSettings(new CustomProviderSettings());
		service.setSsoSettings(new SamlSsoSettings());
		service.setSelectedByDefault(true);
		// The logo includes a byte above 0x7F (negative as a Java byte) and a zero byte. The
		// comparison therefore checks that binary content comes back byte for byte.
		service.setLogo(new byte[] {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2});
		service.setIcon(new byte[] {7, 8});

		// Every URL setter is filled, but only the OIDC token and POST form URLs are checked after
		// reloading.
		final IdentityProvider idp = new IdentityProvider();
		idp.setProviderType(ProviderType.CLOUDGATE_SSO);
		idp.setIssuerName("https://idp.example");
		idp.setLoginUrl("https://idp.example/login");
		idp.setLogoutUrl("https://idp.example/logout");
		idp.setChangePasswordUrl("https://idp.example/password");
		idp.setRegisterDeviceUrl("https://idp.example/device");
		idp.setPasswordAboutToExpireUrl("https://idp.example/expire");
		idp.setRegisterYubiKeyUrl("https://idp.example/yubikey");
		idp.setRegisterU2fUrl("https://idp.example/u2f");
		idp.setRegisterYesNoUrl("https://idp.example/yesno");
		idp.setRegisterGoogleOtpUrl("https://idp.example/otp");
		idp.setOidcAuthUrl("https://idp.example/oidc/auth");
		idp.setOidcTokenUrl("https://idp.example/oidc/token");
		idp.setPostFormUrl("https://idp.example/post");
		persist(service, idp);

		final EntityManager em = emf.createEntityManager();
		final Service s = em.find(Service.class, service.getId());
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2}, s.getLogo());
		assertArrayEquals(new byte[] {7, 8}, s.getIcon());
		assertTrue(s.isSelectedByDefault());
		assertEquals(Sets.newHashSet(DeviceType.PC), s.getSupportedDeviceTypes());
		assertTrue(SamlSsoSettings.isSaml(s.getSsoSettings()));
		final IdentityProvider i = em.find(IdentityProvider.class, idp.getId());
		assertEquals("https://idp.example/oidc/token", i.getOidcTokenUrl());
		assertEquals("https://idp.example/post", i.getPostFormUrl());
		em.close();
	}

	/** HQL filters on the mail proxy flag and the license profile id columns of the account settings. */
	@Test
	public void accountSettingsColumnsCanBeFilteredInHql() {
		// Both providers have null SSO, SLO and provisioning settings; only the account settings
		// matter in this test.
		final ServiceProvider google = provider("Google HQL", ProviderType.GOOGLE, new GoogleProviderSettings(), null, null, null);
		final ServiceProvider o365 = provider("O365 HQL", ProviderType.OFFICE_365, new Office365ProviderSettings(), null, null, null);
		// Only account a has the mail proxy flag set, and only account c has license profile "p1"
		// (plus an immutable id). Account b has default Google settings.
		final GoogleProviderAccountSettings proxied = new GoogleProviderAccountSettings();
		proxied.setMailProxyActive(true);
		final Office365ProviderAccountSettings licensed = new Office365ProviderAccountSettings();
		licensed.setLicenseProfileId("p1");
		licensed.setImmutableId("imm-1");
		final ServiceProviderAccount a = account("a@acme.example", google, proxied);
		final ServiceProviderAccount b = account("b@acme.example", google, new GoogleProviderAccountSettings());
		final ServiceProviderAccount c = account("c@contoso.example", o365, licensed);
		// The providers and the accounts that point to them are persisted together in one
		// transaction.
		persist(google, o365, a, b, c);

		final EntityManager em = emf.createEntityManager();
		// The HQL path goes into serviceProviderAccountSettings, so mailProxyActive and
		// licenseProfileId are queryable as columns. The equality checks against proxied and
		// licensed use equals, not identity, because the objects were loaded by a different
		// EntityManager.
		final List<ServiceProviderAccount> withProxy = em.createQuery("select a from ServiceProviderAccount a "
				+ "where a.serviceProviderAccountSettings.mailProxyActive = true", ServiceProviderAccount.class).getResultList();
		assertEquals(1, withProxy.size());
		assertEquals("a@acme.example", withProxy.get(0).getAccountName());
		assertEquals(proxied, withProxy.get(0).getServiceProviderAccountSettings());

		final List<ServiceProviderAccount> withProfile = em.createQuery("select a from ServiceProviderAccount a "
				+ "where a.serviceProviderAccountSettings.licenseProfileId = :id", ServiceProviderAccount.class)
				.setParameter("id", "p1").getResultList();
		assertEquals(1, withProfile.size());
		assertEquals(licensed, withProfile.get(0).getServiceProviderAccountSettings());
		// a NULL column read just before the settings (the account has no user) leaves them as stored
		final Object[] row = (Object[]) em.createQuery("select a.user.id, a.serviceProviderAccountSettings "
				+ "from ServiceProviderAccount a where a.accountName = 'a@acme.example'").getSingleResult();
		assertEquals(proxied, row[1]);

		// Reads the two underlying columns directly. The Office 365 account never set the proxy
		// flag, yet mail_proxy_activated holds false, and license_profile_id holds "p1".
		final Object[] raw = (Object[]) em.createNativeQuery("select mail_proxy_activated, license_profile_id "
				+ "from service_provider_account where account_name = 'c@contoso.example'").getSingleResult();
		assertEquals(false, raw[0]);
		assertEquals("p1", raw[1]);
		em.close();
	}

	/** An account without its provider is refused by bean validation at persist (Default group). */
	@Test
	public void accountWithoutProviderIsRefused() {
		// The provider is null. The violation is thrown inside the helper's transaction, and its
		// finally block rolls back and closes the manager before the exception arrives here. Only
		// the first violation's path is checked.
		try {
			persist(account("x@acme.example", null, new CustomProviderAccountSettings()));
			fail();
		} catch (final ConstraintViolationException e) {
			assertEquals("serviceProvider", e.getConstraintViolations().iterator().next().getPropertyPath().toString());
		}
	}

	/**
	 * Builds an unsaved provider. It uses the first ProviderStrategyType constant, USER_AT_REALM
	 * accounts, a site URL made from type.canonical(), and PC plus SMART_DEVICE support. Each
	 * settings argument may be null and is stored as given.
	 */
	private static ServiceProvider provider(final String name, final ProviderType type, final ServiceProviderSettings settings,
			final SsoSettings sso, final SloSettings slo, final ProvisioningSettings provisioning) {
		final ServiceProvider provider = new ServiceProvider();
		provider.setName(name);
		provider.setProviderType(type);
		provider.setProviderStrategyType(ProviderStrategyType.values()[0]);
		provider.setAccountStrategyType(AccountStrategyType.USER_AT_REALM);
		provider.setSiteUrl("https://" + type.canonical() + ".example");
		provider.setSupportedDeviceTypes(Sets.newHashSet(DeviceType.PC, DeviceType.SMART_DEVICE));
		provider.setServiceProviderSettings(settings);
		provider.setSsoSettings(sso);
		provider.setSloSettings(slo);
		provider.setProvisioningSettings(provisioning);
		return provider;
	}

	/**
	 * Every account built here is active and has no user set.
	 */
	private static ServiceProviderAccount account(final String name, final ServiceProvider provider,
			final ServiceProviderAccountSettings settings) {
		final ServiceProviderAccount account = new ServiceProviderAccount();
		account.setAccountName(name);
		account.setActive(true);
		account.setServiceProvider(provider);
		account.setServiceProviderAccountSettings(settings);
		return account;
	}

	private static Office365LicenseProfile profile(final String id, final String name) {
		final Office365LicenseProfile profile = new Office365LicenseProfile();
		profile.setId(id);
		profile.setName(name);
		return profile;
	}

	/**
	 * Persists all the entities in one transaction on a new EntityManager. If a persist or the
	 * commit throws, the transaction is still active, so the finally block rolls it back and
	 * closes the manager, and the exception then propagates. After a successful commit the
	 * transaction is inactive and only close runs.
	 */
	private static void persist(final Object... entities) {
		final EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		try {
			for (final Object entity : entities) {
				em.persist(entity);
			}
			em.getTransaction().commit();
		} finally {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			em.close();
		}
	}

}
