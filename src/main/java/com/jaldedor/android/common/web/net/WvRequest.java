/*
 * Carries the settings for one WvNetwork call: a type code, a url, params, headers and a raw body.
 * Builder.build creates an empty WvRequest and fills it through the public static setters, each of
 * which writes one field on the given request and returns the value written. build copies
 * references, so the request shares its params and headers maps with the builder, and changing a
 * map after build changes the request.
 */
package com.jaldedor.android.common.web.net;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.TreeMap;

public class WvRequest {
    /**
     * When non-null, every WvRequest method, static setters included, defers to ipc$dispatch with
     * its arguments. Builder declares its own field of this name.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Read by WvNetwork.buildRequest: 2 and 3 select the two POST forms, and any other value,
     * including the default 0, selects GET.
     */
    private int type;

    private String url;

    /**
     * A TreeMap, so iterating over it visits keys in sorted order; for example, entries b=2 and
     * a=1 are visited as a then b. A null here is replaced by an empty map in
     * WvNetwork.buildRequest.
     */
    private TreeMap<String, Object> params;

    private HashMap<String, String> headers;

    private String body;

    /**
     * Returns the value of the assignment expression, which is the value just stored. A null
     * requestParam throws NullPointerException.
     */
    public static int setType(WvRequest requestParam, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("e1bc1123", new Object[]{requestParam, new Integer(type)})).intValue();
        }
        return requestParam.type = type;
    }

    public static String setUrl(WvRequest requestParam, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ed62b03", new Object[]{requestParam, url});
        }
        return requestParam.url = url;
    }

    /**
     * The raw HashMap and TreeMap parameters in setHeaders and setParams store any map of that
     * class without generic checks. A wrong key or value type only surfaces as a
     * ClassCastException later, when the typed getter's result is used.
     */
    public static HashMap setHeaders(WvRequest requestParam, HashMap headers) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("688ac03", new Object[]{requestParam, headers});
        }
        return requestParam.headers = headers;
    }

    public static TreeMap setParams(WvRequest requestParam, TreeMap params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TreeMap) ipChange.ipc$dispatch("c20d9923", new Object[]{requestParam, params});
        }
        return requestParam.params = params;
    }

    public static String setBody(WvRequest requestParam, String body) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c6c29884", new Object[]{requestParam, body});
        }
        return requestParam.body = body;
    }

    /**
     * True for a null url and for an empty string. A url made only of spaces counts as not empty,
     * because TextUtils.isEmpty checks length only.
     */
    public boolean isUrlEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("56c6c6c", new Object[]{this})).booleanValue();
        }
        return TextUtils.isEmpty(this.url);
    }

    public int getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("57a83dc", new Object[]{this})).intValue();
        }
        return type;
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return url;
    }

    public TreeMap<String, Object> getParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TreeMap<String, Object>) ipChange.ipc$dispatch("e6db0e1e", new Object[]{this});
        }
        return params;
    }

    public HashMap<String, String> getHeaders() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (HashMap<String, String>) ipChange.ipc$dispatch("e742bccf", new Object[]{this});
        }
        return headers;
    }

    public String getBody() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("50938a53", new Object[]{this});
        }
        return body;
    }

    /**
     * Keeps values in its own fields, which start as 0 or null, and its setters return this for
     * chaining. build can be called more than once; each call gives a new WvRequest that shares
     * the same map and string references.
     */
    public final static class Builder {
        public transient static volatile IpChange $ipChange;

        private int type;
        private String url;
        private HashMap<String, String> headers;
        private TreeMap<String, Object> params;
        private String body;

        public Builder setType(int type) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("30fef72f", new Object[]{this, new Integer(type)});
            }
            this.type = type;
            return this;
        }

        public Builder setUrl(String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("ffb66246", new Object[]{this, url});
            }
            this.url = url;
            return this;
        }

        public Builder setParams(TreeMap<String, Object> params) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("cfc5866f", new Object[]{this, params});
            }
            this.params = params;
            return this;
        }

        public Builder setHeaders(HashMap<String, String> headers) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("15f27df", new Object[]{this, headers});
            }
            this.headers = headers;
            return this;
        }

        public Builder setBody(String body) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("33648d07", new Object[]{this, body});
            }
            this.body = body;
            return this;
        }

        public WvRequest build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (WvRequest) ipChange.ipc$dispatch("5778a773", new Object[]{this});
            }
            // The order of the setter calls does not matter, since each writes a different field.
            // type is copied by value and the other fields by reference.
            final WvRequest requestParam = new WvRequest();
            WvRequest.setUrl(requestParam, url);
            WvRequest.setHeaders(requestParam, headers);
            WvRequest.setType(requestParam, type);
            WvRequest.setBody(requestParam, body);
            WvRequest.setParams(requestParam, params);
            return requestParam;
        }
    }

}
