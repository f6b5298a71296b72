/*
 * Stand-in for the Baidu telematics v3 weather API: the weather of the nearest city in the small
 * table cities.csv, for today and tomorrow, in Baidu's JSON layout.
 */
package com.valdanix.stubs;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WeatherStubController {
	private static final String[] WEEKDAYS = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	private final List<List<String>> cities;

	public WeatherStubController() throws IOException {
		cities = StubsApplication.readTable("cities.csv");
	}

	/**
	 * Only location is read, as lng then lat; output and ak are ignored, so any key gets an
	 * answer, unlike the Baidu API, which rejects a request whose ak is not valid.
	 */
	@GetMapping("/weather")
	public Map<String, Object> weather(@RequestParam String location) {
		List<String> lonLat = Splitter.on(',').splitToList(location);
		double lng = Double.parseDouble(lonLat.get(0));
		double lat = Double.parseDouble(lonLat.get(1));
		// city,lng,lat,pm25,now,then per day: picture,wind,high,low
		List<String> city = cities.stream().min(Comparator.comparingDouble(
				c -> Math.pow(Double.parseDouble(c.get(1)) - lng, 2) + Math.pow(Double.parseDouble(c.get(2)) - lat, 2))).get();
		LocalDate today = LocalDate.now();
		List<Map<String, Object>> days = Lists.newArrayList();
		for (int day = 0; day < 2; day++) {
			LocalDate date = today.plusDays(day);
			String dateText = WEEKDAYS[date.getDayOfWeek().ordinal()]
					+ (day == 0 ? " " + date.getMonthValue() + "月" + date.getDayOfMonth() + "日 (实时：" + city.get(4) + "℃)" : "");
			int col = 5 + 4 * day;
			days.add(ImmutableMap.of("date", dateText,
					"dayPictureUrl", "http://api.map.baidu.com/images/weather/day/" + city.get(col) + ".png",
					"wind", city.get(col + 1),
					"temperature", city.get(col + 2) + " ~ " + city.get(col + 3) + "℃"));
		}
		Map<String, Object> result = ImmutableMap.of("currentCity", city.get(0), "pm25", city.get(3), "weather_data", days);
		return ImmutableMap.of("error", 0, "status", "success", "date", today.toString(), "results", ImmutableList.of(result));
	}
}
