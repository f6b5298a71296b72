/*
 * Treats the whole frame body as raw multimedia bytes instead of splitting it into data items. It
 * stores the bytes Base64-encoded under multiMediaData and sets the media type and format codes to
 * "0". It then tags the staff multimedia business type. Packing sends an empty body.
 */
package com.valdanix.xm.das.packet;

import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;

import java.util.Base64;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * <p>
 * 描述：0x35 胸卡-终端多媒体数据上传<br/>
 */
public class Packet0x0035 extends AbstractPacket {

    private static final long serialVersionUID = 1L;

    private final Logger logger = LoggerFactory.getLogger(Packet0x0035.class);

    // 数据项条数
    private static final int DATA_ITEM_CNT = 1;

    public Packet0x0035() {
        super("0035");
    }

    /**
     * 根据 HEX 数据解包.<br/>
     * 如果进行粘包处理，这里的 bytes 是多包数据合并之后的帧内容数据<br/>
     *
     * @param bytes 帧内容数据 HEX
     */
    @Override
    public void unpack(byte[] bytes) {
        // Only a null or zero-length body is rejected here. Any other bytes are accepted as they
        // are. The type and format are written as "0" whatever the bytes hold.
        if(ArrayUtils.isEmpty(bytes)) {
            logger.error("invalid packet[{}] content [{}]", super.getPacketId(), ByteUtil.bytesToHexString(bytes));
            return;
        }

        // 多媒体数据
        super.put("multiMediaData", Base64.getEncoder().encodeToString(bytes));

        // 多媒体数据类型 : 0:圖片 1:語音 2:視頻
        super.put("multiMediaDataType", "0");

        // 多媒体数据格式 : 0:JPEG ...
        super.put("multiMediaDataFormat", "0");

        Set<BusinessDataEnum> businessDataSet = Sets.newHashSet();
        // 胸卡-终端多媒体数据上传 业务数据标记
        businessDataSet.add(BusinessDataEnum.STAFF_MULTI_MEDIA_DATA);

        // 设置 业务数据类型 标记
        super.put("businessDataType", getBusinessDataType(businessDataSet));
    }

    @Override
    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }
}
