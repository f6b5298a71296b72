/*
 * Splits the byte stream into frames using a 4-byte length prefix.
 */
package com.valdanix.xm.das;

import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class XMSplitDecoder extends LengthFieldBasedFrameDecoder {

    public XMSplitDecoder() {
        // The length value counts its own 4 bytes (-4 adjustment), so a value of 10 yields a whole
        // 10-byte frame with the prefix kept; frames may be at most 20000 bytes.
        super(20000, 0, 4, -4, 0);
    }
}
