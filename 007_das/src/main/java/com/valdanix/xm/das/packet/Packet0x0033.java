/*
 * Decodes a frame body that carries one data item, a time in seconds, and stores it in
 * milliseconds under worldSeconds. Packing sends an empty body.
 */
package com.valdanix.xm.das.packet;

import com.valdanix.das.common.ByteUtil;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * <p>
 * 描述：0x33 胸卡-对时<br/>
 */
public class Packet0x0033 extends AbstractPacket {

    private static final long serialVersionUID = 1L;

    private final Logger logger = LoggerFactory.getLogger(Packet0x0033.class);

    // 数据项条数
    private static final int DATA_ITEM_CNT = 1;

    public Packet0x0033() {
        super("0033");
    }

    /**
     * 根据 HEX 数据解包.<br/>
     * 如果进行粘包处理，这里的 bytes 是多包数据合并之后的帧内容数据<br/>
     *
     * @param bytes 帧内容数据 HEX
     */
    @Override
    public void unpack(byte[] bytes) {
        List<String> paramList = super.unpackDataItemList(bytes);
        // Exactly one item is required. An empty or differently sized list only logs the frame as
        // hex and returns, so worldSeconds stays unset. A non-numeric item makes Long.parseLong
        // throw. For example, an item of 1700000000 is stored as 1700000000000.
        if(CollectionUtils.isEmpty(paramList) || paramList.size() != DATA_ITEM_CNT) {
            logger.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
            return;
        }

        // world seconds : 秒 --> 毫秒
        super.put("worldSeconds", Long.parseLong(paramList.get(0)) * 1000L);
    }

    @Override
    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }
}
