/*
 * Tests the user and tenant model in an in-memory H2 database used only by this class: version
 * locking of users, the order of unit children, U2F removal, in-place edits of JSON values, and
 * paged, sorted queries. One factory is opened before the tests with statistics on and is closed
 * after them. The static helpers build object graphs without storing them. persist stores the
 * given objects in one transaction, and find reads one entity in a manager of its own.
 * newOrganization is package-visible and is also used by OrganizationPersistenceTest.
 */
package jp.co.fendalix.cloudgate.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.OptimisticLockException;
import javax.persistence.Persistence;
import javax.persistence.RollbackException;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import jp.co.fendalix.cloudgate.common.data.SortOrder;
import jp.co.fendalix.cloudgate.model.contact.entity.ContactInternal;
import jp.co.fendalix.cloudgate.model.customer.entity.Customer;
import jp.co.fendalix.cloudgate.model.organization.ApplicationModules;
import jp.co.fendalix.cloudgate.model.organization.LdapAuthenticationSettings;
import jp.co.fendalix.cloudgate.model.organization.LdapAuthenticationSettingsHelper;
import jp.co.fendalix.cloudgate.model.organization.entity.CertificateInformation;
import jp.co.fendalix.cloudgate.model.organization.entity.Device;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.organization.entity.OrganizationalUnit;
import jp.co.fendalix.cloudgate.model.organization.entity.OrganizationalUnitExternal;
import jp.co.fendalix.cloudgate.model.organization.entity.SecuritySettings;
import jp.co.fendalix.cloudgate.model.organization.entity.User;
import jp.co.fendalix.cloudgate.model.organization.entity.UserRealm;
import jp.co.fendalix.cloudgate.model.organization.enums.DeviceOwner;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityProfile;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;
import jp.co.fendalix.cloudgate.model.util.Model;
import jp.co.fendalix.cloudgate.model.util.UserHelper;

import org.hibernate.SessionFactory;
import org.hibernate.stat.Statistics;
import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tenant and user model on H2: optimistic locking of users, ordered unit trees, factor reset, in-place edits of
 * JSON columns, and paged, sorted Criteria queries.
 */
public class UserModelPersistenceTest {

	/** A database of its own: Hibernate 4.3 cannot drop the tables of a shared one on H2 2.x (foreign keys). */
	private static final String URL = "jdbc:h2:mem:usermodel;MODE=LEGACY;NON_KEYWORDS=USER;DB_CLOSE_DELAY=-1";

	/**
	 * Shared by all four tests; every test stores its own organization, so their rows coexist in
	 * the one database.
	 */
	private static EntityManagerFactory emf;

	@BeforeClass
	public static void createUnit() {
		// The URL overrides the unit's own, so this class gets its own database; statistics allow
		// the U2F test to count updates.
		emf = Persistence.createEntityManagerFactory("cloudgate", ImmutableMap.of("javax.persistence.jdbc.url", URL,
				"hibernate.generate_statistics", "true", "hibernate.session.events.log", "false"));
	}

	@AfterClass
	public static void closeUnit() {
		emf.close();
	}

