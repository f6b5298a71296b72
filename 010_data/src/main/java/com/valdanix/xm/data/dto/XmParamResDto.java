/*
 * Holds one device's parameters as plain strings, with no checks or conversions, so whatever was
 * stored comes back as is.
 */
package com.valdanix.xm.data.dto;

/**
 * The parameters stored for one device, as the A001 reply and getParams give them. Filled by
 * copying DeviceParam's properties of the same names.
 */
public class XmParamResDto {
	
	private String deviceId;
	
	/**
	 * Text with or without a sign: the tests store "+8" and "-5", and the login default is "8".
	 */
	private String timezone;
	
	/**
	 * A period in seconds as text, like "60"; nothing here checks that it is a number.
	 */
	private String cycleOfHeartBeat;
	
	private String cycleOfLbsWifiLocation;
	
	private String cycleOfGpsLocation;
	
	private String cycleOfHeartRate;
	
	/**
	 * The lower-case s makes the bean property cycleOfstatus, so copying by name fills it only
	 * from a source property spelled the same way.
	 */
	private String cycleOfstatus;
	
	/**
	 * saveParams does not require a language, so this may be null.
	 */
	private String language;
	
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getTimezone() {
		return timezone;
	}
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	public String getCycleOfHeartBeat() {
		return cycleOfHeartBeat;
	}
	public void setCycleOfHeartBeat(String cycleOfHeartBeat) {
		this.cycleOfHeartBeat = cycleOfHeartBeat;
	}
	public String getCycleOfLbsWifiLocation() {
		return cycleOfLbsWifiLocation;
	}
	public void setCycleOfLbsWifiLocation(String cycleOfLbsWifiLocation) {
		this.cycleOfLbsWifiLocation = cycleOfLbsWifiLocation;
	}
	public String getCycleOfGpsLocation() {
		return cycleOfGpsLocation;
	}
	public void setCycleOfGpsLocation(String cycleOfGpsLocation) {
		this.cycleOfGpsLocation = cycleOfGpsLocation;
	}
	public String getCycleOfHeartRate() {
		return cycleOfHeartRate;
	}
	public void setCycleOfHeartRate(String cycleOfHeartRate) {
		this.cycleOfHeartRate = cycleOfHeartRate;
	}
	public String getCycleOfstatus() {
		return cycleOfstatus;
	}
	public void setCycleOfstatus(String cycleOfstatus) {
		this.cycleOfstatus = cycleOfstatus;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
}
