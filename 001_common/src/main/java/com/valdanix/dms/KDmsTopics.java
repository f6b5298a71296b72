package com.valdanix.dms;

/**
 * Kafka topics per device type: up carries device messages to the cloud, down carries commands to
 * the DAS that serves that type.
 */
public class KDmsTopics {
	private static final String UP_PREFIX = "KDMS_UP_";
	private static final String DOWN_PREFIX = "KDMS_DOWN_";

	public static String getTopicByDeviceType(String deviceType) {
		return UP_PREFIX + deviceType;
	}

	public static String getDownTopicByDeviceType(String deviceType) {
		return DOWN_PREFIX + deviceType;
	}
}
