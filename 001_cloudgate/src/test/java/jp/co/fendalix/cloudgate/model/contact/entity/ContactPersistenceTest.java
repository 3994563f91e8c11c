/*
 * Builds one organization graph in memory: certificate information, security settings, customer,
 * root unit, user realm and external root unit. It then persists the graph, with two positions, an
 * external contact, a user holding an internal contact, and a second internal contact, through the
 * cloudgate persistence unit on a named in-memory H2 database. After commit and clear it checks
 * which uuid each contact ends up with. It also reloads the external contact by id, and the
 * internal one through its user, to see their positions and units come back.
 */
package jp.co.fendalix.cloudgate.model.contact.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import jp.co.fendalix.cloudgate.model.customer.entity.Customer;
import jp.co.fendalix.cloudgate.model.customer.enums.Purpose;
import jp.co.fendalix.cloudgate.model.organization.entity.CertificateInformation;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.organization.entity.OrganizationalUnit;
import jp.co.fendalix.cloudgate.model.organization.entity.OrganizationalUnitExternal;
import jp.co.fendalix.cloudgate.model.organization.entity.SecuritySettings;
import jp.co.fendalix.cloudgate.model.organization.entity.User;
import jp.co.fendalix.cloudgate.model.organization.entity.UserRealm;

import org.joda.time.DateTime;
import org.junit.Test;

/**
 * Address-book contacts on H2: external contacts in external units, internal ones owned by their user.
 */
public class ContactPersistenceTest {

	/**
	 * Lower-case hex uuid in 8-4-4-4-12 groups, anchored at both ends so the whole value must
	 * match.
	 */
	private static final String UUID = "^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$";

	@Test
	public void contactsAreStoredWithTheirUnitPositionAndUuid() {
		final Organization organization = new Organization("acme", "ACME");
		organization.setCertificateInformation(new CertificateInformation("cert", "private", "public",
				new DateTime(2024, 1, 1, 0, 0), new DateTime(2034, 1, 1, 0, 0)));
		final SecuritySettings securitySettings = new SecuritySettings();
		securitySettings.setOrganization(organization);
		organization.setSecuritySettings(securitySettings);
		final Customer customer = new Customer();
		customer.setPurpose(Purpose.TRIAL);
		organization.setCustomer(customer);
		final OrganizationalUnit root = new OrganizationalUnit("root");
		root.setOrganization(organization);
		organization.setRoot(root);
		final UserRealm realm = new UserRealm("acme.example", "acme", organization, root);
		organization.addUserRealm(realm);
		final OrganizationalUnitExternal partners = new OrganizationalUnitExternal("partners");
		partners.setOrganization(organization);
		organization.setRootExternal(partners);

		final PositionExternal advisor = new PositionExternal();
		advisor.setPositionName("Advisor");
		advisor.setOrganization(organization);
		final ContactExternal external = new ContactExternal();
		external.setDisplayName("Hanako");
		external.setMailAddress("hanako@partner.example");
		// A uuid preset on an external contact; the assertions after commit expect it to be
		// replaced by a generated one.
		external.setUuid("from-the-batch-row");
		external.setOrganization(organization);
		external.setOrganizationalUnitExternal(partners);
		external.setPositionExternal(advisor);

		final PositionInternal manager = new PositionInternal();
		manager.setPositionName("Manager");
		manager.setOrganization(organization);
		final ContactInternal internal = new ContactInternal();
		internal.setMailAddress("taro@acme.example");
		internal.setOrganization(organization);
		internal.setOrganizationalUnit(root);
		internal.setPosition(manager);
		final User user = new User("Taro", "Yamada", "Taro Yamada");
		user.setUserName("taro");
		user.setPassword("secret");
		user.setOrganization(organization);
		user.setOrganizationalUnit(root);
		user.setUserRealm(realm);
		// internal is never passed to persist itself; the test relies on it being stored along
		// with this user and expects a generated uuid on it.
		user.setContactInternal(internal);
		final ContactInternal kept = new ContactInternal();
		// Unlike the external contact, this preset uuid is expected to survive persisting
		// unchanged.
		kept.setUuid("0b3a5c4e-1d2f-4a6b-8c7d-9e0f1a2b3c4d");
		kept.setOrganization(organization);
		kept.setOrganizationalUnit(root);

		// The properties override the unit's JDBC URL with a named in-memory database.
		// NON_KEYWORDS=USER lets H2 accept USER as an identifier.
		final EntityManagerFactory emf = Persistence.createEntityManagerFactory("cloudgate", ImmutableMap.of(
				"javax.persistence.jdbc.url", "jdbc:h2:mem:contacts;MODE=LEGACY;NON_KEYWORDS=USER"));
		try {
			final EntityManager em = emf.createEntityManager();
			em.getTransaction().begin();
			em.persist(organization);
			em.persist(advisor);
			em.persist(manager);
			em.persist(external);
			em.persist(user);
			em.persist(kept);
			em.getTransaction().commit();
			// Clearing detaches every entity, so the find calls below load new instances from the
			// database instead of returning the ones just persisted.
			em.clear();

			// an external contact always gets a new uuid; an internal one keeps a given uuid
			assertTrue(external.getUuid(), external.getUuid().matches(UUID));
			assertNotEquals("from-the-batch-row", external.getUuid());
			assertTrue(internal.getUuid(), internal.getUuid().matches(UUID));
			assertEquals("0b3a5c4e-1d2f-4a6b-8c7d-9e0f1a2b3c4d", kept.getUuid());

			final ContactExternal loadedExternal = em.find(ContactExternal.class, external.getId());
			assertEquals("Hanako", loadedExternal.getDisplayName());
			assertEquals(external.getUuid(), loadedExternal.getUuid());
			assertEquals("Advisor", loadedExternal.getPositionExternal().getPositionName());
			assertEquals(partners.getId(), loadedExternal.getOrganizationalUnitExternal().getId());

			// The internal contact is reached through the reloaded user rather than by its own id.
			final ContactInternal loadedInternal = em.find(User.class, user.getId()).getContactInternal();
			assertEquals("taro@acme.example", loadedInternal.getMailAddress());
			assertEquals("Manager", loadedInternal.getPosition().getPositionName());
			assertEquals(root.getId(), loadedInternal.getOrganizationalUnit().getId());
			em.close();
		} finally {
			// Closing in finally releases the factory even when an assertion fails.
			emf.close();
		}
	}

}
