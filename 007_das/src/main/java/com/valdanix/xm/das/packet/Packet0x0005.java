/*
 * Decodes an alarm report of two items, an alarm type and a time in seconds, and routes it by
 * type. Types 1 to 3 are stored as an SOS with its time and type 4 as a clock event, each adding
 * the business kind it implies. worldSeconds is stored in milliseconds for every packet with the
 * right item count.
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
 * 上报告警信息
 *
 */
public class Packet0x0005 extends AbstractPacket {

	private static final long serialVersionUID = 1L;

	private final Logger logger = LoggerFactory.getLogger(Packet0x0005.class);
	
	private static final int DATA_ITEM_CNT = 2;

	public Packet0x0005() {
		
		super("0005");
	}

	@Override
	public void unpack(byte[] bytes) {

		List<String> paramList = super.unpackDataItemList(bytes);
		
		if (CollectionUtils.isEmpty(paramList) || paramList.size() != DATA_ITEM_CNT) {
			
			logger.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}

		String alarmType = paramList.get(0);
		String worldSeconds = paramList.get(1);
		
		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		
		super.put("worldSeconds", Long.parseLong(worldSeconds) * 1000L);
		
		// Types are matched as exact strings, so ' 1' or '01' fall through; any other type leaves
		// the set empty, so only worldSeconds and the business type of an empty set are stored.
		if ("1".equals(alarmType) || "2".equals(alarmType) || "3".equals(alarmType)) {
			
			super.put("sosType", alarmType);
			super.put("sosTime", Long.parseLong(worldSeconds) * 1000L);
			
			businessDataSet.add(BusinessDataEnum.STAFF_SOS);
		}
		else if ("4".equals(alarmType)) {
			
			super.put("clockType", alarmType);
			super.put("clockTime", Long.parseLong(worldSeconds) * 1000L);
			
			businessDataSet.add(BusinessDataEnum.STAFF_CLOCK);
		}
		
		super.put("businessDataType", this.getBusinessDataType(businessDataSet));
	}

	@Override
	public byte[] pack() {
		
		return ByteUtil.EMPTY_BYTE;
	}

}
