/*
 * Fills one search-result row from a HomeBillModel: carrier logo, waybill number, pickup code and
 * RFID, receiver name and phone, status badge, tags, action buttons and a third-party collection
 * marker. The constructor looks up every child view once, attaches one shared click listener to
 * the row and most buttons, and caches the action labels. bindData then runs on each bind and
 * calls bindStatus, bindPhone, bindPhoneCall, bindTags, bindActions and bindPickupPerson in turn,
 * storing the model as the tag of each clickable view. setPosition should run before bindData,
 * because bindData copies the stored position into the model.
 */
package com.jaldedor.android.operate.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntity;
import com.jaldedor.android.common.manager.XNGlobalBizConfigManager;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.info.HomeSearchPageInfo;
import com.jaldedor.android.operate.helper.RfidHelper;
import com.jaldedor.android.operate.model.AuthorityMapModel;
import com.jaldedor.android.operate.model.HomeBillModel;
import com.jaldedor.android.operate.model.TagsModel;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchViewHolder extends RecyclerView.ViewHolder {

    /**
     * Static hook checked at the top of every method except the constructor; when it holds an
     * instance, the method passes its arguments to ipc$dispatch with a fixed string key and skips
     * its own body.
     */
    public static transient volatile IpChange $ipChange;

    private View returnLine;
    private View interceptLine;
    private View exceptionLine;
    private View bottomActionLayout;
    private View photoSignLine;
    /**
     * Written only by setPosition and copied into the model by bindData; stays 0 if setPosition is
     * never called for this holder.
     */
    private int position;
    private ImageView logisticLogo;
    private TextView waybillNoTv;
    private TextView detainedDayTv;
    private TextView nameTv;
    private TextView phoneTv;
    private TextView statusTv;
    private TextView dateTv;
    private ImageView phoneCallBtn;
    private TextView photoDetailBtn;
    private TextView interceptBtn;
    private TextView exceptionTv;
    private TextView signoutTv;
    private View signoutLine;
    private TextView returnTv;
    private TextView signTv;
    private TextView photoSignTv;
    private TextView moreTv;
    private TextView waybillHintTv;
    private TextView riskControlTagTv;
    private Context context;
    private LimitLengthTagLayout tagsLayout;
    private TextView collectionOperatedTv;
    private TextView takeCodeTv;
    private LinearLayout takeCodeLayout;
    private TextView rfidTv;
    private ImageView phoneEyeIcon;
    /**
     * The five label fields below are loaded once in the constructor; bindActions chooses among
     * them each bind to relabel signTv and photoSignTv.
     */
    private String signStr;
    private String forceSignStr;
    private String photoSignStr;
    private String outboundFastStr;
    private String outboundPhotoStr;

    private LinearLayout thirdPartyLayout;
    private TextView thirdAppMarkTv;
    private Button thirdAppRetryBtn;
    /**
     * Shown by bindPickupPerson in two different modes, with realnamePickupCallTv carrying the
     * mode-specific prompt.
     */
    private final View realnamePickupLayout;
    private TextView realnamePickupCallTv;

    /**
     * Width of tagsLayout as measured after the first layout pass; 0 means not measured yet, and
     * once set it is reused by every later bindTags call on this holder.
     */
    private int tagWidth;

    /**
     * Every click on the row and on the action buttons goes to the single onClickListener supplied
     * here, while the retry button has its own handler.
     */
    public SearchViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        this.context = itemView.getContext();
        this.logisticLogo = itemView.findViewById(R.id.search_logistic_logo);
        this.waybillNoTv = itemView.findViewById(R.id.search_waybill_tv);
        this.detainedDayTv = itemView.findViewById(R.id.search_detained_day_tv);
        this.nameTv = itemView.findViewById(R.id.search_name_tv);
        this.phoneTv = itemView.findViewById(R.id.search_phone_tv);
        this.takeCodeLayout = itemView.findViewById(R.id.ll_take_code_layout);
        this.takeCodeTv = itemView.findViewById(R.id.search_take_code_tv);
        this.rfidTv = itemView.findViewById(R.id.search_tv_rfid);
        this.statusTv = itemView.findViewById(R.id.search_waybill_status_tv);
        this.tagsLayout = itemView.findViewById(R.id.search_tags_layout);
        this.dateTv = itemView.findViewById(R.id.search_date_tv);
        this.collectionOperatedTv = itemView.findViewById(R.id.search_waybill_cllection_operated_tv);
        this.phoneEyeIcon = itemView.findViewById(R.id.search_phone_show_eye);
        this.riskControlTagTv = itemView.findViewById(R.id.tv_risk_control_tag);
        // The row itself gets the shared listener, and bindData puts the model in itemView's tag.
        itemView.setOnClickListener(onClickListener);
        thirdPartyLayout = itemView.findViewById(R.id.search_third_party_layout);
        thirdAppMarkTv = itemView.findViewById(R.id.search_third_app_mark);
        thirdAppRetryBtn = itemView.findViewById(R.id.search_third_app_retry_btn);
        // The retry button does not use the shared listener; retryCollect reads the
        // ThirdPartyCollectionEntity that bindData stores in this button's tag.
        thirdAppRetryBtn.setOnClickListener(SearchViewHolder::retryCollect);

        phoneCallBtn = itemView.findViewById(R.id.search_phone_call_btn);
        phoneCallBtn.setOnClickListener(onClickListener);
        photoDetailBtn = itemView.findViewById(R.id.search_photo_detail_btn);
        interceptBtn = itemView.findViewById(R.id.search_intercept_button);
        exceptionTv = itemView.findViewById(R.id.search_exception_tv);
        signTv = itemView.findViewById(R.id.search_sign_tv);
        photoSignTv = itemView.findViewById(R.id.search_photo_sign_tv);
        moreTv = itemView.findViewById(R.id.search_more_tv);
        returnTv = itemView.findViewById(R.id.search_return_tv);
        signoutTv = itemView.findViewById(R.id.search_signout_tv);
        signoutLine = itemView.findViewById(R.id.search_signout_line);
        returnLine = itemView.findViewById(R.id.search_return_line);
        interceptLine = itemView.findViewById(R.id.search_intercept_line);
        exceptionLine = itemView.findViewById(R.id.search_exception_line);
        photoSignLine = itemView.findViewById(R.id.search_photo_sign_line);
        bottomActionLayout = itemView.findViewById(R.id.search_bottom_action_layout);
        waybillHintTv = itemView.findViewById(R.id.search_waybill_hint_tv);
        realnamePickupLayout = itemView.findViewById(R.id.realname_pickup_layout);
        realnamePickupLayout.setOnClickListener(onClickListener);
        realnamePickupCallTv = itemView.findViewById(R.id.realname_pickup_call_right_tv);

        signoutTv.setOnClickListener(onClickListener);
        returnTv.setOnClickListener(onClickListener);
        photoDetailBtn.setOnClickListener(onClickListener);
        interceptBtn.setOnClickListener(onClickListener);
        exceptionTv.setOnClickListener(onClickListener);
        signTv.setOnClickListener(onClickListener);
        photoSignTv.setOnClickListener(onClickListener);
        phoneEyeIcon.setOnClickListener(onClickListener);
        moreTv.setOnClickListener(onClickListener);
        tagsLayout.setOnClickListener(onClickListener);

        // The labels are read once per holder rather than on each bind, because bindActions
        // switches between them on every call.
        signStr = ContextUtil.getString(R.string.batch_bottom_sign_str);
        photoSignStr = ContextUtil.getString(R.string.new_batch_bottom_photoSign_str);
        outboundFastStr = ContextUtil.getString(R.string.order_detail_out_bound_fast);
        outboundPhotoStr = ContextUtil.getString(R.string.new_order_detail_out_bound_with_phoot);
        forceSignStr = ContextUtil.getString(R.string.text_force_sign);
    }

    /**
     * Takes the collection record from the clicked view's tag and asks IThirdCollectService to
     * retry it; if ServiceFactory returns no service, the click does nothing.
     */
    private static void retryCollect(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9501e36a", new Object[]{view});
            return;
        }
        ThirdPartyCollectionEntity collectionEntity = (ThirdPartyCollectionEntity) view.getTag();
        IThirdCollectService service = ServiceFactory.getService(IThirdCollectService.class);
        if (service != null) {
            service.retryCollect(collectionEntity);
        }
    }

    /**
     * Every visibility and text is set on both branches of each check, so a recycled row never
     * keeps values left over from an earlier model.
     */
    public void bindData(HomeBillModel model, HomeSearchPageInfo searchPageInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fc1a6a91", new Object[]{this, model, searchPageInfo});
            return;
        }
        itemView.setTag(model);
        // Writes back the position most recently given to setPosition, so setPosition must run
        // before this call.
        model.setPosition(position);
        String customerCode = model.getCustomerCode();
        // Falls back to the upstream carrier code when the customer code is empty, so the logo
        // still has a code to resolve.
        if (TextUtils.isEmpty(customerCode)) {
            customerCode = model.getUpCpCode();
        }
        ViewUtils.setCustomerLogo(logisticLogo, customerCode);
        String waybillNo = model.getWaybillNo();
        if (!TextUtils.isEmpty(waybillNo)) {
            ViewUtils.showHideView(waybillNoTv, true);
            waybillNoTv.setText(waybillNo);
        } else {
            ViewUtils.showHideView(waybillNoTv, false);
        }
        String detainedDesc = model.getDetainedDesc();
        if (!TextUtils.isEmpty(detainedDesc)) {
            detainedDayTv.setText(detainedDesc);
            ViewUtils.showHideView(detainedDayTv, true);
        } else {
            ViewUtils.showHideView(detainedDayTv, false);
        }
        String pickupCode = model.getPickupCode();
        if (!TextUtils.isEmpty(pickupCode)) {
            ViewUtils.showHideView(takeCodeTv, true);
            // Signed-out items get a grey pickup code and other items dark blue, in both the HTML
            // font tag and the base text color; for example, pickup code "A12" renders as 取件码
            // followed by a bold 【 A12 】.
            if (isSignedOutbound(model)) {
                takeCodeTv.setText(Html.fromHtml("取件码 <b><font color='#999999'>【 " + pickupCode + " 】</font></b>"));
                takeCodeTv.setTextColor(Color.parseColor("#999999"));
            } else {
                takeCodeTv.setText(Html.fromHtml("取件码 <b><font color='#0E254D'>【 " + pickupCode + " 】</font></b>"));
                takeCodeTv.setTextColor(Color.parseColor("#0E254D"));
            }
        } else {
            ViewUtils.showHideView(takeCodeTv, false);
        }

        String rfid = model.getRfid();
        if (!TextUtils.isEmpty(rfid)) {
            ViewUtils.showHideView(rfidTv, true);
            rfidTv.setText(RfidHelper.cutOutRfidDigits(rfid));
        } else {
            ViewUtils.showHideView(rfidTv, false);
        }

        // The wrapper is shown when at least one of its two children has content; for example, an
        // empty RFID with pickup code "5-2-3" keeps the layout visible with only takeCodeTv
        // showing.
        ViewUtils.showHideView(takeCodeLayout, !TextUtils.isEmpty(rfid) || !TextUtils.isEmpty(pickupCode));

        // bindTags below must run after waybillNoTv has received its text above, because it builds
        // tag types from waybillNoTv's current text.
        bindStatus(model);
        bindPhone(model, searchPageInfo);
        bindPhoneCall(model);
        List<TagsModel> tagsList = model.getTags();
        XNLog.i("SearchViewHolder", "bindData phoneRiskControl=" + model.getPhoneRiskControl() + ", tvRiskControlTag=" + (riskControlTagTv != null ? "not null" : "null"));
        // riskControlTagTv is null-checked on both branches, so a layout without this view still
        // binds.
        if (model.isPhoneRiskControl() ) {  // 真实号码无需修改
            if (riskControlTagTv != null) {
                riskControlTagTv.setVisibility(View.VISIBLE);
                riskControlTagTv.setText("真实号码无需修改");
            }
        } else {
            if (riskControlTagTv != null) {
                riskControlTagTv.setVisibility(View.GONE);
            }
        }
        // The receiver's union code is passed so bindTags can decide whether the current user may
        // add or edit labels.
        bindTags(tagsList, model.isHaveLabels(), model.isWeChatUser(), model.getReceiverPhone(), model.getUnionCode());
        bindActions(model);
        String waybillHint = model.getAllowOperateDesc();
        if (TextUtils.isEmpty(waybillHint)) {
            waybillHintTv.setVisibility(View.GONE);
        } else {
            waybillHintTv.setText(waybillHint);
            waybillHintTv.setVisibility(View.VISIBLE);
        }
        // Each button carries the model in its tag, so the shared listener gets the item's data
        // from the clicked view.
        signoutTv.setTag(model);
        returnTv.setTag(model);
        moreTv.setTag(model);
        photoDetailBtn.setTag(model);
        interceptBtn.setTag(model);
        exceptionTv.setTag(model);
        signTv.setTag(model);
        photoSignTv.setTag(model);
        phoneEyeIcon.setTag(model);

        // A row that the collection point has already handled shows a fixed marker; otherwise the
        // marker is removed.
        if (model.isCollectionPointOperated()) {
            collectionOperatedTv.setVisibility(View.VISIBLE);
        } else {
            collectionOperatedTv.setVisibility(View.GONE);
        }
        bindPickupPerson(model);

        // Runs synchronously during binding and looks up the most recent third-party collection
        // for this waybill; the marker appears only when a record exists and the device is on API
        // 26 or later.
        ThirdPartyCollectionEntity thirdPartyCollection = XNDBFactory.getInstance().getThirdPartyCollectionDao().findRecentByWaybillNo(waybillNo);
        if (thirdPartyCollection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            thirdPartyLayout.setVisibility(View.VISIBLE);
            // The marker text is "入 | " followed by the record's pickup code, and the record goes
            // into the retry button's tag for retryCollect.
            thirdAppMarkTv.setText("入 | " + thirdPartyCollection.getPickupCode());
            thirdAppRetryBtn.setTag(thirdPartyCollection);
        } else {
            thirdPartyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The sign-off-person prompt wins over the finder prompt; it needs getCanCallPickupPerson to
     * be non-null and true, which the null check tests before unboxing, plus the global config
     * being available.
     */
    private void bindPickupPerson(HomeBillModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4438b4d", new Object[]{this, model});
            return;
        }
        if (model.getCanCallPickupPerson() != null && model.getCanCallPickupPerson() && XNGlobalBizConfigManager.getInstance().isAvailable()){
            realnamePickupLayout.setVisibility(View.VISIBLE);
            realnamePickupLayout.setTag(model);
            realnamePickupCallTv.setText("");
            realnamePickupCallTv.setText("点击免费电联签收人");
        } else if (model.isShowRealNameFinderIcon()) {
            realnamePickupLayout.setVisibility(View.VISIBLE);
            realnamePickupLayout.setTag(model);
            realnamePickupCallTv.setText("点击免费电联查件人");
        } else {
            realnamePickupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of four badge styles by checking in a fixed order, then always shows statusDesc as
     * the text; for example, status "2300" with desc "签收未出库" takes the first style, because
     * canOperate is checked before the "2300" branch.
     */
    private void bindStatus(HomeBillModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("917e3cce", new Object[]{this, model});
            return;
        }
        String status = model.getStatus();
        String statusDesc = model.getStatusDesc();
        boolean canOperate = "2100".equals(status) ||
                        "2200".equals(status) ||
                        "签收未出库".equals(statusDesc);
        if (canOperate) {
            statusTv.setBackgroundResource(R.drawable.shape_waybill_status);
            statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.app_action_color));
        } else if ("2400".equals(status) || "2450".equals(status)) {
            statusTv.setBackgroundResource(R.drawable.shape_waybill_status_red);
            statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_red_warning_color));
        } else if ("2300".equals(status)) {
            statusTv.setBackgroundResource(R.drawable.shape_waybill_status_signed);
            statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_gray_99));
        } else {
            statusTv.setBackgroundResource(R.drawable.shape_waybill_status_grey);
            statusTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_second_color));
        }
        statusTv.setText(statusDesc);

        // The date line appears only for status "2200" with a non-empty practiceOperatorTime;
        // every other case hides it.
        boolean isCarryBackKto = "2200".equals(status);
        if (isCarryBackKto && !TextUtils.isEmpty(model.practiceOperatorTime)) {
            dateTv.setVisibility(View.VISIBLE);
            dateTv.setText(model.practiceOperatorTime);
        } else {
            dateTv.setVisibility(View.GONE);
        }
    }

    /**
     * Works out every button's visibility in local variables first, all starting as GONE, and
     * applies them together at the end, so each bind resets all buttons; each path assigns
     * bottomLayoutVisibility.
     */
    private void bindActions(HomeBillModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1eb8ee4f", new Object[]{this, model});
            return;
        }
        AuthorityMapModel authorityMap = model.getAuthorityMap();
        int bottomLayoutVisibility;
        int photoDetailVisibility = View.GONE;
        int interceptVisibility = View.GONE;
        int exceptionProblemVisibility = View.GONE;
        int returnVisibility = View.GONE;
        int moreVisibility = View.GONE;
        int signVisibility = View.GONE;
        int photoSignVisibility = View.GONE;
        int signoutVisibility = View.GONE;
        String signText = signStr;
        String photoSignText = photoSignStr;
        // With no authority map, all buttons and the bottom layout stay hidden.
        if (authorityMap != null) {
            // For signed items, a photo-sign link shows only the photo-detail button. Without a
            // link, outbound authority shows sign and sign-out with outbound labels, plus
            // photo-sign if there is no RFID or "more" if there is one.
            if (model.isSigned()) {
                boolean canReupload = !TextUtils.isEmpty(model.getPhotoSignLink());
                if (canReupload) {
                    photoDetailVisibility = View.VISIBLE;
                    // Builds the button text by putting practiceOperatorTime in front of a fixed
                    // suffix, so a time of "10:30" gives "10:30 拍照签收，查看底单".
                    photoDetailBtn.setText(String.format("%s 拍照签收，查看底单", model.practiceOperatorTime));
                    bottomLayoutVisibility = View.VISIBLE;
                } else {
                    boolean canFastOut = model.hasSignOutBoundAuthority();
                    if (canFastOut) {
                        if (TextUtils.isEmpty(model.getRfid())) {
                            photoSignVisibility = View.VISIBLE;
                        } else {
                            moreVisibility = View.VISIBLE;
                        }
                        signoutVisibility = View.VISIBLE;
                        signVisibility = View.VISIBLE;
                        photoSignText = outboundPhotoStr;
                        signText = outboundFastStr;
                        bottomLayoutVisibility = View.VISIBLE;
                    } else {
                        bottomLayoutVisibility = View.GONE;
                        moreVisibility = View.GONE;
                    }
                }
            } else {
                // For unsigned items, the intercept, exception and problem buttons are exclusive
                // in that order. The intercept and problem buttons do not show the bottom layout
                // on their own; for example, an intercepted item with sign authority 1 shows the
                // intercept and "more" buttons and the bottom layout.
                bottomLayoutVisibility = View.GONE;
                if (model.isIntercept()) {
                    signText = forceSignStr;
                    interceptVisibility = View.VISIBLE;
                } else if (authorityMap.getExceptionAuthority() == 1) {
                    exceptionProblemVisibility = View.VISIBLE;
                    bottomLayoutVisibility = View.VISIBLE;
                } else if (model.isProblem()) {
                    returnVisibility = View.VISIBLE;
                }
                if (authorityMap.getSignAuthority() == 1) {
                    moreVisibility = View.VISIBLE;
                    bottomLayoutVisibility = View.VISIBLE;
                }
                if (authorityMap.getPhotoSignAuthority() == 1) {
                    photoSignVisibility = View.VISIBLE;
                    bottomLayoutVisibility = View.VISIBLE;
                }
            }
        } else {
            bottomLayoutVisibility = View.GONE;
            moreVisibility = View.GONE;
        }
        photoDetailBtn.setVisibility(photoDetailVisibility);
        interceptBtn.setVisibility(interceptVisibility);
        interceptLine.setVisibility(interceptVisibility);
        exceptionTv.setVisibility(exceptionProblemVisibility);
        exceptionLine.setVisibility(exceptionProblemVisibility);
        // The exception button's label depends on the status: "2200" gives 异常件 and any other
        // status gives 问题件.
        if (exceptionProblemVisibility == View.VISIBLE) {
            if ("2200".equals(model.getStatus())) {
                exceptionTv.setText("异常件");
            } else {
                exceptionTv.setText("问题件");
            }
        }
        signoutTv.setVisibility(signoutVisibility);
        signoutLine.setVisibility(signoutVisibility);
        returnLine.setVisibility(returnVisibility);
        returnTv.setVisibility(returnVisibility);
        moreTv.setVisibility(moreVisibility);
        // Labels are written even when their buttons are hidden, so a recycled row never keeps the
        // outbound or force-sign text from an earlier item.
        signTv.setText(signText);
        signTv.setVisibility(signVisibility);
        photoSignTv.setText(photoSignText);
        photoSignLine.setVisibility(photoSignVisibility);
        photoSignTv.setVisibility(photoSignVisibility);
        bottomActionLayout.setVisibility(bottomLayoutVisibility);
    }

    /**
     * Copies the model's tags into a new list before adding an action tag, so the model's own list
     * is left unchanged, and then rebuilds the tag row from that list.
     */
    private void bindTags(List<TagsModel> tagsList, boolean isHaveLabels, boolean isWechat, String phoneNum, String receiverAccountCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b5f2ae2d", new Object[]{this, tagsList, new Boolean(isHaveLabels), new Boolean(isWechat), phoneNum, receiverAccountCode});
        } else {
            String receiverPhone = phoneNum;
            List<TagsModel> data = new ArrayList<>();
            if (tagsList != null) {
                data.addAll(tagsList);
            }

            // Action tags are added only when the receiver's account code equals the logged-in
            // user's union code; "添加客户标签" also needs a non-empty receiver phone.
            if (XNUser.getInstance().getUnionCode().equals(receiverAccountCode)) {
                if (isHaveLabels) {
                    TagsModel tag = new TagsModel();
                    tag.setName("修改");
                    tag.setBgColor("#E9FAF6");
                    tag.setFontColor("#2AD3A9");
                    // The type joins action, waybill text and phone with '&', e.g.
                    // "updateLabels&123&456". "修改" goes after the first existing tag, if any,
                    // and "添加客户标签" goes at index 0.
                    tag.setType("updateLabels&" + waybillNoTv.getText().toString() + "&" + receiverPhone);
                    data.add(Math.min(1, data.size()), tag);
                } else if (!TextUtils.isEmpty(receiverPhone)) {
                    TagsModel tag = new TagsModel();
                    tag.setName("添加客户标签");
                    tag.setBgColor("#E9FAF6");
                    tag.setFontColor("#2AD3A9");
                    tag.setType("addLabels&" + waybillNoTv.getText().toString() + "&" + receiverPhone);
                    data.add(0, tag);
                }
            }

            // When there are no tags, the row shows only the WeChat icon for WeChat users and is
            // hidden otherwise.
            if (data.isEmpty()) {
                if (isWechat) {
                    tagsLayout.setVisibility(View.VISIBLE);
                    tagsLayout.removeAllViews();
                    tagsLayout.addWxIcon();
                } else {
                    tagsLayout.setVisibility(View.GONE);
                }
            } else {
                tagsLayout.setVisibility(View.VISIBLE);
                // The first bind posts the work to run after layout, because the tag layout needs
                // a width and getMeasuredWidth is only valid after measurement; later binds reuse
                // the cached tagWidth and render straight away.
                if (tagWidth == 0) {
                    tagsLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else{
                                // Clears the tags from the previous item first, because
                                // addViewData and addWxIcon add views on top of what is already
                                // there.
                                tagsLayout.removeAllViews();
                                tagWidth = tagsLayout.getMeasuredWidth();
                                tagsLayout.addViewData(tagsLayout.transformSearchData(data), tagWidth);
                                if (isWechat) {
                                    tagsLayout.addWxIcon();
                                }
                            }
                        }
                    });
                } else {
                    tagsLayout.removeAllViews();
                    tagsLayout.addViewData(tagsLayout.transformSearchData(data), tagWidth);
                    if (isWechat) {
                        tagsLayout.addWxIcon();
                    }
                }
            }
        }
    }

    /**
     * With an empty or invalid receiver phone, the call icon is shown as disabled and both tags
     * are cleared so clicks carry no model. The eye icon becomes INVISIBLE, which keeps its space,
     * whereas risk-controlled phones make it GONE.
     */
    private void bindPhoneCall(HomeBillModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("abf39fd0", new Object[]{this, model});
            return;
        }
        String cornetNum = model.getReceiverPhone();
        if (TextUtils.isEmpty(cornetNum) || !model.isValidPhone()) {
            phoneCallBtn.setImageResource(R.drawable.pie_call_no_clickable);
            phoneCallBtn.setTag(null);
            phoneEyeIcon.setTag(null);
            phoneEyeIcon.setVisibility(View.INVISIBLE);
        } else {
            phoneCallBtn.setImageResource(R.drawable.ic_phone);
            phoneCallBtn.setTag(model);
            // 只有非风控用户的真实手机号才可点击设置
            if (model.isPhoneRiskControl()) {
                phoneEyeIcon.setTag(null);
                phoneEyeIcon.setVisibility(View.GONE);
            } else {
                phoneEyeIcon.setTag(model);
                phoneEyeIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows either the full or the masked name and phone depending on the eye toggle, fills in
     * placeholders for missing values, greys the text for signed-out items, and can highlight the
     * searched digits.
     */
    private void bindPhone(HomeBillModel model, HomeSearchPageInfo searchPageInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("72308cf0", new Object[]{this, model, searchPageInfo});
        } else {
            // 正常文字的颜色
            int normalTextColor = ContextCompat.getColor(itemView.getContext(), R.color.text_main_color);
            // 提示性内容的颜色
            int normalTipsTextColor = ContextCompat.getColor(itemView.getContext(), R.color.text_third_color);
            // 签收后的前景色（正常文字）
            int signedColor = ContextCompat.getColor(itemView.getContext(), R.color.text_gray_99);
            int nameColor = normalTextColor;
            int phoneTextColor = normalTextColor;
            String receiverName = "";
            String receiverPhone = "";
            // The eye counts as open only when a full phone exists; the full name is used only
            // when the eye is open and that name is non-empty.
            boolean isEyeOpen = model.isPhoneEyeOpen() && !TextUtils.isEmpty(model.getFullPhone());
            if (isEyeOpen && !TextUtils.isEmpty(model.getFullName())) {
                receiverName = model.getFullName();
            } else {
                receiverName = model.getReceiverName();
            }
            if (TextUtils.isEmpty(receiverName)) {
                nameColor = normalTipsTextColor;
                receiverName = "无名称";
            }
            // Names longer than 4 characters are cut to their first 4 plus "...", so "ABCDEF"
            // becomes "ABCD..."; the 3-character placeholder is never cut.
            if (receiverName.length() > 4) {
                receiverName = receiverName.substring(0, 4) + "...";
            }
            nameTv.setText(receiverName);
            if (isEyeOpen) {
                receiverPhone = model.getFullPhone();
            } else {
                receiverPhone = model.getReceiverPhone();
            }

            if (TextUtils.isEmpty(receiverPhone)) {
                phoneTextColor = normalTipsTextColor;
                receiverPhone = "无手机号";
            } else {
                // The cornet number is added in brackets after the phone; phone "P" with cornet
                // "12" becomes "P[12]", so the search match below also covers the bracketed part.
                String tailStr = model.getCornetNum();
                if (!TextUtils.isEmpty(tailStr)) {
                    receiverPhone = String.format("%s%s", receiverPhone, String.format("[%s]", tailStr));
                }
            }
            // Signed-out styling overrides both colors, including the tip color used for
            // placeholders.
            if (isSignedOutbound(model)) {
                nameColor = signedColor;
                phoneTextColor = signedColor;
            }
            nameTv.setTextColor(nameColor);
            phoneTv.setTextColor(phoneTextColor);
            phoneEyeIcon.setImageResource(isEyeOpen ? R.drawable.icon_eye_open : R.drawable.icon_eye_close);
            // When getTotal is 1 and the search id is exactly 4 characters found in the phone
            // text, its last occurrence is colored; for example, "138****1234" with search id
            // "1234" colors indices 7 to 11. Any exception falls back to plain text.
            int searchPageType = searchPageInfo != null ? searchPageInfo.getTotal() : -1;
            if (searchPageType == 1) {
                if (!TextUtils.isEmpty(searchPageInfo.getSearchId()) && searchPageInfo.getSearchId().length() == 4 && receiverPhone.contains(searchPageInfo.getSearchId())) {
                    try {
                        SpannableString spannableString = new SpannableString(receiverPhone);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1C89F6")), receiverPhone.lastIndexOf(searchPageInfo.getSearchId()), receiverPhone.lastIndexOf(searchPageInfo.getSearchId()) + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        phoneTv.setText(spannableString);
                    } catch (Exception e) {
                        phoneTv.setText(receiverPhone);
                    }
                } else {
                    phoneTv.setText(receiverPhone);
                }
            } else {
                phoneTv.setText(receiverPhone);
            }
        }
    }

    /**
     * Stores the adapter position for the next bindData call, which copies it into the model.
     */
    public void setPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(position)});
        } else {
            this.position = position;
        }
    }

    /**
     * 判断是不是已经出库签收
     */
    public boolean isSignedOutbound(HomeBillModel model) {
        // True only when the outbound status is non-null and equals 1 and the status is "2300"; a
        // null outbound status gives false. bindData and bindPhone use it to grey out signed-out
        // rows.
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("7708d9d0", new Object[]{this, model})).booleanValue() : model.getOutboundStatus() != null && model.getOutboundStatus().intValue() == 1 && "2300".equals(model.getStatus());
    }


}
