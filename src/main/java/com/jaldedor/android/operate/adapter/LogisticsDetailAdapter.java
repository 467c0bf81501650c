/*
 * Binds each row of a logistics trace list: the node's time, its marker on the vertical line, a
 * status title, HTML trace text, real-name pickup and finder blocks, a callback-status label, and
 * strips of photo or video thumbnails. setNodeMode, setMailNo and setPreviewListener store state
 * that is read on each later bind. nodeMode picks both the marker rules and the row body: bindView
 * takes the problem-info path for modes 0 and 1 and the detail path for any other mode.
 * displayType is fixed by the constructor and changes sign-photo and preview behaviour. Taps on
 * thumbnails, call buttons, the sign photo and video thumbnails go to the PreviewListener, and the
 * reveal button starts a network lookup whose result is written back into that row's trace text.
 * Every method first reads the static $ipChange and, when it is set, hands its arguments to
 * ipc$dispatch instead of running its own body.
 */
package com.jaldedor.android.operate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.base.util.HtmlTagHandler;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.manager.XNGlobalBizConfigManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.LogisticItemModel;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.OrderDetailLineView;
import com.jaldedor.android.router.intent.IpcVideoInfo;
import com.jaldedor.android.router.intent.LogisticsPicItem;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TagsSpanClickListener so the HtmlTagHandler built in initTagHandler can report taps
 * on tagged spans in the trace text back to onTagClick.
 */
public class LogisticsDetailAdapter extends XNBaseAdapter implements HtmlTagHandler.TagsSpanClickListener {
    private static final String TAG = "LogisticsDetailAdapter";
    /**
     * Shared dispatcher checked at the top of every method. While it is null each method runs its
     * own body. Once it holds an IpChange, each call is passed to ipc$dispatch with the receiver,
     * where there is one, followed by the arguments boxed into an Object array.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Starts at -1. bindView treats -1 like any mode other than 0 or 1, so rows get the detail
     * layout. bindNodeStyle matches -1 to none of its branches, so no marker style is applied
     * until setNodeMode is called.
     */
    private int nodeMode = -1;
    /**
     * Waybill number passed to bindProblemInfo on each bind, where the reveal button's action
     * captures it. Changing it later affects only rows bound afterwards.
     */
    private String mailNo;
    /**
     * Fixed by the constructor. The value 2 is the only one tested: in the 2300 branch of
     * bindProblemInfo and in the isTrack flag of onPicClick.
     */
    private int displayType;
    /**
     * Receives preview, call, id and video requests. onSignPhotoClick, the call-button actions and
     * onVideoClick check it for null before use.
     */
    private PreviewListener previewListener;
    /**
     * Built once per adapter in initTagHandler and reused for every row's Html.fromHtml parse.
     */
    private HtmlTagHandler htmlTagHandler;

