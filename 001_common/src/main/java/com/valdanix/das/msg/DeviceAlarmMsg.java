package com.valdanix.das.msg;

/**
 * An alarm raised by the DAS about a device, e.g. a frame it could not decode.
 */
public class DeviceAlarmMsg extends DeviceMsg {
	private String alarmCode;
	private String alarmDescription;

	public String getAlarmCode() {
		return alarmCode;
	}

	public void setAlarmCode(String alarmCode) {
		this.alarmCode = alarmCode;
	}

	public String getAlarmDescription() {
		return alarmDescription;
	}

	public void setAlarmDescription(String alarmDescription) {
		this.alarmDescription = alarmDescription;
	}
}
