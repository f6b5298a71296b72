/*
 * A JPA entity for one device's parameter set, with its device id, timezone, cycle values, status
 * cycle and language as plain string columns with getters and setters. It extends BaseEntity and
 * adds no checks of its own.
 */
package com.valdanix.xm.data.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 设备参数
 * <p>Title: DeviceParam</p>
 * <p>Description: DeviceParam</p>
 *
 */
@Entity
@Table
public class DeviceParam extends BaseEntity {
    
    /**
     * The controller passes ids to the service with their five-character type prefix still
     * attached.
     */
    @Column
	private String deviceId;
    
    @Column
	private String timezone;
    
    /**
     * Cycles are stored as strings; validateOnSave only requires them to be non-empty, not
     * numeric.
     */
    @Column
	private String cycleOfHeartBeat;
    
    @Column
	private String cycleOfLbsWifiLocation;
    
    @Column
	private String cycleOfGpsLocation;
    
    @Column
	private String cycleOfHeartRate;
    /**
     * Unlike the other cycles, cycleOfstatus and language are not checked by validateOnSave.
     */
    @Column
	private String cycleOfstatus;
    @Column
	private String language;
    
    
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
