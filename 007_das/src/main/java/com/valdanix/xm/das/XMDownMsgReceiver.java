package com.valdanix.xm.das;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.DasConfig;
import com.valdanix.das.bean.MsgSender;
import com.valdanix.das.common.DeviceTypes;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.KDmsTopics;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Reads the cloud's commands for XMZZZ devices and hands each to MsgSender, which writes it to the
 * device when it is connected to this node.
 */
@Component
public class XMDownMsgReceiver extends AbstractKafkaReceiver {

	@Autowired
	private DasConfig dasConfig;

	@Autowired
	private MsgSender msgSender;

	@Override
	protected void config(ReceiverConfig config) {
		// One group per node, so that every node sees every command.
		config.setKafkaServers(dasConfig.getKafkaServers());
		config.setGroupId(dasConfig.getDasNodeId());
	}

	@Override
	protected void subscribe(KafkaConsumer<String, String> consumer) {
		subscribeTopics(new String[] { KDmsTopics.getDownTopicByDeviceType(DeviceTypes.DEVICE_TYPE_XM) });
	}

	@Override
	public void process(ConsumerRecord<String, String> record) {
		msgSender.sendMsg(JSON.parseObject(record.value(), CacheMsgWrap.class).getMsg());
	}
}
