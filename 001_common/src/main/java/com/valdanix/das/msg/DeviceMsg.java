/*
 * A mutable device message whose payload lives in a params map. The static factories put the cloud
 * identity (CLOUD/0 from DeviceGuid) on one end and leave the other end and the code to the
 * caller. AbsSimpleTcpServer casts each resolved message to this class before wrapping it for
 * Kafka, and XMDownMsgReceiver reads it back from JSON, so every bean property here is also a JSON
 * field.
 */
package com.valdanix.das.msg;

import com.google.common.collect.Maps;
import com.valdanix.das.pojo.DeviceGuid;

import java.util.Map;

/**
 * A device message. Getters and setters are plain bean properties, so it goes through fastjson and
 * Jackson (Feign) alike.
 */
public class DeviceMsg implements IMsg {
	private String msgCode;
	private String sourceDeviceType;
	private String sourceDeviceId;
	private String targetDeviceType;
	private String targetDeviceId;
	/**
	 * A free slot carried with the message; it is serialized as "tag" along with the rest.
	 */
	private Object tag;
	/**
	 * Starts as an empty HashMap so put() works on a fresh instance; setParams replaces the
	 * reference, and get() returns null for an absent key.
	 */
	private Map<String, Object> params = Maps.newHashMap();

	/**
	 * A message from the cloud; the caller sets the code and the target device.
	 */
	public static DeviceMsg newMsgFromCloud() {
		DeviceMsg msg = new DeviceMsg();
		msg.setSourceDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		return msg;
	}

	/**
	 * Sets the code and the target after the cloud source, e.g. ("A031", "XMZZZ", imei) for a
	 * command to one device.
	 */
	public static DeviceMsg newMsgFromCloud(String msgCode, String targetDeviceType, String targetDeviceId) {
		DeviceMsg msg = newMsgFromCloud();
		msg.setMsgCode(msgCode);
		msg.setTargetDevice(targetDeviceType, targetDeviceId);
		return msg;
	}

	/**
	 * A message to the cloud; the caller sets the code and the source device.
	 */
	public static DeviceMsg newMsgToCloud() {
		DeviceMsg msg = new DeviceMsg();
		msg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		return msg;
	}

	public void setSourceDevice(String deviceType, String deviceId) {
		this.sourceDeviceType = deviceType;
		this.sourceDeviceId = deviceId;
	}

	public void setTargetDevice(String deviceType, String deviceId) {
		this.targetDeviceType = deviceType;
		this.targetDeviceId = deviceId;
	}

	@Override
	public Object get(String key) {
		return params.get(key);
	}

	public void put(String key, Object value) {
		params.put(key, value);
	}

	@Override
	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	@Override
	public String getSourceDeviceType() {
		return sourceDeviceType;
	}

	public void setSourceDeviceType(String sourceDeviceType) {
		this.sourceDeviceType = sourceDeviceType;
	}

	@Override
	public String getSourceDeviceId() {
		return sourceDeviceId;
	}

	public void setSourceDeviceId(String sourceDeviceId) {
		this.sourceDeviceId = sourceDeviceId;
	}

	@Override
	public String getTargetDeviceType() {
		return targetDeviceType;
	}

	public void setTargetDeviceType(String targetDeviceType) {
		this.targetDeviceType = targetDeviceType;
	}

	@Override
	public String getTargetDeviceId() {
		return targetDeviceId;
	}

	public void setTargetDeviceId(String targetDeviceId) {
		this.targetDeviceId = targetDeviceId;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	@Override
	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	@Override
	public String toString() {
		// Type and id are joined without a separator, e.g. "0001 XMZZZ861234567890123 -> CLOUD0
		// {...}".
		return msgCode + " " + sourceDeviceType + sourceDeviceId + " -> " + targetDeviceType + targetDeviceId + " " + params;
	}
}
