/*
 * Plays one recorded camera clip for a device log entry and reports how the playback went.
 * initView reads an IpcVideoInfo from the launching intent, or builds one from separate extras.
 * bindVideoInfo fills the header labels and, on a later main-thread pass, shows a loading dialog
 * and asks the controller for the video URL. The controller answers through showVideoUrl, which
 * hands the URL to the XVideoPlayer; the player's state and error listeners then write timing and
 * buffering data into shared fields. requestTimestamp ties all reports of one viewing together,
 * and onStop sends a final quality report before resetting the per-session fields.
 */
package com.jaldedor.android.iot.ipc;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.XNLoadingDialog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.iot.controller.OperateVideoController;
import com.jaldedor.android.iot.controller.view.OperateVideoView;
import com.jaldedor.android.iot.data.model.VideoUrlModel;
import com.jaldedor.android.iot.util.IoTLog;
import com.jaldedor.android.iot.widget.MonitorVideoPlayerController;
import com.jaldedor.android.player.XVideoPlayer;
import com.jaldedor.android.player.XVideoPlayerManager;
import com.jaldedor.android.player.inner.IMediaPlayer;
import com.jaldedor.android.router.IotRouter;
import com.jaldedor.android.router.intent.IpcVideoInfo;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.HashMap;
import java.util.Map;

@PageMeta(desc = "设备日志视频播放页面")
@Route(path = "/iot/OperateVideo")
@CreateController(OperateVideoController.class)
public class OperateVideoAcitivty extends AbstractMvpActivity<OperateVideoView, OperateVideoController> implements OperateVideoView {
    /**
     * When this holds an IpChange, each method below passes its receiver and arguments to
     * ipc$dispatch and returns that result instead of running its own body; each anonymous class
     * checks its own field of the same name.
     */
    public static volatile transient IpChange $ipChange;
    private XVideoPlayer videoPlayer;
    private String ipcId;
    private String videoUrl;
    private String waybillNo;
    private String nvrModelCode;
    private String nvrFactoryName;
    private IpcVideoInfo videoInfo;
    /**
     * 0 before playback, 1 after the player reports state 1, 2 after the first state 3 that
     * follows it has been reported; onStop puts it back to 0.
     */
    private int playStatus = 0;
    /**
     * Moment state 5 opened the current buffer interval; read only while buffering is true.
     */
    private long bufferStartTime = 0;
    private long playStartTime = 0;
    /**
     * Milliseconds from state 1 to the first state 3, sent with the success, error and quality
     * reports.
     */
    private long playDuration = 0;
    /**
     * One entry per closed buffer interval, keyed by its index as a string ("0", "1", ...), value
     * in milliseconds.
     */
    private Map<String, Long> bufferRecords = new HashMap<>();
    /**
     * Holds the request start time until showVideoUrl turns it into the elapsed request time.
     */
    private long urlRequestTime = 0;
    /**
     * Set once per URL request and passed as the first argument of every log report, so all
     * reports of one viewing share it.
     */
    private long requestTimestamp = 0;
    /**
     * Retries left in the error listener; each retry uses one.
     */
    private int retryCount = 5;
    /**
     * True between a state 5 and the next state 3 or 4.
     */
    private boolean buffering;

    @Override
    public int getLayoutResource() {
        IpChange $ipChange = OperateVideoAcitivty.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.activity_operate_video_layout;
    }

