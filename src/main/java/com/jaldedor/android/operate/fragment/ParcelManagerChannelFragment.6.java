package com.jaldedor.android.operate.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.LeftCheckScrollerView;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ParcelChannelAdapter;
import com.jaldedor.android.operate.adapter.intf.IParcelChannelItemListener;
import com.jaldedor.android.operate.controller.ParcelManagerChannelController;
import com.jaldedor.android.operate.controller.view.IParcelChannelFragmentView;
import com.jaldedor.android.operate.helper.ParcelDialogHelper;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.utils.ParcelMiddleSelectHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 包裹管理层 渠道层
 *
 */
@CreateController(ParcelManagerChannelController.class)
public class ParcelManagerChannelFragment extends AbstractMvpFragment<IParcelChannelFragmentView, ParcelManagerChannelController>
        implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        IParcelChannelItemListener, IParcelChannelFragmentView, ParcelDialogHelper.ParcelDialogHelperCallback {

    /**
     * When $ipChange is non-null, every method here hands its arguments to ipc$dispatch under its
     * own fixed key and skips its own body. Methods that return a value return whatever that call
     * gives back.
     */
    public static transient volatile IpChange $ipChange;

    // UI
    private LoadingView mLoadingView;
    private LinearLayout mLlBottomOperateLayout;
    private TextView mTvMore;
    private ImageView mIvSpecialArrow;
    private TextView mTvSpecial;
    private TextView mTvProblem;
    private TextView mTvSendSms;
    private TextView mTvGetParcel;

    private TextView mTvCollectSign;
    private LinearLayout mCollectLayout;
    private TextView mOneCollection;
    private LinearLayout mCollectionInboundLayout;

    private LinearLayout mMiddleScreenLayout;

    private RecyclerView mRecyclerView;
    private ParcelChannelAdapter mAdapter;

    private TextView mTvAllCheck;
    private TextView mTvAllBills;

    // HeaderView
    private View mHeaderView;
    // Others
    private int timeSelectValue;

    /**
     * Filter sections branch on mode 1 and mode 2; the field starts in mode 1.
     */
    private int fromCollectionOrDelivery = 1;
    // 查询天数
    private int mQueryDays;
    // 总数量
    private long mTotalItem;

    // 全选状态
    private boolean isSelectAll;

    // 选中总单数
    private int checkedBillCount;

    // 底部按钮是否可点击
    private boolean isBottomClickable;

    // 是否已揽件签收
    private boolean mIsAlreadyCollectionSign;

    private String parcelStatus;

    /**
     * Starts true, so the first time list load auto-selects its type 1 item once.
     */
    private boolean isFirstSelectToday = true;
    /**
     * Takes effect only together with mIsAlreadyCollectionSign.
     */
    private boolean isTimeSelectAll;

    private String mSpecialTagStr;

    // 高级筛选
    private List<ParcelSearchConditionModel.ItemBean> mMoreSearchList;
    /**
     * Holds the "其它亏" items. mMoreSearchList carries only one type 13 placeholder row for them.
     */
    private List<ParcelSearchConditionModel.ItemBean> mOthersList;
    /**
     * Stays null until showStationPoints receives a non-empty list, and is rebuilt on each such
     * call.
     */
    private List<StationReasonModel> mPieSignList;

    // 高级筛选中间集合辅助类
    private ParcelMiddleSelectHelper mMiddleHelper;

    /**
     * 列表是否已有数据且未显示加载页
     */
    public boolean hasListData() {
        // True only when the adapter has at least one row and the loading view is GONE; INVISIBLE
        // counts as not showing data.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("effdf5ad", new Object[]{this});
        } else if (mAdapter != null) {
            return mAdapter.getData().size() > 0 && mLoadingView.getVisibility() == View.GONE;
        } else {
            return false;
        }
    }

    /**
     * 底部button按钮点击处理
     *
     * @param isClicked 是否可以点击
     */
    private void showBottomOperateClicked(boolean isClicked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("abe04262", new Object[]{this, isClicked});
        } else {
            // Clickability and colours are applied first, for every status. Visibility is decided
            // afterwards. mTvSendSms is only enabled or disabled here; its visibility is never
            // changed.
            isBottomClickable = isClicked;
            mTvMore.setClickable(isClicked);
            tvTextColorSetting(mTvProblem, isClicked);
            tvTextColorSetting(mTvSendSms, isClicked);

            tvBackgroundSetting(mTvGetParcel, isClicked);
            tvBackgroundSetting(mOneCollection, isClicked);
            tvBackgroundSetting(mCollectionInboundLayout, isClicked);

            if (isClicked) {
                mTvCollectSign.setTextColor(getResources().getColor(R.color.blue_color_a));
            } else {
                mTvCollectSign.setTextColor(getResources().getColor(R.color.bottom_un_clicked_color));
            }
            mCollectLayout.setClickable(isClicked);

            // mIsAlreadyCollectionSign forces the same layout as status 2400, whatever
            // parcelStatus holds. A null parcelStatus matches no literal and falls to the last
            // branch.
            if ("2400".equalsIgnoreCase(parcelStatus) || mIsAlreadyCollectionSign) {
                mTvMore.setVisibility(View.GONE);
                mTvProblem.setVisibility(View.GONE);
                mTvGetParcel.setVisibility(View.VISIBLE);
                mCollectLayout.setVisibility(View.GONE);
                mCollectionInboundLayout.setVisibility(View.GONE);
            } else if ("2300".equalsIgnoreCase(parcelStatus)) {
                mTvMore.setVisibility(View.GONE);
                mTvProblem.setVisibility(View.GONE);
                mTvGetParcel.setVisibility(View.GONE);
                mCollectLayout.setVisibility(View.GONE);
                mCollectionInboundLayout.setVisibility(View.GONE);
            } else {
                mTvMore.setVisibility(View.VISIBLE);
                mTvProblem.setVisibility(View.GONE);
                mTvGetParcel.setVisibility(View.VISIBLE);
                if ("2100".equalsIgnoreCase(parcelStatus)) {
                    StationInfoModel stationModel = XNUser.getInstance().getStationInfoModel();
                    // A null station model counts as not virtual. Virtual stations show the
                    // inbound layout instead of the one-tap collection button, before the level
                    // check is reached.
                    boolean isVirtualStation = stationModel != null && stationModel.isVirtualStation();
                    if (isVirtualStation) {
                        mOneCollection.setVisibility(View.GONE);
                        mCollectionInboundLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Station level "3" hides both collection buttons.
                        if ("3".equalsIgnoreCase(XNUser.getInstance().getStationLevel())) {
                            mOneCollection.setVisibility(View.GONE);
                            mCollectionInboundLayout.setVisibility(View.GONE);
                        } else {
                            mOneCollection.setVisibility(View.VISIBLE);
                            mCollectionInboundLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mOneCollection.setVisibility(View.GONE);
                    mCollectionInboundLayout.setVisibility(View.GONE);
                    // In the 2100 branch, mCollectLayout keeps whatever visibility it already had.
                    mCollectLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void tvTextColorSetting(TextView view, boolean isClicked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("402203b3", new Object[]{this, view, isClicked});
        } else {
            // Both helpers also change clickability, so passing a view here decides whether it
            // responds to taps, not only how it looks.
            view.setClickable(isClicked);
            if (isClicked) {
                view.setTextColor(getResources().getColor(R.color.blue_color_a));
            } else {
                view.setTextColor(getResources().getColor(R.color.bottom_un_clicked_color));
            }
        }
    }

    public void tvBackgroundSetting(View view, boolean isClicked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c511f629", new Object[]{this, view, isClicked});
        } else {
            view.setClickable(isClicked);
            if (isClicked) {
                view.setBackground(getResources().getDrawable(R.drawable.shape_action_color_10_radius));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.shape_sign_enable_10_radius));
            }
        }
    }


    /**
     * 处理选择按钮
     */
    private void handleSelectButtonUI() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ee037e31", new Object[]{this});
        } else {
            // This toggles the selection. Selecting all takes the count from mTotalItem, not from
            // the rows loaded so far. For example, 15 loaded rows out of a total of 120 show
            // "已选120单".
            if (isSelectAll) {
                isSelectAll = false;
                mTvAllCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_un_select_gray, 0, 0, 0);
                mAdapter.setAllChecked(false);
                checkedBillCount = 0;
                controlBillsNum(checkedBillCount);
            } else {
                isSelectAll = true;
                mTvAllCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_select_blue, 0, 0, 0);
                mAdapter.setAllChecked(true);
                mAdapter.getData();
                checkedBillCount = (int) mTotalItem;
                controlBillsNum(checkedBillCount);
            }

            // The bottom buttons end up enabled exactly when everything is selected after the
            // toggle.
            showBottomOperateClicked(isSelectAll);
        }
    }

    public void controlBillsNum(int num) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2710f6a5", new Object[]{this, new Integer(num)});
        } else {
            // For example, num 3 gives "已选3单".
            mTvAllBills.setText(String.format(Locale.CHINA, "已选%d单", num));
        }
    }

    public void doExpandOrCloseAnimation(final boolean isOpen) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("952c9159", new Object[]{this, new Boolean(isOpen)});
        } else {
            // Posted so it runs after pending layout. getChildAt counts attached child views, not
            // adapter positions, and yields null past the last one; instanceof filters those nulls
            // out.
            mRecyclerView.post(() -> {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    // The posted block checks $ipChange again under its own key, because the field
                    // may have changed before it runs.
                    ipChange1.ipc$dispatch("6fd8a7a8", new Object[]{this, new Boolean(isOpen)});
                } else {
                    for (int index = 0; index <= mAdapter.getItemCount(); index++) {
                        View v = mRecyclerView.getChildAt(index);
                        if (v instanceof LeftCheckScrollerView) {
                            if (isOpen) {
                                ((LeftCheckScrollerView) v).doExpand(100);
                            } else {
                                ((LeftCheckScrollerView) v).doClose(100);
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void updateLoading(boolean isLoading, boolean isSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d5d4233a", new Object[]{this, new Boolean(isLoading), new Boolean(isSuccess)});
        } else {
            // The loading view and the list are shown in opposite states. A status is chosen only
            // while loading. Without network, status 30300001 is used whether or not the load
            // succeeded.
            mLoadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            showContents(!isLoading);
            if (isLoading) {
                if (isSuccess) {
                    if (NetWorkUtils.hasNetWork(getActivity())) {
                        mLoadingView.setStatus(20200001);
                    } else {
                        mLoadingView.setStatus(30300001);
                    }
                } else {
                    if (NetWorkUtils.hasNetWork(getActivity())) {
                        mLoadingView.setStatus(111101);
                    } else {
                        mLoadingView.setStatus(30300001);
                    }
                }

            }
        }
    }

    private void showContents(boolean isShow) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("22971c56", new Object[]{this, new Boolean(isShow)});
        } else {
            if (isShow) {
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                // Hiding the content also hides the bottom bar and header. Showing it again only
                // turns the RecyclerView back on.
                if (mLlBottomOperateLayout != null && mLlBottomOperateLayout.getVisibility() == View.VISIBLE) {
                    mLlBottomOperateLayout.setVisibility(View.GONE);
                }
                if (mHeaderView != null && mHeaderView.getVisibility() == View.VISIBLE) {
                    mHeaderView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 对更多筛选 实现：固定类别、件量筛选、揽件人、网点尺寸、Q标筛选、标签、问题件标签、其它亏
     *
     * @param fixedTitleText     固定类别Title
     * @param currentFixed       固定类别数组Item
     * @param bulkTitleText      件量筛选Title
     * @param currentBulk        件量筛选数组Item
     * @param sendTitleText      揽件人
     * @param currentSend        揽件人数组Item
     * @param pieTitleText       网点尺寸
     * @param currentPie         网点尺寸数组Item
     * @param qNumberTitleText   Q标筛选Title
     * @param currentQNumber     Q标筛选数组Item
     * @param labelTitleText     标签TitleText
     * @param currentLabel       标签数组Item
     * @param probTitleText      问题标签
     * @param currentProb        问题标签数组Item
     * @param otherLossTitleText 其它亏Title
     * @param currentLoss        其它亏数组Item
     */

    private void handlerResetSpecialList(String fixedTitleText, List<ParcelSearchConditionModel.ItemBean> currentFixed,
                                         String bulkTitleText, List<ParcelSearchConditionModel.ItemBean> currentBulk,
                                         String sendTitleText, List<ParcelSearchConditionModel.ItemBean> currentSend,
                                         String pieTitleText, List<ParcelSearchConditionModel.ItemBean> currentPie,
                                         String qNumberTitleText, List<ParcelSearchConditionModel.ItemBean> currentQNumber,
                                         String labelTitleText, List<ParcelSearchConditionModel.ItemBean> currentLabel,
                                         String probTitleText, List<ParcelSearchConditionModel.ItemBean> currentProb,
                                         String otherLossTitleText, List<ParcelSearchConditionModel.ItemBean> currentLoss) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cde80df1", new Object[]{this, fixedTitleText, currentFixed,
                    bulkTitleText, currentBulk,
                    sendTitleText, currentSend,
                    pieTitleText, currentPie,
                    qNumberTitleText, currentQNumber,
                    labelTitleText, currentLabel,
                    probTitleText, currentProb,
                    otherLossTitleText, currentLoss});
        } else {
            // The list is refilled in place on every call. Sections appear in the order they are
            // added below.
            if (mMoreSearchList == null) {
                mMoreSearchList = new ArrayList<>();
            } else {
                mMoreSearchList.clear();
            }

            // 固定类别
            if (!TextUtils.isEmpty(fixedTitleText) && currentFixed != null) {
                ParcelSearchConditionModel.ItemBean fixedTitleItem = new ParcelSearchConditionModel.ItemBean();
                fixedTitleItem.setText(fixedTitleText);
                fixedTitleItem.setViewType(10);
                mMoreSearchList.add(fixedTitleItem);
                for (ParcelSearchConditionModel.ItemBean currentItem : currentFixed) {
                    currentItem.setViewType(4);
                    // Items whose value equals mSpecialTagStr start selected, and the more-choice
                    // tab is marked for each match.
                    if (!TextUtils.isEmpty(mSpecialTagStr) && mSpecialTagStr.equals(currentItem.getValue())) {
                        currentItem.setSelected(true);
                        updateMoreSelectTabUI(true);
                    }
                    mMoreSearchList.add(currentItem);
                }
            }

            // 件量筛选
            if (!"2270".equals(parcelStatus) && fromCollectionOrDelivery != 1) {
                if (!TextUtils.isEmpty(bulkTitleText) && currentBulk != null) {
                    ParcelSearchConditionModel.ItemBean bulkTitleItem = new ParcelSearchConditionModel.ItemBean();
                    bulkTitleItem.setText(bulkTitleText);
                    bulkTitleItem.setViewType(10);
                    mMoreSearchList.add(bulkTitleItem);
                    for (ParcelSearchConditionModel.ItemBean currentItem : currentBulk) {
                        currentItem.setViewType(5);
                        mMoreSearchList.add(currentItem);
                    }
                }
            }

            // 揽件人
            if (!TextUtils.isEmpty(sendTitleText) && currentSend != null && (fromCollectionOrDelivery == 2 || "2300".equals(parcelStatus))) {
                ParcelSearchConditionModel.ItemBean sendTitleItem = new ParcelSearchConditionModel.ItemBean();
                // 当包裹状态为2270时，标题显示为“送货人”
                sendTitleItem.setText("2270".equals(parcelStatus) ? "送货人" : sendTitleText);
                sendTitleItem.setViewType(10);
                mMoreSearchList.add(sendTitleItem);
                for (ParcelSearchConditionModel.ItemBean currentItem : currentSend) {
                    // In mode 2, the sender item with value "1" is skipped.
                    if (fromCollectionOrDelivery == 2 && "1".equals(currentItem.getValue())) {
                        continue;
                    } else {
                        currentItem.setViewType(6);
                        mMoreSearchList.add(currentItem);
                    }
                }
            }

            // Q标筛选
            if (currentQNumber != null && !currentQNumber.isEmpty() && fromCollectionOrDelivery != 1 && "2200".equals(parcelStatus)) {
                ParcelSearchConditionModel.ItemBean sendTitleItem = new ParcelSearchConditionModel.ItemBean();
                sendTitleItem.setText(qNumberTitleText);
                sendTitleItem.setViewType(10);
                mMoreSearchList.add(sendTitleItem);
                for (ParcelSearchConditionModel.ItemBean currentItem : currentQNumber) {
                    currentItem.setViewType(7);
                    mMoreSearchList.add(currentItem);
                }
            }

            if ("2200".equals(parcelStatus) && fromCollectionOrDelivery != 1) {
                if (!TextUtils.isEmpty(labelTitleText) && currentLabel != null) {
                    ParcelSearchConditionModel.ItemBean labelTitleItem = new ParcelSearchConditionModel.ItemBean();
                    labelTitleItem.setText(labelTitleText);
                    labelTitleItem.setViewType(10);
                    mMoreSearchList.add(labelTitleItem);
                    for (ParcelSearchConditionModel.ItemBean currentItem : currentLabel) {
                        currentItem.setViewType(8);
                        mMoreSearchList.add(currentItem);
                    }
                }
            }

            // The shelf filter needs mode 2 and the config switch. It adds a title and a single
            // type 14 row with no text or value.
            if (fromCollectionOrDelivery == 2) {
                if (OrangeConfigHelper.getXnBizConfig().isShowSearchEntranceOnParcel()) {
                    ParcelSearchConditionModel.ItemBean liquidTitleItem = new ParcelSearchConditionModel.ItemBean();
                    liquidTitleItem.setText("货架筛选");
                    liquidTitleItem.setViewType(10);
                    mMoreSearchList.add(liquidTitleItem);

                    ParcelSearchConditionModel.ItemBean currentItem = new ParcelSearchConditionModel.ItemBean();
                    currentItem.setViewType(14);

                    mMoreSearchList.add(currentItem);

                }
            }

            // 网点尺寸，标题使用单独的类型
            if ("2300".equals(parcelStatus) && fromCollectionOrDelivery == 1 &&
                    !TextUtils.isEmpty(pieTitleText) && currentPie != null && currentPie.size() > 0) {
                ParcelSearchConditionModel.ItemBean parcelTitleItem = new ParcelSearchConditionModel.ItemBean();
                parcelTitleItem.setText(pieTitleText);
                parcelTitleItem.setViewType(11);
                mMoreSearchList.add(parcelTitleItem);

                for (ParcelSearchConditionModel.ItemBean currentItem : currentPie) {
                    currentItem.setViewType(9);
                    mMoreSearchList.add(currentItem);

                }
            }
            // 问题件
            if ("2200".equals(parcelStatus) && fromCollectionOrDelivery != 1
                    && !TextUtils.isEmpty(probTitleText) && currentProb != null && currentProb.size() > 0) {
                ParcelSearchConditionModel.ItemBean probTitleItem = new ParcelSearchConditionModel.ItemBean();
                probTitleItem.setText(probTitleText);
                probTitleItem.setViewType(10);
                mMoreSearchList.add(probTitleItem);
                for (ParcelSearchConditionModel.ItemBean currentItem : currentProb) {
                    currentItem.setViewType(15);
                    mMoreSearchList.add(currentItem);
                }
            }
            // 其它亏：内容项存入mOthersList，列表中只加一个占位项
            if ("2200".equals(parcelStatus) && fromCollectionOrDelivery == 2
                    && !TextUtils.isEmpty(otherLossTitleText) && currentLoss != null && currentLoss.size() > 0) {
                ParcelSearchConditionModel.ItemBean otherLossTitleItem = new ParcelSearchConditionModel.ItemBean();
                otherLossTitleItem.setText(otherLossTitleText);
                otherLossTitleItem.setViewType(10);
                mMoreSearchList.add(otherLossTitleItem);
                // mOthersList is cleared only when this section applies; otherwise it keeps the
                // items from an earlier call.
                if (mOthersList == null) {
                    mOthersList = new ArrayList<>();
                }
                mOthersList.clear();
                for (ParcelSearchConditionModel.ItemBean currentItem : currentLoss) {
                    currentItem.setViewType(13);
                }
                mOthersList.addAll(currentLoss);
                ParcelSearchConditionModel.ItemBean showTallyModel = new ParcelSearchConditionModel.ItemBean();
                showTallyModel.setViewType(13);
                mMoreSearchList.add(showTallyModel);
            }

            // The header text is reset on every call. The arrow icon changes only in mode 2.
            mTvSpecial.setText(getResources().getText(R.string.parcel_header_more_choice_str));
            if (fromCollectionOrDelivery == 2) {
                mIvSpecialArrow.setImageResource(R.drawable.icon_more_choice_default_category);
            }
        }
    }

    /**
     * 展示站点列表，过滤掉已在更多筛选中的项
     */
    @Override
    public void showStationPoints(List<StationReasonModel> pieSignList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8b7cadb2", new Object[]{this, pieSignList});
        } else {
            // A null or empty list still opens the screen. It passes the previous mPieSignList,
            // which is null until a non-empty list has arrived, and adds no type 12 row.
            if (pieSignList == null || pieSignList.size() < 1) {
                mMiddleHelper.showMoreScreen(mMiddleScreenLayout, mIvSpecialArrow,
                        mMoreSearchList, mPieSignList);
            } else {
                mPieSignList = new ArrayList<>();
                for (StationReasonModel stationReasonModel : pieSignList) {
                    boolean flag = false;
                    // mMoreSearchList must already be built by handlerResetSpecialList. A station
                    // is dropped when its non-empty name equals the value of any row already in
                    // the list.
                    for (ParcelSearchConditionModel.ItemBean item : mMoreSearchList) {
                        if (!TextUtils.isEmpty(stationReasonModel.getName()) && stationReasonModel.getName().equals(item.getValue())) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        mPieSignList.add(stationReasonModel);
                    }
                }

                // A type 12 row is appended on every non-empty call. Within this class, only
                // handlerResetSpecialList clears mMoreSearchList.
                ParcelSearchConditionModel.ItemBean pieData = new ParcelSearchConditionModel.ItemBean();
                pieData.setViewType(12);
                mMoreSearchList.add(pieData);

                // 改变MoreSearchList
                mMiddleHelper.showMoreScreen(mMiddleScreenLayout, mIvSpecialArrow,
                        mMoreSearchList, mPieSignList);
            }
        }
    }

    /**
     * 设置时间范围数据
     *
     * @param currentList 时间单选框
     */
    private List<ParcelSearchConditionModel.ItemBean> resetTimeList(List<ParcelSearchConditionModel.ItemBean> currentList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("ff0c4215", new Object[]{this, currentList});
        } else {
            // Null entries are skipped. A type 1 item is selected and refreshed only on the first
            // pass while isFirstSelectToday is set. A type 2 item is selected only while both
            // isTimeSelectAll and mIsAlreadyCollectionSign hold. When those conditions fail, type
            // 1 and 2 items keep their current selection, and they never reach the timeSelectValue
            // match.
            for (ParcelSearchConditionModel.ItemBean itemBean : currentList) {
                if (itemBean == null) {
                    continue;
                } else {
                    int index = itemBean.getType();
                    if (index == 1) {
                        if (isFirstSelectToday) {
                            isFirstSelectToday = false;
                            itemBean.setSelected(true);
                            onRefreshParcelData(itemBean, true);
                        }
                    } else if (index == 2) {
                        if (isTimeSelectAll && mIsAlreadyCollectionSign) {
                            isTimeSelectAll = false;
                            itemBean.setSelected(true);
                            onRefreshParcelData(itemBean, true);
                        }
                    } else if (index == timeSelectValue) {
                        itemBean.setSelected(true);
                        //说明是自定义时间
                        if (index == 0 && timeSelectValue == 0 && mQueryDays != 0) {
                            itemBean.setCurrentType("TIME");
                            itemBean.setText("自定义");
                            itemBean.setValue(mMiddleHelper.getCustomTimeSelector().getTimeRangeValue());
                        }

                        onRefreshParcelData(itemBean, true);
                    } else {
                        itemBean.setSelected(false);
                    }
                    LogUtils.d("ParcelManagerChannelFragment", " " + itemBean.getText() + itemBean.getValue() + " isSelected = " + itemBean.isSelected());
                }
            }

            // 列表中没有对应的时间项时，直接刷新一次数据
            if (isFirstSelectToday || (isTimeSelectAll && mIsAlreadyCollectionSign)) {
                isFirstSelectToday = false;
                isTimeSelectAll = false;
                onRefreshParcelData(null, true);
            }
            return currentList;
        }
    }

    /**
     * 为列表中每一项设置当前类型，列表为空时返回新的空列表
     *
     * @param listBeans 筛选项
     * @param type      当前类型
     */
    private List<ParcelSearchConditionModel.ItemBean> updateNewScreenList(List<ParcelSearchConditionModel.ItemBean> listBeans, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("cc3b96c4", new Object[]{this, listBeans, type});
        } else {
            // Items are updated in place and null entries are skipped. A null or empty argument
            // yields a fresh empty list, so callers must use the return value.
            if (listBeans != null && listBeans.size() > 0) {
                for (ParcelSearchConditionModel.ItemBean itemModel : listBeans) {
                    if (itemModel != null) {
                        itemModel.setCurrentType(type);
                    }
                }
            } else {
                return new LinkedList<ParcelSearchConditionModel.ItemBean>();
            }

            return listBeans;
        }
    }

    /**
     * 根据选中的筛选项刷新数据
     *
     * @param itemBean     选中的筛选项，为空时按forceRefresh决定是否刷新
     * @param forceRefresh 筛选项为空时是否刷新
     */
    public void onRefreshParcelData(ParcelSearchConditionModel.ItemBean itemBean, boolean forceRefresh) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2b1952e", new Object[]{this, itemBean, new Boolean(forceRefresh)});
        } else {
            // An item whose currentType is empty is dropped silently, even when forceRefresh is
            // true. forceRefresh only matters for a null item.
            if (itemBean != null) {
                String currentType = itemBean.getCurrentType();
                if (TextUtils.isEmpty(currentType)) {
                    return;
                }
                updateScreenTabUI(itemBean, currentType);
                // Every refresh restarts at page 1 with 15 rows per page.
                requestChannelData(1, 15, false);
            } else if (forceRefresh) {
                // Clearing these flags stops resetTimeList from auto-selecting the type 1 or type
                // 2 item later.
                isFirstSelectToday = false;
                isTimeSelectAll = false;
                requestChannelData(1, 15, false);
            }
        }
    }
}
