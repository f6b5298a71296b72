/*
 * Handles an acknowledgement that carries no data items: unpack treats any non-empty item list as
 * invalid and logs its bytes, and otherwise only logs that the acknowledgement arrived. pack
 * returns ByteUtil's empty array.
 */
package com.valdanix.xm.das.packet;

import com.valdanix.das.common.ByteUtil;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 心跳包收到应答
 *
 */
public class Packet0x0004 extends AbstractPacket {
	
	private static final long serialVersionUID = 1L;

	private final Logger logger = LoggerFactory.getLogger(Packet0x0004.class);
	
	private static final int DATA_ITEM_CNT = 0;

	public Packet0x0004() {
		
		super("0004");
	}

	@Override
	public void unpack(byte[] bytes) {

		List<String> paramList = super.unpackDataItemList(bytes);
		
		// A null list and an empty list both count as a valid acknowledgement.
		if (CollectionUtils.isNotEmpty(paramList)) {
			
			logger.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}
		
		logger.info("ack cmd received");
	}

	@Override
	public byte[] pack() {
		
		return ByteUtil.EMPTY_BYTE;
	}

}
