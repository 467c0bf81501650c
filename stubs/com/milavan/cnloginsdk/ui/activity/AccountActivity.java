/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.ui.adapter.AccountAdapter;
import com.taobao.login4android.membercenter.account.AccountListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's account page: lists the accounts signed in on this device (the current session's).
 * Subclasses give the layout (getLayoutContent), find their views (initViews) and the adapter.
 */
public class AccountActivity extends AppCompatActivity {
    public ListView mListView;
    public AccountAdapter mListAdapter;
    public List<AccountListItem> mListData = new ArrayList<>();
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionInfo session = LoginManager.getInstance().getSessionInfo();
        if (session != null) {
            mListData.add(new AccountListItem(String.valueOf(session.getCnAccountId()), session.getAccount()));
        }
        int layout = getLayoutContent();
        if (layout != 0) {
            setContentView(layout);
        } else {
            mListView = new ListView(this);
            setContentView(mListView);
        }
        // the page's title bar, where its theme gives it an action bar, leads back
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initViews();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** 0: the page is a plain account list. */
    public int getLayoutContent() {
        return 0;
    }

    public void initViews() {
        if (mListView != null) {
            getAdapter();
            mListView.setAdapter(mListAdapter);
        }
    }

    public void getAdapter() {
        mListAdapter = new AccountAdapter(this, mListData);
    }

    public void showProgress(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
