package com.velrinix.wrieless.advertisenment.api.service.adapter;

import java.util.HashMap;

/**
 * 宿主提供的用户埋点通道（点击、曝光）；未设置时不上报
 */
public interface UserTraceService {
    void click(String pageName, String controlName, HashMap<String, String> params);

    void show(String pageName, String controlName, HashMap<String, String> params);
}
