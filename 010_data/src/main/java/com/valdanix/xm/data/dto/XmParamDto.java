package com.valdanix.xm.data.dto;

/**
 * Parameter set for one device, matched to it by deviceId. Every value is kept as an unparsed
 * string; nothing here checks format or range, and any field may stay null.
 */
public class XmParamDto {
	
	/**
	 * Key that IXmParamService.getByDeviceId looks records up by.
	 */
	private String deviceId;
	/**
	 * 时区
	 */
	private String timezone;
	
	
	/**
	 *心跳包
	 */
	private String cycleOfHeartBeat;
	/**
	 * LBS和wifi定位包
	 */
	private String cycleOfLbsWifiLocation;
	/**
	 * GPS定位包
	 */
	private String cycleOfGpsLocation;
	/**
	 * 心率包 
	 */
	private String cycleOfHeartRate;
	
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
	
	
	
	
	
}
