/*
 * Hosts a WindVane web page inside a fragment and drives a native title bar around it. The page
 * URL, title and source come from the launching Intent, and query parameters in the URL set
 * full-screen mode, an immersive status bar and the bar colour. The embedded fragment then loads
 * the page, and its received titles can replace the intent title. Scripts can reconfigure the left
 * and right bar buttons through setControlTitle and setFarRightButton, and onWebTitleClick later
 * consults that stored configuration. Back presses walk the web history first, then apply per-URL
 * exit rules, including a two-press exit that kills the process.
 */
package com.jaldedor.android.windvane.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.util.WVUrlUtil;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.umbra.activity.ActivityStack;
import com.squareup.picasso.Picasso;
import com.uc.webview.export.WebView;
import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.sls.WvSlsUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.smart.base.widget.IDialogListener;
import com.jaldedor.android.windvane.R;
import com.jaldedor.android.windvane.internal.WvFragmentCallback;
import com.jaldedor.android.windvane.model.WvBarModel;
import com.jaldedor.android.windvane.ui.controller.WvWebController;
import com.jaldedor.android.windvane.ui.dialog.WVBottomDialogFragment;
import com.jaldedor.android.windvane.utils.BridgeUtil;
import com.jaldedor.android.windvane.utils.WvUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = "/windvane/wvActivity")
@CreateController(WvWebController.class)
@PageMeta(desc = "WindVane页面")
public class WvWebActivity extends AbstractMvpActivity<MvpView, WvWebController> implements MvpView {

    /**
     * Created in initView and used afterwards by key handling, title clicks and result forwarding.
     */
    public WvWebViewFragment mWebFragment;
    private String mWindVaneUrl;
    private String mWindVaneTitle;
    private String from;

    private RelativeLayout mTitleLayout;
    private TextView mTitleTv;
    private ImageView mLeftPv;
    private TextView mLeftTitleTv;
    private ImageView mRightPv;
    private TextView mRightTitleTv;
    /**
     * Only one bottom dialog is kept. It is cleared on dismiss, in dismissBottomWvDialog, and
     * before a new one is shown.
     */
    public WVBottomDialogFragment mBottomDialogFragment;
    private Disposable mExitDisposable;
    /**
     * 是否双击了返回键
     */
    private volatile boolean isDoubleSystemBack;
    /**
     * Keyed by bar side ("navBarLeft", or any other key, which is treated as the right side). A
     * later call for the same key replaces the earlier model.
     */
    private Map<String, WvBarModel> mWebTitleControlMap;

