/*
 * Holds one day's weather as the API's strings, leaving any parsing of figures to the caller.
 */
package com.valdanix.xm.data.dto.weather;

/**
 * One day's weather, e.g. date "周四 12月17日 (实时：8℃)", temperature "12 ~ 3℃".
 */
public class WeatherData {
    /**
     * Only the first day carries the live reading, e.g. "(实时：18℃)", from which the test expects
     * weatherTemp 18; later days give just the weekday.
     */
    private String date;
    private String dayPictureUrl;
    /**
     * For "东北风4-5级" the test expects weatherWindPower 5.
     */
    private String wind;
    /**
     * High first, then low: from "20 ~ 13℃" the test expects weatherLow2High0 "13-20".
     */
    private String temperature;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayPictureUrl() {
        return dayPictureUrl;
    }

    public void setDayPictureUrl(String dayPictureUrl) {
        this.dayPictureUrl = dayPictureUrl;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
