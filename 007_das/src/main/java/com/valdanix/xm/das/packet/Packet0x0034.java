/*
 * Decodes a one-item frame body holding a time in seconds and stores it in milliseconds under
 * worldSeconds. It then tags the packet with the staff audio-read business type. Packing sends an
 * empty body.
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
 *
 * <p>
 * 描述：0x34 胸卡-请求语音读取<br/>
 */
public class Packet0x0034 extends AbstractPacket {

    private static final long serialVersionUID = 1L;

    private final Logger logger = LoggerFactory.getLogger(Packet0x0034.class);

    // 数据项条数
    private static final int DATA_ITEM_CNT = 1;

    public Packet0x0034() {
        super("0034");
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
        // Any item count other than one logs the frame as hex and returns before either key is
        // written, so a malformed frame gets no business type.
        if(CollectionUtils.isEmpty(paramList) || paramList.size() != DATA_ITEM_CNT) {
            logger.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
            return;
        }

        // world seconds : 秒 --> 毫秒
        super.put("worldSeconds", Long.parseLong(paramList.get(0)) * 1000L);

        // The set holds a single flag here. It is passed to getBusinessDataType, and the result is
        // stored under businessDataType.
        Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
        // 请求语音读取 业务数据标记
        businessDataSet.add(BusinessDataEnum.STAFF_AUDIO_READ);

        // 设置 业务数据类型 标记
        super.put("businessDataType", getBusinessDataType(businessDataSet));
    }

    @Override
    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }
}
