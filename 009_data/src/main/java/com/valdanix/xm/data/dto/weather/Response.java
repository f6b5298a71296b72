package com.valdanix.xm.data.dto.weather;

import java.util.List;

/**
 * 百度天气 (telematics v3) JSON: error 0 and status "success" when results hold the weather.
 */
public class Response {
    private Integer error;
    private String status;
    private List<Result> results;

    public Integer getError() {
        return error;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }
}
