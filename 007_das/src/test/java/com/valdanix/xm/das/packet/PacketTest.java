/*
 * Unit tests of the packet codecs without any network: each test either unpacks content built by
 * items() and checks the param map, or sets a param map and checks the packed bytes. They pin down
 * item counts, field order, the conversion between seconds and milliseconds in both directions and
 * which BusinessDataEnum bits each packet sets.
 */
package com.valdanix.xm.das.packet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.valdanix.das.common.BusinessDataEnum;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Packets as MsgResolver uses them: unpack a frame's content, read getParamMap(); or
 * setParamMap() and pack.
 */
class PacketTest {

	private static byte[] items(String... items) {
		// Mirrors packDataItemList: every item, the last one included, ends with CRLF.
		return (String.join("\r\n", items) + "\r\n").getBytes(StandardCharsets.UTF_8);
	}

	private static Map<String, Object> unpack(AbstractPacket packet, byte[] content) {
		packet.unpack(content);
		return packet.getParamMap();
	}

	private static long bit(BusinessDataEnum e) {
		// The same bit that getBusinessDataType sets for one enum value.
		return 1L << e.ordinal();
	}

	@Test
	void statusNeedsExactlySixItems() {
		Map<String, Object> params = unpack(new Packet0x0001(), items("861234567890123", "80", "1000", "1", "4", "0"));
		assertEquals("861234567890123", params.get("imei"));
		assertEquals("80", params.get("battery"));
		assertEquals("1000", params.get("steps"));
		assertEquals("1", params.get("chargeState"));
		assertEquals("4", params.get("signalLevel"));
		assertEquals("0", params.get("wearDetection"));
		// chargeState is parsed but sets no bit; each of the other four fields sets one.
		assertEquals(bit(BusinessDataEnum.STAFF_BATTERY) | bit(BusinessDataEnum.STAFF_STEPS) | bit(BusinessDataEnum.STAFF_SIGNAL)
				| bit(BusinessDataEnum.STAFF_WEAR_DETECTION), params.get("businessDataType"));

		// Five items or empty content leave the map empty rather than partly filled.
		assertTrue(unpack(new Packet0x0001(), items("861234567890123", "80", "1000", "1", "4")).isEmpty());
		assertTrue(unpack(new Packet0x0001(), new byte[0]).isEmpty());
	}

	@Test
	void stationsAndWifiWithSignalFirstOrSecond() {
		// Station item: mcc|mnc|count, then lac,cid,rx per station. Wifi item: count, then mac
		// with signal and ssid in either order, and an empty trailing field for a hidden ssid.
		Map<String, Object> params = unpack(new Packet0x0002(),
				items("460|0|2|9520,3671,-70|9520,3672,-81", "3|aa:bb:cc:dd:ee:01,-60,home|aa:bb:cc:dd:ee:02,office,-75|aa:bb:cc:dd:ee:03,-80,", "1700000000"));
		assertEquals("460", params.get("mcc"));
		assertEquals("0", params.get("mnc"));
		// "1" is WIFI_STATION's ordinal in LocationModeEnum.
		assertEquals("1", params.get("locationMode"));
		// The third item, 1700000000 s, is stored as 1700000000000 ms.
		assertEquals(1700000000000L, params.get("worldSeconds"));
		assertEquals(bit(BusinessDataEnum.STAFF_LBS_WIFI), params.get("businessDataType"));

		List<?> stations = (List<?>) params.get("stationParams");
		assertEquals(2, stations.size());
		Packet0x0002.StationParam second = (Packet0x0002.StationParam) stations.get(1);
		assertEquals("9520", second.getLac());
		assertEquals("3672", second.getCid());
		assertEquals("-81", second.getRx());

		List<?> wifis = (List<?>) params.get("wifiParams");
		Packet0x0002.WifiParam signalFirst = (Packet0x0002.WifiParam) wifis.get(0);
		assertEquals("aa:bb:cc:dd:ee:01", signalFirst.getMac());
		assertEquals("-60", signalFirst.getSignalIntensity());
		assertEquals("home", signalFirst.getSsid());
		Packet0x0002.WifiParam signalSecond = (Packet0x0002.WifiParam) wifis.get(1);
		assertEquals("-75", signalSecond.getSignalIntensity());
		assertEquals("office", signalSecond.getSsid());
		Packet0x0002.WifiParam hiddenSsid = (Packet0x0002.WifiParam) wifis.get(2);
		assertEquals("-80", hiddenSsid.getSignalIntensity());
		assertEquals("", hiddenSsid.getSsid());
	}

	@Test
	void alarmTypes() {
		Map<String, Object> sos = unpack(new Packet0x0005(), items("2", "100"));
		// Type 2 fills the sos fields and type 4 the clock fields; "100" s becomes 100000 ms in
		// either.
		assertEquals("2", sos.get("sosType"));
		assertEquals(100000L, sos.get("sosTime"));
		assertEquals(bit(BusinessDataEnum.STAFF_SOS), sos.get("businessDataType"));

		Map<String, Object> clock = unpack(new Packet0x0005(), items("4", "100"));
		assertEquals("4", clock.get("clockType"));
		assertEquals(100000L, clock.get("clockTime"));
		assertEquals(bit(BusinessDataEnum.STAFF_CLOCK), clock.get("businessDataType"));

		Map<String, Object> other = unpack(new Packet0x0005(), items("7", "100"));
		// Any other type keeps only the time and a businessDataType of 0.
		assertEquals(ImmutableMap.of("worldSeconds", 100000L, "businessDataType", 0L), other);
	}

	@Test
	void settingsPackSixItemsWithSeconds() {
		AbstractPacket packet = new Packet0xA001();
		Map<String, Object> params = Maps.newHashMap();
		params.put("timezone", "+8");
		params.put("worldSeconds", 1700000000123L);
		params.put("cycleOfHeartBeat", "30");
		params.put("cycleOfLbsWifiLocation", "20");
		params.put("cycleOfGpsLocation", "10");
		params.put("cycleOfHeartRate", "300");
		packet.setParamMap(params);
		// 1700000000123 ms packs as "1700000000", dropping the 123 ms; items follow the packet's
		// field order, not the map's.
		assertArrayEquals(items("+8", "1700000000", "30", "20", "10", "300"), packet.pack());
	}

	@Test
	void friendSetStartsWithItsNumber() {
		AbstractPacket packet = new Packet0xA011();
		packet.setParamMap(Maps.newHashMap(ImmutableMap.of("no", "2", "operate", "1", "name", "Li", "phoneNo", "13800000000")));
		// The friend's number comes first, then operate, name and phone.
		assertArrayEquals(items("2", "1", "Li", "13800000000"), packet.pack());
	}

	@Test
	void audioItemsAreTerminated() {
		AbstractPacket packet = new Packet0xA033();
		packet.setParamMap(Maps.newHashMap(ImmutableMap.of("sendAudioContent", "AQID", "worldSeconds", 5000L)));
		// The audio item packs as the raw bytes 1, 2, 3 rather than as its text, and 5000 ms packs
		// as "5"; both end with CRLF.
		assertArrayEquals(new byte[] { 1, 2, 3, '\r', '\n', '5', '\r', '\n' }, packet.pack());
	}
}
