package com.jaldedor.android.operate.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.event.ParcelRefreshEvent;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ParcelChannelAdapter;
import com.jaldedor.android.operate.adapter.intf.IParcelChannelItemListener;
import com.jaldedor.android.operate.controller.ParcelManagerChannelController;
import com.jaldedor.android.operate.controller.info.ParcelHttpParams;
import com.jaldedor.android.operate.controller.view.IParcelChannelFragmentView;
import com.jaldedor.android.operate.helper.ParcelDialogHelper;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.ParcelMiddleSelectHelper;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcel list page with server-side filters; fromCollectionOrDelivery decides which filter fields
 * are sent.
 */
@CreateController(ParcelManagerChannelController.class)
public class ParcelManagerChannelFragment extends AbstractMvpFragment<IParcelChannelFragmentView, ParcelManagerChannelController>
        implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        IParcelChannelItemListener, IParcelChannelFragmentView, ParcelDialogHelper.ParcelDialogHelperCallback {

    private ParcelDialogHelper dialogHelper;
    private boolean isLoadMore = false;//是否加载更多
    private boolean isSelectAll = false;//是否全部选中
    private boolean isShowDeliverSignTimeTips;
    private ParcelChannelAdapter mAdapter;
    private String mCollectionApp;
    private String mCustomerCode;
    private String mDetainedDayStr;
    private List<ParcelSearchConditionModel.ItemBean> mExpressList;
    private String mHomeStatusType;
    private ImageView mIvMessageArrow;
    private LinearLayout mLlAacLight;
    private List<ParcelSearchConditionModel.ItemBean> mMessageList;
    private ParcelMiddleSelectHelper mMiddleHelper;
    private List<ParcelSearchConditionModel.ItemBean> mMoreSearchList;
    private String mOtherSearchType;
    private RelativeLayout mRlMessageLayout;
    private String mShelfCode;
    private String mSignName;
    private String mSmsStatus;
    private String mSourceType;
    private String mSpecialTagStr;
    private List<ParcelSearchConditionModel.ItemBean> mTimeList;
    private String mTimeStr;
    private TextView mTvExpress;
    private TextView mTvMessage;
    private TextView mTvSpecial;
    private TextView mTvTime;
    private String node_code;
    private String parcelStatus;
    private String permissionCode;
    private ParcelHttpParams mHttpParams = new ParcelHttpParams();//初始化查询参数对象
    /**
     * Only 1 and 2 are tested; any other value behaves like the collection page in
     * setRequestHttpParams.
     */
    private int fromCollectionOrDelivery = 1;//1收件页面,2派件页面
    private boolean isFirstSelectToday = true;
    private Integer mOperatorStr = 0;


    /**
     * Copies the current filter state into the shared request params; pageNum 1 starts a fresh
     * list.
     */
    private void setRequestHttpParams(int pageNum, int orderCount) {
        if (mHttpParams == null) {
            mHttpParams = new ParcelHttpParams();
        }
        mHttpParams.nodeCode = node_code;//节点编码
        mHttpParams.parcelStatus = parcelStatus;//运单状态
        mHttpParams.permissionCode = permissionCode;//自定义权限
        mHttpParams.customerCode = StringUtils.getEmptyParams(mCustomerCode);//挂靠网点客户号
        mHttpParams.specialTag = StringUtils.getEmptyParams(mSpecialTagStr);//服务代码
        mHttpParams.smsStatus = StringUtils.getEmptyParams(mSmsStatus);//消息状态
        mHttpParams.timeStr = StringUtils.getEmptyParams(mTimeStr);//扫描时间
        // Delivery-only fields are written only for the delivery page (2); on the collection page
        // they keep whatever values mHttpParams already holds.
        if (fromCollectionOrDelivery == 2) {//1：收件，2：派件
            mHttpParams.detainedDay = StringUtils.getEmptyParams(mDetainedDayStr);//滞留天数
            // Filtering by detention is on exactly when a detained-day value is set, e.g. "" gives
            // false and "3" gives true.
            mHttpParams.isDetained = !TextUtils.isEmpty(mDetainedDayStr);//是否按滞留筛选
            mHttpParams.operator = mOperatorStr;//操作人
            mHttpParams.sourceType = mSourceType;//运单来源
            mHttpParams.homeStatusType = mHomeStatusType;//运单所在位置
            mHttpParams.otherSearchType = StringUtils.getEmptyParams(mOtherSearchType);
            mHttpParams.collectionApp = StringUtils.getEmptyParams(mCollectionApp);
            mHttpParams.shelfCode = StringUtils.getEmptyParams(mShelfCode);
        }
        // Status "2300" sends the operator even on the collection page.
        if ("2300".equals(parcelStatus)) {
            mHttpParams.operator = mOperatorStr;//操作人
        }

        mHttpParams.signName = mSignName;//签收人
        mHttpParams.pageNum = pageNum;
        mHttpParams.orderCount = orderCount;
        // A first-page request resets paging state, so a new search can load more again after an
        // earlier one reached its last page.
        if (pageNum == 1) {
            isLoadMore = false;
            mHttpParams.isLastPage = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (mAdapter != null) {//15条数据,默认不进行上拉加载
            // Fewer than 15 rows on screen means the first page was not full, so no further page
            // is requested.
            boolean isCanLoadMore = mAdapter.getData().size() >= 15;
            if (!isLoadMore && !mHttpParams.isLastPage && isCanLoadMore) {
                // The page number is bumped in the shared params object before the request;
                // updateList reads it back from the echoed params, and any value above 1 appends
                // rows instead of replacing them.
                mHttpParams.pageNum++;
                getController().requestParcelList(mHttpParams, fromCollectionOrDelivery);
            } else {
                mAdapter.loadMoreEnd();//是否展开尾巴
            }
        }
        // The flag is set even when no request goes out, and it is cleared only when a later page
        // comes back with rows or a first-page request is built, so repeated load-more callbacks
        // do not stack up requests.
        isLoadMore = true;
    }

    @Override
    public void updateList(List<BillModel> data, ParcelHttpParams params) {
        // The last-page flag is copied back into the shared params so the next onLoadMoreRequested
        // stops asking for pages.
        mHttpParams.isLastPage = params.isLastPage;
        if (params.isLastPage) {
            mAdapter.loadMoreEnd();//是否展开尾巴
        } else {
            mAdapter.setEnableLoadMore(data != null && data.size() >= 15);
        }

        if (data != null && data.size() > 0) {//正常显示逻辑
            if (params.pageNum > 1) {
                mAdapter.addData(updateListUnChecked(data));
                mAdapter.loadMoreComplete();
                isLoadMore = false;
            } else {
                mAdapter.setNewData(updateListUnChecked(data));
            }

            if (isSelectAll) {
                showBottomOperateClicked(isSelectAll);
            }

            /**显示AAC流程信号*/
            showAAC();
        } else {
            if (params.pageNum > 1) {
                mAdapter.loadMoreComplete();//结束加载动画
                /**显示AAC流程信号*/
                showAAC();
            } else {
                // An empty first page shows the empty state and hides the AAC signal row.
                updateLoading(true, true);
                mLlAacLight.setVisibility(View.GONE);
            }
        }
        // Runs on every result, empty or not, so the checked count always matches the adapter.
        calculateCheckedBillCount();
    }

    private List<BillModel> updateListUnChecked(List<BillModel> data) {
        if (data != null && data.size() > 0) {
            for (BillModel model : data) {
                if (model != null) {
                    // Incoming rows take the current select-all state, so a page appended while
                    // everything is selected arrives already checked.
                    model.isChecked = isSelectAll;
                }
            }
        }
        return data;
    }

    /**
     * 底下更多筛选
     */
    @Override
    public void updateParcelScreen(List<ParcelSearchConditionModel> screenList) {
        if (screenList != null && screenList.size() > 0) {
            String specialName = "";
            String detainedName = "";
            String signName = "";
            String operatorName = "";
            String sourceType = "";
            String homeStatusType = "";
            String otherSearchType = "";
            String collectionAppType = "";

            List<ParcelSearchConditionModel.ItemBean> specialList = new ArrayList<>();
            List<ParcelSearchConditionModel.ItemBean> detainedList = new ArrayList<>();
            List<ParcelSearchConditionModel.ItemBean> signNameList = new ArrayList<>();
            List<ParcelSearchConditionModel.ItemBean> operatorList = new ArrayList<>();
            List<ParcelSearchConditionModel.ItemBean> sourceTypeList = new ArrayList<>();
            List<ParcelSearchConditionModel.ItemBean> homeStatusBeans = new ArrayList<>();
            List<ParcelSearchConditionModel.ItemBean> otherSelectList = new ArrayList<>();
            List<ParcelSearchConditionModel.ItemBean> collectionAppTypeList = new ArrayList<>();
            for (int i = 0; i < screenList.size(); ++i) {
                String type = screenList.get(i).getType();
                String searchConditionName = screenList.get(i).getName();

                List<ParcelSearchConditionModel.ItemBean> itemBeanList;
                if ("TIME".equalsIgnoreCase(type)) {
                    // Time conditions read getNewItems; every other condition type reads getItems.
                    itemBeanList = updateNewScreenList(screenList.get(i).getNewItems(), type);
                } else {
                    itemBeanList = updateNewScreenList(screenList.get(i).getItems(), type);
                }

                if ("EXPRESS".equalsIgnoreCase(type)) {
                    // These four lists are fields that are cleared and refilled, never replaced,
                    // so the same list instance is kept across refreshes.
                    if (mExpressList == null) {
                        mExpressList = new LinkedList<>();
                    } else {
                        mExpressList.clear();
                    }
                    mExpressList.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        mTvExpress.setText(searchConditionName);
                    }
                } else if ("SPECIAL".equalsIgnoreCase(type)) {
                    if (mMoreSearchList == null) {
                        mMoreSearchList = new LinkedList<>();
                    } else {
                        mMoreSearchList.clear();
                    }
                    mMoreSearchList.addAll(itemBeanList);
                    specialList.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        mTvSpecial.setText(searchConditionName);
                        specialName = searchConditionName;
                    }
                } else if ("DETAINED".equalsIgnoreCase(type)) {
                    detainedList.clear();
                    detainedList.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        detainedName = searchConditionName;
                    }
                    //将之前选择滞留选项选择了,本地更新对应
                    if (!TextUtils.isEmpty(mDetainedDayStr)) {
                        for (int j = 0; j < itemBeanList.size(); j++) {
                            ParcelSearchConditionModel.ItemBean itemBean = itemBeanList.get(j);
                            if (itemBean != null && mDetainedDayStr.equals(itemBean.getValue())) {
                                itemBean.setSelected(true);
                                updateMoreSelectTabUI(true);
                                break;
                            }
                        }
                    }

                } else if ("MESSAGE".equalsIgnoreCase(type)) {//短信
                    //开始设置短信状态
                    if (mMessageList == null) {
                        mMessageList = new LinkedList<>();
                    } else {
                        mMessageList.clear();
                    }
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        mTvMessage.setText(searchConditionName);
                    }
                    //将之前选择消息选项选择了,本地更新对应
                    if (!TextUtils.isEmpty(mSmsStatus)) {
                        // The local variable shadows the field of the same name; this.mSmsStatus
                        // is the saved filter value and the local is the matching item, which is
                        // null when nothing matches.
                        ParcelSearchConditionModel.ItemBean mSmsStatus = getController().findSelectedItem(this.mSmsStatus, itemBeanList);
                        if (mSmsStatus != null) {
                            mIvMessageArrow.setImageResource(R.drawable.arrow_down_select_down_category);
                            mRlMessageLayout.setSelected(true);
                            updateScreenTabTextUI(mTvMessage, mSmsStatus, searchConditionName, type);
                        }
                    }
                    for (ParcelSearchConditionModel.ItemBean itemBean : itemBeanList) {
                        if (!TextUtils.isEmpty(itemBean.getText())) {
                            // Message options whose text is longer than 5 characters use view type
                            // 2.
                            if (itemBean.getText().length() > 5) {
                                itemBean.setViewType(2);
                            }
                        }
                    }
                    mMessageList.addAll(itemBeanList);
                } else if ("TIME".equalsIgnoreCase(type)) {
                    if (mTimeList == null) {
                        mTimeList = new LinkedList<>();
                    } else {
                        mTimeList.clear();
                    }
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        // Status "2270" always shows the fixed label instead of the
                        // server-supplied name.
                        mTvTime.setText("2270".equals(parcelStatus) ? "代收时间" : searchConditionName);
                    }

                    // A blank item with view type 1 is appended after the time options, and it
                    // goes into both the helper's list and mTimeList.
                    ParcelSearchConditionModel.ItemBean timeRanges = new ParcelSearchConditionModel.ItemBean();
                    timeRanges.setViewType(1);
                    itemBeanList.add(timeRanges);

                    mMiddleHelper.setShowDeliverSignTimeTips(isShowDeliverSignTimeTips);
                    mMiddleHelper.setTimeList(resetTimeList(itemBeanList));
                    mTimeList.addAll(itemBeanList);
                } else if ("OPERATOR".equalsIgnoreCase(type)) {
                    operatorList.clear();
                    operatorList.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        operatorName = searchConditionName;
                    }
                } else if ("SOURCE_TYPE".equalsIgnoreCase(type)) {//运单来源
                    if (OrangeConfigHelper.isCollectionSourceFilterEnabled()) {
                        if (!TextUtils.isEmpty(mSourceType)) {
                            // When a source type is already chosen, only the first item is marked
                            // selected, whatever its value; this assumes the list is non-empty.
                            ParcelSearchConditionModel.ItemBean itemBean = itemBeanList.get(0);
                            if (itemBean != null) {
                                itemBean.setSelected(true);
                                updateMoreSelectTabUI(true);
                            }
                        }
                        sourceType = searchConditionName;
                        // This keeps the same list instance. When the config switch is off, the
                        // source-type list passed on below stays empty and the name stays "".
                        sourceTypeList = itemBeanList;
                    }
                } else if ("HOME_STATUS".equals(type)) {
                    homeStatusBeans.clear();
                    homeStatusBeans.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        homeStatusType = searchConditionName;
                    }
                    //将之前选择的选项选择了,本地更新对应
                    if (!TextUtils.isEmpty(mHomeStatusType)) {
                        for (int j = 0; j < itemBeanList.size(); j++) {
                            ParcelSearchConditionModel.ItemBean itemBean = itemBeanList.get(j);
                            if (itemBean != null && mHomeStatusType.equals(itemBean.getValue())) {
                                itemBean.setSelected(true);
                                updateMoreSelectTabUI(true);
                                break;
                            }
                        }
                    }
                } else if ("SIGN_NAME".equals(type)) {
                    signNameList.clear();
                    signNameList.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        signName = searchConditionName;
                    }
                } else if ("COLLECTION_APP".equals(type)) {
                    collectionAppTypeList.clear();
                    collectionAppTypeList.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        collectionAppType = searchConditionName;
                    }
                    //更新APP类型
                    //将之前选择的选项选择了,本地更新对应
                    if (!TextUtils.isEmpty(mCollectionApp)) {
                        for (int j = 0; j < itemBeanList.size(); j++) {
                            ParcelSearchConditionModel.ItemBean itemBean = itemBeanList.get(j);
                            if (itemBean != null && mCollectionApp.equals(itemBean.getValue())) {
                                itemBean.setSelected(true);
                                updateMoreSelectTabUI(true);
                                break;
                            }
                        }
                    }
                } else if ("OTHER_SELECT".equalsIgnoreCase(type)) {
                    otherSelectList.clear();
                    otherSelectList.addAll(itemBeanList);
                    if (!TextUtils.isEmpty(searchConditionName)) {
                        otherSearchType = searchConditionName;
                    }

                    //将之前选择的选项选择了,本地更新对应
                    if (!TextUtils.isEmpty(mOtherSearchType)) {
                        for (int j = 0; j < itemBeanList.size(); j++) {
                            ParcelSearchConditionModel.ItemBean itemBean = itemBeanList.get(j);
                            if (itemBean != null && mOtherSearchType.equals(itemBean.getValue())) {
                                itemBean.setSelected(true);
                                updateMoreSelectTabUI(true);
                                break;
                            }
                        }
                    }
                }
            }

            handlerResetSpecialList(specialName, specialList,
                    detainedName, detainedList,
                    operatorName, operatorList,
                    signName, signNameList,
                    sourceType, sourceTypeList,
                    homeStatusType, homeStatusBeans,
                    collectionAppType, collectionAppTypeList,
                    otherSearchType, otherSelectList);

        } else {
            // An empty or null condition list only clears the first-select-today flag; the filter
            // lists keep their old contents.
            isFirstSelectToday = false;
        }
    }

    /**
     * 处理批量操作的返回结果
     */
    @Override
    public void batchRefreshList(BaseResponse responseBean, String urlMapKey, boolean isShowErrMsg) {
        // Branches on the batch result code; each known code opens its own dialog, and the loading
        // dialog is closed first in every case.
        String errCode = responseBean.getErrorCode();
        String errMsg = responseBean.getErrorMsg();
        LogUtils.d("batchRefreshList", " ===== " + errCode + " errorMsg = " + errMsg);
        hideXNLoadingDialog();
        // Code "40" shows the message when asked to, asks other screens to reload through
        // EventBus, then checks the response for risk customers.
        if ("40".equalsIgnoreCase(errCode)) {
            if (isShowErrMsg && !TextUtils.isEmpty(errMsg)) {
                CustomToast.showUnifiedToast(errMsg);
            }

            ParcelRefreshEvent event = new ParcelRefreshEvent(null);
            event.setRefreshed(true);
            event.setLoading(true);
            EventBus.getDefault().post(event);

            handleRiskCustomer(responseBean, urlMapKey);
        }

        //XNP-5076/XNP-5075：弹选择框,确认后过滤并重新提交
        else if ("XNP-5076".equals(errCode) || "XNP-5075".equals(errCode)) {
            XNSelectAlertDialog.SelectListener errorListener = () -> {
                // The filter type stays on mHttpParams after the resubmit, so later batch
                // operations built from the same object also carry "filtered".
                mHttpParams.filterType = "filtered";
                getController().batchOperate(mHttpParams, 1);
            };
            // Confirming the dialog resubmits the same batch with the filtered flag.
            dialogHelper.showErrorSelectDialog(errCode, errMsg, errorListener);
        }

        //弹提示：XNP-5030
        else if ("XNP-5030".equalsIgnoreCase(errCode)) {
            showOperateDialog(errMsg, 1);
        }

        //弹提示：XNP-5063
        else if ("XNP-5063".equalsIgnoreCase(errCode)) {
            showOperateDialog(errMsg, 7);
        }

        //弹提示：XNP-5064
        else if ("XNP-5064".equalsIgnoreCase(errCode)) {
            showOperateDialog(errMsg, 1);
        }

        //弹签收确认框：XNP-5065
        else if ("XNP-5065".equalsIgnoreCase(errCode)) {
            showCollectionSignSureDialog(errMsg);
        }

        //弹提示：XNP-5066
        else if ("XNP-5066".equalsIgnoreCase(errCode)) {
            showOperateDialog(errMsg, 1);
        }

        //弹签收失败提示并刷新列表：XNP-5091
        else if ("XNP-5091".equalsIgnoreCase(errCode)) {
            int failCount = 0;
            String homedeliverySign = "操作失败";
            try {
                String data = responseBean.getData().toString();
                JSONObject jsonObject = new JSONObject(data);
                // optDouble yields NaN when failCount is missing, and casting NaN to int gives 0,
                // so the title reads "0个运单签收失败". The "操作失败" fallback remains only when the data is
                // not valid JSON.
                failCount = (int) jsonObject.optDouble("failCount");
                homedeliverySign = failCount + "个运单签收失败";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OperateDialogHelper.showDialogFailed(getActivity(), homedeliverySign, errMsg);
            ParcelRefreshEvent event = new ParcelRefreshEvent(null);
            event.setRefreshed(true);
            event.setLoading(true);
            EventBus.getDefault().post(event);
        }

        //弹提示：XNP-50301
        else if ("XNP-50301".equalsIgnoreCase(errCode)) {
            showOperateDialog(errMsg, 13);
        } else if (!TextUtils.isEmpty(errMsg)) {
            OperateDialogHelper.showDialogFailed(getActivity(), "提示", errMsg);
        }
    }

    private void handleRiskCustomer(BaseResponse responseBean, String urlMapKey) {
        try {
            String data = responseBean.getData().toString();
            JSONObject jsonObject = new JSONObject(data);
            // optInt yields 0 when the key is missing, so no risk dialog is shown.
            int riskCustomerSize = jsonObject.optInt("riskCustomerSize");
            if (riskCustomerSize > 0) {
                dialogHelper.showRiskCustomerDialog(getActivity(),
                        riskCustomerSize, jsonObject.optJSONArray("riskWaybillList"), urlMapKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateReceiverPhone(String phone) {
        // A null or empty number is ignored, so no call is placed.
        if (!TextUtils.isEmpty(phone)) {
            SystemUtil.callPhone(getApplicationContext(), phone);//打电话
        }
    }

    /**
     * 弹出揽收签收确认框
     */
    public void showCollectionSignSureDialog(String message) {
        OperateDialogHelper.showCollectionSignSureDialog(this, message, new CommonBottomDialog.CommonBottomDialogListener() {
            @Override
            public void onRightClick() {
                // The page code sent is the opposite of the page number: the collection page (1)
                // sends "2" and the delivery page (2) sends "1".
                mHttpParams.pageCode = fromCollectionOrDelivery == 1 ? "2" : "1";
                ((ParcelManagerChannelController) getController()).batchOperate(mHttpParams, 1);
            }
        });
    }

}
