/*
 * Builds a small JSON payload for app start time, page start time, page exposure or view click,
 * then passes it to XNLog.slsStat with one of the four event constants and a fixed label. Every
 * method is static and creates a fresh JSONObject per call, so callers need no setup and no call
 * order. Most exposure and click methods also log a debug line, and the map-taking variants copy
 * the map's entries into the payload.
 */
package com.jaldedor.android.common.monitor.page;

import android.text.TextUtils;

import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.login.XNLogin;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PagePerformance {

	public static final String EVENT_APP_TIME_COST = "AppStartTimeCoastStat";
	public static final String EVENT_PAGE_TIME_COST = "PageStartTimeCost";
	public static final String EVENT_APP_PAGE_EXPOSURE = "AppPageExposure";
	public static final String EVENT_APP_VIEW_CLICK = "AppViewClick";

	/**
	 * 统计启动耗时
	 * 
	 * @param pageType
	 * @param time
	 */
	public static void commitStartTimeCost(String pageType, long time) {
		// TextUtils.isEmpty is true for both null and "", so either value skips the report and
		// nothing is sent.
		if (TextUtils.isEmpty(pageType)) {
			return;
		}
			
		JSONObject json = new JSONObject();
		try {
			json.put("pageType", pageType);
			json.put("versionName", XNLogin.Config.appVersion);
			json.put("startTimeCoast", time);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The send sits outside the try, so if a put fails the event still goes out with whatever
		// keys were written before it.
		XNLog.slsStat(EVENT_APP_TIME_COST, "App启动时间", json);
	}
	
	/**
	 * 统计页面启动耗时
	 * 
	 * @param pageName
	 * @param time
	 */
	public static void commitPageStartTimeCost(String pageName, long time){
		if (TextUtils.isEmpty(pageName)) {
			return;
		}
		
		JSONObject json = new JSONObject();
		try {
			json.put("pageName", pageName);
			json.put("versionName", XNLogin.Config.appVersion);
			json.put("timeCost", time);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		XNLog.slsStat(EVENT_PAGE_TIME_COST, "页面启动时间", json);
	}
	
	/**
	 * 页面曝光统计
	 * 
	 * @param pageName
	 */
	public static void countPageExposure(String pageName) {
		// There is no empty check here: a null pageName makes put drop the key, so the event is
		// sent with an empty payload.
		XNLog.d("PageExposure",  "page exposure: " +  pageName);
		JSONObject json = new JSONObject();
		try {
			json.put("pageName", pageName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		XNLog.slsStat(EVENT_APP_PAGE_EXPOSURE, "页面曝光统计", json);
	}
	
	/**
	 * 页面曝光统计
	 * 
	 * @param view
	 * @param page
	 * @param params
	 */
	public static void countPageExposureNew(String view, String page,  Map<String, String> params) {
		JSONObject json = new JSONObject();
		try {
			json.put("view", view);
			json.put("page", page);
			if (params != null) {
				// Entries are put after view and page, so a map key named "page" or "view"
				// overwrites those values. For example, params {page=X} sends page X, and a null
				// map value removes its key.
				for (Map.Entry<String, String> entry: params.entrySet()) {
					json.put(entry.getKey(), entry.getValue());
				}				
			}
			// Here the send is inside the try, so a failed put skips the report instead of sending
			// a partial payload.
			XNLog.slsStat(EVENT_APP_PAGE_EXPOSURE, "页面曝光", json);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 控件点击统计
	 * 
	 * @param pageName
	 * @param viewName
	 */
	public static void countViewClick(String pageName, String viewName) {
		XNLog.d("ViewClick", "page: " + pageName + ", view: " + viewName);
		JSONObject json = new JSONObject();
		try {
			json.put("page", pageName);
			json.put("view", viewName);
			XNLog.slsStat(EVENT_APP_VIEW_CLICK, "点击事件", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 首页控件点击统计
	 * 
	 * @param viewName
	 */
	public static void countMainViewClick(String viewName) {
		XNLog.d("ViewClick", "page: " + "溪鸟首页" + ", view: " + viewName);
		JSONObject json = new JSONObject();
		try {
			json.put("page", "溪鸟首页");
			json.put("view", viewName);
			XNLog.slsStat(EVENT_APP_VIEW_CLICK, "点击事件", json);
		} catch (Exception e) { 
			e.printStackTrace();
		}
		
	}

	/**
	 * 控件点击统计
	 * 
	 * @param pageName
	 * @param viewName
	 * @param params
	 */
	public static void countViewClickWithParam(String pageName, String viewName, Map<String, String> params) {
		XNLog.d("ViewClick", "page: " + pageName + ", view: " + viewName);
		JSONObject json = new JSONObject();
		try {
			json.put("page", pageName);
			json.put("view", viewName);
			if (params != null) {
				for (Map.Entry<String, String> entry: params.entrySet()) {
					json.put(entry.getKey(), entry.getValue());
				}				
			}
			XNLog.slsStat(EVENT_APP_VIEW_CLICK, "点击事件", json);
		} catch (Exception e) { 
			e.printStackTrace();
		}

	}

	
	/**
	 * 统计“我的”界面控件点击
	 * 
	 * @param pageName
	 * @param viewName
	 */
	public static void countViewClickMine(String pageName, String viewName) {
		XNLog.d("ViewClick", "page: " + pageName + ", view: " + viewName);
		JSONObject json = new JSONObject();
		try {
			json.put("page", pageName);
			json.put("view", viewName);
			// The payload matches countViewClick; only the label passed to slsStat differs.
			XNLog.slsStat(EVENT_APP_VIEW_CLICK, "点击事件-我的", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
