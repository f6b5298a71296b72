/*
 * Decodes a status report into named values: unpack takes the data items from the base class,
 * requires exactly six of them and stores them in order as imei, battery, steps, chargeState,
 * signalLevel and wearDetection. It then stores a business data type derived from the steps,
 * battery, signal and wear-detection kinds.
 */
package com.valdanix.xm.das.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 上报状态
 *
 */
public class Packet0x0001 extends AbstractPacket {
	
	private static final long serialVersionUID = 1L;

	private final Logger logger = LoggerFactory.getLogger(Packet0x0001.class);
	
	private static final int DATA_ITEM_CNT = 6;

	public Packet0x0001() {
		
		super("0001");
	}

	@Override
	public void unpack(byte[] bytes) {
		
		List<String> paramList = super.unpackDataItemList(bytes);
		
		// A null list, an empty list or any count other than six logs the raw bytes as hex and
		// returns before any value is stored, so a malformed report leaves the packet with no
		// fields.
		if (CollectionUtils.isEmpty(paramList) || paramList.size() != DATA_ITEM_CNT) {
			
			logger.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}

		super.put("imei", paramList.get(0));
		super.put("battery", paramList.get(1));
		super.put("steps", paramList.get(2));
		super.put("chargeState", paramList.get(3));
		super.put("signalLevel", paramList.get(4));
		super.put("wearDetection", paramList.get(5));

		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		businessDataSet.add(BusinessDataEnum.STAFF_STEPS);
		businessDataSet.add(BusinessDataEnum.STAFF_BATTERY);
		businessDataSet.add(BusinessDataEnum.STAFF_SIGNAL);
		businessDataSet.add(BusinessDataEnum.STAFF_WEAR_DETECTION);
		
		super.put("businessDataType", this.getBusinessDataType(businessDataSet));
	}

	@Override
	public byte[] pack() {
		
		return ByteUtil.EMPTY_BYTE;
	}

}
