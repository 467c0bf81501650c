package com.jaldedor.android.app.widget;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.app.R;
import com.jaldedor.android.common.model.MemberShipsModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;

/**
 * 选择身份列表：每行一个身份，点击交给页面按身份的域跳转
 */
public class ChooseStatusAdapter extends XNBaseAdapter {
    private onMemberShipClickLisenter memberShipClickListener;

    public interface onMemberShipClickLisenter {
        void onMemberShipClick(MemberShipsModel.MembershipListDTO membershipListDTO);
    }

    public ChooseStatusAdapter() {
        super(R.layout.item_login_status);
    }

    public void setOnMemberShipClickListener(onMemberShipClickLisenter listener) {
        this.memberShipClickListener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        final MemberShipsModel.MembershipListDTO membership = (MemberShipsModel.MembershipListDTO) item;
        TextView title = (TextView) helper.getView(R.id.tv_title);
        title.setText(membership.getTitle());
        TextView des = (TextView) helper.getView(R.id.tv_des);
        if (TextUtils.isEmpty(membership.getDes())) {
            des.setVisibility(View.GONE);
        } else {
            des.setVisibility(View.VISIBLE);
            des.setText(membership.getDes());
        }
        helper.itemView.setOnClickListener(v -> {
            if (memberShipClickListener != null) {
                memberShipClickListener.onMemberShipClick(membership);
            }
        });
    }
}
