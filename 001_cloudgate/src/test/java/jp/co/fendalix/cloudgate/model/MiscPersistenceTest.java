/*
 * Persists entities from several model areas into a private in-memory H2 database, then reads them
 * back through fresh entity managers. The tests check what storage adds or changes: generated
 * secrets and IDs, callback-filled dates, read flags, truncated detail text, certificate round
 * trips, push credentials and a serialized IP list. One EntityManagerFactory serves the whole
 * class, and each persist and find call opens and closes its own manager. Loaded objects therefore
 * come from the database, not from a first-level cache. Organizations are built with
 * UserModelPersistenceTest.newOrganization.
 */
package jp.co.fendalix.cloudgate.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import jp.co.fendalix.cloudgate.common.pki.CertificateUtility;
import jp.co.fendalix.cloudgate.common.pki.KeyUtility;
import jp.co.fendalix.cloudgate.model.api.builder.ApiAccessHistoryBuilder;
import jp.co.fendalix.cloudgate.model.api.builder.ApiAccessRequestBuilder;
import jp.co.fendalix.cloudgate.model.api.entity.ApiAccessHistory;
import jp.co.fendalix.cloudgate.model.api.entity.ApiClient;
import jp.co.fendalix.cloudgate.model.api.entity.ApiSettings;
import jp.co.fendalix.cloudgate.model.info.entity.CaInfo;
import jp.co.fendalix.cloudgate.model.info.enums.CertificateType;
import jp.co.fendalix.cloudgate.model.info.fn.CaInfoToX509CertificateFunction;
import jp.co.fendalix.cloudgate.model.info.fn.X509CertificateToCaInfoFunction;
import jp.co.fendalix.cloudgate.model.message.entity.Message;
import jp.co.fendalix.cloudgate.model.message.entity.MessageContent;
import jp.co.fendalix.cloudgate.model.message.entity.OrganizationalMessage;
import jp.co.fendalix.cloudgate.model.message.enums.MessageType;
import jp.co.fendalix.cloudgate.model.organization.entity.Organization;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;
import jp.co.fendalix.cloudgate.model.provision.entity.ProvisioningRequest;
import jp.co.fendalix.cloudgate.model.provision.entity.ProvisioningResult;
import jp.co.fendalix.cloudgate.model.provision.enums.ProvisioningEventName;
import jp.co.fendalix.cloudgate.model.provision.enums.ProvisioningEventType;
import jp.co.fendalix.cloudgate.model.proxy.entity.GoogleMailProxyAccessRestriction;
import jp.co.fendalix.cloudgate.model.pushnotification.entity.ApnsSettings;
import jp.co.fendalix.cloudgate.model.pushnotification.entity.GcmSettings;
import jp.co.fendalix.cloudgate.model.security.IpAccessRestriction;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityProfile;
import jp.co.fendalix.cloudgate.model.security.enums.IpAccessSystem;

import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The entities of the API, notice, CA, provisioning, push and mail-proxy areas on H2.
 */
public class MiscPersistenceTest {

	/** A database of its own: Hibernate 4.3 cannot drop the tables of a shared one on H2 2.x (foreign keys). */
	private static final String URL = "jdbc:h2:mem:misc;MODE=LEGACY;NON_KEYWORDS=USER;DB_CLOSE_DELAY=-1";

	/**
	 * Shared by every test. It is created in createUnit and closed in closeUnit, so no test may
	 * close it.
	 */
	private static EntityManagerFactory emf;

	@BeforeClass
	public static void createUnit() {
		// Overrides the unit's JDBC URL so this class gets its own named in-memory database.
		// DB_CLOSE_DELAY=-1 keeps that database alive after a manager closes; without it, data
		// written by persist would vanish before find runs.
		emf = Persistence.createEntityManagerFactory("cloudgate",
				ImmutableMap.of("javax.persistence.jdbc.url", URL, "hibernate.session.events.log", "false"));
	}

	@AfterClass
	public static void closeUnit() {
		emf.close();
	}

