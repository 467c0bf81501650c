/*
 * Decides whether an API path's response or request body is blocked. It combines built-in static
 * lists with per-instance lists and a switch that parse fills. Matching is exact string equality,
 * so a path must appear exactly as listed. A path in the static lists is blocked even before parse
 * runs.
 */
package com.jaldedor.android.common.orange.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SlsBlackConfig {
    /**
     * Built-in entries shared by every instance; they are public and mutable, so any addition here
     * affects the checks of all instances.
     */
    public static List<String> FORBID_API_BODY_LIST;
    public static List<String> FORBID_API_LIST;

    static {
        FORBID_API_BODY_LIST = new ArrayList<>();
        FORBID_API_LIST = new ArrayList<>();
        FORBID_API_BODY_LIST.add("/app/customer/app/upload/ocr");
        FORBID_API_BODY_LIST.add("/app/practice/picture/uploadPictureFile");
        FORBID_API_LIST.add("/app/practice/picture/upload");
        FORBID_API_LIST.add("/app/waybillbasic/app/scan/customerCount");
    }

    public boolean closeApiResponse = false;
    public List<String> apiBlackList;
    public List<String> apiBodyBlackList;


    public void parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject box = new JSONObject(data);
            // Set before the arrays are read, so it is kept even if reading a later array element
            // throws.
            closeApiResponse = box.optBoolean("closeAllApiResponse", false);
            JSONArray aplis = box.optJSONArray("apiBlackList");
            JSONArray aplts = box.optJSONArray("apiBodyBlackList");

            // Entries are appended, not replaced: parsing the same text twice lists each path
            // twice, and contains still matches. An exception in this loop also skips the body
            // list below.
            if (aplis != null) {
                if (apiBlackList == null) {
                    apiBlackList = new ArrayList<>();
                }
                for (int i = 0; i < aplis.length(); i++) {
                    String api = aplis.getString(i);
                    apiBlackList.add(api);
                }
            }

            if (aplts != null) {
                if (apiBodyBlackList == null) {
                    apiBodyBlackList = new ArrayList<>();
                }
                for (int i = 0; i < aplts.length(); i++) {
                    String api = aplts.getString(i);
                    apiBodyBlackList.add(api);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isForbidApiResponse(String api) {
        if (TextUtils.isEmpty(api)) {
            return false;
        }

        // The switch blocks the response of every non-empty path, but isForbidApiBody does not
        // consult it.
        if (closeApiResponse) {
            return true;
        }

        if (FORBID_API_LIST.contains(api)) {
            return true;
        }

        if (apiBlackList == null || apiBlackList.size() == 0) {
            return false;
        }
        return apiBlackList.contains(api);
    }

    public boolean isForbidApiBody(String api) {
        if (TextUtils.isEmpty(api)) {
            return false;
        }

        if (FORBID_API_BODY_LIST.contains(api)) {
            return true;
        }

        if (apiBodyBlackList == null || apiBodyBlackList.size() == 0) {
            return false;
        }
        return apiBodyBlackList.contains(api);
    }

}
