/* Stand-in for the CN login SDK page (outside code): sign-in cannot be had; the page takes an account and password and signs in on this device. */
package com.milavan.cnloginsdk.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.ali.user.mobile.utils.LoadImageTask;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import java.util.List;

/** Account and password login page. */
public class CNUserLoginFragment extends Fragment {
    protected Context mContext;
    protected View upperContainer;
    protected ImageView mAvatarIV;
    protected LinearLayout mHistoryLoginLL;
    protected TextView mHistoryAccountTV;
    protected EditText mAccountET;
    protected EditText mPasswordET;
    protected CheckBox mAgreeProtocolCB;
    protected Button mLoginBtn;
    protected String mCurrentAccount;
    protected String mCurrentPassword;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutContent(), container, false);
        initViews(view);
        return view;
    }

    public int getLayoutContent() {
        return R.layout.aliuser_fragment_user_login;
    }

    public void initViews(View view) {
        upperContainer = view.findViewById(R.id.aliuser_upper_container);
        mAvatarIV = view.findViewById(R.id.aliuser_login_avatar);
        mHistoryLoginLL = view.findViewById(R.id.aliuser_history_login_ll);
        mHistoryAccountTV = view.findViewById(R.id.aliuser_history_account_tv);
        mAccountET = view.findViewById(R.id.aliuser_login_account_et);
        mPasswordET = view.findViewById(R.id.aliuser_login_password_et);
        mAgreeProtocolCB = view.findViewById(R.id.aliuser_agree_protocol_cb);
        mLoginBtn = view.findViewById(R.id.aliuser_login_btn);
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginAction();
            }
        });
        view.findViewById(R.id.aliuser_change_account_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMode(true, null);
            }
        });
        List<HistoryAccount> history = SecurityGuardManagerWraper.getHistoryAccounts();
        if (DataProviderFactory.getDataProvider().isShowHistoryFragment() && !history.isEmpty()) {
            switchToHistoryMode(history.get(0));
        } else {
            switchMode(true, null);
        }
    }

    /** Login mode with no account shows the empty form; with an account, that account's history view. */
    public void switchMode(boolean isLoginMode, HistoryAccount account) {
        if (account != null) {
            switchToHistoryMode(account);
            return;
        }
        mHistoryLoginLL.setVisibility(View.GONE);
        mAccountET.setVisibility(View.VISIBLE);
        mAccountET.setText("");
    }

    public void switchToHistoryMode(HistoryAccount account) {
        mHistoryLoginLL.setVisibility(View.VISIBLE);
        mHistoryAccountTV.setText(account.userInputName);
        mAccountET.setText(account.userInputName);
        mAccountET.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(account.headImg)) {
            updateAvatar(account.headImg);
        }
    }

    public void updateAvatar(String avatarUrl) {
        new LoadImageTask(mContext, mAvatarIV, "HeadImages", 160).execute(avatarUrl);
    }

    public String getAccountName() {
        return mAccountET == null ? "" : mAccountET.getText().toString().trim();
    }

    /** Refuses an empty account or password; otherwise signs in and closes the login page. */
    public void onLoginAction() {
        mCurrentAccount = getAccountName();
        mCurrentPassword = mPasswordET.getText().toString();
        if (TextUtils.isEmpty(mCurrentAccount)) {
            toast(getString(R.string.aliuser_account_empty), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(mCurrentPassword)) {
            toast(getString(R.string.aliuser_password_empty), Toast.LENGTH_SHORT);
            return;
        }
        if (LoginManager.getInstance().login(mCurrentAccount, mCurrentPassword) && getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onPwdError() {
        toast(getString(R.string.aliuser_password_error), Toast.LENGTH_SHORT);
        mPasswordET.setText("");
    }

    public void toast(String message, int duration) {
        if (mContext != null) {
            Toast.makeText(mContext, message, duration).show();
        }
    }

    /** Other ways in: password login, SMS login, register. */
    public void showBottomMenu() {
        if (!(getActivity() instanceof UserLoginActivity)) {
            return;
        }
        final UserLoginActivity activity = (UserLoginActivity) getActivity();
        new AlertDialog.Builder(activity)
                .setItems(R.array.aliuser_more_options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.showPage(which);
                    }
                })
                .show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.aliuser_menu_item_more, Menu.NONE, R.string.aliuser_more);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.aliuser_menu_item_more) {
            showBottomMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** True when the page handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }
}
