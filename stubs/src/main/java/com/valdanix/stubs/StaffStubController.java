/*
 * Stand-in for the staff data and staff LBS services: the position of a GPS message from its own
 * lat/lng, and of a station message from the small cell table cells.csv.
 */
package com.valdanix.stubs;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.valdanix.das.msg.DeviceMsg;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class StaffStubController {

	/** "mcc,mnc,lac,cid" -> {lng, lat} */
	private final Map<String, double[]> cells = Maps.newHashMap();

	public StaffStubController() throws IOException {
		for (List<String> cols : StubsApplication.readTable("cells.csv")) {
			cells.put(String.join(",", cols.subList(0, 4)), new double[] { Double.parseDouble(cols.get(4)), Double.parseDouble(cols.get(5)) });
		}
	}

	@PostMapping("/staff/data/getLonLatOfGps")
	public Map<String, Object> getLonLatOfGps(@RequestBody DeviceMsg msg) {
		Object lat = msg.get("lat");
		Object lng = msg.get("lng");
		if (lat == null || lng == null) {
			return ImmutableMap.of("rc", 1, "err", "no lat/lng in msg " + msg.getMsgCode());
		}
		double latitude = Double.parseDouble(lat.toString()) * ("S".equals(msg.get("latLocation")) ? -1 : 1);
		double longitude = Double.parseDouble(lng.toString()) * ("W".equals(msg.get("lngLocation")) ? -1 : 1);
		return ImmutableMap.of("rc", 0, "ret", ImmutableMap.of("lng", longitude, "lat", latitude));
	}

	@PostMapping("/staff/lbs/getLonLatOfLbsWifi")
	public Map<String, Object> getLonLatOfLbsWifi(@RequestBody DeviceMsg msg) {
		double lng = 0;
		double lat = 0;
		int found = 0;
		List<?> stations = (List<?>) msg.get("stationParams");
		for (Object o : stations == null ? List.of() : stations) {
			Map<?, ?> station = (Map<?, ?>) o;
			double[] cell = cells.get(msg.get("mcc") + "," + msg.get("mnc") + "," + station.get("lac") + "," + station.get("cid"));
			if (cell != null) {
				lng += cell[0];
				lat += cell[1];
				found++;
			}
		}
		if (found == 0) {
			return ImmutableMap.of("rc", 1, "err", "no known station in msg " + msg.getMsgCode());
		}
		return ImmutableMap.of("rc", 0, "ret", ImmutableMap.of("lng", lng / found, "lat", lat / found));
	}
}
