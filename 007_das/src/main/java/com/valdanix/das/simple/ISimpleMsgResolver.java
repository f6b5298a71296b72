package com.valdanix.das.simple;

import com.valdanix.das.msg.IMsg;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Turns one frame from a device into messages, and a message into a frame.
 */
public interface ISimpleMsgResolver {

	List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf);

	/**
	 * @return the buffer as written, not flipped
	 */
	ByteBuffer msgToBuf(IMsg msg);
}
