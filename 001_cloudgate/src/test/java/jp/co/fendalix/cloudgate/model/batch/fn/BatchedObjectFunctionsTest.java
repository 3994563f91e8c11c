/*
 * Converts entities into the batch beans written to CSV downloads and checks the result field by
 * field. Job results become per-entity detail rows through functions constructed with a time zone
 * id. Devices, access history and contacts become their own batch beans. A customer is also turned
 * into one BatchedCustomer summary, with its organization, providers and user accounts persisted
 * in an in-memory H2 database. Dates print as yyyy/MM/dd HH:mm:ss in the zone given, and user ids
 * are the user name joined by an at sign to the realm's second constructor argument, not to its
 * domain.
 */
package jp.co.fendalix.cloudgate.model.batch.fn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import jp.co.fendalix.cloudgate.model.batch.BatchedAccessHistory;
import jp.co.fendalix.cloudgate.model.batch.BatchedContact;
import jp.co.fendalix.cloudgate.model.batch.BatchedContactDetail;
import jp.co.fendalix.cloudgate.model.batch.BatchedCustomer;
import jp.co.fendalix.cloudgate.model.batch.BatchedDevice;
import jp.co.fendalix.cloudgate.model.batch.BatchedGroupDetail;
import jp.co.fendalix.cloudgate.model.batch.entity.JobResult;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchOperation;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchResult;
import jp.co.fendalix.cloudgate.model.contact.entity.ContactExternal;
import jp.co.fendalix.cloudgate.model.contact.entity.PositionExternal;
import jp.co.fendalix.cloudgate.model.customer.entity.Customer;
import jp.co.fendalix.cloudgate.model.customer.entity.Reseller;
import jp.co.fendalix.cloudgate.model.customer.entity.SalesRepresentative;
import jp.co.fendalix.cloudgate.model.customer.enums.Purpose;
import jp.co.fendalix.cloudgate.model.organization.ApplicationModules;
import jp.co.fendalix.cloudgate.model.organization.entity.CertificateInformation;
import jp.co.fendalix.cloudgate.model.organization.entity.Device;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.organization.entity.OrganizationalUnit;
import jp.co.fendalix.cloudgate.model.organization.entity.SecuritySettings;
import jp.co.fendalix.cloudgate.model.organization.entity.User;
import jp.co.fendalix.cloudgate.model.organization.entity.UserRealm;
import jp.co.fendalix.cloudgate.model.organization.enums.DeviceOwner;
import jp.co.fendalix.cloudgate.model.provider.CustomProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.Domain;
import jp.co.fendalix.cloudgate.model.provider.GoogleProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.ServiceProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.SalesforceProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;
import jp.co.fendalix.cloudgate.model.provider.enums.AccountStrategyType;
import jp.co.fendalix.cloudgate.model.provider.enums.DomainMode;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderStrategyType;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.SamlSsoSettings;
import jp.co.fendalix.cloudgate.model.security.entity.AccessHistory;
import jp.co.fendalix.cloudgate.model.security.enums.AccessActivity;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

/**
 * Entities become batch beans for the CSV downloads, with dates printed in the organization's zone.
 */
public class BatchedObjectFunctionsTest {

	/**
	 * The instant is chosen so that the zone shift is visible: half past midnight UTC prints as
	 * 09:30:00 on the same day in Asia/Tokyo, which is UTC+9.
	 */
	private static final DateTime HALF_PAST_MIDNIGHT_UTC = new DateTime(2024, 5, 1, 0, 30, DateTimeZone.UTC);

