/*
 * Provides app header, request id and header map for CommonRequest, with optional extra headers
 * kept in a lazily created map. buildHeaderMap starts from MtopHeaderUtils' base headers and
 * copies the extras over them, so an extra header with the same key replaces the base value. The
 * app header is the ttid from XnCommonConfig, and the request id comes from
 * CommonRequest.getRequestId.
 */
package com.jaldedor.android.common.data.mtop.common;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.common.data.mtop.common.interfaces.IHeaderHandler;

import java.util.HashMap;
import java.util.Map;

public class HeaderImpl implements IHeaderHandler{

    public Map<String, String> headers;


    public void addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    /**
     * A null map is ignored; otherwise its entries are added, replacing existing values for equal
     * keys.
     */
    public void addHeaders(Map<String, String> headers) {
        if (headers != null) {
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }
            this.headers.putAll(headers);
        }
    }

    @Override
    public String getAppHeader(@NonNull Context context){
        return XnCommonConfig.getTtid();
    }


    @Override
    public String getHeaderForMode(boolean fromNative){
        return CommonRequest.getRequestId(fromNative);
    }


    @Override
    public Map<String, String> buildHeaderMap(Context context, String requestId, String mtopApiId){
        Map<String,String> tmpHeader = MtopHeaderUtils.getHeader(context, requestId, mtopApiId);
        // Any exception thrown during the copy is printed and the map is returned as far as it was
        // filled.
        if(headers!=null) {
            try {
                for (String key : headers.keySet()) {
                    tmpHeader.put(key, headers.get(key));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return tmpHeader;
    }

}
