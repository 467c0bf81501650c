/*
 * Holds the logged-in session in one process-wide instance. setCnLoginInfo stores the login info,
 * mirrors it into SecurityGuardUtil and injects the cookies carried in its ext map into the
 * WebView cookie store. setCnFullInfo cascades to setCnUserInfo, which cascades to the
 * account-verify record. The token, sid, account and employee getters all read the stored login
 * info, and only getCnToken falls back to SecurityGuardUtil when none is set. clear and the
 * pre-Lollipop cookie sync use the application context saved by init, so init should run first.
 */
package com.milavan.cnloginsdk.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSONArray;
import com.milavan.cnloginsdk.network.callback.CnISession;
import com.milavan.cnloginsdk.network.responseData.CnAccountVerifyDTO;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.cnloginsdk.utils.CnLoginCookieUtils;
import com.milavan.cnloginsdk.utils.SecurityGuardUtil;
import com.milavan.cnloginsdk.utils.SharePreUtil;

import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

/**
 * Session管理
 *
 **/
public class CNSessionManager implements CnISession {

    private static final String TAG = "CnLoginSDK.CNSessionManager";
    private static final String COOKIE_KEY = "loginCookie";

    /**
     * Set by the first init call, so later calls keep the first context.
     */
    private boolean isInit = false;
    private Context mContext;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CNSessionManager sInstance = null;

    private CnLoginInfo mCnLoginInfo;
    private CnUserInfo mCnUserInfo;
    private CnFullInfo mCnFullInfo;
    private CnAccountVerifyDTO mCnAccountVerifyDTO;

    /**
     * One lock per field, so readers of one piece of session state never wait on writers of
     * another.
     */
    private final Object cnUserInfoLock = new Object();
    private final Object cnLoginInfoLock = new Object();
    private final Object cnFullInfoLock = new Object();
    private String mAppKey;

    private CNSessionManager() {
    }

