/*
 * Shows the detail screen for one waybill: carrier logo and bill number, status, tags and amounts,
 * receiver contact, and a tabbed logistics trace. initView binds the views and reads the waybill
 * identifiers from the launch intent. It then either asks the controller for the detail or, when a
 * search-result model was handed over, renders straight from that model. The IHomeOrderDetail
 * methods (showOrderDetail, setDetailLoading, showLogisticDetails, showReceivePhone,
 * updateDetailButtons) take results in and fill the views. The reveal button asks for the receiver
 * phone with 0 and the call controls with 1; showReceivePhone dials when type is 1 and otherwise
 * shows the returned details.
 */
package com.jaldedor.android.operate.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.util.XNUtils;
import com.jaldedor.android.common.widget.AutoChangeLineViewGroup;
import com.jaldedor.android.common.widget.AutoLocatePopWindow;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.OperateConstant;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.HomeDetailController;
import com.jaldedor.android.operate.controller.view.IHomeOrderDetail;
import com.jaldedor.android.operate.helper.HomeSearchDataHelper;
import com.jaldedor.android.operate.model.HomeOrderDetailModel;
import com.jaldedor.android.operate.model.HomeReceivePhoneModel;
import com.jaldedor.android.operate.model.LogisticDetailModel;
import com.jaldedor.android.operate.model.LogisticItemModel;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OrderDetailDialogHelper;
import com.jaldedor.android.operate.widget.detail.LogisticsLayout;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.intent.IpcVideoInfo;
import com.jaldedor.android.router.intent.LogisticsPicItem;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.router.intent.PhotoViewPageParamInfo;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.ArrayList;
import java.util.List;

@CreateController(HomeDetailController.class)
@PageMeta(desc = "首页运单详情页")
@Route(path = "/operate/HomeOrderDetail")
public class HomeOrderDetailActivity extends AbstractMvpActivity<IHomeOrderDetail, HomeDetailController> implements IHomeOrderDetail {

    /**
     * When this holds a handler, each method passes its receiver and arguments to ipc$dispatch and
     * returns that result instead of running its own body; while it is null the instanceof checks
     * fail and the normal bodies run.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Starts from the intent and is replaced by the loaded detail in showOrderDetail; every
     * controller request below uses this value together with customerCode.
     */
    private String waybillNo;
    private String customerCode;
    /**
     * Set only in showOrderDetail; while empty, the call controls and the long-press copy on the
     * phone do nothing.
     */
    private String receiverPhone;
    private String pickUpCode;
    /**
     * When true, bindReceiverInfo greys out and disables calling even if a phone number exists.
     */
    private boolean disablePhoneCall = false;

    /**
     * Set by setDetailLoading; together with a non-null logisticDetailModel it makes the first
     * non-paging trace bind switch to tab 2.
     */
    private boolean openTraceTab;
    /**
     * Non-null only when the screen was opened with search data; in that case the network detail
     * request is skipped.
     */
    private LogisticDetailModel logisticDetailModel;
    /**
     * Set by applyOrderFlags from the detail model, then read by bindTags and bindAmount, so that
     * call must come first.
     */
    private boolean hasIntercept = false;
    private boolean hasFreight = false;
    private boolean hasCod = false;

    private OrderDetailDialogHelper dialogHelper;
    /**
     * Numeric form of the detail status string from applyOrderFlags; bindStatus colours the status
     * red only for 4, and it stays 0 when no status string matches.
     */
    private int statusCode;

    private ScrollView scrollView;
    private LogisticsLayout logisticsLayout;
    private LoadingView loadingView;

    private ImageView companyLogo;
    private ConstraintLayout statusView;
    private TextView billNoView;
    private TextView billStatusView;
    private TextView timeView;
    private AutoChangeLineViewGroup tagLayout;
    private ConstraintLayout moneyLayout;
    private TextView bottomAmountView;
    private LinearLayout userInfoLayout;
    private TextView nameView;
    private TextView phoneView;
    private TextView inputPhoneView;
    private TextView seePhoneView;
    private TextView callView;
    private TextView addressView;
    private TextView pickCodeView;
    private RelativeLayout callLayout;

    /**
     * Its visibility is set from dialogHelper.showFirstCallbackInfo each time a logistics list
     * arrives.
     */
    private View callbackTipView;

