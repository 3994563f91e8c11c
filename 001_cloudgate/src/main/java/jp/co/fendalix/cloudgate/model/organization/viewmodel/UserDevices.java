/*
 * Groups a user's devices into an EnumMap of immutable lists per device type and answers queries
 * for all or only the active devices of a type. The constructor takes the PC, PHONE and
 * SMART_DEVICE entries from a Guava Multimap, whose get yields an empty collection for an absent
 * key, so these three entries are never null. Each getter builds a fresh ImmutableList, optionally
 * filtered by activity and registration type.
 */
package jp.co.fendalix.cloudgate.model.organization.viewmodel;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Multimap;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.List;

import javax.annotation.Nullable;

import jp.co.fendalix.cloudgate.model.organization.entity.Device;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;

public class UserDevices implements Serializable {
	
	private static final long serialVersionUID = -7813267617108457379L;
	
	/**
	 * Null-tolerant: a null entry counts as inactive instead of throwing.
	 */
	private static final Predicate<Device> IS_ACTIVE_PREDICATE = new Predicate<Device>() {
		@Override
		public boolean apply(@Nullable Device input) {
			if (input != null && input.isActive()) {
				return true;
			}
			return false;
		}
	};
	
	private EnumMap<DeviceType, Iterable<Device>> devicesMap;
	 
	{
		// Instance initializers run before the constructor body, so the map exists when the
		// constructor fills it.
		devicesMap = new EnumMap<>(DeviceType.class);
	}
	 
	/**
	 * ImmutableList.copyOf rejects null elements, so the multimap must not hold a null device.
	 */
	public UserDevices(Multimap<DeviceType, Device> deviceMap) {
		//デバイス種別ごとにImmutableListへコピーする
		devicesMap.put(DeviceType.PC, ImmutableList.copyOf(deviceMap.get(DeviceType.PC)));
		devicesMap.put(DeviceType.PHONE, ImmutableList.copyOf(deviceMap.get(DeviceType.PHONE)));
		devicesMap.put(DeviceType.SMART_DEVICE, ImmutableList.copyOf(deviceMap.get(DeviceType.SMART_DEVICE)));
	}
	
	public List<Device> getPcDevices() {
		return ImmutableList.copyOf(devicesMap.get(DeviceType.PC));
	}
	
	public List<Device> getPhoneDevices() {
		return ImmutableList.copyOf(devicesMap.get(DeviceType.PHONE));
	}
	
	public List<Device> getSmartPhoneDevices() {
		return ImmutableList.copyOf(devicesMap.get(DeviceType.SMART_DEVICE));
	}

	public List<Device> getActivePcDevices() {
		return ImmutableList.copyOf(Iterables.filter(devicesMap.get(DeviceType.PC), IS_ACTIVE_PREDICATE));
	}

	public List<Device> getActivePhoneDevices() {
		return ImmutableList.copyOf(Iterables.filter(devicesMap.get(DeviceType.PHONE), IS_ACTIVE_PREDICATE));
	}

	public List<Device> getActiveSmartPhoneDevices() {
		return ImmutableList.copyOf(Iterables.filter(devicesMap.get(DeviceType.SMART_DEVICE), IS_ACTIVE_PREDICATE));
	}

	/**
	 * deviceType must be one of the three keys filled in the constructor; any other type maps to
	 * null, which Iterables.filter rejects with a NullPointerException.
	 */
	public List<Device> getActiveDevices(DeviceType deviceType) {
		return ImmutableList.copyOf(Iterables.filter(devicesMap.get(deviceType), IS_ACTIVE_PREDICATE));
	}

	/**
	 * Returns null rather than an empty list when deviceRegistrationType is null, so callers must
	 * check the result.
	 */
	public List<Device> getActiveDevices(DeviceType deviceType, DeviceRegistrationType deviceRegistrationType) {
		if (deviceRegistrationType != null) {
			return ImmutableList.copyOf(Iterables.filter(devicesMap.get(deviceType),
					Predicates.and(IS_ACTIVE_PREDICATE, Device.byDeviceRegistrationType(deviceRegistrationType))));
		}
		return null;
	}

}
