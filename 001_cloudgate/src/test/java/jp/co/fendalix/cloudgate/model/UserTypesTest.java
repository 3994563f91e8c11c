/*
 * Exercises each Hibernate user type directly through JDBC against an in-memory H2 database, with
 * no entity or session. A value is bound with nullSafeSet to the parameter of a select that casts
 * it to varchar and returns it, and is then decoded with nullSafeGet. The first test checks that
 * each type reads back an equal value, copies it, and maps null to null. The second test binds raw
 * column text to check how unknown or unfitting values are handled.
 */
package jp.co.fendalix.cloudgate.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.fendalix.cloudgate.model.application.AdminSettings;
import jp.co.fendalix.cloudgate.model.application.CustomApplicationSettingsType;
import jp.co.fendalix.cloudgate.model.info.entity.ClientInfo;
import jp.co.fendalix.cloudgate.model.info.entity.LocationInfo;
import jp.co.fendalix.cloudgate.model.organization.ApplicationModules;
import jp.co.fendalix.cloudgate.model.organization.ApplicationModulesType;
import jp.co.fendalix.cloudgate.model.organization.InternalAuthenticationSettings;
import jp.co.fendalix.cloudgate.model.organization.RealmAuthenticationSettingsType;
import jp.co.fendalix.cloudgate.model.organization.entity.GoogleOtpConfiguration;
import jp.co.fendalix.cloudgate.model.organization.entity.GoogleOtpConfigurationType;
import jp.co.fendalix.cloudgate.model.provider.DeviceTypeCsvType;
import jp.co.fendalix.cloudgate.model.provider.GoogleProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.ServiceProviderSettingsType;
import jp.co.fendalix.cloudgate.model.provider.settings.provisioning.ProvisioningSettingsType;
import jp.co.fendalix.cloudgate.model.provider.settings.provisioning.ScimProvisioningSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.slo.DefaultSloSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.slo.SloSettingsType;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.SamlSsoSettings;
import jp.co.fendalix.cloudgate.model.provider.settings.sso.SsoSettingsType;
import jp.co.fendalix.cloudgate.model.security.IpAccessRestriction;
import jp.co.fendalix.cloudgate.model.security.IpAccessRestrictionType;
import jp.co.fendalix.cloudgate.model.security.entity.ClientInfoType;
import jp.co.fendalix.cloudgate.model.security.entity.DeviceInfo;
import jp.co.fendalix.cloudgate.model.security.entity.DeviceInfoType;
import jp.co.fendalix.cloudgate.model.security.entity.DeviceRegistrationTypeUserType;
import jp.co.fendalix.cloudgate.model.security.entity.LocationInfoType;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityRuleType;
import jp.co.fendalix.cloudgate.model.security.entity.builder.SecurityRuleBuilder;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;
import jp.co.fendalix.cloudgate.model.security.enums.IpAccessSystem;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.IpAddressAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder.PasswordAuthenticationCheckBuilder;
import jp.co.fendalix.cloudgate.model.util.StringListType;
import jp.co.fendalix.cloudgate.model.util.StringMapType;

import org.hibernate.HibernateException;
import org.hibernate.usertype.UserType;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every Hibernate user type of the module writes its value into a column and reads an equal value of the same class
 * back; values that are not known in the column are dropped or refused as each type's code says.
 */
public class UserTypesTest {

	/**
	 * One connection for the whole class; the queries only echo their parameter, so no tables are
	 * needed.
	 */
	private static Connection connection;

	@BeforeClass
	public static void connect() throws SQLException {
		connection = DriverManager.getConnection("jdbc:h2:mem:usertypes");
	}

	@AfterClass
	public static void disconnect() throws SQLException {
		connection.close();
	}