    @Override
    public void initView() {
        IpChange $ipChange = OperateVideoAcitivty.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // Must run before bindVideoInfo: the posted request's loading dialog reads videoPlayer's
        // height, and showVideoUrl calls setUp on it.
        initPlayer();
        // A parcelled IpcVideoInfo takes precedence; the separate string extras are read only when
        // it is absent.
        final IpcVideoInfo video = (IpcVideoInfo) getIntent().getParcelableExtra("videoInfo");
        if (video != null) {
            bindVideoInfo(video);
        } else {
            // Fallback path: only id, name, channel and dot time come from the intent, and the
            // rest of the info object keeps its defaults.
            String ipcId = getIntent().getStringExtra("id");
            String ipcName = getIntent().getStringExtra("name");
            String ipcChannel = getIntent().getStringExtra("channel");
            String dotTime = getIntent().getStringExtra("dotTime");
            IpcVideoInfo ipcVideoInfo = new IpcVideoInfo();
            ipcVideoInfo.setIpcId(ipcId);
            ipcVideoInfo.setIpcName(ipcName);
            ipcVideoInfo.setIpcChannelNumber(ipcChannel);
            ipcVideoInfo.setDotTime(dotTime);
            bindVideoInfo(ipcVideoInfo);
        }
        final ImageView backButton = findViewById(R.id.tv_back);
        final TextView moreVideoButton = findViewById(R.id.more_video);
        // One click action serves both views; onViewClick tells them apart by identity against the
        // two captured references.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void onClick(Object v) {
                IpChange $ipChange2 = $ipChange;
                boolean isSupport = $ipChange2 instanceof IpChange;
                Object[] objArr = new Object[2];
                objArr[0] = this;
                objArr[1] = v;
                if (isSupport) {
                    $ipChange2.ipc$dispatch("63da96cc", objArr);
                } else {
                    onViewClick((View) v);
                }
            }

