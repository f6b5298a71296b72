package com.valdanix.das;

import io.netty.channel.Channel;
import io.netty.util.AttributeKey;

import java.net.InetSocketAddress;

public class NettyUtil {
	private static final AttributeKey<String> CLIENT_ID = AttributeKey.valueOf("clientId");

	/**
	 * The device id bound to the connection, or null before the device logged in.
	 */
	public static String getClientId(Channel channel) {
		return channel.attr(CLIENT_ID).get();
	}

	public static void setClientId(Channel channel, String clientId) {
		channel.attr(CLIENT_ID).set(clientId);
	}

	public static String getChannelRemoteIP(Channel channel) {
		InetSocketAddress address = (InetSocketAddress) channel.remoteAddress();
		return address == null ? null : address.getAddress().getHostAddress();
	}
}
