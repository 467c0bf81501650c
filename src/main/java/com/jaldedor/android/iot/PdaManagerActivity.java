/*
 * Settings screen whose three toggles take their starting state from BizPrefUtils and write each
 * change straight back, with a self-check entry that opens another screen and a tappable layout
 * that reveals LemoLoginFragment over the page. initView runs in a fixed order: it looks up any
 * existing login fragment, builds the title bar, sets the toggles from preferences, and only then
 * attaches listeners, so the initial setChecked calls never reach a listener. The login fragment,
 * the title text and the window brightness change together through showLoginFragment. Both the
 * title back arrow and the system back key hide a visible login fragment before leaving the page.
 * Every method first checks its class's static $ipChange field and, when it is set, forwards the
 * call to ipc$dispatch instead of running its own body.
 */
package com.jaldedor.android.iot;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Environment;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.base.util.PermissionUtils;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.internal.PageMeta;

import java.io.File;

/**
 * PDA管理页面
 */
@PageMeta(desc = "PDA管理页面")
@Route(path = "/iot/XNPDAManager")
public class PdaManagerActivity extends BaseActivity {

    /**
     * When non-null, every method of this class returns whatever its ipc$dispatch call gives; each
     * inner listener class has its own field of the same kind.
     */
    public static transient volatile IpChange $ipChange;

    private ToggleButton pdaModeToggle;         // PDA模式开关
    private ToggleButton perfModeToggle;         // 效率模式开关
    private RelativeLayout lemoLoginLayout;     // 拉秒登录布局
    private LemoLoginFragment loginFragment;    // 拉秒登录Fragment
    private TextView titleText;                 // 标题文字
    /**
     * Window brightness is read once in initView before any change, so hiding the login fragment
     * can restore it after showLoginFragment(true) has raised it to 0.9.
     */
    private float originalBrightness;           // 原始亮度

    private RelativeLayout colorPicLayout;     //彩图模式布局
    private ToggleButton colorPicToggle;       //彩图开关

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }
        return R.layout.activity_pda_manager_layout;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // Picks up any fragment already in the container. This is null when there is none, and
        // showLoginFragment then creates the fragment lazily on first use.
        loginFragment = (LemoLoginFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        initTitleBar();
        pdaModeToggle = findViewById(R.id.toggle_pda);
        perfModeToggle = findViewById(R.id.toggle_perf_mode);
        lemoLoginLayout = findViewById(R.id.lemo_login_layout);
        originalBrightness = SystemUtil.getAppBrightness(getWindow());
        // The toggles are set before setupListeners runs, so these calls neither write back to
        // preferences nor trigger the process exit in the performance-mode listener.
        pdaModeToggle.setChecked(BizPrefUtils.isPdaModeOpened());//pda模式操作
        perfModeToggle.setChecked(BizPrefUtils.isPerfMode());//效率模式操作
        colorPicLayout = findViewById(R.id.rl_pda_color_pic_layout);
        colorPicToggle = findViewById(R.id.toggle_color_pic_pda);
        refreshColorPicView();
        setupListeners();
    }
// 刷新彩图模式开关
    private void refreshColorPicView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // Both conditions must hold. For example, with the preference true but no storage
        // permission, isColorFolderExist returns false and the row is hidden.
        if (BizPrefUtils.isMoByDataPDA() && isColorFolderExist()) {
            ViewUtils.showHideView(colorPicLayout, true);
            colorPicToggle.setChecked(BizPrefUtils.isPdaColorModeOpened());
        } else {
            ViewUtils.showHideView(colorPicLayout, false);
            // This runs before the listeners are attached, so unchecking here leaves the stored
            // color-mode preference unchanged while the row is hidden.
            colorPicToggle.setChecked(false);
        }
    }
