package com.jaldedor.android.operate.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.event.ParcelRefreshEvent;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ParcelChannelAdapter;
import com.jaldedor.android.operate.adapter.intf.IParcelChannelItemListener;
import com.jaldedor.android.operate.controller.ParcelManagerChannelController;
import com.jaldedor.android.operate.controller.info.ParcelHttpParams;
import com.jaldedor.android.operate.controller.view.IParcelChannelFragmentView;
import com.jaldedor.android.operate.helper.ParcelDialogHelper;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.DeliveryPersonSelectHelper;
import com.jaldedor.android.operate.widget.dialog.DeliveryPersonSelectDialog;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Parcel list screen for one channel. It keeps the current filter values in fields and turns item,
 * dialog and controller callbacks into requests and tab state.
 */
@CreateController(ParcelManagerChannelController.class)
public class ParcelManagerChannelFragment extends AbstractMvpFragment<IParcelChannelFragmentView, ParcelManagerChannelController> implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, IParcelChannelItemListener, IParcelChannelFragmentView, ParcelDialogHelper.ParcelDialogHelperCallback {
    /**
     * When this field is set, every method below hands its call and arguments to it and skips its
     * own body.
     */
    public static transient volatile IpChange $ipChange;

    private RelativeLayout mRlExpressLayout, mRlSpecialLayout, mRlMessageLayout, mRlTimeLayout, mDeliveryPersonLayout;
    private TextView mTvExpress, mTvSpecial, mTvMessage, mTvTime, mTvDeliveryPerson;
    private ImageView mIvExpressArrow, mIvSpecialArrow, mIvMessageArrow, mIvTimeArrow, mIvDeliveryPersonArrow;
    private int checkedBillCount;
    private boolean isBottomClickable;
    private boolean isSelectAll;
    private ParcelChannelAdapter mAdapter;
    /**
     * Total the list reports beyond the loaded page. Select-all counting subtracts from it.
     */
    private long mTotalItem;
    private String parcelStatus;
    private String mCustomerCode;
    private String mSpecialTagStr;
    /**
     * 0 means no operator filter. Clearing the more-choice tab sets it back to 0.
     */
    private Integer mOperatorStr = 0;
    private String mDetainedDayStr;
    private String mTimeStr;
    private String mSourceType;
    private String mHomeStatusType;
    private String mOtherSearchType;
    private String mSignName;
    private String mSmsStatus;
    private ParcelDialogHelper dialogHelper;
    private ParcelHttpParams mHttpParams = new ParcelHttpParams();
    /**
     * Starts at 1. It is sent as displayType on calls, and 2 switches the more-choice tab to its
     * own icon set.
     */
    private int fromCollectionOrDelivery = 1;
    private DeliveryPersonSelectHelper mDeliveryPersonHelper = new DeliveryPersonSelectHelper();
    private EmployeeItemModel selectEmployeeItemModel;
    private String mCollectionApp;
    private String mShelfCode;
    /**
     * 上一次亮灯的时间
     */
    private long lastLightUpTime = -1;
    /**
     * 亮灯时长 ms
     */
    private Long mLightUpTime = 2 * 60 * 1000L;

    private int aacPackageCount = 0;

    private int lightPackageCount = 0;

    /**
     * Default until onAACLightUp stores the color from the reply.
     */
    private String mLightColor = "red";

    /**
     * 更多选择返回刷新列表
     */
    public void selectMoreTabsRefreshParcelData(List<ParcelSearchConditionModel.ItemBean> itemBeanList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d74e80b7", new Object[]{this, itemBeanList});
            return;
        }
        // A null list leaves the tab and every filter untouched, and nothing is requested.
        if (itemBeanList == null) {
            return;
        }
        int itemCount = itemBeanList.size();
        updateMoreSelectTabUI(itemCount != 0);

