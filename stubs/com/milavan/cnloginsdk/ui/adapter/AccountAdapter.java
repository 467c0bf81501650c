/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taobao.login4android.membercenter.account.AccountListItem;

import java.util.List;

/** Rows of the account list: each shows the account's name in the row layout's first text view. */
public class AccountAdapter extends BaseAdapter {
    protected final Context mContext;
    protected final List<AccountListItem> mListData;

    public AccountAdapter(Context context, List<AccountListItem> listData) {
        this.mContext = context;
        this.mListData = listData;
    }

    /** 0: a plain text row. */
    public int getLayoutContent() {
        return 0;
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public AccountListItem getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = getLayoutContent() == 0 ? new TextView(mContext)
                    : LayoutInflater.from(mContext).inflate(getLayoutContent(), parent, false);
        }
        TextView text = firstText(view);
        if (text != null) {
            text.setText(getItem(position).showName);
        }
        return view;
    }

    static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
