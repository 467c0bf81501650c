/* Stand-in for the Taobao login SDK (outside code): it hands over to the CN login stand-in. */
package com.taobao.login4android.membercenter.account;

import com.milavan.cnloginsdk.ui.activity.AccountActivity;

/** The SDK's account list page; resetData is called by name (reflection) after an account change. */
public class AccountListActivity extends AccountActivity {
    private static int resets;

    public static void resetData() {
        resets++;
    }

    public static int getResetCount() {
        return resets;
    }
}
