/*
 * Stand-in for the DMS: each command goes, as CacheMsgWrap JSON, to the downlink topic of its
 * target device type, where the DAS serving that type reads it.
 */
package com.valdanix.stubs;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.ImmutableMap;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.KDmsTopics;

import java.util.Map;
import java.util.Properties;

import javax.annotation.PreDestroy;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DmsStubController {
	private final Logger logger = LoggerFactory.getLogger(DmsStubController.class);

	private final KafkaProducer<String, String> producer;

	public DmsStubController(@Value("${kafka.bootstrap.servers}") String kafkaServers) {
		Properties props = new Properties();
		props.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, kafkaServers);
		props.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
		props.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
		producer = new KafkaProducer<>(props);
	}

	@PostMapping("/dms/sendMsg")
	public Map<String, Object> sendMsg(@RequestBody DeviceMsg msg) {
		logger.info("sendMsg {}", msg);
		producer.send(new ProducerRecord<>(KDmsTopics.getDownTopicByDeviceType(msg.getTargetDeviceType()), msg.getTargetDeviceId(),
				JSON.toJSONString(new CacheMsgWrap(msg))));
		return ImmutableMap.of("rc", 0);
	}

	@PreDestroy
	void close() {
		producer.close();
	}
}