        // Every filter starts empty, so a type missing from the list is cleared. Each call
        // replaces the whole more-choice set rather than merging into it.
        String specialTagStr = "";
        String detainedDayStr = "";
        Integer operateStr = 0;
        String sourceType = "";
        String homeStatusType = "";
        String signName = "";
        String searchType = "";
        String collectionApp = "";
        String shelfCode = "";


        // An empty list means nothing is chosen, and the filters reset to "" and 0.
        if (itemCount == 0) {
            mSpecialTagStr = specialTagStr;
            mDetainedDayStr = detainedDayStr;
            mOperatorStr = operateStr;
            mSourceType = sourceType;
            mHomeStatusType = homeStatusType;
            mSignName = signName;
            mOtherSearchType = searchType;
            mCollectionApp = collectionApp;
            mShelfCode = shelfCode;
        } else {
            for (ParcelSearchConditionModel.ItemBean itemBean : itemBeanList) {
                if (itemBean == null) {
                    continue;
                }
                // Unknown item types are ignored. If a type appears twice, the later value wins.
                switch (itemBean.getItemType()) {
                    case 4:// 特殊标签
                        specialTagStr = itemBean.getValue();
                        break;
                    case 5:// 滞留天数
                        detainedDayStr = itemBean.getValue();
                        break;
                    case 6:// 操作人
                        // The value must be a decimal integer string. Otherwise parseInt throws,
                        // and neither the fields nor the request below are reached.
                        operateStr = Integer.parseInt(itemBean.getValue());
                        break;
                    case 7://来源方式
                        sourceType = itemBean.getValue();
                        break;
                    case 8://在家状态
                        homeStatusType = itemBean.getValue();
                        break;
                    case 9://签收人
                        signName = itemBean.getValue();
                        break;
                    case 13://其他查询
                        searchType = itemBean.getValue();
                        break;
                    case 15:// 采集应用
                        collectionApp = itemBean.getValue();
                        break;
                    case 14:// 架子码
                        shelfCode = itemBean.getValue();
                        break;
                }
            }
            mSpecialTagStr = specialTagStr;
            mDetainedDayStr = detainedDayStr;
            mOperatorStr = operateStr;
            mSourceType = sourceType;
            mHomeStatusType = homeStatusType;
            mSignName = signName;
            mOtherSearchType = searchType;
            mCollectionApp = collectionApp;
            mShelfCode = shelfCode;
        }

