package com.jaldedor.android.operate.model;

import java.io.Serializable;
import java.util.List;

/**
 * 当天超时件单号缓存：缓存日期与单号列表
 */
public class TimeOutScanModel implements Serializable {
    private String date;
    private List<String> timeOutList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getTimeOutList() {
        return timeOutList;
    }

    public void setTimeOutList(List<String> timeOutList) {
        this.timeOutList = timeOutList;
    }
}
