package com.valdanix.common.service;

/**
 * Cache shared by the platform's services, e.g. device status by device.
 */
public interface ICentralCacheService {

	void putObject(String key, Object value);
}