    public static CNSessionManager getInstance() {
        if (sInstance == null) {
            synchronized (CNSessionManager.class) {
                if (sInstance == null) {
                    sInstance = new CNSessionManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        if (isInit) {
            return;
        }
        // The application context is kept rather than the one passed in, so the singleton does not
        // hold on to an Activity.
        this.mContext = context.getApplicationContext();
        isInit = true;
    }

    public void setCnLoginInfo(CnLoginInfo cnLoginInfo){
        // A null login info is ignored and cannot end the session this way, because clear is what
        // resets it.
        if(cnLoginInfo == null) return;
        synchronized (cnLoginInfoLock) {
            this.mCnLoginInfo = cnLoginInfo;
            SecurityGuardUtil.setCnLoginInfo(cnLoginInfo);
            TBSdkLog.d(TAG,"sid present == "+(cnLoginInfo.getSessionId() != null));
            TBSdkLog.d(TAG,"cnAccountId == " + cnLoginInfo.getCnAccountId());
            TBSdkLog.d(TAG,"employeeId == " + cnLoginInfo.getEmployeeId());
            // Cookies are written while the login lock is held and with a null context, so a
            // pre-Lollipop sync uses the stored application context.
            writeCookie(cnLoginInfo.getExt(), null);
        }
    }

    public void setAppKey(String appkey) {
        mAppKey = appkey;
    }

    public void setCnUserInfo(CnUserInfo cnUserInfo){
        synchronized (cnUserInfoLock) {
            this.mCnUserInfo = cnUserInfo;
            if (cnUserInfo != null) {
                // A null user info clears the user field but leaves the previous verify record in
                // place.
                setCnAccountVerifyDTO(cnUserInfo.getCnAccountVerifyDTO());
            }
        }
    }

    public void setCnFullInfo(CnFullInfo cnFullInfo) {
        synchronized (cnFullInfoLock) {
            this.mCnFullInfo = cnFullInfo;
            if (cnFullInfo != null) {
                // cnFullInfoLock is held while setCnUserInfo takes cnUserInfoLock, so any other
                // code that takes both must take them in this same order.
                setCnUserInfo(cnFullInfo.getCnUserInfo());
            }
        }
    }

    public void setCnAccountVerifyDTO(CnAccountVerifyDTO cnAccountVerifyDTO){
        this.mCnAccountVerifyDTO = cnAccountVerifyDTO;
    }

    public String getAppKey() {
        return mAppKey;
    }

    @Override
    public String getCnToken(){
        CnLoginInfo loginInfo = getCnLoginInfo();
        if(loginInfo != null) {
            return loginInfo.getRefreshToken();
        }

        // With no login info in memory, the token comes from the copy kept by SecurityGuardUtil
        // instead. The sid, account and employee getters have no such fallback.
        return SecurityGuardUtil.getCnToken();
    }

    @Override
    public String getCnSid() {
        CnLoginInfo loginInfo = getCnLoginInfo();
        if(loginInfo != null) {
            return loginInfo.getSessionId();
        }
        return null;
    }

    @Override
    public Long getCnAccountId() {
        CnLoginInfo loginInfo = getCnLoginInfo();
        if(loginInfo != null) {
            return loginInfo.getCnAccountId();
        }
        return null;
    }

    @Override
    public Long getCnEmployeeId() {
        CnLoginInfo loginInfo = getCnLoginInfo();
        if(loginInfo != null) {
            return loginInfo.getEmployeeId();
        }
        return null;
    }

    @Override
    public CnLoginInfo getCnLoginInfo() {
        synchronized (cnLoginInfoLock) {
            return mCnLoginInfo;
        }
    }

    @Override
    public CnUserInfo getCnUserInfo() {
        synchronized (cnUserInfoLock) {
            return mCnUserInfo;
        }
    }

    @Override
    public CnFullInfo getCnFullInfo() {
        synchronized (cnFullInfoLock) {
            return mCnFullInfo;
        }
    }

    @Override
    public CnAccountVerifyDTO getCnAccountVerify(){
        return mCnAccountVerifyDTO;
    }

    public Context getContext() {
        return mContext;
    }

    public void writeCookie(Map<String, Object> extData, Context context) {
        if(extData == null) return;
        try {
            //获取cookieArray
            JSONArray cookiesArray = (JSONArray) extData.get(COOKIE_KEY);
            //注入cookies
            if(cookiesArray != null && cookiesArray.size() > 0) {
                // Elements that are not strings make toArray throw ArrayStoreException, and that
                // is caught below as well.
                this.injectCookie(cookiesArray.toArray(new String[cookiesArray.size()]), context);
            }else{
                TBSdkLog.e(TAG, "injectCookie:" + "cookiesArray is null");
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, "injectCookie:" + e.getMessage());
        }
    }

    /**
     * Each cookie is split on ';', and every segment containing "Domain" that splits on '=' into
     * exactly two parts gives the URL for the whole cookie string. For example, "a=1;
     * Domain=.host; Path=/" is set on ".host". "Domain=" alone yields one part and is skipped. A
     * cookie with no Domain segment is parsed but never stored.
     */
    private synchronized void injectCookie(String[] cookies, Context context) {
        if(cookies != null && cookies.length != 0) {
            for(int i = 0; i < cookies.length; ++i) {
                String cookie = cookies[i];
                if(!TextUtils.isEmpty(cookie)) {
                    CnLoginCookieUtils.parseCookie(cookie);
                    TBSdkLog.d(TAG,"cookie injected");
                    if(cookie != null) {
                        String[] cookieStrArr = cookie.split(";");
                        if(cookieStrArr != null && cookieStrArr.length > 0) {
                            for(int j = 0; j < cookieStrArr.length; j++) {
                                if(cookieStrArr[j].contains("Domain")) {
                                    String domain = cookieStrArr[j];
                                    String[] domainStrs = domain.split("=");
                                    if(domainStrs != null && domainStrs.length == 2&&domainStrs[1]!=null) {
                                        String mainUrl = domainStrs[1];
                                        this.setCookie(mainUrl, cookie);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The store is persisted once, after all cookies are set. Lollipop and later use
            // flush. Older versions use CookieSyncManager with the passed context, or the stored
            // one when it is null.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();
            } else {
                if(context == null) {
                    CookieSyncManager.createInstance(this.mContext).sync();
                } else {
                    CookieSyncManager.createInstance(context).sync();
                }
            }

        }
    }

    private void setCookie(String domainUrl, String cookie) {
        try {
            // A failure for one domain is only logged, so the remaining cookies are still set.
            CookieManager.getInstance().setCookie(domainUrl, cookie);
        } catch (Exception e) {
            TBSdkLog.e(TAG, "setCookie" + e.getMessage());
        }
    }

    /**
     * On Lollipop and later every cookie is removed asynchronously and the callback's result is
     * logged. On older versions only a sync runs.
     */
    public void testClearMilavanCookie(Context context){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    Log.i("remove_cookie",""+value);
                }
            });
            CookieManager.getInstance().flush();
        }else{
            CookieSyncManager.createInstance(context).sync();
        }
    }

    /**
     * 清除WebView Cookie
     */
    public void clearCookies() {
        try {
            // Only session and expired cookies are removed. Persistent cookies with a future
            // expiry stay. Any Throwable is logged so that clear can still finish.
            CookieManager.getInstance().removeSessionCookie();
            CookieManager.getInstance().removeExpiredCookie();

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();
            }else{
                CookieSyncManager.createInstance(this.mContext).sync();
            }
        } catch (Throwable e) {
            TBSdkLog.d(TAG, "clearCookies exception");
        }
    }

    /**
     * Drops the login and user info, the SecurityGuardUtil copy, the shared preferences and the
     * session cookies. The full info, the verify record and the app key stay as last set.
     */
    public void clear() {
        synchronized (cnLoginInfoLock) {
            this.mCnLoginInfo = null;
        }
        synchronized (cnUserInfoLock) {
            this.mCnUserInfo = null;
        }
        SecurityGuardUtil.clearCnLoginInfo();
        SharePreUtil.clear(this.mContext);
        clearCookies();
    }

}
