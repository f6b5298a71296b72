/*
 * Holds only string constants, each naming a message field key such as "battery" or "gpsTime".
 * Fields in an interface are implicitly public, static and final, so the repeated modifiers add
 * nothing, and any class can read a key as StaffMsgParams.BATTERY or by implementing the
 * interface.
 */
package com.valdanix.staff.common.protocol;

public interface StaffMsgParams {

	/**
	 * These are compile-time constants that get copied into the classes that use them, so after
	 * changing a value, those classes must be recompiled or they keep the old text.
	 */
	public final static String TIMESTAMP = "timestamp";
	public final static String WORLD_SECONDS = "worldSeconds";
	public final static String IMEI = "imei";

	/**
	 * Most readings come as a value key plus a key of the same name ending in Time. CHARGE_STATE
	 * is the only one in this group without a Time partner.
	 */
	public final static String BATTERY_TIME = "batteryTime";
	public final static String BATTERY = "battery";
	public final static String STEPS_TIME = "stepsTime";
	public final static String STEPS = "steps";
	public final static String CHARGE_STATE = "chargeState";
	public final static String SIGNAL_LEVEL_TIME = "signalLevelTime";
	public final static String SIGNAL_LEVEL = "signalLevel";
	public final static String WEAR_DETECTION_TIME = "wearDetectionTime";
	public final static String WEAR_DETECTION = "wearDetection";

	public final static String LOCATION_MODE = "locationMode";
	public final static String GPS_TIME = "gpsTime";
	public final static String GPS_VALID = "gpsValid";
	/**
	 * Constant names and values differ here: LATITUDE is "lat" and LONGITUDE is "lng".
	 */
	public final static String LATITUDE = "lat";
	public final static String LATITUDE_LOCATION = "latLocation";
	public final static String LONGITUDE = "lng";
	public final static String LONGITUDE_LOCATION = "lngLocation";
	public final static String GPS_NUM = "gpsNum";
	public final static String GPS_MAX_SIGNAL_LEVEL = "gpsMaxSignalLevel";
	public final static String GPS_SPEED = "gpsSpeed";
	public final static String GPS_DIRECTION = "gpsDirection";
	public final static String GPS_ALTITUDE = "gpsAltitude";

	public final static String MCC = "mcc";
	public final static String MNC = "mnc";
	public final static String STATION_NUMBER = "stationNumber";
	public final static String STATION_PARAMS = "stationParams";
	public final static String WIFI_NUMBER = "wifiNumber";
	public final static String WIFI_PARAMS = "wifiParams";

	public final static String NOTICE_ID = "noticeId";
	public final static String SEND_TEXT_CONTENT = "sendTextContent";
	public final static String SEND_AUDIO_CONTENT = "sendAudioContent";
	public final static String PHOTO_DATA = "photoData";

	/**
	 * The value's spelling "multiMediaDataTime" capitalises Media, unlike the constant name.
	 */
	public final static String MULTIMEDIA_DATA_TIME = "multiMediaDataTime";
	public final static String MULTIMEDIA_DATA_ID = "multiMediaDataId";

	public final static String HEART_RATE_TIME = "heartRateTime";
	public final static String HEART_RATE = "heartRate";

	public final static String SOS_TIME = "sosTime";
	public final static String SOS_TYPE = "sosType";

	public final static String CLOCK_TIME = "clockTime";
	public final static String CLOCK_TYPE = "clockType";
}