        // Reloads the channel data with the new filter set.
        requestChannelData(1, 15, false);
    }

    /**
     * These are the same views the SPECIAL branch of updateScreenTabUI writes. The title is always
     * reset to the more-choice label, not to a chosen value.
     */
    private void updateMoreSelectTabUI(boolean bChanged) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f0a219de", new Object[]{this, new Boolean(bChanged)});
            return;
        }
        CharSequence titleStr = getResources().getText(R.string.parcel_header_more_choice_str);

        int ivRes = bChanged ? R.drawable.arrow_down_select_down_category : R.drawable.arrow_down_default_category;
        if (fromCollectionOrDelivery == 2) {
            ivRes = bChanged ? R.drawable.icon_more_choice_select_category : R.drawable.icon_more_choice_default_category;
        }
        mTvSpecial.setText(titleStr);
        mIvSpecialArrow.setImageResource(ivRes);
        mRlSpecialLayout.setSelected(bChanged);
        if (bChanged) {
            mTvSpecial.setTextColor(getResources().getColor(R.color.blue_color_a));
        } else {
            mTvSpecial.setTextColor(getResources().getColor(R.color.text_main_color));
        }
    }

    /**
     * itemBean must not be null, since isSelected is read before any check. An itemViewType
     * matching none of the four branches changes nothing.
     */
    private void updateScreenTabUI(ParcelSearchConditionModel.ItemBean itemBean, String itemViewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2a330ab", new Object[]{this, itemBean, itemViewType});
            return;
        }
        String expressStr;
        boolean bChanged = itemBean.isSelected();
        int ivRes = bChanged ? R.drawable.arrow_down_select_down_category : R.drawable.arrow_down_default_category;

        if ("EXPRESS".equalsIgnoreCase(itemViewType)) {
            // Deselecting clears this tab's filter to "". The same applies in each branch below.
            mCustomerCode = bChanged ? itemBean.getValue() : "";
            expressStr = getResources().getString(R.string.parcel_header_express_str);
            mIvExpressArrow.setImageResource(ivRes);
            mRlExpressLayout.setSelected(bChanged);

            updateScreenTabTextUI(mTvExpress, itemBean, expressStr, itemViewType);
        } else if ("SPECIAL".equalsIgnoreCase(itemViewType)) {
            mSpecialTagStr = bChanged ? itemBean.getValue() : "";
            expressStr = getResources().getString(R.string.parcel_header_special_str);
            mIvSpecialArrow.setImageResource(ivRes);
            mRlSpecialLayout.setSelected(bChanged);

            updateScreenTabTextUI(mTvSpecial, itemBean, expressStr, itemViewType);
        } else if ("MESSAGE".equalsIgnoreCase(itemViewType)) {
            mSmsStatus = bChanged ? itemBean.getValue() : "";
            expressStr = getResources().getString(R.string.parcel_header_message_str);
            mIvMessageArrow.setImageResource(ivRes);
            mRlMessageLayout.setSelected(bChanged);

            updateScreenTabTextUI(mTvMessage, itemBean, expressStr, itemViewType);
        } else if ("TIME".equalsIgnoreCase(itemViewType)) {
            mTimeStr = bChanged ? itemBean.getValue() : "";
            expressStr = getResources().getString(R.string.parcel_header_time_str);
            mIvTimeArrow.setImageResource(ivRes);
            mRlTimeLayout.setSelected(bChanged);

            updateScreenTabTextUI(mTvTime, itemBean, expressStr, itemViewType);
        }
    }

    /**
     * A selected item with empty text keeps the label and color the tab already shows.
     */
    private void updateScreenTabTextUI(TextView tvType, ParcelSearchConditionModel.ItemBean itemBean, String text, String viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba64ded4", new Object[]{this, tvType, itemBean, text, viewType});
            return;
        }
        if (tvType == null || itemBean == null) {
            return;
        }
        String tabText = itemBean.getText();
        boolean isChoose = itemBean.isSelected();
        if (isChoose) {
            if (!TextUtils.isEmpty(tabText)) {
                tvType.setText(tabText);
                tvType.setTextColor(getResources().getColor(R.color.blue_color_a));
            }
        } else {
            tvType.setTextColor(getResources().getColor(R.color.text_main_color));
            // Only an exact "TIME" matches here. With parcelStatus "2270", the unselected label
            // reads 代收时间 instead of text.
            boolean isUnSignTab = "2270".equals(parcelStatus) && viewType.equals("TIME") ? true : false;
            tvType.setText(isUnSignTab ? "代收时间" : text);
        }
    }

    @Override
    public void onCallItemClick(BillModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f037ca44", new Object[]{this, model});
            return;
        }

        if (model == null) {
            return;
        }
        // mHttpParams is shared and reused. Each click overwrites these fields, and anything set
        // elsewhere, such as postmanQueryId, travels along. The receiver phone, bill id and
        // waybill number go in shopCode, userId and remark.
        mHttpParams.shopCode = model.getReceiverPhone();
        mHttpParams.userId = model.getId();
        mHttpParams.remark = model.getWaybillNo();
        mHttpParams.displayType = fromCollectionOrDelivery;

        getController().requestCallReceiver(mHttpParams, model.getCornetNum());
    }

    //点击拨号按钮
    @Override
    public void onCallPickupPerson(String pickupName, String pickupPhone, boolean isRealName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("12011d6b", new Object[]{this, pickupName, pickupPhone, new Boolean(isRealName)});
            return;
        }
        getController().requestPickupPersonCall(pickupName, pickupPhone, isRealName);
    }

    //点击客户标签
    @Override
    public void onClickCustomerLabel(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3488341e", new Object[]{this, userId});
            return;
        }
        getController().requestCustomerLabels(userId);
    }

    @Override
    public void onEyeClick(BillModel model, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1e578201", new Object[]{this, model, new Integer(position)});
            return;
        }
        requestRealReceiverInfo(model, position);
    }

    @Override
    public void onAddressEyeClick(BillModel model, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1fa7b38b", new Object[]{this, model, new Integer(position)});
            return;
        }
        requestAddressRealInfo(model, position);
    }

    /**
     * item被选中后改变底部操作按钮的状态
     */
    @Override
    public void onItemSelected(boolean isChecked, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("99be8603", new Object[]{this, new Boolean(isChecked), new Integer(position)});
            return;
        }
        // Enabling is done only on a change. Disabling waits until no item in the adapter is
        // checked. The count is recomputed either way.
        if (isChecked) {
            if (!isBottomClickable) {
                showBottomOperateClicked(true);
            }
        } else {
            if (mAdapter != null && !mAdapter.hasCheckedItem()) {
                showBottomOperateClicked(false);
            }
        }

        calculateCheckedBillCount();
    }

    //返回信息之后，展示弹窗
    @Override
    public void onRealNamePickupCallDialogTextAvailable(String dialogText, String pickupName, String pickupPhone, boolean isRealName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("98a81e1d", new Object[]{this, dialogText, pickupName, pickupPhone, new Boolean(isRealName)});
            return;
        }
        // With no text to show, the call goes out directly. Otherwise the user must confirm in a
        // dialog first. The last argument is "3" for a real-name pickup person and "2" otherwise.
        if (TextUtils.isEmpty(dialogText)) {
            getController().callPickupPerson(pickupName, pickupPhone, isRealName ? "3" : "2");
        } else {
            OperateDialogHelper.showSelectAlertDialog(this, "", dialogText, "取消", "拨打电话", 0, 0, false, false, () -> {
                IpChange dialogHelperIpChange = $ipChange;
                if (dialogHelperIpChange != null && dialogHelperIpChange instanceof IpChange) {
                    dialogHelperIpChange.ipc$dispatch("c44b582f", new Object[]{this, pickupName, pickupPhone, new Boolean(isRealName)});
                } else {
                    getController().callPickupPerson(pickupName, pickupPhone, isRealName ? "3" : "2");
                }

            });
        }
    }

    //展示面单上客户的标签
    @Override
    public void showCustomerLabels(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34dc10eb", new Object[]{this, data});
            return;
        }
        // Without a dialogHelper, the labels are not shown.
        if (null != dialogHelper) {
            dialogHelper.showKnowDialog("全部客户标签", data, "好的", getHostActivity());
        }
    }

    @Override
    public void showCommonDialog(String title, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6fc624cb", new Object[]{this, title, content});
            return;
        }
        OperateDialogHelper.showOneButtonAlertDialog(getHostActivity(), title, content, "我知道了", 0, false, false, new XNSelectAlertDialog.SelectListener() {
            public static transient volatile IpChange $ipChange;

            // Neither button adds any action of its own beyond the dialog's handling.
            @Override
            public void onLeftSelect() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                }
            }

            @Override
            public void onRightSelect() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f523d6e0", new Object[]{this});
                }
            }
        }, "");
    }

    @Override
    public void onAACLightUp(int aacPackageCount, int lightPackageCount, int expireSecond, String lightColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffae4859", new Object[]{this, new Integer(aacPackageCount), new Integer(lightPackageCount), new Integer(expireSecond), lightColor});
            return;
        }
        // lastLightUpTime marks when the light went on. -1 means no light is on.
        this.aacPackageCount = aacPackageCount;
        this.lightPackageCount = lightPackageCount;
        lastLightUpTime = System.currentTimeMillis();
        Log.e("onAACLightUp", "lastLightUpTime:" + lastLightUpTime);
        // The long multiply gives milliseconds, e.g. 120 seconds becomes 120000 ms, the same as
        // the 2-minute default.
        this.mLightUpTime = expireSecond * 1000L;
        this.mLightColor = lightColor;
        showAACLightUpDialog();
    }

    @Override
    public void onAACLightDown(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4a4d68e5", new Object[]{this, message});
            return;
        }
        // Resets the marker before ending the light-up, so no light counts as on any more.
        lastLightUpTime = -1;
        aacLightUpEnd();
        XNToast.show(message);
    }

    @Override
    public void onRealReceiverInfo(BillModel billModel, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33044b5d", new Object[]{this, billModel, new Integer(position)});
            return;
        }
        // The list may change while the request is out. The row is refreshed only if the same bill
        // id still sits at that position. A stale position, null id or out-of-range index is
        // logged and otherwise ignored.
        try {
            if (billModel.getId().equals(((BillModel) mAdapter.getData().get(position)).getId())) {
                mAdapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            XNLog.e("ParcelManagerChannelFragment", "onRealReceiverInfo: " + e.getMessage());
        }
    }

    @Override
    public void onDeliverPersonResult(DeliveryPersonModel data, String departNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce38ed0", new Object[]{this, data, departNo});
            return;
        }
        // The name of the current selection is handed in, or null when no one is selected.
        mDeliveryPersonHelper.showSelectDialog(getActivity(), data, String.valueOf(XNUser.getInstance().getDepartId()), selectEmployeeItemModel == null ? null : selectEmployeeItemModel.getEmployeeName(), new DeliveryPersonSelectDialog.ISelectListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPersonSelected(EmployeeItemModel selectPersonModel) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("62552ca7", new Object[]{this, selectPersonModel});
                    return;
                }
                // A null person clears the delivery-person filter and resets the tab to its
                // default look.
                selectEmployeeItemModel = selectPersonModel;
                onDeliveryPersonSelect(selectEmployeeItemModel != null);
                if (selectEmployeeItemModel == null) {
                    mHttpParams.postmanQueryId = null;
                } else {
                    mHttpParams.postmanQueryId = selectEmployeeItemModel.getEmployeeId();
                }
                // The reload is triggered through an event rather than a direct request here.
                ParcelRefreshEvent event = new ParcelRefreshEvent(null);
                event.setRefreshed(false);
                event.setLoading(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onDismissed() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                }
            }
        });
    }

    private void onDeliveryPersonSelect(boolean bChanged) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2d77c269", new Object[]{this, new Boolean(bChanged)});
            return;
        }
        int ivRes = bChanged ? R.drawable.arrow_down_select_down_category : R.drawable.arrow_down_default_category;

        mIvDeliveryPersonArrow.setImageResource(ivRes);
        mDeliveryPersonLayout.setSelected(bChanged);
        if (bChanged) {
            mTvDeliveryPerson.setTextColor(getResources().getColor(R.color.blue_color_a));
        } else {
            mTvDeliveryPerson.setTextColor(getResources().getColor(R.color.text_main_color));
        }
    }

    /**
     * Counts checked rows in the loaded page and passes the count on to controlBillsNum. An empty
     * page gives 0, even with select-all on.
     */
    public void calculateCheckedBillCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("11da19ee", new Object[]{this});
            return;
        }
        int checkNum = 0;
        List<BillModel> data = mAdapter.getData();
        if (!data.isEmpty()) {
            int unCheckedNum = 0;
            for (int i = 0; i < data.size(); i++) {
                BillModel billModel = data.get(i);
                if (billModel.isChecked) {
                    checkNum++;
                }
            }
            unCheckedNum = data.size() - checkNum;

            // with "select all", every item beyond the loaded page counts as checked
            if (isSelectAll) {
                // For example, 100 in total with 30 loaded, 5 of them unchecked, gives 100 − 5 =
                // 95.
                checkNum = (int)(mTotalItem - unCheckedNum);
            }
        }
        this.checkedBillCount = checkNum;
        controlBillsNum(checkNum);
    }
}
