package com.valdanix.dms;

/**
 * Keys of the central cache.
 */
public class DmsCacheKeys {
	private static final String DEVICE_STATUS = "DMS:DEVICE_STATUS:";

	public static String getCcsKeyForDeviceStatus(String deviceId) {
		return DEVICE_STATUS + deviceId;
	}
}
