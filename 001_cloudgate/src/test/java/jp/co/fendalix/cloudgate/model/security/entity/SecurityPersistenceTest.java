/*
 * Round-trips security entities through the "cloudgate" persistence unit and checks both the
 * stored columns and what is read back. One EntityManagerFactory is built before all tests and
 * closed after them, while each test gets its own EntityManager. Writes go through persist, which
 * commits and then clears the context, so a later find or query reads the database rather than
 * objects still in memory. Native queries read raw columns such as the rules JSON, the history key
 * and the lock seconds. Small static helpers build the profiles, histories, access-log entries and
 * users the tests need.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import jp.co.fendalix.cloudgate.model.customer.entity.Customer;
import jp.co.fendalix.cloudgate.model.info.entity.ClientInfo;
import jp.co.fendalix.cloudgate.model.info.entity.LocationInfo;
import jp.co.fendalix.cloudgate.model.organization.entity.CertificateInformation;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.organization.entity.OrganizationalUnit;
import jp.co.fendalix.cloudgate.model.organization.entity.SecuritySettings;
import jp.co.fendalix.cloudgate.model.organization.entity.User;
import jp.co.fendalix.cloudgate.model.security.IpAccessRestrictionBuilder;
import jp.co.fendalix.cloudgate.model.security.derived.SecurityProfileDerived;
import jp.co.fendalix.cloudgate.model.security.entity.builder.AccessHistoryBuilder;
import jp.co.fendalix.cloudgate.model.security.entity.builder.SecurityRestrictionHistoryBuilder;
import jp.co.fendalix.cloudgate.model.security.entity.builder.SecurityRuleBuilder;
import jp.co.fendalix.cloudgate.model.security.entity.helper.SecurityRuleHelper;
import jp.co.fendalix.cloudgate.model.security.enums.AccessActivity;
import jp.co.fendalix.cloudgate.model.security.enums.AccessResult;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationFactor;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.IpAccessSystem;
import jp.co.fendalix.cloudgate.model.security.enums.LockTimeUnit;
import jp.co.fendalix.cloudgate.model.security.enums.RevisionType;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.AbstractCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.TimeAccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.CountryAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.IpAddressAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.OperatingSystemAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.OperatingSystemBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.OrganizationDeviceAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.TimeAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.UserDeviceAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder.GoogleOneTimePasswordAuthenticationCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder.U2fAuthenticationCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder.YesNoAuthenticationCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder.YubikeyAuthenticationCheckBuilder;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * On the test persistence unit (H2): the rule matrix as JSON, restriction revisions, access-log entries,
 * password policy lock seconds and users per profile.
 */
public class SecurityPersistenceTest {

	/**
	 * Shared by every test in the class, so rows written by one test stay visible to the next; the
	 * assertion queries are therefore narrowed to a generated id or to one organization.
	 */
	private static EntityManagerFactory emf;

	/**
	 * Replaced before each test, so no managed entities carry over from one test to another.
	 */
	private EntityManager em;

	@BeforeClass
	public static void createUnit() {
		emf = Persistence.createEntityManagerFactory("cloudgate");
	}

	@AfterClass
	public static void closeUnit() {
		emf.close();
	}

	@Before
	public void newEntityManager() {
		em = emf.createEntityManager();
	}

