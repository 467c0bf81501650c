package com.jaldedor.android.message.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.router.MessageRouter;

/**
 * 推送通知的落地页：有跳转链接就按链接打开，否则打开消息中心，然后自己关闭
 */
public class RedirectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("extraUrl");
        if (!TextUtils.isEmpty(url) && url.startsWith(RouterDispatcher.JALDEDOR_SCHEME)) {
            RouterDispatcher.parseRedirectUrl(url);
        } else {
            MessageRouter.launchMessageListActivity(this);
        }
        finish();
    }
}
