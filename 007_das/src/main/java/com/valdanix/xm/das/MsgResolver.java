/*
 * Connects the frame codec to the simple resolver interface for one device type. Inbound bytes are
 * decoded into a frame, the frame's code picks a packet class by reflection, and the packet
 * unpacks the content into a parameter map. Each listed code then becomes a device message for the
 * cloud. A first 0001 frame from a channel without an id also yields a connection message and
 * writes the device status to the central cache. On output, the matching packet class packs a
 * message's parameters and encode frames them.
 */
package com.valdanix.xm.das;

import com.google.common.collect.Lists;
import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.common.DeviceTypes;
import com.valdanix.das.msg.DeviceAlarmMsg;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.das.simple.ISimpleMsgResolver;
import com.valdanix.dms.DmsCacheKeys;
import com.valdanix.dms.entity.DeviceStatus;
import com.valdanix.xm.das.packet.AbstractPacket;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgResolver extends FrameCodec implements ISimpleMsgResolver {
	private final Logger logger = LoggerFactory.getLogger(MsgResolver.class);
	private static final String SPLIT_STR = "\r\n";

	@Autowired
	DasConfig dasConfig;

	@Autowired
	private ICentralCacheService ccs;

	@Override
	public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
		// The id may be null before the device has identified itself; onDecodeMsg then uses the
		// imei from a 0001 frame instead.
		String deviceId = NettyUtil.getClientId(ctx.channel());
		return super.decode(ctx, deviceId, buf);
	}

	@Override
	public ByteBuffer msgToBuf(IMsg msg) {
		return super.encode(msg);
	}

	@Override
	protected void onEncodeMsg(ByteBuffer buf, IMsg msg) {
		AbstractPacket bPacket = this.getPacketInstance(msg.getMsgCode());
		if (null == bPacket) {
			// When there is no packet class for the code, flipping the empty buffer gives limit 0,
			// so encode emits a frame with a header only.
			buf.flip();
			return;
		}
		bPacket.setParamMap(msg.getParams());
		buf.put(bPacket.pack());
		// Flipping makes the limit equal to the packed length, which encode reads as the content
		// size.
		buf.flip();
	}

	@Override
	protected List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap) {
		List<IMsg> msgList = Lists.newArrayList();
		String msgCode = wrap.msgCode;
		AbstractPacket bPacket = this.unPackByMsgCode(msgCode, wrap.msgContent);
		// An unknown code or a failed unpack yields an alarm with code "2" that carries the raw
		// frame in hex, but only when the device id is known; otherwise the returned list is
		// empty.
		if (null == bPacket) {
			if (wrap.srcDeviceId != null) {
				addAlarmMsg(msgList, wrap.srcDeviceId, wrap.hexStr, "2");
			}
			return msgList;
		}
		Map<String, Object> paramMap = bPacket.getParamMap();
		// An empty parameter map raises the same alarm, but decoding goes on, so a listed code
		// emits both the alarm and a device message.
		if ((null == paramMap || paramMap.size() == 0) && wrap.srcDeviceId != null) {
			addAlarmMsg(msgList, wrap.srcDeviceId, wrap.hexStr, "2");
		}

		// Codes not listed here produce no device message, even when a packet class exists for
		// them.
		switch (msgCode) {
		case "0001":
			// With no id on the channel, the imei parameter becomes the source id, the frame is
			// marked LOGIN, and a connection message is added before the device message. Without
			// an imei nothing is emitted. When the id is already known, the frame is marked KL
			// instead.
			if (wrap.srcDeviceId == null) {
				wrap.srcDeviceId = (String) paramMap.get("imei");
				if (wrap.srcDeviceId == null) {
					break;
				}
				paramMap.put("lkFlag", "LOGIN");
				this.addDeviceConnectionMsg(ctx, msgList, wrap);
			} else {
				paramMap.put("lkFlag", "KL");
			}
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0002":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0003":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0004":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0005":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0006":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0011":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0012":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0013":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0014":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0016":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0017":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0018":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0031":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0032":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0033":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0034":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0035":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0041":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		case "0042":
			this.addDeviceMsg(msgList, wrap, msgCode, paramMap);
			break;
		}

		return msgList;
	}

	private void addAlarmMsg(List<IMsg> msgList, String sourceDeviceId, String message, String alarmCode) {
		DeviceAlarmMsg deviceAlarmMsg = new DeviceAlarmMsg();
		// Every alarm uses code 9999, this device type as the source and the cloud as the target;
		// the description is the whole frame in hex.
		deviceAlarmMsg.setMsgCode("9999");
		deviceAlarmMsg.setSourceDevice(DeviceTypes.DEVICE_TYPE_XM, sourceDeviceId);
		deviceAlarmMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		deviceAlarmMsg.setAlarmCode(alarmCode);
		deviceAlarmMsg.setAlarmDescription(message);
		msgList.add(deviceAlarmMsg);
	}

	/**
	 * 相对应编码解析
	 */
	private AbstractPacket unPackByMsgCode(String msgCode, byte[] bytes) {
		AbstractPacket bPacket = this.getPacketInstance(msgCode);
		if (null == bPacket) {
			logger.error("packet instance is null");
			return null;
		}
		try {
			bPacket.unpack(bytes);
			return bPacket;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return null;
	}

	private AbstractPacket getPacketInstance(String msgCode) {
		AbstractPacket bPacket = null;
		String packageName = AbstractPacket.class.getPackage().getName();
		// For code "0002" the class is Packet0x0002 in AbstractPacket's package, and a new
		// instance is made on each call. Any failure to find, create or cast the class is logged
		// and returns null.
		String className = packageName + ".Packet0x" + msgCode;
		try {
			bPacket = (AbstractPacket) (Class.forName(className).newInstance());
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		return bPacket;
	}

	private void addDeviceConnectionMsg(ChannelHandlerContext ctx, List<IMsg> msgList, MsgWrap wrap) {
		DeviceConnectionMsg dcMsg = new DeviceConnectionMsg();
		dcMsg.setSourceDevice(wrap.srcDeviceType, wrap.srcDeviceId);
		dcMsg.setTargetDevice(wrap.dstDeviceType, wrap.dstDeviceId);
		dcMsg.setConnected(true);
		dcMsg.setDasNodeId(dasConfig.getDasNodeId());
		dcMsg.setTerminalIp(NettyUtil.getChannelRemoteIP(ctx.channel()));
		msgList.add(dcMsg);
		// The status is written to the cache at once, while the message itself only sits in the
		// returned list.
		processDeviceConnectionMsg(dcMsg);
	}

	private void processDeviceConnectionMsg(DeviceConnectionMsg msg) {
		// Type and id are joined with no separator, so type T and id 123 give T123.
		String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
		String ccsKey = DmsCacheKeys.getCcsKeyForDeviceStatus(deviceId);
		DeviceStatus pojo = new DeviceStatus(deviceId, msg.getDasNodeId(), msg.getTerminalIp(), msg.isConnected());
		ccs.putObject(ccsKey, pojo);
	}

	private void addDeviceMsg(List<IMsg> msgList, MsgWrap wrap, String msgCode, Map<String, Object> paramMap) {
		DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud();
		deviceMsg.setMsgCode(msgCode);
		deviceMsg.setSourceDevice(wrap.srcDeviceType, wrap.srcDeviceId);
		deviceMsg.setTargetDevice(wrap.dstDeviceType, wrap.dstDeviceId);
		deviceMsg.getParams().putAll(paramMap);
		// The tag is taken from the businessDataType parameter and is null when the packet did not
		// set it.
		deviceMsg.setTag(paramMap.get("businessDataType"));
		msgList.add(deviceMsg);
	}
}
