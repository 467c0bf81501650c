/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.cnloginsdk.network.callback.CustomItemView;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;

import java.util.List;

/** The account's companies, one text row each; the page may decorate each row. */
public class CompanyListAdapter extends BaseAdapter {
    private final Context context;
    private final List<CnCompanyInfo> companies;
    private final CustomItemView customItemView;

    public CompanyListAdapter(Context context, List<CnCompanyInfo> companies, CustomItemView customItemView) {
        this.context = context;
        this.companies = companies;
        this.customItemView = customItemView;
    }

    @Override
    public int getCount() {
        return companies == null ? 0 : companies.size();
    }

    @Override
    public CnCompanyInfo getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getItem(position).getCpName());
        if (customItemView != null) {
            customItemView.getView(position, view, parent);
        }
        return view;
    }
}
