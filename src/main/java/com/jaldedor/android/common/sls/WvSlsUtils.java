/*
 * Tracks which web page load is current and reports web view load events and load times to the
 * logging layer. onWvPageStart pushes an identifier onto a stack, onWvPageClose pops it and clear
 * empties it. wvSls attaches the top entry to each load event, and getIdentifier returns it. All
 * this state lives in one lazily created instance, so callers must go through getInstance to share
 * the same stack.
 */
package com.jaldedor.android.common.sls;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.common.tlog.XNLog;

import java.util.Stack;

import org.json.JSONObject;

public class WvSlsUtils {
    public static transient volatile IpChange $ipChange;
    //wv加载状态
    public static final String WV_NORMAL_CATEGORYSTR = "XNWEBTNORMALTIME";

    /**
     * Same string that wvSls passes as its category; WV_NORMAL_CATEGORYSTR likewise matches the
     * category used by wvNormalSls.
     */
    public static final String WV_CATEGORYSTR = "XNWebLoadEvent";
    public static final String PROGRASS_SUCCESS = "H5开始成功";
    public static final String PROGRASS_FAIL = "H5加载失败";

    private static WvSlsUtils wvSlsUtils;

    /**
     * The top entry is the identifier of the most recent push that has not yet been popped, so
     * nested pages stack up and unwind in reverse order.
     */
    private Stack<String> identifierStack = new Stack<>();

    private WvSlsUtils(){

    }

    /**
     * synchronized, so two first calls on different threads cannot create two instances with
     * separate stacks.
     */
    public static synchronized WvSlsUtils getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (WvSlsUtils) ipChange.ipc$dispatch("8393966b", new Object[0]);
        }
        if (wvSlsUtils == null){
            wvSlsUtils = new WvSlsUtils();
        }

        return wvSlsUtils;
    }

    /**
     * Pushes only when from is null or empty; any non-empty from leaves the stack unchanged. For
     * example, url "page", device id "D1" and time 123 give "page_D1_123".
     */
    public void onWvPageStart(String url, String from){
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            XNLog.d("onWvPageStart  url:" + url + ",from:" + from);
            if (TextUtils.isEmpty(from)) {
                identifierStack.push(url + "_" + XnCommonConfig.getDeviceID() + "_" + System.currentTimeMillis());
            }
        } else {
            ipChange.ipc$dispatch("604ce0b0", new Object[]{this, url, from});
        }
    }
    /**
     * Pops whatever is on top without comparing url, and does nothing on an empty stack.
     */
    public void onWvPageClose(String url){
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            XNLog.d("onWvPageClose");
            if (!identifierStack.isEmpty()) {
                identifierStack.pop();
            }
        } else {
            ipChange.ipc$dispatch("3befe97c", new Object[]{this, url});
        }
    }

    public void clear(){
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            XNLog.d("clear");
            if (!identifierStack.isEmpty()) {
                identifierStack.clear();
            }
        } else {
            ipChange.ipc$dispatch("b42d4c54", new Object[]{this});
        }
    }

    /**
     * An empty errorCode or errorMsg is left out of the JSON rather than stored as an empty
     * string. If an exception stops the puts, the fields added so far are still logged.
     */
    public void wvSls(String desc, String loadUrl, String progress, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            JSONObject json = new JSONObject();
            try {
                json.put("loadUrl", loadUrl);
                json.put("progress", progress);
                if (!TextUtils.isEmpty(errorCode)) {
                    json.put("errorCode", errorCode);
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    json.put("errorMsg", errorMsg);
                }
                if (!identifierStack.isEmpty()) {
                    json.put("identifier", identifierStack.peek());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            XNLog.sls("XNWebLoadEvent", desc, json);
        } else {
            ipChange.ipc$dispatch("f62d8e54", new Object[]{this, desc, loadUrl, progress, errorCode, errorMsg});
        }
    }

    /**
     * Returns "" when the stack is empty, so the local path never returns null.
     */
    public String getIdentifier(){
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!identifierStack.isEmpty()) {
                return identifierStack.peek();
            }
            return "";
        }
        return (String) ipChange.ipc$dispatch("9b1733ba", new Object[]{this});
    }

    /**
     * Unlike wvSls, this adds no identifier; it sends only url and useTime under the fixed
     * description.
     */
    public void wvNormalSls(String url, long useTime){
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            JSONObject json = new JSONObject();
            try {
                json.put("url", url);
                json.put("useTime", useTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            XNLog.sls("XNWEBTNORMALTIME", "h5页面加载耗时", json);
        } else {
            ipChange.ipc$dispatch("e33cdd1f", new Object[]{this, url, Long.valueOf(useTime)});
        }
    }
}