	@Test
	public void apiClientsGetASecretAndKeepTheirScopes() {
		// The organization is persisted in the same transaction as the client and settings that
		// refer to it.
		final Organization organization = UserModelPersistenceTest.newOrganization("api");
		final ApiClient client = ApiClient.newApiClient(organization, "batch", Lists.newArrayList("users", "groups"));
		final ApiSettings settings = ApiSettings.defaultApiSettings(2);
		settings.setOrganization(organization);
		persist(organization, client, settings);

		// The test pins the generated secret at 43 characters, so changing how newApiClient builds
		// secrets breaks this assertion.
		assertEquals(43, client.getClientSecret().length());
		// Parsing the ID and printing it again only matches the original for a canonical lowercase
		// UUID string. This therefore checks the format, not just that the ID parses.
		assertEquals(client.getClientId(), UUID.fromString(client.getClientId()).toString());
		final ApiClient loadedClient = find(ApiClient.class, client.getId());
		assertEquals(Lists.newArrayList("users", "groups"), loadedClient.getScopes());
		assertEquals(client.getClientSecret(), loadedClient.getClientSecret());
		final ApiSettings loadedSettings = find(ApiSettings.class, settings.getId());
		// These are the defaults from defaultApiSettings(2): restriction off, an empty allowed-IP
		// list, the multiplier that was passed in, and a token expiry of 3600.
		assertFalse(loadedSettings.isAccessRestrictionEnabled());
		assertEquals(Collections.emptyList(), loadedSettings.getAllowedIpAddresses());
		assertEquals(2, loadedSettings.getPerUserMultiplier());
		assertEquals(3600, loadedSettings.getTokenExpiry());

		// The history is only built, never persisted, so these checks cover the builder's output
		// alone.
		final ApiAccessHistory history = ApiAccessHistoryBuilder.apiAccessHistoryBuilder().organizationName("api")
				.clientId(client.getClientId())
				.request(ApiAccessRequestBuilder.apiAccessRequestBuilder().method("GET").uri("/users").build()).build();
		// UUID.fromString throws on a malformed value, so a history ID that is not a UUID fails
		// the test here.
		assertNotNull(UUID.fromString(history.getHistoryId()));
		assertEquals("/users", history.getRequest().getUri());
		// the storage fills the time stamp in
		assertNull(history.getTimestamp());
	}

	@Test
	public void noticesGetTheirDatesAndReadStateFromCallbacks() {
		final Organization organization = UserModelPersistenceTest.newOrganization("notice");
		final Message message = new Message();
		message.setMessageKey(Message.DIRECTORY_SYNC_TASKS_FAILED_NOTICE);
		message.setType(MessageType.WARNING);
		final MessageContent content = new MessageContent();
		content.setLanguage("ja");
		content.setSubject("同期失敗");
		content.setBody("${count}件");
		content.setMessage(message);
		message.setMessageContents(Lists.newArrayList(content));
		final OrganizationalMessage unread = new OrganizationalMessage();
		unread.setOrganization(organization);
		unread.setMessage(message);
		final OrganizationalMessage read = new OrganizationalMessage();
		read.setOrganization(organization);
		read.setMessage(message);
		// Only the second notice gets a read date. The read-state checks below depend on whether
		// this date is set.
		read.setReadedDate(new DateTime(2024, 5, 1, 9, 0));
		persist(organization, message, unread, read);

		// The test sets neither date, so both are filled during persist and are equal on insert.
		assertNotNull(message.getCreatedDate());
		assertEquals(message.getCreatedDate(), message.getLastModifiedDate());
		assertNotNull(unread.getCreatedDate());
		// Reloaded copies report unread without a read date and read with one.
		assertFalse(find(OrganizationalMessage.class, unread.getId()).isReaded());
		assertTrue(find(OrganizationalMessage.class, read.getId()).isReaded());

		// an update stamps the modification date
		final EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();
		final Message loaded = em.find(Message.class, message.getId());
		// A stale date from 2000 is set together with a real change to the type. The final
		// assertion then passes only if the update overwrites that date.
		loaded.setLastModifiedDate(new DateTime(2000, 1, 1, 0, 0));
		loaded.setType(MessageType.INFO);
		em.getTransaction().commit();
		em.close();
		// The check uses isBefore being false rather than after, so a stamp equal to the creation
		// time also passes.
		assertFalse(find(Message.class, message.getId()).getLastModifiedDate().isBefore(message.getCreatedDate()));
	}

	@Test
	public void caInfoIsStoredWithAUuidAndItsCertificate() throws Exception {
		// Builds a self-created certificate on a freshly generated key pair and converts it to a
		// CaInfo marked ATTESTATION.
		final CaInfo caInfo = new X509CertificateToCaInfoFunction(CertificateType.ATTESTATION).apply(CertificateUtility
				.getInstance().createCertificate("Acme CA", KeyUtility.getInstance().generateKeyPair()));
		persist(caInfo);

		assertNotNull(caInfo.getUuid());
		final CaInfo loaded = find(CaInfo.class, caInfo.getId());
		assertEquals(caInfo.getUuid(), loaded.getUuid());
		assertEquals(CertificateType.ATTESTATION, loaded.getCertificateType());
		final CaInfoToX509CertificateFunction toCertificate = new CaInfoToX509CertificateFunction();
		// Both the original and the reloaded CaInfo are turned back into certificates and
		// compared, which shows the stored certificate data survives the round trip.
		assertEquals(toCertificate.apply(caInfo), toCertificate.apply(loaded));
	}