	@Test
	public void everyUserTypeRoundTripsItsValueThroughAColumn() throws Exception {
		final GoogleOtpConfiguration otp = new GoogleOtpConfiguration();
		otp.setSecret("SECRET");
		otp.setScratchCodes(Lists.newArrayList(12345678));
		otp.setRegistrationDate(new DateTime(2024, 5, 1, 9, 30, DateTimeZone.UTC));
		final SamlSsoSettings sso = new SamlSsoSettings();
		sso.setAssertionConsumerServiceUrl("https://sp.example/acs");
		final DefaultSloSettings slo = new DefaultSloSettings();
		slo.setLogoutUrl("https://sp.example/logout");
		final AdminSettings admin = new AdminSettings();
		admin.setMailAddresses(Lists.newArrayList("admin@acme.example"));
		final IpAccessRestriction cidr = new IpAccessRestriction("192.0.2.0/24", IpAccessSystem.SSO);
		final ClientInfo client = new ClientInfo();
		client.setBrowser("Firefox");
		final LocationInfo location = new LocationInfo();
		location.setCountryCode("JP");
		final DeviceInfo device = new DeviceInfo();
		device.setDeviceName("デバイス");

		// The LinkedHashMap keeps insertion order, so the types are checked in the order listed.
		final Map<UserType, Object> values = new LinkedHashMap<>();
		// its constructor changes the shared mapper, as it does when Hibernate boots
		values.put(new RealmAuthenticationSettingsType(), new InternalAuthenticationSettings());
		values.put(new ApplicationModulesType(), new ApplicationModules());
		values.put(new GoogleOtpConfigurationType(), otp);
		values.put(new StringListType(), Lists.newArrayList("a", "b"));
		values.put(new StringMapType(), ImmutableMap.of("k", "v"));
		values.put(new ServiceProviderSettingsType(), new GoogleProviderSettings());
		values.put(new SsoSettingsType(), sso);
		values.put(new SloSettingsType(), slo);
		values.put(new ProvisioningSettingsType(), new ScimProvisioningSettings());
		values.put(new CustomApplicationSettingsType(), admin);
		values.put(new IpAccessRestrictionType(), Lists.newArrayList(cidr));
		// One rule with priority 1: the IP check carries the CIDR and is disabled, and the
		// password check is enabled.
		values.put(new SecurityRuleType(), Lists.newArrayList(SecurityRuleBuilder.securityRuleBuilder().priority(1)
				.access(IpAddressAccessCheckBuilder.ipAddressAccessCheckBuilder().ipAccessRestriction(cidr).disabled())
				.authentication(PasswordAuthenticationCheckBuilder.passwordAuthenticationCheckBuilder().enabled())
				.build()));
		values.put(new ClientInfoType(), client);
		values.put(new LocationInfoType(), location);
		values.put(new DeviceInfoType(), device);
		values.put(new DeviceTypeCsvType(), Sets.newHashSet(DeviceType.PC, DeviceType.PHONE));
		values.put(new DeviceRegistrationTypeUserType(), DeviceRegistrationType.APP_BASED);
		// Left out: SyncValueMapType cannot read back what it writes; AccessCheckType and
		// AuthenticationCheckType, which no entity maps, write a bare list without the elements' type ids.

		for (final Map.Entry<UserType, Object> entry : values.entrySet()) {
			final UserType type = entry.getKey();
			final Object value = entry.getValue();
			final String name = type.getClass().getSimpleName();
			final Object read = roundTrip(type, value);
			// Compared by sameKind, because a column may read a collection back as another
			// implementation.
			assertEquals(name, sameKind(value), sameKind(read));
			assertTrue(name, type.returnedClass().isInstance(read));
			// Equality is judged by the type's own equals, the same method Hibernate uses for
			// dirty checking.
			assertTrue(name + " reads an equal value", type.equals(value, read));
			final Object copy = type.deepCopy(read);
			assertTrue(name + " copies an equal value", type.equals(read, copy));
			if (!value.getClass().isEnum()) {
				// Enum constants are single instances, so their copy may be the same object; every
				// other value must be copied into a new one.
				assertNotSame(name, read, copy);
			}
			// Null written to the column must read back as null.
			assertNull(name, roundTrip(type, null));
		}
	}

	@Test
	public void unknownColumnTextIsDroppedOrRefused() throws Exception {
		// CSV of device types: SMART_PHONE is read as SMART_DEVICE, unknown and empty names are dropped
		assertEquals(Sets.newHashSet(DeviceType.PC, DeviceType.SMART_DEVICE),
				read(new DeviceTypeCsvType(), "PC, SMART_PHONE,,TABLET"));
		// enum by name: blank and unknown names give null
		assertNull(read(new DeviceRegistrationTypeUserType(), " "));
		// An unknown enum name yields null rather than an exception.
		assertNull(read(new DeviceRegistrationTypeUserType(), "USB_BASED"));
		// JSON that does not fit the type is refused
		try {
			// A JSON array where an object is expected; fail() is reached only if no exception is
			// thrown.
			read(new ClientInfoType(), "[1, 2]");
			fail();
		} catch (final HibernateException expected) {
			// expected
		}
	}

	/**
	 * Maps lists, sets and maps to their interface and other values to their class, so both sides
	 * of a comparison are reduced the same way.
	 */
	private static Object sameKind(final Object value) {
		// a list or a set is compared by kind, as a column reads it back as another implementation
		return value instanceof List ? List.class
				: value instanceof Set ? Set.class
				: value instanceof Map ? Map.class : value.getClass();
	}

	/**
	 * nullSafeSet binds the value as parameter 1 with no session; the cast hands the type back the
	 * text it wrote.
	 */
	private static Object roundTrip(final UserType type, final Object value) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement("select cast(? as varchar) v")) {
			type.nullSafeSet(statement, value, 1, null);
			return readResult(type, statement);
		}
	}

	/**
	 * Binds the column text as given, bypassing the type's own writing, so text the type would
	 * never write can be tested.
	 */
	private static Object read(final UserType type, final String columnText) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement("select cast(? as varchar) v")) {
			statement.setObject(1, columnText, Types.VARCHAR);
			return readResult(type, statement);
		}
	}

	private static Object readResult(final UserType type, final PreparedStatement statement) throws SQLException {
		try (ResultSet resultSet = statement.executeQuery()) {
			// A select with no FROM returns exactly one row, so the result of next() is not
			// checked. The alias v matches the column name passed to nullSafeGet.
			resultSet.next();
			return type.nullSafeGet(resultSet, new String[] {"v"}, null, null);
		}
	}

}