	@Test
	public void userIsOptimisticallyLockedAndUnitTreesComeBackOrdered() {
		// newUser builds the organization, root unit, realm, profile, user and internal contact,
		// without storing any of them.
		final User user = newUser("lock");
		final Organization organization = user.getOrganization();
		final Device device = new Device();
		device.setDeviceName("pc");
		device.setDeviceId("pc-1");
		device.setDeviceType(DeviceType.PC);
		device.setRegistrationType(DeviceRegistrationType.CERT_BASED);
		device.setDeviceOwner(DeviceOwner.USER);
		device.setRegistrationDate(new DateTime(2024, 1, 1, 0, 0));
		device.setOrganization(organization);
		device.setUser(user);
		final OrganizationalUnitExternal rootExternal = new OrganizationalUnitExternal("external");
		rootExternal.setOrganization(organization);
		organization.setRootExternal(rootExternal);
		final List<OrganizationalUnitExternal> children = Lists.newArrayList();
		for (final String name : new String[] {"b", "z", "a"}) {
			final OrganizationalUnitExternal child = new OrganizationalUnitExternal(name);
			// "b" gets sort order 2 and "z" and "a" get 1; ordering by sort order and then by name
			// gives a, z, b.
			child.setSortOrder("b".equals(name) ? 2 : 1);
			child.setOrganization(organization);
			child.setParent(rootExternal);
			children.add(child);
		}
		// The external root is not passed to persist. The test relies on it being stored with the
		// organization, because its id is looked up below.
		persist(organization, user, device, children.get(0), children.get(1), children.get(2));
		assertNotNull(device.getUuid());
		assertNotNull(user.getContactInternal().getUuid());

		final EntityManager first = emf.createEntityManager();
		final EntityManager second = emf.createEntityManager();
		first.getTransaction().begin();
		second.getTransaction().begin();
		final User firstCopy = first.find(User.class, user.getId());
		// Two managers each load their own copy of the same user in open transactions, so both
		// copies start at version 0.
		final User secondCopy = second.find(User.class, user.getId());

		// children by sort_order, then name
		final List<String> names = Lists.newArrayList();
		for (final OrganizationalUnitExternal child : first.find(OrganizationalUnitExternal.class,
				rootExternal.getId()).getChildren()) {
			names.add(child.getName());
		}
		assertEquals(Lists.newArrayList("a", "z", "b"), names);

		// the last login time does not take part in the lock
		firstCopy.setLastLoginTime(new DateTime());
		first.getTransaction().commit();
		// Changing only the last login time left the version at 0.
		assertEquals(Long.valueOf(0), firstCopy.getVersion());
		first.getTransaction().begin();
		// A second transaction in the same manager changes a locked field, which raises the
		// version to 1.
		firstCopy.setDisplayName("Taro Y.");
		first.getTransaction().commit();
		first.close();
		assertEquals(Long.valueOf(1), firstCopy.getVersion());

		// The second copy still carries version 0, so its commit must fail. The failure arrives as
		// a RollbackException whose cause is an OptimisticLockException.
		secondCopy.setDisplayName("T. Yamada");
		try {
			second.getTransaction().commit();
			fail("a stale user was written");
		} catch (final RollbackException expected) {
			assertTrue(expected.getCause() instanceof OptimisticLockException);
		} finally {
			// The second manager is closed whether or not the commit throws.
			second.close();
		}
	}

	@Test
	public void deletingTheU2fKeyUpdatesTheUser() {
		final User user = newUser("u2f");
		user.setU2fKeyHandle(new byte[] {1, 2});
		user.setU2fPublicKey(new byte[] {3, 4});
		user.setU2fCounter(7);
		user.setU2fRegistrationDate(new DateTime(2024, 1, 1, 0, 0));
		// The user is stored with all four U2F fields set.
		persist(user.getOrganization(), user);

		final Statistics statistics = emf.unwrap(SessionFactory.class).getStatistics();
		// Cleared after the insert, so the count below covers only the commit after deleteU2f.
		statistics.clear();
		final EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		final User loaded = em.find(User.class, user.getId());
		assertTrue(loaded.isU2fRegistered());
		assertArrayEquals(new byte[] {1, 2}, loaded.getU2fKeyHandle());
		// deleteU2f changes only the loaded user; the commit must write those changes.
		UserHelper.deleteU2f(loaded);
		em.getTransaction().commit();
		em.close();
		// Exactly one entity update: the user row.
		assertEquals(1, statistics.getEntityUpdateCount());

		final User reloaded = find(User.class, user.getId());
		assertFalse(reloaded.isU2fRegistered());
		assertNull(reloaded.getU2fRegistrationDate());
		assertEquals(0, reloaded.getU2fCounter());
		// The version went from 0 to 1 with that one update.
		assertEquals(Long.valueOf(1), reloaded.getVersion());
	}

	@Test
	public void anInPlaceEditOfALoadedJsonValueIsWritten() {
		final User user = newUser("json");
		final LdapAuthenticationSettings ldap = new LdapAuthenticationSettings();
		ldap.getUserObjectSettings().setDisplayNameAttribute("displayName");
		// The LDAP settings sit on the user's realm and are stored with it as a JSON value.
		user.getUserRealm().setRealmAuthenticationSettings(ldap);
		persist(user.getOrganization(), user);

		final EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		// The nested user-object settings are changed on the loaded object itself, with no setter
		// called on the realm; the commit still has to write the change.
		LdapAuthenticationSettingsHelper.getUserObjectSettings(em.find(UserRealm.class, user.getUserRealm().getId()))
				.setDisplayNameAttribute("cn");
		em.getTransaction().commit();
		em.close();

		// Read through find in a fresh manager, so the value comes from the database.
		assertEquals("cn", LdapAuthenticationSettingsHelper.getUserObjectSettings(
				find(UserRealm.class, user.getUserRealm().getId())).getDisplayNameAttribute());
	}

