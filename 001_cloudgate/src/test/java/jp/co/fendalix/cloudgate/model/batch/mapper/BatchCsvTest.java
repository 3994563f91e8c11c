/*
 * Exercises the batch CSV mapping in both directions. The load helper parses CSV text with a list
 * handler built from a map of active optional columns. updateBean fills one bean from a
 * column-name-to-text map for a given BatchType and returns field errors instead of stopping at
 * the first bad value. toStringArrayList turns beans into a header row plus value rows. The
 * round-trip test feeds written rows back through updateBean, so the writer's header names must
 * match the keys the reader looks up. The last test saves JobResult entities with the library's
 * plain entity handler.
 */
package jp.co.fendalix.cloudgate.model.batch.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.orangesignal.csv.Csv;
import com.orangesignal.csv.CsvConfig;
import com.orangesignal.csv.handlers.CsvEntityListHandler;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import jp.co.fendalix.cloudgate.model.batch.BatchedContact;
import jp.co.fendalix.cloudgate.model.batch.BatchedCustomer;
import jp.co.fendalix.cloudgate.model.batch.BatchedDevice;
import jp.co.fendalix.cloudgate.model.batch.entity.JobResult;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchOperation;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchResult;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;

import org.junit.Test;

/**
 * Batch CSV files: positional reading through OrangeSignal, row maps into beans with their errors, and rows out.
 */
public class BatchCsvTest {

	/**
	 * Header for the full ten-column device layout. load drops it as a skipped line, so values are
	 * matched to properties by position, not by these names.
	 */
	private static final String DEVICE_HEADER = "operation,enabled,deviceName,deviceId,deviceType,registrationDate,"
			+ "registrationType,certIssuerDn,userId,uaString\r\n";

	/**
	 * Parses csv with comma as separator and a double quote as both quote and escape character.
	 * The active map tells the handler which optional columns are present; as the old-format case
	 * shows, a key that is missing or false removes that column and shifts later values left.
	 */
	private static <T> List<T> load(final String csv, final Map<String, Boolean> active, final Class<T> type)
			throws Exception {
		final CsvConfig config = new CsvConfig(',', '"', '"');
		config.setSkipLines(1);
		// The first test's input ends with an extra CRLF, giving an empty last line; ignoring
		// empty lines keeps the record count at 3 instead of 4.
		config.setIgnoreEmptyLines(true);
		return Csv.load(new StringReader(csv), config, BatchCsvListHandlers.create(active, type));
	}

	@Test
	public void positionalCsvLoadsIntoBeansAndInactiveOptionalColumnsShiftLeft() throws Exception {
		final Map<String, Boolean> allActive = ImmutableMap.of("operation", true, "registrationType", true,
				"certIssuerDn", true, "userId", true);
		// With every optional column active, each row fills all ten properties in header order;
		// for example CN=CA lands in certIssuerDn and the empty ninth field in userId.
		final List<BatchedDevice> devices = load(DEVICE_HEADER
				+ "CREATE,true,PC-1,ab:cd,PC,,CERT_BASED,CN=CA,,\r\n"
				+ "UPDATE,false,Phone,0102,SMART_DEVICE,2024/05/01 09:30:00,APP_BASED,,taro@acme,UA\r\n"
				+ "DELETE,true,Old,0a0b,PC,,CERT_BASED,CN=CA,,\r\n\r\n", allActive, BatchedDevice.class);
		assertEquals(3, devices.size());
		assertEquals(BatchOperation.CREATE, devices.get(0).getOperation());
		assertEquals("CN=CA", devices.get(0).getCertIssuerDn());
		final BatchedDevice phone = devices.get(1);
		assertEquals(BatchOperation.UPDATE, phone.getOperation());
		assertFalse(phone.isEnabled());
		assertEquals(DeviceRegistrationType.APP_BASED, phone.getRegistrationType());
		assertEquals("taro@acme", phone.getUserId());
		assertEquals("UA", phone.getUaString());
		assertEquals(BatchOperation.DELETE, devices.get(2).getOperation());

		// an old-format file has no optional columns: a map that leaves them out (or says false) shifts the rest left
		final List<BatchedDevice> old = load("enabled,deviceName,deviceId,deviceType,registrationDate,uaString\r\n"
				+ "true,PC-1,ab:cd,PC,2024/05/01 09:30:00,Mozilla\r\n",
				ImmutableMap.of("operation", false), BatchedDevice.class);
		// Trace of the old file: operation is false and registrationType, certIssuerDn and userId
		// are absent, so the six values fill enabled, deviceName, deviceId, deviceType,
		// registrationDate and uaString, and Mozilla, the sixth value, reaches uaString.
		final BatchedDevice device = old.get(0);
		assertNull(device.getOperation());
		assertNull(device.getRegistrationType());
		assertNull(device.getCertIssuerDn());
		assertNull(device.getUserId());
		assertEquals(DeviceType.PC, device.getDeviceType());
		assertEquals("Mozilla", device.getUaString());
	}

