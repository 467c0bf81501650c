/*
 * Shows a login QR code that is refreshed on a timer. requestLoginToken checks the network,
 * restarts a 60-second RxTimeUtil interval whose ticks call it again, and sends a login-token
 * request through XnMtopImpl with this controller as the listener. The response comes back in
 * onHandlerResult, and generateQrCode puts the token and the union code into JSON. It renders that
 * JSON as a square bitmap on an io thread and passes it to the view on the main thread. The
 * controller registers with UmbraManager when it is created, and detachView cancels the timer and
 * unregisters.
 */
package com.jaldedor.android.iot.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import com.milavan.umbra.common.bridge.helper.UmbraManager;
import com.milavan.umbra.common.bridge.listener.IUmbraListener;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.rx.util.RxTimeUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.iot.controller.view.ILemoLoginView;
import com.jaldedor.android.iot.data.mtop.AccountLoginTokenRequest;
import com.jaldedor.android.iot.data.mtop.AccountLoginTokenResponse;
import com.jaldedor.android.login.XNLogin;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LemoLoginController extends BaseController<ILemoLoginView>
    implements IUmbraListener<Object, Object> {

    /**
     * Tag passed with the request; onHandlerResult only acts on callbacks carrying this tag.
     */
    private static final int LOGIN_TOKEN_REQUEST_CODE = 0x8888;

    /**
     * Interval of token regeneration
     */
    private static final int REFRESH_INTERVAL = 60;

    /**
     * Static, so every instance shares it; each constructor recomputes it as the pixel size of 180
     * dp.
     */
    private static int qrCodeSize;

    /**
     * Registration happens during field initialisation; detachView uses this key to unregister.
     */
    private String umbraKey = UmbraManager.register(this);

    public static int getQrCodeSize() {
        return qrCodeSize;
    }

    public LemoLoginController() {
        qrCodeSize = XNSizeUtil.getFitPxFromDp(180.0F);
    }

    public void requestLoginToken(){
        Context context = ContextUtil.getContext();
        // Without a network it shows a toast and returns before the timer is touched or a request
        // is sent.
        if (!NetWorkUtils.hasNetWork(context)) {
            XNToast.show(R.string.not_network);
            return;
        }
        // The existing interval is cancelled before a new one is scheduled, because ticks call
        // back into this method and would otherwise restart the interval on every tick.
        RxTimeUtil.cancel();
        RxTimeUtil.interval(REFRESH_INTERVAL, TimeUnit.SECONDS, l -> onRefreshTick(l));
        String sessionId = XNLogin.getUserSession();
        AccountLoginTokenRequest request = new AccountLoginTokenRequest();
        request.setSessionId(sessionId);
        request.setLoginType("IOT_LOGIN");
        XnMtopImpl.requestMtop(LOGIN_TOKEN_REQUEST_CODE, request, this);
    }

    /**
     * The tick count is not used; each tick repeats the whole request, including the network
     * check.
     */
    private void onRefreshTick(long l){
        requestLoginToken();
    }

    /**
     * Only the timer stops; the Umbra registration stays until detachView.
     */
    public void stopRefresh(){
        RxTimeUtil.cancel();
    }

    @Override
    public String getUmbraKey() {
        return umbraKey;
    }

    @Override
    public void onHandlerResult(Object o, int tag, Object object) {
        // Both the tag and the response type must match, and a null LoginToken means no QR code is
        // generated.
        if (tag == LOGIN_TOKEN_REQUEST_CODE && object instanceof AccountLoginTokenResponse) {
            AccountLoginTokenResponse.LoginToken loginToken =
                ((AccountLoginTokenResponse) object).getData();
            if (loginToken != null) {
                String token = loginToken.getData();
                LogUtils.d("LEMO", "Login Token received");
                generateQrCode(token);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void generateQrCode(String token) {
        //动态生成二维码
        Single.just(true)
            .compose(bindUntilDestroy())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new Function<Boolean, Bitmap>() {
                @Override
                public Bitmap apply(Boolean b) throws Exception {
                    // The payload has the form {"token": ..., "stationId": <union code>}, and it
                    // is drawn with equal width and height of qrCodeSize pixels.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("token", token);
                    jsonObject.put("stationId", XNUser.getInstance().getUnionCode());
                    return XNUtils.createQrCode(jsonObject.toString(),
                        getQrCodeSize(), LemoLoginController.getQrCodeSize());
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    LogUtils.d("LEMO", "TokenBarcode generate successful");
                    getView().onQRBitmapReady(bitmap);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure the error is only logged and the view receives no bitmap.
                    LogUtils.d("LEMO", "TokenBarcode generate fail");
                }
            });
    }

    @Override
    public void detachView() {
        super.detachView();
        // The timer is cancelled here as well, so refreshes stop even if stopRefresh was never
        // called.
        RxTimeUtil.cancel();
        UmbraManager.unRegister(umbraKey);
    }

    /**
     * The remaining listener callbacks are empty, so loading and error events for the token
     * request are not reported.
     */
    @Override
    public void beforeHandlerMessage(Object o, int i) {

    }

    @Override
    public void onError(Object o, int i, String s, AsynEventException e) {

    }

    @Override
    public void onLoading(Object o, int i) {

    }
}
