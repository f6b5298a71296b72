package com.valdanix.das.pojo;

import com.valdanix.das.msg.DeviceMsg;

/**
 * What goes over the message bus: {"msg": {...}}.
 */
public class CacheMsgWrap {
	private DeviceMsg msg;

	public CacheMsgWrap() {
	}

	public CacheMsgWrap(DeviceMsg msg) {
		this.msg = msg;
	}

	public DeviceMsg getMsg() {
		return msg;
	}

	public void setMsg(DeviceMsg msg) {
		this.msg = msg;
	}
}
