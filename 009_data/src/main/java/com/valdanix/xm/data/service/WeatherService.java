/*
 * Fetches weather for a longitude and latitude from Baidu's weather API and can push it to a
 * device as an A018 message through the DMS Feign client. sendWeather calls getWeather, which
 * fills urlFormat with the coordinates and key and reads the JSON reply into Response.
 * translateByBaiDu then turns the first city and its first two days into a flat map of platform
 * keys. Two static tables translate Baidu icon names into platform icon indexes and wind
 * descriptions into wind grades. init must run before any request because it builds the
 * RestTemplate.
 */
package com.valdanix.xm.data.service;

import com.google.common.collect.Maps;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.xm.data.dto.weather.Response;
import com.valdanix.xm.data.dto.weather.Result;
import com.valdanix.xm.data.dto.weather.WeatherData;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpRequest;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 天气服务类
 */
@Service
public class WeatherService {
    private Logger logger = LoggerFactory.getLogger(WeatherService.class);

    /**
     * Built in init rather than injected, so it stays null until the post-construct step has run.
     */
    private  RestTemplate restTemplate;
    /**
     * The three %s slots take longitude, latitude and the key, in that order.
     */
    @Value("${xm.weather.url-format:http://api.map.baidu.com/telematics/v3/weather?location=%s,%s&output=json&ak=%s}")
    private String urlFormat;
    private static final String AK = "YOUR_BAIDU_AK"; //百度地图的key
    private static Map<String, String> picMap = Maps.newHashMap(); //百度天气图标 -> 我们平台自定义天气图标
    private static Map<String, String> windPowerMap = Maps.newHashMap(); //风力对应的风级(百度的风力对应我们这里的风级)
    @Autowired
    private IDmsFeignClient dmsFeignClient;


    static {
        // Several rain names share index 2 and snow names share 3, so many Baidu icons map to one
        // platform icon.
        picMap.put("qing", "0"); //晴
        picMap.put("yin", "1"); //阴
        picMap.put("xiaoyu", "2"); //小雨
        picMap.put("zhongyu", "2"); //雨
        picMap.put("dayu", "2"); //大雨
        picMap.put("baoyu", "2"); //暴雨
        picMap.put("xiaoxue", "3"); //小雪
        picMap.put("zhongxue", "3"); //雪
        picMap.put("daxue", "3"); //雪
        picMap.put("baoxue", "3"); //雪
        picMap.put("wu", "4"); //雾
        picMap.put("duoyun", "5"); //多云

        // getWindPower matches these keys as substrings, walking the HashMap in its own iteration
        // order.
        windPowerMap.put("无风", "0");
        windPowerMap.put("软风", "1");
        windPowerMap.put("轻风", "2");
        windPowerMap.put("微风", "3");
        windPowerMap.put("和风", "4");
        windPowerMap.put("清风", "5");
        windPowerMap.put("强风", "6");
        windPowerMap.put("劲风（疾风）", "7");
        windPowerMap.put("大风", "8");
        windPowerMap.put("烈风", "9");
        windPowerMap.put("狂风", "10");
        windPowerMap.put("暴风", "11");
        windPowerMap.put("台风（飓风）", "12");
    }

    @PostConstruct
    void init() {
        restTemplate = new RestTemplate();
        // Every request made through this template passes through the interceptor below.
        restTemplate.setInterceptors(Collections.singletonList(new AcceptHeaderHttpRequestInterceptor()));
    }

    class AcceptHeaderHttpRequestInterceptor implements ClientHttpRequestInterceptor {
        @Override
        public ClientHttpResponse intercept(HttpRequest request, byte[] body,
                                            ClientHttpRequestExecution execution) throws IOException {
            ClientHttpResponse response = execution.execute(request, body);
            // Overwrites the reply's Content-Type with JSON after the call, so the JSON converter
            // reads the body into Response whatever type the server declared.
            response.getHeaders().setContentType(MediaType.APPLICATION_JSON);
            return response;
        }

    }

    /**
     * 发送天气信息
     *
     * @param msg       消息
     * @param longitude
     * @param latitude
     */
    public void sendWeather(IMsg msg, double longitude, double latitude) {
        Map<String, Object> weather = getWeather(longitude, latitude);
        // translateByBaiDu returns null when the reply is not a success, and that case also stops
        // here, so nothing is sent.
        if (MapUtils.isEmpty(weather)) {
            logger.error("can not get the weather info");
            return;
        }

        // The reply is addressed to the device that sent msg, using its source type and id.
        DeviceMsg res = DeviceMsg.newMsgFromCloud("A018", msg.getSourceDeviceType(), msg.getSourceDeviceId());
        res.setParams(weather);
        dmsFeignClient.sendMsg(res);
    }

    /**
     * 获取天气信息
     *
     * @param longitude
     * @param latitude
     * @return
     */
    public Map<String, Object> getWeather(double longitude, double latitude) {
        return getWeatherByBaiDu(longitude, latitude);
    }

