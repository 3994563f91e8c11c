/*
 * Checks provider and account rules that need no database: site URL templates, the Guava filter
 * predicates, Bean Validation by group, and the free-form data map. Entities are built in memory
 * by the helpers at the end. Validation runs through one default Validator, and paths() reduces
 * each result to a sorted set of property paths so whole sets can be compared.
 */
package jp.co.fendalix.cloudgate.model.provider.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.groups.Default;

import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.common.validation.Persist;
import jp.co.fendalix.cloudgate.model.provider.CustomProviderAccountSettings;
import jp.co.fendalix.cloudgate.model.provider.Domain;
import jp.co.fendalix.cloudgate.model.provider.GoogleProviderAccountSettings;
import jp.co.fendalix.cloudgate.model.provider.GoogleProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.Office365ProviderAccountSettings;
import jp.co.fendalix.cloudgate.model.provider.ServiceProviderAccountSettings;
import jp.co.fendalix.cloudgate.model.provider.enums.AccountStrategyType;
import jp.co.fendalix.cloudgate.model.provider.enums.FreeformName;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderStrategyType;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;
import jp.co.fendalix.cloudgate.model.provider.freeform.FreeformData;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;

import org.junit.Test;

/**
 * Site URLs, filters, validation by group and free-form fields.
 */
public class ProviderRulesTest {

	/**
	 * Obtained once from the default validator factory and shared by every test. Validation takes
	 * the group to check as an argument on each call.
	 */
	private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

	/** ${OFFICE_365_DOMAIN} becomes the upper-cased part after the last '@'. */
	@Test
	public void office365SiteUrlTakesTheAccountDomain() {
		final ServiceProviderAccount account = account(provider("O365", ProviderType.OFFICE_365, 1L),
				"alice@contoso.onmicrosoft.com", new Office365ProviderAccountSettings());
		account.getServiceProvider().setSiteUrl("https://login/${OFFICE_365_DOMAIN}/sso");
		assertEquals("https://login/CONTOSO.ONMICROSOFT.COM/sso", account.getSiteUrl());
		account.setAccountName("a@b@fabrikam.example");
		assertEquals("https://login/FABRIKAM.EXAMPLE/sso", account.getSiteUrl());
	}

	/** Google fills {0} with the account's domain; the others give the provider's URL as it is. */
	@Test
	public void googleSiteUrlFormatsTheDomainOthersKeepTheProviderUrl() {
		final ServiceProviderAccount google = account(provider("G", ProviderType.GOOGLE, 1L), "bob@acme.example",
				new GoogleProviderAccountSettings());
		google.getServiceProvider().setSiteUrl("https://mail.google.com/a/{0}");
		assertEquals("https://mail.google.com/a/acme.example", google.getSiteUrl());
		final ServiceProviderAccount custom = account(provider("C", ProviderType.CUSTOM, 2L), null,
				new CustomProviderAccountSettings());
		custom.getServiceProvider().setSiteUrl("https://custom.example/${OFFICE_365_DOMAIN}");
		assertEquals("https://custom.example/${OFFICE_365_DOMAIN}", custom.getSiteUrl());
	}

	/** ${ACCOUNT_NAME} is filled literally for an active account; inactive or no URL gives null. */
	@Test
	public void userAdminSiteUrlOnlyForActiveAccounts() {
		// The account name contains "$1", which a regex-style replacement would read as a group
		// reference. The expected URL shows the name copied verbatim. Before any user admin URL is
		// set, the result is null.
		final ServiceProviderAccount account = account(provider("C", ProviderType.CUSTOM, 1L), "j$1@acme.example",
				new CustomProviderAccountSettings());
		assertNull(account.getUserAdminSiteUrl());
		account.getServiceProvider().setUserAdminSiteUrl("https://admin.example/users/${ACCOUNT_NAME}/edit");
		assertEquals("https://admin.example/users/j$1@acme.example/edit", account.getUserAdminSiteUrl());
		account.setActive(false);
		assertNull(account.getUserAdminSiteUrl());
	}

