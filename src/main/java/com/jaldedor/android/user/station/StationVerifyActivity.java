/*
 * Activity that shows a station's approval status and routes the user onward to the main screen,
 * web pages, site selection, a phone call or logout. onCreateProcess hands the station model from
 * the intent to the controller, and the controller reports back through showStationInfo,
 * showApproveInfo, showFinished and showDefault. showStationInfo stores the changeType and isType2
 * flags that showApproveInfo later reads, so the station info must arrive first for those checks
 * to see real values. onResume asks the controller for fresh approval info unless the activity is
 * coming back from site selection. The back key either leaves a type-change flow or needs a second
 * press within two seconds to kill the app.
 */
package com.jaldedor.android.user.station;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.HtmlTagHandler;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.model.ApproveInfoModel;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.station.StationType;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.BgArcGradientView;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;
import com.jaldedor.android.ui.widget.spantext.Slice;
import com.jaldedor.android.ui.widget.spantext.SpannableTextView;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.controller.StationVerifyController;
import com.jaldedor.android.user.controller.view.IStationVerifyView;
import com.jaldedor.android.user.util.SiteUtils;
import com.jaldedor.android.user.util.UserSharePerfUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@CreateController(StationVerifyController.class)
@PageMeta(desc = "站点审核状态页")
@Route(path = "/user/stationVerify")
public class StationVerifyActivity extends AbstractMvpActivity<IStationVerifyView, StationVerifyController> implements
        IStationVerifyView {

    public VerifyCardView verifyCardView;
    public LinearLayout appEntranceLayout;
    public ConstraintLayout serviceLayout;
    public TextView kojiNameText;
    public CheckBox protocolCheckBox;
    public LinearLayout checkboxLayout;

    public LinearLayout topLayout;
    public TextView siteNameText;
    private TextView finishButton;
    public TextView accountSwitchText;
    public TextView protocolText;
    public SpannableTextView promptText;
    private TextView cancelApplyButton;

    private CommonBottomDialog logoutDialog;
    /**
     * Set from SiteUtils.isType2 in showStationInfo; showApproveInfo uses it to decide whether to
     * show the finish button.
     */
    private boolean isType2 = false;
    /**
     * Starts true so the first onResume loads approval info; onActivityResult clears it so a fresh
     * site pick is not followed by a redundant refresh, and showApproveInfo sets it again.
     */
    private AtomicBoolean refreshOnResume = new AtomicBoolean(true);

    /**
     * Volatile because it is set on the main thread by a back press and cleared by the delayed Rx
     * callback that is delivered on the main thread.
     */
    private volatile boolean exitPending;
    private Disposable exitDisposable;
    /**
     * Copied from the station model in showStationInfo; while true, back and finish leave the page
     * instead of arming the double-press exit, and a cancelled change closes the page.
     */
    private boolean changeType;
    /**
     * Read once from the intent; when true, leaving the page only finishes this activity with a
     * bottom exit animation instead of opening the main screen.
     */
    private boolean changeLevel;

    @Override
    public int getLayoutResource() {
        return R.layout.user_activity_station_verify;
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        // The splash broadcast goes out before the station is loaded, so any receiver can close
        // the splash as soon as this page starts.
        super.onCreateProcess(savedInstanceState);
        sendFinishSplashBroadcast();
        Intent intent = getIntent();
        Parcelable infoModel = intent.getParcelableExtra("key_station_info_model");
        changeLevel = intent.getBooleanExtra("key_station_verify_change_level", false);
        // A missing extra, or one of another Parcelable type, still reaches the controller as
        // null, so the controller always gets exactly one updateStation call here.
        if (infoModel instanceof StationInfoModel) {
            getController().updateStation((StationInfoModel) infoModel);
        }else {
            getController().updateStation(null);
        }
    }

    @Override
    public void initView() {
        XNStatusBarUtils.immerseStatusBar(this);
        BgArcGradientView bgArcGradientView = findViewById(R.id.top_gradient_view);
        // Gradient height is five BgArcGradientView units.
        bgArcGradientView.setGradientHeight(BgArcGradientView.UNIT_HEIGHT * 5);

        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        siteNameText = (TextView) findViewById(R.id.tv_site);
        finishButton = findViewById(R.id.tv_account_finish_btn);
        cancelApplyButton = (TextView) findViewById(R.id.cancel_apply_btn);
        accountSwitchText = (TextView) findViewById(R.id.tv_account_switch);
        verifyCardView = (VerifyCardView) findViewById(R.id.verify_card_view);
        checkboxLayout = (LinearLayout) findViewById(R.id.ll_checkbox);
        protocolCheckBox = (CheckBox) findViewById(R.id.check_protocol);
        protocolText = (TextView) findViewById(R.id.tv_check_protocol);
        kojiNameText = (TextView) findViewById(R.id.tv_koji_name);
        appEntranceLayout = (LinearLayout) findViewById(R.id.app_entrance_layout);
        serviceLayout = (ConstraintLayout) findViewById(R.id.service_layout);
        promptText = (SpannableTextView) findViewById(R.id.tv_prompt);
        // Must run after topLayout is bound, because it rewrites that view's layout params.
        adjustTopMargin();
        setupProtocolText();
        verifyCardView.setVerifyCardListener(new VerifyCardView.VerifyCardListener() {
            @Override
            public void onApproveResult(boolean passed) {
                // The protocol checkbox row is visible only when the card reports a passed
                // approval, which isProtocolChecked relies on.
                ViewUtils.showHideView(checkboxLayout, passed);
            }

            @Override
            public void onFirstApplyClick(String url) {
                WindvaneRouter.launchWebActivity(StationVerifyActivity.this, url);
            }

            @Override
            public void onWalletClick(String url) {
                WindvaneRouter.launchWebActivity(StationVerifyActivity.this, url);
            }

            @Override
            public void onSecondApplyClick(String url) {
                WindvaneRouter.launchWebActivity(StationVerifyActivity.this, url);
            }

            @Override
            public void onStep4Click(boolean agree) {
                // Agreeing needs the visible, ticked checkbox; the controller records the privacy
                // agreement before the page closes, while declining skips both the check and the
                // record.
                if (agree) {
                    if (isProtocolAccepted(StationVerifyActivity.this)) {
                        // 跳转到主页
                        ((StationVerifyController) controllerOf(StationVerifyActivity.this)).agreeStationPrivacy();
                        finishToMain(StationVerifyActivity.this);
                    }else {
                        XNToast.show(getResources().getString(R.string.user_station_verify_read_agree_protocol));
                    }
                }else {
                    // 跳转到主页
                    finishToMain(StationVerifyActivity.this);
                }
            }
        });
        // One click handler serves all six views; onViewClicked tells them apart by identity.
        RxViewUtil.setOnClickListener(this::onViewClicked, appEntranceLayout, topLayout, serviceLayout, accountSwitchText,
                finishButton, cancelApplyButton);
    }

    private void onViewClicked(View view) {
        if (view == appEntranceLayout) {
            Pop.showQuietly(view);
            gotoMainAndFinish();
        } else if (view == topLayout) {
            // The request code 3 and the current node code are handed to the site selector.
            AppRouter.launchSiteSelectActivity(this, 3, getController().getNodeCode());
        } else if (view == serviceLayout) {
            SystemUtil.callPhone(this.getApplicationContext(), getController().getKojiPhone());
        } else if (view == accountSwitchText) {
            Pop.showQuietly(view);
            showLogoutDialog();
        }else if (view == finishButton) {
            Pop.showQuietly(view);
            finishOrGoMain();
        }else if (view == cancelApplyButton) {
            OperateDialogHelper.showSelectAlertDialog(this, "撤销站点类型变更？", "撤销后，已提交的信息将不被保留",
                    "取消", "确定撤销", 0, R.color.dialog_alert_error_bg,
                    true, true, () -> cancelStationChange());
        }
    }

    private void cancelStationChange() {
        getController().cancelStationChange((Activity) this);
    }

    private void sendFinishSplashBroadcast() {
        Intent intent = new Intent("com.jaldedor.android.finishsplash");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void adjustTopMargin() {
        if (XNStatusBarUtils.couldImmerseStatusBar()) {
            int statusBarHeight = XNStatusBarUtils.getStatusBarHeight(this);
            // The cast assumes topLayout sits directly inside a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topLayout.getLayoutParams();
            // Top margin is status bar height plus the px value for 8dp; for example a 72px status
            // bar and a helper result of 24px give a 96px margin. Nothing changes when the status
            // bar cannot be immersed.
            layoutParams.setMargins(0, statusBarHeight + XNSizeUtil.getFitPxFromDp(8), 0, 0);
            topLayout.setLayoutParams(layoutParams);
        }
    }

    private void setupProtocolText() {
        HtmlTagHandler htmlTagHandler = new HtmlTagHandler();
        htmlTagHandler.setLinkColor(this.getResources().getColor(R.color.app_action_color));
        htmlTagHandler.setUnderline(false);
        // Every tag click opens the same agreement web page and logs a click event, whatever the
        // tag name.
        htmlTagHandler.setTagsSpanClickListener(new HtmlTagHandler.TagsSpanClickListener() {
            @Override
            public void onTagClick(String tagName, View view) {
                WindvaneRouter.launchWebActivity(StationVerifyActivity.this, "https://render.alipay.com/p/c/17y40c9cbja8");
                ViewClickCounter.click("站点审核状态页", "协议查看点击");
            }
        });

        String str = "我已知晓并同意<privacy_policy_notice>《示例公共服务站站点合作协议》</privacy_policy_notice>";

        // Parsing failures are swallowed, leaving the protocol text at its layout default.
        try {
            Spanned spanned = Html.fromHtml(str, null, htmlTagHandler);

            protocolText.setText(spanned);
            // Without LinkMovementMethod the clickable spans produced by the tag handler would not
            // receive touches.
            protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        }catch (Exception e) {
        }
    }

    // true only when the protocol checkbox is shown and checked
    private boolean isProtocolChecked() {
        // Guards the case where initView has not bound the views yet.
        if (checkboxLayout == null) {
            return false;
        }
        return checkboxLayout.getVisibility() == View.VISIBLE && protocolCheckBox.isChecked();
    }

    private void gotoMainAndFinish() {
        // The first-verification flag is stored per node code, so an empty code skips saving it
        // but still opens the main screen.
        if (!TextUtils.isEmpty(getController().getNodeCode())) {
            UserSharePerfUtil.setStationFirstVerifyDone(getController().getNodeCode(), true);
        }
        AppRouter.launchMainActivity(this);
        finish();
    }

    @Override
    public void showApproveInfo(ApproveInfoModel infoModel) {
        // Re-enables the onResume refresh even when the model is null.
        refreshOnResume.set(true);
        if (infoModel == null) {
            return;
        }
        String approveStatus = infoModel.getApproveStatus();
        boolean isApproved = false;
        // Status is compared numerically against 9, so "9" and "12" count as approved while "8"
        // does not. An empty or null status stays unapproved.
        if (!TextUtils.isEmpty(approveStatus) && Integer.parseInt(approveStatus) >= Integer.parseInt("9")) {
            isApproved = true;
        }

        // The revoke button is hidden first and shown again only for an unapproved type change, so
        // a repeated call cannot leave it showing by mistake.
        cancelApplyButton.setVisibility(View.GONE);
        if (changeType) {
            // A cancelled type change closes the page right away, before any card or layout
            // updates.
            if (infoModel.isCancel()) {
                finishOrGoMain();
                return;
            }
            if (!isApproved) {
                cancelApplyButton.setVisibility(View.VISIBLE);
            }
        }

        // This branch only shows the finish button; it never hides it, so visibility set by
        // showStationInfo stays when the condition fails.
        if (isType2 && isApproved && !"99".equals(infoModel.getApproveStatus())) {
            ViewUtils.showHideView(finishButton, true);
            ViewUtils.showHideView(accountSwitchText, false);
        }

        appEntranceLayout.setVisibility(View.GONE);
        serviceLayout.setVisibility(View.VISIBLE);
        verifyCardView.setVisibility(View.VISIBLE);
        // The null checks keep this from failing if called before initView; the other views above
        // are used without them.
        if (kojiNameText != null) {
            String kojiName = getController().getKojiName();
            if (!TextUtils.isEmpty(kojiName)) {
                kojiNameText.setText(kojiName);
            }
        }
        if (verifyCardView != null) {
            verifyCardView.setApproveInfo(infoModel);
        }
    }

    @Override
    public void showStationInfo(StationInfoModel infoModel) {
        if (infoModel == null) {
            return;
        }

        String nodeName = infoModel.getNodeName();
        // The station is saved to the user singleton on every call.
        XNUser.getInstance().saveStationInfo(infoModel, true);

        // The card is told the station type before any approval info reaches it.
        verifyCardView.setStationType(StationType.fetch(infoModel.getLevel()));
        changeType = infoModel.isChangeType();
        isType2 = SiteUtils.isType2(infoModel);
        boolean isChargedNotPassed = SiteUtils.isType2AndChargedNotPassed(infoModel);
        // A type change or a charged-but-unpassed type-2 station shows the finish button in place
        // of the account switch link; otherwise the reverse.
        if (changeType || isChargedNotPassed) {
            ViewUtils.showHideView(finishButton, true);
            ViewUtils.showHideView(accountSwitchText, false);
        }else {
            ViewUtils.showHideView(finishButton, false);
            ViewUtils.showHideView(accountSwitchText, true);
        }

        // The site name and prompt are only updated for a non-empty node name; an empty name
        // leaves both as they were.
        if (!TextUtils.isEmpty(nodeName)) {
            siteNameText.setText(nodeName);

            // Slices accumulate, so they are cleared first to avoid a doubled prompt on repeated
            // calls.
            promptText.clearSlices();
            promptText.setVisibility(View.VISIBLE);
            StationType type = StationType.fetch(infoModel.getLevel());
            if (type == StationType.TYPE_1) {
                promptText.addSlice(new Slice.Builder("您的站点").textColor(Color.parseColor("#ccffffff")).build());
                promptText.addSlice(new Slice.Builder(nodeName).textColor(Color.parseColor("#ffffff")).style(Typeface.BOLD).build());
                promptText.addSlice(new Slice.Builder("已创建，快快开启完整功能吧：")
                        .textColor(Color.parseColor("#ccffffff")).build());
            }else {
                promptText.addSlice(new Slice.Builder("您的站点").textColor(Color.parseColor("#ccffffff")).build());
                promptText.addSlice(new Slice.Builder(nodeName).textColor(Color.parseColor("#ffffff")).style(Typeface.BOLD).build());
                String approveStatus = infoModel.getApproveStatus();
                String secondApproveStatus = infoModel.getSecondApproveStatus();
                // TYPE_2 stations check approveStatus against "99"; other non-TYPE_1 stations
                // check secondApproveStatus against "19". A match gives the same suffix TYPE_1
                // uses, any other value asks the user to finish verification.
                if (type == StationType.TYPE_2 ? TextUtils.equals("99", approveStatus): TextUtils.equals("19", secondApproveStatus)) {
                    promptText.addSlice(new Slice.Builder("已创建，快快开启完整功能吧：")
                            .textColor(Color.parseColor("#ccffffff")).build());
                }else {
                    promptText.addSlice(new Slice.Builder("已创建。完成以下认证，即可开启系统功能：")
                            .textColor(Color.parseColor("#ccffffff")).build());
                }
            }

            // Slices only appear after display is called.
            promptText.display();
        }
    }

    @Override
    public void showFinished(boolean showTitle) {
        // Only the title is conditional; the entrance is shown and the card, service row and
        // checkbox are hidden in every case.
        if (showTitle) {
            siteNameText.setText("暂无机构");
            promptText.setVisibility(View.INVISIBLE);
        }
        appEntranceLayout.setVisibility(View.VISIBLE);
        serviceLayout.setVisibility(View.GONE);
        verifyCardView.setVisibility(View.GONE);
        checkboxLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDefault() {
        // The empty state is applied after 500 ms; any views shown later in that window are hidden
        // again when it runs.
        topLayout.postDelayed(() -> showEmptyState(), 500);
    }

    /**
     * Unlike showFinished, this hides the app entrance too, so no action besides the header
     * remains.
     */
    private void showEmptyState() {
        appEntranceLayout.setVisibility(View.GONE);
        serviceLayout.setVisibility(View.GONE);
        verifyCardView.setVisibility(View.GONE);
        checkboxLayout.setVisibility(View.GONE);
        siteNameText.setText("暂无机构");
        promptText.setVisibility(View.INVISIBLE);
    }

    private void showLogoutDialog() {
        FragmentManager fm = getSupportFragmentManager();
        // A dialog already held by the fragment manager under this tag is reused instead of being
        // created again.
        Fragment fragment = fm.findFragmentByTag("StationVerifyActivity.CommonBottomDialog");
        if (fragment instanceof CommonBottomDialog) {
            logoutDialog = (CommonBottomDialog) fragment;
        }
        if (logoutDialog == null) {
            logoutDialog = new CommonBottomDialog.Builder()
                    .setShowCancel(true)
                    .setContent("将退出当前账号")
                    .setShowTitle(false)
                    .build();
        }
        logoutDialog.show(fm, "StationVerifyActivity.CommonBottomDialog");
        // The listener is attached on every call, so a dialog recovered by tag also confirms
        // through this instance; confirming logs out and cancelling does nothing.
        logoutDialog.setListener(new CommonBottomDialog.CommonBottomDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                XNLogin.logout();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 4097 with result data counts; the result code is not checked. The returned
        // model goes straight to updateStation, even when that extra is missing and is null.
        if (requestCode == 4097 && data != null) {
            refreshOnResume.set(false);
            StationInfoModel selectModel = data.getParcelableExtra("main_station_select_item_model");
            getController().updateStation(selectModel);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            // Consuming the back key here stops the default finish from running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // a second back press within 2 seconds exits the app
    private void handleBackPress() {
        // During a type change, back behaves like the finish button and never exits the app.
        if (changeType) {
            finishOrGoMain();
            return;
        }
        if (exitPending) {
            // Second press while armed: every activity in the stack is finished and the process is
            // killed.
            ActivityStack.finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            XNToast.show(R.string.exit_app_toast);
            exitPending = true;
            // Any earlier timer is disposed so only the newest press sets when the exit state
            // clears.
            if (exitDisposable != null) {
                exitDisposable.dispose();
                exitDisposable = null;
            }
            // Emits once after 2000 ms and clears the flag on the main thread, so a second press
            // more than two seconds later only shows the toast again.
            exitDisposable = Single.just(true).subscribeOn(Schedulers.io())
                    .delay(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(b -> clearExitPending(b));
        }
    }

    private void clearExitPending(Boolean b) throws Exception{
        exitPending = false;
    }

    private void finishOrGoMain() {
        if (changeLevel) {
            finish();
            // With changeLevel the page just closes back to its caller using the bottom exit
            // animation instead of opening the main screen.
            overridePendingTransition(0, R.anim.anim_activity_bottom_exit);
        } else {
            AppRouter.launchMainActivity(this);
            finish();
        }
    }

    /**
     * Static helpers let the anonymous card listener in initView reach the controller and the
     * private methods through an explicit activity reference.
     */
    public static BaseController controllerOf(StationVerifyActivity self) {
        return self.getController();
    }

    public static void finishToMain(StationVerifyActivity self) {
        self.gotoMainAndFinish();
    }

    public static boolean isProtocolAccepted(StationVerifyActivity self) {
        return self.isProtocolChecked();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pending timer is dropped only when the activity is finishing; a plain pause keeps
        // the two-second window running.
        if (isFinishing() && exitDisposable != null) {
            exitDisposable.dispose();
            exitDisposable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped once right after a site selection result, since updateStation already received
        // the new station.
        if (refreshOnResume.get()) {
            getController().refreshApproveInfo();
        }
    }
}
