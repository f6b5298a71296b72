/*
 * Decodes the reply that reports scheduled power-on and power-off settings: unpack requires
 * exactly four items and stores them as strings in a fixed order, switch then time for power-on,
 * then switch then time for power-off. A different count logs the bytes and stores nothing.
 */
package com.valdanix.xm.das.packet;

import com.valdanix.das.common.ByteUtil;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取安全帽中定时开关机信息应答
 *
 */
public class Packet0x0013 extends AbstractPacket {
	
	private static final long serialVersionUID = 1L;

	private final Logger logger = LoggerFactory.getLogger(Packet0x0013.class);
	
	private static final int DATA_ITEM_CNT = 4;

	public Packet0x0013() {
		
		super("0013");
	}

	@Override
	public void unpack(byte[] bytes) {

		List<String> paramList = super.unpackDataItemList(bytes);
		
		if (CollectionUtils.isEmpty(paramList) || paramList.size() != DATA_ITEM_CNT) {
			
			logger.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}

		// Values are stored as received; no switch value or time format is checked here.
		super.put("timingPowerOnSwitch", paramList.get(0));
		super.put("timingPowerOnTime", paramList.get(1));
		super.put("timingPowerOffSwitch", paramList.get(2));
		super.put("timingPowerOffTime", paramList.get(3));
	}

	@Override
	public byte[] pack() {
		
		return ByteUtil.EMPTY_BYTE;
	}

}