	@Test
	public void jobResultsBecomeDetailsDatedInTheGivenZone() {
		final JobResult result = new JobResult();
		result.setDate(HALF_PAST_MIDNIGHT_UTC);
		result.setAccountId("taro@acme");
		result.setGroupId("sales");
		result.setOperation(BatchOperation.UPDATE);
		result.setResult(BatchResult.FAILURE);
		result.setMessage("locked");

		// Each detail function copies the account id into its own id column and formats the date
		// in the zone passed to its constructor; the result enum is carried over unchanged.
		final BatchedContactDetail contact = new JobResultToBatchedContactDetailFunction("Asia/Tokyo").apply(result);
		assertEquals("2024/05/01 09:30:00", contact.getDate());
		assertEquals("taro@acme", contact.getProcessingId());
		assertEquals(BatchResult.FAILURE, contact.getResult());
		final BatchedGroupDetail group = new JobResultToBatchedGroupDetailFunction("Asia/Tokyo").apply(result);
		assertEquals("sales", group.getGroupId());
		assertEquals("taro@acme", group.getProcessingId());
		assertEquals("2024/05/01 09:30:00", group.getDate());
		// Device and unit details reuse the account id as their key column, the device id or the
		// unit path.
		assertEquals("taro@acme", new JobResultToBatchedDeviceDetailFunction("Asia/Tokyo").apply(result).getDeviceId());
		assertEquals("taro@acme",
				new JobResultToBatchedOrganizationUnitDetailFunction("Asia/Tokyo").apply(result).getUnitPath());
		assertEquals("taro@acme",
				new JobResultToBatchedOrganizationUnitExternalDetailFunction("Asia/Tokyo").apply(result).getUnitPath());
		// without a zone the date is printed in UTC
		assertEquals("2024/05/01 00:30:00", new JobResultToBatchedUserDetailFunction(null).apply(result).getDate());
		// An empty zone id is accepted without an exception, and the other fields are still
		// copied.
		assertEquals("taro@acme", new JobResultToBatchedUserDetailFunction("").apply(result).getProcessingId());
		// A null job result maps to null instead of throwing.
		assertNull(new JobResultToBatchedUserDetailFunction("Asia/Tokyo").apply(null));
	}

	@Test
	public void devicesAccessHistoryAndContactsBecomeBatchBeans() {
		final Organization organization = new Organization("acme", "ACME");
		final User user = new User("Taro", "Yamada", "Taro Yamada");
		user.setUserName("taro");
		user.setUserRealm(new UserRealm("acme.example", "acme", organization, new OrganizationalUnit("root")));

		final Device phone = new Device();
		phone.setDeviceOwner(DeviceOwner.USER);
		phone.setActive(false);
		phone.setUser(user);
		phone.setDeviceId("0102");
		phone.setRegistrationType(DeviceRegistrationType.APP_BASED);
		phone.setRegistrationDate(HALF_PAST_MIDNIGHT_UTC);
		// A user-owned device exports as an UPDATE row. Its inactive flag becomes enabled false,
		// its registration time moves from 00:30 UTC to 09:30 in Tokyo, and the row carries the
		// owner's user id.
		final BatchedDevice batchedPhone = new DeviceToBatchedDeviceFunction("Asia/Tokyo").apply(phone);
		assertEquals(BatchOperation.UPDATE, batchedPhone.getOperation());
		assertFalse(batchedPhone.isEnabled());
		assertEquals("0102", batchedPhone.getDeviceId());
		assertEquals(DeviceRegistrationType.APP_BASED, batchedPhone.getRegistrationType());
		assertEquals("2024/05/01 09:30:00", batchedPhone.getRegistrationDate());
		assertEquals("taro@acme", batchedPhone.getUserId());
		// a device of the organization is always enabled and has no user
		final Device pc = new Device();
		pc.setDeviceOwner(DeviceOwner.ORGANIZATION);
		pc.setActive(false);
		// An organization device reports enabled even though it is inactive; with no user and no
		// registration date both of those fields are null, and a null zone causes no error.
		final BatchedDevice batchedPc = new DeviceToBatchedDeviceFunction(null).apply(pc);
		assertTrue(batchedPc.isEnabled());
		assertNull(batchedPc.getUserId());
		assertNull(batchedPc.getRegistrationDate());

		final AccessHistory history = new AccessHistory();
		history.setUser(user);
		history.setTimestamp(HALF_PAST_MIDNIGHT_UTC);
		history.setAccessActivity(AccessActivity.SIGN_ON);
		history.setIp("192.0.2.1");
		// toBatchedAccessHistory takes the zone id and returns the function, so the timestamp gets
		// the same zone formatting as the other rows.
		final BatchedAccessHistory row = BatchedAccessHistory.toBatchedAccessHistory("Asia/Tokyo").apply(history);
		assertEquals("taro@acme", row.getUserId());
		assertEquals("2024/05/01 09:30:00", row.getTimestamp());
		assertEquals(AccessActivity.SIGN_ON, row.getAccessActivity());
		assertEquals("192.0.2.1", row.getIp());

		final ContactExternal external = new ContactExternal();
		external.setDisplayName("Hanako");
		external.setMailAddress("hanako@example.com");
		external.setUuid("u-1");
		// A contact exports as an UPDATE row; without a position entity the position name is null
		// rather than an error, and once a position is attached its name is filled in.
		final BatchedContact noPosition = BatchedContact.newBatchedContact(external);
		assertEquals(BatchOperation.UPDATE, noPosition.getOperation());
		assertEquals("Hanako", noPosition.getDisplayName());
		assertEquals("u-1", noPosition.getUuid());
		assertNull(noPosition.getPositionName());
		final PositionExternal position = new PositionExternal();
		position.setPositionName("Manager");
		external.setPositionExternal(position);
		assertEquals("Manager", BatchedContact.newBatchedContact(external).getPositionName());
	}

