// Stand-in for WindVane's URL helper: the query parameters of a URL.
package android.taobao.windvane.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class WVUrlUtil {
    /** The query parameters (first value of each name); empty for a URL without a query. */
    public static Map<String, String> getParamMap(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