    private View.OnClickListener mOnFarRightClickListener;
    private long startTime;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_wvweb;
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        super.initBeforeView(savedInstanceState);
        XNStatusBarUtils.getInstance().setStatusBarBlack(this);
        if (isRegCloseSelfBroadCast()) {
            regBizActionReceiver();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate, so any timing measured from getStartTime includes the base
        // class's creation work.
        startTime=System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    public long getStartTime(){
        return startTime;
    }

    @Override
    public void initView() {
        //-------------- 初始化 -------------
        mTitleLayout = findViewById(R.id.web_title_bar_layout);
        mTitleTv = findViewById(R.id.tv_title);
        mLeftPv = findViewById(R.id.iv_left_title_back);
        mLeftTitleTv = findViewById(R.id.tv_left_title);
        mRightPv = findViewById(R.id.iv_right_title_image);
        mRightTitleTv = findViewById(R.id.tv_right_title);

        //统一处理点击事件
        RxViewUtil.setOnClickListener(view -> {
            if (view == mLeftPv) {
                onWebTitleClick("navBarLeft");
            } else if (view == mLeftTitleTv) {
                onWebTitleClick("navBarLeft");
            } else if (view == mRightPv) {
                onWebTitleClick("navBarRight");
            } else if (view == mRightTitleTv) {
                onWebTitleClick("navBarRight");
            }
        }, mLeftPv, mLeftTitleTv, mRightPv, mRightTitleTv);

        //从传递的参数中获取url和title
        Intent intent = getIntent();
        // With no Intent, the URL stays null. parseUrlParam then applies no page options, and the
        // fragment receives null arguments.
        if (intent != null) {
            mWindVaneUrl = intent.getStringExtra("windvane_url");
            mWindVaneTitle = intent.getStringExtra("windvane_title");
            from = intent.getStringExtra("windvane_from");
            //初始化控件
            mTitleTv.setText(mWindVaneTitle);
        }
        //解析url中的参数
        parseUrlParam();

        // Only the URL and source are handed to the fragment; the title stays with the activity's
        // own title bar.
        Bundle bundle = new Bundle();
        bundle.putString("windvane_url", mWindVaneUrl);
        bundle.putString("windvane_from", from);
        mWebFragment = new WvWebViewFragment();
        mWebFragment.setArguments(bundle);
        mWebFragment.setFragmentCallback(new WvFragmentCallback() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // A page title replaces the bar text only when it differs from the intent title
                // and passes isTitleLegal.
                if (!TextUtils.equals(mWindVaneTitle, title) && isTitleLegal(title)) {
                    mTitleTv.setText(title);
                }
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            // Allowing state loss lets the add go through even if the activity's state has already
            // been saved.
            fm.beginTransaction().add(R.id.fragment_container, mWebFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 检查网页的标题是否合法
     */
    private boolean isTitleLegal(String title) {
        // A null or empty title counts as legal. Any title containing that host path is rejected,
        // so the bar keeps its previous text.
        return TextUtils.isEmpty(title) || !title.contains("webapp.example/mobile-web");
    }

    /**
     * 解析url参数
     */
    private void parseUrlParam() {
        Map<String, String> params = null;
        try {
            // The whole URL is decoded before its parameters are split, so encoded options are
            // still found. A null URL or a decode failure is swallowed, leaving params null and
            // skipping every option below.
            params = WVUrlUtil.getParamMap(URLDecoder.decode(mWindVaneUrl, "UTF-8"));
            XNLog.d("Wv Page params result:" + params.toString());
        } catch (Exception e) {
        }
        if (params != null) {
            //1. 是否全屏
            String fullScreenYes = "YES";
            // The comparison ignores case, so "yes" and "Yes" also hide the title bar.
            if (fullScreenYes.equalsIgnoreCase(params.get("fullScreen"))) {
                mTitleLayout.setVisibility(View.GONE);
            }

            //2. 黑色状态栏+黑色字体
            if ("true".equals(params.get("immerse"))) {
                XNStatusBarUtils.immerseStatusBar(this);
                XNStatusBarUtils.setDarkMode(this);
            }

            //3. 处理背景颜色
            String navbarBgColor = params.get("navbarBgColor");
            if (navbarBgColor != null) {
                try {
                    // Accepts the "0x" prefix as well as "#". For example, "0xFF3366" becomes
                    // "#FF3366" before parsing. An unparseable value is ignored and the bar keeps
                    // its colour.
                    int colorInt = Color.parseColor(navbarBgColor.replace("0x", "#"));
                    mTitleLayout.setBackgroundColor(colorInt);
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * The checks run in a fixed order: web history first, then the forbid-back rule, then URLs
     * that can never go back. Only when none of them applies does the default back handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 广播返回事件
            LocalBroadcastManager.getInstance(ContextUtil.getContext()).sendBroadcast(new Intent("com.jaldedor.windvane.back"));
            if (mWebFragment != null) {
                if (mWebFragment.goBack()) {
                    return true;
                }

                //需要禁止后退的URL，页面未出错时提示再按一次退出
                if (WvUtil.isNeedForbidBack(mWindVaneUrl) && !mWebFragment.isWebReceivedError()) {
                    showExitToast();
                    return true;
                }

                if (WvUtil.isCanNotGoBackUrl(mWindVaneUrl)) {
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A first press shows a toast and arms a 2000 ms window. A second press inside that window
     * finishes every activity in the stack and kills this process. Once the timer fires, the next
     * press starts over.
     */
    public void showExitToast() {
        if (isDoubleSystemBack) {
            ActivityStack.finishAll();
            Process.killProcess(Process.myPid());
        } else {
            XNToast.show(R.string.exit_app_toast);
            isDoubleSystemBack = true;
            // Any pending reset timer is disposed first, so only one timer can clear the flag.
            if (mExitDisposable != null) {
                mExitDisposable.dispose();
                mExitDisposable = null;
            }
            mExitDisposable = Single.just(true)
                    .subscribeOn(Schedulers.io())
                    .delay(2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        XNLog.d("执行退出App");
                        isDoubleSystemBack = false;
                    });
        }
    }

    @Override
    public void finish() {
        // The close is reported with the page URL before finishing. The left-button fallback and
        // the finish broadcast both leave through this method.
        WvSlsUtils.getInstance().onWvPageClose(mWindVaneUrl);
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any bottom dialog still shown is dismissed after the base class has torn down.
        dismissBottomWvDialog();
    }

    /**
     * 设置标题栏背景色
     */
    public void setPageBackground(String pageBackgroundColor) {
        try {
            // Unlike the URL option, no "0x" conversion is done here. The value must already be in
            // a form Color.parseColor accepts, or the call is silently ignored.
            int colorInt = Color.parseColor(pageBackgroundColor);
            mTitleLayout.setBackgroundColor(colorInt);
            XNStatusBarUtils.setStatusBarColor(this, colorInt, android.R.color.black);
        } catch (Exception ignore) {
        }
    }

    /**
     * 设置最右按钮
     */
    public void setFarRightButton(String buttonName, String buttonColor, String buttonIconUrl, View.OnClickListener onClickListener) {
        // The listener is stored before any parsing. If the colour is invalid, the exception skips
        // the view changes but the new listener is still kept.
        try {
            mOnFarRightClickListener = onClickListener;
            // Text takes precedence over the icon. When both are empty, only the listener changes
            // and the button views keep their current state.
            if (!TextUtils.isEmpty(buttonName)) {
                int colorInt = Color.parseColor(buttonColor);
                mRightPv.setVisibility(View.GONE);
                mRightTitleTv.setVisibility(View.VISIBLE);
                mRightTitleTv.setText(buttonName);
                mRightTitleTv.setTextColor(colorInt);
            } else if (!TextUtils.isEmpty(buttonIconUrl)) {
                mRightPv.setVisibility(View.VISIBLE);
                mRightTitleTv.setVisibility(View.GONE);
                Picasso.get().load(buttonIconUrl).into(mRightPv);
            }
        } catch (Exception ignore) {
        }
    }

    public ViewGroup getTitleLayout() {
        return mTitleLayout;
    }

    public TextView getTitleTextView() {
        return mTitleTv;
    }

    /**
     * 设置导航栏左右按钮的控制信息
     */
    public void setControlTitle(String url, WvBarModel barModel) {
        //1. 初始化
        if (null == mWebTitleControlMap) {
            mWebTitleControlMap = new HashMap<>();
        }
        // The model is stored even when the button is hidden, so its isControl and action id still
        // govern clicks on that side.
        mWebTitleControlMap.put(url, barModel);
        //2. 获取相关的属性数据
        String text = barModel.getText();
        String iconUrl = barModel.getIcon();
        boolean responseJS = barModel.isShow();

        if (TextUtils.equals(url, "navBarLeft")) {
            if (responseJS) {
                //左侧：有文字或没有图标时显示文字
                if (!TextUtils.isEmpty(text) || TextUtils.isEmpty(iconUrl)) {
                    mLeftPv.setVisibility(View.GONE);
                    mLeftTitleTv.setVisibility(View.VISIBLE);
                    setTextTitle(mLeftTitleTv, barModel);
                } else {
                    mLeftPv.setVisibility(View.VISIBLE);
                    mLeftTitleTv.setVisibility(View.GONE);
                    loadImage(mLeftPv, barModel);
                }
            } else {
                mLeftPv.setVisibility(View.GONE);
                mLeftTitleTv.setVisibility(View.GONE);
            }
        } else {
            if (responseJS) {
                //右侧：有文字或没有图标时显示文字
                if (!TextUtils.isEmpty(text) || TextUtils.isEmpty(iconUrl)) {
                    mRightPv.setVisibility(View.GONE);
                    mRightTitleTv.setVisibility(View.VISIBLE);
                    setTextTitle(mRightTitleTv, barModel);
                } else {
                    mRightPv.setVisibility(View.VISIBLE);
                    mRightTitleTv.setVisibility(View.GONE);
                    loadImage(mRightPv, barModel);
                }
            } else {
                mRightTitleTv.setVisibility(View.GONE);
                mRightPv.setVisibility(View.GONE);
            }
        }
    }

    private void setTextTitle(TextView titleTv, WvBarModel barModel) {
        if (null == titleTv || barModel == null) {
            return;
        }
        //设置文字标题
        String text = barModel.getText();
        // With empty text the colour is not applied either.
        if (!TextUtils.isEmpty(text)) {
            titleTv.setText(text);
        } else {
            return;
        }
        //设置颜色
        try {
            String colorStr = barModel.getColor();
            int color;
            if (!TextUtils.isEmpty(colorStr)) {
                color = Color.parseColor(colorStr);
                titleTv.setTextColor(color);
            }
        } catch (Exception e) {
            LogUtils.e("XN_WVLog", "Unknown color");
        }

    }

    private void loadImage(ImageView view, WvBarModel barModel) {
        if (null == view || barModel == null) {
            return;
        }
        barModel.getIcon();
        barModel.isNativeIcon();
    }

    /**
     * 标题点击事件
     */
    private void onWebTitleClick(String direction) {
        //1. 优先判断动态控制的标题是否有
        WvBarModel controlWebBarModel = null;
        // Finds the stored model whose key equals the direction. A missing model, or one that is
        // not marked as controlled, falls through to the native behaviour.
        if (null != mWebTitleControlMap && !mWebTitleControlMap.isEmpty()) {
            for (Map.Entry<String, WvBarModel> entry : mWebTitleControlMap.entrySet()) {
                String currentUrl = entry.getKey();
                WvBarModel currentBarModel = entry.getValue();
                if (TextUtils.equals(direction, currentUrl)) {
                    controlWebBarModel = currentBarModel;
                    break;
                }
            }
        }
        if (controlWebBarModel != null && controlWebBarModel.isControl()) {
            //执行对应的js方法
            mWebFragment.postNotificationToJS(controlWebBarModel.getActionId());
            return;
        }

        //如果没有配置的话
        if ("navBarLeft".equals(direction)) {
            // The left button steps back in the web history and finishes the activity only when
            // there is nothing to go back to.
            if (!mWebFragment.goBack()) {
                finish();
            }
        } else if ("navBarRight".equals(direction)) {
            if (mOnFarRightClickListener != null) {
                // The listener receives whichever right view is visible. With a listener set, the
                // page is never reloaded by this button.
                mOnFarRightClickListener.onClick(mRightTitleTv.getVisibility() == View.VISIBLE ? mRightTitleTv : mRightPv);
                return;
            }
            //刷新
            mWebFragment.reload();
        }
    }

    /**
     * 显示WindVane的底部dialog
     */
    public void showWvDialog(String url, WVCallBackContext callback) {
        // Any earlier dialog is closed first so the field never loses track of a shown dialog.
        dismissBottomWvDialog();
        mBottomDialogFragment = new WVBottomDialogFragment();
        mBottomDialogFragment.setOnDismissListener(new IDialogListener.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The field is cleared and the script callback is reported as success whenever the
                // dialog is dismissed.
                mBottomDialogFragment = null;
                //调用JS回调方法，执行后续的操作
                BridgeUtil.sendWvSuccess(callback);
            }
        });
        mBottomDialogFragment.setUrl(url)
                .show(getSupportFragmentManager(), "wvBottomDialog");
    }

    /**
     * 取消显示的弹窗
     */
    public void dismissBottomWvDialog() {
        if (null != mBottomDialogFragment) {
            mBottomDialogFragment.dismissAllowingStateLoss();
            mBottomDialogFragment = null;
        }
    }


    @Override
    @NonNull
    public String[] getActions() {
        // The single action this page asks to receive; onReceiveProcess closes the page when it
        // arrives.
        return new String[]{"com.jaldedor.android.finishWebView"};
    }

    @Override
    public void onReceiveProcess(Intent intent) {
        // The base class handles the intent first; only the finish action adds behaviour here.
        super.onReceiveProcess(intent);
        // 关闭当前的WindVane页面
        if ("com.jaldedor.android.finishWebView".equals(intent.getAction())) {
            finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the open dialog first and then to the web fragment, whatever the
        // request code.
        if (mBottomDialogFragment != null) {
            mBottomDialogFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mWebFragment != null) {
            mWebFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public String getUrl() {
        return mWindVaneUrl;
    }

    /**
     * 返回是否自己监听了关闭页面的广播
     */
    public boolean isRegCloseSelfBroadCast(){
        // Always true, so initBeforeView always registers the receiver.
        return true;
    }


}
