/*
 * Drives the DAS end to end: a real socket on port 19201 plays the device, an embedded
 * single-partition broker carries the up and down topics, and a spy on ICentralCacheService shows
 * the device status the DAS stores. frame() and readFrame() build and parse the wire format: a
 * 4-byte total length, a 2-byte code and CRLF-terminated items. One test checks that concurrent
 * decoding keeps each frame's result apart; the other runs a whole session of login, location,
 * unknown frames and a downlink command.
 */
package com.valdanix.xm.das;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.das.msg.IMsg;
import com.valdanix.dms.KDmsTopics;
import com.valdanix.dms.entity.DeviceStatus;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;

/**
 * The DAS as a device sees it: a real socket, with the message bus on an embedded broker.
 */
@SpringBootTest(properties = { "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}", "das.port=19201" })
@EmbeddedKafka(partitions = 1, topics = { "KDMS_UP_XMZZZ", "KDMS_DOWN_XMZZZ" })
class XMDasApplicationTest {
	private static final String IMEI = "861234567890123";

	@Autowired
	private XMServer server;
	@Autowired
	private EmbeddedKafkaBroker broker;
	@Autowired
	private MsgResolver resolver;
	// A spy keeps the real cache working while recording its putObject calls.
	@SpyBean
	private ICentralCacheService ccs;

	private static byte[] frame(String code, String... items) {
		byte[] content = items.length == 0 ? new byte[0] : (String.join("\r\n", items) + "\r\n").getBytes(StandardCharsets.UTF_8);
		// The length counts itself and the code: frame("0099", "x") has 3 content bytes, so the
		// length is 9 and the bytes are 00 00 00 09 00 99 78 0D 0A.
		return ByteBuffer.allocate(6 + content.length).putInt(6 + content.length).putShort((short) Integer.parseInt(code, 16)).put(content).array();
	}

	/** Reads one frame: its code and its content. */
	private static String[] readFrame(DataInputStream in) throws IOException {
		// Reading the length already took 4 of the counted bytes, so the rest is the code plus the
		// content.
		byte[] rest = new byte[in.readInt() - 4];
		in.readFully(rest);
		// %02X on a negative byte prints its unsigned value, so a code byte 0xA0 reads as "A0".
		return new String[] { String.format("%02X%02X", rest[0], rest[1]), new String(rest, 2, rest.length - 2, StandardCharsets.UTF_8) };
	}

	private static JSONObject nextUp(Iterator<ConsumerRecord<String, String>> records) {
		return JSON.parseObject(records.next().value()).getJSONObject("msg");
	}

	/** Decodes the frame many times; counts the results that are not its own. */
	private int decodeRepeatedly(String seconds) {
		int wrong = 0;
		for (int i = 0; i < 100000; i++) {
			List<IMsg> msgs = resolver.decode(null, IMEI, ByteBuffer.wrap(frame("0018", seconds)));
			// The resolver is expected to give milliseconds: "1" must decode to 1000.
			if (msgs == null || msgs.size() != 1 || !Long.valueOf(seconds + "000").equals(msgs.get(0).get("worldSeconds"))) {
				wrong++;
			}
		}
		return wrong;
	}

	@Test
	void twoDevicesDecodeAtOnce() {
		// Runs alongside the loop on the calling thread, so any state shared between decodes would
		// show up as wrong results.
		CompletableFuture<Integer> longFrames = CompletableFuture.supplyAsync(() -> decodeRepeatedly("1700000000"));
		assertEquals(0, decodeRepeatedly("1") + longFrames.join());
	}

	@Test
	void deviceSession() throws Exception {
		server.start();
		Map<String, Object> consumerProps = KafkaTestUtils.consumerProps("cloud", "false", broker);
		Consumer<String, String> up = new KafkaConsumer<>(consumerProps, new StringDeserializer(), new StringDeserializer());
		// A consumer in group "cloud" with auto-commit off reads the up topic the DAS produces to.
		broker.consumeFromAnEmbeddedTopic(up, KDmsTopics.getTopicByDeviceType("XMZZZ"));

		try (Socket socket = new Socket("localhost", 19201);
				KafkaProducer<String, String> down = new KafkaProducer<>(KafkaTestUtils.producerProps(broker), new StringSerializer(), new StringSerializer())) {
			socket.setSoTimeout(20000);
			OutputStream out = socket.getOutputStream();
			DataInputStream in = new DataInputStream(socket.getInputStream());

			// an unknown frame before login is dropped; after login it is an alarm
			out.write(frame("0099", "x"));
			out.write(frame("0001", IMEI, "80", "1000", "0", "4", "1"));
			ArgumentCaptor<Object> status = ArgumentCaptor.forClass(Object.class);
			// The status key is DMS:DEVICE_STATUS: plus the device id, which is the type XMZZZ
			// followed by the IMEI.
			verify(ccs, timeout(10000)).putObject(eq("DMS:DEVICE_STATUS:XMZZZ" + IMEI), status.capture());
			assertEquals("XMZZZ" + IMEI, ((DeviceStatus) status.getValue()).getDeviceId());
			assertEquals("xm-das-1", ((DeviceStatus) status.getValue()).getDasNodeId());
			out.write(frame("0003", "22.54", "N", "113.95", "E", "8", "5", "0", "1700000000"));
			out.write(frame("0099", "x"));
			// A second status frame on the same connection; its up record is the one flagged KL
			// below.
			out.write(frame("0001", IMEI, "79", "1001", "0", "4", "1"));

			// The location frame is the only one answered, with A003 carrying its seconds back.
			String[] reply = readFrame(in);
			assertEquals("A003", reply[0]);
			assertEquals("1700000000\r\n", reply[1]);

			// One partition and one key per device keep these four in send order: login, location,
			// alarm, second login.
			Iterator<ConsumerRecord<String, String>> records = KafkaTestUtils.getRecords(up, 20000L, 4).iterator();
			JSONObject login = nextUp(records);
			assertEquals("0001", login.getString("msgCode"));
			assertEquals(IMEI, login.getString("sourceDeviceId"));
			assertEquals("LOGIN", login.getJSONObject("params").getString("lkFlag"));
			JSONObject gps = nextUp(records);
			assertEquals("0003", gps.getString("msgCode"));
			assertEquals("22.54", gps.getJSONObject("params").getString("lat"));
			// Seconds on the wire become milliseconds in params.
			assertEquals(1700000000000L, gps.getJSONObject("params").getLongValue("worldSeconds"));
			assertEquals(1L << 10, gps.getLongValue("tag"));
			JSONObject alarm = nextUp(records);
			assertEquals("9999", alarm.getString("msgCode"));
			// The hex of the whole unknown frame sent after login, length field and code included.
			assertEquals("000000090099780D0A", alarm.getString("alarmDescription"));
			assertEquals("KL", nextUp(records).getJSONObject("params").getString("lkFlag"));

			// a command from the cloud reaches the device
			down.send(new ProducerRecord<>(KDmsTopics.getDownTopicByDeviceType("XMZZZ"), IMEI,
					"{\"msg\":{\"msgCode\":\"A031\",\"targetDeviceType\":\"XMZZZ\",\"targetDeviceId\":\"" + IMEI
							+ "\",\"params\":{\"sendTextContent\":\"开会\",\"worldSeconds\":1700000000000}}}"));
			String[] command = readFrame(in);
			assertEquals("A031", command[0]);
			// Params in milliseconds go out as seconds, after the text item.
			assertEquals("开会\r\n1700000000\r\n", command[1]);
		} finally {
			up.close();
		}
	}
}