    /**
     * One listener shared by the back icon, call row, call text, reveal-phone text, input-phone
     * text and postback tip; it branches on the clicked view's id.
     */
    private final ViewClickListener clickListener = new ViewClickListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onViewClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("9501e36a", new Object[]{this, v});
                return;
            }

            int id = v.getId();
            if (id == R.id.order_detail_back_icon) {
                finish();
            } else if (id == R.id.tv_seePhone) {
                // Type 0 asks for the receiver details to be shown on screen instead of dialled.
                getController().queryDesensitizedPhone(waybillNo, customerCode, 0);
            } else if (id == R.id.call_rl || id == R.id.tv_call) {
                // With no receiver phone loaded there is nothing to dial, so no request is sent.
                if (TextUtils.isEmpty(receiverPhone)) {
                    return;
                }
                getController().queryDesensitizedPhone(waybillNo, customerCode, 1);
            } else if (id == R.id.tv_postback_tip) {
                // Opens the callback page from OperateConstant in the in-app web container.
                WindvaneRouter.launchWebActivity(HomeOrderDetailActivity.this,
                    OperateConstant.getCallBackUrl("", 0));
            }
        }
    };

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[] {this})).intValue();
        }

        return R.layout.activity_home_order_detail;
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[] {this});
            return;
        }

        // Status bar styling and view binding must both finish before the intent is read, because
        // loadOrderDetail at the end already touches the bound views.
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        bindViews();

        Intent intent = getIntent();
        if (intent != null) {
            // Two launch forms are accepted: a parcelable params object, or separate string
            // extras. Only the string form carries unionCode for the controller, and there
            // disablePhoneCall is parsed from text with false as the fallback argument.
            OrderDetailIntentParams params = intent.getParcelableExtra("orderDetailRouterExtra");
            if (params != null) {
                waybillNo = params.getWayBillNo();
                customerCode = params.getCustomerCode();
                disablePhoneCall = params.isDisablePhoneCall();
                pickUpCode = params.getPickUpCode();
            } else {
                waybillNo = intent.getStringExtra("waybillNo");
                customerCode = intent.getStringExtra("customerCode");
                disablePhoneCall = ParseUtils.parseBoolean(intent.getStringExtra("disablePhoneCall"),false);
                pickUpCode = intent.getStringExtra("defaultPickUpCode");
                String unionCode = intent.getStringExtra("unionCode");
                getController().setUnionCode(unionCode);
            }

            // When this flag is true the trace model is taken from the HomeSearchDataHelper
            // singleton; otherwise logisticDetailModel stays null and the detail is fetched.
            boolean fromSearchData = intent.getBooleanExtra("IOTLogisticDetailModel",false);
            if (fromSearchData) {
                logisticDetailModel = HomeSearchDataHelper.getInstance().getLogisticDetailModel();
            }
        }

        // Created before loading starts, because showLogisticDetails and onTagClick both use it.
        dialogHelper = new OrderDetailDialogHelper();
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[] {this});
            return;
        }

        // No handed-over model: show the loading view and request the detail. With a model, the
        // loading view is hidden, bill and status are drawn from the model, and the money and
        // receiver blocks stay hidden, since the model gives no amounts or receiver here.
        if (logisticDetailModel == null) {
            updateDetailButtons(true, false);
            getController().loadHomeDetail(waybillNo, customerCode);
        } else {
            updateDetailButtons(false, false);
            bindBillInfo(waybillNo, logisticDetailModel.getCustomerCode());
            bindStatus(logisticDetailModel.getStatusDesc(), logisticDetailModel.getOptTimeDesc());
            // Hands the search model to the controller so it can set its trace state without a
            // detail request.
            getController().updateTraceState(logisticDetailModel);
            ViewUtils.showHideView(moneyLayout, false);
            ViewUtils.showHideView(userInfoLayout, false);
        }
    }

    private void bindViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[] {this});
            return;
        }

        logisticsLayout = findViewById(R.id.logistics_layout);
        loadingView = findViewById(R.id.loading_view);

        companyLogo = findViewById(R.id.order_detail_bill_company);
        statusView = findViewById(R.id.status_view);
        billNoView = findViewById(R.id.order_detail_billno);
        ImageView backIcon = findViewById(R.id.order_detail_back_icon);
        billStatusView = findViewById(R.id.tv_order_detail_bill_status);
        timeView = findViewById(R.id.tv_order_detail_time);
        tagLayout = findViewById(R.id.tagLayout);
        moneyLayout = findViewById(R.id.money_layout);
        bottomAmountView = findViewById(R.id.tv_bottom_amount);

        nameView = findViewById(R.id.tv_name);
        scrollView = findViewById(R.id.detail_scrollview);
        phoneView = findViewById(R.id.tv_phone);
        inputPhoneView = findViewById(R.id.tv_inputPhone);
        seePhoneView = findViewById(R.id.tv_seePhone);
        callView = findViewById(R.id.tv_call);
        callLayout = findViewById(R.id.call_rl);
        addressView = findViewById(R.id.tv_address);
        pickCodeView = findViewById(R.id.tv_pickCode);
        RelativeLayout pickCodeLayout = findViewById(R.id.pickcode_rl);
        RelativeLayout sendMoneyLayout = findViewById(R.id.sendMsg_rl);
        TextView phoneEditView = findViewById(R.id.pv_edit);
        userInfoLayout = findViewById(R.id.order_layout_user_info);
        // Callbacks from the logistics list: picture preview, tab switch, item buttons, problem
        // detail, video and repair.
        logisticsLayout.setAdapterOperate(new LogisticsLayout.IAdapterOperate() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void previewPictures(List<LogisticsPicItem> picItemList, String waybillNo, String customerCode,
                                        boolean wayBillOver, int position, String defaultImgUrl) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7058c426",
                        new Object[] {this, picItemList, waybillNo, customerCode,
                            Boolean.valueOf(wayBillOver), Integer.valueOf(position), defaultImgUrl});
                    return;
                }

                // The preview page gets the activity's current waybillNo rather than the waybillNo
                // parameter, and defaultImgUrl is passed in as the process id. The cast requires
                // the layout to hand over an ArrayList.
                PhotoViewPageParamInfo pageParamInfo = new PhotoViewPageParamInfo();
                pageParamInfo.setWaybillNo(HomeOrderDetailActivity.this.waybillNo);
                pageParamInfo.setProcessId(defaultImgUrl);
                pageParamInfo.setCanDoMoreOperate(wayBillOver);
                OperateRouter.launchPicsViewPagerActivity(HomeOrderDetailActivity.this, (ArrayList<LogisticsPicItem>)picItemList, pageParamInfo, position);
            }

            @Override
            public void onTabChanged(int tabTag) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a821939b", new Object[] {this, Integer.valueOf(tabTag)});
                    return;
                }

                // Closes any loading dialog, then reloads the list for the newly chosen tab,
                // passing true where loadLogistics passes false.
                hideXNLoadingDialog();
                getController().loadLogisticsList(waybillNo, customerCode, tabTag, true);
            }

            @Override
            public void onItemButtonClick(View clickView) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[] {this, clickView});
                    return;
                }

                // Item buttons share the tag-click handling: callback dialogs for trace items, or
                // the auto-locating pop window.
                onTagClick(clickView);
            }

            @Override
            public void onProblemDetailClick(String stationCode, String processId) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d9378d7c", new Object[] {this, stationCode, processId});
                    return;
                }

                // Opens problem detail with the station and process from the item, plus this
                // screen's waybillNo.
                OperateRouter.launchProblemDetailActivity(HomeOrderDetailActivity.this, stationCode, waybillNo, processId);
            }

            @Override
            public void playVideo(String channelName, String channelCode, IpcVideoInfo ipcVideoInfo) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("74665244", new Object[] {this, channelName, channelCode, ipcVideoInfo});
                    return;
                }

                OperateRouter.launchHardwareVideoPlayActivity(HomeOrderDetailActivity.this, ipcVideoInfo);
            }

            @Override
            public void onRepairRequested() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[] {this});
                    return;
                }
            }
        });

        // Only these five views use clickListener; the postback tip gets it at the end of this
        // method.
        callLayout.setOnClickListener(clickListener);
        backIcon.setOnClickListener(clickListener);
        inputPhoneView.setOnClickListener(clickListener);
        callView.setOnClickListener(clickListener);
        seePhoneView.setOnClickListener(clickListener);
        // The long-click lambdas return the handlers' false, so the long press is not marked as
        // consumed.
        phoneView.setOnLongClickListener(view -> onPhoneLongClick(view));
        billNoView.setOnLongClickListener(view -> onBillNoLongClick(view));

        // The pick-code row, send-message row and phone edit view are always hidden on this
        // screen.
        pickCodeLayout.setVisibility(View.GONE);
        sendMoneyLayout.setVisibility(View.GONE);
        phoneEditView.setVisibility(View.GONE);
        callbackTipView = findViewById(R.id.rl_callback_tip);
        findViewById(R.id.tv_postback_tip).setOnClickListener(clickListener);
    }


    private boolean onPhoneLongClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("8906900b", new Object[] {this, view});
        }

        // Copies the phone text as currently shown, masked or revealed. The receiverPhone check
        // keeps the "no phone" placeholder from being copied.
        if (!TextUtils.isEmpty(receiverPhone)) {
            XNUtils.copyTextToClipBoard(this, phoneView.getText().toString().trim());
            XNToast.show(getResources().getString(R.string.copy_success_str));
        }

        return false;
    }

    private boolean onBillNoLongClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("8d05012c", new Object[] {this, view});
        }

        // Copies the bill number only when the view has non-blank text after trimming.
        String billNoViewText = billNoView.getText().toString().trim();
        if (!TextUtils.isEmpty(billNoViewText)) {
            XNUtils.copyTextToClipBoard(this, billNoViewText);
            XNToast.show(getResources().getString(R.string.copy_success_str));
        }

        return false;
    }

    private void onTagClick(View clickView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9501e36a", new Object[] {this, clickView});
            return;
        }

        // Trace items carry a LogisticItemModel tag: callback flag 1 or 6 opens the postback error
        // dialog, and any other flag opens the callback info dialog. Views without that tag open a
        // pop window anchored at the view, which may scroll the page through scrollByDistance.
        if (clickView.getTag() != null && clickView.getTag() instanceof LogisticItemModel) {
            LogisticItemModel model = (LogisticItemModel) clickView.getTag();
            if (model.getCallbackFlag() == 1 || model.getCallbackFlag() == 6) {
                dialogHelper.showPostBackErrorDialog(model, this);
            } else {
                dialogHelper.showCallbackInfo(model, getSupportFragmentManager());
            }
        } else {
            AutoLocatePopWindow autoLocatePopWindow = new AutoLocatePopWindow(this);
            autoLocatePopWindow.setIScrollDown(view -> scrollByDistance(view));
            autoLocatePopWindow.showAtLocation(clickView);
        }
    }

    private void scrollByDistance(int distance) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[] {this, Integer.valueOf(distance)});
            return;
        }

        // Moves the content down by the distance the pop window asks for, so it fits above its anchor.
        scrollView.scrollBy(0, -distance);
    }

    private void loadLogistics() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[] {this});
            return;
        }

        // Makes the trace area visible, then requests the list for whichever tab the layout has
        // selected.
        logisticsLayout.setVisibility(View.VISIBLE);
        getController().loadLogisticsList(waybillNo, customerCode, logisticsLayout.getSelectTabTag(), false);
    }

    private void bindReceiverInfo(HomeOrderDetailModel detailModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1be86057", new Object[] {this, detailModel});
            return;
        }

        // Passing checkPhone false makes bindReceiver hide the name and address when they are
        // empty.
        userInfoLayout.setVisibility(View.VISIBLE);

        bindReceiver(detailModel.getReceiverName(), detailModel.getReceiverPhone(),
            detailModel.getReceiverDetailAddress(), false);

        // No phone, or calls disabled by the launch parameters: hide the reveal button, grey the
        // call text and disable both call views. Otherwise only callView is enabled, and
        // callLayout keeps its current state.
        if (TextUtils.isEmpty(detailModel.getReceiverPhone()) || disablePhoneCall) {
            seePhoneView.setVisibility(View.GONE);
            callView.setTextColor(Color.parseColor("#DDE2F5"));
            callView.setEnabled(false);
            callLayout.setEnabled(false);
        } else {
            callView.setEnabled(true);
        }

        ViewUtils.showHideView(inputPhoneView, false);

        if (!TextUtils.isEmpty(pickUpCode)) {
            // Shows the pick-up code from the intent in brackets, for example "A12" becomes "取件码
            // 【A12】"; an empty code hides the view.
            pickCodeView.setText(String.format("取件码 【%s】", pickUpCode));
            pickCodeView.setVisibility(View.VISIBLE);
        } else {
            pickCodeView.setVisibility(View.GONE);
        }
    }

    private void bindReceiver(String receiverName, String receiverPhone, String detailAddress, boolean checkPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c0bfeb4e", new Object[] {this, receiverName, receiverPhone, detailAddress, Boolean.valueOf(checkPhone)});
            return;
        }

        // Names longer than four characters are cut to four plus "...", so "Alexander" shows as
        // "Alex..." while "Anna" is unchanged.
        if (!TextUtils.isEmpty(receiverName)) {
            String xname = receiverName.length() > 4 ? receiverName.substring(0, 4) + "..." : receiverName;
            nameView.setText(xname);
            ViewUtils.showHideView(nameView, true);
        } else if (!checkPhone) {
            ViewUtils.showHideView(nameView, false);
        }

        // An empty phone shows the "no phone" placeholder string instead.
        phoneView.setText(TextUtils.isEmpty(receiverPhone) ?
            this.getResources().getString(R.string.practical_no_phone_str) : receiverPhone);

        if (!TextUtils.isEmpty(detailAddress)) {
            addressView.setText(detailAddress);
            ViewUtils.showHideView(addressView, true);
        } else if (!checkPhone) {
            ViewUtils.showHideView(addressView, false);
        }
    }

    private void bindAmount(HomeOrderDetailModel detailModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("21ec2bb6", new Object[] {this, detailModel});
            return;
        }

        // The money block is shown only when the detail had a freight or COD description.
        if (!hasFreight && !hasCod) {
            moneyLayout.setVisibility(View.GONE);
        } else {
            moneyLayout.setVisibility(View.VISIBLE);

            if (detailModel.getTotalAmount() != null) {
                // Prefixes the fullwidth yen sign and enlarges only that first character to 16dp,
                // so "12.50" shows as "￥12.50" with a larger "￥". A null total leaves the old text
                // unchanged.
                String yuanDes = "\uffe5" + detailModel.getTotalAmount();
                SpannableString spannableString = new SpannableString(yuanDes);
                AbsoluteSizeSpan tempStr = new AbsoluteSizeSpan(XNSizeUtil.getFitPxFromDp(16));
                spannableString.setSpan(tempStr, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                bottomAmountView.setText(spannableString);
            }
        }
    }

    private void bindTags(HomeOrderDetailModel detailModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("27eff715", new Object[] {this, detailModel});
            return;
        }

        // Cleared first so that binding again does not duplicate tags. The order is intercept,
        // freight, COD, then the server's tags.
        tagLayout.removeAllViews();

        if (hasIntercept) {
            TextView tagTextView = OperateCommonUtil.getTagTextView(this, "#FF5A5F", "#ffe0e1",
                getResources().getString(R.string.text_intercept));
            tagLayout.addView(tagTextView);
        }

        // Freight and COD tags show their descriptions followed by " 元", using fixed colour pairs.
        if (hasFreight) {
            TextView tagTextView = OperateCommonUtil.getTagTextView(this, "#1f94ef", "#e3f6fb",
                detailModel.getFreightDesc() + " 元");
            tagLayout.addView(tagTextView);
        }

        if (hasCod) {
            TextView codTxv = OperateCommonUtil.getTagTextView(this, "#FF6400", "#fff2ea", detailModel.getCodDesc() + " 元");
            tagLayout.addView(codTxv);
        }

        List<HomeOrderDetailModel.TagsBean> tagList = detailModel.getTags();
        if (tagList != null && tagList.size() != 0) {
            for (int i = 0; i < tagList.size(); i++) {
                TextView tagTextView = OperateCommonUtil.getTagTextView(this, tagList.get(i).getFontColor(),
                    tagList.get(i).getBgColor(), tagList.get(i).getName());
                tagLayout.addView(tagTextView);
            }
        }

        // The tip icon is appended last, and only when at least one tag exists. With no tags, the
        // layout's visibility is not changed here.
        if (tagLayout.getChildCount() != 0) {
            tagLayout.setVisibility(View.VISIBLE);
            ImageView tipIcon = new ImageView(this);
            // A 16dp by 16dp icon; tapping it opens the increment info page.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(Utils.dp2px(this, 16),
                Utils.dp2px(this, 16));
            tipIcon.setLayoutParams(params);
            tipIcon.setBackgroundResource(R.drawable.increment_explaint_tips_icon);
            tipIcon.setOnClickListener(view -> onIncrementTipClick(view));
            tagLayout.addView(tipIcon);
        }
    }

    private void onIncrementTipClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("91037249", new Object[] {this, view});
            return;
        }

        // Opens the increment explanation URL from Constants in the web container.
        WindvaneRouter.launchWebActivity(this, Constants.getIncrementInfoUrl());
    }

    private void bindStatus(String statusDesc, String optTimeDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9378d7c", new Object[] {this, statusDesc, optTimeDesc});
            return;
        }

        // A null description hides the status text. Status code 4 ("delay_piece") turns it red.
        // The time line is hidden when empty, which always happens on the network path because
        // showOrderDetail passes null.
        statusView.setVisibility(View.VISIBLE);
        if (statusDesc == null) {
            billStatusView.setVisibility(View.GONE);
        } else {
            billStatusView.setText(statusDesc);
        }

        if (statusCode == 4) {
            billStatusView.setTextColor(getResources().getColor(R.color.red_point_bg_color));
        }

        timeView.setVisibility(TextUtils.isEmpty(optTimeDesc) ? View.GONE : View.VISIBLE);
        timeView.setText(StringUtils.getEmptyParams(optTimeDesc));
    }

    private void bindBillInfo(String waybillNo, String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65d7b87d", new Object[] {this, waybillNo, customerCode});
            return;
        }

        // The carrier logo is chosen from the customer code.
        ViewUtils.setCustomerLogo(companyLogo, customerCode);
        billNoView.setText(waybillNo);
    }

    private void applyOrderFlags(HomeOrderDetailModel detailModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2df3c274", new Object[] {this, detailModel});
            return;
        }

        // Intercept is on only when the flag equals exactly 1.
        hasIntercept = detailModel.getIsIntercept() == 1;

        // Maps the status string to a number, for example "sign" gives 3 and "rdc_create" gives
        // 10. An unknown or null status matches no branch, so statusCode keeps its previous value.
        String status = detailModel.getStatus();
        if ("create".equals(status) || "rdc_create".equals(status)) {
            statusCode = 10;
        } else if ("station_create".equals(status)) {
            statusCode = 9;
        } else if ("distribute_in".equals(status)) {
            statusCode = 8;
        } else if ("distribute_out".equals(status)) {
            statusCode = 7;
        } else if ("collect".equals(status)) {
            statusCode = 6;
        } else if ("delay_piece".equals(status)) {
            statusCode = 4;
        } else if ("sign".equals(status)) {
            statusCode = 3;
        } else if ("station_collection".equals(status)) {
            statusCode = 2;
        } else if ("station_collection_out".equals(status)) {
            statusCode = 11;
        } else if ("station_reject_out".equals(status)) {
            statusCode = 5;
        }

        // A non-null description turns a flag on. The flags are only ever set to true here, and
        // bindTags and bindAmount read them afterwards.
        if (detailModel.getFreightDesc() != null) {
            hasFreight = true;
        }

        if (detailModel.getCodDesc() != null) {
            hasCod = true;
        }
    }

    @Override
    public void showOrderDetail(HomeOrderDetailModel detailModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("15e494f8", new Object[] {this, detailModel});
            return;
        }

        // A null model is ignored and the screen keeps its current contents.
        if (detailModel != null) {
            // The fields are updated from the loaded detail first, so later requests use the
            // carrier code from getUpCpCode instead of the launch value.
            waybillNo = detailModel.getWaybillNo();
            customerCode = detailModel.getUpCpCode();
            receiverPhone = detailModel.getReceiverPhone();

            // Must run before the binds below, because bindStatus, bindTags and bindAmount read
            // the flags and statusCode it sets.
            applyOrderFlags(detailModel);

            bindBillInfo(detailModel.getWaybillNo(), detailModel.getUpCpCode());

            bindStatus(detailModel.getStatusDesc(), null);

            bindTags(detailModel);

            bindAmount(detailModel);

            bindReceiverInfo(detailModel);

            // Asks whether device logs exist for this waybill. showLogisticDetails later reads the
            // answer through getHasDeviceLog to decide on the device-record tab.
            getController().checkDeviceLogExist(waybillNo);
        }
    }

    @Override
    public void setDetailLoading(boolean isRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821d36c", new Object[] {this, Boolean.valueOf(isRequest)});
            return;
        }

        // Starts the trace request first and then records the flag. The flag matters only when
        // showLogisticDetails runs later.
        loadLogistics();
        openTraceTab = isRequest;
    }

    @Override
    public void showReceivePhone(HomeReceivePhoneModel receivePhoneModel, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("853398f3", new Object[] {this, receivePhoneModel, Integer.valueOf(type)});
            return;
        }

        // A null reply does nothing, so neither the call nor the reveal goes ahead.
        if (receivePhoneModel == null) {
            return;
        }

        String receivePhone = receivePhoneModel.getReceiverPhone();
        // Type 1 dials the returned number through the application context. Any other type hides
        // the reveal button and rebinds with checkPhone true, which replaces the masked values
        // shown.
        if (type == 1) {
            SystemUtil.callPhone(getApplicationContext(), receivePhone);
        } else {
            ViewUtils.showHideView(seePhoneView, false);
            bindReceiver(receivePhoneModel.getReceiverName(), receivePhoneModel.getReceiverPhone(),
                receivePhoneModel.getReceiverDetailAddress(), true);
        }
    }

    /**
     * 渲染物流信息
     */
    @Override
    public void showLogisticDetails(List<LogisticDetailModel> logisticDetails, int tab, boolean requestMore) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1a6ed74a",
                new Object[] {this, logisticDetails, Integer.valueOf(tab), Boolean.valueOf(requestMore)});
            return;
        }

        // Only the first element's trace list is used. A null or empty result passes a null list
        // to the layout and leaves the callback tip as it was.
        hideXNLoadingDialog();
        List<LogisticItemModel> logisticList = null;
        if (logisticDetails != null && logisticDetails.size() > 0) {
            logisticList = logisticDetails.get(0).getTraceDetailVOList();
            callbackTipView.setVisibility(dialogHelper.showFirstCallbackInfo(logisticList, getSupportFragmentManager()));
        }
        // The device-record tab depends on the result of checkDeviceLogExist from showOrderDetail.
        logisticsLayout.setShowDeviceRecordTab(getController().getHasDeviceLog());
        logisticsLayout.bindLogistics(logisticList, waybillNo, customerCode, tab, 1, requestMore);
        // Tab 2 is selected only on a first load (not paging), when setDetailLoading asked for it,
        // and when the screen was opened with search data.
        if (!requestMore && openTraceTab && logisticDetailModel != null) {
            logisticsLayout.setSelectTab(2);
        }
    }

    @Override
    public void updateDetailButtons(boolean isLoading, boolean dataEmpty) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c194ce8", new Object[] {this, Boolean.valueOf(isLoading), Boolean.valueOf(dataEmpty)});
            return;
        }

        // The loading view is shown only while loading. Without network it gets status 30300001
        // whatever dataEmpty is. With network it gets 111101 when data is not empty and 20200001
        // when it is.
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            if (!dataEmpty) {
                if (NetWorkUtils.hasNetWork(HomeOrderDetailActivity.this)) {
                    loadingView.setStatus(111101);
                } else {
                    loadingView.setStatus(30300001);
                }
            } else {
                if (NetWorkUtils.hasNetWork(HomeOrderDetailActivity.this)) {
                    loadingView.setStatus(20200001);
                } else {
                    loadingView.setStatus(30300001);
                }
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Activity) ipChange.ipc$dispatch("2162bf40", new Object[] {this});
        }

        // The activity itself is the host handed to callers of this view.
        return this;
    }

}