	@Test
	public void ruleMatrixWithEveryCheckIsStoredAsJsonAndReadBack() {
		// The rule holds one check of each access type plus four authentication checks; Yubikey is
		// the only one built disabled, which is what the assert on index 1 of the loaded
		// authentications relies on.
		final SecurityRule rule = SecurityRuleBuilder.securityRuleBuilder().name("all").priority(2)
				.access(IpAddressAccessCheckBuilder.ipAddressAccessCheckBuilder().enabled(true)
						.ipAccessRestriction(IpAccessRestrictionBuilder.ipAccessRestrictionBuilder()
								.ipAddress("192.0.2.0/24").system(IpAccessSystem.SSO).build()).build())
				.access(CountryAccessCheckBuilder.countryAccessCheckBuilder().enabled(true).country("JP").build())
				.access(TimeAccessCheckBuilder.timeAccessCheckBuilder().restrictedMondayToFriday9To6("Asia/Tokyo"))
				.access(OperatingSystemAccessCheckBuilder.operatingSystemAccessCheckBuilder().enabled(true)
						.operatingSystem(OperatingSystemBuilder.operatingSystemBuilder().osFamily("Windows")
								.osName("Windows 10").fuzzyMatch(true).build()).build())
				.access(OrganizationDeviceAccessCheckBuilder.organizationDeviceAccessCheckBuilder().enabled(true)
						.pcAllowed(true).pcCertificateRequired(true).build())
				.access(UserDeviceAccessCheckBuilder.userDeviceAccessCheckBuilder().enabled(true).pcAllowed(true)
						.pcAllowedQuantity(2).build())
				.authentication(GoogleOneTimePasswordAuthenticationCheckBuilder
						.googleOneTimePasswordAuthenticationCheckBuilder().enabled())
				.authentication(YubikeyAuthenticationCheckBuilder.yubikeyAuthenticationCheckBuilder().disabled())
				.authentication(U2fAuthenticationCheckBuilder.u2fAuthenticationCheckBuilder().enabled())
				.authentication(YesNoAuthenticationCheckBuilder.yesNoAuthenticationCheckBuilder()
						.authenticationFactor(AuthenticationFactor.FIRST_FACTOR).enabled())
				.build();
		// sign-on adds a UserStatusAccessCheck to the rule's own list; the rule must still be readable
		SecurityRuleHelper.tryRebuildAccessChecks(rule);
		// The default restriction already holds one rule with priority 1 and a password check, so
		// adding "all" with priority 2 gives two rules, with the default one first.
		final SecurityRestriction restriction = SecurityRestriction.defaultSecurityRestriction(profile("rules"));
		restriction.getSecurityRules().add(rule);
		// The profile is persisted in the same transaction as the restriction that refers to it,
		// and the clear inside persist makes the find below load from the database.
		persist(restriction.getSecurityProfile(), restriction);

		// Reads the rules column as text to prove the matrix is stored as JSON; the type name of
		// each check and the 09:00 start of the time window written as an array are matched as
		// substrings.
		final String json = (String) em.createNativeQuery("select rules from security_restriction where id = ?")
				.setParameter(1, restriction.getId()).getSingleResult();
		// The user status check only appears here because tryRebuildAccessChecks changed the
		// rule's own list before it was persisted.
		assertTrue(json, json.contains("\"type\":\"UserStatusAccessCheck\""));
		assertTrue(json, json.contains("\"startTime\":[9,0,0,0]"));

		// Copied into a list for index access; the rules come out by priority, so index 0 is the
		// default rule (1) and index 1 is "all" (2).
		final List<SecurityRule> rules = new ArrayList<>(
				em.find(SecurityRestriction.class, restriction.getId()).getRules());
		assertEquals(2, rules.size());
		assertEquals(Arrays.asList("PasswordAuthenticationCheck"), simpleNames(rules.get(0).getAuthentications()));
		final SecurityRule loaded = rules.get(1);
		assertEquals("all", loaded.getName());
		assertEquals(simpleNames(rule.getAccesses()), simpleNames(loaded.getAccesses()));
		// User status first, then the remaining checks in type order, the same order
		// SecurityRuleTest asserts for a rule that was never stored.
		assertEquals(Arrays.asList("UserStatusAccessCheck", "IpAddressAccessCheck", "CountryAccessCheck",
				"TimeAccessCheck", "OperatingSystemAccessCheck", "OrganizationDeviceAccessCheck",
				"UserDeviceAccessCheck"), simpleNames(loaded.getAccesses()));
		assertEquals(simpleNames(rule.getAuthentications()), simpleNames(loaded.getAuthentications()));
		assertTrue(loaded.getAuthentications().get(3).isFirstFactor());
		assertFalse(loaded.getAuthentications().get(1).isEnabled());
		// Index 3 is the time check according to the order asserted just above.
		final TimeAccessCheck time = (TimeAccessCheck) loaded.getAccesses().get(3);
		assertEquals("Asia/Tokyo", time.getTimeZone());
		// The weekday entry at index 4 must still end at 18:00 after the JSON round trip, which
		// matches the 9-to-6 preset used to build it.
		assertEquals(new LocalTime(18, 0), time.getWeekdays().get(4).getEndTime());
	}

