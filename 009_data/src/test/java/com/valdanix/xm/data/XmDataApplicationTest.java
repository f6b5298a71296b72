/*
 * Drives the data service end to end: HTTP routes through MockMvc, device messages published to
 * the embedded broker, and weather fetched from a local HTTP server whose port is fed into the URL
 * format property. Commands the service sends are checked on the mocked DMS client, mostly with
 * timeouts, because broker messages are handled on other threads. All tests share one in-memory
 * database and one server, so each uses its own device ids. The weather test uses later replies as
 * markers that earlier records were handled, which holds only while the single partition is
 * consumed in order.
 */
package com.valdanix.xm.data;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.after;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.google.common.collect.ImmutableMap;
import com.sun.net.httpserver.HttpServer;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dms.KDmsTopics;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.dto.Result;
import com.valdanix.staff.data.ui.service.IStaffDataFeignClient;
import com.valdanix.xm.data.dao.IWeatherSendRecordDao;
import com.valdanix.xm.data.dao.IXmParamDao;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentMatcher;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.http.MediaType;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The data service with its routes, the device topic on an embedded broker, and a local weather
 * server; the DMS and staff services are mocked at their Feign clients.
 */
@SpringBootTest(properties = { "kafka.bootstrap.servers=${spring.embedded.kafka.brokers}", "kafka.group.id=xm-data-test",
		"eureka.client.enabled=false", "spring.datasource.url=jdbc:h2:mem:xm-data" })
@AutoConfigureMockMvc
@EmbeddedKafka(partitions = 1, topics = "KDMS_UP_XMZZZ")
class XmDataApplicationTest {
	// Written by the server's handler thread and read by the test thread, hence atomic; it holds
	// only the latest query.
	private static final AtomicReference<String> weatherQuery = new AtomicReference<>();
	// Started during class initialisation, so its port exists before the dynamic property source
	// asks for it.
	private static final HttpServer weatherServer = startWeatherServer();

	@Autowired
	private MockMvc mvc;
	@Autowired
	private EmbeddedKafkaBroker broker;
	@Autowired
	private IXmParamDao xmParamDao;
	@Autowired
	private IWeatherSendRecordDao weatherSendRecordDao;
	// Lists the tasks that scheduling registered, so the midnight task can be found and run by
	// hand.
	@Autowired
	private ScheduledTaskHolder scheduledTasks;
	// A mock bean is reset after each test, so call counts start at zero in every test.
	@MockBean
	private IDmsFeignClient dms;
	// Unstubbed, it answers null; only the weather test gives it an answer.
	@MockBean
	private IStaffDataFeignClient staffData;

