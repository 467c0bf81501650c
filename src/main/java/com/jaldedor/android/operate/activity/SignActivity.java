/*
 * Runs a parcel sign-for camera page that works in one of two ways: continuous barcode scanning
 * when autoPhotoMode is on, or a single photo whose barcode is decoded and whose bytes are kept
 * under the recognised waybill number. createFragment builds the SignContentFragment and hands it
 * signActionListener, so the fragment calls into the activity through that listener and the
 * activity calls back into the fragment to show loading, pass results or reset the photo button.
 * autoPhotoMode is read from shared preferences on create and changed from the settings popup, and
 * it picks the operate code, whether scanning may start and how initScanner resets. A content
 * observer, registered from onStart to onStop, follows location-setting changes, and while the
 * controller reports location denied with GPS off, waybill scans are held back. A photo whose
 * decode is cancelled leads to a bottom dialog and, if chosen, a manual waybill input dialog that
 * stores the same photo under the typed number.
 */
package com.jaldedor.android.operate.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.model.YuvInfo;
import com.jaldedor.android.smart.base.LruLinkedHashMap;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.announcement.AnnouncementComponent;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.controller.SignScanController;
import com.jaldedor.android.operate.controller.view.ISignScan;
import com.jaldedor.android.operate.fragment.ScanRelatedFragment;
import com.jaldedor.android.operate.fragment.SignContentFragment;
import com.jaldedor.android.operate.helper.OperateSettingPopManager;
import com.jaldedor.android.operate.intf.ISignActionListener;
import com.jaldedor.android.operate.scan.PictureSelectedCallback;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.YuvTurboJpegHelper;
import com.jaldedor.android.operate.widget.OperateSettingPopWindow;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.scanner.decode.DecodeMode;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.android.scanner.result.callback.PhotoTakeCallback;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;

/**
 * Routed page whose controller is SignScanController; the activity also implements ISignScan, so
 * it gets callbacks such as handleWaybillScan, onSignScanChanged and updateLocationState.
 */
@CreateController(SignScanController.class)
@PageMeta(desc = "拍照签收页")
@Route(path = "/operate/ScanAndPhotoSign")
public class SignActivity extends ScanRelatedActivity<ISignScan, SignScanController> implements ISignScan {

    /**
     * When this static field holds an IpChange, each method of the class passes its receiver and
     * arguments to ipc$dispatch under a fixed key, returns whatever that gives, and skips its own
     * body; when it is null, the body below runs.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG2 = "SignActivity";

    private SignContentFragment contentFragment;

    /**
     * True means continuous scanning and operate code "autoPhotoSignScan"; false means
     * photo-then-decode and "photoSignScan". onCreateProcess overwrites this false default from
     * the stored preference.
     */
    private boolean autoPhotoMode = false;

    /**
     * Builds the settings popup in onBackClick; the window it returns is kept in settingPopWindow
     * so dismissSettingPopWindow can close it before a photo or a scan is handled.
     */
    private OperateSettingPopManager settingPopManager = new OperateSettingPopManager();

    private OperateSettingPopWindow settingPopWindow;

    private TextView closeTextView;

    private TextView settingTextView;

    private LocationManager locationManager;

    private YuvTurboJpegHelper yuvTurboJpegHelper = new YuvTurboJpegHelper();

    /**
     * Maps a barcode or typed waybill number to the photo bytes it came with, filled by
     * handlePhotoData and manual input confirm and read back through handleWaybillNumber; it is
     * built with 2 as its argument.
     */
    private LruLinkedHashMap<String, byte[]> photoCache = new LruLinkedHashMap<>(2);

    private CommonBottomDialog commonBottomDialog;

    /**
     * Mirrors the last setPreviewEnabled argument; while it is true, onResume does not reapply the
     * sign mode.
     */
    private boolean photoModeLoaded;

    /**
     * Created once on first manual input and reused; the bottom dialog's dismiss handler checks
     * whether it is showing before restarting the scanner.
     */
    private NewInputScanDialog inputDialog;