	@Test
	public void anAccessPointsAtTheRevisionOfTheRestrictionItWasCheckedAgainst() {
		final SecurityProfile profile = profile("revisions");
		final SecurityRestriction restriction = SecurityRestriction.defaultSecurityRestriction(profile);
		// a restriction before it, so that the id (> 1) differs from the revision (1)
		persist(profile, SecurityRestriction.defaultSecurityRestriction(profile), restriction);
		// A CREATE revision of the unchanged restriction, committed in its own transaction before
		// the update below.
		persist(history(restriction, RevisionType.CREATE));

		em.getTransaction().begin();
		final SecurityRestriction managed = em.find(SecurityRestriction.class, restriction.getId());
		// A second rule is added to the managed restriction and flushed before the history is
		// built, so revision1 is built from the updated state: two rules, and the revision the
		// native query below expects to be 1.
		managed.getSecurityRules().add(SecurityRuleBuilder.securityRuleBuilder().priority(2).build());
		em.flush();
		final SecurityRestrictionHistory revision1 = history(managed, RevisionType.UPDATE);
		em.persist(revision1);
		// The sign-on entry refers to revision1, which is stored as two columns, the restriction
		// id and the revision.
		final AccessHistory signOn = AccessHistoryBuilder.accessHistoryBuilder().accessActivity(AccessActivity.SIGN_ON)
				.accessResult(AccessResult.SUCCESS).ip("192.0.2.1").timestamp(new DateTime(2024, 5, 1, 9, 0))
				.securityRestrictionHistory(revision1).build();
		em.persist(signOn);
		em.getTransaction().commit();
		// Clearing makes the find below load the access entry and its history from the rows
		// instead of returning signOn itself.
		em.clear();

		// Both key columns are widened through Number, because the Java type a native query
		// returns depends on the column and the driver.
		final Object[] key = (Object[]) em.createNativeQuery("select security_restriction_id,"
				+ " security_restriction_version from access_history where id = ?").setParameter(1, signOn.getId())
				.getSingleResult();
		assertEquals(Arrays.asList(restriction.getId(), 1L), Arrays.asList(((Number) key[0]).longValue(),
				((Number) key[1]).longValue()));
		final AccessHistory access = em.find(AccessHistory.class, signOn.getId());
		final SecurityRestrictionHistory loaded = access.getSecurityRestrictionHistory();
		assertEquals(restriction.getId(), loaded.getSecurityRestrictionHistoryId().getId());
		assertEquals(Long.valueOf(1), loaded.getSecurityRestrictionHistoryId().getRevision());
		assertEquals(2, loaded.getSecurityRules().size());
		assertEquals(RevisionType.UPDATE, loaded.getRevisionType());
		assertEquals(profile.getId(), loaded.getSecurityProfile().getId());
		// An access linked to a restriction revision reports its details as available.
		assertTrue(access.createAccessHistorySummary().isDetailAvailable());
	}

