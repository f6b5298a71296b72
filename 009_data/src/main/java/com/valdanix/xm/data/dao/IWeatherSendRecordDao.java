/*
 * Stores weather send records keyed by device id; the derived getByDeviceId gives null when a
 * device has none.
 */
package com.valdanix.xm.data.dao;

import com.valdanix.xm.data.entity.WeatherSendRecord;

import org.springframework.data.jpa.repository.JpaRepository;

public interface IWeatherSendRecordDao extends JpaRepository<WeatherSendRecord, String> {

    WeatherSendRecord getByDeviceId(String deviceId);
}