	/** Guava predicates select providers and accounts; a null element is never selected. */
	@Test
	public void predicatesFilterProvidersAndAccounts() {
		// The provider list holds a null between real entries. Only google has a provider
		// identifier, so byProviderIdentifier can match nothing else.
		final ServiceProvider google = provider("Google", ProviderType.GOOGLE, 1L);
		google.setProviderIdentifier("google.com");
		final ServiceProvider o365 = provider("Office 365", ProviderType.OFFICE_365, 2L);
		final ServiceProvider custom = provider("Intranet", ProviderType.CUSTOM, 3L);
		final List<ServiceProvider> providers = Arrays.asList(google, null, o365, custom);
		assertEquals(ImmutableList.of(o365),
				FluentIterable.from(providers).filter(ServiceProvider.byProvider(ProviderType.OFFICE_365)).toList());
		assertEquals(ImmutableList.of(google),
				FluentIterable.from(providers).filter(ServiceProvider.byProviderIdentifier("google.com")).toList());

		final ServiceProviderAccount a = account(google, "a@acme.example", new GoogleProviderAccountSettings());
		final ServiceProviderAccount b = account(o365, "b@acme.example", new Office365ProviderAccountSettings());
		final ServiceProviderAccount c = account(custom, "c", new CustomProviderAccountSettings());
		final List<ServiceProviderAccount> accounts = Arrays.asList(a, null, b, c);
		// byProviderId matches the provider's id, and 2L is the Office 365 provider.
		// byAccountProviderType and byAccountProviderName look through the account to its
		// provider, so c is picked by the name "Intranet".
		assertEquals(ImmutableList.of(b), FluentIterable.from(accounts).filter(ServiceProviderAccount.byProviderId(2L)).toList());
		assertEquals(ImmutableList.of(a),
				FluentIterable.from(accounts).filter(ServiceProviderAccount.byAccountProviderType(ProviderType.GOOGLE)).toList());
		assertEquals(ImmutableList.of(c),
				FluentIterable.from(accounts).filter(ServiceProviderAccount.byAccountProviderName("Intranet")).toList());
	}

	/** Create checks the provider and, through @Valid, its Google settings and their domains. */
	@Test
	public void createGroupValidatesIntoTheGoogleSettings() {
		// An empty provider with empty Google settings. Create reports the provider's own missing
		// fields and the nested adminAccount and serviceAccountId, but not privateKey, which only
		// Edit asks for.
		final ServiceProvider sp = new ServiceProvider();
		sp.setServiceProviderSettings(new GoogleProviderSettings());
		final Set<String> paths = paths(VALIDATOR.validate(sp, Create.class));
		assertTrue(paths.toString(), paths.contains("serviceProviderSettings.adminAccount"));
		assertTrue(paths.containsAll(ImmutableSet.of("name", "siteUrl", "providerType", "supportedDeviceTypes",
				"serviceProviderSettings.serviceAccountId")));
		assertFalse(paths.contains("serviceProviderSettings.privateKey"));

		// validGoogleProvider passes Create with no violations. Adding a domain whose realm name
		// is a single space gives exactly one violation, on domains[0].realmName, so a blank value
		// is refused as well as a missing one.
		final ServiceProvider valid = validGoogleProvider();
		assertEquals(ImmutableSet.of(), paths(VALIDATOR.validate(valid, Create.class)));
		((GoogleProviderSettings) valid.getServiceProviderSettings()).addDomain(Domain.newDomain("acme.example", " ", true));
		assertEquals(ImmutableSet.of("serviceProviderSettings.domains[0].realmName"),
				paths(VALIDATOR.validate(valid, Create.class)));
	}

	/** The identifier must be absent at Create, present at Persist; Edit wants ids and the Google key, scopes, domains. */
	@Test
	public void groupsDifferOnIdentifierAndGoogleEditFields() {
		// With an identifier set, Create reports only providerIdentifier. Once it is cleared,
		// Persist reports it as missing. On that same provider, Edit reports exactly six paths:
		// the Google key, scopes and domains, plus uuid, id and providerIdentifier.
		final ServiceProvider sp = validGoogleProvider();
		sp.setProviderIdentifier("google.com");
		assertEquals(ImmutableSet.of("providerIdentifier"), paths(VALIDATOR.validate(sp, Create.class)));
		sp.setProviderIdentifier(null);
		assertTrue(paths(VALIDATOR.validate(sp, Persist.class)).contains("providerIdentifier"));
		assertEquals(ImmutableSet.of("serviceProviderSettings.privateKey", "serviceProviderSettings.scopes",
				"serviceProviderSettings.domains", "uuid", "id", "providerIdentifier"), paths(VALIDATOR.validate(sp, Edit.class)));

		// An empty device type set is refused at Create, so emptiness is checked and not just
		// null.
		final Service service = new Service();
		service.setSupportedDeviceTypes(Sets.<DeviceType>newHashSet());
		assertTrue(paths(VALIDATOR.validate(service, Create.class)).contains("supportedDeviceTypes"));
		// A bare IdentityProvider fails Default on at least loginUrl and postFormUrl, and fails
		// Edit on id and organization only. A bare account fails Persist on exactly accountName,
		// serviceProvider and user.
		final IdentityProvider idp = new IdentityProvider();
		assertTrue(paths(VALIDATOR.validate(idp, Default.class)).containsAll(ImmutableSet.of("loginUrl", "postFormUrl")));
		assertEquals(ImmutableSet.of("id", "organization"), paths(VALIDATOR.validate(idp, Edit.class)));
		assertEquals(ImmutableSet.of("accountName", "serviceProvider", "user"),
				paths(VALIDATOR.validate(new ServiceProviderAccount(), Persist.class)));
	}