    private Map<String, Object> getWeatherByBaiDu(double longitude, double latitude) {
        // For example longitude 116.4 and latitude 39.9 give location=116.4,39.9.
        String url = String.format(urlFormat, longitude, latitude, AK);
        Response response = restTemplate.getForObject(url, Response.class);
        return translateByBaiDu(response);
    }

    /**
     * 百度的转平台的格式
     *
     * @param response
     * @return
     */
    private static Map<String, Object> translateByBaiDu(Response response) {
        Integer error = response.getError();
        String status = response.getStatus();
        // Any reply other than error 0 with status "success" yields null instead of a map.
        if (error == 0 && status.equals("success")) {
            List<Result> results = response.getResults();
            Result city = results.get(0); //只有一子city
            List<WeatherData> weather_data = city.getWeather_data();
            //百度返回天气信息的最近两天
            WeatherData date0 = weather_data.get(0);
            // Requires at least two days in weather_data; today feeds every field, and tomorrow
            // feeds only the second range.
            WeatherData date1 = weather_data.get(1);
            //天气图片索引
            String picIndex = getPicIndex(date0);
            //pm2.5
            String pm25 = city.getPm25();
            //温度
            String temp = getTemp(date0);
            //风力
            String windPower = getWindPower(date0.getWind());
            //位置
            String location = city.getCurrentCity();
            //低到高
            String low2High0 = getLow2High(date0);
            String low2High1 = getLow2High(date1);
            Map<String, Object> resultMap = Maps.newHashMap();
            resultMap.put("weatherPicIndex", picIndex);
            resultMap.put("weatherPm25", pm25);
            resultMap.put("weatherTemp", temp);
            resultMap.put("weatherWindPower", windPower);
            resultMap.put("weatherLocation", location);
            resultMap.put("weatherLow2High0", low2High0);
            resultMap.put("weatherLow2High1", low2High1);
            // worldSeconds is filled with System.currentTimeMillis, i.e. milliseconds since the
            // epoch.
            resultMap.put("worldSeconds", System.currentTimeMillis());
            return resultMap;
        } else {
            return null;
        }
    }

    /**
     * 获取风力
     *
     * @param windPower 示例《1-2级》或者 微风
     * @return 示例：2 或者 3
     */
    private static String getWindPower(String windPower) {
        // For a graded value such as "3-4级" the length is 4, so substring(2, 3) gives "4", the
        // character just before 级; this takes a single-digit upper grade at the end.
        if (windPower.contains("级")) {
            int startIndex = windPower.length() - 2;
            int endIndex = windPower.length() - 1;
            return windPower.substring(startIndex, endIndex);
        }
        // Otherwise the first key found inside the text wins, e.g. "微风" gives "3"; text matching
        // no key gives an empty string.
        for (String key : windPowerMap.keySet()) {
            if (windPower.contains(key)) {
                return windPowerMap.get(key);
            }
        }
        return "";
    }

    /**
     * 获取温度
     *
     * @param weatherData
     * @return 百度返回的温度数据格式一般为《实时：25℃》，如果返回的格式错乱出错就为服务器错误
     */
    private static String getTemp(WeatherData weatherData) {
        String date0Date = weatherData.getDate();
        // For "实时：25℃" the full-width colon is at index 2 and ℃ at 5, so substring(3, 5) gives
        // "25".
        int colonIndex = date0Date.indexOf("：");
        int degreeIndex = date0Date.indexOf("℃");
        return date0Date.substring(colonIndex + 1, degreeIndex);
    }

    /**
     * 获取图片index
     *
     * @param weatherData
     * @return
     */
    private static String getPicIndex(WeatherData weatherData) {
        String dayPictureUrl = weatherData.getDayPictureUrl();
        // For a path ending in "/duoyun.png" the name between the last slash and ".png" is
        // "duoyun", which maps to "5"; names not in picMap give null.
        int lastSlashIndexOf = dayPictureUrl.lastIndexOf("/");
        int lastDotIndexOf = dayPictureUrl.lastIndexOf(".png");
        String dayPicName = dayPictureUrl.substring(lastSlashIndexOf + 1, lastDotIndexOf);
        return picMap.get(dayPicName);
    }

    /**
     * 获取最低温度到最高温度信息
     *
     * @param weatherData
     * @return
     */
    private static String getLow2High(WeatherData weatherData) {
        String temperature = weatherData.getTemperature();
        // For "28 ~ 19℃" the text before ℃ is "28 ~ 19", which splits into ["28", "19"] and is
        // returned low first as "19-28".
        String high2Low = temperature.substring(0, temperature.indexOf("℃"));
        String[] high2LowArr = high2Low.split(" ~ ");
        return high2LowArr[1] + "-" + high2LowArr[0];
    }

}
