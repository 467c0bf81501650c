/*
 * Receives WeChat share results and turns each result into a toast before closing. onCreate builds
 * the WeChat API handle and passes it the launching intent, and onNewIntent does the same for
 * later intents, so WeChat calls back onReq or onResp on this activity. onResp maps the result
 * code to a message, posts the toast to the UI thread and finishes. When the static $ipChange is
 * set it takes over these methods, and ipc$super lets it reach the superclass onCreate and
 * onNewIntent.
 */
package com.jaldedor.andriod.xnapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jaldedor.andriod.share.utils.CommonUtils;
import com.jaldedor.andriod.share.utils.ShareToastUtil;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * When non-null, each overridden method and showShareToast hands its arguments to this object
     * and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created in onCreate; onNewIntent uses it without a null check, so it relies on onCreate
     * having run first.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, CommonUtils.getInstance().getAppId(), false);
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4b57eb01", new Object[]{this, intent});
            return;
        }
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        IpChange ipChange = $ipChange;
        // With no dispatcher installed, incoming WeChat requests are ignored.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("51f7f213", new Object[]{this, baseReq});
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String responeNo = "分享失败";
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("47f10f5f", new Object[]{this, baseResp});
            return;
        }
        // Only -2 and 0 change the text; any other code, for example -1, keeps the failure message
        // set above.
        switch (baseResp.errCode) {
            case -2:
                responeNo = "分享取消";
                break;
            case 0:
                responeNo = "分享成功";
                break;
        }
        final String message = responeNo;
        // The toast is only queued for the UI thread, and finish runs straight after without
        // waiting for it.
        runOnUiThread(() -> showShareToast(message)) ;
        this.finish();
    }

    private static void showShareToast(String responeNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{responeNo});
            return;
        }
        ShareToastUtil.showToast(responeNo);
    }

    public static Object ipc$super(WXEntryActivity activity, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        // Picks the superclass method by the hash of the given name; an unmatched hash throws
        // InstantReloadException naming the string, its hash and this class.
        if (hashCode != -641568046) {
            if (hashCode != 1264052993) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/jaldedor/andriod/xnapp/wxapi/WXEntryActivity"));
            }
            activity.super$onNewIntent((Intent) os[0]);
            return null;
        }
        activity.super$onCreate((Bundle) os[0]);
        return null;
    }

    /**
     * These bridges let the static ipc$super run the superclass onNewIntent and onCreate, which
     * super calls can reach only from inside the class.
     */
    private void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
