/*
 * Binds each MemberShipsModel row of item_new_choose_type: an icon picked by the model's type, its
 * description as the title, and a nested list of its membership entries shown through a
 * LoginNewStatusAdapter. The base adapter calls convert for each row, which casts and hands off to
 * bindMemberShip. A tap on any nested entry reaches the one shared itemClickListener, which casts
 * the tapped item to MembershipListDTO and passes it to the listener given to
 * setMemberShipClickListener. Each method except the constructor first checks the static $ipChange
 * hook; when it is set, the method passes its arguments to ipc$dispatch and skips its own body.
 */
package com.jaldedor.android.app.widget.hometab;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.widget.LoginNewStatusAdapter;
import com.jaldedor.android.common.model.MemberShipsModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class NewChooseStatusAdapter extends XNBaseAdapter {
    public static transient volatile IpChange $ipChange;

    public interface onMemberShipClickLisenter {
        /**
         * desc:成员类型选择
         */
        void onMemberShipClick(MemberShipsModel.MembershipListDTO model);
    }

    /**
     * Receives the chosen entry; while it is null, taps on nested entries do nothing. Being
     * public, it can also be assigned directly without the setter.
     */
    public onMemberShipClickLisenter memberShipClickListener;

    /**
     * One instance is shared by every nested adapter that bindMemberShip creates. It reads the
     * item from whichever adapter raised the event, so position indexes that nested list, not this
     * adapter's rows.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange!=null && ipChange instanceof IpChange){
                ipChange.ipc$dispatch("530518d9", new Object[]{this, adapter, view, new Integer(position)});
                return;
            }
            // The cast holds because the nested data comes from getMembershipList in
            // bindMemberShip.
            if (memberShipClickListener != null)
                memberShipClickListener.onMemberShipClick((MemberShipsModel.MembershipListDTO) adapter.getData().get(position));
        }
    };


    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("dcd0e632", new Object[]{this, baseViewHolder, o});
            return;
        }
        // Assumes the view holders are XNBaseViewHolder and every data item is a MemberShipsModel;
        // any other type fails here with ClassCastException.
        bindMemberShip((XNBaseViewHolder) baseViewHolder, (MemberShipsModel) o);
    }

    public void setMemberShipClickListener(onMemberShipClickLisenter memberShipClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("bb3c21b1", new Object[]{this, memberShipClickListener});
            return;
        }
        this.memberShipClickListener = memberShipClickListener;
    }


    public NewChooseStatusAdapter() {
        // The row layout must contain iv_distribution_type, tv_title and item_recyclerview,
        // because bindMemberShip looks up all three.
        super(R.layout.item_new_choose_type);
    }

    public void bindMemberShip(@NonNull XNBaseViewHolder xnBaseViewHolder, MemberShipsModel
            memberShipsModel) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("bcb12c39", new Object[]{this, xnBaseViewHolder, memberShipsModel});
            return;
        }
        ImageView typeIv = xnBaseViewHolder.getView(R.id.iv_distribution_type);
        // The literal comes first, so a null type falls through to image_jv instead of throwing.
        // For example, "channel_operate" gives image_channel, and any other value, null included,
        // gives image_jv.
        if ("distribution".equals(memberShipsModel.getType())) {
            typeIv.setImageResource(R.drawable.image_distribution);
        } else if ("channel_operate".equals(memberShipsModel.getType())) {
            typeIv.setImageResource(R.drawable.image_channel);
        } else {
            typeIv.setImageResource(R.drawable.image_jv);
        }
        TextView titleTv = xnBaseViewHolder.getView(R.id.tv_title);
        titleTv.setText(memberShipsModel.getDesc());
        RecyclerView recyclerView = xnBaseViewHolder.getView(R.id.item_recyclerview);
        // Each bind sets a new LinearLayoutManager whose two overrides return false, so the nested
        // list scrolls in neither direction.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                IpChange ipChange = $ipChange;
                if (ipChange!=null && ipChange instanceof IpChange){
                    return (boolean) ipChange.ipc$dispatch("1eab6eab", new Object[]{this});
                }
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                IpChange ipChange = $ipChange;
                if (ipChange!=null && ipChange instanceof IpChange){
                    return (boolean) ipChange.ipc$dispatch("ddc94599", new Object[]{this});
                }
                return false;
            }
        });
        // Each bind creates a new nested adapter, so a recycled row never keeps the previous row's
        // entries.
        LoginNewStatusAdapter loginStatusAdapter = new LoginNewStatusAdapter();
        recyclerView.setAdapter(loginStatusAdapter);
        loginStatusAdapter.setNewData(memberShipsModel.getMembershipList());
        loginStatusAdapter.setOnItemClickListener(itemClickListener);
    }

}
