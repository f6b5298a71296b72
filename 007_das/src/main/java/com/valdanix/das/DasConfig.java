/*
 * Holds this node's id, listen port and Kafka brokers, injected by Spring; a missing property
 * fails startup. The node id also serves as this node's Kafka group for downlink commands.
 */
package com.valdanix.das;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Settings of this DAS node, from application.properties.
 */
@Component
public class DasConfig {
	@Value("${das.nodeId}")
	private String dasNodeId;

	@Value("${das.port}")
	private int port;

	@Value("${kafka.bootstrap.servers}")
	private String kafkaServers;

	public String getDasNodeId() {
		return dasNodeId;
	}

	public int getPort() {
		return port;
	}

	public String getKafkaServers() {
		return kafkaServers;
	}
}
