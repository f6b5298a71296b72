/*
 * Holds the city name, PM2.5 text and daily list that the weather JSON gives for a location, bound
 * by matching property names to JSON keys.
 */
package com.valdanix.xm.data.dto.weather;

import java.util.List;

/**
 * One city of a weather response, with one WeatherData a day.
 */
public class Result {
    private String currentCity;
    /**
     * Text as the API sends it, e.g. "35"; the test expects it passed on unchanged as weatherPm25.
     */
    private String pm25;
    /**
     * The underscore keeps the JSON key's spelling, so binding by name finds it.
     */
    private List<WeatherData> weather_data;

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public List<WeatherData> getWeather_data() {
        return weather_data;
    }

    public void setWeather_data(List<WeatherData> weather_data) {
        this.weather_data = weather_data;
    }
}
