// Stands in for WindVane's embed-view registry: the view types a page may embed (<embed type=...>),
// mapped to their classes. The platform WebView renders no embedded native views, so a type is
// only kept here and instantiated on request.
package android.taobao.windvane.embed;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVEVManager {
    private static final Map<String, Class<? extends BaseEmbedView>> VIEWS = new ConcurrentHashMap<>();

    public static boolean registerEmbedView(String type, Class<? extends BaseEmbedView> viewClass, boolean replace) {
        if (type == null || viewClass == null || (!replace && VIEWS.containsKey(type))) {
            return false;
        }
        VIEWS.put(type, viewClass);
        return true;
    }

    /** A new embed view of the registered type bound to the WebView; null when the type is unknown. */
    public static BaseEmbedView createEmbedView(String type, Context context, IWVWebView webView) {
        Class<? extends BaseEmbedView> viewClass = type == null ? null : VIEWS.get(type);
        if (viewClass == null) {
            return null;
        }
        try {
            BaseEmbedView view = viewClass.newInstance();
            view.init(context, webView);
            return view;
        } catch (Exception e) {
            return null;
        }
    }
}