	@Test
	public void accessLogEntriesKeepTheirJsonInfoAndAnUnknownRegistrationTypeReadsAsNull() {
		final ClientInfo client = new ClientInfo();
		client.setBrowser("Firefox");
		client.setOsFamily("Linux");
		final LocationInfo location = new LocationInfo();
		location.setCountryCode("JP");
		// Non-ASCII city and device names show that the JSON columns keep Unicode text unchanged.
		location.setCity("東京");
		final DeviceInfo device = new DeviceInfo();
		device.setDeviceName("端末1");
		final AccessHistory first = accessHistory(DeviceRegistrationType.APP_BASED, client, location, device);
		// The second entry has no client, location or device info, so those columns hold null.
		final AccessHistory second = accessHistory(DeviceRegistrationType.CERT_BASED, null, null, null);
		persist(first, second);

		em.getTransaction().begin();
		// Writes a registration type name past the entity mapping; the commit and clear make the
		// find below read this raw row.
		em.createNativeQuery("update access_history set device_registration_type = 'PUSH' where id = ?")
				.setParameter(1, second.getId()).executeUpdate();
		em.getTransaction().commit();
		em.clear();

		final AccessHistory loaded = em.find(AccessHistory.class, first.getId());
		assertEquals(DeviceRegistrationType.APP_BASED, loaded.getDeviceRegistrationType());
		assertEquals("Firefox", loaded.getClientInfo().getBrowser());
		assertEquals("Linux", loaded.getClientInfo().getOsFamily());
		assertEquals("東京", loaded.getLocationInfo().getCity());
		assertEquals("JP", loaded.getLocationInfo().getCountryCode());
		assertEquals("端末1", loaded.getDeviceInfo().getDeviceName());
		final AccessHistory unknown = em.find(AccessHistory.class, second.getId());
		// An unknown enum name in the column is read as null instead of failing the load.
		assertNull(unknown.getDeviceRegistrationType());
		assertNull(unknown.getClientInfo());
		assertNull(unknown.getDeviceInfo());
	}

	@Test
	public void passwordPolicyLockTimeIsStoredInSeconds() {
		final SecurityProfile profile = profile("password");
		final PasswordPolicy policy = new PasswordPolicy(profile);
		// A new policy starts at length 8 and a lock of 30 minutes.
		assertEquals(8, policy.getMinimumLength());
		assertEquals(30, policy.getLockTime());
		assertEquals(LockTimeUnit.MINUTE, policy.getLockTimeUnit());
		policy.setLockTime(2);
		policy.setLockTimeUnit(LockTimeUnit.HOUR);
		persist(profile, policy);
		// The stored column is lock time times the unit: 2 × 3600 = 7200.
		assertEquals(7200, lockTimeSeconds(policy));

		em.getTransaction().begin();
		// Only the unit changes on the managed entity; the commit writes the recomputed column, 2
		// × 86400 = 172800, because lockTime is still 2.
		em.find(PasswordPolicy.class, policy.getId()).setLockTimeUnit(LockTimeUnit.DAY);
		em.getTransaction().commit();
		assertEquals(2 * 86400, lockTimeSeconds(policy));

		// a copy keeps only id and profile
		final PasswordPolicy copy = new PasswordPolicy(policy);
		assertEquals(policy.getId(), copy.getId());
		assertEquals(profile, copy.getSecurityProfile());
		// The copy has the default 30, not the policy's 2, which shows lockTime is not copied.
		assertEquals(30, copy.getLockTime());
	}

	@Test
	public void usersAreCountedPerProfile() {
		final SecurityProfile staff = profile("staff");
		final SecurityProfile guests = profile("guests");
		final Organization organization = new Organization("counting", "Counting");
		organization.setCertificateInformation(new CertificateInformation("cert", "private", "public",
				new DateTime(2020, 1, 1, 0, 0), new DateTime(2030, 1, 1, 0, 0)));
		final SecuritySettings settings = new SecuritySettings();
		// The settings are linked in both directions, so both sides of the association agree
		// before the organization is persisted.
		settings.setOrganization(organization);
		organization.setSecuritySettings(settings);
		organization.setCustomer(new Customer());
		final OrganizationalUnit unit = new OrganizationalUnit("unit");
		unit.setOrganization(organization);
		// Users a and b get the staff profile and c gets the guests profile, all in the same unit
		// and organization.
		persist(organization, unit, staff, guests, user("a", staff, unit), user("b", staff, unit),
				user("c", guests, unit));

		// The constructor expression builds one SecurityProfileDerived per profile from the
		// profile and its Long count; filtering by organization leaves out users from other tests,
		// and ordering by name puts guests (1) before staff (2).
		final List<SecurityProfileDerived> counts = em.createQuery("select new "
				+ SecurityProfileDerived.class.getName() + "(p, count(u)) from User u join u.securityProfile p"
				+ " where u.organization = :organization group by p order by p.name", SecurityProfileDerived.class)
				.setParameter("organization", organization).getResultList();

		assertEquals(2, counts.size());
		assertEquals("guests", counts.get(0).getSecurityProfile().getName());
		assertEquals(Long.valueOf(1), counts.get(0).getCount());
		assertEquals("staff", counts.get(1).getSecurityProfile().getName());
		assertEquals(Long.valueOf(2), counts.get(1).getCount());
	}

