package com.jaldedor.android.operate.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.common.base.AbstractMvpFragment;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.aac.AACLightHintDialog;
import com.jaldedor.android.operate.adapter.ParcelChannelAdapter;
import com.jaldedor.android.operate.adapter.intf.IParcelChannelItemListener;
import com.jaldedor.android.operate.controller.ParcelManagerChannelController;
import com.jaldedor.android.operate.controller.info.ParcelHttpParams;
import com.jaldedor.android.operate.controller.view.IParcelChannelFragmentView;
import com.jaldedor.android.operate.helper.ParcelDialogHelper;
import com.jaldedor.android.operate.model.BillModel;
import com.jaldedor.android.operate.model.ParcelWayBillItemModel;
import com.jaldedor.android.operate.model.SelectedWaybillModel;
import com.jaldedor.android.operate.operate.params.ProblemSettingResultParams;
import com.jaldedor.android.operate.operate.picture.bean.PictureInfo;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CreateController(ParcelManagerChannelController.class)
public class ParcelManagerChannelFragment extends AbstractMvpFragment<IParcelChannelFragmentView, ParcelManagerChannelController>
        implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, IParcelChannelItemListener,
        IParcelChannelFragmentView, ParcelDialogHelper.ParcelDialogHelperCallback {

    /**
     * When this is set, each method below hands its arguments to it, returns its result and skips
     * its own body.
     */
    public static  transient volatile IpChange $ipChange;

    private ParcelHttpParams mHttpParams = new ParcelHttpParams();

    private ParcelChannelAdapter mAdapter;
    private CommonBottomDialog mBottomDialog;
    private long mFinalTotalCount;

    private boolean mIsAlreadyCollectionSign;

    private String mSpecialTagStr;
    private String mSourceType;
    private String parcelStatus;
    /**
     * 1 selects the delivery-side request paths below; any other value selects the collection
     * side.
     */
    private int fromCollectionOrDelivery = 1;

    /**
     * -1 means no light is on; the hint dialog is shown only once this is above 0.
     */
    private long lastLightUpTime = -1;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * In milliseconds: 120 * 1000 = 120000, handed to the dialog as 120 seconds.
     */
    private Long mLightUpTime = 120 * 1000L;

    private TextView mTvAacContent;
    private LinearLayout mLlAacLight;
    private ImageView mIvAacLight;

    private int aacPackageCount = 0;
    private int lightPackageCount = 0;
    private String mLightColor = "red";

    /**
     * An empty or null title shows nothing. Codes 1, 7, 8 and 13 pick button labels, code 1 by
     * mIsAlreadyCollectionSign; any other code leaves both labels null. The left button sends
     * INTERCEPT/FILTER, the right PASS/FORCE.
     */
    private void showOperateDialog(String title, int operateCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("76f975c3", new Object[]{this, title, new Integer(operateCode)});
            return;
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }

        String leftButton = null;
        String rightButton = null;
        switch (operateCode) {
            case 1:
                if (mIsAlreadyCollectionSign) {
                    leftButton = getResources().getString(R.string.eliminate_out);
                    rightButton = getResources().getString(R.string.all_out);
                } else {
                    leftButton = getResources().getString(R.string.eliminate_sign);
                    rightButton = getResources().getString(R.string.all_sign);
                }
                break;

            case 7:
                leftButton = getResources().getString(R.string.eliminate_collection_sign);
                rightButton = getResources().getString(R.string.all_collection_sign);
                break;

            case 13:
                leftButton = getResources().getString(R.string.text_filter_collecting);
                rightButton = getResources().getString(R.string.all_sign);
                break;

            case 8:
                leftButton = getResources().getString(R.string.text_filter_collecting);
                rightButton = getResources().getString(R.string.text_all_collecting);
                break;

            default:
                break;
        }

        // An instance already registered under this tag replaces the cached field, so a dialog
        // restored by the fragment manager is updated in place instead of a second one being
        // added.
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("ParcelManagerChannelFragment.CommonBottomDialog");
        if (fragment instanceof CommonBottomDialog) {
            mBottomDialog = (CommonBottomDialog) fragment;
        }

        if (mBottomDialog == null) {
            mBottomDialog = new CommonBottomDialog.Builder()
                    .setCancelable(true)
                    .setTitle5(title)
                    .setContent4(null)
                    .setLeftText3(leftButton)
                    .setRightText3(rightButton)
                    .setUseStrokeBackground(true)
                    .build();
        } else {
            mBottomDialog.setTitle(title);
            mBottomDialog.setContent(null);
            mBottomDialog.setLeftText(leftButton);
            mBottomDialog.setRightText(rightButton);
        }

        // The listener is replaced on every call so both buttons act on the operateCode of this
        // call, not an earlier one.
        mBottomDialog.setListener(new CommonBottomDialog.CommonBottomDialogListener() {
            @Override
            public void onLeftClick() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                // 底部弹窗左边按钮点击
                onOperateOpChoose(operateCode, "INTERCEPT", "FILTER");
            }

            @Override
            public void onRightClick() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                    return;
                }
                // 底部弹窗右边按钮点击
                onOperateOpChoose(operateCode, "PASS", "FORCE");
            }
        });

        mBottomDialog.show(fragmentManager, "ParcelManagerChannelFragment.CommonBottomDialog");
    }

    /**
     * The loading dialog is shown before either request. Code 8 sends op through batchCollection;
     * every other code sends channelMode through the controller instead.
     */
    private void onOperateOpChoose(int operateCode, String op, String channelMode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f031df3", new Object[]{this, new Integer(operateCode), op, channelMode});
            return;
        }
        if (mHttpParams == null) {
            mHttpParams = new ParcelHttpParams();
        }
        showXNLoadingDialog();
        if (operateCode == 8) {
            mHttpParams.T = op;
            batchCollection(op);
        } else {
            mHttpParams.C = channelMode;
            // 批量请求
            getController().b(mHttpParams, operateCode);
        }
    }

    public String getSourceType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c62001ee", new Object[]{this});
        }
        return mSourceType;
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();

        stopPolling();

        // A null token removes every callback and message, so nothing posted by this fragment runs
        // after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }





    /**
     * Copies the chosen problem type, reason and pictures into the shared params. Pictures keep
     * their order as remote paths; a null picture list becomes an empty one.
     */
    public void handBatchIssueOperateRequest(ProblemSettingResultParams problemSettingResultParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8559ab0f", new Object[]{this, problemSettingResultParams});
            return;
        }
        if (mHttpParams == null) {
            mHttpParams = new ParcelHttpParams();
        }

        if (problemSettingResultParams != null) {
            mHttpParams.E = problemSettingResultParams.getTypeName();
            mHttpParams.F = problemSettingResultParams.getTypeCode();
            mHttpParams.G = problemSettingResultParams.getReasonName();
            mHttpParams.H = problemSettingResultParams.getReasonDesc();
            mHttpParams.I = problemSettingResultParams.getReasonCode();
            mHttpParams.Z.a(problemSettingResultParams.getXpCode());
            mHttpParams.Z.a(problemSettingResultParams.isImageUpload());

            List<PictureInfo> pictureAddress = problemSettingResultParams.getPicturePath();
            List<String> picturePaths = new ArrayList<>();
            if (pictureAddress != null) {
                for (int i = 0; i < pictureAddress.size(); i++) {
                    picturePaths.add(pictureAddress.get(i).getRemoteOssPath());
                }
            }

            mHttpParams.J = picturePaths;
        }

        // With fromCollectionOrDelivery 1 the address data and list are also carried and the
        // request goes through c; otherwise through d, both with code 2.
        if (fromCollectionOrDelivery == 1) {
            mHttpParams.ad = problemSettingResultParams.getAddressData();
            mHttpParams.ac = problemSettingResultParams.getList();
            getController().c(mHttpParams, 2);
        } else {
            getController().d(mHttpParams, 2);
        }
    }

    @Override
    public void finishActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f622f449", new Object[]{this});
            return;
        }
        getActivity().finish();
    }

    /**
     * Entries that fail to parse are skipped, so "total" and mFinalTotalCount count only parsed
     * waybills, while the router receives the raw array.length() as its count.
     */
    @Override
    public void batchToCollectWithRiskCustomerToSendMsg(int opCode, JSONArray array, String requestTag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("259261aa", new Object[]{this, new Integer(opCode), array, requestTag});
            return;
        }
        ArrayList<SelectedWaybillModel> alistSelectedWaybillModel = new ArrayList<>();
        ArrayList<ParcelWayBillItemModel> billList = new ArrayList<>();

        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    ParcelWayBillItemModel billModel = new ParcelWayBillItemModel();
                    JSONObject jsonObject = array.getJSONObject(i);
                    // optString yields "" for a missing key and optLong yields 0, so an entry
                    // without "id" gets the id "0" rather than failing.
                    billModel.customerCode =jsonObject.optString("cpCode");
                    billModel.waybillNo = jsonObject.optString("waybillNo");
                    billModel.id = String.valueOf(jsonObject.optLong("id"));

                    billList.add(billModel);

                    SelectedWaybillModel model = new SelectedWaybillModel(billModel);
                    alistSelectedWaybillModel.add(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        mFinalTotalCount = alistSelectedWaybillModel.size();
        mHttpParams.w = billList;
        mHttpParams.y = alistSelectedWaybillModel.size();

        Bundle bundle = mHttpParams.a("2");

        // Excludes are sent as null and "selected" carries every parsed waybill.
        bundle.putParcelableArrayList("excludes", null);
        bundle.putParcelableArrayList("selected", alistSelectedWaybillModel);
        // Only the tag "signRiskNotify" selects the delivery sign template with status 2300; any
        // other tag, including null, falls to the collection risk template with status 2200.
        if ("signRiskNotify".equals(requestTag)) {
            bundle.putString("scene", "BATCH_DELIVERY_SIGN_RISK_TEMPLATE");
            bundle.putString("status", "2300");
        } else {
            bundle.putString("scene", "BATCH_COLLECTION_RISK_TEMPLATE");
            bundle.putString("status", "2200");
        }
        bundle.putString("time", "ALL");
        bundle.putString("batchType", "1");
        bundle.putString("total", alistSelectedWaybillModel.size() + "");
        SmsRouter.launchBatchSendMessageActivity(getActivity(), bundle, array.length(), 3);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();

        XNLog.d("ParcelManagerChannelFragment", "parcelStatus:"+ parcelStatus);
        XNLog.d("ParcelManagerChannelFragment", "mIsAlreadyCollectionSign:"+ mIsAlreadyCollectionSign);


        // 重新开始倒计时
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(countDownRunnable);

    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }
        super.onPause();

        // Nothing queued on the handler runs while the fragment is paused; onResume posts the
        // countdown again.
        mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Only acts in status 2200. A negative remainder is clamped to 0, and 0 ends the light.
     * Seconds truncate: 65400 ms shows "权益用户3件 · 65s" with three light packages.
     */
    private void aacLightUpCountDown(long countdownMill) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34d86f9a", new Object[]{this, new Long(countdownMill)});
            return;
        }
        // 只有待揽件时才显示，其它状态下不显示
        if (!isCollectionStatus()) return;

        if (countdownMill < 0) {
            countdownMill = 0;
        }

        if (countdownMill == 0) {
            aacLightUpEnd();
        } else {
            // 修改背景色
            setLLLightBg();

            int lightPackageCount = this.lightPackageCount;
            long second = countdownMill / 1000;
            String content = "权益用户" + lightPackageCount + "件 · " + second + "s";

            mTvAacContent.setText(content);

            if (mAACLightHintDialog != null) {
                mAACLightHintDialog.updateContent((int) second, aacPackageCount, lightPackageCount);
            }
        }
    }

    /**
     * The dialog is dismissed and dropped before the status check, so it never outlives the light
     * in any status. Outside 2200 the bar is hidden instead of reset.
     */
    public void aacLightUpEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a1517374", new Object[]{this});
            return;
        }
        if (mAACLightHintDialog != null) {
            mAACLightHintDialog.dismiss();
            mAACLightHintDialog = null;
        }

        // 只有待揽件时才显示，其它状态下不显示
        if (!isCollectionStatus()) {
            mLlAacLight.setVisibility(View.GONE);
            return;
        }

        mLlAacLight.setBackgroundResource(R.drawable.bg_aac_turn_up_light);
        mTvAacContent.setText("一键亮灯");
        mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#005BE5")));
    }

    private AACLightHintDialog mAACLightHintDialog;

    /**
     * The first call builds the dialog with the full light time; later calls dismiss the current
     * one before showing it again. While lastLightUpTime is 0 or less the dialog stays closed.
     */
    public void showAACLightUpDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4cb6039a", new Object[]{this});
            return;
        }
        // 只有待揽件时才显示，其它状态下不显示
        if (!isCollectionStatus()) return;

        if (mAACLightHintDialog == null) {
            mAACLightHintDialog = AACLightHintDialog.Companion.newInstance((int) (mLightUpTime / 1000),
                    aacPackageCount,
                    lightPackageCount,
                    mLightColor);
        } else {
            mAACLightHintDialog.dismiss();
        }
        if (lastLightUpTime <= 0) {
            return;
        }

        try {
            // The content is refreshed before showing because a reused dialog still holds the
            // counts from its last show.
            mAACLightHintDialog.updateContent((int) (mLightUpTime / 1000), aacPackageCount, lightPackageCount);
            mAACLightHintDialog.show(getChildFragmentManager(), AACLightHintDialog.Companion.getTag());
        } catch (Exception ex) {

        }
    }

    public void turnOffAACLight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f31ee66c", new Object[]{this});
            return;
        }
        // 只有待揽件时才显示，其它状态下不显示
        if (!isCollectionStatus()) return;
        getController().g();
    }

    /**
     * Status "2200" is the only one where the light UI applies; a null status gives false.
     */
    private boolean isCollectionStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("57777105", new Object[]{this})).booleanValue();
        }
        return "2200".equals(parcelStatus);
    }

    /**
     * The bar is shown only when the list has data, at least one item has a non-empty rfid, the
     * tag is "EQUITY" and the status is 2200; otherwise it is hidden.
     */
    private void showAAC() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("950ff58d", new Object[]{this});
            return;
        }
        boolean show = false;

        List<BillModel> dataList = mAdapter.getData();

        boolean hasData = dataList != null && dataList.size() > 0;
        boolean hasRfid = false;
        for (BillModel model : dataList) {
            if (model.getRfid() != null && model.getRfid().length() > 0) {
                hasRfid = true;
                break;
            }
        }

        boolean isEquity = "EQUITY".equals(mSpecialTagStr);

        if (hasData && hasRfid && isEquity && isCollectionStatus()) {
            show = true;
        }

        mLlAacLight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the color name to an index, then applies the matching tint and background. Any name
     * outside the six listed falls to the default white background.
     */
    private void setLLLightBg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e7f50040", new Object[]{this});
            return;
        }

        int colorColor = -1;
        switch (mLightColor) {
            case "red":
                colorColor = 0;
                break;
            case "blue":
                colorColor = 1;
                break;
            case "green":
                colorColor = 2;
                break;
            case "yellow":
                colorColor = 3;
                break;
            case "cyan":
                colorColor = 4;
                break;
            case "purple":
                colorColor = 5;
                break;
        }

        switch (colorColor) {
            case 0:
                // red
                mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#F41111")));
                mLlAacLight.setBackgroundResource(R.drawable.bg_aac_count_down_red);
                break;
            case 1:
                // blue
                mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#005BE5")));
                mLlAacLight.setBackgroundResource(R.drawable.bg_aac_count_down_blue);
                break;
            case 2:
                // green
                mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#4CB45C")));
                mLlAacLight.setBackgroundResource(R.drawable.bg_aac_count_down_green);
                break;
            case 3:
                // yellow
                mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFA048")));
                mLlAacLight.setBackgroundResource(R.drawable.bg_aac_count_down_yellow);
                break;
            case 4:
                // cyan
                mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#6DC7FF")));
                mLlAacLight.setBackgroundResource(R.drawable.bg_aac_count_down_cyan);
                break;
            case 5:
                // purple
                mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#B462F7")));
                mLlAacLight.setBackgroundResource(R.drawable.bg_aac_count_down_purple);
                break;
            default:
                mIvAacLight.setImageTintList(ColorStateList.valueOf(Color.parseColor("#EAF3EC")));
                mLlAacLight.setBackgroundResource(R.drawable.bg_aac_count_down_white);
                break;
        }
    }

    /**
     * Defaults to "collection". From the delivery side (fromCollectionOrDelivery 1), 2100 to 2400
     * map to delivery types. From the collection side, 2200 and unknown statuses keep
     * "collection", and 2300 depends on mIsAlreadyCollectionSign.
     */
    private String getRequestType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e6381fa6", new Object[]{this});
        }
        String requestType = "collection";
        if (fromCollectionOrDelivery == 1) {
            switch (parcelStatus) {
                case "2100":
                    requestType = "delivery";
                    break;
                case "2200":
                    requestType = "deliveryCollection";
                    break;
                case "2300":
                    requestType = "deliverySign";
                    break;
                case "2400":
                    requestType = "deliveryException";
                    break;
                default:
                    break;
            }
        } else {
            switch (parcelStatus) {
                case "2200":
                    break;
                case "2270":
                    requestType = "collectionHome";
                    break;
                case "2300":
                    if (mIsAlreadyCollectionSign) {
                        requestType = "collectionForSign";
                    } else {
                        requestType = "collectionSign";
                    }
                    break;
                case "2400":
                    requestType = "collectionException";
                    break;
                default:
                    break;
            }
        }
        return requestType;
    }

    /**
     * The request type comes from the current parcelStatus and side, so it must be read after both
     * are set.
     */
    private void requestRealReceiverInfo(BillModel billModel, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e15f7cad", new Object[]{this, billModel, new Integer(position)});
            return;
        }
        String requestType = getRequestType();
        getController().a(billModel.getId(), requestType, billModel, position);
    }

    /**
     * Same request type rule as requestRealReceiverInfo.
     */
    private void requestAddressRealInfo(BillModel billModel, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6c51b746", new Object[]{this, billModel, new Integer(position)});
            return;
        }
        String requestType = getRequestType();
        getController().b(billModel.getId(), requestType, billModel, position);
    }

    /**
     * Routes a super call by the hash of its name to the matching super$ helper; an unknown name
     * throws InstantReloadException.
     */
    public static Object ipc$super(ParcelManagerChannelFragment fragment, String s, Object... os)
            throws InstantReloadException {
        switch (s.hashCode()) {
            case -1512649357:
                fragment.super$onResume();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -641568046:
                fragment.super$onCreate((Bundle) os[0]);
                return null;
            case -240236447:
                fragment.super$initData();
                return null;
            case 797441118:
                fragment.super$onPause();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/jaldedor/android/operate/fragment/ParcelManagerChannelFragment"));
        }
    }

    /**
     * The dialog helper uses this fragment itself as its host.
     */
    @Override
    public Fragment getHostFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Fragment) ipChange.ipc$dispatch("67112977", new Object[]{this});
        }
        return this;
    }

    /**
     * These helpers let the dispatcher reach the parent implementations that the overrides in this
     * class would otherwise hide.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$initData() {
        super.initData();
    }

    private void super$onPause() {
        super.onPause();
    }
}
