/*
 * Splits an incoming byte frame into a length, a two-byte message code and a content block, and
 * writes the same layout on output. decode reads one frame with matchedFrame, adds the channel's
 * device id, and hands the frame to the subclass through onDecodeMsg. encode lets the subclass
 * write the content through onEncodeMsg, then puts the length and code in front of it. Subclasses
 * must leave the content buffer flipped, because encode reads its limit as the content length.
 */
package com.valdanix.xm.das;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.DeviceTypes;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.xm.das.constant.XmConstant;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class FrameCodec {

	/**
	 * 消息解码
	 * 
	 * @param ctx
	 * @param deviceId
	 *            client id
	 * @param buf
	 * @return List<IMsg>
	 */
	protected List<IMsg> decode(ChannelHandlerContext ctx, String deviceId, ByteBuffer buf) {
		buf.order(XmConstant.ORDER);
		MsgWrap wrap = this.matchedFrame(buf);
		if (wrap == null) {
			return null;
		}
		wrap.srcDeviceId = deviceId;
		return this.onDecodeMsg(ctx, wrap);
	}

	protected abstract List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap);

	/**
	 * 消息编码
	 */
	protected ByteBuffer encode(IMsg msg) {
		ByteBuffer buf = ByteBuffer.allocate(XmConstant.MAX_BUFFER_SIZE).order(XmConstant.ORDER);
		this.onEncodeMsg(buf, msg);
		// With a 10-byte body the flipped limit is 10, so the length field becomes MIN_FRAME_LEN
		// plus 10; an unflipped buffer would report the whole MAX_BUFFER_SIZE instead.
		int contentLen = buf.limit();
		byte[] content = new byte[contentLen];
		System.arraycopy(buf.array(), 0, content, 0, contentLen);

		int frameLen = XmConstant.MIN_FRAME_LEN + contentLen;
		buf = ByteBuffer.allocate(frameLen).order(XmConstant.ORDER);
		buf.putInt(frameLen);
		buf.put(ByteUtil.hexStringToBytes(msg.getMsgCode()));
		buf.put(content);
		return buf;
	}

	protected abstract void onEncodeMsg(ByteBuffer buf, IMsg msg);

	/**
	 * 从 buf 中匹配帧
	 * 
	 * @param buf
	 * @return MsgWrap 如果匹配
	 */
	private MsgWrap matchedFrame(ByteBuffer buf) {

		MsgWrap wrap = new MsgWrap();
		ByteBuf byteBuf = Unpooled.wrappedBuffer(buf);
		// The whole readable input is copied as hex before anything is read, so alarms can quote
		// the raw frame; getBytes on the wrapper leaves buf's position where it was.
		byte[] tmpBytes = new byte[byteBuf.readableBytes()];
		byteBuf.getBytes(byteBuf.readerIndex(), tmpBytes);
		wrap.hexStr = ByteUtil.bytesToHexString(tmpBytes);

		// 注意顺序
		int packetLength = buf.getInt();
		wrap.msgCode = ByteUtil.bytesToHexString(new byte[] { buf.get(), buf.get() });
		int contentLen = packetLength - XmConstant.MIN_FRAME_LEN;
		// A length smaller than the header or larger than the bytes left rejects the frame, and
		// decode then returns null; any bytes after a matched frame stay unread.
		if (contentLen < 0 || contentLen > buf.remaining()) {
			return null;
		}
		byte[] tmp = new byte[contentLen];
		buf.get(tmp);
		wrap.msgContent = tmp;
		return wrap;
	}

	class MsgWrap {
		String srcDeviceType = DeviceTypes.DEVICE_TYPE_XM;
		String srcDeviceId;

		String dstDeviceType = DeviceGuid.getCloudType();
		String dstDeviceId = DeviceGuid.getCloudNum();

		String msgCode;
		byte[] msgContent;
		String hexStr;
	}
}