// 有存储权限时检查外部存储中的彩图目录是否存在
    private boolean isColorFolderExist() {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("57a83ed", new Object[]{this})).booleanValue();
            }
            // Without storage permission the folder is not probed and the method reports false; no
            // permission request is made here.
            boolean permissionResult = PermissionUtils.hasPermission(this, PermissionUtils.STORAGE);
            if (permissionResult) {
                // Looks for a directory named color directly under the external storage root, i.e.
                // <root>/color.
                boolean isFolderExist = FileUtil.isFolderExist(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "color");
                XNLog.i("PdaManagerActivity", "彩图目录是否存在:" + isFolderExist);
                return isFolderExist;
            }
            return false;
        } catch (Throwable th) {
            throw th;
        }
    }

    private void setupListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        //设置PDA模式开关状态
        pdaModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile IpChange $ipChange;

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d2d88ae", new Object[]{this, buttonView, new Boolean(isChecked)});
                } else {
                    // Saves on every change, without comparing it to the stored value.
                    BizPrefUtils.setPdaModeOpened(isChecked);
                }
            }
        });
        //设置彩图模式开关状态
        colorPicToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile IpChange $ipChange;

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d2d88ae", new Object[]{this, buttonView, new Boolean(isChecked)});
                } else {
                    // Saves on every change; the row holding this toggle is visible only when
                    // refreshColorPicView found the folder.
                    BizPrefUtils.setPdaColorModeOpened(isChecked);
                }
            }
        });
        perfModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d2d88ae", new Object[]{this, buttonView, new Boolean(isChecked)});
                } else {
                    // Returns early when the new state equals the stored one, so a toggle that
                    // ends where the preferences already are neither saves nor ends the process.
                    if (isChecked == BizPrefUtils.isPerfMode()) {
                        return;
                    }
                    BizPrefUtils.setPerfMode(isChecked);
                    // Disables the PDA-mode toggle when performance mode turns on and enables it
                    // again when it turns off.
                    pdaModeToggle.setEnabled(!isChecked);
                    Toast.makeText(PdaManagerActivity.this, "效率模式切换成功，重启APP后生效", Toast.LENGTH_SHORT).show();
                    // 延迟退出进程
                    buttonView.postDelayed(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            // Ends the whole process 500 ms after the switch, which gives the
                            // toast time to appear; the toast tells the user the mode applies
                            // after a restart.
                            System.exit(0);
                        }
                    }, 500);
                }
            }
        });
        findViewById(R.id.pda_self_check).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                } else {
                    // Opens the self-check screen through the router; this page stays underneath.
                    OperateRouter.launchPdaSelfCheckActivity(PdaManagerActivity.this);
                }
            }
        });
        //点击拉秒登录
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(Object tag) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("63da96cc", new Object[]{this, tag});
                } else {
                    handleLoginLayoutClick((View) tag);
                }
            }

            public void handleLoginLayoutClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, v});
                } else {
                    // The action is bound only to lemoLoginLayout below, and this identity check
                    // keeps it from acting on any other view passed in as the tag.
                    if (v == lemoLoginLayout) {
                        //显示登录页面
                        showLoginFragment(true);
                    }
                }
            }
        }, lemoLoginLayout);
    }

    private void initTitleBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }
        ImageView leftBack = findViewById(R.id.iv_left_title_back);
        titleText = findViewById(R.id.tv_title);
        //头部点击事件
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(Object tag) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("63da96cc", new Object[]{this, tag});
                } else {
                    handleBackClick((View) tag);
                }
            }

            public void handleBackClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, v});
                } else {
                    // Mirrors onBackPressed: a visible login fragment is hidden first, and only
                    // otherwise does the activity finish.
                    if (isLoginFragmentShown()) {
                        showLoginFragment(false);
                    } else {
                        finish();
                    }
                }
            }
        }, leftBack);
        // This runs at the start of initView, after any restored login fragment is looked up, so
        // the title matches whether that fragment is showing.
        if (isLoginFragmentShown()) {
            titleText.setText("使用巴枪扫码登录青禾");
        } else {
            titleText.setText("PDA管理");
        }
    }

    private boolean isLoginFragmentShown() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5a4ca70", new Object[]{this})).booleanValue();
        }
        // A fragment counts as shown only when it exists and is not hidden, so one that was added
        // and never hidden counts as shown.
        return loginFragment != null && !loginFragment.isHidden();
    }

    // 显示或隐藏登录页面，如果已有loginFragment，则直接显示
    private void showLoginFragment(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(show)});
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = null;
        // On the first tap the fragment is created and added; taps after a hide reuse the same
        // instance through show() instead of adding a second one.
        if (show) {
            if (loginFragment == null) {
                loginFragment = LemoLoginFragment.newInstance();
                transaction = fm.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.fragment_container, loginFragment);
            } else {
                transaction = fm.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).show(loginFragment);
            }
            titleText.setText("使用巴枪扫码登录青禾");
        } else {
            // Hiding before any fragment exists builds no transaction, but the title and
            // brightness below are still reset.
            if (loginFragment != null) {
                transaction = fm.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).hide(loginFragment);
            }
            titleText.setText("PDA管理");
        }
        // 弹出扫码页面时调高亮度，关闭时恢复原始亮度
        SystemUtil.setAppBrightness(getWindow(), show ? 0.9f : originalBrightness);

        if (transaction != null) {
            try {
                // State loss is allowed so that a click arriving after onSaveInstanceState still
                // changes the fragment. Any IllegalStateException is only printed, and the title
                // and brightness stay as already updated.
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88afc63", new Object[]{this});
            return;
        }
        // Same test as isLoginFragmentShown, written inline.
        if (loginFragment != null && !loginFragment.isHidden()) {
            showLoginFragment(false);
        } else {
            // With no visible login fragment, the default back handling applies.
            super.onBackPressed();
        }
    }

    /**
     * Lets code outside the class call the superclass onBackPressed by name. Only the single name
     * whose hashCode is 143326307 is accepted; any other name throws InstantReloadException
     * carrying that name and its hash.
     */
    public static Object ipc$super(PdaManagerActivity activity, String name, Object... args) throws InstantReloadException {
        if (name.hashCode() != 143326307) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/iot/PdaManagerActivity"));
        }
        activity.super$onBackPressed();
        return null;
    }

    /**
     * Gives ipc$super access to the superclass onBackPressed, bypassing this class's override and
     * its login-fragment check.
     */
    private void super$onBackPressed() {
        super.onBackPressed();
    }
}