	/** Answers as the weather API does, for whatever location it is asked. */
	private static HttpServer startWeatherServer() {
		try {
			// Port 0 lets the system pick a free port, read back through getAddress.
			HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
			server.createContext("/weather", exchange -> {
				// Kept so the weather test can check the order of the location values.
				weatherQuery.set(exchange.getRequestURI().getQuery());
				byte[] body = ("{\"error\":0,\"status\":\"success\",\"results\":[{\"currentCity\":\"厦门\",\"pm25\":\"35\",\"weather_data\":["
						+ "{\"date\":\"周四 12月17日 (实时：18℃)\",\"dayPictureUrl\":\"http://x/day/duoyun.png\",\"wind\":\"东北风4-5级\",\"temperature\":\"20 ~ 13℃\"},"
						+ "{\"date\":\"周五\",\"dayPictureUrl\":\"http://x/day/yin.png\",\"wind\":\"微风\",\"temperature\":\"19 ~ 12℃\"}]}]}")
						.getBytes(StandardCharsets.UTF_8);
				// The length must be the byte count, not the character count, since the body holds
				// Chinese text.
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			server.start();
			return server;
		} catch (Exception e) {
			// create throws a checked IOException, which a static field initialiser cannot pass
			// on, so it is wrapped.
			throw new IllegalStateException(e);
		}
	}

	@DynamicPropertySource
	static void weatherAddress(DynamicPropertyRegistry registry) {
		// The test expects lng in the first %s and lat in the second.
		registry.add("xm.weather.url-format",
				() -> "http://localhost:" + weatherServer.getAddress().getPort() + "/weather?location=%s,%s&output=json&ak=%s");
	}

	@AfterAll
	static void stopWeatherServer() {
		// stop(0) closes at once without waiting for open exchanges.
		weatherServer.stop(0);
	}

	private static ArgumentMatcher<DeviceMsg> msg(String code, String deviceId) {
		// The expected values sit on the left, so a message without a code or target fails to
		// match instead of throwing.
		return m -> code.equals(m.getMsgCode()) && deviceId.equals(m.getTargetDeviceId());
	}

	private void publish(String code, String deviceId, String params) {
		// One producer per call; close waits for the send to complete, so the record is on the
		// broker when publish returns.
		try (KafkaProducer<String, String> producer = new KafkaProducer<>(KafkaTestUtils.producerProps(broker), new StringSerializer(),
				new StringSerializer())) {
			// Keyed by device id with XMZZZ as source type; params goes in as raw JSON, so callers
			// pass an object literal such as "{}".
			producer.send(new ProducerRecord<>(KDmsTopics.getTopicByDeviceType("XMZZZ"), deviceId, "{\"msg\":{\"msgCode\":\"" + code
					+ "\",\"sourceDeviceType\":\"XMZZZ\",\"sourceDeviceId\":\"" + deviceId + "\",\"params\":" + params + "}}"));
		}
	}

	@Test
	void saveParamsChecksStoresAndSetsPeiqi() throws Exception {
		// An empty body must give rc 1 with every missing required field in one message; language
		// is not among them.
		mvc.perform(post("/device/data/xm/saveParams").contentType(MediaType.APPLICATION_JSON).content("{}"))
				.andExpect(jsonPath("$.rc").value(1))
				.andExpect(jsonPath("$.err").value(containsString("设备Id列表不能为空！时区不能为空！心跳周期(秒)不能为空！gps定位周期（秒）不能为空！"
						+ "lbs+wifi定位周期（秒）不能为空！心律测试周期（秒）不能为空！")));

		String params = "\"timezone\":\"+8\",\"cycleOfHeartBeat\":\"60\",\"cycleOfGpsLocation\":\"15\",\"cycleOfLbsWifiLocation\":\"20\","
				+ "\"cycleOfHeartRate\":\"600\",\"language\":\"zh\"";
		mvc.perform(post("/device/data/xm/saveParams").contentType(MediaType.APPLICATION_JSON)
				.content("{\"deviceIds\":[\"XMZZZSAVED\",\"PEIQI42\"]," + params + "}")).andExpect(jsonPath("$.rc").value(0));
		// Saving the same id again must update its row rather than add one.
		mvc.perform(post("/device/data/xm/saveParams").contentType(MediaType.APPLICATION_JSON)
				.content("{\"deviceIds\":[\"XMZZZSAVED\"]," + params.replace("\"60\"", "\"90\"") + "}")).andExpect(jsonPath("$.rc").value(0));
		// a second row for the id would make getByDeviceId throw
		assertEquals("90", xmParamDao.getByDeviceId("XMZZZSAVED").getCycleOfHeartBeat());
		assertNotNull(xmParamDao.getByDeviceId("XMZZZSAVED").getUpdateTime());

		// Each code must reach target "42" for device PEIQI42; each verify waits up to 8 s and
		// passes on the first match.
		for (String code : new String[] { "A301", "A303", "A304", "A305", "A310" }) {
			verify(dms, timeout(8000)).sendMsg(argThat(msg(code, "42")));
		}
	}

	@Test
	void getParamsAnswersStoredOrNoRecord() throws Exception {
		mvc.perform(post("/device/data/xm/saveParams").contentType(MediaType.APPLICATION_JSON).content(
				"{\"deviceIds\":[\"XMZZZREAD\"],\"timezone\":\"-5\",\"cycleOfHeartBeat\":\"1\",\"cycleOfGpsLocation\":\"2\",\"cycleOfLbsWifiLocation\":\"3\",\"cycleOfHeartRate\":\"4\"}"));
		// Stored values come back as the strings saved, e.g. timezone "-5".
		mvc.perform(get("/device/data/xm/getParams").param("deviceId", "XMZZZREAD"))
				.andExpect(jsonPath("$.rc").value(0)).andExpect(jsonPath("$.ret.timezone").value("-5"))
				.andExpect(jsonPath("$.ret.cycleOfHeartRate").value("4"));
		// A device with no stored parameters gives rc 1 with this exact error, and an A100 command
		// to target "77" must follow.
		mvc.perform(get("/device/data/xm/getParams").param("deviceId", "PEIQI77"))
				.andExpect(jsonPath("$.rc").value(1)).andExpect(jsonPath("$.err").value("no record found for deviceId[PEIQI77]"));
		verify(dms, timeout(15000)).sendMsg(argThat(msg("A100", "77")));
	}

	@Test
	void loginGetsSettingsThroughTheDms() {
		// a 0001 without lkFlag throws after its reply; the receiver goes on with the next record
		publish("0001", "D0", "{}");
		publish("0001", "D1", "{\"lkFlag\":\"LOGIN\"}");
		// No parameters were saved for D1; the reply must hold exactly these six entries, and
		// worldSeconds is compared with itself, so any non-null value passes.
		verify(dms, timeout(20000)).sendMsg(argThat(m -> msg("A001", "D1").matches(m)
				&& m.getParams().equals(ImmutableMap.of("timezone", "8", "cycleOfHeartBeat", "30", "cycleOfLbsWifiLocation", "30",
						"cycleOfGpsLocation", "30", "cycleOfHeartRate", "300", "worldSeconds", m.get("worldSeconds")))));
	}

	@Test
	void weatherOnceUntilNextLoginOrMidnight() {
		// The raw cast is needed because thenReturn expects the wildcard's captured type, which no
		// concrete Result matches.
		when(staffData.getLonLatOfGps(any())).thenReturn((Result) Result.newSuccess(ImmutableMap.of("lng", 118.09, "lat", 24.48)));
		publish("0003", "W1", "{\"lat\":\"24.48\",\"latLocation\":\"N\",\"lng\":\"118.09\",\"lngLocation\":\"E\"}");
		// Every expected figure comes from the local server's fixed JSON: the city, pm25 35, 18
		// from the live reading, and each day's "high ~ low" turned into low-high.
		verify(dms, timeout(20000)).sendMsg(argThat(m -> msg("A018", "W1").matches(m)
				&& "厦门".equals(m.get("weatherLocation")) && "5".equals(m.get("weatherPicIndex")) && "35".equals(m.get("weatherPm25"))
				&& "18".equals(m.get("weatherTemp")) && "5".equals(m.get("weatherWindPower"))
				&& "13-20".equals(m.get("weatherLow2High0")) && "12-19".equals(m.get("weatherLow2High1"))));
		// lng goes before lat in the location.
		assertTrue(weatherQuery.get().startsWith("location=118.09,24.48&"));

		// the device confirms, twice: one record, and no weather until it logs in again
		publish("0018", "W1", "{\"worldSeconds\":1699999990000}");
		// The later worldSeconds must win, as sendTime shows below.
		publish("0018", "W1", "{\"worldSeconds\":1700000000000}");
		// Sent while the record exists, so it must bring no second A018.
		publish("0003", "W1", "{\"lat\":\"24.48\",\"latLocation\":\"N\",\"lng\":\"118.09\",\"lngLocation\":\"E\"}");
		// KL, unlike LOGIN, leaves the record in place; its A001 reply also shows the three
		// records before it were handled.
		publish("0001", "W1", "{\"lkFlag\":\"KL\"}");
		verify(dms, timeout(20000)).sendMsg(argThat(msg("A001", "W1")));
		// No timeout: the marker above has passed, so exactly one A018 shows the second 0003 sent
		// no weather.
		verify(dms, times(1)).sendMsg(argThat(msg("A018", "W1")));
		// The record for W1 of type XMZZZ is stored as XMZZZW1, and its time equals the last
		// worldSeconds in milliseconds.
		assertEquals(1700000000000L, weatherSendRecordDao.getByDeviceId("XMZZZW1").getSendTime().getTime());

		publish("0001", "W1", "{\"lkFlag\":\"LOGIN\"}");
		verify(dms, timeout(20000).times(2)).sendMsg(argThat(msg("A001", "W1")));
		// after waits a full second and then demands exactly two, giving the LOGIN handling time
		// beyond its reply before the record is checked.
		verify(dms, after(1000).times(2)).sendMsg(argThat(msg("A001", "W1")));
		assertNull(weatherSendRecordDao.getByDeviceId("XMZZZW1"));

		// midnight clears every record
		publish("0018", "W1", "{\"worldSeconds\":1700000000000}");
		publish("0001", "W1", "{\"lkFlag\":\"KL\"}");
		// The third A001 shows the confirmation before it was stored.
		verify(dms, timeout(20000).times(3)).sendMsg(argThat(msg("A001", "W1")));
		// The task is found by the scheduled method's class and method name, which its text
		// includes.
		CronTask clear = scheduledTasks.getScheduledTasks().stream().map(t -> t.getTask()).filter(CronTask.class::isInstance)
				.map(CronTask.class::cast).filter(t -> t.toString().contains("ClearWeatherTask.clearWeather")).findFirst().get();
		// Six fields, seconds first: 00:00:00 every day.
		assertEquals("0 0 0 * * ?", clear.getExpression());
		// Run on the test thread instead of waiting for midnight.
		clear.getRunnable().run();
		assertEquals(0, weatherSendRecordDao.count());
	}
}
