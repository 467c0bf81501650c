/*
 * Binds the settings-style rows of the profile page from ProfileContentModel items and finds a row
 * by its profile type. Each row shows its title plus optional content text, arrow, icon and red
 * dot. The row's position, checked against getItemCount, decides its background and whether its
 * divider shows. Callers can turn off the rounded first and last backgrounds with
 * setRoundCornersEnabled.
 */
package com.jaldedor.android.user.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.model.ProfileContentModel;

import java.util.List;

public class ProfileContentAdapter extends XNBaseAdapter {

    /**
     * When false, the first and last rows get no background call here, while middle rows are still
     * set to white.
     */
    private boolean roundCornersEnabled = true;

    public ProfileContentAdapter() {
        super(R.layout.item_profile_content);
    }

    /**
     * This only affects rows bound after the call, so rows already on screen change only once the
     * adapter rebinds them.
     */
    public void setRoundCornersEnabled(boolean roundCornersEnabled) {
        this.roundCornersEnabled = roundCornersEnabled;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        ProfileContentModel itemModel = (ProfileContentModel) item;
        bindItem((XNBaseViewHolder) helper, itemModel);
    }

    public void bindItem(@NonNull XNBaseViewHolder helper, ProfileContentModel itemModel) {
        TextView title = helper.getView(R.id.item_profile_title);
        ImageView imageView = helper.getView(R.id.item_profile_right);
        ImageView icon = helper.getView(R.id.item_profile_icon);
        TextView itemContent = helper.getView(R.id.item_profile_text_content);
        View line = helper.getView(R.id.item_profile_line);
        View redView = helper.getView(R.id.red_dot_view);
        title.setText(itemModel.getTitle());
        ViewUtils.showHideView(redView, itemModel.isShowRedDot());
        // Setting the content description to the title lets accessibility services read each row
        // by name.
        helper.itemView.setContentDescription(itemModel.getTitle());
        // Position picks the background: index 0 gets top rounded corners, the last index gets
        // bottom rounded corners, and the rest get white. With a single item, index 0 matches the
        // first branch, so that row gets only the top shape.
        if (helper.getAdapterPosition() == 0) {
            if (roundCornersEnabled) {
                helper.itemView.setBackgroundResource(R.drawable.shape_top_10_radius);
            }
        } else if (helper.getAdapterPosition() == getItemCount() - 1) {
            if (roundCornersEnabled) {
                helper.itemView.setBackgroundResource(R.drawable.shape_bottom_10_radius);
            }
        } else {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        if (itemModel.getContent().isEmpty()) {
            itemContent.setVisibility(View.GONE);
        } else {
            itemContent.setVisibility(View.VISIBLE);
            itemContent.setText(itemModel.getContent());
        }

        if (itemModel.isShowRight()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // An icon resource id of -1 marks an item with no icon, which hides the icon view.
        if (itemModel.getIconResourceId() != -1) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(itemModel.getIconResourceId());
        } else {
            icon.setVisibility(View.GONE);
        }

        // The divider is hidden under the last row only, so the rounded bottom is not cut by a
        // line.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A linear scan that returns the index of the first item whose profile type equals type, or -1
     * when no item matches or the list is empty.
     */
    public int findPositionByType(int type) {
        int pos = -1;
        List<ProfileContentModel> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getProfileType() == type) {
                pos = i;
                break;
            }
        }
        return pos;
    }
}
