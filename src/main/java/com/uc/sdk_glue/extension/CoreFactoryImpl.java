/*
 * Core-side factory that the SDK obtains by reflection through instance(). It hands out WebView
 * instances and the singletons for cookies, service workers, geolocation, storage, MIME types and
 * the database. Loading the class logs a build string, calls CoreVersionImpl.instance() and passes
 * the version and revision to org.chromium.base.e0.a. getSdk2CoreHost touches Sdk2CoreInitializer
 * before returning the shared host. Any id passed to invoke is only logged.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.sdk_glue.webkit.CookieManagerImpl;
import com.uc.sdk_glue.webkit.GeolocationPermissionsImpl;
import com.uc.sdk_glue.webkit.MimeTypeMapImpl;
import com.uc.sdk_glue.webkit.ServiceWorkerControllerImpl;
import com.uc.sdk_glue.webkit.WebStorageImpl;
import com.uc.sdk_glue.webkit.WebViewDatabaseImpl;
import com.uc.sdk_glue.webkit.WebViewImpl;
import com.uc.webview.base.Log;
import com.uc.webview.base.annotations.Reflection;
import com.uc.webview.internal.interfaces.ICookieManager;
import com.uc.webview.internal.interfaces.ICoreFactory;
import com.uc.webview.internal.interfaces.IGeolocationPermissions;
import com.uc.webview.internal.interfaces.IMimeTypeMap;
import com.uc.webview.internal.interfaces.ISdk2Core;
import com.uc.webview.internal.interfaces.IServiceWorkerController;
import com.uc.webview.internal.interfaces.IWebStorage;
import com.uc.webview.internal.interfaces.IWebView;
import com.uc.webview.internal.interfaces.IWebViewDatabase;

import java.util.Arrays;
import java.util.Map;

public class CoreFactoryImpl implements ICoreFactory {
    static {
        Object[] args = new Object[2];
        args[0] = "5.6.0.9";
        args[1] = "231009171613";
        String format = String.format("%s_%s", args);
        Log.rInfo("CoreFactoryImpl", "ucCoreImplVersion: " + format + "_4bc4cbbb77416615938ce1edc4df08c4bd5c89d0");
        // Called for its side effect alone; the returned instance is discarded.
        CoreVersionImpl.instance();
        try {
            org.chromium.base.e0.a("ucCoreImplVersion", format);
            org.chromium.base.e0.a("ucCoreImplRevision", "4bc4cbbb77416615938ce1edc4df08c4bd5c89d0");
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The int argument is ignored; this package-visible constructor exists so the private one can
     * be reached from the holder in this package.
     */
    CoreFactoryImpl(int i) {
        this();
    }

    private CoreFactoryImpl() {}

    @Reflection
    public static CoreFactoryImpl instance() {
        return BaseStationAdsBeanCreator.INSTANCE;
    }

    @Override // com.uc.webview.internal.interfaces.ICoreFactory
    public int getCoreType() {
        return 3;
    }

    @Override // com.uc.webview.internal.interfaces.ICoreFactory
    public ISdk2Core getSdk2CoreHost() {
        // reading the field makes sure the initializer class is loaded first
        int state = Sdk2CoreInitializer.state;
        return Sdk2CoreHostHolder.INSTANCE;
    }

    @Override // com.uc.webview.internal.interfaces.ICoreFactory
    public IWebView createWebView(Context context) {
        // Same as the three-argument overload with no attributes and no parameters.
        return new WebViewImpl(context, null, null);
    }

    @Override // com.uc.webview.internal.interfaces.ICoreFactory
    public IWebView createWebView(Context context, AttributeSet attrs, Map params) {
        return new WebViewImpl(context, attrs, params);
    }

    @Override // com.uc.webview.internal.interfaces.ICoreFactory
    public ICookieManager getCookieManager() {
        return CookieManagerImpl.getInstance();
    }

    @Override // com.uc.webview.internal.interfaces.ICoreFactory
    public IServiceWorkerController getServiceWorkerController() {
        return ServiceWorkerControllerImpl.getInstance();
    }

    @Override // com.uc.webview.internal.interfaces.ICoreFactory
    public IGeolocationPermissions getGeolocationPermissions() {
        return GeolocationPermissionsImpl.getInstance();
    }

    @Override // com.uc.webview.internal.interfaces.ICoreFactory
    public IWebStorage getWebStorage() {
        return WebStorageImpl.getInstance();
    }

    @Override // com.uc.webview.internal.interfaces.ICoreFactory
    public IMimeTypeMap getMimeTypeMap() {
        return MimeTypeMapImpl.getInstance();
    }

    @Override // com.uc.webview.internal.interfaces.ICoreFactory
    public IWebViewDatabase getWebViewDatabase(Context context) {
        return WebViewDatabaseImpl.getInstance(context);
    }

    @Override // com.uc.webview.internal.interfaces.ICoreFactory
    public Object invoke(int i, Object[] params) {
        // No invoke ids are handled: each call is logged and returns null.
        Log.d("CoreFactoryImpl", "invoke.case.id: " + i + " params: " + Arrays.toString(params));
        return null;
    }
}
