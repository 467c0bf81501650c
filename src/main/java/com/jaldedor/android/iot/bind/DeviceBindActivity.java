/*
 * Starts device registration as soon as the page opens: it shows a loading indicator, reads the
 * bind content from the launching intent and passes it to the controller's bindFromCode. The
 * controller answers through showBoundDevice or showBindError. Each answer toasts and closes the
 * page after 1000 ms, while the back arrow closes it at once. Every exit goes through
 * finishDelayed, which hides the loading indicator and posts the finish on backView, so backView
 * must be bound in initView before any result can arrive.
 */
package com.jaldedor.android.iot.bind;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.iot.controller.DeviceBindController;
import com.jaldedor.android.iot.controller.view.IDeviceBindView;
import com.jaldedor.android.router.internal.PageMeta;

@CreateController(DeviceBindController.class)
@PageMeta(desc = "硬件设备注册绑定界面")
@Route(path = "/iot/XNDeviceBind")
public class DeviceBindActivity extends AbstractMvpActivity<IDeviceBindView, DeviceBindController>
        implements IDeviceBindView {

    public ImageView backView;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_device_bind;
    }

    @Override
    public void initView() {
        showCommonLoading("注册中...");

        //绑定控件
        backView = (ImageView) findViewById(R.id.iv_back);

        //设置控件监听与绑定
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                onBackClicked((View) o);
            }

            public void onBackClicked(View vUser) {
                // Only backView is registered with this listener, but the check keeps other views
                // from closing the page if more are added to the array.
                if (vUser == backView) {
                    finishDelayed(0);
                }
            }
        }, new View[]{backView});

        // Stays empty when there is no intent; getStringExtra can still return null if the extra
        // is absent.
        String content = "";
        if (getIntent() != null) content = getIntent().getStringExtra("key_iot_device_bind_content");

        getController().bindFromCode(getApplicationContext(), content);
    }

    @Override
    public void showBoundDevice(IoTDeviceModel model) {
        XNToast.show("设备注册成功");
        finishDelayed(1000);
    }

    @Override
    public void showBindError(String error) {
        // Falls back to a generic message when the controller passes a null or empty error.
        XNToast.show(TextUtils.isEmpty(error) ? "设备注册失败" : error);
        finishDelayed(1000);
    }

    public void finishDelayed(long delay) {
        hideCommonLoading();
        // Posting through the view's handler runs the finish on the main thread after the delay; a
        // delay of 0 still waits for the next pass of the message loop.
        backView.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceBindActivity.this.finish();
            }
        }, delay);
    }

    @Override
    public void onDestroy() {
        // Hides the loading indicator in case the page is destroyed before any bind result
        // arrived.
        hideCommonLoading();
        super.onDestroy();
    }

}