	/** Free-form items are keyed by name; null is ignored and a repeated name is refused. */
	@Test
	public void freeformDataIsKeyedByName() {
		// addFreeformData takes the items, and a null argument is simply left out of the map. A
		// second MAIL_PROXY_ACTIVE item is accepted by add without error. The refusal comes when
		// getFreeformDataMap builds the map, and the exception message names the repeated key.
		final ServiceProviderAccount account = new ServiceProviderAccount();
		account.addFreeformData(FreeformData.newBooleanFreeformData(FreeformName.MAIL_PROXY_ACTIVE, "true"));
		account.addFreeformData(FreeformData.newUrlFreeformData(FreeformName.LANDING_PAGE_URL, "https://x.example", true));
		account.addFreeformData(null);
		assertEquals(ImmutableSet.of(FreeformName.MAIL_PROXY_ACTIVE, FreeformName.LANDING_PAGE_URL),
				account.getFreeformDataMap().keySet());
		assertEquals(FreeformData.FreeformType.URL, account.getFreeformDataMap().get(FreeformName.LANDING_PAGE_URL).getType());
		account.addFreeformData(FreeformData.newConstantData(FreeformName.MAIL_PROXY_ACTIVE, "false"));
		try {
			account.getFreeformDataMap();
			fail();
		} catch (final IllegalArgumentException e) {
			assertTrue(e.getMessage().contains(FreeformName.MAIL_PROXY_ACTIVE.name()));
		}
	}

	/**
	 * Builds a provider that passes Create. It has an admin account, a service account id, the
	 * first strategy constant, USER_AT_GOOGLE_DOMAIN accounts, a Google site URL and PC only, and
	 * leaves id, uuid and identifier null, which Create accepts.
	 */
	private static ServiceProvider validGoogleProvider() {
		final GoogleProviderSettings settings = new GoogleProviderSettings();
		settings.setAdminAccount("admin@acme.example");
		settings.setServiceAccountId("sa@acme.example");
		final ServiceProvider sp = provider("Google", ProviderType.GOOGLE, null);
		sp.setProviderStrategyType(ProviderStrategyType.values()[0]);
		sp.setAccountStrategyType(AccountStrategyType.USER_AT_GOOGLE_DOMAIN);
		sp.setSiteUrl("https://mail.google.com/a/{0}");
		sp.setSupportedDeviceTypes(Sets.newHashSet(DeviceType.PC));
		sp.setServiceProviderSettings(settings);
		return sp;
	}

	/**
	 * Sets only the id, name and type, and the id may be null. Site URLs and other fields are set
	 * by each test as needed.
	 */
	private static ServiceProvider provider(final String name, final ProviderType type, final Long id) {
		final ServiceProvider provider = new ServiceProvider();
		provider.setId(id);
		provider.setName(name);
		provider.setProviderType(type);
		return provider;
	}

	/**
	 * Every account built here is active. The provider, name and settings are stored as given,
	 * null included.
	 */
	private static ServiceProviderAccount account(final ServiceProvider provider, final String name,
			final ServiceProviderAccountSettings settings) {
		final ServiceProviderAccount account = new ServiceProviderAccount();
		account.setServiceProvider(provider);
		account.setAccountName(name);
		account.setActive(true);
		account.setServiceProviderAccountSettings(settings);
		return account;
	}

	/**
	 * The TreeSet sorts the paths and merges duplicates, so two violations on one property count
	 * once. Equality with an ImmutableSet ignores order.
	 */
	private static <T> Set<String> paths(final Set<ConstraintViolation<T>> violations) {
		final Set<String> paths = new TreeSet<>();
		for (final ConstraintViolation<T> violation : violations) {
			paths.add(violation.getPropertyPath().toString());
		}
		return paths;
	}

}
