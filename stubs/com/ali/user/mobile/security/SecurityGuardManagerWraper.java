/* Stand-in for the Ali user login SDK (outside code): sign-in cannot be had; this lets the login pages run on the device. */
package com.ali.user.mobile.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.HistoryAccount;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Login history, newest first, kept in preferences and capped by the app provider's maximum. */
public class SecurityGuardManagerWraper {
    private static final String PREF = "aliuser_history";
    private static final String KEY = "accounts";

    public static List<HistoryAccount> getHistoryAccounts() {
        Context context = DataProviderFactory.getApplicationContext();
        if (context == null) {
            return new ArrayList<>();
        }
        String json = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(KEY, null);
        List<HistoryAccount> list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, HistoryAccount.class);
        return list == null ? new ArrayList<HistoryAccount>() : list;
    }

    public static void saveHistoryAccount(HistoryAccount account) {
        Context context = DataProviderFactory.getApplicationContext();
        if (context == null || account == null || account.userInputName == null) {
            return;
        }
        List<HistoryAccount> list = getHistoryAccounts();
        for (Iterator<HistoryAccount> it = list.iterator(); it.hasNext(); ) {
            if (account.userInputName.equals(it.next().userInputName)) {
                it.remove();
            }
        }
        list.add(0, account);
        int max = Math.max(1, DataProviderFactory.getDataProvider().getMaxHistoryAccount());
        while (list.size() > max) {
            list.remove(list.size() - 1);
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY, JSON.toJSONString(list)).apply();
    }
}
