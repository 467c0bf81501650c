/*
 * Plays a camera recording and reports each stage of playback to a logging utility. initView reads
 * an IpcVideoInfo from the intent, fills the info labels and, once the view has been laid out,
 * asks the controller for a video URL. The controller answers through playDeviceVideo, which hands
 * the URL to the player or reports the failure. A state listener and an error listener on the
 * player share the timing fields: they measure preparation time and the length of each playing
 * segment, and they retry failed playback. onStop sends the collected quality report and clears
 * the tracked state.
 */
package com.jaldedor.android.operate.activity;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.XNLoadingDialog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.DeviceOperateVideoController;
import com.jaldedor.android.operate.controller.MonitorVideoPlayerController;
import com.jaldedor.android.operate.controller.view.DeviceOperateVideoView;
import com.jaldedor.android.operate.model.DeviceVideoUrlModel;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.player.XVideoPlayer;
import com.jaldedor.android.player.XVideoPlayerManager;
import com.jaldedor.android.player.inner.IMediaPlayer;
import com.jaldedor.android.router.IotRouter;
import com.jaldedor.android.router.intent.IpcVideoInfo;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备视频
 */

@Route(path = "/operate/deviceVideo")
@CreateController(DeviceOperateVideoController.class)
@PageMeta(desc = "设备视频播放页面")
public class DeviceOperateVideoActivity extends AbstractMvpActivity<DeviceOperateVideoView, DeviceOperateVideoController> implements DeviceOperateVideoView {
    @Override
    public int getLayoutResource()
    {
        return R.layout.activity_device_operate_video;
    }

    /**
     * Starts at 0 and becomes 1 when the player reports state 1. It becomes 2 once the success
     * report has been sent after state 3, so success is reported only once per preparation. onStop
     * sends the quality report only when it is 1 or 2, then resets it to 0.
     */
    private int playState = 0;

    /**
     * Moment the open segment began, set on state 5 while no segment is open; a later state 3 or 4
     * turns it into a stored duration.
     */
    private long segmentStartTime = 0;

    private long prepareStartTime = 0;

    /**
     * Milliseconds from the latest state 1 to the state 3 that follows it. It stays 0 if playback
     * never got that far, and it is sent with every play-result report.
     */
    private long playDuration = 0;

    /**
     * Segment lengths in milliseconds, keyed by the map size before each put. The first closed
     * segment goes under "0" and the second under "1". onStop replaces the map with an empty one.
     */
    private Map<String, Long> segmentDurations = new HashMap<String, Long>();

    /**
     * True from a state 5 until the next state 3 or 4. It keeps a segment from being opened twice
     * or closed without being opened, and it suppresses the "preparing" log while set.
     */
    private boolean playing;

    /**
     * Holds a start timestamp until playDeviceVideo replaces it with the elapsed milliseconds of
     * the URL request.
     */
    private long urlRequestDuration;

    // 获取视频地址的开始时间
    private long urlRequestStartTime = 0;

    /**
     * Restarts left after media errors. Starting at 5, each of the first five errors restarts the
     * player, and the sixth sends the final "error" report and pauses.
     */
    public int retryCount = 5;

    public XVideoPlayer videoPlayer;

    public ImageView backButton;

    public TextView moreVideoView;

    private String requestId;

    // 视频地址
    public String videoUrl;

    // 视频id
    public String ipcId;

    // nvr的型号
    public String nvrModelCode;

    // nvr的厂家
    public String nvrFactoryName;

    //运单号
    public String waybillNo;

