/*
 * Shows search-condition tabs in a grid with three row kinds: type 0 fixed-width tabs, type 1 a
 * single date-range picker row, and type 2 wider tabs. The adapter keeps the same list it passes
 * to the base class in items, so selectItem, setItemSelected and setDateText change the shown
 * beans directly and then ask for a rebind. Binding reads each bean's selected flag, text and
 * type, and the date row reads the dateText field, so selection and the date must be set before
 * the notify call that redraws them.
 */
package com.jaldedor.android.common.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.ui.adapterhelper.XNBaseMultiAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class ExpressExpandTabAdapter extends XNBaseMultiAdapter {
   private String dateText;
   /**
    * Same list reference handed to super; the selection changes made here are what the bound rows
    * read.
    */
   private List<ParcelSearchConditionModel.ItemBean> items;
   private int screenWidth;
   /**
    * Pixel width given to each type 0 tab, computed once in the constructor.
    */
   private int itemWidth;

   /**
    * Both bind entry points cast to ItemBean, so every entry in the data list must be that type.
    */
   @Override
   public void convertItem(XNBaseViewHolder helper, MultiItemEntity item) {
      this.bindItem(helper, (ParcelSearchConditionModel.ItemBean) item);
   }

   @Override
   public void convert(BaseViewHolder helper, Object item) {
      this.bindItem((XNBaseViewHolder) helper, (ParcelSearchConditionModel.ItemBean) item);
   }

   public ExpressExpandTabAdapter(Context context, List<ParcelSearchConditionModel.ItemBean> data) {
      super(data);
      this.addItemType(0, R.layout.item_expand_tab_layout);
      // 选择时间item
      this.addItemType(1, R.layout.item_expand_time_select);
      this.addItemType(2, R.layout.item_expand_tab_layout_two);
      // Sets how many grid columns each row takes: type 0 takes 1, the date row 3, type 2 takes 2,
      // and any other type falls back to 1.
      setSpanSizeLookup(new SpanSizeLookup() {
         @Override
         public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
            if (getItemViewType(position) == 0) {
               return 1;
            }
            if (getItemViewType(position) == 1) {
               return 3;
            }
            if (getItemViewType(position) == 2) {
               return 2;
            }
            return 1;
         }
      });
      this.items = data;
      screenWidth = XNSizeUtil.getScreenWidth();
      // One third of the screen width after subtracting the dp_60 offset: a 1080 px screen with a
      // 180 px offset gives 300 px per tab. Integer division drops any remainder.
      itemWidth = (screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.dp_60)) / 3;
   }

   /**
    * 选中特定item
    */
   public void selectItem(int position) {
      if (items != null && items.size() > 0) {
         int size = items.size();
         // Positions above the size leave everything unchanged; a position equal to the size
         // passes this check and clears every item, because no index matches it.
         if (position > size) {
            return;
         }
         // Single-choice rule: only the item at position ends up selected and all others are
         // cleared; null beans are skipped.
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
         // Unlike selectItem, this changes one bean without touching the others, so several tabs
         // can be selected at once, and only that row is redrawn.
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

   public void setDateText(String dateText) {
      this.dateText = dateText;
      // A non-empty date clears all type 0 tabs so a preset tab and a picked date range are not
      // highlighted together; type 1 and 2 beans keep their state. An empty or null date only
      // stores the value and redraws.
      if (!TextUtils.isEmpty(dateText) && items != null) {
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
      // Types 0 and 2 are tabs; every other view type is bound as the date picker row, showing the
      // stored date highlighted or a placeholder range in the default colors.
      if (holder.getItemViewType() == 0 || holder.getItemViewType() == 2) {
         bindTab(holder, item);
      } else {
         TextView tvTabTagsName = holder.getView(R.id.tv_tab_time_select);
         if (!TextUtils.isEmpty(dateText)) {
            tvTabTagsName.setBackgroundResource(R.drawable.expand_tab_select_bg);
            tvTabTagsName.setText(dateText);
            tvTabTagsName.setTextColor(Color.WHITE);
         } else {
            tvTabTagsName.setBackgroundResource(R.drawable.expand_tab_default_bg);
            tvTabTagsName.setText("起始日期 - 结束日期");
            tvTabTagsName.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_color));
         }
         // The listener is set again on each bind, replacing the previous one, and forwards to the
         // adapter's item click listener.
         tvTabTagsName.setOnClickListener(view -> {
            onItemViewClick(holder, view);
         });
      }
   }

   private void onItemViewClick(XNBaseViewHolder holder, View v) {
      BaseQuickAdapter.OnItemClickListener listener = getOnItemClickListener();
      if (listener != null) {
         // Reads the holder's adapter position at click time rather than an index captured at
         // bind, so the reported position follows later inserts and removals.
         listener.onItemClick(ExpressExpandTabAdapter.this, v, holder.getAdapterPosition());
      }
   }

   private void bindTab(BaseViewHolder holder, ParcelSearchConditionModel.ItemBean item) {
      RelativeLayout llTabLayout = holder.getView(R.id.rl_root_tab_layout);
      // Only type 0 tabs get the fixed width; type 2 tabs keep the width from their layout.
      if (holder.getItemViewType() == 0) {
         applyItemWidth(llTabLayout);
      }
      ImageView ivTabImage = holder.getView(R.id.iv_tab_image);
      TextView tvTabTagsName = holder.getView(R.id.tv_tab_tags);
      String text = item.getText();
      // A bean with empty text hides the whole tab instead of showing an empty box.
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

   private void applyItemWidth(RelativeLayout rlTabLayout) {
      if (rlTabLayout != null) {
         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlTabLayout.getLayoutParams();
         // With no existing params, new ones are built so the width can still be applied; height
         // wraps content.
         if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         }
         params.width = itemWidth;
         rlTabLayout.setLayoutParams(params);
      }
   }
}
