/*
 * Persists three ApplicationSettings rows into a private in-memory H2 database built from the
 * cloudgate persistence unit, each row wrapping a different CustomApplicationSettings subclass. It
 * then reads them back after clearing the persistence context. It checks that the raw settings
 * column begins with a type tag naming the class. It also checks that each row comes back as its
 * own subclass with its values intact. The entity manager factory is closed in a finally block, so
 * the database is released even when an assertion fails.
 */
package jp.co.fendalix.cloudgate.model.application.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;

import java.util.Arrays;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import jp.co.fendalix.cloudgate.model.application.AddressBookSettings;
import jp.co.fendalix.cloudgate.model.application.AdminSettings;
import jp.co.fendalix.cloudgate.model.application.CustomApplicationSettings;
import jp.co.fendalix.cloudgate.model.application.SsoSettings;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

/**
 * Per-organization application settings are stored as JSON and read back as the class they were written as.
 */
public class ApplicationSettingsTest {

	/**
	 * Wraps one settings object in a fresh entity that has not been saved; the test reads its id
	 * only after the commit, so each call yields a separate row.
	 */
	private static ApplicationSettings settings(final CustomApplicationSettings custom) {
		final ApplicationSettings settings = new ApplicationSettings();
		settings.setSettings(custom);
		return settings;
	}

	@Test
	public void eachKindOfSettingsRoundTripsThroughItsJsonColumn() {
		final AdminSettings admin = new AdminSettings();
		admin.setTimeZoneId("Asia/Tokyo");
		admin.setCopyMessageInEmail(true);
		admin.setMailAddresses(Arrays.asList("admin@acme.example", "ops@acme.example"));
		admin.setMailLanguage("ja");
		final AddressBookSettings addressBook = new AddressBookSettings();
		addressBook.setDefaultPageSize(50);
		addressBook.setExcludedOrganizationalUnits(Arrays.asList(7L));
		final SsoSettings sso = new SsoSettings();
		sso.setRealmHidden(true);
		sso.setDisplayPeriodStart(new DateTime(2024, 5, 1, 0, 0, DateTimeZone.UTC));
		final ApplicationSettings adminRow = settings(admin);
		final ApplicationSettings addressBookRow = settings(addressBook);
		final ApplicationSettings ssoRow = settings(sso);

		// The JDBC URL override points the unit at an in-memory H2 database whose name keeps it
		// apart from the other tests' databases; NON_KEYWORDS=USER lets USER be used as an
		// identifier.
		final EntityManagerFactory emf = Persistence.createEntityManagerFactory("cloudgate", ImmutableMap.of(
				"javax.persistence.jdbc.url", "jdbc:h2:mem:application-settings;MODE=LEGACY;NON_KEYWORDS=USER"));
		try {
			final EntityManager em = emf.createEntityManager();
			em.getTransaction().begin();
			em.persist(adminRow);
			em.persist(addressBookRow);
			em.persist(ssoRow);
			em.getTransaction().commit();
			// Clearing detaches the persisted objects, so the finds below load from the database
			// and go through the JSON conversion instead of returning the same in-memory
			// instances.
			em.clear();

			// The native query reads the column text as stored, bypassing the entity mapping, so
			// the assertion sees the actual JSON with its leading type tag.
			final String raw = (String) em.createNativeQuery(
					"select settings from application_settings where id = " + adminRow.getId()).getSingleResult();
			assertTrue(raw, raw.startsWith("{\"type\":\"AdminSettings\""));
			final AdminSettings loadedAdmin = (AdminSettings) em.find(ApplicationSettings.class, adminRow.getId())
					.getSettings();
			assertEquals("Asia/Tokyo", loadedAdmin.getTimeZoneId());
			assertTrue(loadedAdmin.isCopyMessageInEmail());
			assertEquals(admin.getMailAddresses(), loadedAdmin.getMailAddresses());
			assertEquals("ja", loadedAdmin.getMailLanguage());

			final AddressBookSettings loadedAddressBook = (AddressBookSettings) em.find(ApplicationSettings.class,
					addressBookRow.getId()).getSettings();
			assertEquals(50, loadedAddressBook.getDefaultPageSize());
			assertEquals(Arrays.asList(7L), loadedAddressBook.getExcludedOrganizationalUnits());
			final SsoSettings loadedSso = (SsoSettings) em.find(ApplicationSettings.class, ssoRow.getId())
					.getSettings();
			assertTrue(loadedSso.isRealmHidden());
			// The dates are compared by epoch millis because the DateTime read back may carry a
			// different zone than the one written, and Joda equals would then fail for the same
			// instant.
			assertEquals(sso.getDisplayPeriodStart().getMillis(), loadedSso.getDisplayPeriodStart().getMillis());
			em.close();
		} finally {
			emf.close();
		}
	}

}