    @Override
    public void initView()
    {
        // Runs before the request is posted, so videoPlayer and its listeners exist by the time
        // the URL callback arrives.
        setupVideoPlayer();
        requestId = getIntent().getStringExtra("requestId");
        final IpcVideoInfo ipcVideoInfo = getIntent().getParcelableExtra("IpcVideoInfo");
        final TextView tvTitle = findViewById(R.id.tv_title);
        final TextView tvIpcId = findViewById(R.id.tv_ipc_id);
        final TextView tvIpcChannel = findViewById(R.id.tv_ipc_channel);
        final TextView tvPracticeDeviceName = findViewById(R.id.practice_device_name);
        final TextView tvPracticeDeviceCell = findViewById(R.id.practice_device_cell);

        // Without the extra, the labels keep their layout text, no URL is requested and the
        // more-video button does nothing.
        if (ipcVideoInfo != null)
        {
            ipcId = ipcVideoInfo.getIpcId();
            waybillNo = ipcVideoInfo.getWaybillNo();
            if (ipcVideoInfo.waybillNoExist() && ipcVideoInfo.practiceTypeNameExist())
            {
                tvTitle.setText(String.format(getString(R.string.text_video_title), waybillNo, ipcVideoInfo.getPracticeTypeName()));
            }

            if (ipcVideoInfo.ipcIdExist())
            {
                tvIpcId.setText(String.format(getString(R.string.ipc_device_id_text), ipcId));
            }
            else
            {
                tvIpcId.setText(String.format(getString(R.string.ipc_device_id_text), "--"));
            }
            if (ipcVideoInfo.ipcChannelNumberExist())
            {
                tvIpcChannel.setText(String.format(getString(R.string.ipc_device_channel_text), ipcVideoInfo.getIpcChannelNumber()));
            }
            else
            {
                tvIpcChannel.setText(String.format(getString(R.string.ipc_device_channel_text), "--"));
            }
            if (ipcVideoInfo.ipcPracticeDeviceExist())
            {
                tvPracticeDeviceName.setText(String.format(getString(R.string.ipc_practice_device), ipcVideoInfo.getIpcPracticeDevice()));
            }
            else
            {
                tvPracticeDeviceName.setText(String.format(getString(R.string.ipc_practice_device), "--"));
            }
            if (ipcVideoInfo.cellCodeExist())
            {
                tvPracticeDeviceCell.setText(String.format(getString(R.string.ipc_practice_device_cell), ipcVideoInfo.getCellCode()));
            }
            else
            {
                tvPracticeDeviceCell.setText(String.format(getString(R.string.ipc_practice_device_cell), "--"));
                // With no cell code the label is hidden instead of showing "--" as the other
                // labels do.
                tvPracticeDeviceCell.setVisibility(View.GONE);
            }
            if (ipcVideoInfo.nvrModelCodeExist())
            {
                nvrModelCode = ipcVideoInfo.getNvrModelCode();
            }

            if (ipcVideoInfo.nvrFactoryNameExist())
            {
                nvrFactoryName = ipcVideoInfo.getNvrFactoryName();
            }

            // Posted so it runs after layout, because showXNLoadingDialog positions the dialog
            // from the player's height, which is 0 before the first layout pass.
            tvTitle.post(new Runnable() {
                @Override
                public void run()
                {
                    showXNLoadingDialog();
                    // Both fields take the current time. urlRequestStartTime stays fixed and tags
                    // every later report, while urlRequestDuration is turned into an elapsed time
                    // in playDeviceVideo.
                    urlRequestDuration = System.currentTimeMillis();
                    urlRequestStartTime = System.currentTimeMillis();
                    getController().requestVideoUrl(urlRequestStartTime,
                            ipcId,
                            ipcVideoInfo.getDotTime(),ipcVideoInfo);
                }
            });
        }
        backButton = findViewById(R.id.tv_back);
        moreVideoView = findViewById(R.id.more_video);


        // One click action serves both views and tells them apart by identity.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o)
            {
                onViewClick((View) o);
            }

            public void onViewClick(View view)
            {
                if (view == backButton)
                {
                    finish();
                }
                else if (view == moreVideoView && ipcVideoInfo != null)
                {
                    // Opens the wider video page for the same camera, channel and dot time.
                    IotRouter.launchIPCVideoActivity(DeviceOperateVideoActivity.this, true, ipcVideoInfo.getIpcId(),
                            ipcVideoInfo.getIpcName(),
                            ipcVideoInfo.getIpcChannelNumber(),
                            ipcVideoInfo.getDotTime()
                    );
                }
            }
        }, backButton, moreVideoView);

    }

    private void setupVideoPlayer()
    {
        videoPlayer = findViewById(R.id.deviceVideoPlayer);
        videoPlayer.setPlayerType(111);

        // This controller drives the player's UI and forwards its state codes to the listener
        // below, which does all the timing.
        MonitorVideoPlayerController controller = new MonitorVideoPlayerController(this);
        controller.setTitle("");

        controller.setPlayerStateChangeListener(new MonitorVideoPlayerController.PlayerStateChangeListener() {
            @Override
            public void onStateChanged(int currentState)
            {
                switch (currentState)
                {
                    // Restarts the preparation timer. The "preparing" log is skipped while a
                    // segment is open.
                    case 1:
                        playState = 1;
                        prepareStartTime = System.currentTimeMillis();
                        if (!playing)
                            OperateSlsUtils.uploadDeviceLogVideo(urlRequestStartTime, waybillNo, ipcId, "preparing", "", "preparing to play video " + videoUrl, nvrModelCode, nvrFactoryName);
                        break;
                    // The first state 3 after a state 1 reports success with the time taken. For
                    // example, state 1 at 1000 ms and state 3 at 1800 ms give a playDuration of
                    // 800.
                    case 3:
                        if (playState == 1)
                        {
                            playDuration = System.currentTimeMillis() - prepareStartTime;
                            OperateSlsUtils.reportPlayResult(urlRequestStartTime, waybillNo, ipcId, "success", "", "success to play video: " + videoUrl, playDuration, nvrModelCode, nvrFactoryName);
                            playState = 2;
                        }
                        // State 3 also closes an open segment, the same way state 4 does.
                        if (playing)
                        {
                            segmentDurations.put(String.valueOf(segmentDurations.size()), System.currentTimeMillis() - segmentStartTime);
                            playing = false;
                        }
                        break;
                    case 5:
                        // Opens a segment only if none is open, so repeated state 5 events keep
                        // the first start time.
                        if (!playing)
                        {
                            segmentStartTime = System.currentTimeMillis();
                            playing = true;
                        }
                        break;
                    case 4:
                        // Closes the open segment. For example, a segment opened at 5000 ms and
                        // closed at 9000 ms stores 4000 under the next index.
                        if (playing)
                        {
                            segmentDurations.put(String.valueOf(segmentDurations.size()), System.currentTimeMillis() - segmentStartTime);
                            playing = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        videoPlayer.setController(controller);
        videoPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mediaPlayer, int what, int extra)
            {
                // Every media error is reported with its extra code before the retry decision, so
                // the last failure yields both a "mediaError" and an "error" report.
                OperateSlsUtils.reportPlayResult(urlRequestStartTime, waybillNo, ipcId, "mediaError", String.valueOf(extra), "error to play video " + videoUrl, playDuration, nvrModelCode, nvrFactoryName);
                XNLog.i("DeviceOperateVideo ", " failed " + extra + " url: " + videoUrl);
                if (retryCount > 0)
                {
                    // Rebuilds the player from scratch with the stored videoUrl rather than
                    // resuming, and counts the attempt only after restarting.
                    videoPlayer.release();
                    videoPlayer.setUp(videoUrl, null);
                    videoPlayer.start();
                    retryCount--;
                }
                else
                {
                    OperateSlsUtils.reportPlayResult(urlRequestStartTime, waybillNo, ipcId, "error", String.valueOf(extra), "error to play video " + videoUrl, playDuration, nvrModelCode, nvrFactoryName);
                    XNToast.show("视频正在准备中，请稍后重试");
                    videoPlayer.pause();
                }
                // Returning true tells the player this listener has handled the error.
                return true;
            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pauses playback while the page is hidden; onResume restarts it if it was paused.
        XVideoPlayerManager.instance().pauseIfPlaying();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The player is released only when the page is closing; a plain stop keeps it so onResume
        // can continue.
        if (this.isFinishing())
        {
            XVideoPlayerManager.instance().releasePlayer();
        }
        // The report goes out only once preparation has begun. The reset that follows keeps the
        // same segments from being sent again on a later stop.
        if (playState == 1 || playState == 2)
        {
            OperateSlsUtils.uploadDeviceLogVideoQuality(urlRequestStartTime, waybillNo, ipcId, playDuration, "report", "report the result of video", segmentDurations, nvrModelCode, nvrFactoryName);
        }
        playDuration = 0;
        playState = 0;
        segmentDurations = new HashMap<>();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        XVideoPlayerManager.instance().restartIfPaused();
    }

    @Override
    public void onBackPressed()
    {
        // While the player is full screen or in a tiny window, the first back press only restores
        // it; a later press leaves the page.
        if (XVideoPlayerManager.instance().exitFullScreenOrTinyWindow())
            return;

        super.onBackPressed();
    }

    @Override
    public void playDeviceVideo(DeviceVideoUrlModel deviceVideoUrl, int resultCode, String errorCode, String errorMessage)
    {
        hideXNLoadingDialog();
        // Turns the stored start time into elapsed time. For example, a start at 10000 ms and a
        // callback at 10450 ms give 450.
        urlRequestDuration = System.currentTimeMillis() - urlRequestDuration;
        // A null model or an empty URL counts as failure. The toast is skipped for error codes the
        // controller marks as special, but the failure report is always sent.
        if (deviceVideoUrl == null || TextUtils.isEmpty(deviceVideoUrl.getUrl()))
        {
            if (!getController().isSpecialErrorCode(errorCode))
            {
                XNToast.show(TextUtils.isEmpty(errorMessage) ? "获取视频地址失败，请稍后重试" : errorMessage);
            }
            OperateSlsUtils.reportGetUrl(urlRequestStartTime, waybillNo, ipcId, "failed", errorCode, "failed to get the url of video: " + errorMessage, resultCode, urlRequestDuration, nvrModelCode, nvrFactoryName);
        }
        else
        {
            // Stored so the error listener can set up the same URL again on retry and include it
            // in log messages.
            videoUrl = deviceVideoUrl.getUrl();
            videoPlayer.setUp(deviceVideoUrl.getUrl(), null);
            OperateSlsUtils.reportGetUrl(urlRequestStartTime, waybillNo, ipcId, "get", errorCode, "success to get the url of video", resultCode, urlRequestDuration, nvrModelCode, nvrFactoryName);
        }
    }

    @Override
    public void showDeviceMessage(String modelCode, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.iot_device_warn, null);
        builder.setView(dialogView);

        ImageView deviceImage = dialogView.findViewById(R.id.deviceImage);
        TextView deviceWarnText = dialogView.findViewById(R.id.warnText);
        TextView deviceWarnKnow = dialogView.findViewById(R.id.warnKnow);
        // Only these two model codes change the image; any other code keeps the layout's default.
        if ("XNB-6020".equals(modelCode))
        {
            deviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_core_device_logo));

        }
        else if ("XNB-6019".equals(modelCode))
        {
            deviceImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_nvr_logo));
        }
        // An empty message leaves the layout's default warning text.
        if (!TextUtils.isEmpty(message))
        {
            deviceWarnText.setText(message);
        }
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The button lives inside the dialog's own view, so wiring it after show still dismisses
        // this dialog.
        deviceWarnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showXNLoadingDialog()
    {
        // Created once and reused. It is centred horizontally and placed half the player's height
        // below the top.
        if (mXNLoadingDialog == null)
        {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.y = videoPlayer.getHeight() / 2;
            mXNLoadingDialog = new XNLoadingDialog(this, lp);
        }
        if (!mXNLoadingDialog.isShowing())
            mXNLoadingDialog.show();
    }

    @Override
    public void hideXNLoadingDialog()
    {
        if (mXNLoadingDialog != null && mXNLoadingDialog.isShowing())
            mXNLoadingDialog.dismiss();
    }

    @Override
    public void showDeviceStatus(String title, String postText, String msg)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Showing a DialogFragment after the state is saved would throw, so the call is dropped
        // instead.
        if (fragmentManager == null || fragmentManager.isStateSaved())
        {
            return;
        }

        XNSelectAlertDialog iotDeviceLiveSelectAlertDialog = null;
        // Looks up the dialog by tag so repeated calls reuse one instance, and the isAdded check
        // below keeps it from being shown twice.
        Fragment dialog = fragmentManager.findFragmentByTag("TAG.RecordVideo");
        if (dialog instanceof XNSelectAlertDialog)
        {
            iotDeviceLiveSelectAlertDialog = (XNSelectAlertDialog) dialog;
        }

        if (iotDeviceLiveSelectAlertDialog == null)
        {
            iotDeviceLiveSelectAlertDialog = XNSelectAlertDialog.Builder
                    .createDialog()
                    .setTitle2(title)
                    .setLeftText(postText)
                    .setLeftColor(R.color.app_action_color)
                    .setContent(msg)
                    .setContentColor(R.color.text_main_color)
                    .setClickOutSideCanDismiss(true)
                    .setClickBackCanDismiss(true)
                    .build();
            iotDeviceLiveSelectAlertDialog.showOnlyLeftBtn();
        }

        if (!iotDeviceLiveSelectAlertDialog.isAdded())
        {
            iotDeviceLiveSelectAlertDialog.show(fragmentManager,"TAG.RecordVideo");
        }
    }

    @Override
    public void showLoading(boolean hasVideo)
    {
        // When the controller says there is no recording for the period, shows the notice and
        // pauses the player.
        if (!hasVideo)
        {
            showDeviceStatus("提醒","关闭提醒","该段时间无录像，请检查是否配置录像计划");
            videoPlayer.pause();
        }
    }
}
