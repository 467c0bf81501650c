/*
 * A custom ConstraintLayout that inflates a station-detail layout and shows one station's details:
 * door photo, name, code, district, address, person in charge, contact, postal filing status,
 * store brand, business status and hours, a QR code and alarm contacts. Callers push data in
 * through updateStationBaseInfo, updateStationQrCode, updateAlarmContacts and showUpdateEnterView.
 * updateStationBaseInfo stores the model that the click handlers read later. A single click action
 * routes taps by view id to a photo preview, to web pages opened through WindvaneRouter, or to the
 * TransferAdapter listener. Each edit jump that passes the permission check sets
 * isChangeStationInfo, which a host can read and later clear with setChangeStationInfo.
 */
package com.jaldedor.android.user.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.intent.PhotoViewPageParamInfo;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.adapter.inft.TransferAdapter;
import com.jaldedor.android.user.model.AlarmContact;
import com.jaldedor.android.user.model.StationDetailModel;
import com.jaldedor.android.user.util.UserConstantUtils;

import java.util.List;

public class StationDetailView extends ConstraintLayout {

    /**
     * Patch hook shared by every method of this class. When it holds an IpChange, each method
     * hands its arguments to ipc$dispatch under a fixed key and skips its own body; the getters
     * return the dispatched Boolean instead. When it is null, the instanceof test fails and the
     * normal body runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Compared with the model's business status. Any other non-empty status is shown as closed.
     */
    private static final String STATION_BUSINESS_STATUS = "open";
    /**
     * A station whose type equals this value gets the transfer-settings link hidden.
     */
    private static final int TYPE_DISTRIBUTION = 15;// 配送站点
    /**
     * These three tags are passed to jumpToUpdateStationInfo. Each one selects which edit page
     * opens and which click-counter label is logged.
     */
    public static final String UPDATE_STATION_INFO = "station";
    private static final String UPDATE_STATION_CONTACT_INFO = "contact";
    private static final String UPDATE_STATION_BUSINESS_TIME = "time";

    private ImageView mIvNodeDoorPic;
    private TextView mTvNodeName;
    private TextView mTvNodeCode;
    private TextView mTvNodeDistrict;
    private TextView mTvNodeAddress;

    private TextView mTvPersonCharge;
    private TextView mTvContactPersonInfo;

    private TextView mTvContactInfoSet, mTvContactTransfer;
    private TextView mTvBusinessStatus;
    private TextView mTvBusinessText;
    private TextView mTvBusinessHour;
    private TextView mTvBusinessHourSet;

    private ImageView ivQrImage;
    private TextView tvScan;
    private TextView tvQrCodeRefresh;

    private LinearLayout mLlAlarmContainerView;
    private TextView mTvAlarmPerson;
    private TextView mTvAlarmSet;

    private LinearLayout mLlRecordLayout;
    private TextView mTvRecodeStatusDesc;
    private TextView mTvPostBRecodeSet;

    private LinearLayout mLlStoreBrandLayout;
    private TextView mTvBrandInfo;
    private TextView mTvBrandSet;

    /**
     * Set to true when an edit page is opened from this view. It stays true until a caller resets
     * it through setChangeStationInfo.
     */
    private boolean isChangeStationInfo;
    /**
     * Receives transfer-info requests. While it is null, taps on the transfer link do nothing.
     */
    public TransferAdapter listener;

