/*
 * Builds the app-information section of a profile page from one inflated layout: rows that open
 * web pages or activities, a toggle that switches between two home types, and a shake-helper
 * toggle. Construction inflates the layout, reads the shake state from GocService, sets row
 * visibility and backgrounds, then wires the click handlers. Changes to the home toggle write the
 * home type through HomeTypeChangeManager and then announce it, either at once or when the tips
 * dialog closes. The host can later call handleHomeChangeButtonShow, updateShakeEnable and
 * showCooperatePostmanView to resync the state it owns.
 */
package com.jaldedor.android.user.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.manager.HomeTypeChangeManager;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.GocService;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.activity.SystemAuthorityApplyActivity;
import com.jaldedor.android.user.activity.VersionCodeActivity;
import com.jaldedor.android.user.util.UserConstantUtils;
import com.jaldedor.android.user.widget.dialog.HomeChangeTipsDialog;

public class ProfileAppInfoView extends LinearLayout {

    private RelativeLayout mCooperatePostmanLayout;
    private RelativeLayout mProtocolLayout;
    private RelativeLayout mSystemAuthorityApplyLayout;
    private RelativeLayout mUserInfoProtectLaw;
    private RelativeLayout mVersionLayout;
    private RelativeLayout mHomeChangeLayout;
    private ToggleButton mHomeToggle;

    private RelativeLayout mRlShakeLayout;
    private ToggleButton mShakeHelperToggle;
    /**
     * Local mirror of the shake setting. Each tap on the shake toggle flips it and writes it to
     * GocService, and updateShakeEnable overwrites it.
     */
    private boolean isShakeEnabled;

    /**
     * Created on the first switch to home type 2 and reused afterwards, so its dismiss listener is
     * attached only once.
     */
    private HomeChangeTipsDialog homeChangeTipsDialog;

    public ProfileAppInfoView(Context context) {
        this(context, null);
    }

