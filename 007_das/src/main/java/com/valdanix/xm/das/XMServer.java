/*
 * Plugs XMSplitDecoder into the shared TCP server base as its frame decoder.
 */
package com.valdanix.xm.das;

import com.valdanix.das.simple.tcp.AbsSimpleTcpServer;

import io.netty.handler.codec.ByteToMessageDecoder;

import org.springframework.stereotype.Component;

@Component
public class XMServer extends AbsSimpleTcpServer {
	
	protected ByteToMessageDecoder getFrameDecoder() {
		 return new XMSplitDecoder();
	}

}
