package com.valdanix.xm.data.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 天气推送记录: a device that has one gets no more weather until it is removed. One per device,
 * keyed by its id, so a further confirmation updates it.
 */
@Entity
@Table
public class WeatherSendRecord {

    @Id
    private String deviceId;

    @Column
    private Date sendTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }
}
