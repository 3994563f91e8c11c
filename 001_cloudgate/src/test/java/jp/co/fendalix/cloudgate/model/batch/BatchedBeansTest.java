/*
 * Exercises the batch row beans used for bulk import and export. It covers Bean Validation under
 * the Create, Edit and Delete groups, conversion of rows into entities, and the key functions that
 * match rows to existing records. It also covers the holder for a downloaded file. One shared
 * validator runs every group check, and the invalid helper reduces its violations to a sorted set
 * of property paths, so the tests compare which fields failed without depending on messages.
 */
package jp.co.fendalix.cloudgate.model.batch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.net.MediaType;

import java.util.Arrays;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import jp.co.fendalix.cloudgate.common.validation.Create;
import jp.co.fendalix.cloudgate.common.validation.Delete;
import jp.co.fendalix.cloudgate.common.validation.Edit;
import jp.co.fendalix.cloudgate.model.batch.enums.BatchOperation;
import jp.co.fendalix.cloudgate.model.contact.entity.ContactExternal;
import jp.co.fendalix.cloudgate.model.group.GoogleAppsMember;
import jp.co.fendalix.cloudgate.model.group.enums.GoogleAppsGroupRole;
import jp.co.fendalix.cloudgate.model.organization.entity.Device;
import jp.co.fendalix.cloudgate.model.organization.enums.DeviceOwner;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;

import org.junit.Test;

/**
 * Batch beans: checks per operation, conversion to entities and keys, and the download holder.
 */
public class BatchedBeansTest {

	/**
	 * Built once and shared by every test in the class.
	 */
	private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

	/**
	 * Validates the bean against one group only and returns the failing property paths, for
	 * example {"uuid"}; a field that breaks two constraints still appears once because the result
	 * is a set.
	 */
	private static Set<String> invalid(final Object bean, final Class<?> group) {
		final Set<String> paths = Sets.newTreeSet();
		for (final ConstraintViolation<Object> violation : VALIDATOR.validate(bean, group)) {
			paths.add(violation.getPropertyPath().toString());
		}
		return paths;
	}

	@Test
	public void deleteChecksTheUuidOnly() {
		final BatchedContact contact = new BatchedContact();
		contact.setOperation(BatchOperation.DELETE);
		contact.setUuid("not-a-uuid");
		// Counting violations as well as paths shows that the bad uuid yields exactly one
		// violation under Delete, and that no other field is checked in that group.
		assertEquals(1, VALIDATOR.validate(contact, Delete.class).size());
		assertEquals(Sets.newHashSet("uuid"), invalid(contact, Delete.class));
	}

	@Test
	public void eachOperationGroupSelectsItsOwnRules() {
		final BatchedContact contact = new BatchedContact();
		// An empty contact misses three fields on create; edit also demands the uuid, because an
		// edit must name an existing row while a create has no key yet.
		assertEquals(Sets.newHashSet("displayName", "mailAddress", "unitPath"), invalid(contact, Create.class));
		assertEquals(Sets.newHashSet("displayName", "mailAddress", "unitPath", "uuid"), invalid(contact, Edit.class));
		contact.setMailAddress("taro");
		contact.setDisplayName("Taro");
		contact.setUnitPath("Sales;East");
		contact.setUuid("0b3a5c4e-1d2f-4a6b-8c7d-9e0f1a2b3c4d");
		// Once the other fields are filled their violations disappear, but the mail address value
		// given here still fails the edit rules.
		assertEquals(Sets.newHashSet("mailAddress"), invalid(contact, Edit.class));

		final BatchedOrganizationUnit unit = new BatchedOrganizationUnit();
		unit.setUnitPath("a:b");
		unit.setUnitId("Upper");
		// For units, create rejects both the given unit id and path values, while delete checks
		// the id and uuid and ignores the path.
		assertEquals(Sets.newHashSet("unitId", "unitPath"), invalid(unit, Create.class));
		assertEquals(Sets.newHashSet("unitId", "uuid"), invalid(unit, Delete.class));

		final BatchedDevice device = new BatchedDevice();
		device.setDeviceName(" ");
		assertEquals(Sets.newHashSet("deviceName"), invalid(device, Edit.class));
		// A blank device name fails under Edit, but the Delete group does not check it, so the
		// same bean passes Delete with no violations.
		assertEquals(Sets.newHashSet(), invalid(device, Delete.class));

		final BatchedGroup group = new BatchedGroup();
		group.setGroupId("sales");
		assertEquals(Sets.newHashSet("groupName"), invalid(group, Create.class));
		assertEquals(Sets.newHashSet(), invalid(group, Delete.class));
		// Deleting a member needs the group id, the key and the member id to be set.
		assertEquals(Sets.newHashSet("groupId", "key", "memberId"), invalid(new BatchedMember(), Delete.class));
	}

