package com.valdanix.xm.das.packet;

import com.valdanix.das.common.ByteUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * <p>
 * 描述：0xA012 设置通讯制式<br/>
 */
public class Packet0xA012 extends AbstractPacket {

    private static final long serialVersionUID = 1L;

    private final Logger logger = LoggerFactory.getLogger(Packet0xA012.class);

    public Packet0xA012() {
        super("");
    }

    /**
     * 根据 HEX 数据解包.<br/>
     * 如果进行粘包处理，这里的 bytes 是多包数据合并之后的帧内容数据<br/>
     *
     * @param bytes 帧内容数据 HEX
     */
    @Override
    public void unpack(byte[] bytes) {
    }

    @Override
    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }
}
