/*
 * Declares where request headers come from: a header string for online or offline mode, an app
 * header from a Context, and a map built from headers plus a token.
 */
package com.jaldedor.android.common.data.mtop.common.interfaces;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;

public interface IHeaderHandler {

    /**
     * 获取 header
     *
     * @return header
     */
    String getHeaderForMode(boolean isOnline);

    Map<String,String> buildHeaderMap(Context context,String headers,String token);

    String getAppHeader(@NonNull Context context);

}
