package com.valdanix.util.kafka.consumer;

/**
 * Where a receiver reads from: the broker list and its consumer group.
 */
public class ReceiverConfig {
	private String kafkaServers;
	private String groupId;

	public String getKafkaServers() {
		return kafkaServers;
	}

	public void setKafkaServers(String kafkaServers) {
		this.kafkaServers = kafkaServers;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