	/**
	 * Starts from a row that is valid for an organization PC, with padded, lower-case, blank and
	 * empty values, then applies overrides read as key, value pairs. An odd number of arguments
	 * throws ArrayIndexOutOfBoundsException when it reads the missing last value.
	 */
	private static Map<String, String> deviceRow(final String... keyValues) {
		// The builder's ImmutableMap rejects put, so it is copied into a HashMap before the
		// overrides are applied.
		final Map<String, String> row = Maps.newHashMap(ImmutableMap.<String, String>builder()
				.put("operation", "create").put("enabled", "true").put("deviceName", " PC-1 ").put("deviceId", "ab:cd")
				.put("deviceType", "pc").put("registrationDate", " ").put("registrationType", "cert_based")
				.put("certIssuerDn", "CN=CA").put("userId", "").put("uaString", "UA").build());
		for (int i = 0; i < keyValues.length; i += 2) {
			row.put(keyValues[i], keyValues[i + 1]);
		}
		return row;
	}

	@Test
	public void rowMapsFillDeviceBeansForEachBatchType() {
		final BatchedDevice pc = new BatchedDevice();
		assertEquals(Collections.emptyList(),
				BatchBeanUtils.updateBean(BatchType.ORGANIZATION_PC, BatchedDevice.class, pc, deviceRow()));
		// Values are trimmed and enum names match regardless of case: create gives CREATE, pc
		// gives DeviceType.PC and " PC-1 " gives PC-1. The blank registrationDate and the empty
		// userId leave their fields null.
		assertEquals(BatchOperation.CREATE, pc.getOperation());
		assertTrue(pc.isEnabled());
		assertEquals("PC-1", pc.getDeviceName());
		assertNull(pc.getRegistrationDate());
		assertEquals(DeviceType.PC, pc.getDeviceType());
		assertEquals(DeviceRegistrationType.CERT_BASED, pc.getRegistrationType());
		assertNull(pc.getUserId());

		final BatchedDevice orgPhone = new BatchedDevice();
		assertEquals(Collections.emptyList(), BatchBeanUtils.updateBean(BatchType.ORGANIZATION_SMARTPHONE,
				BatchedDevice.class, orgPhone, deviceRow("deviceType", "SMART_DEVICE")));
		assertEquals(DeviceType.SMART_DEVICE, orgPhone.getDeviceType());

		// user smartphones: any device id, app based, no issuer, a user id
		final BatchedDevice userPhone = new BatchedDevice();
		assertEquals(Collections.emptyList(), BatchBeanUtils.updateBean(BatchType.USER_SMARTPHONE,
				BatchedDevice.class, userPhone, deviceRow("deviceId", "my phone", "deviceType", "smart_device",
						"registrationType", "APP_BASED", "certIssuerDn", "", "userId", " taro@acme ")));
		assertEquals("my phone", userPhone.getDeviceId());
		assertEquals(DeviceRegistrationType.APP_BASED, userPhone.getRegistrationType());
		// For a user smartphone the empty certIssuerDn is accepted and stored as null, not as an
		// empty string.
		assertNull(userPhone.getCertIssuerDn());
		assertEquals("taro@acme", userPhone.getUserId());
	}

	@Test
	public void booleanAndIntColumnsParseTheTrimmedTextAndBlankLeavesTheField() {
		final BatchedCustomer customer = new BatchedCustomer();
		// The preset 3 shows that a blank otpWindowSize cell keeps the existing value instead of
		// clearing it to null.
		customer.setOtpWindowSize(3);
		final List<BatchBeanError> errors = BatchBeanUtils.updateBean(BatchType.ORGANIZATION_PC, BatchedCustomer.class,
				customer, ImmutableMap.of("accessHistoryActive", " true", "userLicenseCount", " 5 ", "otpWindowSize", " "));
		assertEquals(Collections.emptyList(), errors);
		assertTrue(customer.isAccessHistoryActive());
		// " 5 " is trimmed before parsing and gives 5; " true" gives true the same way.
		assertEquals(5, customer.getUserLicenseCount());
		assertEquals(Integer.valueOf(3), customer.getOtpWindowSize());
	}

	/**
	 * Turns each error into field:code so whole ordered lists can be compared with one
	 * assertEquals.
	 */
	private static List<String> codes(final List<BatchBeanError> errors) {
		return errors.stream().map(e -> e.getErrorField() + ":" + e.getErrorCode()).collect(Collectors.toList());
	}

