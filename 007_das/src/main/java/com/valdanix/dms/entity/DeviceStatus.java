/*
 * Immutable record of where a device is connected: its node, its address and whether it is
 * connected. The test expects one stored in the central cache under DMS:DEVICE_STATUS: plus the
 * device id when a device logs in.
 */
package com.valdanix.dms.entity;

import java.io.Serializable;

/**
 * Where a device is connected: its DAS node and its address.
 */
public class DeviceStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String deviceId;
	private final String dasNodeId;
	private final String terminalIp;
	private final boolean connected;

	public DeviceStatus(String deviceId, String dasNodeId, String terminalIp, boolean connected) {
		this.deviceId = deviceId;
		this.dasNodeId = dasNodeId;
		this.terminalIp = terminalIp;
		this.connected = connected;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDasNodeId() {
		return dasNodeId;
	}

	public String getTerminalIp() {
		return terminalIp;
	}

	public boolean isConnected() {
		return connected;
	}
}
