package com.valdanix.das.core;

import com.valdanix.das.msg.IMsg;

public interface InboundMsgProcessor {

	/**
	 * Handles a message from a device.
	 * 
	 * @return true when the message goes on up to the cloud
	 */
	boolean processInboundMsg(IMsg msg);
}
