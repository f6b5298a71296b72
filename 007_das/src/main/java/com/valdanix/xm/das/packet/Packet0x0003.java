/*
 * Decodes a GPS location report: unpack requires exactly eight data items and stores them in order
 * as lat, latLocation, lng, lngLocation, gpsNum, gpsMaxSignalLevel, gpsSpeed and worldSeconds. It
 * then tags the result with the GPS business kind.
 */
package com.valdanix.xm.das.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.staff.common.protocol.LocationModeEnum;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 上报GPS定位
 *
 */
public class Packet0x0003 extends AbstractPacket {

	private static final long serialVersionUID = -6845803172927663710L;

	private final Logger logger = LoggerFactory.getLogger(Packet0x0003.class);
	
	private static final int DATA_ITEM_CNT = 8;

	public Packet0x0003() {
		
		super("0003");
	}

	@Override
	public void unpack(byte[] bytes) {

		List<String> paramList = super.unpackDataItemList(bytes);
		
		// A null or empty list, or any count other than eight, logs the hex bytes and stores
		// nothing.
		if (CollectionUtils.isEmpty(paramList) || paramList.size() != DATA_ITEM_CNT) {
			
			logger.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}

		// The mode is the GPS ordinal as a string, so it depends on the declaration order of
		// LocationModeEnum.
		super.put("locationMode", String.valueOf(LocationModeEnum.GPS.ordinal()));
		super.put("lat", paramList.get(0));
		super.put("latLocation", paramList.get(1));
		super.put("lng", paramList.get(2));
		super.put("lngLocation", paramList.get(3));
		super.put("gpsNum", paramList.get(4));
		super.put("gpsMaxSignalLevel", paramList.get(5));
		super.put("gpsSpeed", paramList.get(6));
		// Only the time is converted: the last item is in seconds and becomes milliseconds, so 12
		// yields 12000; a non-numeric value throws after the other fields are stored.
		super.put("worldSeconds", Long.parseLong(paramList.get(7)) * 1000L);// 安全帽时间是秒要换为毫秒
		
		Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
		businessDataSet.add(BusinessDataEnum.STAFF_GPS);
		
		super.put("businessDataType", this.getBusinessDataType(businessDataSet));
	}

	@Override
	public byte[] pack() {

		return ByteUtil.EMPTY_BYTE;
	}

}