    public ProfileAppInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per instance.
     */
    public ProfileAppInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the returned view is this layout itself, so later lookups through
        // view and through this search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_app_info, this, true);
        mCooperatePostmanLayout = view.findViewById(R.id.rl_cooperate_postman_layout);
        mProtocolLayout = view.findViewById(R.id.rl_server_protocol_layout);
        mSystemAuthorityApplyLayout = view.findViewById(R.id.system_authority_apply);
        mUserInfoProtectLaw = view.findViewById(R.id.user_protect_law);
        mVersionLayout = view.findViewById(R.id.version_info_layout);
        final TextView versionTextView = view.findViewById(R.id.tv_version);
        versionTextView.setText(String.format("版本信息(V %s)",
                XNLogin.Config.appVersion));
        mHomeChangeLayout = view.findViewById(R.id.home_change_layout);
        mHomeToggle = (ToggleButton) findViewById(R.id.home_toggle);
        // Registered before handleHomeChangeButtonShow calls setChecked, so that programmatic
        // check also fires this listener when it changes the state. The isNewHomeType guard keeps
        // it from setting type 2 again or opening the dialog.
        mHomeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                ViewClickCounter.click("我的", "切换首页");
                // Turning on sets type 2 only when the manager does not already report the new
                // home type, and the change is announced when the dialog is dismissed. Turning off
                // sets type 1 and announces it immediately.
                if (isOpen) {
                    if (!HomeTypeChangeManager.getInstance().isNewHomeType()) {
                        HomeTypeChangeManager.getInstance().setHomeType(2);
                        showChangeTipsDialog();
                    }
                } else {
                    HomeTypeChangeManager.getInstance().setHomeType(1);
                    HomeTypeChangeManager.getInstance().notifyHomeTypeChanged("business");
                }
            }
        });
        mRlShakeLayout = (RelativeLayout) findViewById(R.id.ll_shake_helper_switch_layout);
        mShakeHelperToggle = (ToggleButton) findViewById(R.id.shake_helper_toggle);
        // The shake toggle starts from the value GocService reports, not from the layout's
        // default.
        isShakeEnabled = GocService.isShakeEnabled();
        mShakeHelperToggle.setChecked(isShakeEnabled);
        handleHomeChangeButtonShow();
        initListener();
    }

    /**
     * The home-switch row shows only when the config switch is on, isMatch is false and no site
     * code is bound. In that case the toggle is synced to isNewHomeType. Example: config on,
     * isMatch false, site code bound gives a hidden row and a rounded shake-row background. When
     * the row is visible, the shake row gets a plain white background instead.
     */
    public void handleHomeChangeButtonShow() {
        boolean isShow = OrangeConfigHelper.isAppHomeChangeSwitchShow() && !XNUser.getInstance().isMatch();
        if (isShow) {
            if (XNUser.getInstance().isBoundSiteCode()) {
                mHomeChangeLayout.setVisibility(GONE);
                updateRlShakeBackGround(true);
            } else {
                mHomeChangeLayout.setVisibility(VISIBLE);
                mHomeToggle.setChecked(HomeTypeChangeManager.getInstance().isNewHomeType());
                updateRlShakeBackGround(false);
            }
        } else {
            mHomeChangeLayout.setVisibility(GONE);
            updateRlShakeBackGround(true);
        }
    }

    /**
     * Returns early if the shake row was not found in the layout.
     */
    private void updateRlShakeBackGround(boolean isCorner) {
        if (mRlShakeLayout == null) {
            return;
        }
        if (isCorner) {
            mRlShakeLayout.setBackground(
                    getContext().getResources().getDrawable(R.drawable.shape_top_10_radius));
        } else {
            mRlShakeLayout.setBackground(
                    getContext().getResources().getDrawable(R.color.white));

        }
    }

    private void showChangeTipsDialog() {
        if (homeChangeTipsDialog == null) {
            homeChangeTipsDialog = new HomeChangeTipsDialog(getContext());
            homeChangeTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    HomeTypeChangeManager.getInstance().notifyHomeTypeChanged("business");
                }
            });
        }
        homeChangeTipsDialog.show();
    }

    private void initListener() {
        // One handler serves all six views passed after the lambda and dispatches on view id. An
        // id that matches no branch does nothing.
        RxViewUtil.setOnClickListener(view -> {
            final int id = view.getId();
            if (id == R.id.rl_cooperate_postman_layout) {
                ViewClickCounter.click("我的", "合作快递员");
                final String cooperatePostmanUrl = UserConstantUtils.getCooperatePostmanUrl();
                WindvaneRouter.launchWebActivity(getContext(), cooperatePostmanUrl);
            } else if (id == R.id.rl_server_protocol_layout) {
                ViewClickCounter.click("我的", "隐私协议");
                // The protocol and protection-law screens open only when the context is an
                // Activity. Otherwise the tap is only counted.
                if (getContext() instanceof Activity){
                    UserRouter.launchBusinessSettingActivity((Activity) getContext(),true);
                }
            } else if (id == R.id.system_authority_apply) {
                ViewClickCounter.click("我的", "权限设置");
                Intent intent = new Intent(getContext(), SystemAuthorityApplyActivity.class);
                getContext().startActivity(intent);
            } else if (id == R.id.user_protect_law) {
                ViewClickCounter.click("我的", "用户信息收集");
                if (getContext() instanceof Activity){
                    UserRouter.launchProtectLawActivity((Activity) getContext());
                }
            } else if (id == R.id.version_info_layout) {
                ViewClickCounter.click("我的", "版本更新");
                getContext().startActivity(new Intent(getContext(), VersionCodeActivity.class));
            } else if (id == R.id.shake_helper_toggle) {
                ViewClickCounter.click("我的", "摇一摇");
                isShakeEnabled = !isShakeEnabled;
                mShakeHelperToggle.setChecked(isShakeEnabled);
                GocService.setShakeEnabled(isShakeEnabled);
            }
        }, mCooperatePostmanLayout, mProtocolLayout, mSystemAuthorityApplyLayout, mUserInfoProtectLaw, mVersionLayout, mShakeHelperToggle);
    }

    /**
     * Syncs the field and the toggle from the host without writing to GocService.
     */
    public void updateShakeEnable(boolean open) {
        isShakeEnabled = open;
        mShakeHelperToggle.setChecked(open);
    }


    /**
     * 根据权限判断哪些权限可以查看合伙人入口哪些不可以
     */
    public void showCooperatePostmanView(boolean isShow) {
        // The partner row shows only when isShow is true and the user is a station boss or
        // manager, and then the protocol row gets a white background. Hiding the partner row
        // leaves the protocol row's background as it was.
        if (isShow) {
            boolean isShowBusinessView = XNUser.getInstance().isStationBoss() || XNUser.getInstance().isStationManager();
            if (isShowBusinessView){
                ViewUtils.showHideView(mCooperatePostmanLayout, true);
                mProtocolLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }else {
                ViewUtils.showHideView(mCooperatePostmanLayout, false);
            }
        } else {
            ViewUtils.showHideView(mCooperatePostmanLayout, false);
        }
    }

}
