/*
 * Accepts device TCP connections with Netty and forwards what they send to Kafka. start() builds
 * the producer and then binds the port; each new connection gets the subclass's frame decoder
 * followed by FrameHandler, which resolves every frame into messages. A DeviceConnectionMsg binds
 * the channel in MsgSender so downlink commands can find it; other messages go to
 * InboundMsgProcessor and, when it returns true, to the up topic of their source type as {"msg":
 * {...}}. destroy() shuts the event loops and the producer.
 */
package com.valdanix.das.simple.tcp;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.bean.MsgSender;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.das.simple.ISimpleMsgResolver;
import com.valdanix.dms.KDmsTopics;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Properties;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * TCP server for devices. Each frame is resolved into messages: a connection message binds the
 * connection to its device, every other message goes to the InboundMsgProcessor and, when that
 * says so, up to Kafka.
 */
public abstract class AbsSimpleTcpServer implements DisposableBean {
	private final Logger logger = LoggerFactory.getLogger(AbsSimpleTcpServer.class);

	@Autowired
	private DasConfig dasConfig;
	@Autowired
	private ISimpleMsgResolver msgResolver;
	@Autowired
	private InboundMsgProcessor inboundMsgProcessor;
	@Autowired
	private MsgSender msgSender;

	private EventLoopGroup bossGroup;
	private EventLoopGroup workerGroup;
	private KafkaProducer<String, String> producer;

	/**
	 * Splits the byte stream into frames.
	 */
	protected abstract ByteToMessageDecoder getFrameDecoder();

	public void start() {
		Properties props = new Properties();
		props.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, dasConfig.getKafkaServers());
		props.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
		props.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
		// Created before bind, so the first frame already has a producer to send through.
		producer = new KafkaProducer<>(props);

		// One thread accepts connections; the worker group, sized by Netty's default, does the
		// reads and runs the handlers.
		bossGroup = new NioEventLoopGroup(1);
		workerGroup = new NioEventLoopGroup();
		new ServerBootstrap().group(bossGroup, workerGroup).channel(NioServerSocketChannel.class)
				.childHandler(new ChannelInitializer<SocketChannel>() {
					@Override
					protected void initChannel(SocketChannel ch) {
						// getFrameDecoder is called per channel: a ByteToMessageDecoder keeps
						// per-connection state and must not be shared.
						ch.pipeline().addLast(getFrameDecoder(), new FrameHandler());
					}
				}).bind(dasConfig.getPort()).syncUninterruptibly();
		logger.info("DAS node[{}] listening on port {}", dasConfig.getDasNodeId(), dasConfig.getPort());
	}

	private void sendUp(IMsg msg) {
		// The cast requires a DeviceMsg; any other IMsg throws ClassCastException here.
		String json = JSON.toJSONString(new CacheMsgWrap((DeviceMsg) msg));
		// Keyed by source device id, so one device's records land in one partition and keep their
		// order.
		producer.send(new ProducerRecord<>(KDmsTopics.getTopicByDeviceType(msg.getSourceDeviceType()), msg.getSourceDeviceId(), json));
	}

	@Override
	public void destroy() {
		// workerGroup is null when start() never ran, and then there is nothing to shut.
		if (workerGroup != null) {
			bossGroup.shutdownGracefully().syncUninterruptibly();
			workerGroup.shutdownGracefully().syncUninterruptibly();
			producer.close();
		}
	}

	private class FrameHandler extends SimpleChannelInboundHandler<ByteBuf> {

		@Override
		protected void channelRead0(ChannelHandlerContext ctx, ByteBuf frame) {
			// Copies the frame into an array; SimpleChannelInboundHandler releases the ByteBuf
			// once this method returns.
			List<IMsg> msgList = msgResolver.bufToMsg(ctx, ByteBuffer.wrap(ByteBufUtil.getBytes(frame)));
			// A null result means the frame yields nothing to forward.
			if (msgList == null) {
				return;
			}
			for (IMsg msg : msgList) {
				if (msg instanceof DeviceConnectionMsg) {
					// Connection messages only bind here; this loop neither passes them to the
					// processor nor sends them up.
					msgSender.bind(msg.getSourceDeviceId(), ctx.channel());
				} else if (inboundMsgProcessor.processInboundMsg(msg)) {
					sendUp(msg);
				}
			}
		}

		@Override
		public void channelInactive(ChannelHandlerContext ctx) {
			// The id set by MsgSender.bind; null when this connection never logged in.
			String deviceId = NettyUtil.getClientId(ctx.channel());
			if (deviceId != null) {
				msgSender.unbind(deviceId, ctx.channel());
			}
		}

		@Override
		public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
			logger.error("device[{}] connection error", NettyUtil.getClientId(ctx.channel()), cause);
		}
	}
}