	/**
	 * Persists all given entities in one transaction, then clears the context so they become
	 * detached; their generated ids stay set for later lookups.
	 */
	private void persist(Object... entities) {
		em.getTransaction().begin();
		for (Object entity : entities) {
			em.persist(entity);
		}
		em.getTransaction().commit();
		em.clear();
	}

	/**
	 * Reads the column directly, so the assert sees the value that was written rather than
	 * anything the entity holds in memory.
	 */
	private int lockTimeSeconds(PasswordPolicy policy) {
		return ((Number) em.createNativeQuery("select lock_time_seconds from password_policy where id = ?")
				.setParameter(1, policy.getId()).getSingleResult()).intValue();
	}

	/**
	 * Builds a profile with only a name; callers persist it themselves, usually together with the
	 * entities that point to it.
	 */
	private static SecurityProfile profile(String name) {
		final SecurityProfile profile = new SecurityProfile();
		profile.setName(name);
		return profile;
	}

	/**
	 * Only the id (restriction id and revision) is taken from fromSecurityRestriction; the rules
	 * are copied into a new list, so rules added to the restriction later do not show up in this
	 * history.
	 */
	private static SecurityRestrictionHistory history(SecurityRestriction restriction, RevisionType revisionType) {
		final SecurityRestrictionHistory history = SecurityRestrictionHistory.fromSecurityRestriction(restriction);
		return SecurityRestrictionHistoryBuilder.securityRestrictionHistoryBuilder()
				.securityRestrictionHistoryId(history.getSecurityRestrictionHistoryId())
				.securityRules(new ArrayList<>(restriction.getSecurityRules())).revisionType(revisionType)
				.revisionTimestamp(new DateTime(2024, 5, 1, 8, 0)).securityProfile(restriction.getSecurityProfile())
				.build();
	}

	/**
	 * A failed sign-on with a fixed IP and time; any of the three info objects may be null.
	 */
	private static AccessHistory accessHistory(DeviceRegistrationType registrationType, ClientInfo client,
			LocationInfo location, DeviceInfo device) {
		return AccessHistoryBuilder.accessHistoryBuilder().accessActivity(AccessActivity.SIGN_ON)
				.accessResult(AccessResult.FAILURE).ip("192.0.2.2").timestamp(new DateTime(2024, 5, 2, 9, 0))
				.deviceRegistrationType(registrationType).clientInfo(client).locationInfo(location)
				.deviceInfo(device).build();
	}

	/**
	 * The name is used for all three constructor arguments and for the user name; the organization
	 * is taken from the unit so that u.organization matches the query's filter.
	 */
	private static User user(String name, SecurityProfile profile, OrganizationalUnit unit) {
		final User user = new User(name, name, name);
		user.setUserName(name);
		user.setSecurityProfile(profile);
		user.setOrganizationalUnit(unit);
		user.setOrganization(unit.getOrganization());
		return user;
	}

	/**
	 * Reduces checks to their concrete class names, so lists are compared by type and order
	 * instead of by check equality.
	 */
	private static List<String> simpleNames(List<? extends AbstractCheck<?>> checks) {
		final List<String> names = new ArrayList<>();
		for (AbstractCheck<?> check : checks) {
			names.add(check.getClass().getSimpleName());
		}
		return names;
	}
}
