package com.valdanix.xm.data.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 天气推送记录: a device that has one gets no more weather until it is removed.
 */
@Entity
@Table
public class WeatherSendRecord extends BaseEntity {

    @Column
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
