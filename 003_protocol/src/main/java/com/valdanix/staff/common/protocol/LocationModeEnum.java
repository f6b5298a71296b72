package com.valdanix.staff.common.protocol;

/**
 * How a staff device located itself. Packets store ordinal(), so new modes go at the end.
 */
public enum LocationModeEnum {
	GPS, // gps定位
	WIFI_STATION // 基站和wifi定位
}
