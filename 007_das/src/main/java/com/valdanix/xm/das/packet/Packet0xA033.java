/*
 * Builds a raw outgoing body instead of a data-item list. It decodes the Base64 audio in
 * sendAudioContent to bytes and adds a CRLF. It then adds the worldSeconds value, converted from
 * milliseconds to seconds, as UTF-8 digits, followed by a final CRLF.
 */
package com.valdanix.xm.das.packet;

import com.valdanix.xm.das.constant.XmConstant;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * <p>
 * 描述：0xA033 请求发送语音<br/>
 */
public class Packet0xA033 extends AbstractPacket {

    private static final long serialVersionUID = 1L;

    private final Logger logger = LoggerFactory.getLogger(Packet0xA033.class);

    public Packet0xA033() {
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
        String content = super.get("sendAudioContent");
        String worldseconds = String.valueOf(Long.parseLong(super.get("worldSeconds").toString()) / 1000L);

        byte[] contentBytes = Base64.getDecoder().decode(content);
        byte[] worldsecondsBytes = worldseconds.getBytes(StandardCharsets.UTF_8);
        // The capacity is exact: content bytes, two CRLFs and the digit bytes, so array() returns
        // exactly the filled body. For example, 100 audio bytes and 1700000000999 ms (truncated to
        // 1700000000) give 100 + 2 + 10 + 2 = 114 bytes. The byte order does not affect these bulk
        // byte puts.
        ByteBuffer buffer = ByteBuffer.allocate(contentBytes.length + 2 + worldsecondsBytes.length + 2).order(XmConstant.ORDER);
        buffer.put(contentBytes);
        buffer.put("\r\n".getBytes(StandardCharsets.UTF_8));
        buffer.put(worldsecondsBytes);
        buffer.put("\r\n".getBytes(StandardCharsets.UTF_8));

        return buffer.array();
    }
}
