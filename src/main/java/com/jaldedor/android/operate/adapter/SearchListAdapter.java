/*
 * Feeds a RecyclerView with search results kept in `items`, a mixed list of BaseModel subtypes,
 * plus one extra trailing row that shows an empty, loading, footer or error state taken from
 * HomeSearchPageInfo. getItemViewType maps each model class or page state to a view-type code.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and wires its
 * callbacks. Clicks go through two shared listeners: cardClickListener handles bill cards, label
 * tags and the error row through dispatchViewClick, and itemClickListener handles phone-grouped
 * and customer rows; most of them end in an IActionListener callback or a launched page.
 * setPageInfo has to run before the first layout, because counting and trailing-row selection read
 * pageInfo without a null check, and moreItems holds a separately fetched batch that setItems
 * places ahead of the main results.
 */
package com.jaldedor.android.operate.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.HomeSearchActivity;
import com.jaldedor.android.operate.adapter.viewholder.NewSearchMoreViewHolder;
import com.jaldedor.android.operate.adapter.viewholder.SearchCustomViewHolder;
import com.jaldedor.android.operate.adapter.viewholder.SearchMoreForBizViewHolder;
import com.jaldedor.android.operate.adapter.viewholder.SearchViewHolder;
import com.jaldedor.android.operate.controller.info.HomeSearchPageInfo;
import com.jaldedor.android.operate.model.HomeBillModel;
import com.jaldedor.android.operate.model.HomeBillMoreModel;
import com.jaldedor.android.operate.model.SearchCustomModel;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class SearchListAdapter extends RecyclerView.Adapter {

    /**
     * Built once from the constructor's context and reused for every holder that
     * onCreateViewHolder inflates.
     */
    private final LayoutInflater inflater;
    /**
     * Backing list for every data row. It is cleared and refilled in place rather than replaced,
     * so the reference returned by getItems stays current.
     */
    private List<BaseModel> items = new ArrayList<>();
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final static int TYPE_SEARCH_BILL = 0;
    private final static int TYPE_EMPTY = 1;
    private final static int TYPE_FOOTER = 2;
    private final static int TYPE_LOADING = 3;
    private final static int TYPE_ERROR_CAUGHT = 4;
    private final static int TYPE_PHONE_COLLECT = 5;
    private final static int TYPE_CUSTOM = 6;
    private final static int TYPE_MORE_FOR_BIZ = 7;
    /**
     * Used to inflate layouts, read resources and launch pages. The order-detail path casts it to
     * Activity, so bill cards need an Activity context.
     */
    private Context context;
    /**
     * Receives row actions. Most call sites invoke it without a null check, so it has to be set
     * before rows can be bound or clicked.
     */
    private IActionListener actionListener;
    /**
     * Latest batch passed to addMoreItems or setMoreItemsLast. Each of those calls clears it
     * first, and setItems copies it ahead of the main results.
     */
    private List<BaseModel> moreItems = new ArrayList<>();
    private String keyword;

    /**
     * Shared paging state. It is read by getItemCount, getItemViewType and the empty and footer
     * holders on every bind.
     */
    private HomeSearchPageInfo pageInfo;

    /**
     * Assigned in the constructor and handed to SearchMoreForBizViewHolder and
     * SearchCustomViewHolder.
     */
    private View.OnClickListener itemClickListener;
    /**
     * The lambda reads the context field at click time and is shared by bill cards and the
     * error-caught row.
     */
    private View.OnClickListener cardClickListener = v -> dispatchViewClick(context, v);

    /**
     * Routes a click by what the view's tag holds. A LimitLengthTagLayout.Tag goes to the label
     * and customer-center handling. Any other tag is treated as a HomeBillModel and dispatched by
     * the clicked view's id.
     */
    private void dispatchViewClick(Context context, View v) {
        // instanceof is already false for a null tag, so a null tag skips this branch.
        if (v.getTag() != null && v.getTag() instanceof LimitLengthTagLayout.Tag) {
            LimitLengthTagLayout.Tag tag = (LimitLengthTagLayout.Tag) v.getTag();

            if (tag == null || TextUtils.isEmpty(tag.getType())) {
                return;
            }

            String type = tag.getType();

            // The tag type is split on "&" and needs at least three parts. For example,
            // "addLabels&X&Y" calls onLabelsUpdate("X", "Y"), while a type with fewer than three
            // parts is ignored.
            if (type.contains("updateLabels") || type.contains("addLabels")) {
                String[] strings = type.split("&");
                if (actionListener != null && strings != null && strings.length > 2) {
                    actionListener.onLabelsUpdate(strings[1], strings[2]);
                }
            } else if (type.contains("customerCenter")) {
                // A customer-center tag acts only when its displayed name contains "...", so an
                // empty name or a name without that marker does nothing.
                if (TextUtils.isEmpty(tag.getName()) || !tag.getName().contains("...")) {
                    return;
                }

                String[] strings = type.split("&");
                if (strings != null && strings.length > 2) {
                    actionListener.onCustomerCenterClick(strings[1], strings[2]);
                }
            }
            // Returning here keeps a label-tag click from reaching the HomeBillModel cast below.
            return;
        }

        // A null tag casts to null, and only the phone-call branch below checks for it before use.
        HomeBillModel homeBillModelTag = (HomeBillModel) v.getTag();
        if (v.getId() == R.id.search_card_container) {
            String pageName = "";
            // pageName stays "" unless the context is a HomeSearchActivity.
            if (context instanceof HomeSearchActivity) {
                HomeSearchActivity homeSearchActivity = (HomeSearchActivity) context;
                pageName = homeSearchActivity.getPageName();
            }
            // An empty pickup code sets hasSign, which is passed as withHidePickupCode, so the
            // detail page hides the pickup code in that case.
            boolean hasSign = TextUtils.isEmpty(homeBillModelTag.getPickupCode());
            // 是否能够拨打电话
            boolean isDisablePhone = !homeBillModelTag.isValidPhone();
            OrderDetailIntentParams homeOrderDetailRouterParams = OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder()
                    .withWayBillNo(homeBillModelTag.getWaybillNo())
                    .withBillId(homeBillModelTag.getId())
                    .withCustomerCode(homeBillModelTag.getUpCpCode())
                    .withDisablePhoneCall(isDisablePhone)
                    .withPickUpCode(homeBillModelTag.getPickupCode())
                    .withHidePickupCode(hasSign)
                    .withPageComeFrom(pageName)
                    .build();
            // Operation authority picks between two detail screens that receive the same
            // parameters. The second one is also given a null third argument.
            if (homeBillModelTag.hasOperationAuthority()) {
                OperateRouter.launchOrderDetailActivity(((Activity) context), homeOrderDetailRouterParams);
            } else {
                OperateRouter.launchHomeOrderDetailActivity(((Activity) context), homeOrderDetailRouterParams, null);
            }
        } else if (v.getId() == R.id.search_phone_call_btn) {
            if (homeBillModelTag != null) {
                actionListener.onPhoneCall(homeBillModelTag);
            }
        } else if (v.getId() == R.id.search_photo_detail_btn) {
            actionListener.onPhotoDetailClick(homeBillModelTag);
        } else if (v.getId() == R.id.search_exception_tv) {
            actionListener.onExceptionClick(homeBillModelTag);
        } else if (v.getId() == R.id.search_sign_tv) {
            actionListener.onSignClick(homeBillModelTag);
        } else if (v.getId() == R.id.search_more_tv) {
            actionListener.onMoreClick(homeBillModelTag);
        } else if (v.getId() == R.id.search_photo_sign_tv) {
            actionListener.onPhotoSignClick(homeBillModelTag);
        } else if (v.getId() == R.id.search_error_caught_tv) {
            actionListener.onErrorCaught();
        } else if (v.getId() == R.id.search_intercept_button) {
            actionListener.onInterceptClick(homeBillModelTag);
        } else if (v.getId() == R.id.search_phone_show_eye) {
            actionListener.onShowEyeClick(homeBillModelTag);
        } else if (v.getId() == R.id.realname_pickup_layout) {
            actionListener.onRealnamePickupClick(homeBillModelTag);
        } else if (v.getId() == R.id.search_return_tv) {
            actionListener.onReturnClick(homeBillModelTag);
        } else if (v.getId() == R.id.search_signout_tv) {
            actionListener.onSignoutClick(homeBillModelTag);
        }
    }

    /**
     * 设置列表相关信息
     */
    public void setPageInfo(HomeSearchPageInfo pageInfo) {
        // Has to be called before the RecyclerView first asks for getItemCount, which dereferences
        // this field.
        this.pageInfo = pageInfo;
    }

    /**
     * Non-static inner class, so it reads the adapter's pageInfo and actionListener directly.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView contentText;
        public TextView loadAllText;


        public EmptyViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.empty_hint_title_tv);
            contentText = itemView.findViewById(R.id.empty_hint_content_tv);
            loadAllText = itemView.findViewById(R.id.all_load_tv);

            // The load-all link asks for more only when a listener exists and the page is not
            // finished.
            loadAllText.setOnClickListener(this::onLoadAllClick);
        }

        private void onLoadAllClick(View view) {
            if (actionListener != null && !pageInfo.isFinished()) {
                actionListener.onLoadMore();
            }
        }

        /**
         * Picks the texts in this order: a non-empty keyword wins and hides the load-all link;
         * otherwise the loading state splits on getTotal(); otherwise the load-all link is shown.
         * Example: with an empty keyword, isLoading true and getTotal() 4, the title becomes the
         * fixed text joined to the Orange hint, and the content shows the fixed suggestion.
         */
        public void bind() {
            if (!TextUtils.isEmpty(pageInfo.getKeyword())) {
                titleText.setText("没有找到最近 30 天内符合条件运单");
                loadAllText.setVisibility(View.GONE);
                contentText.setText(pageInfo.getKeyword());
            } else {
                // While loading, the content line is switched back to visible, because a recycled
                // holder may still have it hidden by the not-loading branch.
                if (pageInfo.isLoading()) {
                    loadAllText.setVisibility(View.GONE);
                    contentText.setVisibility(View.VISIBLE);
                    if (pageInfo.getTotal() == 5) {
                        titleText.setText("没有找到相关客户");
                        contentText.setVisibility(View.VISIBLE);
                        contentText.setText(OrangeConfigHelper.getHomeSearchMoreHint());
                    } else if (pageInfo.getTotal() == 4) {
                        titleText.setText("没有找到相关运单 \n\n" + OrangeConfigHelper.getHomeSearchMoreHint());
                        contentText.setText("您也可以尝试仅输入【姓】搜索，或切换其他方式查询");
                    } else {
                        titleText.setText("没有找到相关运单");
                        contentText.setText(OrangeConfigHelper.getHomeSearchMoreHint());
                    }
                } else {
                    // When not loading, the content line stays visible only for getTotal() 4. The
                    // title is the same fixed text in every not-loading case.
                    loadAllText.setVisibility(View.VISIBLE);
                    if (pageInfo.getTotal() == 4) {
                        contentText.setVisibility(View.VISIBLE);
                        contentText.setText("您也可以尝试仅输入【姓】搜索，或切换其他方式查询");
                    } else {
                        contentText.setVisibility(View.GONE);
                    }
                    titleText.setText("没有找到最近 30 天内符合条件运单");
                }
            }
        }
    }

    /**
     * Has no views to bind. onBindViewHolder only reports onLoadingShown each time this row is
     * bound.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Trailing row shown while more results may follow. Its single text both shows a hint and acts
     * as the load-more trigger.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView loadedText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadedText = itemView.findViewById(R.id.search_loaded_tv);
            loadedText.setOnClickListener(this::onFooterClick);
        }

        private void onFooterClick(View view) {
            // A click asks for more only while the page is not finished.
            if (!pageInfo.isFinished()) {
                actionListener.onLoadMore();
            }
        }


        /**
         * Clickability is set on every bind because holders are recycled. With a keyword, the text
         * shows the keyword and cannot be clicked; otherwise it is clickable and its text depends
         * on the loading state.
         */
        public void bind() {
            if (!TextUtils.isEmpty(pageInfo.getKeyword())) {
                loadedText.setText(pageInfo.getKeyword());
                loadedText.setClickable(false);
                return;
            } else {
                loadedText.setClickable(true);
            }

            if (pageInfo.isLoading()) {
                // A getTotal() of 5 gets its own fixed text, both while loading and when settled.
                // Any other total shows the Orange hint while loading, or the
                // search_more_than_seven_days string when settled.
                if (pageInfo.getTotal() == 5) {
                    loadedText.setText("没有更多客户了");
                } else {
                    loadedText.setText(OrangeConfigHelper.getHomeSearchMoreHint());
                }
            } else {
                String moreHint = context.getString(R.string.search_more_than_seven_days);
                if (pageInfo.getTotal() == 5) {
                    loadedText.setText("查看更多");
                } else {
                    loadedText.setText(moreHint);
                }
                context.getResources();
            }
        }
    }

    /**
     * The whole row uses cardClickListener. dispatchViewClick calls onErrorCaught when the clicked
     * view's id is search_error_caught_tv.
     */
    public class ErrorCaughtViewHolder extends RecyclerView.ViewHolder {

        public ErrorCaughtViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(cardClickListener);
        }
    }

    /**
     * Stores the context, builds the inflater from it, and creates itemClickListener for the
     * phone-grouped and customer rows.
     */
    public SearchListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag has to be a BaseModel. A null tag makes the click do nothing.
                BaseModel tag = (BaseModel) v.getTag();

                if (tag != null) {
                    if (tag instanceof HomeBillMoreModel.ListDTO) {
                        // The two operate buttons, one per layout variant, share this branch and
                        // need a listener and a TextView.
                        if (v.getId() == R.id.operate_tv || v.getId() == R.id.operate_tv_for_biz) {
                            if (actionListener == null || !(v instanceof TextView)) {
                                return;
                            }
                            // The choice between signing and phoning rests on the button's current
                            // text. If the holder changes that label, the click takes the phone
                            // path instead.
                            if ("签收".equals(((TextView) v).getText().toString())) {
                                actionListener.onSignButtonClick(((HomeBillMoreModel.ListDTO) tag).getPhone(), ((HomeBillMoreModel.ListDTO) tag).getWaybillNum(), v);
                            } else {
                                actionListener.onPhoneClick(((HomeBillMoreModel.ListDTO) tag).getPhone(), v);
                            }
                        } else if (v.getId() == R.id.iv_eye || v.getId() == R.id.iv_eye_for_biz) {
                            ((HomeBillMoreModel.ListDTO) tag).setShowFullPhone(!((HomeBillMoreModel.ListDTO) tag).isShowFullPhone());
                            // The flag is flipped first. If it now shows the full phone and
                            // fullName is empty while name is not, the listener fetches the data;
                            // otherwise the row is redrawn at the position stored in the model,
                            // not the adapter position.
                            if (((HomeBillMoreModel.ListDTO) tag).isShowFullPhone()) {
                                if (TextUtils.isEmpty(((HomeBillMoreModel.ListDTO) tag).getFullName()) && !TextUtils.isEmpty(((HomeBillMoreModel.ListDTO) tag).getName())) {
                                    actionListener.onFullPhoneRequested(((HomeBillMoreModel.ListDTO) tag));
                                } else {
                                    notifyItemChanged(((HomeBillMoreModel.ListDTO) tag).getPosition());
                                }
                            } else {
                                notifyItemChanged(((HomeBillMoreModel.ListDTO) tag).getPosition());
                            }
                        } else if (v.getId() == R.id.suspect_package_ly) {
                            // The suspect-package area calls the row's phone through the listener.
                            actionListener.onCallPhone(((HomeBillMoreModel.ListDTO) tag).getPhone());
                        } else {
                            // Any other clicked view under a phone-grouped row opens the
                            // more-bills web page for that phone.
                            WindvaneRouter.launchWebActivity(context, Constants.getMoreBillUrl(((HomeBillMoreModel.ListDTO) tag).getPhone()));
                        }
                    } else if (tag instanceof SearchCustomModel.DataDTO) {
                        // Customer rows open the customer detail page by id, then notify the
                        // listener when one is set.
                        WindvaneRouter.launchWebActivity(context, Constants.getCustomDetailUrl(((SearchCustomModel.DataDTO) tag).getId()));
                        if (actionListener != null) {
                            actionListener.onCustomerClick();
                        }
                    }
                }
            }
        };
    }

    private static final String TAG = "SearchListAdapter";

    /**
     * Null clears every row. Otherwise the list is rebuilt as moreItems followed by the new items.
     * Example: with 2 entries in moreItems and 5 new items, there are 7 data rows plus the
     * trailing row.
     */
    public void setItems(List<BaseModel> items) {
        XNLog.d(TAG, "onDataArrived");
        if (items == null) {
            this.items.clear();
            notifyDataSetChanged();
            return;
        }
        this.items.clear();
        notifyDataSetChanged();

        if(moreItems.size()>0) {
            this.items.addAll(moreItems);
        }

        this.items.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * Replaces moreItems with the new batch. Only when isMore is true are its ListDTO entries
     * inserted into items, starting at the previous batch size. Example: the previous batch had 2
     * entries and the new batch is [A, B] with A already present; A is skipped and B goes to index
     * 2. Other model types stay in moreItems only.
     */
    public void addMoreItems(List<BaseModel> items, boolean isMore) {
        XNLog.d(TAG, "onMoreDataArrived");
        // Captured before the clear, because it sets where inserts start.
        int base_count = moreItems.size();
        moreItems.clear();
        // A null list leaves moreItems empty and returns without notifying, so items keeps its
        // earlier rows.
        if (items == null) {
            return;
        }
        moreItems.addAll(items);
        if(isMore){
            if(moreItems.size()>0){
                int insertAt = base_count;
                for(int i=0; i<moreItems.size(); ++i) {
                    try {
                        BaseModel model = moreItems.get(i);
                        if (model instanceof HomeBillMoreModel.ListDTO) {
                            HomeBillMoreModel.ListDTO current = (HomeBillMoreModel.ListDTO) model;
                            // contains relies on ListDTO equality, so an entry already in the list
                            // is skipped and later entries take the next free index. An insert
                            // whose index exceeds the list size throws, and that exception is only
                            // logged.
                            if (!this.items.contains(current)) {
                                this.items.add(insertAt++, current);
                            }
                        }
                    }catch(Exception e){
                        XNLog.e(TAG, "onMoreDataArrived : " + e.getMessage());
                    }
                }
                // One full refresh after the loop covers every insert made above.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces moreItems. With isLast true and a non-empty batch, the whole batch is appended to
     * the end of items with no duplicate check. With isLast false, the batch is only stored until
     * the next setItems.
     */
    public void setMoreItemsLast(List<BaseModel> items, boolean isLast) {
        XNLog.d(TAG, "onMoreDataArrivedLast");
        moreItems.clear();
        if (items == null) {
            return;
        }
        moreItems.addAll(items);
        if(isLast){
            if(moreItems.size()>0){
                this.items.addAll(moreItems);
                notifyDataSetChanged();
            }
            return;
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<BaseModel> getItems() {
        return items;
    }

    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The literal 1 matches TYPE_EMPTY. The final else branch serves TYPE_SEARCH_BILL and any
        // unmatched code.
        if (viewType == 1) {
            View view = this.inflater.inflate(R.layout.item_search_empty, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == TYPE_LOADING) {
            View view = this.inflater.inflate(R.layout.item_search_loading, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == TYPE_ERROR_CAUGHT) {
            View view = this.inflater.inflate(R.layout.item_footer_error_caught, parent, false);
            return new ErrorCaughtViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = this.inflater.inflate(R.layout.item_search_footer_loaded, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == TYPE_PHONE_COLLECT) {
            View view = this.inflater.inflate(R.layout.item_home_search_phone_collect, parent, false);
            return new NewSearchMoreViewHolder(view);
        } else if (viewType == TYPE_MORE_FOR_BIZ) {
            View view = this.inflater.inflate(R.layout.item_home_search_more_for_biz, parent, false);
            return new SearchMoreForBizViewHolder(view, itemClickListener);
        } else if (viewType == TYPE_CUSTOM) {
            View view = this.inflater.inflate(R.layout.item_home_search_custom, parent, false);
            return new SearchCustomViewHolder(view, itemClickListener);
        } else {
            View view = this.inflater.inflate(R.layout.item_home_search, parent, false);
            // Bill cards share cardClickListener, so their child views dispatch through
            // dispatchViewClick by view id.
            return new SearchViewHolder(view, cardClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than viewType, and each data branch rechecks the
        // model type before binding.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bind();
        } else if (holder instanceof LoadingViewHolder) {
            // Fires on every bind of the loading row, including rebinds after
            // notifyDataSetChanged, and needs actionListener set.
            actionListener.onLoadingShown();
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind();
        } else if (holder instanceof SearchViewHolder) {
            SearchViewHolder searchViewHolder = ((SearchViewHolder) holder);
            searchViewHolder.setPosition(position);
            // If a position resolves to type 0 but holds another model type, the recycled card
            // keeps its old contents.
            if (items.get(position) instanceof HomeBillModel) {
                searchViewHolder.bindData(((HomeBillModel) items.get(position)), pageInfo);
            }
        } else if (holder instanceof SearchCustomViewHolder) {
            SearchCustomViewHolder searchCustomViewHolder = ((SearchCustomViewHolder) holder);
            if (items.get(position) instanceof SearchCustomModel.DataDTO) {
                searchCustomViewHolder.bind(context, ((SearchCustomModel.DataDTO) items.get(position)));
            }
        } else if (holder instanceof NewSearchMoreViewHolder) {
            NewSearchMoreViewHolder searchViewHolder = ((NewSearchMoreViewHolder) holder);
            if (items.get(position) instanceof HomeBillMoreModel.ListDTO) {
                HomeBillMoreModel.ListDTO homeBillModelTag = ((HomeBillMoreModel.ListDTO) items.get(position));
                // The callbacks below are recreated on each bind and capture this row's model and
                // its bind-time position.
                searchViewHolder.bindData(homeBillModelTag, position);
                searchViewHolder.setToWaitPackageListener(new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {

                        // A positive waybill count opens the more-bills page; otherwise the
                        // already-taken page opens for the same phone.
                        if (homeBillModelTag.getWaybillNum() > 0) {
                            WindvaneRouter.launchWebActivity(context, Constants.getMoreBillUrl(homeBillModelTag.getPhone()));
                        } else {
                            WindvaneRouter.launchWebActivity(context, Constants.getMoreBillUrlAlreadyTake(homeBillModelTag.getPhone()));
                        }
                        return null;
                    }
                });
                searchViewHolder.setLightClickListener(new Function2<Integer, Boolean, Unit>() {
                    @Override
                    public Unit invoke(Integer integer, Boolean aBoolean) {
                        // The boolean from the holder chooses expand or collapse, and the integer
                        // is passed on as the position.
                        if (aBoolean) {
                            actionListener.onPhoneExpand(homeBillModelTag.getPhone(), integer);
                        } else {
                            actionListener.onPhoneCollapse(homeBillModelTag.getPhone(), integer);
                        }
                        return null;
                    }
                });
                searchViewHolder.setShowFullPhoneListener(new Function2<Integer, Boolean, Unit>() {
                    @Override
                    public Unit invoke(Integer integer, Boolean aBoolean) {
                        // The flag is set from the holder's value rather than toggled. A missing
                        // fullName with a present name goes to onFullPhoneLoad; otherwise the row
                        // redraws at its bind-time position.
                        homeBillModelTag.setShowFullPhone(aBoolean);
                        if (homeBillModelTag.isShowFullPhone()) {
                            if (TextUtils.isEmpty(homeBillModelTag.getFullName()) && !TextUtils.isEmpty(homeBillModelTag.getName())) {
                                actionListener.onFullPhoneLoad(homeBillModelTag);
                            } else {
                                notifyItemChanged(position);
                            }
                        } else {
                            notifyItemChanged(position);
                        }
                        return null;
                    }
                });
                searchViewHolder.setSuspectPackageListener(new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        actionListener.onCallPhone(homeBillModelTag.getPhone());
                        return null;
                    }
                });
                searchViewHolder.setBatchSignListener(new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        // Batch signing passes the suspect-package count and no view.
                        actionListener.onSignButtonClick(homeBillModelTag.getPhone(), homeBillModelTag.getSuspectPackageNum(), null);
                        return null;
                    }
                });
            }
        } else if (holder instanceof SearchMoreForBizViewHolder) {
            SearchMoreForBizViewHolder searchViewHolder = ((SearchMoreForBizViewHolder) holder);
            searchViewHolder.setPosition(position);
            if (items.get(position) instanceof HomeBillMoreModel.ListDTO) {
                // The first and last flags are measured against moreItems, because setItems places
                // that batch at the top. Example: with 3 entries in moreItems, row 0 is marked
                // first and row 2 last.
                searchViewHolder.bind(context, ((HomeBillMoreModel.ListDTO) items.get(position)), position == 0, position == moreItems.size() - 1);
            }
        }
    }

    /**
     * Rows below items.size() come from the data list. The one extra row after them is picked in
     * this order: error gives 4 (error-caught row), first load gives 3 (loading row), no items
     * gives 1 (empty row), settled with nothing more to fetch gives 3, and anything else gives 2
     * (footer). The bare numbers must stay equal to the TYPE_ constants that onCreateViewHolder
     * compares against.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < this.items.size()) {
            if (this.items.get(position) instanceof HomeBillModel) {
                return 0;
            } else if (this.items.get(position) instanceof HomeBillMoreModel.ListDTO) {
                // A ListDTO with a null pageInfo falls through to return 0, the bill-card type.
                // Otherwise a getTotal() of 1 selects the phone-collect layout and any other total
                // selects the biz layout.
                if (pageInfo != null) {
                    if (pageInfo.getTotal() == 1) {
                        return TYPE_PHONE_COLLECT;
                    } else {
                        return TYPE_MORE_FOR_BIZ;
                    }
                }
            } else if (items.get(position) instanceof SearchCustomModel.DataDTO) {
                return TYPE_CUSTOM;
            }
            return 0;
        } else if (this.pageInfo.isError()) {
            return 4;
        } else if (this.pageInfo.isFirstLoad()) {
            return 3;
        } else if (this.items.isEmpty()) {
            return 1;
        } else if (!this.pageInfo.isLoading() && (!this.pageInfo.isHasMore() || this.pageInfo.isFinished())) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero rows only when items is empty and the page is not in error, has no more and
        // is not loading. Otherwise it adds one trailing row. Example: 3 items give 4 rows, and an
        // empty list while loading gives 1 row.
        if (this.items.isEmpty() && !this.pageInfo.isError() && !this.pageInfo.isHasMore() && !this.pageInfo.isLoading()) {
            return 0;
        } else {
            return this.items.size() + 1;
        }
    }

    /**
     * Callbacks the host implements for row actions, paging and phone-detail loading. The adapter
     * only forwards events to them.
     */
    public interface IActionListener {
        //拨打电话
        void onPhoneCall(HomeBillModel homeBillModel);

        /**
         * Called from itemClickListener's eye toggle, while onFullPhoneLoad is called from the
         * phone-collect holder's callback for the same condition.
         */
        void onFullPhoneRequested(HomeBillMoreModel.ListDTO item);

        void onCallPhone(String phone);

        //请求更多
        void onLoadMore();

        void onExceptionClick(HomeBillModel homeBillModel);

        void onCustomerClick();

        //签收
        void onSignClick(HomeBillModel homeBillModel);

        void onPhotoSignClick(HomeBillModel homeBillModel);

        //更多
        void onMoreClick(HomeBillModel homeBillModel);

        //退件
        void onReturnClick(HomeBillModel homeBillModel);

        //撤签
        void onSignoutClick(HomeBillModel homeBillModel);

        //拦截
        void onInterceptClick(HomeBillModel homeBillModel);

        //拍照详情
        void onPhotoDetailClick(HomeBillModel homeBillModel);

        //实名取件
        void onRealnamePickupClick(HomeBillModel homeBillModel);

        void onShowEyeClick(HomeBillModel homeBillModel);

        //加载中
        void onLoadingShown();

        void onErrorCaught();

        /**
         * Receives a null view when it is triggered from the batch-sign callback.
         */
        void onSignButtonClick(String phone, int count, View v);

        void onFullPhoneLoad(HomeBillMoreModel.ListDTO item);

        void onPhoneExpand(String phone, int position);

        void onPhoneCollapse(String phone, int position);

        void onPhoneClick(String phone, View v);

        /**
         * Receives parts 1 and 2 of the label tag's "&"-split type.
         */
        void onLabelsUpdate(String name, String type);

        /**
         * Receives parts 1 and 2 of the customer-center tag's "&"-split type, only for names
         * containing "...".
         */
        void onCustomerCenterClick(String id, String label);

    }

}
