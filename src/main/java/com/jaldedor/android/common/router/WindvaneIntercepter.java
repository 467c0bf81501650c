/*
 * ARouter interceptor for navigations to the web container path. When the windvane_url extra
 * points at the survey host, it appends the user's phone and union code plus the device
 * manufacturer, brand, model, device and app version as query parameters. Other navigations, and
 * survey URLs when both phone and union code are empty, continue unchanged.
 */
package com.jaldedor.android.common.router;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;

/**
 * 调研 拦截器
 */
@Interceptor(priority = 5)
public class WindvaneIntercepter implements IInterceptor {
    private static final String SURVEY_URL_PREFIX = "https://survey.taobao.com";

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (TextUtils.equals("/windvane/wvActivity", postcard.getPath())) {
            // The URL is read from the postcard's extras under the same key that is rewritten
            // below.
            String url = postcard.getExtras().getString("windvane_url");
            if (!TextUtils.isEmpty(url) && isSurveyUrl(url)) {
                String phone = XNUser.getInstance().getUserLoginPhone();
                String point = XNUser.getInstance().getUnionCode();
                // Parameters are added only when at least one of phone or union code is non-empty;
                // each of the two is appended only when present.
                if (!TextUtils.isEmpty(phone) || !TextUtils.isEmpty(point)) {
                    Uri uri = Uri.parse(url);
                    Uri.Builder uriBuilder = uri.buildUpon();
                    if (!TextUtils.isEmpty(phone)) {
                        uriBuilder.appendQueryParameter("phone", phone);
                    }
                    if (!TextUtils.isEmpty(point)) {
                        uriBuilder.appendQueryParameter("point", point);
                    }
                    uriBuilder.appendQueryParameter("manufacturer", Build.MANUFACTURER);
                    uriBuilder.appendQueryParameter("brand", Build.BRAND);
                    uriBuilder.appendQueryParameter("model", Build.MODEL);
                    uriBuilder.appendQueryParameter("device", Build.DEVICE);
                    uriBuilder.appendQueryParameter("appVersion", XNLogin.Config.appVersion);
                    // The rebuilt URL replaces the original extra, so the web page receives the
                    // URL with parameters.
                    postcard.withString("windvane_url", uriBuilder.build().toString());
                }
            }
        }
        // Navigation is always continued; this interceptor only rewrites and never blocks.
        callback.onContinue(postcard);
    }

    private static boolean isSurveyUrl(String url) {
        // The prefix test alone would accept a host that merely begins with the survey host and
        // continues with more labels, so the parsed hosts are also compared case-insensitively.
        if (!url.startsWith(SURVEY_URL_PREFIX)) {
            return false;
        }
        String surveyHost = Uri.parse(SURVEY_URL_PREFIX).getHost();
        String host = Uri.parse(url).getHost();
        return surveyHost != null && surveyHost.equalsIgnoreCase(host);
    }
}