    public void setListener(TransferAdapter listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("761c8f67", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    private Context context;
    /**
     * The last model passed to updateStationBaseInfo. Every click handler that needs station data
     * returns early while it is null.
     */
    private StationDetailModel stationDetailModel;

    /**
     * Written by setAlarmEnabled, which is also called when the alarm setting button is tapped.
     */
    private boolean mAlarmEnabled;

    public StationDetailView(Context context) {
        this(context, null);
    }

    public StationDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is inflated and the click listeners
     * are attached during construction, before any data arrives.
     */
    public StationDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        this.context = context;
        // Inflating with this view as the root attaches the layout's children to it, so
        // findViewById on the returned view finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_station_detail_info, this);

        mIvNodeDoorPic = view.findViewById(R.id.iv_station_door_pic);
        mTvNodeName = view.findViewById(R.id.tv_station_name);
        mTvNodeCode = view.findViewById(R.id.tv_node_code);
        mTvNodeDistrict = view.findViewById(R.id.tv_station_district);
        mTvNodeAddress = view.findViewById(R.id.tv_station_address);

        mTvPersonCharge = view.findViewById(R.id.tv_person_change);

        mTvContactPersonInfo = view.findViewById(R.id.tv_contact_info);
        mTvContactInfoSet = view.findViewById(R.id.tv_contact_info_setting);
        mTvContactTransfer = view.findViewById(R.id.tv_transfer_setting);

        mTvBusinessStatus = view.findViewById(R.id.tv_business_status);
        mTvBusinessText = view.findViewById(R.id.tv_business_text);

        mTvBusinessHour = view.findViewById(R.id.tv_business_hour);
        mTvBusinessHourSet = view.findViewById(R.id.tv_business_hour_setting);

        mTvNodeCode = view.findViewById(R.id.tv_node_code);
        ivQrImage = view.findViewById(R.id.iv_qr_image);
        tvScan = view.findViewById(R.id.tv_scan);
        tvQrCodeRefresh = view.findViewById(R.id.tv_qrcode_refresh);

        //预警
        mLlAlarmContainerView = view.findViewById(R.id.alarm_container);
        mTvAlarmPerson = view.findViewById(R.id.tv_alarm);
        mTvAlarmSet = view.findViewById(R.id.alarm_setting_btn);
        // 邮b档案
        mLlRecordLayout = view.findViewById(R.id.ll_postb_record_container);
        mTvRecodeStatusDesc = view.findViewById(R.id.tv_record_status);
        mTvPostBRecodeSet = view.findViewById(R.id.record_setting_btn);
        // 门店品牌
        mLlStoreBrandLayout = view.findViewById(R.id.ll_store_brand_container);
        mTvBrandInfo = view.findViewById(R.id.tv_brand_info);
        mTvBrandSet = view.findViewById(R.id.brand_setting_btn);

        // This must run after the lookups above, because the click registration receives these
        // field references; called earlier, it would receive nulls.
        initListener();
    }

    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8876706b", new Object[]{this});
            return;
        }
        // One action serves all seven views passed after it. The tapped view arrives as the Object
        // argument and is dispatched by its id.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(Object object) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("63da96cc", new Object[]{this, object});
                } else {
                    handleViewClick((View) object);
                }
            }

            public void handleViewClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                    return;
                }
                int id = view.getId();
                if (id == R.id.iv_station_door_pic) {
                    enLargeStationDoorPic();
                } else if (id == R.id.alarm_setting_btn) {
                    if (stationDetailModel == null) {
                        return;
                    }
                    ViewClickCounter.click("机构详情", "修改预警人");
                    // Marks the alarm section as enabled and visible before leaving for the web
                    // page. The page url is built from the station code and the department id.
                    setAlarmEnabled(true);//修改入口后跳转
                    String alarmSettingUrl = UserConstantUtils.getAlarmSettingUrl(
                            stationDetailModel.getCode(), stationDetailModel.getDepartId());
                    WindvaneRouter.launchWebActivity(getContext(), alarmSettingUrl);
                } else if (id == R.id.tv_contact_info_setting) {
                    jumpToUpdateStationInfo(UPDATE_STATION_CONTACT_INFO);
                } else if (id == R.id.tv_business_hour_setting) {
                    jumpToUpdateStationInfo(UPDATE_STATION_BUSINESS_TIME);
                } else if (id == R.id.ll_update_station_info) {
                    jumpToUpdateStationInfo(UPDATE_STATION_INFO);
                } else if (id == R.id.record_setting_btn) {
                    ViewClickCounter.click("机构详情", "邮管备案");
                    jumpToApplyPostbRecord();
                } else if (id == R.id.tv_transfer_setting) {
                    // Both checks guard the call: without a listener or a loaded model, the tap
                    // does nothing.
                    if (listener != null && stationDetailModel != null) {
                        listener.requestTransferInfo(stationDetailModel.getCode());
                    }
                } else if (id == R.id.brand_setting_btn) {
                    jumpToStoreBrand();
                }
            }
        }, mIvNodeDoorPic, mTvContactInfoSet, mTvContactTransfer,
                mTvBusinessHourSet, mTvAlarmSet,mTvPostBRecodeSet, mTvBrandSet);
    }

    public void jumpToApplyPostbRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41e0f955", new Object[]{this});
            return;
        }
        if (stationDetailModel == null) {
            return;
        }
        // The permission check comes before the flag is set, so a refused edit neither opens a
        // page nor marks the info as changed; the user only sees a toast saying they are not this
        // station's manager.
        if (!stationDetailModel.isCanModify()) {
            XNToast.show("您不是当前站点的站长，不能修改");
            return;
        }
        isChangeStationInfo = true;

        // The filing page url is built from the station code and the station name.
        String xnPostBRecordUrl = UserConstantUtils.getXNPostBRecordUrl(stationDetailModel.getCode(), stationDetailModel.getName());
        WindvaneRouter.launchWebActivity(getContext(), xnPostBRecordUrl);
    }

    /**
     * 门店品牌修改跳转
     */
    public void jumpToStoreBrand() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("79e1cc56", new Object[]{this});
            return;
        }
        if (stationDetailModel == null) {
            return;
        }
        if (!stationDetailModel.isCanModify()) {
            XNToast.show("您不是当前站点的站长，不能修改");
            return;
        }
        // The flag is set before the url is resolved. It therefore stays true even when both url
        // sources are empty and no page opens.
        isChangeStationInfo = true;
        // The remote config url wins. The constant url from UserConstantUtils is used only when
        // the config value is empty.
        String xnStationDetailStoreBrandUrl = OrangeConfigHelper.getXnStationDetailStoreBrandUrl();
        if (TextUtils.isEmpty(xnStationDetailStoreBrandUrl)) {
            xnStationDetailStoreBrandUrl = UserConstantUtils.getXNStoreBrandUrl();
        }
        if (TextUtils.isEmpty(xnStationDetailStoreBrandUrl)) {
            XNLog.i("StationDetailView", "修改站点链接为空");
            return;
        }
        WindvaneRouter.launchWebActivity(getContext(), xnStationDetailStoreBrandUrl);
    }

    /**
     * Callers must pass a non-null tag. updateClickCounter accepts null, but the tag.equals calls
     * below would throw.
     */
    public void jumpToUpdateStationInfo(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1c348dc1", new Object[]{this, tag});
            return;
        }
        if (stationDetailModel == null) {
            return;
        }
        if (!stationDetailModel.isCanModify()) {
            XNToast.show("您不是当前站点的站长，不能修改");
            return;
        }
        // The click is counted only after the model and permission checks pass.
        updateClickCounter(tag);

        isChangeStationInfo = true;
        // The url starts empty, so a tag matching none of the three constants falls through to the
        // empty-url log and opens nothing.
        String xnStationDetailInfoUrl = "";
        // Each branch tries the config url first and falls back to a built url. For example, the
        // contact tag reads the contact url from config and, if that is empty, builds one with
        // "updateCustomerService".
        if (tag.equals(UPDATE_STATION_INFO)) {// 修改站点基础信息
            xnStationDetailInfoUrl = OrangeConfigHelper.getXnStationDetailInfoUrl();
            if (TextUtils.isEmpty(xnStationDetailInfoUrl)) {
                xnStationDetailInfoUrl = UserConstantUtils.getStationInfoUpdateUrl("lightStationUpdate");
            }
        } else if (tag.equals(UPDATE_STATION_CONTACT_INFO)) {// 修改联系信息
            xnStationDetailInfoUrl = OrangeConfigHelper.getXnStationDetailContactUrl();
            if (TextUtils.isEmpty(xnStationDetailInfoUrl)) {
                xnStationDetailInfoUrl = UserConstantUtils.getStationInfoUpdateUrl("updateCustomerService");
            }
        } else if (tag.equals(UPDATE_STATION_BUSINESS_TIME)) {// 修改营业时间
            xnStationDetailInfoUrl = OrangeConfigHelper.getXnStationDetailTimeUrl();
            if (TextUtils.isEmpty(xnStationDetailInfoUrl)) {
                xnStationDetailInfoUrl = UserConstantUtils.getStationInfoUpdateUrl("updateBusinessHours");
            }
        }
        if (TextUtils.isEmpty(xnStationDetailInfoUrl)) {
            XNLog.i("StationDetailView", "修改站点链接为空");
            return;
        }
        WindvaneRouter.launchWebActivity(getContext(), xnStationDetailInfoUrl);
    }

    /**
     * 带参数跳转
     */
    public void jumpToTransferPage(String url) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dc31c154", new Object[]{this, url});
            return;
        }
        // The url is opened as given, with no model or permission check.
        WindvaneRouter.launchWebActivity(getContext(), url);
    }

    private void enLargeStationDoorPic() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7bd66f61", new Object[]{this});
            return;
        }
        if (stationDetailModel == null) {
            return;
        }
        // With no model or an empty photo url, the tap is ignored.
        String doorPic = stationDetailModel.getDoorPic();
        if (TextUtils.isEmpty(doorPic)) {
            return;
        }
        Activity activity = null;
        // The photo page is launched from an Activity. When the view's context is not an Activity
        // instance, such as a ContextWrapper, nothing opens.
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity == null) {
            return;
        }
        PhotoViewPageParamInfo photoViewPageParamInfo = new PhotoViewPageParamInfo();
        // The viewer is opened without a save button and without further operations on the image.
        photoViewPageParamInfo.setShowSaveBtn(false);
        photoViewPageParamInfo.setCanDoMoreOperate(false);
        photoViewPageParamInfo.setImageAddress(doorPic);
        OperateRouter.launchPhotoDetailActivity(activity,
                photoViewPageParamInfo);
    }

    private void updateClickCounter(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33dae58e", new Object[]{this, tag});
            return;
        }
        // The label is chosen by tag, and any unrecognised tag is logged with an empty label. The
        // constant-first equals calls keep a null tag from throwing here.
        ViewClickCounter.click("机构详情",
                UPDATE_STATION_CONTACT_INFO.equals(tag) ? "修改客服信息"
                        : UPDATE_STATION_BUSINESS_TIME.equals(tag) ? "修改营业时间"
                        : UPDATE_STATION_INFO.equals(tag) ? "修改站点基础信息" : "");
    }

    /**
     * This only ever shows the alarm container. Passing false records the flag but leaves the
     * container's visibility unchanged.
     */
    public void setAlarmEnabled(boolean alarmEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d5a3853b", new Object[]{this, alarmEnabled});
            return;
        }
        mAlarmEnabled = alarmEnabled;
        if (mAlarmEnabled) {
            mLlAlarmContainerView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isAlarmEnabled() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("2b298585", new Object[]{this})).booleanValue() : mAlarmEnabled;
    }

    public boolean isChangeStationInfo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("318ca2b3", new Object[]{this})).booleanValue() : isChangeStationInfo;
    }

    public void setChangeStationInfo(boolean isChangeStationInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bbe65b3d", new Object[]{this, new Boolean(isChangeStationInfo)});
        } else {
            this.isChangeStationInfo = isChangeStationInfo;
        }
    }

    /**
     * Fills every static field of the view from the model. It also sets which record and transfer
     * entries appear.
     */
    public void updateStationBaseInfo(StationDetailModel stationDetailModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f31abb9", new Object[]{this, stationDetailModel});
            return;
        }
        // The model is stored before the null check. Passing null therefore clears it and disables
        // the model-based click handlers, while the text already on screen stays as it was.
        this.stationDetailModel = stationDetailModel;

        if (stationDetailModel == null) {
            return;
        }
        String doorPic = stationDetailModel.getDoorPic();
        // An empty url sets the default icon directly. A non-empty one goes through
        // ImageLoaderCompat, with the transparent colour and the same default icon as its other
        // two arguments.
        if (TextUtils.isEmpty(doorPic)) {
            mIvNodeDoorPic.setImageResource(R.drawable.icon_station_header_default);
        } else {
            ImageLoaderCompat.loadImage(mIvNodeDoorPic, doorPic, R.color.transparent, R.drawable.icon_station_header_default);
        }

        // Only type 15 hides the link. Any other type shows it again, so binding a different
        // station restores the link.
        if (TYPE_DISTRIBUTION == stationDetailModel.getType()) {
            mTvContactTransfer.setVisibility(GONE);
        } else {
            mTvContactTransfer.setVisibility(VISIBLE);
        }

        mTvNodeCode.setText(stationDetailModel.getCode());
        mTvNodeName.setText(stationDetailModel.getName());
        mTvNodeDistrict.setText(stationDetailModel.getDistrict());
        mTvNodeAddress.setText(stationDetailModel.getAddress());


        String name = StringUtils.getEmptyParams(stationDetailModel.getPersonChargeName());
        String phone = StringUtils.getEmptyParams(stationDetailModel.getPersonChargePhone());
        // Name and phone are joined with one space. For example, the name "A" and the phone "123"
        // give "A 123".
        mTvPersonCharge.setText(String.format("%s %s", name, phone));
        // 显示备案信息入口
        if (stationDetailModel.showUpdateSetView()) {
            ViewUtils.showHideView(mLlRecordLayout, true);
            // The status text is replaced only when it is non-empty, so an empty value keeps the
            // previous or laid-out text.
            if (!TextUtils.isEmpty(stationDetailModel.getRecordStatusDesc())) {
                mTvRecodeStatusDesc.setText(stationDetailModel.getRecordStatusDesc());
            }
            // A station with no filing record shows the "go to recording" label; any other station
            // shows the "go to detail" label.
            if (stationDetailModel.isStationNoRecord()) {
                mTvPostBRecodeSet.setText(getResources().getString(R.string.station_goto_recording));
            } else {
                mTvPostBRecodeSet.setText(getResources().getString(R.string.station_goto_detail));
            }
        } else {
            ViewUtils.showHideView(mLlRecordLayout, false);
        }

        String contactName = StringUtils.getEmptyParams(stationDetailModel.getContactName());
        String contactPhone = StringUtils.getEmptyParams(stationDetailModel.getContactMobile());
        mTvContactPersonInfo.setText(String.format("%s %s", contactName, contactPhone));
        // 门店品牌
        mTvBrandInfo.setText(stationDetailModel.getStoreBrand());

        // An empty status hides both status views. "open" shows a green badge with "营业中" (open).
        // Any other value, such as "closed", shows a red badge with "歇业中" (closed).
        String bizStatus = StringUtils.getEmptyParams(stationDetailModel.getBusinessStatus());
        if (!TextUtils.isEmpty(bizStatus)) {
            if (STATION_BUSINESS_STATUS.equals(bizStatus)) {
                mTvBusinessStatus.setVisibility(VISIBLE);
                mTvBusinessText.setVisibility(VISIBLE);
                mTvBusinessText.setText("营业中");
                // This uses the context stored in initView, so drawable lookup depends on initView
                // having run.
                Drawable statusBackground = ContextCompat.getDrawable(context, R.drawable.station_detail_green_radius);
                mTvBusinessStatus.setBackground(statusBackground);
            } else {
                mTvBusinessStatus.setVisibility(VISIBLE);
                mTvBusinessText.setVisibility(VISIBLE);
                mTvBusinessText.setText("歇业中");
                Drawable statusBackground = ContextCompat.getDrawable(context, R.drawable.station_detail_red_radius);
                mTvBusinessStatus.setBackground(statusBackground);
            }
        } else {
            mTvBusinessStatus.setVisibility(GONE);
            mTvBusinessText.setVisibility(GONE);
        }

        mTvBusinessHour.setText(stationDetailModel.getBusinessAndRestHours());
    }

    /**
     * Toggles only the contact and business-hour setting links. The alarm, record, brand and
     * transfer buttons keep their own visibility.
     */
    public void showUpdateEnterView(boolean canModify) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e595cf76", new Object[]{this, canModify});
            return;
        }
        ViewUtils.showHideView(mTvContactInfoSet, canModify);
        ViewUtils.showHideView(mTvBusinessHourSet, canModify);
    }

    public void updateStationQrCode(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d1151e6e", new Object[]{this, bitmap});
            return;
        }
        // A null bitmap clears the image and hides it together with the scan hint and the refresh
        // link. A later non-null bitmap shows all three again.
        if (bitmap != null) {
            ivQrImage.setImageBitmap(bitmap);
            ViewUtils.showHideView(tvScan, true);
            ViewUtils.showHideView(tvQrCodeRefresh, true);
            ViewUtils.showHideView(ivQrImage, true);
        } else {
            ivQrImage.setImageBitmap(null);
            ViewUtils.showHideView(tvScan, false);
            ViewUtils.showHideView(tvQrCodeRefresh, false);
            ViewUtils.showHideView(ivQrImage, false);
        }
    }

    /**
     * 更新预警信息
     */
    public void updateAlarmContacts(List<AlarmContact> data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("795a3b73", new Object[]{this, data});
            return;
        }
        // isPreviousBlank is true only before the first contact, so newlines go between entries
        // and never before the first one. For example, contacts (A, 111) and (B, 222) give "A
        // 111\nB 222".
        boolean isPreviousBlank = true;
        if (null != data && data.size() > 0) {
            StringBuilder contactsText = new StringBuilder();
            for (AlarmContact person : data) {
                if (!isPreviousBlank) {
                    contactsText.append("\n");
                }
                contactsText.append(person.getContactor());
                contactsText.append(" ");
                contactsText.append(person.getPhoneNum());
                // The text is rewritten on every pass, so once the loop ends it holds every
                // contact.
                mTvAlarmPerson.setText(contactsText.toString());
                isPreviousBlank = false;
            }
        } else {
            // A null or empty list shows "未配置预警接收人" (no alarm recipient configured).
            mTvAlarmPerson.setText("未配置预警接收人");
        }
    }
}
