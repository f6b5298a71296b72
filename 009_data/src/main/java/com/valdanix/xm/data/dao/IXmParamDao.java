/*
 * Looks up device parameters by device id, which is not the key, so getByDeviceId fails when two
 * rows share one.
 */
package com.valdanix.xm.data.dao;

import com.valdanix.xm.data.entity.DeviceParam;

import org.springframework.data.jpa.repository.JpaRepository;

public interface IXmParamDao extends JpaRepository<DeviceParam, Long> {

    DeviceParam getByDeviceId(String deviceId);
}