	@Test
	public void batchBeansBecomeEntitiesAndKeys() {
		final BatchedDevice pc = new BatchedDevice();
		pc.setDeviceName("PC-1");
		pc.setDeviceId("ab:cd ef");
		pc.setRegistrationType(DeviceRegistrationType.CERT_BASED);
		pc.setCertIssuerDn("CN=CA");
		final Device pcDevice = pc.device();
		assertEquals("PC-1", pcDevice.getDeviceName());
		// A certificate-based device gets its id normalized: the colon becomes a space and the
		// letters are upper-cased, so "ab:cd ef" is stored as "AB CD EF", and the owner is the
		// organization.
		assertEquals("AB CD EF", pcDevice.getDeviceId());
		assertEquals("CN=CA", pcDevice.getCertIssuerDn());
		assertEquals(DeviceOwner.ORGANIZATION, pcDevice.getDeviceOwner());
		// The lookup key concatenates the raw device id and the issuer DN with no separator,
		// before any normalization is applied.
		assertEquals("ab:cd efCN=CA", BatchedDevice.TO_DEVICE_ID_AND_CERT_ISSUER_DN.apply(pc));
		final BatchedDevice phone = new BatchedDevice();
		phone.setDeviceId("ab:cd");
		phone.setRegistrationType(DeviceRegistrationType.APP_BASED);
		phone.setUserId("taro@acme");
		// An app-based device keeps its id unchanged and is owned by the user.
		assertEquals("ab:cd", phone.device().getDeviceId());
		assertEquals(DeviceOwner.USER, phone.device().getDeviceOwner());

		final BatchedContact contact = new BatchedContact();
		contact.setOperation(BatchOperation.CREATE);
		contact.setMailAddress("taro@example.com");
		contact.setDisplayName("Taro");
		contact.setPositionName("Manager");
		contact.setUuid("u-1");
		final ContactExternal external = contact.contactExternal();
		assertEquals("taro@example.com", external.getMailAddress());
		assertEquals("u-1", external.getUuid());
		assertEquals("Manager", external.getPositionExternal().getPositionName());
		// a new row has no key yet; other operations are keyed by uuid
		assertEquals("", BatchedContact.TO_UUID.apply(contact));
		contact.setOperation(BatchOperation.DELETE);
		assertEquals("u-1", BatchedContact.TO_UUID.apply(contact));
		// A null row maps to an empty key instead of throwing.
		assertEquals("", BatchedContact.TO_UUID.apply(null));
		final BatchedOrganizationUnit unit = BatchedOrganizationUnit.newBatchedOrganizationUnit(0, "A;B", "a", "u-2");
		assertEquals("A;B", BatchedOrganizationUnit.TO_UNIT_PATH.apply(unit));
		assertEquals("u-2", BatchedOrganizationUnit.TO_UUID.apply(unit));
		unit.setOperation(BatchOperation.CREATE);
		// Organization unit rows follow the same rule: switching the operation to CREATE empties
		// the uuid key.
		assertEquals("", BatchedOrganizationUnit.TO_UUID.apply(unit));
		final BatchedOrganizationUnitExternal externalUnit = BatchedOrganizationUnitExternal
				.newBatchedOrganizationUnitExternal(0, "X;Y", "u-3");
		assertEquals("X;Y", BatchedOrganizationUnitExternal.TO_UNIT_PATH.apply(externalUnit));
		assertEquals("u-3", BatchedOrganizationUnitExternal.TO_UUID.apply(externalUnit));

		final BatchedGroup created = new BatchedGroup();
		created.setGroupId("sales");
		created.setOperation(BatchOperation.CREATE);
		final BatchedGroup deleted = new BatchedGroup();
		deleted.setGroupId("old");
		deleted.setOperation(BatchOperation.DELETE);
		// The operation filter drops the CREATE row and the trailing null before the transform, so
		// only the deleted group's id is mapped.
		assertEquals(Arrays.asList("old"), FluentIterable.from(Arrays.asList(created, deleted, null))
				.filter(BatchedGroup.byOperation(BatchOperation.DELETE)).transform(BatchedGroup.TO_GROUP_ID).toList());

		final GoogleAppsMember member = GoogleAppsMember.newGoogleAppsMember("Taro@acme", GoogleAppsGroupRole.OWNER);
		member.setId("key-old");
		final BatchedMember batchedMember = BatchedMember.toBatchedMemberFn(BatchOperation.CREATE, "sales")
				.apply(member);
		assertEquals("sales", batchedMember.getGroupId());
		assertEquals("key-old", batchedMember.getKey());
		assertEquals("Taro@acme", batchedMember.getMemberId());
		assertEquals(BatchOperation.CREATE, batchedMember.getOperation());
		assertNull(BatchedMember.toBatchedMemberFn(BatchOperation.CREATE, "sales").apply(null));
		// an update takes the key of the new side of the difference
		final GoogleAppsMember manager = GoogleAppsMember.newGoogleAppsMember("Taro@acme", GoogleAppsGroupRole.MANAGER);
		manager.setId("key-new");
		// With a map difference, the UPDATE row is built from the right-hand (new) entry, so both
		// the key and the role come from the manager side rather than from the old member.
		final BatchedMember updated = BatchedMember.toBatchedMemberFn(BatchOperation.UPDATE, "sales",
				Maps.difference(ImmutableMap.of("Taro@acme", member), ImmutableMap.of("Taro@acme", manager)))
				.apply(manager);
		assertEquals("key-new", updated.getKey());
		assertEquals(GoogleAppsGroupRole.MANAGER, updated.getRole());
	}

	@Test
	public void downloadIsAZipNamedAfterTheBatchHoldingACopyOfTheBytes() {
		final byte[] bytes = { 1, 2, 3 };
		// Construction and getFile each work on a copy: writing into the caller's array or into
		// the returned array leaves the stored bytes at 1, 2, 3. The name gets its .zip extension
		// from the media type.
		final BatchDownload download = BatchDownload.newBatchDownload("devices", MediaType.ZIP, bytes);
		bytes[0] = 9;
		download.getFile()[1] = 9;
		assertEquals("devices.zip", download.getName());
		assertEquals("application/zip", download.getType());
		assertArrayEquals(new byte[] { 1, 2, 3 }, download.getFile());
	}

}
