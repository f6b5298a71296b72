/*
 * Decodes the reply to setting the phone address book: exactly one data item is required, and it
 * is stored unparsed as addressBookSuccessCnt. Any other item count logs the packet bytes in hex
 * and returns.
 */
package com.valdanix.xm.das.packet;

import com.valdanix.das.common.ByteUtil;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设置手机通讯录应答
 *
 */
public class Packet0x0016 extends AbstractPacket {
	
	private static final long serialVersionUID = 1L;

	private final Logger logger = LoggerFactory.getLogger(Packet0x0016.class);
	
	private static final int DATA_ITEM_CNT = 1;

	public Packet0x0016() {
		
		super("0016");
	}

	@Override
	public void unpack(byte[] bytes) {

		List<String> paramList = super.unpackDataItemList(bytes);
		
		if (CollectionUtils.isEmpty(paramList) || paramList.size() != DATA_ITEM_CNT) {
			
			logger.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
			return;
		}

		// No numeric check is made, so any text in the item is stored as the count.
		super.put("addressBookSuccessCnt", paramList.get(0));
	}

	@Override
	public byte[] pack() {
		
		return ByteUtil.EMPTY_BYTE;
	}

}
