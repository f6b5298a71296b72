/*
 * Decodes the reply to setting the work mode, whose only data item is a time in seconds: unpack
 * requires exactly one item and stores it as worldSeconds in milliseconds. Any other count logs
 * the bytes as hex.
 */
package com.valdanix.xm.das.packet;

import com.valdanix.das.common.ByteUtil;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设置工作模式应答
 *
 */
public class Packet0x0031 extends AbstractPacket {
	
	private static final long serialVersionUID = 1L;

	private final Logger logger = LoggerFactory.getLogger(Packet0x0031.class);
	
	private static final int DATA_ITEM_CNT = 1;

	public Packet0x0031() {
		
		super("0031");
	}

	@Override
	public void unpack(byte[] bytes) {

		List<String> paramList = super.unpackDataItemList(bytes);
		
		if (CollectionUtils.isEmpty(paramList) || paramList.size() != DATA_ITEM_CNT) {
			
			logger.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}
		
		// Multiplying by 1000L keeps the result in long, so 9 gives 9000; a non-numeric item
		// throws NumberFormatException, which unpack does not catch.
		super.put("worldSeconds", Long.parseLong(paramList.get(0)) * 1000L);// 安全帽时间是秒要换为毫秒
	}

	@Override
	public byte[] pack() {
		
		return ByteUtil.EMPTY_BYTE;
	}

}