	@Test
	public void badValuesGiveFieldErrorsPerBatchType() {
		// Five bad columns give five errors. MOVE is not an operation, the blank deviceId gives
		// no_permissions, PC and CERT_BASED are not allowed for this type, and taro has no @. The
		// expected list follows the column order operation, deviceId, deviceType,
		// registrationType, userId.
		final List<BatchBeanError> userErrors = BatchBeanUtils.updateBean(BatchType.USER_SMARTPHONE,
				BatchedDevice.class, new BatchedDevice(), deviceRow("operation", "MOVE", "deviceId", " ",
						"deviceType", "PC", "registrationType", "CERT_BASED", "userId", "taro"));
		assertEquals(Arrays.asList("operation:batch.parse_error.invalid_enum",
				"deviceId:batch.parse_error.no_permissions", "deviceType:batch.parse_error.invalid_enum",
				"registrationType:batch.parse_error.invalid_enum", "userId:batch.parse_error.incorrect_user_id"),
				codes(userErrors));
		assertEquals("MOVE", userErrors.get(0).getErrorValue());
		// validValues holds the allowed constants in list form, so the bracketed text is compared
		// literally.
		assertEquals("[CREATE, UPDATE, DELETE]", userErrors.get(0).getValidValues());
		assertEquals("[SMART_DEVICE]", userErrors.get(2).getValidValues());
		// The message wraps the already bracketed validValues in another pair of brackets, which
		// gives [[SMART_DEVICE]].
		assertEquals("Field has invalid value [PC] near field [deviceType]. Valid values are [[SMART_DEVICE]]",
				userErrors.get(2).getErrorMessage());
		// Each user id is empty or has nothing on one side of the @, and each gives exactly one
		// error. The id doubles as the assertion message, so a failure shows which case broke; the
		// same empty userId gives no error for ORGANIZATION_PC.
		for (final String userId : Arrays.asList("", "@acme", "taro@")) {
			assertEquals(userId, 1, BatchBeanUtils.updateBean(BatchType.USER_SMARTPHONE, BatchedDevice.class,
					new BatchedDevice(), deviceRow("deviceType", "SMART_DEVICE", "registrationType", "APP_BASED",
							"userId", userId)).size());
		}

		// For an organization PC, xyz is rejected as a device id, and a blank certIssuerDn gives
		// no_permissions.
		final BatchedDevice pc = new BatchedDevice();
		assertEquals(Arrays.asList("deviceId:batch.parse_error.incorrect_device_id",
				"certIssuerDn:batch.parse_error.no_permissions"), codes(BatchBeanUtils.updateBean(
				BatchType.ORGANIZATION_PC, BatchedDevice.class, pc, deviceRow("deviceId", "xyz", "certIssuerDn", " "))));
		// the other columns are still filled
		assertEquals("PC-1", pc.getDeviceName());
		// A column that fails leaves its field untouched, here still null on a new bean.
		assertNull(pc.getDeviceId());

		// Unlike other blank cells, an empty operation is an error rather than a field left unset.
		assertEquals(Arrays.asList("operation:batch.parse_error.invalid_enum"), codes(BatchBeanUtils.updateBean(
				BatchType.ORGANIZATION_PC, BatchedContact.class, new BatchedContact(),
				ImmutableMap.of("operation", "", "mailAddress", "a@example.com"))));

		final BatchedCustomer customer = new BatchedCustomer();
		// five is not a number and gives one invalid_number error, while the valid boolean in the
		// same row is still applied.
		assertEquals(Arrays.asList("userLicenseCount:batch.parse_error.invalid_number"), codes(BatchBeanUtils.updateBean(
				BatchType.ORGANIZATION_PC, BatchedCustomer.class, customer,
				ImmutableMap.of("userLicenseCount", "five", "accessHistoryActive", "true"))));
		assertTrue(customer.isAccessHistoryActive());
	}

	/**
	 * Pairs each value with the header name at the same index. The loop follows the row's length,
	 * so the 61-value row reads only the first 61 of the 74 header names.
	 */
	private static Map<String, String> rowMap(final String[] header, final String[] row) {
		final Map<String, String> map = Maps.newHashMap();
		for (int i = 0; i < row.length; i++) {
			map.put(header[i], row[i]);
		}
		return map;
	}

