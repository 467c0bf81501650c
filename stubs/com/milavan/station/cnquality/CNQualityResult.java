// Stand-in for the CN image-quality SDK's result (com.milavan.station.cnquality.CNQualityResult).
package com.milavan.station.cnquality;

public class CNQualityResult {
    private final CNQualityEnum result;
    private final String jsonResult;

    public CNQualityResult(CNQualityEnum result, String jsonResult) {
        this.result = result;
        this.jsonResult = jsonResult;
    }

    public CNQualityEnum getResult() {
        return result;
    }

    public String getJsonResult() {
        return jsonResult;
    }
}
