/*
 * Holds one parameter set for a device: its timezone, language and the reporting cycles of the
 * heartbeat, LBS and wifi location, GPS location, heart rate and status packets. Every value is a
 * plain String reached through a matching getter and setter, with no checks or defaults.
 */
package com.valdanix.xm.data.dto;

import java.util.List;

public class XmParamDto {
	
	/**
	 * Kept apart from deviceIds, and the setters impose no link between the single id and the
	 * list.
	 */
	private String deviceId;
	/**
	 * The devices that saveParams stores this parameter set for.
	 */
	private List<String> deviceIds;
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
	/**
	 * 状态包
	 */
	private String cycleOfStatus;
	/**
	 * 语言
	 */
	private String language;
	
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public List<String> getDeviceIds() {
		return deviceIds;
	}
	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getDeviceIds; null is accepted.
	 */
	public void setDeviceIds(List<String> deviceIds) {
		this.deviceIds = deviceIds;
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
	/**
	 * The cycle values are never parsed or range-checked here, so their format is left to whoever
	 * reads them.
	 */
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
	public String getCycleOfStatus() {
		return cycleOfStatus;
	}
	public void setCycleOfStatus(String cycleOfStatus) {
		this.cycleOfStatus = cycleOfStatus;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	
	
	
	
	
}