    /**
     * Inflates R.layout.item_logistics_detail for each row. The context passed here is used only
     * to resolve the tag color; views created later use the inherited mContext.
     */
    public LogisticsDetailAdapter(Context context, int type) {
        super(R.layout.item_logistics_detail);
        displayType = type;
        initTagHandler(context);
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            bindView((XNBaseViewHolder) baseViewHolder, (LogisticItemModel) item);
        } else {
            ipChange.ipc$dispatch("dcd0e632", new Object[]{this, baseViewHolder, item});
        }
    }

    /**
     * Only stores the value. Rows already bound keep their old marker and body until they are
     * bound again.
     */
    public void setNodeMode(int nodeMode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.nodeMode = nodeMode;
        } else {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(nodeMode)});
        }
    }

    /**
     * Stored for later binds. bindView passes it on only when nodeMode is 0 or 1.
     */
    public void setMailNo(String mailNo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mailNo = mailNo;
        } else {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, mailNo});
        }
    }

    public void setPreviewListener(PreviewListener previewListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.previewListener = previewListener;
        } else {
            ipChange.ipc$dispatch("835c5f44", new Object[]{this, previewListener});
        }
    }

    /**
     * Configures the shared tag handler so tagged spans get the collection-sign title color, have
     * no underline, and route taps to onTagClick on this adapter.
     */
    private void initTagHandler(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            htmlTagHandler = new HtmlTagHandler();
            // The color is resolved from the context given to the constructor.
            htmlTagHandler.setTagColor(context.getResources().getColor(R.color.logistics_collection_sign_title_text_color));
            htmlTagHandler.setUnderline(false);
            htmlTagHandler.setTagsSpanClickListener(this);
            return;
        }
        ipChange.ipc$dispatch("9e1d6460", new Object[]{this, context});
    }

    /**
     * Binds one row in a fixed order: time, node style, then either the problem-info body or the
     * detail body, and last a deferred sync of the line height to the finished row.
     */
    public void bindView(XNBaseViewHolder baseViewHolder, LogisticItemModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
            // item, and the views and listeners built below stay with this item.
            baseViewHolder.setIsRecyclable(false);
            // Registers the roll-back label for the base adapter's child-click dispatch on every
            // row, before bindCallbackStatus decides whether that label is shown.
            baseViewHolder.addOnClickListener(R.id.tv_roll_back);
            bindTime(baseViewHolder, itemModel);
            bindNodeStyle(baseViewHolder, itemModel);
            // Modes 0 and 1 show problem info with callback status and sign photos. Every other
            // value, including the initial -1 and 2, shows the detail layout with media thumbnails
            // and device info.
            if (nodeMode == 1 || nodeMode == 0) {
                bindProblemInfo(baseViewHolder, itemModel, mailNo);
            } else {
                bindDetailLayout(baseViewHolder, itemModel);
            }
            OrderDetailLineView rlMiddleLayout = baseViewHolder.getView(R.id.rl_middle_layout);
            // Deferred with post so the height is read after this bind returns and the row has had
            // a chance to measure its new content. Reading itemView.getHeight() here could return
            // an earlier height or zero.
            baseViewHolder.itemView.post(() -> syncLineHeight(rlMiddleLayout, baseViewHolder));
            return;
        }
        ipChange.ipc$dispatch("9ab488aa", new Object[]{this, baseViewHolder, itemModel});
    }

    /**
     * Sets the line view's height to the whole row's height so the line segments of consecutive
     * rows meet. The method is static, so it reaches the row only through the holder passed in.
     */
    private static void syncLineHeight(OrderDetailLineView line, XNBaseViewHolder baseViewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ViewGroup.LayoutParams params = line.getLayoutParams();
            params.height = baseViewHolder.itemView.getHeight();
            line.setLayoutParams(params);
            return;
        }
        ipChange.ipc$dispatch("dbb294b", new Object[]{line, baseViewHolder});
    }

    private void bindTime(XNBaseViewHolder baseViewHolder, LogisticItemModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TextView tvTime = baseViewHolder.getView(R.id.tv_time);
            TextView tvTimeDate = baseViewHolder.getView(R.id.tv_time_date);
            String date = itemModel.optTime;
            // An empty or null optTime hides both the time and date views and sets no text.
            if (TextUtils.isEmpty(date)) {
                ViewUtils.showHideView(tvTime, false);
                ViewUtils.showHideView(tvTimeDate, false);
                return;
            }
            // The date uses the yyyy-MM-dd pattern, while the time uses whatever format
            // formatStringToTime produces.
            String formatDate = DateTransformUtil.formatStringToDate(date, "yyyy-MM-dd");
            tvTime.setText(DateTransformUtil.formatStringToTime(date));
            tvTimeDate.setText(formatDate);
            return;
        }
        ipChange.ipc$dispatch("699c26eb", new Object[]{this, baseViewHolder, itemModel});
    }

    /**
     * Detail-mode body: trace info, the reveal button, a 75 dp strip of photo and video
     * thumbnails, and a device model line for device-sign nodes.
     */
    private void bindDetailLayout(final BaseViewHolder baseViewHolder, final LogisticItemModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            bindTraceInfo(baseViewHolder, itemModel);
            TextView mCheckDetailView = baseViewHolder.getView(R.id.tv_check_detail);
            // The click action captures this row's holder, item and button, so a later lookup
            // result is written into this row. It passes a null waybill number.
            RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
                // Each anonymous action carries its own $ipChange, checked the same way as the
                // adapter's field.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(Object value) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        handleClick((View) value);
                    } else {
                        ipChange.ipc$dispatch("63da96cc", new Object[]{this, value});
                    }
                }

                public void handleClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        LogisticsDetailAdapter.queryPickUpMobileFor(LogisticsDetailAdapter.this, baseViewHolder, itemModel, null, mCheckDetailView);
                    } else {
                        ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                    }
                }
            }, mCheckDetailView);
            // Shown only when isPickUpPlainMobile() is true. Otherwise its visibility is left as
            // the layout or an earlier bind set it.
            if (itemModel.isPickUpPlainMobile()) {
                mCheckDetailView.setVisibility(View.VISIBLE);
            }
            HorizontalScrollView problemPicContainer = baseViewHolder.getView(R.id.problem_pic_container);
            // HorizontalScrollView accepts only one direct child, so the previous media row is
            // removed before addMediaViews adds a new LinearLayout.
            problemPicContainer.removeAllViews();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) problemPicContainer.getLayoutParams();
            // Detail mode uses a 75 dp strip to fit the 75 dp video thumbnails; bindProblemInfo
            // sets 40 dp for its photo-only strip.
            layoutParams.height = Utils.dp2px(mContext, 75.0f);
            problemPicContainer.setLayoutParams(layoutParams);
            List<LogisticItemModel.DotLogListDTO> videoImgsList = itemModel.getDotLogList();
            // The strip shows when there is a photo URL or at least one dot-log entry. For
            // example, no URL and a list of two entries gives VISIBLE with two video thumbnails.
            boolean ipcVisible = !TextUtils.isEmpty(itemModel.getUrl()) || !(videoImgsList == null || videoImgsList.size() == 0);
            problemPicContainer.setVisibility(ipcVisible ? View.VISIBLE : View.GONE);
            if (!(videoImgsList == null || videoImgsList.size() == 0)) {
                // Copies the row's device name, cell code and practice type into each dot-log
                // entry, so onVideoClick can build a complete IpcVideoInfo from the entry alone.
                for (LogisticItemModel.DotLogListDTO dotLog : videoImgsList) {
                    dotLog.setDeviceName(itemModel.deviceName);
                    dotLog.setActualCellCode(itemModel.actualCellCode);
                    dotLog.setPracticeTypeName(itemModel.getPracticeTypeName());
                }
            }
            if (ipcVisible) {
                addMediaViews(problemPicContainer, itemModel);
            }
            TextView mDevicesInfoTextView = baseViewHolder.getView(R.id.tv_devices_info);
            // The device line is shown only when isGpyDeviceSignNode() is true. The version is
            // appended after a space only when the item has one.
            if (itemModel.isGpyDeviceSignNode()) {
                mDevicesInfoTextView.setVisibility(View.VISIBLE);
                // With no model name, the text view is shown but keeps whatever text it already
                // had.
                if (!TextUtils.isEmpty(itemModel.getModelCodeName())) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("设备型号：");
                    sb.append(itemModel.getModelCodeName());
                    if (!TextUtils.isEmpty(itemModel.getVersion())) {
                        sb.append(" ");
                        sb.append("版本：");
                        sb.append(itemModel.getVersion());
                    }
                    mDevicesInfoTextView.setText(sb.toString());
                }
            } else {
                mDevicesInfoTextView.setVisibility(View.GONE);
            }
        } else {
            ipChange.ipc$dispatch("96bf15f5", new Object[]{this, baseViewHolder, itemModel});
        }
    }

    /**
     * Builds one horizontal row of thumbnails: an optional 100x40 dp photo placeholder first, then
     * one 100x75 dp video thumbnail per dot-log entry, all wrapped in a new LinearLayout.
     */
    private void addMediaViews(HorizontalScrollView problemPicContainer, LogisticItemModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LinearLayout mediaContainer = new LinearLayout(mContext);
            // -1 is MATCH_PARENT for both width and height, so the row fills the scroll container.
            mediaContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            String picUrl = itemModel.getUrl();
            List<LogisticItemModel.DotLogListDTO> videoImgsList = itemModel.getDotLogList();
            boolean hasPhoto = !TextUtils.isEmpty(picUrl);
            if (hasPhoto) {
                // The photo takes index 0, so it gets no left margin.
                ImageView photoView = createPlaceholderImage(0);
                photoView.setOnClickListener(v -> {
                    openPicPreview(picUrl, itemModel, v);
                });
                mediaContainer.addView(photoView);
            }
            if (videoImgsList != null) {
                for (int i = 0; i < videoImgsList.size(); i++) {
                    // hasPhoto gives the first video a left margin when a photo precedes it. With
                    // a photo and two videos the margins are 0, 10 and 10 dp; without a photo they
                    // are 0 and 10 dp.
                    mediaContainer.addView(createVideoThumb(videoImgsList.get(i), i, hasPhoto));
                }
            }
            problemPicContainer.addView(mediaContainer);
            return;
        }
        ipChange.ipc$dispatch("d8f37769", new Object[]{this, problemPicContainer, itemModel});
    }

    /**
     * Opens the single photo in the preview. The URL becomes a one-element LogisticsPicItem list,
     * shown from position 0 with isTrack false.
     */
    private void openPicPreview(String picUrl, LogisticItemModel itemModel, View v) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<String> picUrlList = new ArrayList<>();
            picUrlList.add(picUrl);
            List<LogisticsPicItem> picItemList = new ArrayList<>();
            // Both branches build the same list. They differ only in the last argument: the item's
            // processId when picUploadable is set, and an empty string otherwise.
            if (itemModel.picUploadable) {
                for (int i = 0; i < picUrlList.size(); i++) {
                    LogisticsPicItem picItem = new LogisticsPicItem();
                    picItem.setUrl(picUrlList.get(i));
                    picItemList.add(picItem);
                }
                previewListener.onPicPreview(picItemList, itemModel.optActionCode, DateTransformUtil.formatStringToDate(itemModel.optTime, "yyyy-MM-dd"), false, 0, itemModel.processId);
                return;
            }
            for (int i = 0; i < picUrlList.size(); i++) {
                LogisticsPicItem picItem = new LogisticsPicItem();
                picItem.setUrl(picUrlList.get(i));
                picItemList.add(picItem);
            }
            previewListener.onPicPreview(picItemList, itemModel.optActionCode, DateTransformUtil.formatStringToDate(itemModel.optTime, "yyyy-MM-dd"), false, 0, "");
            return;
        }
        ipChange.ipc$dispatch("5fa75bcf", new Object[]{this, picUrl, itemModel, v});
    }

    /**
     * waybillNo is the waybill number used by the mode-0 mobile lookup.
     */
    private void bindProblemInfo(final BaseViewHolder baseViewHolder, final LogisticItemModel itemModel, String waybillNo) {
        // Problem-info body used by modes 0 and 1. After the reveal button, trace info and
        // callback status are bound, the photo area is chosen first by whether picList or
        // signImgUrl exist and then by optActionCode.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TextView mTvRollBack = baseViewHolder.getView(R.id.tv_roll_back);
            ImageView mIvQuestion = baseViewHolder.getView(R.id.iv_question);
            TextView mProblemDetailView = baseViewHolder.getView(R.id.tv_problem_detail);
            TextView mCheckDetailView = baseViewHolder.getView(R.id.tv_check_detail);
            // Unlike the detail path, this click passes the waybill number given at bind time,
            // which the mode-0 lookup sends with its request.
            RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(Object value) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        handleClick((View) value);
                    } else {
                        ipChange.ipc$dispatch("63da96cc", new Object[]{this, value});
                    }
                }

                public void handleClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        LogisticsDetailAdapter.queryPickUpMobileFor(LogisticsDetailAdapter.this, baseViewHolder, itemModel, waybillNo, mCheckDetailView);
                    } else {
                        ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                    }
                }
            }, mCheckDetailView);
            if (itemModel.isPickUpPlainMobile()) {
                mCheckDetailView.setVisibility(View.VISIBLE);
            }
            bindTraceInfo(baseViewHolder, itemModel);
            bindCallbackStatus(baseViewHolder, mTvRollBack, mIvQuestion, itemModel);
            ImageView ivSignPhoto = baseViewHolder.getView(R.id.iv_sign_photo);
            String signImgUrl = itemModel.signImgUrl;
            List<LogisticItemModel.PicList> picList = itemModel.picList;
            HorizontalScrollView problemPicContainer = baseViewHolder.getView(R.id.problem_pic_container);
            // Cleared first because bindPicList adds a new child, and HorizontalScrollView accepts
            // only one.
            problemPicContainer.removeAllViews();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) problemPicContainer.getLayoutParams();
            // Problem mode uses a 40 dp strip, matching the 40 dp height of the photo
            // placeholders.
            layoutParams.height = Utils.dp2px(mContext, 40.0f);
            problemPicContainer.setLayoutParams(layoutParams);
            // With neither picList nor signImgUrl, the action code decides the photo area: 2300
            // may show an upload icon, 2400 shows issue waybill photos, and any other code hides
            // the strip, the detail text and the sign photo.
            if (picList == null && TextUtils.isEmpty(signImgUrl)) {
                if ("2300".equals(itemModel.optActionCode)) {
                    problemPicContainer.setVisibility(View.GONE);
                    mProblemDetailView.setVisibility(View.GONE);
                    // The upload icon appears only when displayType is 2 and the feature has an
                    // outbound status other than 2. A null feature or null status leaves the sign
                    // photo's visibility unchanged here.
                    if (displayType == 2) {
                        if (itemModel.feature != null && itemModel.feature.getOUT_BOUND_STATUS() != null) {
                            if ("2".equals(itemModel.feature.getOUT_BOUND_STATUS())) {
                                ivSignPhoto.setVisibility(View.GONE);
                            } else {
                                // isLookTrack true makes the icon 75 dp tall instead of 40 dp.
                                setImageSize(ivSignPhoto, true);
                                ivSignPhoto.setVisibility(View.VISIBLE);
                                ivSignPhoto.setBackgroundResource(R.drawable.icon_upload_image);
                            }
                        }
                    } else {
                        ivSignPhoto.setVisibility(View.GONE);
                    }
                } else if ("2400".equals(itemModel.optActionCode)) {
                    mProblemDetailView.setVisibility(View.VISIBLE);
                    ivSignPhoto.setVisibility(View.GONE);
                    // Issue waybill URLs are wrapped as PicList entries without picIds. A null or
                    // empty URL list leaves issuePicList empty, and bindPicList then hides the
                    // strip.
                    List<LogisticItemModel.PicList> issuePicList = new ArrayList<>();
                    if (itemModel.getIssueWaybillUrls() != null) {
                        for (int i = 0; i < itemModel.getIssueWaybillUrls().size(); i++) {
                            LogisticItemModel.PicList pic = new LogisticItemModel.PicList();
                            pic.setUrl(itemModel.getIssueWaybillUrls().get(i));
                            issuePicList.add(pic);
                        }
                    }
                    bindPicList(problemPicContainer, issuePicList, itemModel);
                    // Registers the problem-detail text for child clicks only on 2400 rows, where
                    // it is made visible.
                    baseViewHolder.addOnClickListener(R.id.tv_problem_detail);
                } else {
                    mProblemDetailView.setVisibility(View.GONE);
                    problemPicContainer.setVisibility(View.GONE);
                    ivSignPhoto.setVisibility(View.GONE);
                }
            } else {
                // A non-null picList wins even if signImgUrl is also set. An empty non-null
                // picList makes bindPicList hide the strip again, so the sign URL is not shown in
                // that case.
                mProblemDetailView.setVisibility(View.GONE);
                problemPicContainer.setVisibility(View.VISIBLE);
                ivSignPhoto.setVisibility(View.GONE);
                if (picList != null) {
                    bindPicList(problemPicContainer, picList, itemModel);
                } else {
                    // Only signImgUrl is present, so it becomes a one-element list and goes
                    // through the same thumbnail path.
                    List<LogisticItemModel.PicList> signPicList = new ArrayList<>();
                    LogisticItemModel.PicList signPic = new LogisticItemModel.PicList();
                    signPic.setUrl(signImgUrl);
                    signPicList.add(signPic);
                    bindPicList(problemPicContainer, signPicList, itemModel);
                }
            }
            // The tap is set on every bind whatever the sign photo's visibility, and it reports
            // only the item id.
            ivSignPhoto.setOnClickListener(v -> {
                onSignPhotoClick(itemModel, v);
            });
            return;
        }
        ipChange.ipc$dispatch("55d88c7f", new Object[]{this, baseViewHolder, itemModel, waybillNo});
    }

    /**
     * Reports the tapped item's id, and does nothing when no listener is set.
     */
    private void onSignPhotoClick(LogisticItemModel itemModel, View v) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (previewListener != null) {
                previewListener.onIdSelected(itemModel.getId());
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("e57f62d9", new Object[]{this, itemModel, v});
    }

    /**
     * Sets only the height, 75 dp when isLookTrack is true and 40 dp otherwise. The width stays as
     * the layout defines it.
     */
    private void setImageSize(ImageView ivSignPhoto, boolean isLookTrack) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivSignPhoto.getLayoutParams();
            layoutParams.height = isLookTrack ? Utils.dp2px(mContext, 75.0f) : Utils.dp2px(mContext, 40.0f);
            ivSignPhoto.setLayoutParams(layoutParams);
            return;
        }
        ipChange.ipc$dispatch("fb01b0f2", new Object[]{this, ivSignPhoto, new Boolean(isLookTrack)});
    }

    /**
     * Fetches the full pickup mobile for one row, writes part of it into that row's trace text,
     * and hides the reveal button on success.
     */
    private void queryPickUpMobile(final BaseViewHolder baseViewHolder, final LogisticItemModel itemModel, String waybillNo, final TextView mCheckDetailView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Every request carries the signed-in user's union code; the mode-specific keys are
            // added below.
            Map<String, Object> map = new HashMap<>();
            map.put("unionCode", XNUser.getInstance().getUnionCode());
            JSONObject params = new JSONObject();
            try {
                params.put("mailNo", waybillNo);
                // Logs the reveal action with the waybill number under the CheckNum key before the
                // request is sent. A JSONException skips only the log.
                XNLog.sls("CheckNum", itemModel.optReason, params);
            } catch (JSONException e) {
            }
            // Mode 0 looks the number up by waybill and trace id. Every other mode looks it up by
            // the node id alone. In that case waybillNo is unused and may be null, which it is when
            // called from bindDetailLayout.
            if (nodeMode == 0) {
                map.put("waybillNo", waybillNo);
                map.put("traceId", itemModel.getId());
                // The observer captures the row's holder, item and button, so the result is
                // written into the row whose button was tapped.
                OperateData.queryPickUpMobile(map).subscribe(new NetworkObserver<BaseResponse<String>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<String> baseResponse) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (baseResponse.isSuccess() && !TextUtils.isEmpty(baseResponse.getData())) {
                                TextView tvContent = baseViewHolder.getView(R.id.tv_right_trace_content);
                                // Replaces the **** mask in traceContent with characters 3 to 6 of
                                // the returned string. For data 0123456789 the mask becomes 3456.
                                tvContent.setText(itemModel.traceContent.replace("****", baseResponse.getData().substring(3, 7)));
                                mCheckDetailView.setVisibility(View.GONE);
                            } else if (!baseResponse.isSuccess() && !TextUtils.isEmpty(baseResponse.getErrorMsg())) {
                                Toast.makeText(LogisticsDetailAdapter.getAdapterContext(LogisticsDetailAdapter.this), baseResponse.getErrorMsg(), 0).show();
                            }
                        } else {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                        }
                    }
                });
            } else {
                // Other modes identify the node by its id alone and use the device lookup
                // endpoint.
                map.put("id", itemModel.getId());
                OperateData.queryDevicePickUpMobile(map).subscribe(new NetworkObserver<BaseResponse<String>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<String> baseResponse) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Same masking rule as mode 0, but a failed response shows no toast.
                            if (baseResponse.isSuccess() && !TextUtils.isEmpty(baseResponse.getData())) {
                                TextView tvContent = baseViewHolder.getView(R.id.tv_right_trace_content);
                                tvContent.setText(itemModel.traceContent.replace("****", baseResponse.getData().substring(3, 7)));
                                mCheckDetailView.setVisibility(View.GONE);
                                return;
                            }
                            return;
                        }
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                        }
                    }
                });
            }
        } else {
            ipChange.ipc$dispatch("bf2b96a5", new Object[]{this, baseViewHolder, itemModel, waybillNo, mCheckDetailView});
        }
    }

    /**
     * Shared by both bodies. Binds the status title and the HTML trace text, then the real-name
     * pickup and finder blocks.
     */
    private void bindTraceInfo(BaseViewHolder baseViewHolder, LogisticItemModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            RelativeLayout llTopContent = baseViewHolder.getView(R.id.ll_top_content);
            TextView tvRightBillStatus = baseViewHolder.getView(R.id.tv_right_bill_status);
            String optAction = itemModel.optAction;
            // For LIGHT devices, in any letter case, the title shows the device type name instead
            // of the action.
            if ("LIGHT".equalsIgnoreCase(itemModel.deviceTypeCode)) {
                optAction = itemModel.deviceTypeName;
            }
            if (!StringUtils.isNull(optAction)) {
                llTopContent.setVisibility(View.VISIBLE);
                // A title containing ( gets the two-part status style. A title without it is made
                // bold over its full length.
                if (buildStatusSpan(optAction) == null) {
                    tvRightBillStatus.setText(buildTitleSpan(optAction, 0, optAction.length(), R.style.text_style_bold));
                } else {
                    tvRightBillStatus.setText(buildStatusSpan(optAction));
                }
            } else {
                llTopContent.setVisibility(View.GONE);
            }
            String traceContent = itemModel.traceContent;
            TextView mTvTraceContent = baseViewHolder.getView(R.id.tv_right_trace_content);
            if (TextUtils.isEmpty(traceContent)) {
                ViewUtils.showHideView(mTvTraceContent, false);
            } else {
                ViewUtils.showHideView(mTvTraceContent, true);
                try {
                    // Parsed as HTML through the shared tag handler, and LinkMovementMethod makes
                    // the resulting clickable spans respond to taps. A parse failure is logged and
                    // leaves the view shown with its previous text.
                    mTvTraceContent.setText(Html.fromHtml(traceContent, null, htmlTagHandler));
                    mTvTraceContent.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception e) {
                    LogUtils.d(TAG, e);
                }
            }
            bindRealNamePickup(baseViewHolder, itemModel);
            bindFinderInfo(baseViewHolder, itemModel);
            return;
        }
        ipChange.ipc$dispatch("da258536", new Object[]{this, baseViewHolder, itemModel});
    }

    /**
     * Shows the real-name finder block only when the feature has a finder mobile. Its time and
     * date go into a separate left column, formatted the same way as bindTime.
     */
    private void bindFinderInfo(BaseViewHolder baseViewHolder, final LogisticItemModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            View clFinderInfo = baseViewHolder.getView(R.id.logistic_finder_finder_name_layout);
            TextView mFinderTitle = baseViewHolder.getView(R.id.logistic_sign_finder_name_title);
            TextView mFinderContent = baseViewHolder.getView(R.id.logistic_sign_finder_name_content);
            View mIvFinderCall = baseViewHolder.getView(R.id.logistic_finder_real_name_call);
            View llLeftTime = baseViewHolder.getView(R.id.ll_left_finder_time_layout);
            TextView tvLeftTime = baseViewHolder.getView(R.id.tv_finder_time);
            TextView tvLeftDate = baseViewHolder.getView(R.id.tv_time_finder_date);
            // With no feature or no finder mobile, both the block and its left time column are
            // hidden and nothing else is bound.
            if (itemModel.feature == null || TextUtils.isEmpty(itemModel.feature.getRealNameFinderMobile())) {
                clFinderInfo.setVisibility(View.GONE);
                llLeftTime.setVisibility(View.GONE);
                return;
            }
            String finderMobile = itemModel.feature.getRealNameFinderMobile();
            String finderTime = itemModel.feature.getRealNameFinderTime();
            // An empty finder time hides only the time and date text; the column itself is still
            // shown below.
            if (TextUtils.isEmpty(finderTime)) {
                ViewUtils.showHideView(tvLeftTime, false);
                ViewUtils.showHideView(tvLeftDate, false);
            } else {
                String date = DateTransformUtil.formatStringToDate(finderTime, "yyyy-MM-dd");
                tvLeftTime.setText(DateTransformUtil.formatStringToTime(finderTime));
                tvLeftDate.setText(date);
            }
            clFinderInfo.setVisibility(View.VISIBLE);
            llLeftTime.setVisibility(View.VISIBLE);
            // The title is a fixed prefix, then the finder title or an empty string, then a
            // closing bracket, all set in bold.
            StringBuilder sb = new StringBuilder();
            sb.append("实名取件（");
            sb.append(TextUtils.isEmpty(itemModel.feature.getRealNameFinderTitle()) ? "" : itemModel.feature.getRealNameFinderTitle());
            sb.append("）");
            String finderTitle = sb.toString();
            mFinderTitle.setText(buildTitleSpan(finderTitle, 0, finderTitle.length(), R.style.text_style_bold));
            if (TextUtils.isEmpty(itemModel.feature.getRealNameFinderDetail())) {
                mFinderContent.setVisibility(View.GONE);
            } else {
                mFinderContent.setVisibility(View.VISIBLE);
                mFinderContent.setText(itemModel.feature.getRealNameFinderDetail());
            }
            // The call button is hidden when the feature's rnf is 3 or when the current user's
            // union code differs from the item's actualStationCode, so it shows only when they
            // match.
            if (TextUtils.isEmpty(finderMobile) || "3".equals(itemModel.feature.getRnf()) || !XNUser.getInstance().getUnionCode().equals(itemModel.actualStationCode)) {
                mIvFinderCall.setVisibility(View.GONE);
            } else {
                mIvFinderCall.setVisibility(View.VISIBLE);
                RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(Object value) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            handleClick((View) value);
                        } else {
                            ipChange.ipc$dispatch("63da96cc", new Object[]{this, value});
                        }
                    }

                    public void handleClick(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Requests a call to the finder mobile, with isFinder true, and
                            // records the call with both the pickup and the finder mobile.
                            if (LogisticsDetailAdapter.getPreviewListener(LogisticsDetailAdapter.this) != null) {
                                LogisticsDetailAdapter.getPreviewListener(LogisticsDetailAdapter.this).onCallRequested(itemModel.feature.getRealNameFinderMobile(), true);
                                OperateSlsUtils.uploadRealNameCallOrFinderCall("运单轨迹", itemModel.feature.getRealNamePickupMobile(), itemModel.feature.getRealNameFinderMobile());
                            }
                        } else {
                            ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                        }
                    }
                }, mIvFinderCall);
            }
            return;
        }
        ipChange.ipc$dispatch("1d8bf477", new Object[]{this, baseViewHolder, itemModel});
    }

    /**
     * Shows the real-name pickup block when the feature has an rnp that is non-empty and not 0.
     * The block has a bold title, optional detail text and an optional call button.
     */
    private void bindRealNamePickup(BaseViewHolder baseViewHolder, final LogisticItemModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            View clRealNameInfo = baseViewHolder.getView(R.id.logistic_sign_real_name_layout);
            TextView mSignRealNameTitle = baseViewHolder.getView(R.id.logistic_sign_real_name_title);
            TextView mSignRealNameContent = baseViewHolder.getView(R.id.logistic_sign_real_name_content);
            View mIvSignRealNameCall = baseViewHolder.getView(R.id.logistic_sign_real_name_call);
            boolean rnpIsShow = true;
            // rnpIsShow is false when the feature is null, which short-circuits the next test, so
            // getRnp() is never called on a null feature.
            if (itemModel.feature == null || TextUtils.isEmpty(itemModel.feature.getRnp())) {
                rnpIsShow = false;
            }
            if (!rnpIsShow || itemModel.feature.getRnp().equals("0")) {
                clRealNameInfo.setVisibility(View.GONE);
                return;
            }
            clRealNameInfo.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("实名取件（");
            sb.append(TextUtils.isEmpty(itemModel.feature.getRealNamePickupTitle()) ? "" : itemModel.feature.getRealNamePickupTitle());
            sb.append("）");
            String pickupTitle = sb.toString();
            mSignRealNameTitle.setText(buildTitleSpan(pickupTitle, 0, pickupTitle.length(), R.style.text_style_bold));
            // Visibility follows getRealNamePickupDetail(), while the text shown comes from
            // getRealNamePickUpContent().
            if (TextUtils.isEmpty(itemModel.feature.getRealNamePickupDetail())) {
                mSignRealNameContent.setVisibility(View.GONE);
            } else {
                mSignRealNameContent.setVisibility(View.VISIBLE);
                mSignRealNameContent.setText(itemModel.feature.getRealNamePickUpContent());
            }
            // The call button needs both a pickup mobile and XNGlobalBizConfigManager reporting
            // available.
            if (TextUtils.isEmpty(itemModel.feature.getRealNamePickupMobile()) || !XNGlobalBizConfigManager.getInstance().isAvailable()) {
                mIvSignRealNameCall.setVisibility(View.GONE);
            } else {
                mIvSignRealNameCall.setVisibility(View.VISIBLE);
                RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(Object value) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            handleClick((View) value);
                        } else {
                            ipChange.ipc$dispatch("63da96cc", new Object[]{this, value});
                        }
                    }

                    public void handleClick(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // isFinder false marks the call as going to the pickup mobile. The log
                            // call is the same one the finder button uses and records both
                            // numbers.
                            if (LogisticsDetailAdapter.getPreviewListener(LogisticsDetailAdapter.this) != null) {
                                LogisticsDetailAdapter.getPreviewListener(LogisticsDetailAdapter.this).onCallRequested(itemModel.feature.getRealNamePickupMobile(), false);
                                OperateSlsUtils.uploadRealNameCallOrFinderCall("运单轨迹", itemModel.feature.getRealNamePickupMobile(), itemModel.feature.getRealNameFinderMobile());
                            }
                        } else {
                            ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                        }
                    }
                }, mIvSignRealNameCall);
            }
            return;
        }
        ipChange.ipc$dispatch("60f263b8", new Object[]{this, baseViewHolder, itemModel});
    }

    /**
     * Applies one TextAppearanceSpan over [start, end). Flag 33 is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not take the style.
     * Every caller here spans the whole string.
     */
    private SpannableStringBuilder buildTitleSpan(String title, int start, int end, int style) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
            spannableString.setSpan(new TextAppearanceSpan(mContext, style), start, end, 33);
            return spannableString;
        }
        return (SpannableStringBuilder) ipChange.ipc$dispatch("b82c52d4", new Object[]{this, title, new Integer(start), new Integer(end), new Integer(style)});
    }

    /**
     * Splits a status at its first (. For Signed(self), the style covers indices 0 to 6 (Signed)
     * and the fixed color covers 6 to the end, (self). Returns null for empty text or text without
     * (, which is how bindTraceInfo falls back to a bold title.
     */
    private SpannableStringBuilder buildStatusSpan(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(title) || !title.contains("(")) {
                return null;
            }
            SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#001300"));
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.logistics_status_text_style), 0, title.indexOf("("), 33);
            spannableString.setSpan(colorSpan, title.indexOf("("), title.length(), 33);
            return spannableString;
        }
        return (SpannableStringBuilder) ipChange.ipc$dispatch("9cc1b216", new Object[]{this, title});
    }

    /**
     * Chooses how the roll-back label and question icon look: hidden with no action code, set by
     * action code when callbackFlag is -1, and set by flag value otherwise. A null label view or a
     * null item leaves both views untouched.
     */
    private void bindCallbackStatus(BaseViewHolder baseViewHolder, TextView tvRollBack, ImageView ivQuestion, LogisticItemModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (tvRollBack != null && itemModel != null) {
                String optActionCode = itemModel.optActionCode;
                if (TextUtils.isEmpty(optActionCode)) {
                    tvRollBack.setVisibility(View.GONE);
                    ivQuestion.setVisibility(View.GONE);
                } else if (itemModel.getCallbackFlag() == -1) {
                    bindCallbackByCode(baseViewHolder, tvRollBack, ivQuestion, itemModel, optActionCode);
                } else {
                    bindCallbackFlag(baseViewHolder, tvRollBack, ivQuestion, itemModel);
                }
            }
        } else {
            ipChange.ipc$dispatch("73051f6b", new Object[]{this, baseViewHolder, tvRollBack, ivQuestion, itemModel});
        }
    }

    /**
     * Maps flags 1 to 7 to a fixed label, text color and icon. Flags 1, 5 and 7 share one color
     * and icon, as do 2 and 6. Any other flag, 0 included, hides both views.
     */
    private void bindCallbackFlag(BaseViewHolder baseViewHolder, TextView tvRollBack, ImageView ivQuestion, LogisticItemModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            switch (itemModel.getCallbackFlag()) {
                case 1:
                    setCallbackStatus(baseViewHolder, tvRollBack, "不回传", Color.parseColor("#9C9EB9"), ivQuestion, R.drawable.icon_logistics_not_callback, true, itemModel);
                    return;
                case 2:
                    setCallbackStatus(baseViewHolder, tvRollBack, "排队中", Color.parseColor("#FF9100"), ivQuestion, R.drawable.icon_logistics_callback_ing, true, itemModel);
                    return;
                case 3:
                    setCallbackStatus(baseViewHolder, tvRollBack, "回传成功", Color.parseColor("#00CC44"), ivQuestion, R.drawable.icon_logistics_callback_success, true, itemModel);
                    return;
                case 4:
                    setCallbackStatus(baseViewHolder, tvRollBack, "回传失败", Color.parseColor("#FF4D4D"), ivQuestion, R.drawable.icon_logistics_callback_fail, true, itemModel);
                    return;
                case 5:
                    setCallbackStatus(baseViewHolder, tvRollBack, "回传失败(跳过)", Color.parseColor("#9C9EB9"), ivQuestion, R.drawable.icon_logistics_not_callback, true, itemModel);
                    return;
                case 6:
                    setCallbackStatus(baseViewHolder, tvRollBack, "待上传", Color.parseColor("#FF9100"), ivQuestion, R.drawable.icon_logistics_callback_ing, true, itemModel);
                    return;
                case 7:
                    setCallbackStatus(baseViewHolder, tvRollBack, "驿站掌柜同步", Color.parseColor("#9C9EB9"), ivQuestion, R.drawable.icon_logistics_not_callback, true, itemModel);
                    return;
                default:
                    tvRollBack.setVisibility(View.GONE);
                    ivQuestion.setVisibility(View.GONE);
                    return;
            }
        } else {
            ipChange.ipc$dispatch("60cd828a", new Object[]{this, baseViewHolder, tvRollBack, ivQuestion, itemModel});
        }
    }

    /**
     * Shows the label with the given text and color. When questionVisible is true, it also sets
     * the icon, tags both views with the item so a child-click handler can read it back, and
     * registers both views for child clicks. Every call in this class passes true.
     */
    public void setCallbackStatus(BaseViewHolder baseViewHolder, TextView tvRollBack, String text, int color, ImageView ivQuestion, int questionResId, boolean questionVisible, LogisticItemModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (tvRollBack.getVisibility() == View.GONE) {
                tvRollBack.setVisibility(View.VISIBLE);
            }
            tvRollBack.setText(text);
            tvRollBack.setTextColor(color);
            if (questionVisible) {
                ivQuestion.setImageResource(questionResId);
                ivQuestion.setTag(itemModel);
                tvRollBack.setTag(itemModel);
                if (ivQuestion.getVisibility() == View.GONE) {
                    ivQuestion.setVisibility(View.VISIBLE);
                }
                baseViewHolder.addOnClickListener(R.id.iv_question);
                baseViewHolder.addOnClickListener(R.id.tv_roll_back);
                return;
            }
            ivQuestion.setVisibility(View.GONE);
            return;
        }
        ipChange.ipc$dispatch("ed7ca395", new Object[]{this, baseViewHolder, tvRollBack, text, new Integer(color), ivQuestion, new Integer(questionResId), new Boolean(questionVisible), itemModel});
    }

    /**
     * Used when no callback flag is set. isCpSendNew 1 hides both views. 2 sets the no-transit
     * text and shows the question icon only when collectionSwitch is non-null. 0 changes the views
     * only for codes 2100, 1300 and 2200. Other values leave the views as they are.
     */
    private void bindCallbackByCode(BaseViewHolder baseViewHolder, TextView tvRollBack, ImageView ivQuestion, LogisticItemModel itemModel, String optActionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            switch (itemModel.isCpSendNew) {
                case 0:
                    if ("2100".equalsIgnoreCase(optActionCode) || "1300".equalsIgnoreCase(optActionCode) || "2200".equalsIgnoreCase(optActionCode)) {
                        // For those codes, the not-transit text replaces the label unless both
                        // isCpSend and isDel are 1. In that case the label's click listener is
                        // also cleared and the icon hidden. The label's visibility is not changed
                        // here.
                        if (itemModel.isCpSend != 1 || itemModel.isDel != 1) {
                            tvRollBack.setText(mContext.getResources().getString(R.string.text_not_transite_back));
                            tvRollBack.setOnClickListener(null);
                            ivQuestion.setVisibility(View.GONE);
                        }
                        return;
                    }
                    return;
                case 1:
                    tvRollBack.setVisibility(View.GONE);
                    ivQuestion.setVisibility(View.GONE);
                    return;
                case 2:
                    tvRollBack.setText(mContext.getResources().getString(R.string.text_no_transit_back));
                    if (itemModel.collectionSwitch != null) {
                        ivQuestion.setVisibility(View.VISIBLE);
                        ivQuestion.setBackgroundResource(R.drawable.icon_logistics_question_mark);
                        baseViewHolder.addOnClickListener(R.id.iv_question);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else {
            ipChange.ipc$dispatch("b6976475", new Object[]{this, baseViewHolder, tvRollBack, ivQuestion, itemModel, optActionCode});
        }
    }

    /**
     * Sets the node marker on the line view according to nodeMode, then trims the line ends
     * according to the row position.
     */
    private void bindNodeStyle(BaseViewHolder baseViewHolder, LogisticItemModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            OrderDetailLineView middleLayout = baseViewHolder.getView(R.id.rl_middle_layout);
            String optActionCode = itemModel.optActionCode;
            int i = nodeMode;
            if (i == 1) {
                // Mode 1 follows the server's nodeType. An empty type gives gray, while a
                // non-empty type other than word, normal, warning or sign leaves the marker
                // unchanged.
                if (!TextUtils.isEmpty(itemModel.nodeType)) {
                    if ("word".equals(itemModel.nodeType)) {
                        middleLayout.setNodeStyleWithText(itemModel.nodeLogoText);
                    } else if ("normal".equals(itemModel.nodeType)) {
                        middleLayout.setNodeStyleGray();
                    } else if ("warning".equals(itemModel.nodeType)) {
                        middleLayout.setNodeStyleWarning();
                    } else if ("sign".equals(itemModel.nodeType)) {
                        middleLayout.setNodeStyleSuccess();
                    }
                } else {
                    middleLayout.setNodeStyleGray();
                }
            } else if (i == 0) {
                // Mode 0 maps action codes: 2300, 2500 and 2350 get the success marker. The groups
                // 2100/1300 and 3000 to 3300, and the codes 2400, 2200 and 2290, each get their
                // own one-character text marker. Unlisted codes get gray.
                if ("2300".equalsIgnoreCase(optActionCode) || "2500".equalsIgnoreCase(optActionCode) || "2350".equalsIgnoreCase(optActionCode)) {
                    middleLayout.setNodeStyleSuccess();
                } else if ("2100".equalsIgnoreCase(optActionCode) || "1300".equalsIgnoreCase(optActionCode)) {
                    middleLayout.setNodeStyleWithText("派");
                } else if ("3000".equalsIgnoreCase(optActionCode) || "3100".equalsIgnoreCase(optActionCode) || "3200".equalsIgnoreCase(optActionCode) || "3300".equalsIgnoreCase(optActionCode)) {
                    middleLayout.setNodeStyleWithText("拦");
                } else if ("2400".equalsIgnoreCase(optActionCode)) {
                    middleLayout.setNodeStyleWithText("问");
                } else if ("2200".equalsIgnoreCase(optActionCode)) {
                    middleLayout.setNodeStyleWithText("代");
                } else if ("2290".equalsIgnoreCase(optActionCode)) {
                    middleLayout.setNodeStyleWithText("取");
                } else {
                    middleLayout.setNodeStyleGray();
                }
            } else if (i == 2) {
                // Mode 2 marks nodes that have trace content as success and the rest gray. Any
                // other mode sets no marker.
                if (TextUtils.isEmpty(itemModel.traceContent)) {
                    middleLayout.setNodeStyleGray();
                } else {
                    middleLayout.setNodeStyleSuccess();
                }
            }
            // The first row passes 1 to hideLine, the last row 2, and every other row 4. In a
            // one-row list, position 0 equals size - 1, so the first branch wins and the row
            // passes 1.
            int size = getItemCount();
            int position = baseViewHolder.getAdapterPosition();
            if (position == 0) {
                middleLayout.hideLine(1);
            } else if (position == size - 1) {
                middleLayout.hideLine(2);
            } else {
                middleLayout.hideLine(4);
            }
        } else {
            ipChange.ipc$dispatch("a458d2f9", new Object[]{this, baseViewHolder, itemModel});
        }
    }

    /**
     * Taps on tagged spans in the trace text are only logged with their tag; nothing else happens.
     */
    @Override
    public void onTagClick(String tag, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LogUtils.d(TAG, "tag" + StringUtils.getEmptyParams(tag));
            return;
        }
        ipChange.ipc$dispatch("6198cb60", new Object[]{this, tag, view});
    }

    /**
     * Fills the given scroll container with one 100x40 dp placeholder per entry, or hides it when
     * the list is null or empty. Callers clear the container first, because HorizontalScrollView
     * takes a single child.
     */
    public void bindPicList(HorizontalScrollView ivSignPhoto, List<LogisticItemModel.PicList> list, LogisticItemModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (list == null || list.size() == 0) {
                ivSignPhoto.setVisibility(View.GONE);
                return;
            }
            // One LogisticsPicItem list, holding each entry's URL and picId, is built once and
            // shared by all thumbnails, so tapping thumbnail i opens the whole set at position i.
            List<LogisticsPicItem> mLogisticsPicItemList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                LogisticsPicItem mLogisticsPicItem = new LogisticsPicItem();
                mLogisticsPicItem.setUrl(list.get(i).getUrl());
                mLogisticsPicItem.setPicId(list.get(i).getPicId());
                mLogisticsPicItemList.add(mLogisticsPicItem);
            }
            ivSignPhoto.setVisibility(View.VISIBLE);
            LinearLayout imgContainer = new LinearLayout(mContext);
            imgContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            for (int i = 0; i < list.size(); i++) {
                imgContainer.addView(createPicView(mLogisticsPicItemList, i, itemModel));
            }
            ivSignPhoto.addView(imgContainer);
            return;
        }
        ipChange.ipc$dispatch("8d112dda", new Object[]{this, ivSignPhoto, list, itemModel});
    }

    /**
     * Creates the placeholder for position i and binds its tap to onPicClick with the shared list
     * and that index.
     */
    private ImageView createPicView(List<LogisticsPicItem> mLogisticsPicItemList, int i, LogisticItemModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ImageView imageView = createPlaceholderImage(i);
            imageView.setOnClickListener(view -> {
                onPicClick(itemModel, mLogisticsPicItemList, i, view);
            });
            return imageView;
        }
        return (ImageView) ipChange.ipc$dispatch("3d697f35", new Object[]{this, mLogisticsPicItemList, new Integer(i), itemModel});
    }

    /**
     * isTrack is true only for 2300 nodes when displayType is 2. processId is always empty here,
     * unlike in openPicPreview.
     */
    private void onPicClick(LogisticItemModel itemModel, List mLogisticsPicItemList, int i, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            boolean isTrack = "2300".equals(itemModel.optActionCode) && displayType == 2;
            previewListener.onPicPreview(mLogisticsPicItemList, itemModel.optActionCode, DateTransformUtil.formatStringToDate(itemModel.optTime, "yyyy-MM-dd"), isTrack, i, "");
            return;
        }
        ipChange.ipc$dispatch("fa865839", new Object[]{this, itemModel, mLogisticsPicItemList, new Integer(i), view});
    }

    /**
     * Makes a 100x40 dp center-cropped placeholder with the default picture background. Every
     * index except 0 gets a 10 dp left margin.
     */
    private ImageView createPlaceholderImage(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(Utils.dp2px(mContext, 100.0f), Utils.dp2px(mContext, 40.0f));
            if (index != 0) {
                margin.leftMargin = Utils.dp2px(mContext, 10.0f);
            }
            imageView.setLayoutParams(margin);
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.logistics_look_pic_default));
            return imageView;
        }
        return (ImageView) ipChange.ipc$dispatch("2be26896", new Object[]{this, new Integer(index)});
    }

    /**
     * Makes a 100x75 dp thumbnail. It gets a 10 dp left margin unless it is the first item and no
     * photo comes before it.
     */
    private ImageView createVideoThumb(LogisticItemModel.DotLogListDTO video, int index, boolean hasLeftMargin) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(Utils.dp2px(mContext, 100.0f), Utils.dp2px(mContext, 75.0f));
            if (index != 0 || hasLeftMargin) {
                margin.leftMargin = Utils.dp2px(mContext, 10.0f);
            }
            imageView.setLayoutParams(margin);
            // Unlike the photo placeholder, the play drawable is set as the image rather than the
            // background.
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.video_play_default));
            imageView.setOnClickListener(view -> {
                onVideoClick(video, view);
            });
            return imageView;
        }
        return (ImageView) ipChange.ipc$dispatch("6abffea8", new Object[]{this, video, new Integer(index), new Boolean(hasLeftMargin)});
    }

    /**
     * Packs the dot-log entry, including the device fields copied in by bindDetailLayout, into an
     * IpcVideoInfo, then requests playback with the monitor id and dot time. Does nothing without
     * a listener.
     */
    private void onVideoClick(LogisticItemModel.DotLogListDTO video, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (previewListener != null) {
                IpcVideoInfo ipcVideoInfo = new IpcVideoInfo();
                ipcVideoInfo.setIpcId(video.getMonitorId());
                ipcVideoInfo.setIpcChannelNumber(video.getChannelNumber());
                ipcVideoInfo.setIpcPracticeDevice(video.getDeviceName());
                ipcVideoInfo.setCellCode(video.getActualCellCode());
                ipcVideoInfo.setDotTime(video.getDotTime());
                ipcVideoInfo.setIpcName(video.getIpcName());
                ipcVideoInfo.setWaybillNo(video.getWaybillNo());
                ipcVideoInfo.setPracticeTypeName(video.getPracticeTypeName());
                ipcVideoInfo.setNvrModelCode(video.getNvrModelCode());
                ipcVideoInfo.setNvrFactoryName(video.getNvrFactoryName());
                previewListener.onVideoRequested(video.getMonitorId(), video.getDotTime(), ipcVideoInfo);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("d07f27fb", new Object[]{this, video, view});
    }

    /**
     * Static accessor the call-button actions use to reach the adapter's listener.
     */
    public static PreviewListener getPreviewListener(LogisticsDetailAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return adapter.previewListener;
        }
        return (PreviewListener) ipChange.ipc$dispatch("ea8963d7", new Object[]{adapter});
    }

    /**
     * Static accessor for the adapter's context, used for the mode-0 error toast.
     */
    public static Context getAdapterContext(LogisticsDetailAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return adapter.mContext;
        }
        return (Context) ipChange.ipc$dispatch("9ed23114", new Object[]{adapter});
    }

    /**
     * Static bridge the click actions use to call the private queryPickUpMobile. mailNo is null
     * from the detail body and the bound waybill number from the problem body.
     */
    public static void queryPickUpMobileFor(LogisticsDetailAdapter adapter, BaseViewHolder baseViewHolder, LogisticItemModel itemModel, String mailNo, TextView checkDetailView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            adapter.queryPickUpMobile(baseViewHolder, itemModel, mailNo, checkDetailView);
        } else {
            ipChange.ipc$dispatch("d09e4171", new Object[]{adapter, baseViewHolder, itemModel, mailNo, checkDetailView});
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code; it never
     * runs a super method.
     */
    public static Object ipc$super(LogisticsDetailAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/adapter/LogisticsDetailAdapter"));
    }

    /**
     * Callbacks supplied by the hosting screen. The adapter only reports taps and leaves calls,
     * previews and playback to the implementer.
     */
    public interface PreviewListener {
        /**
         * mobile is the finder mobile when isFinder is true and the pickup mobile otherwise.
         */
        void onCallRequested(String mobile, boolean isFinder);

        /**
         * Receives the id of the row whose sign photo was tapped.
         */
        void onIdSelected(long id);

        /**
         * picItems is the full set to show and position is the tapped index. processId is empty
         * except for uploadable photos opened through openPicPreview.
         */
        void onPicPreview(List<LogisticsPicItem> picItems, String optActionCode, String optDate, boolean isTrack, int position, String processId);

        /**
         * monitorId and dotTime are also set inside videoInfo, which carries the other device and
         * waybill fields.
         */
        void onVideoRequested(String monitorId, String dotTime, IpcVideoInfo videoInfo);
    }
}
