/*
 * Plays one camera channel either as a live stream or as recorded playback picked on a timeline
 * and a horizontal day list, driving work through its controller and receiving results back
 * through the view callbacks. Intent extras fill the device fields and pick the starting mode;
 * switchPlayMode then either starts a live stream or loads the selected day, where loadDay queries
 * the day's window and, after a delay, either requests record segments or plays directly. Segments
 * arriving in showRecordTimes are sorted, clamped to the day start and drawn, and playAtTime maps
 * a timeline time onto a five-minute replay window, with timeOffsetSteps moving that window
 * forward each time playback completes. Player state changes feed a PlayerMonitor and can schedule
 * a delayed warning while a live stream buffers.
 */
package com.jaldedor.android.iot.ipc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.XNLoadingDialog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.iot.controller.IPCVideoController;
import com.jaldedor.android.iot.controller.view.IIPCVideoView;
import com.jaldedor.android.iot.data.model.RecordTime;
import com.jaldedor.android.iot.helper.PlayerMonitor;
import com.jaldedor.android.iot.util.LinkProvider;
import com.jaldedor.android.iot.widget.IPCBottomDialogFragment;
import com.jaldedor.android.iot.widget.IPCRenameDialogFragment;
import com.jaldedor.android.iot.widget.MonitorPlayerController;
import com.jaldedor.android.iot.widget.TimerShaft;
import com.jaldedor.android.player.XVideoPlayer;
import com.jaldedor.android.player.XVideoPlayerManager;
import com.jaldedor.android.player.inner.IMediaPlayer;
import com.jaldedor.android.router.WindvaneRouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

@CreateController(IPCVideoController.class)
@Route(path = "/iot/IPCVideo")
public class IPCVideoActivity extends AbstractMvpActivity<IIPCVideoView, IPCVideoController> implements IIPCVideoView {
    private static final String LOG_TAG = "SkyView_Video";
    /**
     * Intent extra keys read in initView; KEY_ID, KEY_NAME and KEY_STATUS are also written by the
     * launch methods.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_STATUS = "status";
    private static final String KEY_FIXED_STATION_NAME = "fixedStationName";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_MANUFACTURER = "manufacturer";
    private static final String KEY_NVR_DEVICE_TYPE = "nvrDeviceType";


    public XVideoPlayer videoPlayer;
    public MonitorPlayerController playerController;


    private PlayerMonitor playerMonitor;

    /**
     * Placeholder until initView reads the intent extras, which replace it with whatever
     * getStringExtra returns, including null when the extra is absent.
     */
    public String deviceId = "--";
    public String deviceName = "--";

    public String channel = "--";

    public String nvrDeviceType;

    public String manufacturer;

    /**
     * URL last handed to the player by showTip; reported to playerMonitor on each state change and
     * stays "unknown" until the first URL arrives.
     */
    private String currentUrl = "unknown";

    public TimerShaft timerShaft;
    public RecyclerView dayRecyclerView;

    public LinearLayout timePickerLayout;
    public ImageView backButton;
    public TextView typeSwitch;
    public TextView editButton;
    public TextView titleText;
    public TextView markConfigButton;
    public TextView streamTypeSwitch;
    public String stationName;
    private Disposable timeChangeDisposable;
    private PublishSubject<String> timeChangeSubject;
    private IpcDayAdapter dayAdapter;

    /**
     * True until the first playAtTime call, which makes that first replay take the same branch as
     * coming from live mode.
     */
    private boolean firstLoad;

    /**
     * Set when the intent names a fixed station; hides the edit and mark-config buttons.
     */
    private boolean fixedStation;
    public boolean fromDetail;
    /**
     * Time to open the timeline at, parsed from the intent; when null the day list comes from
     * getDays and the timeline scrolls to the current time.
     */
    public Calendar dotTime;
    /**
     * Number of 5-minute steps recordAt adds to the timeline time; incremented on each playback
     * completion and reset to 0 whenever a new time or day is chosen.
     */
    private int timeOffsetSteps;

