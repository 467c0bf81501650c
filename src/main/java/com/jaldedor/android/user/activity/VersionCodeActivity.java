/*
 * Shows the app version screen: the current version text, a QR code for the download URL, an
 * update action and a link to an external site. onCreateProcess loads the download URL from shared
 * preferences and draws the QR code. It then starts an update through the controller when the
 * intent asks for a forced one, and asks the IoT service to check for updates. The update entry
 * built in initView becomes active only when the local update store holds at least one pending
 * update. generateQrCode needs qrImageView, which initView assigns.
 */
package com.jaldedor.android.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taobao.update.datasource.local.UpdateInfo;
import com.taobao.update.datasource.local.UpdateLocalDataStore;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.service.IIoTService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.controller.VersionCodeController;
import com.jaldedor.android.user.controller.view.IVersionView;
import com.jaldedor.android.user.model.ApkUrlModel;

@PageMeta(desc = "版本信息页面")
@Route(path = "/user/AppVersionInfo")
@CreateController(VersionCodeController.class)
public class VersionCodeActivity extends AbstractMvpActivity<IVersionView, VersionCodeController> implements IVersionView {
    /**
     * Read from preferences in onCreateProcess, and replaced by the default before encoding when
     * empty.
     */
    private String downloadUrl;
    private ImageView qrImageView;
    private Bitmap qrBitmap;
    /**
     * Set from the isAppForceUpdate extra; stays false when the intent or the extra is missing.
     */
    private boolean forceUpdate;

    @Override
    public int getLayoutResource() {
        return R.layout.user_activity_version;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().initStatusBar(this);
        initTitleBar();
        qrImageView = findViewById(R.id.iv_version_qr_image);
        TextView version = findViewById(R.id.version_name_tv);
        version.setText(getResources().getString(R.string.version_code_str, XNLogin.Config.appVersion));
        // 判断可否更新
        UpdateInfo updateInfo = UpdateLocalDataStore.getInstance(this).getData();
        // Needs a stored update record with a non-empty list; otherwise the hint keeps its layout
        // text and gets no click handler.
        if (updateInfo != null && updateInfo.updateList != null && updateInfo.updateList.size() > 0) {
            TextView updateTv = findViewById(R.id.tv_version_hint);
            updateTv.setText("点击更新");
            // This click and a forced update both go through startUpdate2 on the controller.
            updateTv.setOnClickListener(view -> onUpdateClick(view));
            updateTv.setTextColor(ContextCompat.getColor(this, R.color.light_blue));
        }
        // 备案信息点击
        TextView filingNumInfoTv = findViewById(R.id.tv_filing_num_info);
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object v) {
                openFilingPage((View) v);
            }

            // The click action receives an Object; the identity check means only the registered
            // text view launches the web page.
            public void openFilingPage(View view) {
                if (filingNumInfoTv == view) {
                    WindvaneRouter.launchWebActivity(VersionCodeActivity.this, "https://beian.miit.gov.cn");
                }
            }
        }, new View[]{filingNumInfoTv});
    }

    private void onUpdateClick(View view) {
        getController().startUpdate2();
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        downloadUrl = SharedPrefUtil.instance().getString("app_download_url", "https://page.example/app/download");
        Intent intent = getIntent();
        if (intent != null) {
            forceUpdate = intent.getBooleanExtra("isAppForceUpdate", false);
        }
        generateQrCode();
        if (forceUpdate) {
            getController().startUpdate2();
        }
        IIoTService service = ServiceFactory.getService(IIoTService.class);
        // The update check is skipped when there is no IoT service or when BizPrefUtils reports
        // station PDA support.
        if (null != service && !BizPrefUtils.isSupportStationPDA()) {
            service.checkUpdate();
        }
    }

    private void initTitleBar() {
        ImageView backBtn = findViewById(R.id.iv_left_title_back);
        TextView titleTv = findViewById(R.id.tv_title);
        backBtn.setOnClickListener(view -> onBackClick(view));
        // The title text is cleared to empty.
        titleTv.setText("");
    }

    private void onBackClick(View view) {
        finish();
    }

    private void generateQrCode() {
        // TextUtils.isEmpty covers both null and an empty string, so a blank preference still
        // yields the default URL.
        if (TextUtils.isEmpty(downloadUrl)) {
            downloadUrl = "https://page.example/app/download";
        }
        try {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo_launcher);
            // Encoded as a 600 by 600 bitmap with the launcher logo; any exception is only
            // printed, which leaves qrBitmap null.
            qrBitmap = XNUtils.createQrCodeWithLogo(downloadUrl, 600, 600, logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When encoding failed, the image view keeps whatever the layout shows.
        if (qrBitmap != null) {
            qrImageView.setImageBitmap(qrBitmap);
        }
    }

    @Override
    public void showUpdateDialog(ApkUrlModel apkUrlModel) {

    }
}
