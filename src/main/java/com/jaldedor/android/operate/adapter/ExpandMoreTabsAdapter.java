/*
 * Drives a filter panel built on a grid RecyclerView, with section titles, fixed-width selectable
 * tags, two collapsible flow sections for station reasons and extra options, and a shelf-code text
 * box. Selection state lives on the model objects (tabItems, stationReasons, moreItems,
 * shelfCodeItem), so callers mutate it through the select and clear methods and each bind redraws
 * from those flags. Clicks in the flow sections and edits in the shelf box are not applied here
 * but reported to CustomDataOperateListener. getSelectedItems gathers the current choices from all
 * four sources into one list.
 */
package com.jaldedor.android.operate.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.flowlayout.FlowLayout;
import com.milavan.wireless.sdk.uikit.flowlayout.TagAdapter;
import com.milavan.wireless.sdk.uikit.flowlayout.TagFlowLayout;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseMultiAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;
import com.jaldedor.android.ui.widget.XNEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row's view type selects its layout and binding path: 10 and 11 are section titles, 4 to 9
 * and 15 are tag cells, 12 shows station reasons, 13 shows extra options and 14 is the shelf-code
 * input.
 */
public class ExpandMoreTabsAdapter  extends XNBaseMultiAdapter {

    /**
     * Pixel width given to every tag cell, computed once in the constructor so three cells fit
     * across a row.
     */
    private int itemWidth;

    /**
     * The same list handed to the base adapter as its data, so index i here is also adapter
     * position i.
     */
    private List<ParcelSearchConditionModel.ItemBean> tabItems;
    private List<ParcelSearchConditionModel.ItemBean> moreItems;
    private List<StationReasonModel> stationReasons;

    /**
     * Captured from the first type-14 row bound and kept afterwards, so the typed shelf code
     * outlives view recycling and can be cleared or read back.
     */
    private ParcelSearchConditionModel.ItemBean shelfCodeItem;