	@Test
	public void customersWriteAsRowsThatReadBackIntoBeans() {
		final BatchedCustomer acme = new BatchedCustomer();
		acme.setCustomerId("acme");
		acme.setCompanyName("ACME");
		acme.setUserLicenseCount(10);
		acme.setYesNoActive(true);
		acme.setYubiKeyValidationServerClientId(42);
		final BatchedCustomer.BatchedSalesforce salesforce = new BatchedCustomer.BatchedSalesforce();
		salesforce.setSalesforceProviderName("SF");
		salesforce.setSalesforceAccounts(2);
		acme.setBatchedSalesforces(Lists.newArrayList(salesforce));
		final BatchedCustomer.BatchedOffice365 office = new BatchedCustomer.BatchedOffice365();
		office.setOffice365Provisioning(true);
		acme.setBatchedOffice365s(Lists.newArrayList(office));
		final BatchedCustomer beta = new BatchedCustomer();
		beta.setCustomerId("beta");

		// Beans are written in list order, so row 1 is beta and row 2 is acme, after the header at
		// row 0.
		final List<String[]> rows = AnnotatedBatchedClassToStringArrayList.toStringArrayList(
				Arrays.asList(beta, acme), BatchedCustomer.class);
		assertEquals(3, rows.size());
		final String[] header = rows.get(0);
		// 61 customer columns, then 6 from the first nested bean type and 7 from the second; the
		// second group starts at 67, so index 71 is its fifth column.
		assertEquals(61 + 6 + 7, header.length);
		assertEquals("customerId", header[0]);
		assertEquals("cgAuthenticator", header[29]);
		assertEquals("salesforceProviderName", header[61]);
		assertEquals("office365AccountProvisioning", header[67 + 4]);
		// beta has no nested beans and its row stops after the 61 customer columns, shorter than
		// the header.
		assertEquals(61, rows.get(1).length);
		assertEquals("beta", rows.get(1)[0]);

		final BatchedCustomer read = new BatchedCustomer();
		// The acme row is keyed by the written header names, so the same map can fill the customer
		// and, separately, each nested bean type.
		final Map<String, String> acmeRow = rowMap(header, rows.get(2));
		assertEquals(Collections.emptyList(),
				BatchBeanUtils.updateBean(BatchType.ORGANIZATION_PC, BatchedCustomer.class, read, acmeRow));
		assertEquals("ACME", read.getCompanyName());
		assertEquals(10, read.getUserLicenseCount());
		assertTrue(read.isYesNoActive());
		assertEquals(Integer.valueOf(42), read.getYubiKeyValidationServerClientId());
		// otpWindowSize was never set on acme, and the new bean's field is still null after
		// reading.
		assertNull(read.getOtpWindowSize());
		final BatchedCustomer.BatchedSalesforce readSalesforce = new BatchedCustomer.BatchedSalesforce();
		// The errors returned here are not checked; each nested bean picks out only its own
		// columns from the shared row map.
		BatchBeanUtils.updateBean(BatchType.ORGANIZATION_PC, BatchedCustomer.BatchedSalesforce.class, readSalesforce,
				acmeRow);
		assertEquals("SF", readSalesforce.getSalesforceProviderName());
		assertEquals(2, readSalesforce.getSalesforceAccounts());
		final BatchedCustomer.BatchedOffice365 readOffice = new BatchedCustomer.BatchedOffice365();
		BatchBeanUtils.updateBean(BatchType.ORGANIZATION_PC, BatchedCustomer.BatchedOffice365.class, readOffice,
				acmeRow);
		assertTrue(readOffice.isOffice365Provisioning());

		// an ignored column leaves both the header and the rows
		final List<String[]> withoutId = AnnotatedBatchedClassToStringArrayList.toStringArrayList(
				Arrays.asList(beta), BatchedCustomer.class, "customerId");
		// Naming customerId as ignored removes it from the header and from each row: companyName
		// moves to index 0 and beta's row shrinks from 61 to 60 values.
		assertEquals("companyName", withoutId.get(0)[0]);
		assertEquals(60, withoutId.get(1).length);
	}

	@Test
	public void jobResultsExportWithTheirHeader() throws Exception {
		final JobResult result = new JobResult();
		result.setAccountId("taro@acme");
		result.setOperation(BatchOperation.DELETE);
		result.setResult(BatchResult.FAILURE);
		result.setMessage("not found");
		result.setFormattedDate("2024/05/01 09:30:00");
		final StringWriter out = new StringWriter();
		// The entity handler writes a header line, quotes each non-null value and leaves the unset
		// groupId as an empty unquoted field. Splitting on an optional CR before LF drops the
		// trailing empty string, so exactly two lines are compared.
		Csv.save(Arrays.asList(result), out, new CsvConfig(',', '"', '"'),
				new CsvEntityListHandler<JobResult>(JobResult.class));
		assertEquals(Arrays.asList("\"accountId\",\"groupId\",\"operation\",\"result\",\"message\",\"date\"",
				"\"taro@acme\",,\"DELETE\",\"FAILURE\",\"not found\",\"2024/05/01 09:30:00\""),
				Arrays.asList(out.toString().split("\r?\n")));
	}

}
