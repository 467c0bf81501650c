/*
 * Builds a row of three tab items, each made from a title and type model, and lays it over a
 * HomeTabCardBackground. A click only reports that item's type to the listener. The look changes
 * when a caller passes a type to updateSelectStatus. That method matches the type against each
 * item's view tag, restyles every item and gives the matched position to the background.
 * updateTabRedDot matches types through the tags in the same way.
 */
package com.jaldedor.android.app.widget.hometab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaldedor.android.app.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTabCard extends RelativeLayout {
    public interface IHomeTabCardItemSelected {
        void onTabSelected(int type);
    }

    /**
     * Only bindItemData reads this list, and it runs only from the constructor, so later changes
     * to the list do not change the shown items.
     */
    public List<HomeTabCardModel> itemModelList = new ArrayList<>();
    private IHomeTabCardItemSelected mIHomeTabCardItemSelected;
    private int currentSelectedTabType;
    private HomeTabCardBackground mHomeTabCardBackground;
    private LinearLayout mItemContainer;

    public void setIHomeTabCardItemSelected(IHomeTabCardItemSelected listener) {
        this.mIHomeTabCardItemSelected = listener;
    }

    public HomeTabCard(Context context) {
        this(context, null);
    }

    public HomeTabCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children to this card, so the
        // background and container are found inside it.
        View pContnetView = LayoutInflater.from(context).inflate(R.layout.layout_home_tab_card, this);
        mHomeTabCardBackground = pContnetView.findViewById(R.id.home_tab_card_bg);
        mItemContainer = pContnetView.findViewById(R.id.home_card_item_container);
        HomeTabCardModel stockInOutTab = new HomeTabCardModel("出入库", 4);
        HomeTabCardModel deliverySignTab = new HomeTabCardModel("派件签收", 3);
        HomeTabCardModel sendTab = new HomeTabCardModel("寄件", 34);
        itemModelList.add(stockInOutTab);
        itemModelList.add(deliverySignTab);
        itemModelList.add(sendTab);
        bindItemData();
    }

    private void bindItemData() {
        // Clearing first keeps the children matched to itemModelList. Child order is list order,
        // and that position is the index the background later draws.
        mItemContainer.removeAllViews();
        for (int i = 0; i < itemModelList.size(); i++) {
            HomeTabCardModel pHomeTabCardModel = itemModelList.get(i);
            final HomeTabCardItemView itemView = new HomeTabCardItemView(getContext());
            itemView.setData(pHomeTabCardModel);
            // Width 0 with weight 1 splits the container's width evenly, one share per item.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != mIHomeTabCardItemSelected){
                        // The type is read from the item's model at click time. Selection styling
                        // is not changed here; a caller must call updateSelectStatus.
                        mIHomeTabCardItemSelected.onTabSelected(itemView.getModel().type);
                    }
                }
            });
            mItemContainer.addView(itemView, layoutParams);
        }
    }

    /**
     * 更新选中状态
     */
    public void updateSelectStatus(int currentSelectedTabType) {
        if (this.currentSelectedTabType == currentSelectedTabType) {
            return;
        }
        // Stays -1 when no item's tag matches. The background then gets -1 and draws nothing,
        // while every item is shown unselected.
        int index = -1;
        if (mItemContainer.getChildCount() > 0) {
            for (int i = 0; i < mItemContainer.getChildCount(); i++) {
                HomeTabCardItemView itemView = (HomeTabCardItemView) mItemContainer.getChildAt(i);
                itemView.onSelect(
                        (int) itemView.getTag() == currentSelectedTabType);
                if ((int) itemView.getTag() == currentSelectedTabType) {
                    this.currentSelectedTabType = currentSelectedTabType;
                    index = i;
                }
            }
        }
        mHomeTabCardBackground.setCurrentSelectedTabIndex(index);
    }

    /**
     * 更新红点控制
     */
    public void updateTabRedDot(int type, boolean visible) {
        if (mItemContainer.getChildCount() > 0) {
            for (int i = 0; i < mItemContainer.getChildCount(); i++) {
                HomeTabCardItemView itemView = (HomeTabCardItemView) mItemContainer.getChildAt(i);
                // Every item that does not match is hidden, so at most one dot shows after each
                // call. Passing visible false hides them all.
                itemView.controlRedDot((int) itemView.getTag() == type && visible);
            }
        }
    }

    public View getFirstTabItem() {
        return mItemContainer.getChildAt(0);
    }
}
