/*
 * Shares content to DingTalk from a web page. ddImageShared downloads an image and shares it as a
 * picture; ddLinkShared shares a web link card with a title, description and thumbnail. execute
 * sets up ShareSdk, schedules the share work on the RxJava io scheduler, and returns true at once.
 * The reply later comes from that background thread: success when ShareSdk.share returns true,
 * UNKNOWN_ERROR when it returns false, and PARAMS_ERROR for bad params, a missing bitmap or any
 * exception.
 */
package com.jaldedor.android.windvane.bridge;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.andriod.share.ShareSdk;
import com.jaldedor.andriod.share.model.ShareBuilder;
import com.jaldedor.andriod.share.model.ShareModel;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.utils.BridgeUtil;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class DDShareBridge extends WVApiPlugin {

    /**
     * When a patch object is installed here, execute and both background tasks forward to it
     * instead of running their own code.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        final IpChange $ipChange = DDShareBridge.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (boolean)$ipChange.ipc$dispatch("bcd41fd1", new Object[]{this, action, params, callback});
        }
        // This runs on every call, before the action is checked, so even an action that will
        // return false triggers SDK setup. The context from ContextUtil must be an Application, or
        // the cast throws outside any try.
        ShareSdk.getInstance().init((Application) ContextUtil.getContext(), "YOUR_WECHAT_APP_ID", "YOUR_DINGTALK_APP_ID");
        if ("ddImageShared".equals(action)) {
            // The blocking image download runs on an io thread, not the calling thread, so
            // callback methods are invoked from that background thread.
            Schedulers.io().scheduleDirect(() -> {
                // Inside the lambda, this is the bridge, so it reads the same static field but
                // forwards with the task's own signature and arguments.
                final IpChange change = this.$ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("47829d02", new Object[]{this, params, callback});
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // getString throws when url is absent, which ends in PARAMS_ERROR.
                    String imageUrl = jsonObject.getString("url");
                    Bitmap bitmap = ImageLoaderCompat.getBitmapSync(imageUrl);
                    // A null bitmap, for example from a download that returns nothing, gives
                    // PARAMS_ERROR rather than UNKNOWN_ERROR.
                    if (bitmap != null) {
                        ShareBuilder shareBuilder = new ShareBuilder();
                        // mContext is cast to Activity. If it is not one, the ClassCastException
                        // is caught below and gives PARAMS_ERROR.
                        shareBuilder.setScene("dingtalk")
                                .setType("image")
                                .setBitmap(bitmap)
                                .setActivity((Activity) mContext)
                                .setDescription("钉钉分享");
                        ShareModel model = shareBuilder.build();

                        if (ShareSdk.getInstance().share(model)) {
                            callback.success();
                        } else {
                            BridgeUtil.sendWvError(callback, WvErrorCode.UNKNOWN_ERROR);
                        }
                    } else {
                        BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
                    }
                } catch (Exception e) {
                    BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
                }
            });
        } else if ("ddLinkShared".equals(action)) {
            Schedulers.io().scheduleDirect(() -> {
                final IpChange change = this.$ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("b87a4998", new Object[]{this, params, callback});
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // All four keys are read with getString, so a missing url, title, content or
                    // thumbUrl gives PARAMS_ERROR. The thumbnail is passed on as a URL and is not
                    // downloaded here.
                    String linkUrl = jsonObject.getString("url");
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("content");
                    String thumbUrl = jsonObject.getString("thumbUrl");

                    ShareBuilder shareBuilder = new ShareBuilder();
                    shareBuilder.setScene("dingtalk")
                            .setType("web")
                            .setThumbUrl(thumbUrl)
                            .setTitle(title)
                            .setDescription(content)
                            .setLinkUrl(linkUrl)
                            .setActivity((Activity) mContext);
                    ShareModel model = shareBuilder.build();

                    if (ShareSdk.getInstance().share(model)) {
                        callback.success();
                    } else {
                        BridgeUtil.sendWvError(callback, WvErrorCode.UNKNOWN_ERROR);
                    }
                } catch (Exception e) {
                    BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
                }
            });
        } else {
            // An unknown action returns false, though ShareSdk has already been set up by that
            // point.
            return false;
        }
        return true;
    }

    // Instant-patch hook for super calls; this class dispatches none.
    public static Object ipc$super(DDShareBridge bridge, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/windvane/bridge/DDShareBridge"));
    }
}
