/*
 * Maps device ids to the Netty channels they logged in on, and writes outgoing messages to those
 * channels after encoding them with ISimpleMsgResolver. AbsSimpleTcpServer binds and unbinds;
 * XMDownMsgReceiver sends.
 */
package com.valdanix.das.bean;

import com.google.common.collect.Maps;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import java.nio.ByteBuffer;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Writes messages to the connections of the devices logged in on this node.
 */
@Component
public class MsgSender {
	private final Logger logger = LoggerFactory.getLogger(MsgSender.class);

	private final Map<String, Channel> channels = Maps.newConcurrentMap();

	@Autowired
	private ISimpleMsgResolver msgResolver;

	public void bind(String deviceId, Channel channel) {
		NettyUtil.setClientId(channel, deviceId);
		// A newer connection of the same device replaces the older one.
		channels.put(deviceId, channel);
	}

	public void unbind(String deviceId, Channel channel) {
		// Removes only while the id still maps to this channel, so closing an old connection
		// leaves a reconnect's channel in place.
		channels.remove(deviceId, channel);
	}

	public void sendMsg(IMsg msg) {
		Channel channel = channels.get(msg.getTargetDeviceId());
		if (channel == null) {
			logger.warn("device[{}{}] is not connected here, msg {} dropped", msg.getTargetDeviceType(), msg.getTargetDeviceId(), msg.getMsgCode());
			return;
		}
		ByteBuffer buf = msgResolver.msgToBuf(msg);
		// msgToBuf leaves the position at the end of what it wrote; flip makes those bytes the
		// readable range.
		buf.flip();
		channel.writeAndFlush(Unpooled.wrappedBuffer(buf));
	}
}
