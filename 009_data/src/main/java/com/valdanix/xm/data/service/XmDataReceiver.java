/*
 * Consumes Kafka records from the topic that KDmsTopics assigns to the XM device type and hands
 * each record's topic and value to XmDataService.handleMessage. The base receiver gets its broker
 * list and group id through config and its topic list through subscribe.
 */
package com.valdanix.xm.data.service;

import com.valdanix.das.common.DeviceTypes;
import com.valdanix.dms.KDmsTopics;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class XmDataReceiver extends AbstractKafkaReceiver {

	@Autowired
	private XmDataService xmDataService;
	
	/**
	 * Both properties have no default, so startup fails unless kafka.bootstrap.servers and
	 * kafka.group.id are set.
	 */
	@Value("${kafka.bootstrap.servers}")
	private String brokers;
	@Value("${kafka.group.id}")
	private String groupId;
	@Override
	protected void subscribe(KafkaConsumer<String, String> consumer) {
		subscribeTopics(new String[]{KDmsTopics.getTopicByDeviceType(DeviceTypes.DEVICE_TYPE_XM)});
	}

	@Override
	protected void config(ReceiverConfig config) {
		config.setKafkaServers(brokers);
		config.setGroupId(groupId);
	}

	@Override
	public void process(ConsumerRecord<String, String> record) {
		xmDataService.handleMessage(record.topic(), record.value());
	}

}
