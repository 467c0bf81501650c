/*
 * Binds a list of station member entries to rows of site_member_item_layout, showing each entry's
 * employee name, phone and duty type. One editMode flag, shared by all rows, decides how every row
 * looks: setEditMode stores it and refreshes the list, and the base adapter's convert callback
 * routes each row through bindMemberItem. In edit mode, rows whose item reports isChange get a
 * visible site_member_item_x view, a background and down-arrow drawable on the duty label, and
 * click registration on both; every other row has those cleared. Each method first checks the
 * static $ipChange hook and, when it is set, hands the call to it and skips its own body.
 */
package com.jaldedor.android.user.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.model.StationMemberModel;

import java.util.List;

public class SiteMemberAdapter extends XNBaseAdapter<StationMemberModel.AppEmployeeInfoDTOListBean> {
  public static transient volatile IpChange $ipChange;


  public SiteMemberAdapter(@Nullable List<StationMemberModel.AppEmployeeInfoDTOListBean> data) {
    super(R.layout.site_member_item_layout, data);
  }

  /**
   * Read only inside bindMemberItem, so a change shows up only once rows are bound again.
   */
  private boolean editMode=false;

  public void setEditMode(boolean editMode) {
    IpChange ipChange = $ipChange;
    if (ipChange!=null&&ipChange instanceof IpChange){

      ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(editMode)});
      return;
    }

    this.editMode = editMode;
    // Rebinds every row, so rows already on screen switch mode at once instead of when scrolled.
    notifyDataSetChanged();
  }

  public void bindMemberItem(XNBaseViewHolder baseViewHolder, StationMemberModel.AppEmployeeInfoDTOListBean item) {
    IpChange ipChange = $ipChange;
    if (ipChange!=null&&ipChange instanceof IpChange){
      ipChange.ipc$dispatch("2dd75052", new Object[]{this, baseViewHolder, item});

      return;
    }
    RelativeLayout itemView = baseViewHolder.getView(R.id.site_member_item_x);
    TextView name = baseViewHolder.getView(R.id.site_member_item_name);
    TextView phone = baseViewHolder.getView(R.id.site_member_item_phone);
    TextView post = baseViewHolder.getView(R.id.site_member_item_post);
    // Rows are recycled, so each branch resets what the other branch may have set; a missing reset
    // would leave a reused row with another row's arrow or background.
    if (editMode) {
      if (item.isChange()) {
        itemView.setVisibility(View.VISIBLE);
        post.setBackground(mContext.getResources().getDrawable(R.drawable.site_member_item_bg));
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.member_item_down);
        // setCompoundDrawables draws with the drawable's current bounds, so they are sized to its
        // minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        post.setCompoundDrawables(null, null, drawable, null);
        // Clicks on these two views go to the adapter's item-child click listener.
        baseViewHolder.addOnClickListener(R.id.site_member_item_x);
        baseViewHolder.addOnClickListener(R.id.site_member_item_post);
      } else {
        itemView.setVisibility(View.GONE);
        post.setBackground(null);
        post.setCompoundDrawables(null, null, null, null);
        post.setOnClickListener(null);
        post.setClickable(false);
      }
    } else {
      if (itemView.getVisibility() == View.VISIBLE) {
        itemView.setVisibility(View.GONE);
      }
      post.setBackground(null);
      post.setCompoundDrawables(null, null, null, null);
      post.setOnClickListener(null);
      post.setClickable(false);
    }
    name.setText(item.getEmployeeName());
    phone.setText(item.getPhone());
    post.setText(item.getDutyType());
  }

  @Override
  public void convert(BaseViewHolder helper, StationMemberModel.AppEmployeeInfoDTOListBean item) {
    IpChange ipChange = $ipChange;
    if (ipChange!=null&&ipChange instanceof IpChange){
      ipChange.ipc$dispatch("dcd0e632", new Object[]{this, helper, item});
      return;
    }
    bindMemberItem((XNBaseViewHolder) helper,item);
  }
}