	/**
	 * Builds a provider of one type with the fields it needs and links it both ways to the
	 * organization; providers are never persisted directly, so they are saved with the
	 * organization.
	 */
	private static ServiceProvider provider(final Organization organization, final String name, final ProviderType type,
			final ServiceProviderSettings settings, final boolean active) {
		final ServiceProvider provider = new ServiceProvider();
		provider.setName(name);
		provider.setProviderIdentifier(name);
		provider.setProviderType(type);
		provider.setProviderStrategyType(ProviderStrategyType.DEFAULT_CUSTOM);
		provider.setAccountStrategyType(AccountStrategyType.USER_AT_REALM);
		provider.setSiteUrl("https://sp.example/" + name);
		provider.setSupportedDeviceTypes(Sets.newHashSet(DeviceType.PC));
		provider.setServiceProviderSettings(settings);
		provider.setActive(active);
		provider.setProvisioningEnabled(true);
		provider.setOrganization(organization);
		organization.addServiceProvider(provider);
		return provider;
	}

	/**
	 * Builds a user in the root unit with one ServiceProviderAccount per given provider, named
	 * after the user and the provider; the suspended flag is what the account counts below depend
	 * on.
	 */
	private static User user(final Organization organization, final UserRealm realm, final String name,
			final boolean suspended, final ServiceProvider... providers) {
		final User user = new User(name, name, name);
		user.setUserName(name);
		user.setPassword("secret");
		user.setSuspended(suspended);
		user.setOrganization(organization);
		user.setOrganizationalUnit(organization.getRoot());
		user.setUserRealm(realm);
		final java.util.List<ServiceProviderAccount> accounts = Lists.newArrayList();
		for (final ServiceProvider provider : providers) {
			final ServiceProviderAccount account = new ServiceProviderAccount();
			account.setAccountName(name + "@" + provider.getName());
			account.setServiceProvider(provider);
			account.setUser(user);
			accounts.add(account);
		}
		user.setServiceProviderAccounts(accounts);
		return user;
	}

