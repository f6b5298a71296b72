/*
 * Gives constant key names for the time values in protocol messages, one per reading or command,
 * such as battery, steps, GPS, SOS and heart rate.
 */
package com.valdanix.xm.common.protocol;

public interface TimeMsgParams {
	public static final String BATTERY_TIME = "batteryTime";
	public static final String SIGNAL_LEVEL_TIME = "signalLevelTime";
	public static final String STEPS_TIME = "stepsTime";
	public static final String WEAR_DETECTION_TIME = "wearDetectionTime";
	public static final String GPS_TIME = "gpsTime";
	public static final String SOS_TIME = "sosTime";
	//下发设备时间
	public static final String CLOCK_TIME = "clockTime";
	//照片数据
	public static final String PHOTO_DATA_TIME = "photoDataTime";
	
	/**
	 * Like every interface field, this is implicitly public, static and final.
	 */
	public static final String HEART_RATE_TIME = "heartRateTime";
}
