/*
 * Runs the ticket feedback screen. The user picks a category from a bottom picker that the
 * controller fills, chooses severity and urgency, attaches photos and may hold the wave view to
 * record a voice clip of up to 60 seconds. The flags waveTouching, recording and
 * recordLimitReached are shared by the touch listener, the permission callback and the recorder's
 * progress callback, so that recording starts and stops exactly once. Submitting validates the
 * form and hands it to the controller. The controller then calls back either setSubmitEnabled,
 * which closes the screen, or showTicketError, which allows a retry.
 */
package com.jaldedor.android.user.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.model.CommonPhotoListModel;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.voice.AudioRecorder;
import com.jaldedor.android.common.widget.AudioVisualizerView;
import com.jaldedor.android.common.widget.PhotoSelectView;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.gallery.PictureSelectorModel;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.ui.widget.waveview.WaveView;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.controller.CreateTicketController;
import com.jaldedor.android.user.controller.view.ICreateTicketView;
import com.jaldedor.android.user.model.TicketCategoryModel;
import com.jaldedor.android.user.widget.MultiRadioButtonLayout;
import com.jaldedor.android.user.widget.dialog.BottomPickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈页
 * 包含：分类选择、程度选择、图片上传、语音录制、提交
 */
@CreateController(value = CreateTicketController.class)
@PageMeta(desc = "创建工单页")
@Route(path = "/user/createTicket")
public class CreateTicketActivity extends AbstractMvpActivity<ICreateTicketView, CreateTicketController>
        implements View.OnClickListener, ICreateTicketView {

    /**
     * Serves both as the auto-stop limit in onRecordProgress and as the divisor that scales the
     * clip bubble's width in adjustAudioWidth.
     */
    private static final int MAX_RECORD_SECONDS = 60;

    // Audio
    private AudioRecorder audioRecorder;
    /**
     * Holds the last kept clip, used for playback and passed to the controller on submit; it is
     * null before any clip is kept and after resetAudio.
     */
    private File audioFile;
    /**
     * Set when the progress callback has already stopped recording at the cap, so the later
     * onTouchUp does not stop it a second time; cleared on each new start.
     */
    private boolean recordLimitReached;
    /**
     * True only while the finger is down; the permission callback checks it, so a grant that
     * arrives after release does not start recording.
     */
    private boolean waveTouching;
    /**
     * True between startRecording and stopRecording; onDestroy reads it to stop an unfinished
     * recording.
     */
    private boolean recording;

    // Views
    private CheckBox protocolCheckBox;
    private PhotoSelectView photoUploadView;
    private MultiRadioButtonLayout severityLayout;
    private MultiRadioButtonLayout urgencyLayout;
    private LinearLayout audioVoiceLayout;
    private LinearLayout audioContainerLayout;
    private TextView audioDurationText;
    private TextView voiceHintText;
    private WaveView waveView;
    private AudioVisualizerView recordVisualView;
    private FrameLayout recordVisualLayout;
    private TextView recordDurationText;
    private BottomPickerDialog categoryPicker;
    /**
     * Stays null until a picker item is chosen, and submitTicket refuses to proceed while it is
     * null.
     */
    private TicketCategoryModel selectedCategory;
    private TextView problemCategoryText;

    /**
     * Set just before handing off to the controller and cleared only in showTicketError; on
     * success the activity finishes instead, so repeat taps are blocked for the whole request.
     */
    private boolean submitting;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_create_ticket;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);

        protocolCheckBox = findViewById(R.id.create_ticket_protocol);
        photoUploadView = findViewById(R.id.photo_upload_view);
        severityLayout = findViewById(R.id.second_radio_form);
        urgencyLayout = findViewById(R.id.third_radio_form);
        voiceHintText = findViewById(R.id.voice_hint_tv);
        recordVisualLayout = findViewById(R.id.record_visual_layout);
        recordVisualView = findViewById(R.id.record_visual_view);
        recordDurationText = findViewById(R.id.record_duration_tv);
        waveView = findViewById(R.id.ticket_wave_view);
        problemCategoryText = findViewById(R.id.problem_category_tv);
        audioContainerLayout = findViewById(R.id.audio_container_layout);
        audioDurationText = findViewById(R.id.audio_duration_tv);
        audioVoiceLayout = findViewById(R.id.audio_voice_layout);
        ImageView audioClearBtn = findViewById(R.id.audio_clear_btn);

        findViewById(R.id.goc_submit_btn).setOnClickListener(this);
        findViewById(R.id.iv_left_title_back).setOnClickListener(this);
        findViewById(R.id.problem_layout).setOnClickListener(this);
        audioVoiceLayout.setOnClickListener(this);
        audioClearBtn.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText("问题反馈");

        // 初始化录音器
        initAudioRecorder();

        // 绑定程度选项
        bindRadioOptions();

        // 预填充 Intent 传入的图片
        prefillImageFromIntent();

        // 录音按钮：按下时申请麦克风权限并开始录音，抬起时结束录音
        waveView.setTouchListener(new WaveView.TouchListener() {
            @Override
            public void onTouchDown() {
                // Set before the permission request so the callback can tell whether the finger is
                // still down when it runs.
                waveTouching = true;
                PermissionRequestManager.requestNecessaryPermission(
                        CreateTicketActivity.this,
                        PermissionRequestManager.getCommonMicroPermissionConfig(),
                        new IPermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                // The permission prompt can outlast the press; if the finger was
                                // lifted meanwhile, waveTouching is false and nothing starts.
                                if (audioRecorder != null && waveTouching) {
                                    recordLimitReached = false;
                                    audioRecorder.startRecording();
                                    recording = true;
                                    recordVisualLayout.setVisibility(View.VISIBLE);
                                    recordDurationText.setText("0″");
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                XNToast.show("没有麦克风权限哦~去应用---权限 设置一下吧~");
                            }
                        });
            }

            @Override
            public void onTouchUp() {
                waveTouching = false;
                // The cap already stopped the recorder and showed the clip, so nothing is left to
                // do on release.
                if (recordLimitReached) {
                    return;
                }
                if (audioRecorder != null) {
                    long elapsed = audioRecorder.getElapsedTime();
                    // Integer division truncates, and the result is clamped to the cap: 900 ms
                    // gives 0 (rejected as too short), 59,800 ms gives 59 and 61,200 ms gives 61,
                    // clamped to 60.
                    int elapsedSeconds = (int) (elapsed / 1000);
                    int duration = elapsedSeconds < MAX_RECORD_SECONDS ? elapsedSeconds : MAX_RECORD_SECONDS;
                    recording = false;
                    File file = audioRecorder.stopRecording();
                    showRecordedAudio(file, duration);
                    recordVisualLayout.setVisibility(View.GONE);
                }
            }
        });

        // 图片上传
        photoUploadView.setIPhotoSelect(new PhotoSelectView.IPhotoSelect() {
            @Override
            public void onPhotoCancel(int position) {
                // Mode 0 means remove the photo at this position.
                showDeleteDialog(position, 0);
            }
        });
    }

    /**
     * Acts only on the confirm button: mode 0 removes the photo at index, mode 1 clears the audio
     * clip and ignores index, and any other mode does nothing.
     */
    private void showDeleteDialog(int index, int mode) {
        CommonDialogHelper.showXNMiddleAlertDialog(this, "确定删除？", null,
                "取消", "确定", 0, 0,
                false, false, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onRightSelect() {
                        if (mode == 0) {
                            photoUploadView.removeItem(index);
                        } else if (mode == 1) {
                            resetAudio();
                        }
                    }

                    @Override
                    public void onLeftSelect() {
                    }
                });
    }

    /**
     * Each layout supplies its own option list; the title and hint strings are passed in here.
     */
    private void bindRadioOptions() {
        severityLayout.bindViewContent("2. 问题影响程度", "少数几单出现或偶尔遇到的问题",
                severityLayout.getEffectList());
        urgencyLayout.bindViewContent("3. 问题紧急程度", "对解决时效无要求或者要求不高",
                urgencyLayout.getUrgencyList());
    }

    private void initAudioRecorder() {
        audioRecorder = new AudioRecorder();
        // The recorder reports a decibel level and the elapsed milliseconds for each progress
        // update.
        audioRecorder.setCallBack((decibel, elapsedMs) -> onRecordProgress(decibel, elapsedMs));
    }

    /**
     * Feeds the visualizer and shows whole seconds, e.g. 12,700 ms shows 12″, then stops the
     * recording itself once the cap is reached.
     */
    private void onRecordProgress(double decibel, long elapsedMs) {
        recordVisualView.onReceiveDecibel(decibel);
        int seconds = (int) (elapsedMs / 1000);
        recordDurationText.setText(seconds + "″");

        // The long literal keeps the comparison in long arithmetic against elapsedMs.
        if (elapsedMs >= MAX_RECORD_SECONDS * 1000L) {
            recordLimitReached = true;
            recording = false;
            File file = audioRecorder.stopRecording();
            // The duration is forced to the cap even if the elapsed time ran slightly past it.
            showRecordedAudio(file, MAX_RECORD_SECONDS);
            recordVisualLayout.setVisibility(View.GONE);
        }
    }

    private void showRecordedAudio(File file, int duration) {
        // Clips under one second are rejected with a toast, and audioFile keeps its previous
        // value.
        if (duration < 1) {
            XNToast.show("说话时间太短");
            return;
        }
        // A null file from the recorder leaves the UI unchanged.
        if (file != null) {
            audioFile = file;
            audioContainerLayout.setVisibility(View.VISIBLE);
            voiceHintText.setVisibility(View.GONE);
            waveView.setVisibility(View.GONE);
            audioDurationText.setText(duration + "″");
            adjustAudioWidth(duration);
        }
    }

    /**
     * Scales the bubble's width by duration over the cap, with a 15-second floor. Take a screen
     * width of 1080 and a 70 dp margin of 210: a 5 s clip uses 15, giving 870*15/60 = 217, and a
     * 60 s clip gives the full 870. Multiplying before dividing keeps integer precision.
     */
    private void adjustAudioWidth(int seconds) {
        int effectiveDuration = Math.max(seconds, 15);
        int maxWidth = (XNSizeUtil.getScreenWidth()
                - XNSizeUtil.getFitPxFromDp(70.0F)) * effectiveDuration / MAX_RECORD_SECONDS;
        ViewGroup.LayoutParams params = audioVoiceLayout.getLayoutParams();
        params.width = maxWidth;
        audioVoiceLayout.setLayoutParams(params);
    }

    /**
     * Runs on the first tap of the category row; the list arrives later through
     * showTicketCategories.
     */
    private void initCategoryPicker() {
        categoryPicker = new BottomPickerDialog();
        categoryPicker.setPickerListener(item -> setSelectedCategory(item));
        getController().loadTicketTypes();
    }

    /**
     * Also switches the text from its hint colour to the main text colour to mark a real choice.
     */
    private void setSelectedCategory(TicketCategoryModel item) {
        selectedCategory = item;
        problemCategoryText.setText(item.getStcName());
        problemCategoryText.setTextColor(
                ContextCompat.getColor(this, R.color.text_main_color));
    }

    /**
     * The "imagePath" extra is optional; if it is missing or empty, nothing is inserted.
     */
    private void prefillImageFromIntent() {
        Intent intent = getIntent();
        String imagePath = intent.getStringExtra("imagePath");
        if (!TextUtils.isEmpty(imagePath)) {
            photoUploadView.insertOnePicIntoAdapter(
                    photoUploadView.getCustomerModel(imagePath, 0, true));
        }
    }

    /**
     * categoryPicker is created in initCategoryPicker before the controller is asked for types, so
     * it is non-null here.
     */
    @Override
    public void showTicketCategories(List<TicketCategoryModel> categories) {
        categoryPicker.setDataList(categories);
    }

    /**
     * Treats every call as success whatever the value of result: it hides the loading dialog,
     * shows a toast and closes the screen.
     */
    @Override
    public void setSubmitEnabled(boolean result) {
        hideXNLoadingDialog();
        XNToast.show("提交成功");
        finish();
    }

    @Override
    public void showTicketError(String msg) {
        // Posted to the UI thread so the controller may call it from any thread; clearing
        // submitting lets the user retry.
        runOnUiThread(() -> {
            submitting = false;
            hideXNLoadingDialog();
            XNToast.show(msg);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; canceled picks are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 7) {
                // For request 7 the captured file is held by the photo view. A compressed copy's
                // path is inserted, and the gallery is notified about the original file.
                File takePhotoFile = photoUploadView.getTakePhotoFile();
                if (takePhotoFile != null) {
                    String roateImage = PhotoUtils.compressCameraTakeImage(
                            takePhotoFile.getAbsolutePath(), true);
                    PhotoUtils.notifyGalleryRefresh(this, takePhotoFile);
                    photoUploadView.insertOnePicIntoAdapter(
                            new CommonPhotoListModel(roateImage, 0, true));
                }
            } else if (requestCode == 6) {
                // For request 6 the picked items arrive as a parcelable list under "pictures", and
                // each path is wrapped into a photo model and inserted in one batch.
                ArrayList<PictureSelectorModel> selectList = data.getParcelableArrayListExtra("pictures");
                if (selectList != null) {
                    List<CommonPhotoListModel> dataList = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        dataList.add(new CommonPhotoListModel(selectList.get(i).path, 0, true));
                    }
                    photoUploadView.insertMorePicIntoAdapter(dataList);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation first; the real back action runs only on the confirm
        // button. The title back arrow also routes here.
        CommonDialogHelper.showXNMiddleAlertDialog(this, "确定退出？",
                "退出后已填写的信息将不被保存", "取消", "确定", 0, 0,
                false, false, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onRightSelect() {
                        CreateTicketActivity.super.onBackPressed();
                    }

                    @Override
                    public void onLeftSelect() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_title_back) {
            onBackPressed();
        } else if (id == R.id.audio_voice_layout) {
            // The bubble is visible only after showRecordedAudio has stored a clip.
            audioRecorder.startPlayback(audioFile);
        } else if (id == R.id.audio_clear_btn) {
            // The index argument is unused in audio mode.
            showDeleteDialog(0, 1);
        } else if (id == R.id.problem_layout) {
            if (categoryPicker == null) {
                initCategoryPicker();
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The isAdded check stops rapid taps from adding the same dialog fragment twice.
            // commitAllowingStateLoss lets the commit go through after state is saved, and any
            // failure is swallowed, so the tap simply does nothing.
            if (!categoryPicker.isAdded()) {
                try {
                    ft.add(categoryPicker, "problem");
                    ft.commitAllowingStateLoss();
                } catch (Throwable t) {
                    // 添加弹窗失败时忽略
                }
            }
        } else if (id == R.id.goc_submit_btn) {
            // Blocks a second submission while the first is still in flight.
            if (submitting) {
                XNToast.show("工单创建中，请勿重复点击");
                return;
            }
            submitTicket();
        }
    }

    /**
     * Stops any playback and brings back the hint and wave view so a new clip can be recorded.
     */
    private void resetAudio() {
        audioFile = null;
        audioRecorder.stopPlayback();
        audioContainerLayout.setVisibility(View.GONE);
        voiceHintText.setVisibility(View.VISIBLE);
        waveView.setVisibility(View.VISIBLE);
    }

    /**
     * Checks run in a fixed order: agreement checkbox, category, severity, urgency, then at least
     * one photo. The first failure shows a toast and returns before submitting is set, so a failed
     * check never blocks a retry. Audio is optional and may be null.
     */
    private void submitTicket() {
        // 校验协议
        if (!protocolCheckBox.isChecked()) {
            XNToast.show("请同意授权使用手机号");
            return;
        }

        CreateTicketController.TicketSubmitParams params = new CreateTicketController.TicketSubmitParams();

        // 校验问题类型
        if (selectedCategory == null) {
            XNToast.show(getResources().getString(R.string.text_please_select_problem_category));
            return;
        }
        params.setStcId(selectedCategory.getStcId());
        // The category name doubles as the ticket description.
        params.setDescription(selectedCategory.getStcName());

        // 校验影响程度
        MultiRadioButtonLayout.AffectDegree degree = severityLayout.getSelectRadioButtonInfo();
        if (degree == null) {
            XNToast.show(getResources().getString(R.string.text_please_select_severity));
            return;
        }
        params.setSeverity(degree.value);

        // 校验紧急程度
        MultiRadioButtonLayout.AffectDegree urgency = urgencyLayout.getSelectRadioButtonInfo();
        if (urgency == null) {
            XNToast.show(getResources().getString(R.string.text_please_select_urgency));
            return;
        }
        params.setUrgency(urgency.value);

        // 校验图片
        if (photoUploadView.getEffectiveData().size() == 0) {
            XNToast.show(getResources().getString(R.string.text_please_upload_problem_pic));
            return;
        }

        // 提交
        submitting = true;
        showXNLoadingDialog();
        // The controller receives the validated params, the current photo list and the optional
        // audio file, and reports back through the view callbacks.
        getController().uploadPhotosAndSubmit(params, photoUploadView.getEffectiveData(), audioFile);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback, and any recording still running, so the recorder does not keep going
        // after the screen is gone.
        if (audioRecorder != null) {
            audioRecorder.stopPlayback();
            if (recording) {
                recording = false;
                audioRecorder.stopRecording();
            }
        }
    }
}
