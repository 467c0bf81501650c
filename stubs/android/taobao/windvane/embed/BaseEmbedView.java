// Stands in for WindVane's embed-view base: a native view a page embeds, driven like a bridge
// plugin (execute), told of its attach/detach and the page's lifecycle; events go to the page as
// document events through the WebView.
package android.taobao.windvane.embed;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;

public abstract class BaseEmbedView extends WVApiPlugin {
    protected EmbedWebView webView;
    private View view;

    /** The page's WebView as an embed view sees it. */
    public static class EmbedWebView {
        private final IWVWebView target;

        EmbedWebView(IWVWebView target) {
            this.target = target;
        }

        public void fireEvent(String eventName, String data) {
            new WVCallBackContext(target).fireEvent(eventName, data);
        }
    }

    void init(Context context, IWVWebView wvWebView) {
        initialize(context, wvWebView);
        this.webView = new EmbedWebView(wvWebView);
    }

    public View getView() {
        if (view == null) {
            view = generateView(mContext);
        }
        return view;
    }

    protected abstract View generateView(Context context);

    protected abstract String getViewType();

    @Override
    public abstract boolean execute(String action, String params, WVCallBackContext callbackContext);

    public void onAttachedToWebView() {
    }

    public void onDetachedFromWebView() {
    }
}
