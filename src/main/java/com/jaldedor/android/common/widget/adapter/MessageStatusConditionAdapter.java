/*
 * Lists message status conditions as tabs laid out three per row, all using one item layout. The
 * adapter keeps the same list given to the base class, changes the selection flags on those beans
 * and then triggers a rebind, and bindTab reads each bean's flag, text and type to style its tab.
 * Tab width is computed once from the screen width, and the middle tab of each row gets side
 * margins.
 */
package com.jaldedor.android.common.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class MessageStatusConditionAdapter extends XNBaseAdapter {

   private List<ParcelSearchConditionModel.ItemBean> items;
   private int screenWidth;
   /**
    * Minimum width per tab: a third of the screen after the dp_60 offset, so 1080 px minus 180 px
    * gives 300 px.
    */
   private int itemWidth;

   @Override
   public void convert(BaseViewHolder helper, Object item) {
      bindItem((XNBaseViewHolder) helper, (ParcelSearchConditionModel.ItemBean) item);
   }

   public MessageStatusConditionAdapter(Context context, List<ParcelSearchConditionModel.ItemBean> data) {
      super(R.layout.item_message_condition_layout,data);
      this.items = data;
      screenWidth = XNSizeUtil.getScreenWidth();
      itemWidth = (screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.dp_60)) / 3;
   }

   /**
    * 选中特定item
    */
   public void selectItem(int position) {
      if (items != null && items.size() > 0) {
         int size = items.size();
         // Positions above the size are ignored; a position equal to the size passes and clears
         // every item, since no index matches it.
         if (position > size) {
            return;
         }
         // Single-choice rule: only the bean at position stays selected; null beans are skipped.
         for (int i = 0; i < size; i++) {
            ParcelSearchConditionModel.ItemBean itemBean = items.get(i);
            if (itemBean != null) {
               itemBean.setSelected(position == i);
            }
         }
         notifyDataSetChanged();
      }
   }

   /**
    * 选择某个item
    */
   public void setItemSelected(int position, boolean select) {
      if (items != null && items.size() > 0) {
         // Changes one bean only, leaving the others as they are, and redraws just that row.
         if (position >= items.size()) {
            return;
         }
         ParcelSearchConditionModel.ItemBean itemBean = items.get(position);
         if (itemBean != null) {
            itemBean.setSelected(select);
         }
         notifyItemChanged(position);
      }
   }

   /**
    * about_when is only checked for emptiness: a non-empty value clears every type 0 bean, while
    * null or empty only redraws.
    */
   public void resetSelection(String about_when) {
      if (!TextUtils.isEmpty(about_when) && items != null) {
         int size = items.size();
         for (int i = 0; i < size; i++) {
            ParcelSearchConditionModel.ItemBean itemBean = items.get(i);
            if (itemBean != null && itemBean.getItemType() == 0) {
               itemBean.setSelected(false);
            }
         }
      }
      notifyDataSetChanged();
   }

   public void bindItem(final XNBaseViewHolder holder, final ParcelSearchConditionModel.ItemBean item) {
      bindTab(holder, item);
   }

   private void bindTab(BaseViewHolder holder, ParcelSearchConditionModel.ItemBean item) {
      RelativeLayout llTabLayout = holder.getView(R.id.message_status_rl_root_tab_layout);
      // A minimum rather than a fixed width, so longer text can still widen the tab.
      llTabLayout.setMinimumWidth(itemWidth);
      //每行中间的tab左右留出间距
      if (0 < holder.getAdapterPosition() % 3 && holder.getAdapterPosition() % 3 < 2) {
         // The cast requires the parent to supply MarginLayoutParams; any other params type throws
         // here.
         ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) llTabLayout.getLayoutParams();
         marginLayoutParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_13);
         marginLayoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_13);
         llTabLayout.setLayoutParams(marginLayoutParams);
      } else {
         ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) llTabLayout.getLayoutParams();
         marginLayoutParams.leftMargin = 0;
         marginLayoutParams.rightMargin = 0;
         llTabLayout.setLayoutParams(marginLayoutParams);
      }
      ImageView ivTabImage = holder.getView(R.id.message_status_iv_tab_image);
      TextView tvTabTagsName = holder.getView(R.id.message_status_tv_tab_tags);
      String text = item.getText();
      // Empty text hides the tab.
      if (!TextUtils.isEmpty(text)) {
         ViewUtils.showHideView(llTabLayout, true);
         tvTabTagsName.setText(text);

         //商家特殊处理
         if ("EXPRESS".equalsIgnoreCase(item.getCurrentType())) {
            ViewUtils.showHideView(ivTabImage, true);
            ViewUtils.setCustomerLogo(ivTabImage, item.getValue());
         } else {
            ViewUtils.showHideView(ivTabImage, false);
         }

         if (item.isSelected()) {
            llTabLayout.setBackgroundResource(R.drawable.expand_tab_select_bg);
            tvTabTagsName.setTextColor(mContext.getResources().getColor(R.color.white));
         } else {
            llTabLayout.setBackgroundResource(R.drawable.expand_tab_default_bg);
            tvTabTagsName.setTextColor(mContext.getResources().getColor(R.color.text_main_color));
         }
      } else {
         ViewUtils.showHideView(llTabLayout, false);
      }
   }

}