	@Test
	public void criteriaQueriesArePagedAndSortedWithNullsReversed() {
		// The licenses go to page-a through page-e in order: a and c have none, b has 5, d has 1
		// and e has 3.
		final Integer[] licenses = {null, 5, null, 1, 3};
		final Object[] organizations = new Object[licenses.length];
		for (int i = 0; i < licenses.length; i++) {
			// 'a' + i gives the suffixes a to e for i from 0 to 4.
			final Organization organization = newOrganization("page-" + (char) ('a' + i));
			organization.setUserAccessLicenses(licenses[i]);
			organizations[i] = organization;
		}
		persist(organizations);

		// ascending: 1, 3, 5, then the nulls
		assertEquals(Lists.newArrayList("page-b", "page-a"), pagedNames(SortOrder.ASCENDING, 2));
		// descending: the nulls first, then 5, 3, 1
		assertEquals(Lists.newArrayList("page-c", "page-a"), pagedNames(SortOrder.DESCENDING, 1));
	}

	/**
	 * Builds a Criteria query for the "page-" organizations, sorts it by licenses and then by name
	 * in the given direction, and returns the names on the given page of two rows.
	 */
	private static List<String> pagedNames(final SortOrder sortOrder, final int page) {
		final EntityManager em = emf.createEntityManager();
		try {
			final CriteriaBuilder cb = em.getCriteriaBuilder();
			final CriteriaQuery<Organization> query = cb.createQuery(Organization.class);
			final Root<Organization> from = query.from(Organization.class);
			// The filter keeps out organizations that other tests stored in the same database.
			query.where(cb.like(from.<String>get(Organization.ORGANIZATION_NAME), "page-%"));
			Model.sort(cb, query, from, sortOrder, true, "userAccessLicenses", Organization.ORGANIZATION_NAME);
			final TypedQuery<Organization> typedQuery = em.createQuery(query);
			// Pages hold two rows and, as the expected lists show, page 1 is the first two.
			Model.paginate(page, 2, typedQuery);
			final List<String> names = Lists.newArrayList();
			for (final Organization organization : typedQuery.getResultList()) {
				names.add(organization.getOrganizationName());
			}
			return names;
		} finally {
			// The manager is closed even if the query throws.
			em.close();
		}
	}

	/**
	 * Builds an unsaved organization with the parts the tests give every organization: modules, a
	 * certificate, security settings that point back to it, and a customer. The second constructor
	 * argument is the name in upper case.
	 */
	static Organization newOrganization(final String name) {
		final Organization organization = new Organization(name, name.toUpperCase());
		organization.setApplicationModules(new ApplicationModules());
		organization.setCertificateInformation(new CertificateInformation("cert", "private", "public",
				new DateTime(2020, 1, 1, 0, 0), new DateTime(2030, 1, 1, 0, 0)));
		final SecuritySettings securitySettings = new SecuritySettings();
		securitySettings.setOrganization(organization);
		organization.setSecuritySettings(securitySettings);
		organization.setCustomer(new Customer());
		return organization;
	}

	/**
	 * Builds an unsaved user in a new organization whose root unit, realm and default profile the
	 * user references. Its internal contact shares the same organization, unit and realm. Callers
	 * persist the organization and the user.
	 */
	private static User newUser(final String organizationName) {
		final Organization organization = newOrganization(organizationName);
		final OrganizationalUnit root = new OrganizationalUnit("root");
		root.setOrganization(organization);
		organization.setRoot(root);
		final UserRealm realm = new UserRealm(organizationName + ".example", organizationName, organization, root);
		root.setUserRealm(realm);
		organization.addUserRealm(realm);
		final SecurityProfile profile = new SecurityProfile();
		profile.setName("default");
		profile.setOrganization(organization);
		organization.addSecurityProfiles(profile);

		final User user = new User("Taro", "Yamada", "Taro Yamada");
		user.setUserName("taro");
		user.setPassword("secret");
		user.setOrganization(organization);
		user.setOrganizationalUnit(root);
		user.setUserRealm(realm);
		user.setSecurityProfile(profile);
		final ContactInternal contact = new ContactInternal();
		contact.setOrganization(organization);
		contact.setOrganizationalUnit(root);
		contact.setUserRealm(realm);
		user.setContactInternal(contact);
		return user;
	}

	/**
	 * Stores the objects in one transaction, in the order given, then closes the manager, which
	 * leaves them detached.
	 */
	private static void persist(final Object... entities) {
		final EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		for (final Object entity : entities) {
			em.persist(entity);
		}
		em.getTransaction().commit();
		em.close();
	}

	/**
	 * Loads one entity in a short-lived manager that is closed before returning, so the result is
	 * detached.
	 */
	private static <T> T find(final Class<T> type, final Long id) {
		final EntityManager em = emf.createEntityManager();
		try {
			return em.find(type, id);
		} finally {
			em.close();
		}
	}

}
