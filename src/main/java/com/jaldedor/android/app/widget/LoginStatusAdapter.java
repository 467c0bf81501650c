/*
 * Binds each membership entry to a row showing its title and, when present, its description, with
 * convert casting the holder and item before delegating to bindMembership.
 */
package com.jaldedor.android.app.widget;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.app.R;
import com.jaldedor.android.common.model.MemberShipsModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class LoginStatusAdapter extends XNBaseAdapter {
    public LoginStatusAdapter() {
        super(R.layout.item_login_status);
    }

    public void bindMembership(@NonNull XNBaseViewHolder holder, MemberShipsModel.MembershipListDTO membership) {
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        tv_title.setText(membership.getTitle());
        TextView tv_des = (TextView) holder.getView(R.id.tv_des);
        // TextUtils.isEmpty treats null and empty text alike, so either one hides the description.
        // Setting VISIBLE in the other branch restores a recycled row that was hidden.
        if (TextUtils.isEmpty(membership.getDes())) {
            tv_des.setVisibility(View.GONE);
        } else {
            tv_des.setVisibility(View.VISIBLE);
            tv_des.setText(membership.getDes());
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        bindMembership((XNBaseViewHolder) helper, (MemberShipsModel.MembershipListDTO) item);
    }
}
