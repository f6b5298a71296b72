/*
 * Accepts a frame body only when it decodes to no data items, and it stores nothing either way.
 * Packing sends an empty body.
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
 * 描述：0x42 手环-腕表心率数据上传<br/>
 */
public class Packet0x0042 extends AbstractPacket {

    private static final long serialVersionUID = 1L;

    private final Logger logger = LoggerFactory.getLogger(Packet0x0042.class);

    // 数据项条数
    private static final int DATA_ITEM_CNT = 0;

    public Packet0x0042() {
        super("0042");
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
        // This check is the reverse of the other packets: a null or empty list is the valid case.
        // Any item at all causes the frame to be logged as invalid.
        if(CollectionUtils.isNotEmpty(paramList)) {
            logger.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
            return;
        }
    }

    @Override
    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }
}
