package com.valdanix.das.pojo;

/**
 * The cloud's own device identity: the source of downlink messages and the target of uplink ones.
 */
public class DeviceGuid {
	private static final String CLOUD_TYPE = "CLOUD";
	private static final String CLOUD_NUM = "0";

	public static String getCloudType() {
		return CLOUD_TYPE;
	}

	public static String getCloudNum() {
		return CLOUD_NUM;
	}
}