	@Test
	public void customerBecomesABatchedCustomerWithModulesProvidersAndActiveAccountCounts() {
		final Organization organization = new Organization("acme", "ACME");
		organization.setUserAccessLicenses(100);
		organization.setServiceProviderLicenses(5);
		final ApplicationModules modules = new ApplicationModules();
		// A linked set keeps insertion order, so the certificate names come out as CN=A;CN=B.
		modules.setActiveCertificateDns(Sets.newLinkedHashSet(Lists.newArrayList("CN=A", "CN=B")));
		organization.setApplicationModules(modules);
		organization.setCertificateInformation(new CertificateInformation("cert", "private", "public",
				HALF_PAST_MIDNIGHT_UTC, HALF_PAST_MIDNIGHT_UTC.plusYears(1)));
		// Security settings, the root unit and the realm are wired both ways to the organization,
		// so persisting the organization stores a complete graph.
		final SecuritySettings securitySettings = new SecuritySettings();
		securitySettings.setOrganization(organization);
		organization.setSecuritySettings(securitySettings);
		final OrganizationalUnit root = new OrganizationalUnit("root");
		root.setOrganization(organization);
		organization.setRoot(root);
		final UserRealm realm = new UserRealm("acme.example", "acme", organization, root);
		organization.addUserRealm(realm);

		final Reseller reseller = new Reseller();
		reseller.setResellerId("R-1");
		final SalesRepresentative representative = new SalesRepresentative();
		representative.setName("Sato");
		final Customer customer = new Customer();
		customer.setPurpose(Purpose.PRODUCTION);
		customer.setRegistrationDate(HALF_PAST_MIDNIGHT_UTC);
		customer.setContractPeriodStart(HALF_PAST_MIDNIGHT_UTC);
		customer.setContractPeriodEnd(HALF_PAST_MIDNIGHT_UTC.plusYears(1));
		// The contact addresses are stored separated by commas; the export rewrites them with
		// semicolons.
		customer.setContactMailAddress("a@acme.example,b@acme.example");
		customer.setReseller(reseller);
		customer.setSalesRepresentative(representative);
		organization.setCustomer(customer);

		final GoogleProviderSettings googleSettings = new GoogleProviderSettings();
		googleSettings.setDomainMode(DomainMode.MULTIPLE);
		// There are two domains and only the first is flagged; the export appends (*) to the
		// flagged one, giving "acme.example(*);acme.test".
		googleSettings.setDomains(Lists.newArrayList(Domain.newDomain("acme.example", "acme.example", true),
				Domain.newDomain("acme.test", "acme.example", false)));
		googleSettings.setPasswordSync(true);
		final ServiceProvider google = provider(organization, "Google", ProviderType.GOOGLE, googleSettings, true);
		final SalesforceProviderSettings salesforceSettings = new SalesforceProviderSettings();
		salesforceSettings.setProfileName("Standard");
		final ServiceProvider salesforce = provider(organization, "SF", ProviderType.SALESFORCE, salesforceSettings,
				true);
		final ServiceProvider saml = provider(organization, "Wiki", ProviderType.CUSTOM, new CustomProviderSettings(),
				true);
		saml.setSsoSettings(new SamlSsoSettings());
		// A second SALESFORCE provider is set to inactive so the test can show that inactive
		// providers are left out of the summary.
		final ServiceProvider inactive = provider(organization, "Old", ProviderType.SALESFORCE, salesforceSettings,
				false);

		final EntityManagerFactory emf = Persistence.createEntityManagerFactory("cloudgate", ImmutableMap.of(
				"javax.persistence.jdbc.url", "jdbc:h2:mem:batch-fn;MODE=LEGACY;NON_KEYWORDS=USER"));
		try {
			final EntityManager em = emf.createEntityManager();
			em.getTransaction().begin();
			// The reseller and the sales representative are persisted explicitly, unlike the
			// customer and the providers, which reach the database only through the organization.
			em.persist(reseller);
			em.persist(representative);
			em.persist(organization);
			em.persist(user(organization, realm, "taro", false, google, salesforce, inactive));
			em.persist(user(organization, realm, "jiro", false, google));
			em.persist(user(organization, realm, "saburo", true, google, saml));
			em.getTransaction().commit();
			// Clearing the context forces the customer and everything reached from it to be
			// reloaded from the database.
			em.clear();

			// The conversion walks the associations of the loaded customer while a transaction is
			// open; the rollback then ends the transaction without writing anything.
			em.getTransaction().begin();
			final BatchedCustomer row = new CustomerToBatchedCustomerFunction()
					.apply(em.find(Customer.class, customer.getId()));
			em.getTransaction().rollback();
			em.close();

			assertEquals("acme", row.getCustomerId());
			assertEquals(100, row.getUserLicenseCount());
			// These dates print without a zone shift: the contract end, one year after the
			// instant, still shows 00:30:00.
			assertEquals("2025/05/01 00:30:00", row.getContractPeriodEnd());
			assertEquals("a@acme.example;b@acme.example", row.getContactMailAddress());
			assertEquals("R-1", row.getResellerName());
			assertEquals("Sato", row.getSalesRepresentativeName());
			assertEquals("CN=A;CN=B", row.getActiveCertificateCns());

			assertTrue(row.isGooglePasswordSync());
			assertEquals("acme.example(*);acme.test", row.getGoogleDomains());
			// accounts of suspended users are not counted
			assertEquals(2, row.getGoogleAccounts());
			// Two SALESFORCE providers exist, but only the active one is listed; its single
			// account belongs to the first user, and that user's account on the inactive provider
			// is not counted.
			assertEquals(1, row.getBatchedSalesforces().size());
			final BatchedCustomer.BatchedSalesforce batchedSalesforce = row.getBatchedSalesforces().get(0);
			assertEquals("SF", batchedSalesforce.getSalesforceProviderName());
			assertEquals(1, batchedSalesforce.getSalesforceAccounts());
			assertEquals("Standard", batchedSalesforce.getSalesforceAccountProfileName());
			// The CUSTOM provider with SAML single sign-on settings is the only entry in the SAML
			// list, and the address book flag is false for these modules.
			assertEquals(1, row.getBatchedSamls().size());
			assertEquals("Wiki", row.getBatchedSamls().get(0).getSamlProviderName());
			assertTrue(row.getBatchedOffice365s().isEmpty());
			assertFalse(row.isAddressBookActive());
		} finally {
			emf.close();
		}
	}

}
