/*
 * Runs the account and security screen: profile fields, avatar, a filtered company list, the
 * inherited account list and an account-deletion entry. Data comes from the session cache when
 * caching is on, otherwise from a full-info request. The full-info and upload callbacks report
 * back by posting numbered messages to msgHandler, whose handler calls bindUserInfo,
 * layoutCompanyList, fetchFullInfo or the progress dialog. Changing the avatar runs as a chain:
 * bottom menu, permission check, camera or gallery intent, onActivityResult, path resolution, then
 * upload. When the static $ipChange is set, most methods hand their arguments to it and skip their
 * own body.
 */
package com.jaldedor.android.user.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.ali.user.mobile.ui.widget.CircleImageView;
import com.ali.user.mobile.ui.widget.MenuItem;
import com.ali.user.mobile.ui.widget.MenuItemOnClickListener;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Environment;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.customer.x.domain.AvatarParam;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CNUploadProgessCallBack;
import com.milavan.cnloginsdk.network.callback.CustomItemView;
import com.milavan.cnloginsdk.network.responseData.CnAvatarUrl;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.cnloginsdk.ui.activity.AccountActivity;
import com.milavan.cnloginsdk.ui.activity.CompanyDetailActivity;
import com.milavan.cnloginsdk.ui.adapter.AccountAdapter;
import com.milavan.cnloginsdk.ui.adapter.CompanyListAdapter;
import com.milavan.cnloginsdk.utils.SharePreUtil;
import com.milavan.cnloginsdk.utils.SimpleImageLoader;
import com.milavan.cnloginsdk.utils.UploadFileUtil;
import com.milavan.cnloginsdk.utils.UriToPathUtil;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.membercenter.account.AccountListActivity;
import com.taobao.login4android.membercenter.account.AccountListItem;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.login.LoginConfig;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.util.UserSlsUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registered under this router path, so other modules open the screen by the path string rather
 * than by class.
 */
@Route(path = "/user/accountSafe")
public class AccountSafeActivity extends AccountActivity implements CustomItemView {
    /**
     * When non-null, most methods here pass an id string and their arguments to ipc$dispatch,
     * return its result and skip the local code; when null, the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "AccountSafeActivity";

    /**
     * Shared by the camera permission request and the capture intent; checkCameraPermission and
     * onRequestPermissionsResult use the literal 100, which must stay equal to this value.
     */
    private static final int REQUEST_CAMERA = 100;

    /**
     * Shared by the storage permission request and the gallery pick intent; the literal 101 used
     * elsewhere must match it.
     */
    private static final int REQUEST_GALLERY = 101;

    /**
     * Message codes read by the handler built in onCreate; senders pass the literals 1002 to 1006,
     * so a changed value here must be changed at every sendEmptyMessage call too.
     */
    private static final int MSG_BIND_USER_INFO = 1002;

    private static final int MSG_LAYOUT_COMPANY_LIST = 1003;

    /**
     * Posted when the company detail screen returns RESULT_OK, which leads to a fresh
     * fetchFullInfo.
     */
    private static final int MSG_RELOAD_FULL_INFO = 1004;

    /**
     * Shown and dismissed around an avatar upload; 1006 also dismisses the loading dialog opened
     * by fetchFullInfo.
     */
    private static final int MSG_SHOW_UPLOAD_PROGRESS = 1005;

    private static final int MSG_DISMISS_PROGRESS = 1006;
    public ListView companyListView;
    public RelativeLayout nickContainer;
    public RelativeLayout avatarContainer;
    /**
     * Built in onCreate on the activity's thread, so queued messages run there and may touch
     * views.
     */
    public MsgHandler msgHandler;
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView genderView;
    public TextView nickView;
    public TextView idView;
    public TextView tagView;
    /**
     * Stays null until layoutCompanyList finds at least one company after filtering;
     * refreshCompanyAdapter relies on that null check.
     */
    public CompanyListAdapter companyListAdapter;
    /**
     * Taken from the session manager after a cache hit or a successful full-info request;
     * bindUserInfo reads it.
     */
    public CnUserInfo userInfo;
    /**
     * Set when the nick-change screen is opened, so onRestart reloads account data once when the
     * user comes back.
     */
    public boolean reloadOnRestart = false;
    /**
     * Employee id from the last load; fetchFullInfo compares it with the new one to spot a company
     * switch.
     */
    public Long employeeId = null;
    /**
     * Kept so onDestroy can unregister the same receiver instance that initAccountList registered.
     */
    private BroadcastReceiver loginReceiver;
    /**
     * Filled lazily by invokeResetData with the account list activity class.
     */
    private Class<?> targetClass;
    private FragmentManager fragmentManager;
    private LinearLayout cancelAccountView;
    /**
     * File path the camera writes to; onActivityResult uploads from it because the capture result
     * carries no image data when an output uri is given.
     */
    private String tempPhotoPath;
    /**
     * Holds the uri handed to the camera, then is overwritten with the picked image uri after a
     * gallery result.
     */
    private Uri tempPhotoUri;
    /**
     * One list instance is reused: loads clear and refill it, filtering removes entries from it,
     * and the item click reads it by position.
     */
    public List<CnCompanyInfo> companyList = new ArrayList<>();
    /**
     * False until bindUserInfo reads a true flag from the user info; it gates the nick container
     * click.
     */
    private boolean canModifyNick = false;