            public void onViewClick(View v) {
                IpChange $ipChange2 = $ipChange;
                boolean isSupport = $ipChange2 instanceof IpChange;
                Object[] objArr = new Object[2];
                objArr[0] = this;
                objArr[1] = v;
                if (isSupport) {
                    $ipChange2.ipc$dispatch("9501e36a", objArr);
                } else if (v == backButton) {
                    OperateVideoAcitivty.this.finish();
                } else if (v == moreVideoButton) {
                    // Opens the IPC video page for the bound camera with its id, name, channel and
                    // dot time; without bound info it shows a toast asking to retry later.
                    if (OperateVideoAcitivty.this.videoInfo != null) {
                        OperateVideoAcitivty operateVideoAcitivty = OperateVideoAcitivty.this;
                        IotRouter.launchIPCVideoActivity(operateVideoAcitivty, true, operateVideoAcitivty.videoInfo.getIpcId(), OperateVideoAcitivty.this.videoInfo.getIpcName(), OperateVideoAcitivty.this.videoInfo.getIpcChannelNumber(), OperateVideoAcitivty.this.videoInfo.getDotTime());
                        return;
                    }
                    XNToast.show("数据异常，请稍后重试");
                }
            }
        }, new View[]{backButton, moreVideoButton});
    }

    /**
     * Stores the info, fills the header labels and schedules the URL request; a null argument does
     * nothing at all, so no request is made.
     */
    private void bindVideoInfo(final IpcVideoInfo videoInfo) {
        IpChange $ipChange = OperateVideoAcitivty.$ipChange;
        if (!($ipChange instanceof IpChange)) {
            if (videoInfo != null) {
                this.videoInfo = videoInfo;
                TextView title = findViewById(R.id.tv_title);
                TextView ipcId = findViewById(R.id.tv_ipc_id);
                TextView ipcChannel = findViewById(R.id.tv_ipc_channel);
                TextView practiceDeviceName = findViewById(R.id.practice_device_name);
                TextView practiceDeviceCell = findViewById(R.id.practice_device_cell);
                this.ipcId = videoInfo.getIpcId();
                this.waybillNo = videoInfo.getWaybillNo();
                // The title is set only when both the waybill number and the practice type are
                // present; otherwise the layout's own title text stays.
                if (videoInfo.waybillNoExist() && videoInfo.practiceTypeNameExist()) {
                    title.setText(String.format(getString(R.string.text_video_title), this.waybillNo, videoInfo.getPracticeTypeName()));
                }
                // Each label uses its format resource with either the value or "--" as a
                // placeholder.
                if (videoInfo.ipcIdExist()) {
                    ipcId.setText(String.format(getString(R.string.ipc_device_id_text), this.ipcId));
                } else {
                    ipcId.setText(String.format(getString(R.string.ipc_device_id_text), "--"));
                }
                if (videoInfo.ipcChannelNumberExist()) {
                    ipcChannel.setText(String.format(getString(R.string.ipc_device_channel_text), videoInfo.getIpcChannelNumber()));
                } else {
                    ipcChannel.setText(String.format(getString(R.string.ipc_device_channel_text), "--"));
                }
                if (videoInfo.ipcPracticeDeviceExist()) {
                    practiceDeviceName.setText(String.format(getString(R.string.ipc_practice_device), videoInfo.getIpcPracticeDevice()));
                } else {
                    practiceDeviceName.setText(String.format(getString(R.string.ipc_practice_device), "--"));
                }
                if (videoInfo.cellCodeExist()) {
                    practiceDeviceCell.setText(String.format(getString(R.string.ipc_practice_device_cell), videoInfo.getCellCode()));
                } else {
                    practiceDeviceCell.setText(String.format(getString(R.string.ipc_practice_device_cell), "--"));
                    // 8 is View.GONE, so a missing cell code hides the whole row rather than
                    // showing the placeholder.
                    practiceDeviceCell.setVisibility(8);
                }
                // Absent NVR fields stay at their current value, null on first bind, and are
                // passed as-is to every log report.
                if (videoInfo.nvrModelCodeExist()) {
                    this.nvrModelCode = videoInfo.getNvrModelCode();
                }
                if (videoInfo.nvrFactoryNameExist()) {
                    this.nvrFactoryName = videoInfo.getNvrFactoryName();
                }
                // Posting to the title view defers the request to a later main-thread pass, after
                // initView returns, so the loading dialog's offset reads the player height after
                // layout has had a chance to run.
                title.post(new Runnable() {
                    public static volatile transient IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange $ipChange2 = $ipChange;
                        boolean isSupport = $ipChange2 instanceof IpChange;
                        Object[] objArr = new Object[1];
                        objArr[0] = this;
                        if (isSupport) {
                            $ipChange2.ipc$dispatch("5c510192", objArr);
                            return;
                        }
                        OperateVideoAcitivty.this.showXNLoadingDialog();
                        // Both fields get the same moment: urlRequestTime becomes a duration in
                        // showVideoUrl, while requestTimestamp stays fixed as the report key.
                        OperateVideoAcitivty.this.urlRequestTime = System.currentTimeMillis();
                        OperateVideoAcitivty.this.requestTimestamp = System.currentTimeMillis();
                        ((OperateVideoController) OperateVideoAcitivty.this.getController()).requestVideoUrl(OperateVideoAcitivty.this.requestTimestamp, OperateVideoAcitivty.this.ipcId, videoInfo.getDotTime(), videoInfo);
                    }
                });
                return;
            }
            return;
        }
        $ipChange.ipc$dispatch("a8deedd8", new Object[]{this, videoInfo});
    }

    /**
     * Binds the layout's player, attaches a controller whose state listener records timings, and
     * installs the retrying error listener.
     */
    private void initPlayer() {
        IpChange $ipChange = OperateVideoAcitivty.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        this.videoPlayer = (XVideoPlayer) findViewById(R.id.deviceVideoPlayer);
        this.videoPlayer.setPlayerType(111);
        MonitorVideoPlayerController mediaController = new MonitorVideoPlayerController(this);
        mediaController.setTitle("");
        // Turns player states into the timing fields; only states 1, 3, 4 and 5 change anything.
        mediaController.setPlayerStateChangeListener(new MonitorVideoPlayerController.PlayerStateChangeListener() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void onChange(int state) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 instanceof IpChange) {
                    $ipChange2.ipc$dispatch("a821939b", new Object[]{this, Integer.valueOf(state)});
                    return;
                }
                switch (state) {
                    // Marks playback as started and starts the timer; the "preparing" log is
                    // skipped if a buffer interval is already open.
                    case 1:
                        OperateVideoAcitivty.this.playStatus = 1;
                        OperateVideoAcitivty.this.playStartTime = System.currentTimeMillis();
                        if (!OperateVideoAcitivty.this.buffering) {
                            IoTLog.SLS.uploadDeviceLogVideo(OperateVideoAcitivty.this.requestTimestamp, OperateVideoAcitivty.this.waybillNo, OperateVideoAcitivty.this.ipcId, "preparing", "", "preparing to play video " + OperateVideoAcitivty.this.videoUrl, OperateVideoAcitivty.this.nvrModelCode, OperateVideoAcitivty.this.nvrFactoryName);
                            return;
                        }
                        return;
                    case 2:
                    case 6:
                    default:
                        return;
                    // Reports success only on the first state 3 after state 1: state 1 at 2000 and
                    // state 3 at 2750 give playDuration 750; playStatus then becomes 2, so later
                    // state 3 events send no further success report.
                    case 3:
                        if (OperateVideoAcitivty.this.playStatus == 1) {
                            OperateVideoAcitivty.this.playDuration = System.currentTimeMillis() - OperateVideoAcitivty.this.playStartTime;
                            IoTLog.SLS.reportPlayResult(OperateVideoAcitivty.this.requestTimestamp, OperateVideoAcitivty.this.waybillNo, OperateVideoAcitivty.this.ipcId, "success", "", "success to play video: " + OperateVideoAcitivty.this.videoUrl, OperateVideoAcitivty.this.playDuration, OperateVideoAcitivty.this.nvrModelCode, OperateVideoAcitivty.this.nvrFactoryName);
                            OperateVideoAcitivty.this.playStatus = 2;
                        }
                        // Closes an open buffer interval: with an empty map, state 5 at 5000 and
                        // state 3 at 5400 put ("0", 400), and the next interval is stored under
                        // "1".
                        if (OperateVideoAcitivty.this.buffering) {
                            Map<String, Long> records = OperateVideoAcitivty.this.bufferRecords;
                            records.put(String.valueOf(OperateVideoAcitivty.this.bufferRecords.size()), Long.valueOf(System.currentTimeMillis() - OperateVideoAcitivty.this.bufferStartTime));
                            OperateVideoAcitivty.this.buffering = false;
                            return;
                        }
                        return;
                    // State 4 also closes an open buffer interval but never counts as a success.
                    case 4:
                        if (OperateVideoAcitivty.this.buffering) {
                            Map<String, Long> records = OperateVideoAcitivty.this.bufferRecords;
                            records.put(String.valueOf(OperateVideoAcitivty.this.bufferRecords.size()), Long.valueOf(System.currentTimeMillis() - OperateVideoAcitivty.this.bufferStartTime));
                            OperateVideoAcitivty.this.buffering = false;
                            return;
                        }
                        return;
                    // Opens an interval only when none is open, so repeated state 5 events keep
                    // the earliest start time.
                    case 5:
                        if (!OperateVideoAcitivty.this.buffering) {
                            OperateVideoAcitivty.this.bufferStartTime = System.currentTimeMillis();
                            OperateVideoAcitivty.this.buffering = true;
                            return;
                        }
                        return;
                }
            }
        });
        this.videoPlayer.setController(mediaController);
        // Every media error is logged as "mediaError" with the extra code, whether or not it will
        // be retried.
        this.videoPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            public static volatile transient IpChange $ipChange;

            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 instanceof IpChange) {
                    return ((Boolean) $ipChange2.ipc$dispatch("7077e1f", new Object[]{this, mp, Integer.valueOf(what), Integer.valueOf(extra)})).booleanValue();
                }
                IoTLog.SLS.reportPlayResult(OperateVideoAcitivty.this.requestTimestamp, OperateVideoAcitivty.this.waybillNo, OperateVideoAcitivty.this.ipcId, "mediaError", String.valueOf(extra), "error to play video " + OperateVideoAcitivty.this.videoUrl, OperateVideoAcitivty.this.playDuration, OperateVideoAcitivty.this.nvrModelCode, OperateVideoAcitivty.this.nvrFactoryName);
                XNLog.i("DeviceOperateVideo ", " failed " + extra + " url: " + OperateVideoAcitivty.this.videoUrl);
                // Retries by releasing the player and setting up the same URL again; starting from
                // 5, five retries happen and the sixth error takes the else branch, which reports
                // "error", shows a toast and pauses.
                if (OperateVideoAcitivty.this.retryCount > 0) {
                    OperateVideoAcitivty.this.videoPlayer.release();
                    OperateVideoAcitivty.this.videoPlayer.setUp(OperateVideoAcitivty.this.videoUrl, null);
                    OperateVideoAcitivty.this.videoPlayer.start();
                    OperateVideoAcitivty.this.retryCount--;
                } else {
                    IoTLog.SLS.reportPlayResult(OperateVideoAcitivty.this.requestTimestamp, OperateVideoAcitivty.this.waybillNo, OperateVideoAcitivty.this.ipcId, "error", String.valueOf(extra), "error to play video " + OperateVideoAcitivty.this.videoUrl, OperateVideoAcitivty.this.playDuration, OperateVideoAcitivty.this.nvrModelCode, OperateVideoAcitivty.this.nvrFactoryName);
                    XNToast.show("视频正在准备中，请稍后重试");
                    OperateVideoAcitivty.this.videoPlayer.pause();
                }
                return true;
            }
        });
    }

    /**
     * Controller callback with the URL result; it always hides the loading dialog and logs the
     * request outcome with its code and elapsed time.
     */
    @Override
    public void showVideoUrl(VideoUrlModel urlModel, int code, String message, String tipMessage) {
        IpChange $ipChange = OperateVideoAcitivty.$ipChange;
        boolean isSupport = $ipChange instanceof IpChange;
        Object[] objArr = new Object[5];
        objArr[0] = this;
        objArr[1] = urlModel;
        objArr[2] = Integer.valueOf(code);
        objArr[3] = message;
        objArr[4] = tipMessage;
        if (isSupport) {
            $ipChange.ipc$dispatch("bc6dee50", objArr);
            return;
        }
        hideXNLoadingDialog();
        // Turns the stored start time into elapsed time: a request started at 1000 and answered at
        // 1350 gives 350.
        this.urlRequestTime = System.currentTimeMillis() - this.urlRequestTime;
        // A null model and an empty URL are handled the same way, as a failed request.
        if (urlModel == null || TextUtils.isEmpty(urlModel.getUrl())) {
            // No toast is shown when the controller recognises the message as a known error code;
            // otherwise tipMessage is shown, or default text when it is empty.
            if (!getController().isKnownErrorCode(message)) {
                XNToast.show(TextUtils.isEmpty(tipMessage) ? "获取视频地址失败，请稍后重试" : tipMessage);
            }
            IoTLog.SLS.reportGetUrl(this.requestTimestamp, this.waybillNo, this.ipcId, "failed", message, "failed to get the url of video: " + tipMessage, code, this.urlRequestTime, this.nvrModelCode, this.nvrFactoryName);
            return;
        }
        // Kept so the error listener can set up the same URL again and log messages can name it.
        this.videoUrl = urlModel.getUrl();
        // Only prepares the player with the URL; nothing in this method starts playback.
        this.videoPlayer.setUp(urlModel.getUrl(), null);
        IoTLog.SLS.reportGetUrl(this.requestTimestamp, this.waybillNo, this.ipcId, "get", message, "success to get the url of video", code, this.urlRequestTime, this.nvrModelCode, this.nvrFactoryName);
    }

    @Override
    public void onPause() {
        IpChange $ipChange = OperateVideoAcitivty.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }
        super.onPause();
        // Pauses through the shared player manager rather than the local field, and only if a
        // video is playing.
        XVideoPlayerManager.instance().pauseIfPlaying();
    }

    @Override
    public void onStop() {
        IpChange $ipChange = OperateVideoAcitivty.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b3dde88", new Object[]{this});
            return;
        }
        super.onStop();
        // The player is released only when the activity is finishing; an activity that is only
        // stopped keeps it so onResume can resume it.
        if (isFinishing()) {
            XVideoPlayerManager.instance().releasePlayer();
        }
        // The quality report is sent only if playback reached state 1; the map is then replaced
        // rather than cleared, so the one already passed to the logger is not changed by this
        // class afterwards.
        if (this.playStatus == 1 || this.playStatus == 2) {
            IoTLog.SLS.uploadDeviceLogVideoQuality(this.requestTimestamp, this.waybillNo, this.ipcId, this.playDuration, "report", "report the result of video", this.bufferRecords, this.nvrModelCode, this.nvrFactoryName);
        }
        this.playDuration = 0L;
        this.playStatus = 0;
        this.bufferRecords = new HashMap<>();
    }

    @Override
    public void onResume() {
        IpChange $ipChange = OperateVideoAcitivty.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        // Resumes playback only if the player manager has it paused.
        XVideoPlayerManager.instance().restartIfPaused();
    }

    @Override
    public void onBackPressed() {
        IpChange $ipChange = OperateVideoAcitivty.$ipChange;
        if (!($ipChange instanceof IpChange)) {
            // Back first leaves fullscreen or tiny-window mode; the activity handles back only
            // when the manager reports nothing was exited.
            if (!XVideoPlayerManager.instance().exitFullScreenOrTinyWindow()) {
                super.onBackPressed();
                return;
            }
            return;
        }
        $ipChange.ipc$dispatch("88afc63", new Object[]{this});
    }

    /**
     * Shows a warning dialog whose image depends on the NVR model code; other models keep the
     * layout's default image, and an empty message keeps the layout's default text.
     */
    @Override
    public void showOperateResult(String nvrModel, String warnMessage) {
        IpChange $ipChange = OperateVideoAcitivty.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d9378d7c", new Object[]{this, nvrModel, warnMessage});
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.iot_device_warn, null);
        dialogBuilder.setView(inflate);
        ImageView deviceImage = inflate.findViewById(R.id.deviceImage);
        TextView warnText = inflate.findViewById(R.id.warnText);
        TextView warnKnow = inflate.findViewById(R.id.warnKnow);
        // Only these two exact model strings swap the image.
        if ("XNB-6020".equals(nvrModel)) {
            deviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_core_device_logo));
        } else if ("XNB-6019".equals(nvrModel)) {
            deviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_nvr_logo));
        }
        if (!TextUtils.isEmpty(warnMessage)) {
            warnText.setText(warnMessage);
        }
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // The click handler is bound to the inflated view after showing and simply dismisses that
        // one dialog instance.
        warnKnow.setOnClickListener(new View.OnClickListener() {
            public static volatile transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 instanceof IpChange) {
                    $ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                } else {
                    alertDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showXNLoadingDialog() {
        IpChange $ipChange = OperateVideoAcitivty.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e9e881b8", new Object[]{this});
            return;
        }
        // Created once and reused for later requests.
        if (this.mXNLoadingDialog == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL; y then lowers the dialog by half the
            // player's current height.
            params.gravity = 49;
            params.y = this.videoPlayer.getHeight() / 2;
            this.mXNLoadingDialog = new XNLoadingDialog(this, params);
        }
        // Guards against showing the same dialog twice when requests overlap.
        if (!this.mXNLoadingDialog.isShowing()) {
            this.mXNLoadingDialog.show();
        }
    }

    @Override
    public void hideXNLoadingDialog() {
        IpChange $ipChange = OperateVideoAcitivty.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6c590753", new Object[]{this});
        } else if (this.mXNLoadingDialog != null && this.mXNLoadingDialog.isShowing()) {
            this.mXNLoadingDialog.dismiss();
        }
    }

    /**
     * Shows a one-button alert fragment under a fixed tag, reusing an existing one if it is
     * already in the fragment manager.
     */
    @Override
    public void showOperateError(String title, String result, String message) {
        IpChange $ipChange = OperateVideoAcitivty.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("929ad046", new Object[]{this, title, result, message});
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Nothing is shown once the activity's state is saved, so no fragment transaction runs
        // after onSaveInstanceState.
        if (fm != null && !fm.isStateSaved()) {
            Fragment fragment = fm.findFragmentByTag("TAG.RecordVideo");
            XNSelectAlertDialog dialog = null;
            // A reused dialog keeps its earlier title and content; the arguments are used only
            // when a new one is built.
            if (fragment instanceof XNSelectAlertDialog) {
                dialog = (XNSelectAlertDialog) fragment;
            }
            if (dialog == null) {
                dialog = XNSelectAlertDialog.Builder.createDialog().setTitle2(title).setLeftText(result).setLeftColor(R.color.app_action_color).setContent(message).setContentColor(R.color.text_main_color).setClickOutSideCanDismiss(true).setClickBackCanDismiss(true).build();
                dialog.showOnlyLeftBtn();
            }
            // Prevents adding the same fragment a second time when it is already attached.
            if (!dialog.isAdded()) {
                dialog.show(fm, "TAG.RecordVideo");
            }
        }
    }

    /**
     * Only false has an effect: it shows a dialog saying this period has no recording and pauses
     * the player; true does nothing.
     */
    @Override
    public void setOperateEnabled(boolean enable) {
        IpChange $ipChange = OperateVideoAcitivty.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a821d36c", new Object[]{this, Boolean.valueOf(enable)});
        } else if (!enable) {
            showOperateError("提醒", "关闭提醒", "该段时间无录像，请检查是否配置录像计划");
            this.videoPlayer.pause();
        }
    }
}
