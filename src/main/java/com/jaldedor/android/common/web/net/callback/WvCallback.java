/*
 * Callback contract that delivers either a parsed JSON body on success or an IOException on
 * failure.
 */
package com.jaldedor.android.common.web.net.callback;

import java.io.IOException;

import org.json.JSONObject;

public interface WvCallback {
    void onSuccess(JSONObject body);

    void onFailure(IOException e);
}
