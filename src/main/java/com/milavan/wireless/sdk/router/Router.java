/*
 * Gives the app one process-wide entry point that turns a path, a scheme plus host, a URL string
 * or a Uri into an IBuilder for ARouter navigation. init checks a Config, keeps it and starts
 * ARouter. build(String) reads the default scheme and host from that Config, so init must run
 * first. The build overloads lead into buildUrl or buildUri. buildUri wraps the Uri in a Builder
 * and copies each query parameter into it as a string extra. If any step there throws, it returns
 * a NullBuilder, so buildUri never returns null.
 */
package com.milavan.wireless.sdk.router;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.wireless.sdk.router.builder.Builder;
import com.milavan.wireless.sdk.router.builder.IBuilder;
import com.milavan.wireless.sdk.router.builder.NullBuilder;
import com.milavan.wireless.sdk.router.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Router {
    private static final String TAG = "Router_";
    /**
     * Null until init succeeds. checkConfig runs before the assignment, so a rejected Config
     * leaves the previous value in place.
     */
    private Config              mConfig;

    private Router() {
    }

    /**
     * The JVM initialises this holder once, on the first getInstance call, which makes the
     * singleton lazy without explicit locking.
     */
    private static class InstanceHolder {
        static Router INSTANCE = new Router();
    }

    public static Router getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Config config) {
        checkConfig(config);
        mConfig = config;

        // Logging and debug mode are switched on before ARouter.init, so they are already in
        // effect while ARouter sets itself up.
        if(config.mOpenLog){
            ARouter.openLog();
        }
        if(config.mDebugable){
            ARouter.openDebug();
        }
        ARouter.init(config.mApplication);
    }

    public IBuilder build(String defPath) {
        return build(mConfig.mDefScheme, mConfig.mDefHost, defPath);
    }

    public IBuilder build(String scheme, String host, String path) {
        // A blank scheme or host cannot form an address, so null is handed to buildUri. That
        // yields a NullBuilder if constructing the Builder throws.
        if (StringUtil.isTrimEmptyOrNull(scheme) || StringUtil.isTrimEmptyOrNull(host)) {
            return buildUri((Uri) null);
        }

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme.trim()).authority(host.trim());

        if (!StringUtil.isTrimEmptyOrNull(path)) {
            // a path with a query string is appended as text and parsed as a whole url
            if (path.contains("?")) {
                boolean bStartWithSlash = path.trim().indexOf("/") == 0;
                String sNewUrl = uriBuilder.toString() + (bStartWithSlash ? path.trim() : ("/" + path.trim()));
                return this.buildUrl(sNewUrl);
            } else {
                // Uri.Builder.path percent-encodes characters such as '?', which is why paths with
                // a query take the branch above. Here the path is used untrimmed.
                uriBuilder.path(path);
            }
        }

        return this.buildUri(uriBuilder.build());
    }

    public IBuilder buildUrl(String url) {
        Uri uri = null;

        try {
            // Uri.parse throws on a null url. The exception is only printed, and buildUri then
            // receives null.
            uri = Uri.parse(url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return this.buildUri(uri);
    }

    public IBuilder buildUri(Uri uri) {
        IBuilder postcard;
        try {
            postcard = new Builder(uri);

            // Query values are added as strings before the builder is returned, so a later param
            // call with the same key replaces them. getQueryParameterNames throws for an opaque
            // Uri such as "mailto:x", and the catch below turns that into a NullBuilder.
            Map<String, String> params = extractUriParams(uri);
            for(Map.Entry<String, String> entry : params.entrySet()){
                postcard.paramString(entry.getKey(), entry.getValue());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            postcard = new NullBuilder();
        }
        return postcard;
    }

    public Config getConfig() {
        return mConfig;
    }

    /**
     * get uri extra params to postcard
     */
    @NonNull
    private Map<String, String> extractUriParams(Uri uri) {
        // The LinkedHashMap keeps names in query order. For a repeated name, as in "a=1&a=2",
        // getQueryParameter returns the first value, "1".
        Map<String, String> map = new LinkedHashMap<>();
        if (uri != null) {
            Set<String> keys = uri.getQueryParameterNames();
            if (keys != null) {
                for (String key : keys) {
                    if (key != null) {
                        map.put(key, uri.getQueryParameter(key));
                    }
                }
            }
        }
        return map;
    }

    private void checkConfig(Config config) throws RuntimeException {
        if (config == null) {
            throw new RuntimeException("init config is null");
        }

        if (config.mApplication == null) {
            throw new RuntimeException("init application is null");
        }

        if (StringUtil.isTrimEmptyOrNull(config.mDefScheme) || StringUtil.isTrimEmptyOrNull(config.mDefHost)) {
            throw new RuntimeException("init default scheme or host is null");
        }
    }
}
