package com.valdanix.common.service;

import com.google.common.collect.Maps;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * The central cache kept in this process, for a single DAS node.
 */
@Service
public class LocalCentralCacheService implements ICentralCacheService {
	private final Map<String, Object> cache = Maps.newConcurrentMap();

	@Override
	public void putObject(String key, Object value) {
		cache.put(key, value);
	}
}