	@Test
	public void provisioningResultsCutTheirDetailAndKeepTheirRequest() {
		final Organization organization = UserModelPersistenceTest.newOrganization("provisioning");
		final ProvisioningResult result = ProvisioningResult.newProvisioningResult(organization, ProviderType.GOOGLE,
				ProvisioningEventType.USER, ProvisioningEventName.USER_CREATE, "taro@acme.example");
		// The detail is set to 400 characters, and the reload below expects 255, so storing must
		// cut the detail.
		result.setDetail(Strings.repeat("x", 400));
		final ProvisioningRequest request = new ProvisioningRequest();
		request.setOrganization(organization);
		// The request message is the 15-character JSON fragment repeated 100 times, 1500
		// characters in all. It is compared whole after reload, so long request text must not be
		// truncated.
		request.setRequestMessage(Strings.repeat("{\"user\":\"taro\"}", 100));
		result.setProvisioningRequest(request);
		// The request is not passed to persist, so it can reach the database only through its link
		// from the result.
		persist(organization, result);

		assertNotNull(result.getDate());
		final EntityManager em = emf.createEntityManager();
		// This manager stays open until the request message has been read, so the request loads
		// even if it is fetched lazily.
		final ProvisioningResult loaded = em.find(ProvisioningResult.class, result.getId());
		assertEquals(255, loaded.getDetail().length());
		assertEquals(request.getRequestMessage(), loaded.getProvisioningRequest().getRequestMessage());
		em.close();
	}

	@Test
	public void pushCredentialsRoundTrip() {
		final GcmSettings gcm = new GcmSettings();
		gcm.setProjectId("project");
		gcm.setApiKey("key");
		gcm.setUploadDate(new DateTime(2024, 5, 1, 9, 0));
		final ApnsSettings apns = new ApnsSettings();
		apns.setUploadDate(new DateTime(2024, 5, 1, 9, 0));
		apns.setNotBefore(new DateTime(2024, 1, 1, 0, 0));
		apns.setNotAfter(new DateTime(2025, 1, 1, 0, 0));
		apns.setCertificate("certificate");
		apns.setPrivateKey("private");
		apns.setSandboxMode(true);
		persist(gcm, apns);

		final GcmSettings loadedGcm = find(GcmSettings.class, gcm.getId());
		assertEquals("key", loadedGcm.getApiKey());
		// DateTime values are compared with isEqual, which checks only the instant. A reloaded
		// DateTime can differ in zone or chronology and would fail equals.
		assertTrue(gcm.getUploadDate().isEqual(loadedGcm.getUploadDate()));
		final ApnsSettings loadedApns = find(ApnsSettings.class, apns.getId());
		assertTrue(loadedApns.isSandboxMode());
		assertTrue(apns.getNotAfter().isEqual(loadedApns.getNotAfter()));
		assertEquals("private", loadedApns.getPrivateKey());
	}

	@Test
	public void mailProxyRestrictionKeepsItsIpListAndStartsEmpty() {
		final Organization organization = UserModelPersistenceTest.newOrganization("proxy");
		final SecurityProfile profile = new SecurityProfile();
		profile.setName("default");
		profile.setOrganization(organization);
		// The profile is never passed to persist itself; it is stored through the organization it
		// is added to.
		organization.addSecurityProfiles(profile);
		final GoogleMailProxyAccessRestriction restriction = new GoogleMailProxyAccessRestriction(profile);
		restriction.setRestrictionEnabled(true);
		restriction.setIpAccessRestrictions(
				Lists.newArrayList(new IpAccessRestriction("192.0.2.0/24", IpAccessSystem.GOOGLE_MAIL_PROXY)));
		// The second restriction never gets an IP list, so it exercises the null case read by the
		// native query below.
		final GoogleMailProxyAccessRestriction empty = new GoogleMailProxyAccessRestriction(profile);
		persist(organization, restriction, empty);

		final List<IpAccessRestriction> loaded =
				find(GoogleMailProxyAccessRestriction.class, restriction.getId()).getIpAccessRestrictions();
		// Comparing against a newly built IpAccessRestriction assumes its equals compares CIDR and
		// system, not identity.
		assertEquals(Lists.newArrayList(new IpAccessRestriction("192.0.2.0/24", IpAccessSystem.GOOGLE_MAIL_PROXY)),
				loaded);
		// a null list becomes an empty one before it is stored
		final EntityManager em = emf.createEntityManager();
		// Native SQL reads the raw column, so the stored text form is checked directly, not a list
		// converted on load.
		assertEquals("[]", em.createNativeQuery(
				"select ip_access_restrictions from google_mail_proxy_access_restriction where id = " + empty.getId())
				.getSingleResult());
		em.close();
	}

	/**
	 * Persists every given entity in one transaction, in argument order. Generated IDs and
	 * callback-set fields are visible on the passed objects once it returns.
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
	 * Loads by primary key with a short-lived manager closed in finally. It returns null when no
	 * row exists, and the returned entity is detached.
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
