/*
 * Binds membership entries to list rows, with convert casting the holder to XNBaseViewHolder and
 * the item to MembershipListDTO. Row 0 shows its member name inside the container view, and every
 * other row hides the container and shows the name in a plain text view.
 */
package com.jaldedor.android.app.widget;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.app.R;
import com.jaldedor.android.common.model.MemberShipsModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class LoginNewStatusAdapter extends XNBaseAdapter {
    public LoginNewStatusAdapter() {
        super(R.layout.item_new_login_status);
    }


    public void bindMembership(@NonNull XNBaseViewHolder holder, MemberShipsModel.MembershipListDTO membership) {
        RelativeLayout container = (RelativeLayout) holder.getView(R.id.container);
        TextView pangu = (TextView) holder.getView(R.id.tv_pangu);
        // The layout position is read at bind time, so whichever row sits at position 0 gets the
        // title form. Both branches set both visibilities because rows are recycled.
        int position = holder.getLayoutPosition();
        // The first item uses the title layout, the others the plain text
        if(position==0){
            container.setVisibility(View.VISIBLE);
            pangu.setVisibility(View.GONE);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            tv_title.setText(membership.getMemberName());
        }else{
            container.setVisibility(View.GONE);
            pangu.setVisibility(View.VISIBLE);
            pangu.setText(membership.getMemberName());
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        bindMembership((XNBaseViewHolder) helper, (MemberShipsModel.MembershipListDTO) item);
    }
}