    /**
     * layoutMode picks which dimension is taken off the screen width before dividing by three: for
     * a 1080 px screen and a dp_60 dimension resolving to 180 px, each cell is (1080 - 180) / 3 =
     * 300 px.
     */
    public ExpandMoreTabsAdapter(Context context,List<ParcelSearchConditionModel.ItemBean> items,int layoutMode) {
        super(items);
        this.layoutMode = layoutMode;
        addItemType(10,R.layout.item_tab_title_layout);
        addItemType(11,R.layout.item_tab_sign_title_layout);
        addItemType(4, R.layout.item_expand_tab_layout);
        addItemType(5, R.layout.item_expand_tab_layout);
        addItemType(6, R.layout.item_expand_tab_layout);
        addItemType(7, R.layout.item_expand_tab_layout);
        addItemType(8, R.layout.item_expand_tab_layout);
        addItemType(9, R.layout.item_expand_tab_layout);
        addItemType(12,R.layout.item_expand_tab_sign_more_layout);
        addItemType(13,R.layout.item_expand_tab_sign_more_layout);
        addItemType(15,R.layout.item_expand_tab_layout);
        addItemType(14,R.layout.item_expand_tab_shelf_code_layout);
        // Delegates to getSpanSize so title, flow and input rows can claim a full row while tags
        // share one.
        setSpanSizeLookup((gridLayoutManager, position) -> getSpanSize(gridLayoutManager,position));
        tabItems = items;
        int screenWidth = XNSizeUtil.getScreenWidth();
        if(layoutMode == 1){
            itemWidth = (screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.dp_60)) / 3;
        }else{
            itemWidth = (screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.dp_156)) / 3;
        }

    }

    /**
     * Both bind entry points cast to ItemBean and funnel into bindItem, so every item in the data
     * list must be an ItemBean.
     */
    @Override
    public void convertItem(XNBaseViewHolder helper, MultiItemEntity item) {
        this.bindItem(helper,(ParcelSearchConditionModel.ItemBean) item);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        this.bindItem((XNBaseViewHolder)helper, (ParcelSearchConditionModel.ItemBean) item);
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the adapter; it is used only to debounce shelf-code input.
     */
    private Handler handler = new Handler();

    public void setMoreItems(List<ParcelSearchConditionModel.ItemBean> items){
        this.moreItems = items;
    }

    public void setStationReasons(List<StationReasonModel> stationReasons) {
        this.stationReasons = stationReasons;
    }

    public void setOperateListener(CustomDataOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    private CustomDataOperateListener operateListener;

    /**
     * Shared expand/collapse flag: the type-11 title row toggles it and the type-12 reason row
     * reads it to show or hide its flow layout.
     */
    public boolean expanded = false;


    private int layoutMode;

    /**
     * Returns 3 for types 10 through 14 and 1 for everything else, so with a three-span grid a
     * title, flow section or input row fills a whole line while three tag cells sit side by side.
     */
    private int getSpanSize(GridLayoutManager gridLayoutManager,int position){
        return getItemViewType(position) == 10
                || getItemViewType(position) == 11
                ||getItemViewType(position) == 12
                || getItemViewType(position) == 13
                || getItemViewType(position) == 14 ? 3:1;
    }

    /**
     * Clears every selection flag across tabs, reasons and extra options and blanks the shelf
     * code, then redraws all rows; setting "" rather than null makes getSelectedItems drop the
     * shelf item through its isEmpty check.
     */
    public void clearSelection(){
        if(tabItems != null && tabItems.size() > 0){
            for(ParcelSearchConditionModel.ItemBean tabItem : tabItems){
                if(tabItem != null){
                    tabItem.setSelected(false);
                }
            }
        }

        if(stationReasons != null && stationReasons.size() > 0){
            for(StationReasonModel reason : stationReasons){
                if(reason != null){
                    reason.setSelected(false);
                }
            }
        }

        if(moreItems != null && moreItems.size() > 0){
            for(ParcelSearchConditionModel.ItemBean moreItem : moreItems){
                if(moreItem != null){
                    moreItem.setSelected(false);
                }
            }
        }

        if(shelfCodeItem != null){
            shelfCodeItem.setValue("");
        }

        notifyDataSetChanged();
    }

    /**
     * Builds a fresh list in a fixed order: every selected tab, then at most one reason, then at
     * most one extra option, then the shelf item if it has text. For example two selected tabs,
     * reasons A and B both selected and shelf code "12" give four entries: the two tabs, a new
     * item for A, and the shelf item.
     */
    public List<ParcelSearchConditionModel.ItemBean> getSelectedItems(){
        List<ParcelSearchConditionModel.ItemBean> items = new ArrayList<>();
        if(tabItems != null && tabItems.size() > 0){
            for(ParcelSearchConditionModel.ItemBean tabItem : tabItems){
                if(tabItem != null && tabItem.isSelected()){
                    items.add(tabItem);
                }
            }
        }

        if(stationReasons != null && stationReasons.size() > 0){
            for(StationReasonModel stationReason : stationReasons){
                if(stationReason.isSelected()){
                    // A reason is not an ItemBean, so a new one is built carrying the reason's
                    // name as its value and view type 9; the loop stops at the first selected
                    // reason.
                    ParcelSearchConditionModel.ItemBean item = new ParcelSearchConditionModel.ItemBean();
                    item.setValue(stationReason.getName());
                    item.setViewType(9);
                    items.add(item);
                    break;
                }
            }
        }

        if(moreItems != null && moreItems.size() > 0){
            for(ParcelSearchConditionModel.ItemBean moreItem : moreItems){
                // The break means only the first selected extra option is returned even if several
                // are flagged.
                if(moreItem.isSelected()){
                    items.add(moreItem);
                    break;
                }
            }
        }

        if(shelfCodeItem != null && !TextUtils.isEmpty(shelfCodeItem.getValue())){
            items.add(shelfCodeItem);
        }

        return items;
    }

    /**
     * The index is used both to read tabItems and as the adapter position for notifyItemChanged,
     * so only that single row is redrawn; an index at or past the end is ignored.
     */
    public void setItemSelected(int position,boolean isSelected){
        if(tabItems != null && tabItems.size() > 0){
            if(position >= tabItems.size()){
                return;
            }
            ParcelSearchConditionModel.ItemBean itemBean = tabItems.get(position);
            if(itemBean != null){
                itemBean.setSelected(isSelected);
            }
            notifyItemChanged(position);
        }
    }

    /**
     * Makes selection single-choice within one view type: every item of tabType is deselected
     * except the one at tabIndex. With tabIndex 2 and tabType 5, item 2 is selected if it is type
     * 5 and all other type-5 items are cleared; if item 2 has another type, all type-5 items end
     * up cleared. Items of other types keep their state.
     */
    public void selectTabByType(int tabIndex,int tabType){
        if(tabItems != null && tabItems.size() > 0){
            int itemCount = tabItems.size();
            if(tabIndex > itemCount){
                return;
            }

            for(int i = 0 ; i < itemCount ; i ++){
                ParcelSearchConditionModel.ItemBean item = tabItems.get(i);
                if(item != null && item.getItemType() == tabType){
                    item.setSelected(tabIndex == i);
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Same single-choice rule as selectTabByType, then also clears every station reason, followed
     * by a full redraw so both the tag rows and the reason flow reflect the change.
     */
    public void selectTabAndClearReasons(int tabIndex,int tabType){
        if(tabItems != null && tabItems.size() > 0){
            int tabItemSize = tabItems.size();
            if(tabIndex > tabItemSize){
                return;
            }
            for(int i = 0 ; i < tabItemSize ; i++){
                ParcelSearchConditionModel.ItemBean item = tabItems.get(i);
                if(item != null && item.getItemType() == tabType){
                    item.setSelected(tabIndex == i);
                }
            }
        }

        if(stationReasons != null && stationReasons.size() > 0){
            for(StationReasonModel stationReason : stationReasons){
                stationReason.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Deselects every type-9 tab and every reason not equal to the given one, which leaves the
     * given reason's own flag untouched.
     */
    public void selectReason(StationReasonModel reason){
        if(tabItems != null && tabItems.size() > 0){
            for(int i = 0 ; i < tabItems.size() ; i ++){
                ParcelSearchConditionModel.ItemBean item = tabItems.get(i);
                if(item.getItemType() == 9){
                    item.setSelected(false);
                }
            }
        }

        if(stationReasons != null && stationReasons.size() > 0){
            for(int i = 0 ; i < stationReasons.size() ; i ++){
                StationReasonModel stationReason = stationReasons.get(i);
                if(!stationReason.equals(reason)){
                    stationReason.setSelected(false);
                }
            }
        }
    }

    /**
     * Deselects each extra option whose text differs from the given item's text; options with
     * equal text keep their current state.
     */
    public void clearOtherSelections(ParcelSearchConditionModel.ItemBean item){
        if(moreItems != null ){
            for(int i = 0 ; i < moreItems.size() ; i++){
                ParcelSearchConditionModel.ItemBean moreItem = moreItems.get(i);
               if(!moreItem.getText().equals(item.getText())){
                   moreItem.setSelected(false);
               }
            }
        }

    }

    /**
     * Dispatches on the holder's view type, not on the item, because that type decides which
     * layout and view ids exist in the holder.
     */
    public void bindItem(XNBaseViewHolder helper, ParcelSearchConditionModel.ItemBean itemBean) {
        int itemViewType = helper.getItemViewType();
        if (itemViewType == 4 || itemViewType == 5 || itemViewType == 6 || itemViewType == 7
                || itemViewType == 8 || itemViewType == 9 || itemViewType == 15) {
            this.bindTagItem(helper,itemBean);
        }else{
            // Type 11 is the expandable title: its right-hand label and arrow show collapse or
            // expand depending on the shared expanded flag.
            if(itemViewType == 11){
                TextView tvName = helper.getView(R.id.tv_name);
                TextView tvMore = helper.getView(R.id.tv_more);
                setTabMargins(helper,tvName);
                String text = itemBean.getText();
                if (!TextUtils.isEmpty(text)) {
                    tvName.setText(text);
                }
                if(expanded){
                    tvMore.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.drawable.arrow_top),null);
                    tvMore.setText("收起");
                }else{
                    tvMore.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.drawable.arrow_bottom),null);
                    tvMore.setText("展开");
                }
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A full refresh is needed because the reason row reads expanded during
                        // its own bind, so it must be rebound to show or hide.
                        expanded = !expanded;
                        notifyDataSetChanged();
                    }
                });
            }else if(itemViewType == 13){
                TagFlowLayout flowLayout = helper.getView(R.id.flow_sign_more);
                if(moreItems != null){
                    // A new TagAdapter is made on each bind over the live moreItems list, so every
                    // redraw renders the options' current selected flags.
                    TagAdapter moreTagAdapter = new TagAdapter<ParcelSearchConditionModel.ItemBean>(moreItems) {
                        @Override
                        public View getView(FlowLayout parent, int position, ParcelSearchConditionModel.ItemBean itemBean) {
                            return createItemView(parent,position,itemBean);
                        }
                    };
                    flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            if(operateListener != null){
                                operateListener.onTabSelected(moreItems.get(position));
                            }
                            return true;
                        }
                    });
                    flowLayout.setAdapter(moreTagAdapter);
                }
            }else if(itemViewType == 12){
                TagFlowLayout flowLayout = helper.getView(R.id.flow_sign_more);
                if(stationReasons != null && stationReasons.size() > 0){
                    // Built only when there are reasons; with an empty or unset list the flow
                    // layout is left as it was.
                    TagAdapter moreTagAdapter = new TagAdapter<StationReasonModel>(stationReasons) {
                        @Override
                        public View getView(FlowLayout parent, int position, StationReasonModel stationReasonModel) {
                            return createReasonView(parent,position,stationReasonModel);
                        }
                    };
                    flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            if(operateListener != null){
                                operateListener.onReasonSelected(stationReasons.get(position));
                            }
                            return true;
                        }
                    });
                    flowLayout.setAdapter(moreTagAdapter);
                    if(expanded){
                        flowLayout.setVisibility(View.VISIBLE);
                    }else {
                        flowLayout.setVisibility(View.GONE);
                    }
                }

            } else if(itemViewType == 14){
                // The first bound type-14 item becomes the lasting holder of the shelf code; later
                // binds reuse it even if a different item is passed.
                if(shelfCodeItem == null){
                    shelfCodeItem = itemBean;
                }
                XNEditText shelfEdit = helper.getView(R.id.shelf_code_input);
                // The previous watcher is kept in the view's tag under this id. Removing it before
                // setText stops the restore from firing a stale watcher, and stops recycled views
                // from gathering one watcher per bind.
                Object oldWatcher = shelfEdit.getTag(R.id.shelf_code_input);
                if(oldWatcher instanceof TextWatcher){
                    shelfEdit.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                shelfEdit.setText(shelfCodeItem.getValue());
                TextWatcher shelfWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs only when the text differs from the stored value. The value is
                        // saved at once, while the listener is told only after 500 ms with no
                        // further edits, because each edit cancels the pending callback.
                        if(!s.toString().equals(shelfCodeItem.getValue())){
                            //输入停止500ms后再通知
                            handler.removeCallbacksAndMessages(null);
                            shelfCodeItem.setValue(s.toString());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(operateListener != null){
                                        operateListener.onInputChanged();
                                    }
                                }
                            },500);
                        }
                    }
                };
                shelfEdit.addTextChangedListener(shelfWatcher);
                shelfEdit.setTag(R.id.shelf_code_input, shelfWatcher);
            } else{
                // Only type 10 reaches this branch among the registered types; its title uses
                // LinearLayout margins, unlike type 11.
                TextView tvName = helper.getView(R.id.tv_name);
                setLinearTabMargins(helper,tvName);
                String text = itemBean.getText();
                if (!TextUtils.isEmpty(text)) {
                    tvName.setText(text);
                }
            }
        }
    }

    /**
     * Builds one option chip for the extra-options flow; its look depends only on the item's
     * selected flag.
     */
    View createItemView(FlowLayout parent, int position, ParcelSearchConditionModel.ItemBean itemBean){
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sign_more_layout,null);
        renderTab(view,itemBean);
        return view;
    }

    /**
     * Same chip layout as createItemView, filled from a station reason's name and selected flag.
     */
    View createReasonView(FlowLayout parent, int position, StationReasonModel itemBean){
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sign_more_layout,null);
        renderReasonTab(view,itemBean);
        return view;
    }

    /**
     * Selected chips get the highlight background with white text; unselected ones get the default
     * background with the main text color.
     */
    private void renderTab(View rootView,ParcelSearchConditionModel.ItemBean itemBean) {
        TextView tvValue = rootView.findViewById(R.id.tv_tab_tags);
        tvValue.setText(itemBean.getText());
        RelativeLayout rlRoot = rootView.findViewById(R.id.rl_root_tab_layout);
        if (itemBean.isSelected()) {
            rlRoot.setBackgroundResource(R.drawable.expand_tab_select_bg);
            tvValue.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            rlRoot.setBackgroundResource(R.drawable.expand_tab_default_bg);
            tvValue.setTextColor(mContext.getResources().getColor(R.color.text_main_color));
        }
    }

    private void renderReasonTab(View rootView, StationReasonModel itemBean) {
        TextView tvValue = rootView.findViewById(R.id.tv_tab_tags);
        tvValue.setText(itemBean.getName());
        RelativeLayout rlRoot = rootView.findViewById(R.id.rl_root_tab_layout);
        if (itemBean.isSelected()) {
            rlRoot.setBackgroundResource(R.drawable.expand_tab_select_bg);
            tvValue.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            rlRoot.setBackgroundResource(R.drawable.expand_tab_default_bg);
            tvValue.setTextColor(mContext.getResources().getColor(R.color.text_main_color));
        }
    }

    /**
     * Requires the tv_name parent in the type-11 layout to be a RelativeLayout, since the params
     * are cast to that type.
     */
    private void setTabMargins(XNBaseViewHolder helper,TextView tvName){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tvName.getLayoutParams();
            // Position 0 gets no top margin. Other positions get a 10 dp top margin.
            if(helper.getAdapterPosition() != 0){
                //第一个Item不加顶部间距
               params.topMargin = Utils.dp2px(mContext,10);
            }else{
                params.topMargin = 0;
            }
            // The 4 dp left inset is applied at every position, unlike the top margin.
            params.leftMargin = Utils.dp2px(mContext,4);
        tvName.setLayoutParams(params);
    }

    /**
     * Same spacing rule as setTabMargins but for the type-10 layout, whose tv_name parent must be
     * a LinearLayout: no top margin at position 0, 10 dp elsewhere, 4 dp on the left.
     */
    private void setLinearTabMargins(XNBaseViewHolder helper,TextView tvName){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tvName.getLayoutParams();
        if(helper.getAdapterPosition() != 0){
            //第一个Item不加顶部间距
            params.topMargin = Utils.dp2px(mContext,10);
        }else{
            params.topMargin = 0;
        }
        params.leftMargin = Utils.dp2px(mContext,4);
        tvName.setLayoutParams(params);
    }

    /**
     * Used for tag types 4 to 9 and 15: an item with empty text hides its whole cell instead of
     * showing a blank chip, and the selected flag sets the background and text color.
     */
    private void bindTagItem(BaseViewHolder helper,ParcelSearchConditionModel.ItemBean item){
        RelativeLayout relativeLayout = helper.getView(R.id.rl_root_tab_layout);
        applyTabWidth(relativeLayout);
        TextView tvName = helper.getView(R.id.tv_tab_tags);
        if (relativeLayout != null && tvName != null) {
            String text = item.getText();
            if (!TextUtils.isEmpty(text)) {
                ViewUtils.showHideView(relativeLayout, true);
                tvName.setText(text);
            } else {
                ViewUtils.showHideView(relativeLayout, false);
            }
            if (item.isSelected()) {
                relativeLayout.setBackgroundResource(R.drawable.expand_tab_select_bg);
                tvName.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                relativeLayout.setBackgroundResource(R.drawable.expand_tab_default_bg);
                tvName.setTextColor(mContext.getResources().getColor(R.color.text_main_color));
            }
        }
    }

    /**
     * Writes itemWidth into the container's layout params so each tag takes a third of the usable
     * row. In any layout mode other than 1 it also adds 5 px of padding on every side.
     */
    private void applyTabWidth(RelativeLayout rlParent){
        if(rlParent != null){
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) rlParent.getLayoutParams();
            if (relativeLayoutParams == null) {
                relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            relativeLayoutParams.width = itemWidth;
            if(layoutMode != 1){
                rlParent.setPadding(5,5,5,5);
            }
        }
    }

    /**
     * Each callback has an empty default body, so implementers override only the events they
     * handle; with no listener set, all three events are ignored.
     */
    public interface CustomDataOperateListener{
        default void onTabSelected(ParcelSearchConditionModel.ItemBean item){

        }

        default void onReasonSelected(StationReasonModel reason){

        }

        default void onInputChanged(){

        }
    }

}