    /**
     * Static bridge that lets the anonymous handler and callbacks call the private bindUserInfo;
     * the run helpers below follow the same $ipChange check before delegating.
     */
    public static void runBindUserInfo(AccountSafeActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7c709733", new Object[]{activity});
        } else {
            activity.bindUserInfo();
        }
    }

    /**
     * Lets callbacks show a toast through the private showToast.
     */
    public static void runShowToast(AccountSafeActivity activity, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3bcf7a3d", new Object[]{activity, message});
        } else {
            activity.showToast(message);
        }
    }

    public static void runLayoutCompanyList(AccountSafeActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7da6ea12", new Object[]{activity});
        } else {
            activity.layoutCompanyList();
        }
    }

    /**
     * Called from the upload success callback with the id string the upload returned.
     */
    public static void runPrepareUploadCredentials(AccountSafeActivity activity, String imgId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5640735c", new Object[]{activity, imgId});
        } else {
            activity.prepareUploadCredentials(imgId);
        }
    }

    public static void runFetchFullInfo(AccountSafeActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7edd3cf1", new Object[]{activity});
        } else {
            activity.fetchFullInfo();
        }
    }

    public static void runInvokeResetData(AccountSafeActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("80138fd0", new Object[]{activity});
        } else {
            activity.invokeResetData();
        }
    }

    /**
     * Returns the flag set by bindUserInfo, so the nick click sees the last bound user info.
     */
    public static boolean isCanModifyNick(AccountSafeActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("8149e2b3", new Object[]{activity})).booleanValue();
        }
        return activity.canModifyNick;
    }

    public static void runCheckCameraPermission(AccountSafeActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8280358e", new Object[]{activity});
        } else {
            activity.checkCameraPermission();
        }
    }

    public static void runCheckGalleryPermission(AccountSafeActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("83b6886d", new Object[]{activity});
        } else {
            activity.checkGalleryPermission();
        }
    }

    /**
     * Returns null if called before onCreate has assigned the fragment manager after
     * super.onCreate.
     */
    public static FragmentManager fragmentManagerOf(AccountSafeActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FragmentManager) ipChange.ipc$dispatch("2d04be7b", new Object[]{activity});
        }
        return activity.fragmentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        // The handler is assigned before super.onCreate so it already exists if setup reaches
        // loadAccountData, which sends messages on it.
        this.msgHandler = new MsgHandler(this) {
            public static transient volatile IpChange $ipChange;

            @Override
            public void handleMessage(Message msg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("282a8c19", new Object[]{this, msg});
                } else if (getActivity() != null) {
                    switch (msg.what) {
                        case MSG_BIND_USER_INFO:
                            AccountSafeActivity.runBindUserInfo(AccountSafeActivity.this);
                            return;
                        case MSG_LAYOUT_COMPANY_LIST:
                            AccountSafeActivity.runLayoutCompanyList(AccountSafeActivity.this);
                            return;
                        case MSG_RELOAD_FULL_INFO:
                            AccountSafeActivity.runFetchFullInfo(AccountSafeActivity.this);
                            return;
                        case MSG_SHOW_UPLOAD_PROGRESS:
                            // Shows a progress dialog with a fixed uploading text until message
                            // 1006 dismisses it.
                            AccountSafeActivity.this.showProgress("正在上传头像...");
                            return;
                        case MSG_DISMISS_PROGRESS:
                            AccountSafeActivity.this.dismissProgressDialog();
                            return;
                        default:
                            return;
                    }
                }
            }
        };
        super.onCreate(savedInstanceState);
        // Read later only by the avatar bottom menu, which shows itself through this manager.
        this.fragmentManager = getSupportFragmentManager();
    }

    /**
     * Supplies the screen layout resource through the superclass hook.
     */
    @Override
    public int getLayoutContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("5894a33", new Object[]{this})).intValue();
        }
        return R.layout.activity_account_safe;
    }

    @Override
    public void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        // Runs first so the inherited account list and its login receiver are set up before the
        // profile views are looked up.
        initAccountList();
        this.avatarView = (CircleImageView) findViewById(R.id.cnloginsdk_userinfo_avatat);
        this.nameView = (TextView) findViewById(R.id.cnloginsdk_userinfo_name);
        this.genderView = (TextView) findViewById(R.id.cnloginsdk_userinfo_gender);
        this.nickView = (TextView) findViewById(R.id.cnloginsdk_userinfo_nick);
        this.idView = (TextView) findViewById(R.id.cnloginsdk_userifno_ID);
        this.companyListView = (ListView) findViewById(R.id.cnloginsdk_userinfo_companylist);
        this.nickContainer = (RelativeLayout) findViewById(R.id.cnloginsdk_userinfo_nick_container);
        this.avatarContainer = (RelativeLayout) findViewById(R.id.cnloginsdk_userinfo_avatat_container);
        this.tagView = (TextView) findViewById(R.id.cnloginsdk_userinfo_tag);
        this.cancelAccountView = (LinearLayout) findViewById(R.id.cancellation_account);
        // Captured before loading so the first fetchFullInfo has a baseline to compare the new
        // employee id against.
        this.employeeId = CNSessionManager.getInstance().getCnEmployeeId();
        // The view fields above must be found first, because the queued bind and layout messages
        // write into them.
        loadAccountData();
        // Needs companyListView, nickContainer, avatarContainer and cancelAccountView, all found
        // above.
        bindClickListeners();
    }

    private void initAccountList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }
        // Fills the inherited list field; getAdapter must build mListAdapter before it is attached
        // on the next lines.
        this.mListView = (ListView) findViewById(R.id.aliuser_account_listview);
        getAdapter();
        this.mListView.setAdapter(this.mListAdapter);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.com_ali_user_account_list_title_string));
        }
        // Registered on the application context and kept in loginReceiver so onDestroy can remove
        // it.
        LoginBroadcastHelper.registerLoginReceiver(getApplicationContext(), this.loginReceiver = new BroadcastReceiver() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onReceive(Context context, Intent intent) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("3c04d85a", new Object[]{this, context, intent});
                } else if (intent != null && LoginAction.valueOf(intent.getAction()) == LoginAction.BIND_ALIPAY_SUCCESS) {
                    AccountSafeActivity.runInvokeResetData(AccountSafeActivity.this);
                }
            }
        });
    }

    // Resets the account list data through reflection.
    private void invokeResetData() {
        // Defaults to the account list activity class the first time it is needed.
        if (this.targetClass == null) {
            this.targetClass = AccountListActivity.class;
        }
        try {
            // getDeclaredMethod throws rather than returning null when the method is missing, so
            // that case lands in the catch and is only logged.
            Method method = this.targetClass.getDeclaredMethod("resetData");
            if (method != null) {
                method.invoke(this.targetClass);
            }
        } catch (Exception e) {
            XNLog.e(TAG, "[invokeMethod]invokeMethod error,method: resetData" + e);
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Skipped when registration never happened, so unregistering is attempted only for a
        // receiver that exists.
        if (this.loginReceiver != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(getApplicationContext(), this.loginReceiver);
        }
    }

    public void loadAccountData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
        } else if (CNSDKConfig.getIsCache()) {
            this.userInfo = CNSessionManager.getInstance().getCnUserInfo();
            if (CNSessionManager.getInstance().getCnFullInfo() != null) {
                List<CnCompanyInfo> cpList = CNSessionManager.getInstance().getCnFullInfo().getCnCompanyInfos();
                if (cpList != null) {
                    this.companyList.clear();
                    this.companyList.addAll(cpList);
                }
                // 1002 binds the profile fields and 1003 lays out the companies; both run later on
                // the handler, after this method returns.
                this.msgHandler.sendEmptyMessage(1002);
                this.msgHandler.sendEmptyMessage(1003);
                return;
            }
            // Caching is on but no full info is stored yet, so it falls back to a request;
            // userInfo from the cache is already set and is refreshed on success.
            fetchFullInfo();
        } else {
            fetchFullInfo();
        }
    }

    private void fetchFullInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }
        // Dismissed by message 1006 on both success and failure.
        showProgress("加载中...");
        CNSDKConfig.doCnFullInfo(this, new CNCommonCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(Object response) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("ea580ec7", new Object[]{this, response});
                } else {
                    // The response is cast to CnFullInfo, but the handler reads everything back
                    // from the session manager instead of from this object.
                    handleFullInfo((CnFullInfo) response);
                }
            }

            public void handleFullInfo(CnFullInfo cnFullInfo) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    // Dismisses the loading dialog through the handler, so it runs on the
                    // activity's thread.
                    AccountSafeActivity.this.msgHandler.sendEmptyMessage(1006);
                    AccountSafeActivity.this.userInfo = CNSessionManager.getInstance().getCnUserInfo();
                    if (CNSessionManager.getInstance().getCnFullInfo() != null) {
                        List<CnCompanyInfo> cpList = CNSessionManager.getInstance().getCnFullInfo().getCnCompanyInfos();
                        // A null company list leaves the previous entries in place rather than
                        // clearing them.
                        if (cpList != null) {
                            AccountSafeActivity.this.companyList.clear();
                            AccountSafeActivity.this.companyList.addAll(cpList);
                        }
                    }
                    AccountSafeActivity.this.msgHandler.sendEmptyMessage(1002);
                    AccountSafeActivity.this.msgHandler.sendEmptyMessage(1003);
                    Long newEmployeeId = CNSessionManager.getInstance().getCnEmployeeId();
                    // Broadcasts a company switch only when both ids are known and differ; for
                    // example old 5 and new 7 sends it, while old null and new 7 sends nothing but
                    // still stores 7.
                    if (!(AccountSafeActivity.this.employeeId == null || newEmployeeId == null || AccountSafeActivity.this.employeeId.equals(newEmployeeId))) {
                        LocalBroadcastManager.getInstance(AccountSafeActivity.this.getApplicationContext()).sendBroadcast(new Intent(CNLoginAction.CN_NOTIFY_SWITCH_COMPANY.name()));
                    }
                    // Stored even when null, so the next comparison uses the latest value.
                    AccountSafeActivity.this.employeeId = newEmployeeId;
                    return;
                }
                ipChange2.ipc$dispatch("7924ca76", new Object[]{this, cnFullInfo});
            }

            @Override
            public void onFailure(int code, String msg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    AccountSafeActivity.this.msgHandler.sendEmptyMessage(1006);
                    // The server's failure message is shown as is; failures do not retry.
                    AccountSafeActivity.runShowToast(AccountSafeActivity.this, msg);
                    return;
                }
                ipChange2.ipc$dispatch("9a2a071b", new Object[]{this, Integer.valueOf(code), msg});
            }
        });
    }

    @Override
    public void onRestart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4c630bb7", new Object[]{this});
            return;
        }
        super.onRestart();
        // The flag is cleared after the reload, so only the first restart after opening the nick
        // screen reloads.
        if (this.reloadOnRestart) {
            loadAccountData();
            this.reloadOnRestart = false;
        }
    }

    private void bindUserInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
            return;
        }
        // The avatar is loaded even when userInfo is null, since it comes from preferences and its
        // own request.
        loadAvatarUrl();
        // Each field is written only when its value is non-null, so missing values leave the
        // view's previous text.
        if (this.userInfo != null) {
            if (this.userInfo.getName() != null) {
                this.nameView.setText(this.userInfo.getName());
            }
            if (this.userInfo.getGender() != null) {
                // Gender code 2 shows the female label; any other non-null code, such as 1 or 0,
                // shows the male label.
                this.genderView.setText(this.userInfo.getGender().intValue() == 2 ? "女" : "男");
            }
            if (this.userInfo.getLoginId() != null) {
                this.nickView.setText(this.userInfo.getLoginId());
            }
            if (this.userInfo.getCertNo() != null) {
                this.idView.setText(this.userInfo.getCertNo());
            }
            if (this.userInfo.getCanModifyNick() != null) {
                this.canModifyNick = this.userInfo.getCanModifyNick().booleanValue();
                if (this.canModifyNick) {
                    // The arrow beside the nick is only ever made visible here, never hidden again
                    // by a later bind.
                    findViewById(R.id.cnloginsdk_userinfo_nick_more).setVisibility(0);
                }
            }
        }
    }

    private void loadAvatarUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5cf10ef", new Object[]{this});
            return;
        }
        String tempAvatarUrl = SharePreUtil.getAvatarUrl(this);
        // A stored url is shown at once when non-empty, so the avatar appears before the request
        // below answers.
        if (tempAvatarUrl != null) {
            LoginConfig.Log.i("AccountSafeActivity 使用头像缓存");
            if (!TextUtils.isEmpty(tempAvatarUrl)) {
                SimpleImageLoader.getInstance(getApplicationContext()).displayImage(tempAvatarUrl, this.avatarView);
            }
        }
        // Always asks the server, even after showing the cached image, so a changed avatar is
        // picked up.
        MtopCNRequest.getAvatarUrl(getApplicationContext(), CNSessionManager.getInstance().getCnSid(), CNSessionManager.getInstance().getAppKey(), new CNCommonCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(Object response) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("ea580ec7", new Object[]{this, response});
                } else {
                    handleAvatarUrl((CnAvatarUrl) response);
                }
            }

            public void handleAvatarUrl(CnAvatarUrl cnAvatarUrl) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    if (cnAvatarUrl != null) {
                        String tempAvatarUrl = cnAvatarUrl.getAvatarUrl();
                        LoginConfig.Log.i("AccountSafeActivity avatarUrl ==" + tempAvatarUrl);
                        LoginConfig.Log.i("AccountSafeActivity avatarFileName ==" + cnAvatarUrl.getAvatarFileName());
                        LoginConfig.Log.i("AccountSafeActivity saveAvatarUrl ==" + SharePreUtil.getAvatarUrl(AccountSafeActivity.this.getApplicationContext()));
                        LoginConfig.Log.i("AccountSafeActivity saveAvatarFileName ==" + SharePreUtil.getAvatarFileName(AccountSafeActivity.this.getApplicationContext()));
                        // The stored file name decides freshness: the same name as the server's
                        // means the cached image is current and nothing is redrawn or saved.
                        if (!SharePreUtil.getAvatarFileName(AccountSafeActivity.this.getApplicationContext()).equals(cnAvatarUrl.getAvatarFileName())) {
                            LoginConfig.Log.i("AccountSafeActivity 使用更新头像url");
                            if (!TextUtils.isEmpty(tempAvatarUrl)) {
                                SimpleImageLoader.getInstance(AccountSafeActivity.this.getApplicationContext()).displayImage(tempAvatarUrl, AccountSafeActivity.this.avatarView);
                            }
                            LoginConfig.Log.i("AccountSafeActivity 保存头像缓存信息");
                            // Url and file name are saved together so the next screen open shows
                            // this avatar from cache.
                            SharePreUtil.saveAvatarUrl(AccountSafeActivity.this.getApplicationContext(), tempAvatarUrl);
                            LoginConfig.Log.i("AccountSafeActivity 保存头像文件名" + cnAvatarUrl.getAvatarFileName());
                            SharePreUtil.saveAvatarFileName(AccountSafeActivity.this.getApplicationContext(), cnAvatarUrl.getAvatarFileName());
                            return;
                        }
                        return;
                    }
                    return;
                }
                ipChange2.ipc$dispatch("b0d02267", new Object[]{this, cnAvatarUrl});
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed avatar request has no local handling; whatever the cache showed stays
                // on screen.
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("9a2a071b", new Object[]{this, Integer.valueOf(code), msg});
                }
            }
        });
    }

    private void layoutCompanyList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5dd2870", new Object[]{this});
        } else if (this.companyList != null && this.companyList.size() != 0) {
            // Filtering runs only when a filter array is configured with at least one entry.
            if (!(CNSDKConfig.getFilter() == null || CNSDKConfig.getFilter().length == 0)) {
                Iterator<CnCompanyInfo> itr = this.companyList.iterator();
                while (itr.hasNext()) {
                    CnCompanyInfo cnCompanyInfo = itr.next();
                    String[] filters = CNSDKConfig.getFilter();
                    for (int i = 0; i < filters.length; i++) {
                        if (filters[i].equals(cnCompanyInfo.getCpCode())) {
                            // Removes through the iterator, so entries leave the shared
                            // companyList itself and item positions stay in step with the adapter.
                            itr.remove();
                        }
                    }
                }
            }
            // Filtering can empty the list, which is handled like having no companies.
            if (this.companyList.size() == 0) {
                this.tagView.setVisibility(4);
                return;
            }
            this.companyListView.setVisibility(0);
            // A new adapter is made on each layout, wrapping the same companyList instance.
            this.companyListAdapter = new CompanyListAdapter(getApplicationContext(), this.companyList, this);
            this.companyListView.setAdapter(this.companyListAdapter);
            // Measure every item so the list can be shown at full height.
            int totalHeight = 0;
            for (int i = 0; i < this.companyListAdapter.getCount(); i++) {
                View listItem = this.companyListAdapter.getView(i, null, this.companyListView);
                if (listItem != null) {
                    try {
                        listItem.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        // measure(0, 0) uses unspecified specs, so each row reports its natural
                        // height.
                        listItem.measure(0, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    } catch (Exception e) {
                    }
                }
            }
            ViewGroup.LayoutParams params = this.companyListView.getLayoutParams();
            // Sets the list height to fit every row without scrolling: three rows of 120 px with a
            // 2 px divider give 2 × 2 + 360 = 364 px.
            params.height = (this.companyListView.getDividerHeight() * (this.companyListAdapter.getCount() - 1)) + totalHeight;
            this.companyListView.setLayoutParams(params);
        } else {
            this.tagView.setVisibility(4);
        }
    }

    private void bindClickListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5eb3ff1", new Object[]{this});
            return;
        }
        this.companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Class<CompanyDetailActivity> cls = CompanyDetailActivity.class;
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    Class<?> cls2 = cls;
                    // A class mapped under "CompanyDetail" in the SDK UI class map replaces the
                    // default detail activity.
                    if (!(CNSDKConfig.getUIClassMap() == null || CNSDKConfig.getUIClassMap().get("CompanyDetail") == null)) {
                        cls2 = (Class<?>) CNSDKConfig.getUIClassMap().get("CompanyDetail");
                    }
                    Intent intent = new Intent(AccountSafeActivity.this, cls2);
                    // The chosen company is passed through the SDK config rather than the intent,
                    // looked up by the clicked position in companyList.
                    CNSDKConfig.setCnCompanyInfo(AccountSafeActivity.this.companyList.get(pos));
                    // Request code 0 is what onActivityResult matches to reload full info after a
                    // RESULT_OK return.
                    AccountSafeActivity.this.startActivityForResult(intent, 0);
                    return;
                }
                ipChange2.ipc$dispatch("dafa70", new Object[]{this, parent, view, Integer.valueOf(pos), Long.valueOf(id)});
            }
        });
        this.nickContainer.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    if (AccountSafeActivity.isCanModifyNick(AccountSafeActivity.this)) {
                        // Set before navigating so onRestart reloads the nick the user may have
                        // changed.
                        AccountSafeActivity.this.reloadOnRestart = true;
                        Login.navByScene(AccountSafeActivity.this, "changeNick", 21);
                    }
                } else {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                }
            }
        });
        this.avatarContainer.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    // Builds a two-item bottom menu; each item only starts a permission check,
                    // which opens the camera or gallery once granted.
                    BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
                    List<MenuItem> menuItems = new ArrayList<>();
                    MenuItem takePhotoItem = new MenuItem();
                    takePhotoItem.setText("拍照");
                    takePhotoItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, takePhotoItem) {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClickMenuItem(View view, MenuItem item) {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 == null || !(ipChange3 instanceof IpChange)) {
                                AccountSafeActivity.runCheckCameraPermission(AccountSafeActivity.this);
                            } else {
                                ipChange3.ipc$dispatch("ab9b2c95", new Object[]{this, view, item});
                            }
                        }
                    });
                    MenuItem pictureItem = new MenuItem();
                    pictureItem.setText("从相册选择");
                    pictureItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, pictureItem) {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClickMenuItem(View view, MenuItem item) {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 == null || !(ipChange3 instanceof IpChange)) {
                                AccountSafeActivity.runCheckGalleryPermission(AccountSafeActivity.this);
                            } else {
                                ipChange3.ipc$dispatch("ab9b2c95", new Object[]{this, view, item});
                            }
                        }
                    });
                    menuItems.add(takePhotoItem);
                    menuItems.add(pictureItem);
                    bottomMenuFragment.setMenuItems(menuItems);
                    // Uses the fragment manager saved in onCreate; the tag string names this menu
                    // in that manager.
                    bottomMenuFragment.show(AccountSafeActivity.fragmentManagerOf(AccountSafeActivity.this), "CnLoginSDK.AccountSafeActivity");
                    return;
                }
                ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            }
        });
        // The deletion entry's click is wired through RxViewUtil on cancelAccountView rather than
        // a plain listener.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(Object view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    onDeleteAccountClicked((View) view);
                } else {
                    ipChange2.ipc$dispatch("63da96cc", new Object[]{this, view});
                }
            }

            public void onDeleteAccountClicked(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    // Pre-online and daily environments open the pre-release deletion page; every
                    // other environment opens the production page.
                    String url = XNLogin.Config.isPreOnline() || XNLogin.Config.isDaily() ? "https://pre.account.example/delete/accountDelete.htm" : "https://account.example/delete/accountDelete.htm";
                    // Records the deletion click before the web page is launched.
                    UserSlsUtil.deleteAccount();
                    WindvaneRouter.launchWebActivity(AccountSafeActivity.this.getApplicationContext(), url);
                    return;
                }
                ipChange2.ipc$dispatch("9501e36a", new Object[]{this, view});
            }
        }, new View[]{this.cancelAccountView});
    }

    private void checkCameraPermission() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5f95772", new Object[]{this});
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 100);
        } else {
            openCameraIntent();
        }
    }

    private void openCameraIntent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6076ef3", new Object[]{this});
            return;
        }
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The file name is the current time in milliseconds plus ".jpg", placed in the
            // external storage root.
            this.tempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg";
            LoginConfig.Log.i("AccountSafeActivity mTempPhotoPath ==" + this.tempPhotoPath);
            // The authority is the package name plus ".fileprovider" and must match a provider
            // declared for the app, or getUriForFile throws.
            this.tempPhotoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", new File(this.tempPhotoPath));
            // "output" is the capture intent's output key, so the camera writes the full image to
            // this uri.
            intent.putExtra("output", this.tempPhotoUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            LoginConfig.Log.i("AccountSafeActivity " + e.getMessage());
        }
    }

    private void checkGalleryPermission() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6158674", new Object[]{this});
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
        } else {
            openGalleryIntent();
        }
    }

    private void openGalleryIntent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6239df5", new Object[]{this});
            return;
        }
        // Asks for an image from external media; the chosen item comes back in onActivityResult
        // under code 101.
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("23e85742", new Object[]{this, Integer.valueOf(requestCode), permissions, grantResults});
            return;
        }
        // For either code, the first entry of grantResults decides: 0 means granted and the intent
        // opens, anything else or an empty array shows a toast.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                openCameraIntent();
            } else {
                showToast("请授权应用照相机权限");
            }
        }
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                openGalleryIntent();
            } else {
                showToast("请授权应用存储权限");
            }
        }
        // Called after local handling so the superclass still sees every permission result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        LoginConfig.Log.i("AccountSafeActivity requestCode == " + requestCode);
        LoginConfig.Log.i("AccountSafeActivity resultCode == " + resultCode);
        // -1 is RESULT_OK; cancelled or failed results from the detail screen, camera or gallery
        // are ignored.
        if (resultCode == -1) {
            if (requestCode == 0) {
                this.msgHandler.sendEmptyMessage(1004);
            } else if (requestCode == 100) {
                // A null path means no capture was started in this activity instance, so nothing
                // is uploaded.
                if (this.tempPhotoPath != null) {
                    handleImagePath(this.tempPhotoPath);
                }
            } else if (requestCode == 101) {
                // The gallery returns the chosen image as the result intent's data uri.
                this.tempPhotoUri = data.getData();
                if (this.tempPhotoUri != null) {
                    LoginConfig.Log.i("AccountSafeActivity imageUri == " + this.tempPhotoUri.toString());
                    handleImageUri(this.tempPhotoUri);
                }
            }
        }
    }

    private void handleImageUri(Uri mImageUri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b1a285df", new Object[]{this, mImageUri});
            return;
        }
        // A uri that cannot be turned into a file path ends in a failure toast instead of an
        // upload.
        String filePath = UriToPathUtil.uri2Path(getApplicationContext(), mImageUri);
        LoginConfig.Log.i("AccountSafeActivity filePath == " + filePath);
        if (filePath != null) {
            uploadAvatar(filePath);
        } else {
            LoginConfig.Log.i("AccountSafeActivity filePath == " + filePath);
            showToast("上传头像失败");
        }
    }

    private void handleImagePath(String mImagePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, mImagePath});
            return;
        }
        LoginConfig.Log.i("AccountSafeActivity filePath == " + mImagePath);
        if (mImagePath != null) {
            uploadAvatar(mImagePath);
        } else {
            LoginConfig.Log.i("AccountSafeActivity filePath == " + mImagePath);
            showToast("上传头像失败");
        }
    }

    /**
     * Sends the file with the current session id and app key; the result arrives through the
     * callback below, and a null path does nothing.
     */
    private void uploadAvatar(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, filePath});
        } else if (filePath != null) {
            String sessionId = CNSessionManager.getInstance().getCnSid();
            String appKey = CNSessionManager.getInstance().getAppKey();
            // The progress dialog shows through the handler before the upload starts and is
            // dismissed by 1006 on both success and failure.
            this.msgHandler.sendEmptyMessage(1005);
            AvatarParam avatarParam = new AvatarParam();
            avatarParam.setActivity(this);
            UploadFileUtil.upload(avatarParam, sessionId, appKey, filePath, new CNUploadProgessCallBack() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(String response) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        LoginConfig.Log.i("AccountSafeActivity onSuccess:" + response);
                        AccountSafeActivity.this.msgHandler.sendEmptyMessage(1006);
                        if (response != null) {
                            // A non-null response is passed on as the uploaded image id; a null
                            // response only closes the dialog.
                            AccountSafeActivity.runPrepareUploadCredentials(AccountSafeActivity.this, response);
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("37d948b5", new Object[]{this, response});
                }

                @Override
                public void onProgress(long bytesWrite, long contentLength) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("7a56ab73", new Object[]{this, Long.valueOf(bytesWrite), Long.valueOf(contentLength)});
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        LoginConfig.Log.i("AccountSafeActivity onFailure:" + msg);
                        AccountSafeActivity.this.msgHandler.sendEmptyMessage(1006);
                        // The server message is logged, but the user sees a fixed upload-failure
                        // toast.
                        AccountSafeActivity.runShowToast(AccountSafeActivity.this, "上传头像失败");
                        return;
                    }
                    ipChange2.ipc$dispatch("9a2a071b", new Object[]{this, Integer.valueOf(code), msg});
                }
            });
        }
    }

    /**
     * Receives the id from a successful upload; a null id is ignored.
     */
    private void prepareUploadCredentials(String imgId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, imgId});
        } else if (imgId != null) {
            CNSessionManager.getInstance().getCnSid();
            CNSessionManager.getInstance().getAppKey();
        }
    }

    public List<CnCompanyInfo> getCompanyList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("4a17df3e", new Object[]{this});
        }
        // Returns the live list, so changes made by callers are seen by the adapter and the item
        // click.
        return this.companyList;
    }

    /**
     * Does nothing until layoutCompanyList has created an adapter for a non-empty list.
     */
    public void refreshCompanyAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
        } else if (this.companyListAdapter != null) {
            this.companyListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the inherited list adapter over the superclass's mListData, using the screen's own
     * row layout.
     */
    @Override
    public void getAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("fca82f20", new Object[]{this});
        } else {
            this.mListAdapter = new CustAccountAdapter(this, this.mListData);
        }
    }

    /**
     * Changes only the row layout of the inherited account adapter and keeps its data handling.
     */
    public static class CustAccountAdapter extends AccountAdapter {
        public static transient volatile IpChange $ipChange;

        public CustAccountAdapter(Context context, List<AccountListItem> listData) {
            super(context, listData);
        }

        @Override
        public int getLayoutContent() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("5894a33", new Object[]{this})).intValue();
            }
            return R.layout.item_account_safe_list;
        }
    }

    private void showToast(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, msg});
            return;
        }
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, msg, 0).show();
    }

    /**
     * Handler that holds its activity through a weak reference; the subclass built in onCreate
     * supplies the message switch.
     */
    public static class MsgHandler extends Handler {
        public static transient volatile IpChange $ipChange;
        private WeakReference<Activity> activityRef;

        public MsgHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public Activity getActivity() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (Activity) ipChange.ipc$dispatch("2162bf40", new Object[]{this});
            }
            // Returns null once the activity has been collected, which the handler in onCreate
            // checks before acting.
            return this.activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // The base handler ignores every message; the anonymous subclass in onCreate does
                // the dispatching.
                super.handleMessage(msg);
            } else {
                ipChange.ipc$dispatch("282a8c19", new Object[]{this, msg});
            }
        }
    }

    /**
     * Implements the getView hook; without $ipChange set it does nothing and builds no view.
     */
    @Override
    public void getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("431f6f50", new Object[]{this, Integer.valueOf(position), convertView, parent});
        }
    }
}