    /**
     * Stream quality flag passed to startLive, retryPlayback and playerMonitor; the stream-type
     * button toggles it between 1 and 2, and the buffering warning is scheduled only while it is
     * 1.
     */
    public int streamType = 2;


    /**
     * Epoch milliseconds, as a string, of midnight of the day last passed to loadDay;
     * clampRecordStart compares segment starts against it.
     */
    private String lastDayStart;

    /**
     * Pending buffering warning from the scheduler in initPlayer; cancelled when the player
     * reports the state that calls playSuccess.
     */
    public ScheduledFuture<?> warnFuture;
    /**
     * Segments of the loaded day from showRecordTimes, sorted and clamped there; while null,
     * playAtTime skips recordAt.
     */
    private List<RecordTime> recordTimes;
    /**
     * Set by showErrorMessage; loadDay's delayed task requests record segments with it when
     * non-null, otherwise plays directly.
     */
    private String recordKey;

    @Override
    public int getLayoutResource() {
        return R.layout.iot_ipc_video_activity;
    }

    /**
     * Reads the intent into the device fields, builds the player, day list and debounced timeline
     * handling, and wires the clicks; the starting mode is applied later through a posted task.
     */
    @Override
    public void initView() {
        timePickerLayout = findViewById(R.id.time_picker_layout);
        backButton = findViewById(R.id.iv_back);
        editButton = findViewById(R.id.tv_edit);
        timerShaft = findViewById(R.id.timerShaft);
        typeSwitch = findViewById(R.id.tv_type_switch);
        titleText = findViewById(R.id.tv_title);
        markConfigButton = findViewById(R.id.video_mark_config);
        streamTypeSwitch = findViewById(R.id.streamType_switch);

        // The logged-in user's node name is the default station; a non-empty fixed station extra
        // replaces it and hides editing.
        stationName = XNUser.getInstance().getNodeName();
        String fixedStationName = getIntent().getStringExtra(KEY_FIXED_STATION_NAME);
        if (!TextUtils.isEmpty(fixedStationName)) {
            stationName = fixedStationName;
            fixedStation = true;
            editButton.setVisibility(View.GONE);
        }


        if (getIntent() != null) {
            deviceId = getIntent().getStringExtra(KEY_ID);
            deviceName = getIntent().getStringExtra(KEY_NAME);
            channel = getIntent().getStringExtra(KEY_CHANNEL);
            nvrDeviceType = getIntent().getStringExtra(KEY_NVR_DEVICE_TYPE);
            manufacturer = getIntent().getStringExtra(KEY_MANUFACTURER);
            fromDetail = getIntent().getBooleanExtra("key_video_from_detail", false);
            String dotTimeStr = getIntent().getStringExtra("key_dotTime");
            // An empty or missing extra leaves dotTime null; a malformed one becomes the current
            // time, since parseDate falls back to it.
            dotTime = TextUtils.isEmpty(dotTimeStr) ? dotTime : parseDate(dotTimeStr);

            // Opening from detail always starts in recorded playback; otherwise status "1" starts
            // live (switchPlayMode(true) calls startLive) and any other value, including a missing
            // one, starts playback.
            boolean defPlayType = fromDetail ? false : "1".equals(getIntent().getStringExtra(KEY_STATUS));
            if (!TextUtils.isEmpty(deviceName)) {
                titleText.setText(
                        String.format(getString(R.string.ipc_video_title_text), deviceName, stationName));
            }

            if (fromDetail) {
                editButton.setVisibility(View.GONE);
                typeSwitch.setVisibility(View.GONE);
            }

            TextView tvIpcId = findViewById(R.id.tv_ipc_id);
            if (!TextUtils.isEmpty(deviceId)) {
                tvIpcId.setText(String.format(getString(R.string.ipc_device_id_text), deviceId));
            } else {
                tvIpcId.setText(String.format(getString(R.string.ipc_device_id_text), "--"));
            }


            TextView tvIpChannel = findViewById(R.id.tv_ipc_channel);
            if (!TextUtils.isEmpty(channel)) {
                tvIpChannel.setText(String.format(getString(R.string.ipc_device_channel_text), channel));
            } else {
                tvIpChannel.setText(String.format(getString(R.string.ipc_device_channel_text), "--"));
            }
            this.getController().setPlaybackState(defPlayType, deviceId);
            // Posted so it runs after initView returns, when initPlayer and initDayList have
            // created playerController, playerMonitor and dayAdapter, all of which switchPlayMode
            // uses.
            typeSwitch.post(new Runnable() {
                @Override
                public void run() {
                    switchPlayMode(defPlayType);
                }
            });
        }

        firstLoad = true;
        initPlayer();
        initDayList();
        timeChangeSubject = PublishSubject.create();
        // While the user drags the timeline, only a selection followed by 1000 ms without a newer
        // one is played; e.g. selections at 0 ms, 400 ms and 900 ms play only the third, at about
        // 1900 ms.
        timeChangeDisposable = timeChangeSubject.debounce(1000,
                TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    // Ignores selections that arrive while the timeline is hidden (live mode), and
                    // resets the step offset so replay starts at exactly the chosen time.
                    if (timerShaft.isShown()) {
                        timeOffsetSteps = 0;
                        playAtTime(s);
                    }
                }
            });


        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                handleClick((View) o);
            }

            public void handleClick(View view) {
                if (view == backButton) {
                    finish();
                } else if (view == editButton) {
                    showBottomDialog();
                } else if (view == typeSwitch) {
                    Pop.showQuietly(view);
                    // Toggles from the controller's live flag: when live, passing false opens
                    // playback on the timeline; otherwise true restarts the live stream.
                    boolean isLive = getController().isLive();

                    switchPlayMode(!isLive);
                } else if (view == markConfigButton) {
                    String url = LinkProvider.getIotVideoMarkUrl(deviceId,deviceName,channel);
                    WindvaneRouter.launchWebActivity(IPCVideoActivity.this,url);
                } else if (view == streamTypeSwitch) {
                    // Flips streamType between 1 and 2, updates the label and restarts the live
                    // stream so the new value reaches startLive.
                    if (streamType == 1) {
                        streamType = 2;
                        streamTypeSwitch.setText(R.string.ipc_switch_streamType_high);
                    } else {
                        streamType = 1;
                        streamTypeSwitch.setText(R.string.ipc_switch_streamType_normal);
                    }
                    switchPlayMode(true);
                }
            }
        }, new View[]{backButton, editButton, typeSwitch, markConfigButton, streamTypeSwitch});
        timerShaft.setOnTimeChangeListener(new TimerShaft.OnTimeChangeListener() {
            @Override
            public void onTimeSelected(String it) {
                timeChangeSubject.onNext(it);
            }
        });
    }

    /**
     * Parses strict yyyy-MM-dd HH:mm:ss text (non-lenient, so e.g. a month of 13 is rejected); on
     * failure it logs and returns the Calendar untouched, i.e. the current time.
     */
    private Calendar parseDate(String dateTime) {
        Calendar mDotTime = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            format.setLenient(false);
            mDotTime.setTime(format.parse(dateTime));
        } catch (ParseException e) {
            XNLog.e(LOG_TAG, "详情时间格式错误");
        }
        return mDotTime;
    }


    /**
     * The day list comes from getDays, or from buildDays around dotTime when one was passed, and
     * the strip is scrolled to its last entry.
     */
    private void initDayList() {
        dayRecyclerView = findViewById(R.id.day_rcview);
        dayRecyclerView.addItemDecoration(new DayItemDecoration());
        dayRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        dayAdapter = new IpcDayAdapter();
        dayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a day resets the step offset, starts loading that day and clears the
                // drawn segments until new ones arrive.
                dayAdapter.setSelectedPosition(position);

                Calendar calendar = dayAdapter.getSelectedModel().getZoneCalendar();
                timeOffsetSteps = 0;
                loadDay(calendar);
                timerShaft.setRecords(null);
            }
        });

        dayRecyclerView.setAdapter(dayAdapter);
        List<IpcDayModel> days;
        if (dotTime == null) {
            days = this.getController().getDays();
        } else {
            days = this.getController().buildDays(dotTime);
        }
        dayAdapter.setNewData(days);
        // Guards the scroll against an empty list, where size() - 1 would be -1.
        if (days.size() > 0) {
            dayRecyclerView.scrollToPosition(days.size() - 1);
        }
    }


    /**
     * Queries the window from the given day's midnight to the earlier of midnight plus 24 h and
     * five minutes before now, then 1500 ms later either requests segments or plays directly.
     */
    private void loadDay(Calendar calendar) {
        // formatDayStart moves this Calendar itself to midnight, so the selected model's calendar
        // is changed in place.
        String stamp = this.formatDayStart(calendar);
        // Example: for today with the clock at 10:00, midnight + 24 h is later than 09:55, so the
        // end is 09:55; for an earlier day the end is the next midnight.
        String dayEnd = String.valueOf((Long.valueOf(stamp) + 1000 * 24 * 60 * 60) > (
                Calendar.getInstance().getTimeInMillis() - 1000 * 5 * 60) ? (
                Calendar.getInstance().getTimeInMillis() - 1000 * 5 * 60) : Long.valueOf(stamp) + 1000 * 24 * 60 * 60);

        // Kept for clampRecordStart when the segments for this day arrive.
        this.lastDayStart = stamp;
        this.getController().queryRecordTime(this.deviceId, stamp, dayEnd);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // 延时后：已拿到录像 key 则拉取录像时间段，否则直接按当前时间播放
                if (recordKey != null) {
                    getController().loadRecordTimes(recordKey);
                } else {
                    playAtTime(timerShaft.getCurrentTime());
                }
            }
        }, 1500);

    }

    /**
     * Configures the player and its error and state listeners; playerMonitor is assigned here, so
     * the callbacks read the field only after this method has set it.
     */
    private void initPlayer() {
        // Whether a buffering warning has been armed since the last successful play; shared by the
        // buffering and success branches below.
        AtomicBoolean warned = new AtomicBoolean(false);
        videoPlayer = findViewById(R.id.videoPlayer);
        videoPlayer.setPlayerType(111);
        playerController = new MonitorPlayerController(this);
        videoPlayer.setController(playerController);
        videoPlayer.setLooping(false);
        videoPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer player, int heyp, int errorPlayer) {
                // The controller may retry with the current streamType first; the media error is
                // reported either way, and only when no retry happens does it toast, pause and
                // report a final error. Returning true marks the error handled.
                boolean retried = getController().retryPlayback(streamType);
                playerMonitor.playerError(String.valueOf(heyp), String.valueOf(errorPlayer), "mediaError");
                if (!retried) {
                    XNToast.show("视频播放失败");
                    videoPlayer.pause();
                    playerMonitor.playerError(String.valueOf(heyp), String.valueOf(errorPlayer), "error");
                }
                return true;
            }
        });
        // Single daemon thread used only to delay the buffering warning, so it does not keep the
        // process alive.
        final ScheduledExecutorService beeper = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder().namingPattern("liveTypeWarn-1").daemon(true).build());

        playerMonitor = new PlayerMonitor(this.deviceId, this.deviceName, this.channel, this.nvrDeviceType,this.manufacturer);

        playerController.setPlayerStateChangeListener(playerState -> {
            switch (playerState) {
                case 1:
                    playerMonitor.prepareVideo(currentUrl);
                    break;
                case 2:
                    playerMonitor.startPlay(currentUrl);
                    break;
                case 3:
                    playerMonitor.playSuccess(currentUrl);
                    // A successful play cancels any pending warning without interrupting it and
                    // clears the flag, so the next buffering after this can warn again.
                    if (this.warnFuture != null) {
                        if (!this.warnFuture.isCancelled()) {
                            this.warnFuture.cancel(false);
                        }
                    }
                    warned.set(false);
                    break;
                case 4:
                    playerMonitor.pause();
                    break;
                case 5:
                    playerMonitor.startBuffering(currentUrl);
                    // Only the first buffering since the last success arms a warning; it is
                    // scheduled 6 s later and only for streamType 1 in live mode.
                    if (!warned.get()) {
                        warned.set(true);
                        if (streamType == 1 && getController().isLive()) {
                            warnFuture = beeper.schedule(new Runnable() {
                                public void run() {
                                    // Checked again, on the main thread that shows the dialog,
                                    // because quality or mode may have changed during the 6 s wait.
                                    runOnUiThread(() -> {
                                        if (streamType == 1 && getController().isLive()) {
                                            showPlayerInfo("提醒", "确定", "当前网络状况不佳，请切换清晰度后继续播放");
                                        }
                                    });
                                }
                            }, 1000 * 6, TimeUnit.MILLISECONDS);
                        }
                    }
                    break;
                case 6:
                    playerMonitor.pauseBuffering(currentUrl);
                    break;
                case 7:
                    playerMonitor.playComplete(currentUrl);
                    // Completion moves the window one step: the same timeline time is replayed
                    // with one more 5-minute step added by recordAt, e.g. 10:00 with 1 step plays
                    // from 10:05.
                    timeOffsetSteps++;
                    playAtTime(timerShaft.getCurrentTime());
                    break;
                default:
                    break;
            }
        });

    }


    /**
     * When isReplay is true this starts a live stream: it hides the timeline and day picker, shows
     * the stream-type button and calls startLive; when false it shows the timeline and loads the
     * selected day for recorded playback.
     */
    private void switchPlayMode(boolean isReplay) {
        typeSwitch.setText(isReplay ? R.string.ipc_switch_video_type_replay : R.string.ipc_switch_video_type_live);
        streamTypeSwitch.setVisibility(isReplay ? View.VISIBLE : View.GONE);
        timePickerLayout.setVisibility(isReplay ? View.GONE : View.VISIBLE);
        // The mark-config button never shows for a fixed station; otherwise only with the live
        // stream.
        if (fixedStation) {
            markConfigButton.setVisibility(View.GONE);
        } else {
            markConfigButton.setVisibility(isReplay ? View.VISIBLE : View.GONE);
        }


        playerController.setVideoType(isReplay);
        if (isReplay) {
            timerShaft.setVisibility(View.GONE);
            this.getController().reset();
            this.getController().startLive(false, streamType);

            playerMonitor.begin(true, streamType);
        } else {
            timeOffsetSteps = 0;
            timerShaft.setVisibility(View.VISIBLE);
            // Scrolls to dotTime or now; the second argument is false only when opened from
            // detail.
            timerShaft.scrollToTime(
                    dotTime == null ? Calendar.getInstance() : dotTime
                    , !fromDetail);
            // Posted to run after the scroll request on the main thread; reads the selected day
            // from dayAdapter at that point.
            timerShaft.post(new Runnable() {
                @Override
                public void run() {
                    Calendar dayCalendar = dayAdapter.getSelectedModel().getZoneCalendar();
                    loadDay(dayCalendar);
                }
            });
        }
    }

    /**
     * Turns a timeline time into a replay request for the selected day: returns early without a
     * selected day or calendar, otherwise resets the controller and asks for the window chosen by
     * recordAt or, failing that, five minutes from the chosen time.
     */
    private void playAtTime(String time) {
        IpcDayModel modelSelected = dayAdapter.getSelectedModel();
        if (modelSelected == null) {
            return;
        }

        Calendar dayCalendar = modelSelected.getZoneCalendar();
        if (dayCalendar == null) {
            return;
        }
        this.getController().reset();
        long startMs = this.getController().parseTimeMillis(dayCalendar, time);
        RecordTime recordTime = new RecordTime();

        // Without loaded segments the empty RecordTime is kept, so the step offset is not applied.
        if (recordTimes != null) {
            recordTime = recordAt(startMs);
        }
        // True when coming from live mode or on the first call; startReplay then receives false as
        // its first argument.
        boolean forceRecreatePlayer
            = getController().isLive() || firstLoad;
        // No segment matched or none were loaded: replay five minutes from the chosen time, e.g.
        // 14:30:00 gives 14:30:00 to 14:35:00.
        if (recordTime.getStartTime() == null) {
            getController().startReplay(!forceRecreatePlayer, startMs, startMs + 1000 * 5 * 60);
        } else {
            long startTime = Long.parseLong(recordTime.getStartTime());
            long endTime = Long.parseLong(recordTime.getEndTime());
            getController().startReplay(!forceRecreatePlayer, startTime, endTime);
        }

        firstLoad = false;
        playerMonitor.begin(false, streamType);

    }


    /**
     * Returns if state is already saved, since showing commits a fragment transaction that would
     * then throw; reuses a fragment found by tag and shows it only if not already added.
     */
    private void showBottomDialog() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        Fragment fragment = fm.findFragmentByTag("TAG.IPCBottomDialogFragment");
        IPCBottomDialogFragment dialogFragment = fragment instanceof IPCBottomDialogFragment ? (IPCBottomDialogFragment) fragment : null;
        if (null == dialogFragment) {
            dialogFragment = new IPCBottomDialogFragment();
            // The listener is attached only to a newly created fragment; a reused one keeps
            // whatever listener it had.
            dialogFragment.setListener(new IPCBottomDialogFragment.IPCBottomListener() {
                @Override
                public void onRename() {
                    showRenameDialog();
                }

                @Override
                public void onRemove() {
                    showRemoveDialog();
                }
            });
        }
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(fm, "TAG.IPCBottomDialogFragment");
        }
    }

    private void showRenameDialog() {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm == null || fm.isStateSaved()) {
            return;
        }

        Fragment fragment = fm.findFragmentByTag("TAG.IPCRenameDialogFragment");
        IPCRenameDialogFragment dialog = fragment instanceof IPCRenameDialogFragment ? (IPCRenameDialogFragment) fragment : null;
        if (dialog == null) {
            dialog = new IPCRenameDialogFragment();
        }
        // Set again on a reused fragment too, so a confirmed name always goes to renameIpc.
        dialog.setListener(new IPCRenameDialogFragment.IPCRenameListener() {
            @Override
            public void onNameConfirmed(String name) {
                getController().renameIpc(name);
            }
        });
        if (!dialog.isAdded()) {
            dialog.show(fm, "TAG.IPCRenameDialogFragment");
        }
    }

    private void showRemoveDialog() {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        Fragment fragment = fm.findFragmentByTag("TAG.IPCRemoveConfirmDialog");
        XNSelectAlertDialog dialog = fragment instanceof XNSelectAlertDialog ? (XNSelectAlertDialog) fragment : null;
        if (dialog == null) {
            // Built once per fragment; the right button calls removeDevice.
            dialog = XNSelectAlertDialog.Builder.createDialog().setTitle2("确定移除当前设备？").setLeftText("取消").setRightText("确定移除").setLeftColor(R.color.text_main_color).setRightColor(R.color.app_action_color).setClickBackCanDismiss(true).setClickOutSideCanDismiss(true).build();
            dialog.setSelectListener(new XNSelectAlertDialog.SelectListener() {
                public void onRightSelect() {
                    getController().removeDevice();

                }
            });
        }

        if (!dialog.isAdded()) {
            dialog.show(fm, "TAG.IPCRemoveConfirmDialog");
        }

    }

    /**
     * Ignores an empty URL; otherwise releases the old player before setUp, records the URL for
     * monitoring and starts only when play is true.
     */
    @Override
    public void showTip(String url, boolean play) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        videoPlayer.release();
        videoPlayer.setUp(url, null);


        if (!currentUrl.equals(url)) {
            currentUrl = url;
        }
        playerMonitor.getUrlSuccess(url);
        if (play) {
            videoPlayer.start();
        }
    }

    @Override
    public void showLoading() {
        showXNLoadingDialog();
    }

    @Override
    public void showXNLoadingDialog() {
        if (mXNLoadingDialog == null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // Placed at the top centre, offset by half the player height; the offset is taken only
            // when the dialog is first created.
            lp.y = videoPlayer.getHeight() / 2;
            mXNLoadingDialog = new XNLoadingDialog(this, lp);
        }

        if (!mXNLoadingDialog.isShowing()) {
            mXNLoadingDialog.show();
        }
    }

    @Override
    public void hideXNLoadingDialog() {
        if (mXNLoadingDialog == null || !mXNLoadingDialog.isShowing()) {
            return;
        }

        mXNLoadingDialog.dismiss();
    }

    @Override
    public void hideLoading() {
        hideXNLoadingDialog();
    }

    /**
     * Rename result: toasts success or failure and, on success with a non-empty name, shows the
     * new name as the title.
     */
    @Override
    public void showPlayResult(boolean result, String playName) {
        XNToast.show(result ? "修改成功" : "修改失败");
        if (result && !TextUtils.isEmpty(playName)) {
            titleText.setText(playName);
        }
    }


    /**
     * Removal result: toasts and closes the screen only on success.
     */
    @Override
    public void setPlayingState(boolean isRemove) {
        XNToast.show(isRemove ? "移除成功" : "移除失败");
        if (isRemove) {
            finish();
        }
    }


    /**
     * Passes the online flag as the string "1" or "0", so an online device starts live.
     */
    public static void launch(Activity actvity, String deviceId, String deviceName, boolean isOnline) {
        Intent intent = new Intent(actvity, IPCVideoActivity.class);
        intent.putExtra(KEY_ID, deviceId);
        intent.putExtra(KEY_NAME, deviceName);
        // initView 以字符串 "1" 读取该值
        intent.putExtra(KEY_STATUS, isOnline ? "1" : "0");
        actvity.startActivity(intent);
    }

    /**
     * Only an id is sent, so no status extra exists and the screen starts in recorded playback
     * with the title left unset.
     */
    public static void launch(Activity actvity, String ipc) {
        Intent intent = new Intent(actvity, IPCVideoActivity.class);
        intent.putExtra(KEY_ID, ipc);
        actvity.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        XVideoPlayerManager.instance().pauseIfPlaying();
    }

    @Override
    public void onResume() {
        super.onResume();
        XVideoPlayerManager.instance().restartIfPaused();
    }

    /**
     * The stream stops on every stop; the shared player and the monitor are released only when
     * finishing, so returning from the background can resume in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        super.getController().stopStream();
        if (isFinishing()) {
            // release一下
            XVideoPlayerManager.instance().releasePlayer();
            playerMonitor.stop();
        }

    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen or tiny-window mode; only when there was neither does it
        // close the screen.
        if (XVideoPlayerManager.instance().exitFullScreenOrTinyWindow()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public PlayerMonitor getPlayerMonitor() {
        return playerMonitor;
    }

    /**
     * The image depends on the device type; other types keep the layout's default image, and empty
     * content keeps the default text.
     */
    @Override
    public void showPlaybackInfo(String type, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.iot_device_warn, null);
        builder.setView(dialogView);

        ImageView image = dialogView.findViewById(R.id.deviceImage);
        TextView text = dialogView.findViewById(R.id.warnText);
        TextView know = dialogView.findViewById(R.id.warnKnow);

        if ("XNB-6020".equals(type)) {
            image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_core_device_logo));
        } else if ("XNB-6019".equals(type)) {
            image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_nvr_logo));
        }

        if (!TextUtils.isEmpty(content)) {
            text.setText(content);
        }

        final AlertDialog dialog = builder.create();
        dialog.show();

        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // The passed string is stored as recordKey, which loadDay's delayed task uses to request
        // record segments.
        recordKey = errorMessage;
    }

    /**
     * Takes the current timeline time before replacing the drawn segments, then plays at it; a
     * null or empty list is stored but not drawn, and an empty list makes recordAt match nothing.
     */
    @Override
    public void showRecordTimes(ArrayList<RecordTime> recordTimes) {

        this.recordTimes = recordTimes;
        String current = timerShaft.getCurrentTime();
        if (recordTimes != null && recordTimes.size() > 0) {
            this.sortRecords(recordTimes);
            this.clampRecordStart(recordTimes);
            timerShaft.setRecords(recordTimes);
        }
        playAtTime(current);

    }

    /**
     * Shifts the time by timeOffsetSteps × 5 min, then walks the sorted segments comparing whole
     * seconds. Inside a segment it plays five minutes from that time; before a segment it jumps to
     * that segment's start and scrolls the timeline there; past every segment it returns a
     * RecordTime with no start.
     */
    private RecordTime recordAt(long startTs) {
        RecordTime recordTime = new RecordTime();
        startTs = startTs + timeOffsetSteps * 1000L * 5 * 60;
        for (int i = 0; i < recordTimes.size(); i++) {
            long count = startTs / 1000;
            // Example: 10:10 with segments 09:00-09:30 and 10:20-11:00 passes the first, which has
            // ended, then lies before the second, so the window is 10:20-10:25.
            if (count >= Long.parseLong(recordTimes.get(i).getStartTime()) / 1000 &&
                    count < Long.parseLong(recordTimes.get(i).getEndTime()) / 1000) {
                recordTime.setStartTime(String.valueOf(startTs));
                recordTime.setEndTime(String.valueOf(startTs + 1000 * 5 * 60));
                break;
            } else if (count < Long.parseLong(recordTimes.get(i).getStartTime()) / 1000) {
                recordTime.setStartTime(recordTimes.get(i).getStartTime());
                recordTime.setEndTime(String.valueOf(Long.parseLong(recordTime.getStartTime()) + 1000 * 5 * 60));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(Long.parseLong(recordTime.getStartTime())));
                this.timerShaft.scrollToExactTime(calendar);
                break;
            }
        }

        return recordTime;
    }

    /**
     * Ascending bubble sort on start time; comparing strings orders numerically only when all
     * values have the same number of digits.
     */
    private void sortRecords(List<RecordTime> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < list.size() - 1 - i; j++) {
                if (list.get(j + 1).getStartTime().compareTo(list.get(j).getStartTime()) < 0) {
                    RecordTime temp = list.get(j);
                    list.set(j, list.get(j + 1));
                    list.set(j + 1, temp);
                }
            }
        }
    }

    /**
     * Raises segment starts earlier than the loaded day's midnight to it, so a segment begun the
     * day before starts at this day's start; the loop stops before the last entry, which is never
     * adjusted.
     */
    private void clampRecordStart(List<RecordTime> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).getStartTime().compareTo(lastDayStart) < 0) {
                list.get(i).setStartTime(lastDayStart);
            }
        }

    }

    /**
     * Sets the given Calendar itself to midnight and returns that instant in epoch milliseconds as
     * a string.
     */
    private String formatDayStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return String.valueOf(calendar.getTimeInMillis());
    }


    /**
     * Reuses the dialog found by tag, so while one is added a second call shows nothing and an
     * existing dialog keeps its earlier title and message.
     */
    @Override
    public void showPlayerInfo(String title, String leftText, String message) {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        Fragment fragment = fm.findFragmentByTag("TAG.IPCNoRecord");
        XNSelectAlertDialog dialog = fragment instanceof XNSelectAlertDialog ? (XNSelectAlertDialog) fragment : null;
        if (dialog == null) {
            dialog = XNSelectAlertDialog.Builder.createDialog()
                    .setTitle2(title)
                    .setLeftText(leftText)
                    .setLeftColor(R.color.app_action_color)
                    .setContent((CharSequence) message)
                    .setContentColor(R.color.text_main_color).setClickBackCanDismiss(true).setClickOutSideCanDismiss(true).build();
            dialog.showOnlyLeftBtn();
        }

        if (!dialog.isAdded()) {
            dialog.show(fm, "TAG.IPCNoRecord");
        }

    }

    /**
     * With false, shows a no-recording reminder and pauses the player; true does nothing.
     */
    @Override
    public void setRecordingState(boolean isRecording) {
        if (!isRecording) {
            showPlayerInfo("提醒", "关闭提醒", "该段时间无录像，请检查是否配置录像计划");
            videoPlayer.pause();
        }
    }

}