    /**
     * Watches the location settings URI registered in onStart; locationManager must already be
     * set, which onCreateProcess does before onStart can register this observer.
     */
    private final ContentObserver locationObserver = new ContentObserver(null) {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onChange(boolean selfChange) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("b71c021e", new Object[]{this, new Boolean(selfChange)});
                return;
            }
            super.onChange(selfChange);
            // Reads the current GPS provider state on every change instead of trusting the
            // selfChange flag.
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Acts only when the controller reports both location denied and a site request; any
            // other change is ignored here.
            if (getController().isLocationDenied() && getController().isSiteRequest()) {
                getController().setGpsEnabled(gpsEnabled);
                // Setting loading to true is what lets setScanEnabledEntrance accept a later
                // request to enable scanning.
                getController().setLoading(true);
                if (!gpsEnabled) {
                    XNToast.show("进村站点，请开启手机定位");
                }

            }
        }
    };

    /**
     * 签收内容页的操作回调
     */
    public ISignActionListener signActionListener = new ISignActionListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onScanStart() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                return;
            }
            // The fragment is starting a scan, so the base scanner is reset through resetScanning.
            resetScanning();
        }

        @Override
        public void onRetry() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                return;
            }
            // Scanning is restarted only in auto mode; setScanEnabled would refuse an enable
            // outside auto mode anyway.
            if (autoPhotoMode) {
                setScanEnabled(true);
            }
        }

        @Override
        public String getSignCode() {
            IpChange ipChange = $ipChange;
            // Returns the current operate code, so the value follows autoPhotoMode at the moment
            // of the call.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? getOperateCode() : (String) ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }

        @Override
        public void onCancel() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            } else {
                // A cancel from the fragment resets the camera the same way the failure dialog
                // does when it is dismissed.
                initScanner();
            }
        }

        @Override
        public void onScanStop() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
                return;
            }
            initRecognizeCallbacks();
        }

        @Override
        public void onSubmit() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
                return;
            }
            commitScanStat();
        }

        @Override
        public void onClear() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
                return;
            }
            resetScanStat();
        }

        @Override
        public void onSignCompleted(String code, String originalCode, long duration, long messageTime) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("6998f6fc", new Object[]{this, code, originalCode, new Long(duration), new Long(messageTime)});
            } else {
                // Only code and originalCode are passed on to recordScanResult.
                recordScanResult(code, originalCode);
            }
        }

        @Override
        public DecodeResult.Frame lookupFrame(String scene) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? getFrame(scene) : (DecodeResult.Frame) ipChange.ipc$dispatch("7ed10c45", new Object[]{this, scene});
        }

        @Override
        public byte[] loadImageBytes(String code) {
            IpChange ipChange = $ipChange;
            // Gives the fragment the photo stored for this code, or null when none was stored
            // under it.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? handleWaybillNumber(code) : (byte[]) ipChange.ipc$dispatch("7d24c9ca", new Object[]{this, code});
        }

        @Override
        public void onReset() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5eb3ff1", new Object[]{this});
            } else {
                // A reset from the fragment is forwarded to toggleFlashLight.
                toggleFlashLight();
            }
        }

        @Override
        public void onDecodeModeChanged(DecodeMode decodeMode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8e3bdedd", new Object[]{this, decodeMode});
            } else {
                setDecodeMode(decodeMode);
            }
        }

        @Override
        public void onFlashStateChanged(boolean enable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(enable)});
            } else {
                // The flag is passed to updateLocation as isNotScanThenTake, so true sends the
                // next photo to scanThenTakePhotoScene_PhotoToken and false sends it to barcode
                // decoding.
                updateLocation(enable);
            }
        }

        @Override
        public boolean isSignEnabled() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? autoPhotoMode : ((Boolean) ipChange.ipc$dispatch("5f95776", new Object[]{this})).booleanValue();
        }

        @Override
        public void setPreviewEnabled(boolean enableScan) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a9d6ac0b", new Object[]{this, new Boolean(enableScan)});
                return;
            }
            // Hiding the settings button makes bindViews return true, which blocks
            // setScanEnabled(true) until the buttons are visible again.
            settingTextView.setVisibility(enableScan ? View.GONE : View.VISIBLE);
            closeTextView.setVisibility(enableScan ? View.GONE : View.VISIBLE);
            photoModeLoaded = enableScan;
            // With preview on, the decoder option and scanning are both turned off; with it off,
            // setSignMode restores the decoder and scanning for the current mode.
            if (enableScan) {
                setDecoderOption(false);
                setScanEnabledEntrance(false);
            } else {
                setSignMode(autoPhotoMode);
            }
        }

        @Override
        public void onPanelShown() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5cf10ef", new Object[]{this});
            }
        }

        @Override
        public void onPanelHidden() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5dd2870", new Object[]{this});
            }
        }
    };

    @Override
    public ScanRelatedFragment createFragment(String operateCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ScanRelatedFragment) $ipChange.ipc$dispatch("5cb5cc72", new Object[]{this, operateCode});
        }
        // Intent extras, when there are any, become the fragment's arguments; a missing intent or
        // empty extras leaves the arguments unset.
        Intent intent = getIntent();
        Bundle intentBundle = null;
        if (intent != null) {
            intentBundle = intent.getExtras();
        }
        // Stored in contentFragment, which methods such as showLoading, setSignMode and
        // initScanner use without a null check, so they expect this to have run first.
        contentFragment = new SignContentFragment();
        if (intentBundle != null) {
            contentFragment.setArguments(intentBundle);
        }
        contentFragment.setActionListener(signActionListener);
        contentFragment.setVoiceManager(getVoiceManager());
        return contentFragment;
    }

    @NonNull
    @Override
    public String getOperateCode() {
        IpChange ipChange = $ipChange;
        // Example: autoPhotoMode true gives "autoPhotoSignScan" and false gives "photoSignScan";
        // the same string also selects the settings popup in onBackClick.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? autoPhotoMode ? "autoPhotoSignScan" : "photoSignScan" : (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("f0728c39", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreateProcess(savedInstanceState);
        // Fetched here so that locationObserver can query GPS state once onStart registers it.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Must run before setPreviewEnabled or bindViews, since both dereference the title buttons
        // it looks up.
        initOcrHint();
        // Defaults to auto mode when the preference has never been written; setSignMode is not
        // called here and is left to onResume.
        autoPhotoMode = SharedPrefUtil.instance().getBoolean("isLastSelectAutoPhotoModel", true);
        showAnnouncement("sign");
        AnnouncementComponent vAnnouncement = findViewById(R.id.v_announcement);
        if (vAnnouncement != null) {
            // Whether the announcement has a notice is forwarded to the fragment through
            // setAnnouncementNotice.
            vAnnouncement.setOnAnnouncementFetchedListener(this::setAnnouncementNotice);
        }
    }

    // 设置公告提示
    private void setAnnouncementNotice(boolean hasNotice) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("be50d37f", new Object[]{this, new Boolean(hasNotice)});
            return;
        }
        // The announcement can report before the fragment exists, so the null check skips that
        // case.
        if (contentFragment != null) {
            contentFragment.setAnnouncementHasNotice(hasNotice);
        }
    }

    /**
     * 设置扫码启用禁用，外部入口
     */
    private void setScanEnabledEntrance(boolean enableScan) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("bae72241", new Object[]{this, new Boolean(enableScan)});
            return;
        }
        // Enabling goes through only while the controller's loading flag is true, and disabling
        // always goes through; for example, enableScan true with isLoading false logs the block
        // and leaves the scanner as it was.
        if (enableScan && !getController().isLoading()) {
            Log.e(TAG2, "signSetScanEnableEntrance: 拦截");
            return;
        }
        Log.e(TAG2, "signSetScanEnableEntrance: " + enableScan);
        setScanEnabled(enableScan);
    }

    /**
     * Every enable or disable from this class ends here, whether it comes from onRetry, the
     * entrance gate or the manual input dialog, so this check applies to all of them.
     */
    @Override
    public void setScanEnabled(boolean enableScan) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a9d6ac0b", new Object[]{this, new Boolean(enableScan)});
            return;
        }
        // 非自动拍照模式或设置按钮已隐藏时，不开启扫码
        if (enableScan && (!autoPhotoMode || bindViews())) {
            return;
        }
        super.setScanEnabled(enableScan);
    }

    /**
     * 校验拍照签收照片模式View
     */
    private boolean bindViews() {
        IpChange ipChange = $ipChange;
        // True exactly when the settings button is GONE, a state set only by
        // setPreviewEnabled(true) in this class.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? settingTextView.getVisibility() == View.GONE : ((Boolean) ipChange.ipc$dispatch("3e1da50", new Object[]{this})).booleanValue();
    }

    private void initOcrHint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("3eff1cd", new Object[]{this});
            return;
        }
        // The close button ends the page through onCloseClick2 and onExitScan; the right-hand text
        // becomes the settings entry, which opens the popup anchored on itself.
        ViewGroup v = getTitleLayout();
        closeTextView = v.findViewById(R.id.base_btn_close);
        closeTextView.setOnClickListener(this::onCloseClick2);
        settingTextView = v.findViewById(R.id.base_tv_right);
        settingTextView.setText("设置");
        settingTextView.setVisibility(View.VISIBLE);
        settingTextView.setOnClickListener(this::onCloseClick);
        showCenterTitle("签收扫描");
    }

    private void onCloseClick2(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("8d050128", new Object[]{this, view});
        } else {
            onExitScan();
        }
    }

    private void onCloseClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("91037249", new Object[]{this, view});
        } else {
            // The settings button is used as the anchor even though the clicked view is passed in.
            onBackClick(settingTextView);
        }
    }

    /**
     * 展示设置弹窗
     */
    private void onBackClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
            return;
        }
        // Passing getOperateCode lets the popup know which mode is current.
        settingPopWindow = settingPopManager.showSettingPopWindow(getOperateCode(), SignActivity.this, view);
        settingPopWindow.setPopWindowItemSelect(new OperateSettingPopWindow.PopwindowItemSelect() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemToggle(int index, boolean isChecked) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c119299", new Object[]{this, new Integer(index), new Boolean(isChecked)});
                    return;
                }
                // Indices other than 1, 2 and 3 do nothing.
                switch (index) {
                    case 1:
                        // 开启自动拍照
                        setSignMode(autoPhotoMode = isChecked);
                        SharedPrefUtil.instance().putBoolean("isLastSelectAutoPhotoModel", isChecked);
                        break;
                    case 3:
                        // 扫码拍照
                        contentFragment.onScanThenTakePhotoSwitchClick(isChecked);
                        break;
                    case 2:
                        // 身份证识别
                        contentFragment.onIdentityPopSwitchClick(isChecked);
                        break;
                }
            }

            @Override
            public void onItemClick(int position) {
                // Item clicks have no effect beyond the dispatch branch.
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(position)});
                }
            }
        });
    }

    /** 点击拍照 */
    public void updateLocation(boolean isNotScanThenTake) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("ab8b84aa", new Object[]{this, new Boolean(isNotScanThenTake)});
            return;
        }
        XNLog.i("SignActivity", "点击拍照");
        // Closes any open settings popup so it does not sit over the camera while the photo is
        // taken.
        dismissSettingPopWindow();
        // Captured at the tap, so the time logged after a successful decode covers capture plus
        // decoding.
        long startTime = System.currentTimeMillis();
        //拍照
        setPhotoTakeCallback(new PhotoTakeCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPhotoTaken(byte[] data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("5c19672f", new Object[]{this, data});
                    return;
                }
                // 照相在初始化的时候可能未完成，data==null
                if (data == null) {
                    XNToast.show("相机初始化中，请稍后重试");
                    // Resets the fragment's photo button so the user can tap again.
                    contentFragment.takePhotoReset(0);
                    return;
                }

                if (isNotScanThenTake) {
                    contentFragment.scanThenTakePhotoScene_PhotoToken(data);
                } else {
                    handlePhotoData(data, startTime);
                }
            }
        });
    }

    /***
     * 展示加载转圈页面
     */
    private void showLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("40c20cf", new Object[]{this});
        } else {
            contentFragment.showOrHideXnLoading(true);
        }
    }

    /**
     * 识别照片中的条码
     */
    private void handlePhotoData(final byte[] data, long startTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("2713f575", new Object[]{this, data, new Long(startTime)});
            return;
        }
        try {
            // runOnUiThread runs showLoading at once on the UI thread and posts it from any other
            // thread.
            runOnUiThread(this::showLoading);
            // The photo bytes are converted to YUV, and that buffer with its width and height is
            // what decodePicture reads in barcode mode.
            YuvInfo yuvInfo = yuvTurboJpegHelper.decodeJpegToYuv(data);
            decodePicture(yuvInfo.data, yuvInfo.width, yuvInfo.height, DecodeMode.Bar, new PictureSelectedCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPictureSelected(String barcode) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, barcode});
                        return;
                    }
                    // A null barcode hides the loading overlay and stops decoding with no dialog;
                    // only onCancel leads to the failure dialog.
                    if (barcode == null) {
                        contentFragment.showOrHideXnLoading(false);
                        stopDecoding();
                    } else {
                        // Example: a tap at 1000 ms and a result at 1350 ms give 350 ms, which is
                        // logged and passed to setScanDuration.
                        long spendMillis = System.currentTimeMillis() - startTime;
                        LogUtils.d("ScanOcrActivity", "识别条码耗时= " + spendMillis);
                        setScanDuration(spendMillis);
                        // Storing the original photo bytes under the barcode lets loadImageBytes
                        // return them when the fragment asks for this code.
                        photoCache.put(barcode, data);
                        contentFragment.processTakePhotoSuccessResult(barcode);
                    }
                }

                @Override
                public void onCancel() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                        return;
                    }
                    // Passes the same photo on, so it can be stored under a number typed by hand.
                    handlePhotoResult(data);
                }
            });
        } catch (Exception e) {
            // Any exception from the conversion or the decode call resets the photo button instead
            // of leaving the tap pending.
            contentFragment.takePhotoReset(0);
            e.printStackTrace();
        }
    }

    public byte[] handleWaybillNumber(String barcode) {
        IpChange ipChange = $ipChange;
        // Returns null when nothing is stored under the barcode.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? photoCache.get(barcode) : (byte[]) ipChange.ipc$dispatch("7527e788", new Object[]{this, barcode});
    }

    /**
     * 未能识别到运单号时，隐藏加载并弹窗提示
     */
    public void handlePhotoResult(final byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Hides the loading overlay before showing the dialog, so the spinner is not left
            // behind it.
            contentFragment.showOrHideXnLoading(false);
            showRecognizeFailDialog(data);
        } else {
            $ipChange.ipc$dispatch("5c19672f", new Object[]{this, data});
        }
    }

    public void showRecognizeFailDialog(final byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("90ffa270", new Object[]{this, data});
            return;
        }
        //弹窗提示输入
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a dialog already registered under the tag before building a new one, and the tag
        // check also covers a field that is still null.
        Fragment f = fragmentManager.findFragmentByTag("SignActivity_CommonBottomDialog");
        if (f instanceof CommonBottomDialog) {
            commonBottomDialog = (CommonBottomDialog) f;
        }
        if (commonBottomDialog == null) {
            commonBottomDialog = new CommonBottomDialog.Builder()
                    .setCancelable(true)
                    .setTitle("未能识别到运单号")
                    .setContent("如面单污损建议手动输入，照片将自动留底")
                    .setLeftText("返回重试")
                    .setRightText("手动输入")
                    .build();
        }
        // The listener is set again on each call so that its callbacks use this call's photo
        // bytes.
        commonBottomDialog.setListener(new CommonBottomDialog.CommonBottomDialogListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLeftClick() {
                // "Return and retry" does nothing itself; the reset happens in onDialogDismiss.
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                }
            }

            @Override
            public void onRightClick() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                } else {
                    showManualInputDialog(data);
                }
            }

            @Override
            public void onDialogDismiss() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("5889b6a", new Object[]{this});
                } else if (inputDialog == null || !inputDialog.isShowing()) {
                    initScanner();
                }
            }
        });
        // Only shown when not already added, which avoids adding the same fragment twice under the
        // tag.
        if (!commonBottomDialog.isAdded()) {
            commonBottomDialog.show(fragmentManager, "SignActivity_CommonBottomDialog");
        }
    }

    /**
     * 手动输入
     */
    private void showManualInputDialog(final byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("c5e5ddb1", new Object[]{this, data});
            return;
        }
        // The dialog is reused, but its config is bound again and the typed number cleared on each
        // call, so no previous entry shows up.
        if (inputDialog == null) {
            inputDialog = new NewInputScanDialog(this);
        }
        OperateCommonInputDialogConfig inputDialogConfig = OperateCommonInputDialogConfig.createOnlyInputWaybillConfig();
        inputDialog.bindConfig(inputDialogConfig);
        inputDialog.setCanceledOnTouchOutside(false);
        inputDialog.clearBillNo();
        inputDialog.show();
        // Scanning is turned off while the user types.
        setScanEnabled(false);
        inputDialog.setCallBack(new NewInputScanDialog.InputCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onConfirm(CollectionPhoneParams params) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("c825ff48", new Object[]{this, params});
                    return;
                }
                // A null result is ignored and the dialog stays as it is.
                if (params == null) return;
                inputDialog.clearBillNo();
                String waybillNo = params.getWaybillNo();
                OperateSlsUtils.manualInputBill(waybillNo, "", "签收手动输入", true);
                // The photo from the failed decode is stored under the typed number, so the
                // fragment can still fetch it for this waybill.
                photoCache.put(waybillNo, data);
                // Continues exactly as a successful decode would, through processWaybill.
                processWaybill(waybillNo);
            }

            @Override
            public void onCancel() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                } else {
                    // Cancelling input may restart the scanner; adjustStatusBarHeight decides
                    // based on the bottom dialog.
                    adjustStatusBarHeight();
                }
            }
        });
    }

    /**
     * 处理运单号操作
     */
    public void processWaybill(String waybill) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("1c6cb136", new Object[]{this, waybill});
            return;
        }
        // Dismissing the failure dialog runs its onDialogDismiss, which restarts the scanner only
        // if the input dialog is no longer showing.
        if (commonBottomDialog != null) {
            commonBottomDialog.dismiss();
        }
        // Shows loading and hands the waybill to the fragment, the same two steps a decoded
        // barcode takes.
        contentFragment.showOrHideXnLoading(true);
        contentFragment.processTakePhotoSuccessResult(waybill);
    }

    public void adjustStatusBarHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
            return;
        }
        // When the failure dialog is still visible, the user goes back to it and the scanner is
        // left alone.
        if (commonBottomDialog == null || !commonBottomDialog.isVisible()) {
            initScanner();
            XNLog.e(TAG2, "关闭手动输入单号的弹窗");
        }
    }

    public void initScanner() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("5cf10ef", new Object[]{this});
        } else if (autoPhotoMode) {
            resetScanning();
        } else {
            contentFragment.takePhotoReset(0);
            stopDecoding();
        }
    }

    public void initRecognizeCallbacks() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("5f95772", new Object[]{this});
        } else {
            // Only stops decoding; the other scanner state is not touched.
            stopDecoding();
        }
    }

    @Override
    public void handleWaybillScan(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("d7dbcb0e", new Object[]{this, code});
            return;
        }
        // Closes the settings popup first, as updateLocation does before a photo.
        dismissSettingPopWindow();
        boolean useWaybill = true;
        // With location denied and GPS off, the scan is dropped; scanning is asked to restart
        // through the entrance, which goes through only if the controller is loading.
        if (getController().isLocationDenied() && !getController().isGpsEnabled()) {
            XNToast.show("进村站点,请开启手机定位");
            setScanEnabledEntrance(true);
            useWaybill = false;
        }
        if (useWaybill) {
            // The code is upper-cased before it reaches the fragment; for example, "sf123abc" is
            // passed as "SF123ABC".
            handleCameraPhoto(code.toUpperCase());
        }
    }

    @Override
    public void updateLocationState(boolean gpsEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("ad405d49", new Object[]{this, new Boolean(gpsEnabled)});
            return;
        }
        SignScanController controller = getController();
        // Passes this activity and the GPS state to the controller's permission check.
        controller.checkLocationPermission(this, gpsEnabled);
    }

    @Override
    public void onSignScanChanged(boolean enableScan) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("e4dad110", new Object[]{this, new Boolean(enableScan)});
        } else {
            // Goes through the same loading gate as every other request to enable scanning.
            setScanEnabledEntrance(enableScan);
        }
    }

    private void dismissSettingPopWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("3fe094e", new Object[]{this});
        } else if (settingPopWindow != null && settingPopWindow.isShowing()) {
            settingPopWindow.dismiss();
        }
    }

    /**
     * 拍照
     */
    public void handleCameraPhoto(String waybill) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("669e4a77", new Object[]{this, waybill});
        } else {
            contentFragment.handleCameraPhotoModel(waybill);
        }
    }

    @Override
    public void onExitScan() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        // The result is set before finishing, so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        super.onExitScan();
        finish();
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }
        super.onPause();
        if (contentFragment != null) {
            // Hides the loading overlay when the page leaves the foreground; the null check covers
            // a pause before createFragment.
            contentFragment.showOrHideXnLoading(false);
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        // Registered here and removed in onStop, so location changes are followed only between
        // start and stop.
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor("location_providers_allowed"), false, locationObserver);
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("b3dde88", new Object[]{this});
            return;
        }
        super.onStop();
        // The matching unregister for the observer registered in onStart.
        getContentResolver().unregisterContentObserver(locationObserver);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        //设置相机预览和扫码模式
        if (!photoModeLoaded) {
            setSignMode(autoPhotoMode);
        }
    }

    /**
     * 设置 扫码模式
     */
    private void setSignMode(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("bc9bfae0", new Object[]{this, new Boolean(enable)});
            return;
        }
        // The decoder option always ends up equal to enable.
        if (enable) {
            setDecoderOption(true);
        } else {
            setDecoderOption(false);
        }
        //扫描入口
        setScanEnabledEntrance(enable);
        // The fragment is told the same mode, so its UI matches the scanner state.
        contentFragment.setSignMode(enable);
    }

    @Override
    public boolean isLocationEnabled() {
        IpChange ipChange = $ipChange;
        // Returns true unless the dispatch branch provides a value.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? true : ((Boolean) ipChange.ipc$dispatch("5b2e1f1", new Object[]{this})).booleanValue();
    }

}
