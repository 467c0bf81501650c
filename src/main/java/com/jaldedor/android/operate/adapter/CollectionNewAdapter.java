/*
 * Binds each scanned waybill (a WaybillResultModel) into one list row. The row shows the formatted
 * phone number, the receiver name or extension number, new-user and virtual-number badges, the
 * pickup code, the RFID, a third-party mark, status tags, a mix-code block, and edit, delete and
 * package-type controls. Clicks are passed to the IScanPanelAdapterListener set through
 * setListener, and a switch to the virtual number is reported through Callback. Every method first
 * checks the static $ipChange hook, and when the hook is set the call goes to it and the method's
 * own body does not run. All rows share editMode, hideNoPickCode, newReceiverTagEnabled, the
 * cached tag width and one Handler, whose pending popup dismissals release() clears.
 */
package com.jaldedor.android.operate.adapter;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.model.ReceicerTagModel;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.widget.BubbleTextView;
import com.jaldedor.android.operate.intf.IScanPanelAdapterListener;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.utils.CollectNewCustomerContatManager;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.operate.widget.scanpanel.view.ScanCombineTagView;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CollectionNewAdapter extends XNBaseAdapter<WaybillResultModel> {
    /**
     * When this static hook is non-null, every method passes its key and an argument array to
     * ipc$dispatch and skips its own body; the instanceof check is false while the hook is null.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CollectionNewAdapter";

    /**
     * When true, a row with no pickup code also hides the "no pickup code" text; the setter does
     * not refresh rows, so the change shows on the next bind.
     */
    private boolean hideNoPickCode = false;

    private boolean isA25Enabled = false;
    private IScanPanelAdapterListener listener;

    private boolean editMode;

    /**
     * Stays 0 until the first row's tag layout has been measured after a layout pass, then holds
     * that width for all rows so later binds can lay out tags at once.
     */
    private int measuredWidth;

    /**
     * Created with the constructing thread's looper; it schedules the 5-second popup dismissals
     * that release() removes.
     */
    private final Handler handler = new Handler();


    /**
     * Static accessor used by the anonymous tagClickListener to reach the listener field; it also
     * goes through the hook.
     */
    public static IScanPanelAdapterListener getListener(CollectionNewAdapter collectionNewAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IScanPanelAdapterListener) ipChange.ipc$dispatch("17e6b56c", new Object[] { collectionNewAdapter });
        }
        return collectionNewAdapter.listener;
    }

    /**
     * Framework bind entry; the holder is cast to XNBaseViewHolder, so the adapter's holders must
     * be of that type or the cast throws.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, WaybillResultModel item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dcd0e632", new Object[] { this, helper, item });
        } else {
            bindItem((XNBaseViewHolder)helper, item);
        }
    }

    /**
     * Every row inflates item_scan_with_delete_new_layout; the A25 preference is read once here,
     * not on each bind.
     */
    public CollectionNewAdapter() {
        super(R.layout.item_scan_with_delete_new_layout);
        boolean isA25 = BizPrefUtils.isA25();
        isA25Enabled = isA25;

    }

    /**
     * Attached to llStatus in bindItem. It acts only when the clicked view's tag is a
     * LimitLengthTagLayout.Tag whose type contains "customerCenter" and whose name contains "...",
     * meaning the label was cut short. The type is split on '&' and needs at least three parts: a
     * type "customerCenter&A&B" gives onClickCustomerLabel("A", "B").
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8dfcefe2", new Object[] { this, v });
                return;
            }
            if (v.getTag() == null || !(v.getTag() instanceof LimitLengthTagLayout.Tag)) {
                return;
            }
            LimitLengthTagLayout.Tag tag = (LimitLengthTagLayout.Tag)v.getTag();
            if (tag == null || TextUtils.isEmpty(tag.getType())) {
                return;
            }

            String keyWord = tag.getType();
            if (keyWord.contains("customerCenter")) {
                String[] keywords = keyWord.split("&");
                if (!TextUtils.isEmpty(tag.getName()) && tag.getName().contains("...")) {
                    //点击了自己，只有处理自己的内容太多，显示...时才会跳转
                    if (getListener(CollectionNewAdapter.this) != null && keywords.length > 2) {
                        getListener(CollectionNewAdapter.this).onClickCustomerLabel(keywords[1], keywords[2]);
                    }
                }
            }
        }
    };


    /**
     * Only switching edit mode on refreshes all rows. Switching it off stores the flag without
     * notifying, so the package checkboxes stay visible until rows are rebound.
     */
    public void setEditMode(boolean editMode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821d36c", new Object[] { this, new Boolean(editMode) });
            return;
        }
        this.editMode = editMode;
        if (this.editMode) {
            this.notifyDataSetChanged();
        }
    }

    public void setHideNoPickCode(boolean hideNoPickCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d6ac0b", new Object[] { this, new Boolean(hideNoPickCode) });
        } else {
            this.hideNoPickCode = hideNoPickCode;
        }
    }

    /**
     * Defaults to true; when false, the new-receiver badge is never shown, even for items flagged
     * as new receivers.
     */
    private boolean newReceiverTagEnabled = true;

    public void setNewReceiverTagEnabled(boolean newReceiverTagEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab8b84aa", new Object[] { this, new Boolean(newReceiverTagEnabled) });
            return;
        }
        this.newReceiverTagEnabled = newReceiverTagEnabled;
    }

    /**
     * Gets the item's virtual-number result and its waybill number after the user switches the row
     * to the virtual number.
     */
    public interface Callback {
        void onResult(RecognizeResult result, String code);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a20d66d", new Object[] { this, callback });
        } else {
            this.callback = callback;
        }
    }

    /**
     * Redraws every part of a recycled row from the item. For that reason, each branch sets
     * visibility both ways and never relies on what the previous item left behind.
     */
    public void bindItem(@NonNull XNBaseViewHolder helper, WaybillResultModel item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("346a35a", new Object[] { this, helper, item });
            return;
        }
        final TextView tvPhone = (TextView)helper.getView(R.id.tv_phone);
        final TextView tvReceiverName = (TextView)helper.getView(R.id.tv_receiver_name);
        final TextView tvCornetNum = (TextView)helper.getView(R.id.tv_cornet_num);
        //手机号标记
        final TextView tvPhoneTag = (TextView)helper.getView(R.id.tv_phone_tag);
        final TextView newUserBgTag = (TextView)helper.getView(R.id.new_user_bg_tag);
        final TextView newUserBgTagForCaoncat = (TextView)helper.getView(R.id.new_user_bg_tag_for_caoncat);
        final TextView tvNonePhone = (TextView)helper.getView(R.id.tv_none_phone);
        final CheckedTextView setBigPackage = (CheckedTextView)helper.getView(R.id.set_big_package);
        setBigPackage.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Tag 1 means the row is bound as a big package; onBigPackageClick reads this tag, not the
        // checked state, to choose the request type.
        setBigPackage.setTag(item.isBigPackage() ? 1 : null);    // 用来控制checkedtextview的选中状态
        setBigPackage.setChecked(item.isBigPackage());
        setBigPackage.setOnClickListener((v) -> {
            onBigPackageClick(helper, setBigPackage, v);
        });
        final CheckedTextView setFilePackage = (CheckedTextView)helper.getView(R.id.set_file_package);
        // The file-package toggle appears only in edit mode and when the user is in the upgrade
        // whitelist; its tag 2 plays the same role as the big-package tag.
        boolean isFilePack = editMode && BizPrefUtils.isInUpgradeWhiteList();
        setFilePackage.setVisibility(isFilePack ? View.VISIBLE : View.GONE);
        setFilePackage.setTag(item.isFilePackage() ? 2 : null); // 用来控制checkedtextview的选中状态
        setFilePackage.setChecked(item.isFilePackage());
        setFilePackage.setOnClickListener((v) -> {
            onFilePackageClick(helper, setFilePackage, v);
        });
        // A new bubble is built on every bind, but it is shown only once per item: the
        // foldAlreadyShow flag is set after the first display. The bubble sits under the receiver
        // name at offset -16,-16 and is dismissed after 5000 ms. The same bubble is handed to the
        // change-phone click so that it can be closed.
        if (item.getVirtualResult() != null && item.getVirtualResult().getReceiverPhone() != null) {
            BubbleTextView popupWindow = new BubbleTextView(mContext);
            if (!item.getVirtualResult().isFoldAlreadyShow()) {
                if (item.getVirtualResult().getPhoneTailNum() != null) {
                    popupWindow.setText("虚拟号：" + item.getVirtualResult().getReceiverPhone()+" ["+item.getVirtualResult().getPhoneTailNum() + "]");
                } else {
                    popupWindow.setText("虚拟号：" + item.getVirtualResult().getReceiverPhone());
                }
                popupWindow.showAsDropDown(tvReceiverName, -16, -16);
                handler.postDelayed(popupWindow::dismiss, 5000L);
                item.getVirtualResult().setFoldAlreadyShow(true);
            }
            final TextView tvChangePhoneTag = (TextView)helper.getView(R.id.change_phone_tag);
            tvChangePhoneTag.setVisibility(View.VISIBLE);
            tvChangePhoneTag.setOnClickListener((v) -> {
                onChangePhoneClick(popupWindow, tvPhone, item, tvReceiverName, tvChangePhoneTag, v);
            });
        } else {
            helper.<TextView>getView(R.id.change_phone_tag).setVisibility(View.GONE);
        }

        String phoneNo = item.getReceiverPhone();
        // With no phone number, only the "no phone" text remains; the name, extension and both
        // badges are hidden.
        if (TextUtils.isEmpty(phoneNo)) {
            newUserBgTagForCaoncat.setVisibility(View.GONE);
            //没有手机号的情况
            tvNonePhone.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.GONE);
            tvReceiverName.setVisibility(View.GONE);
            tvCornetNum.setVisibility(View.GONE);
            newUserBgTag.setVisibility(View.GONE);
        } else {
            // Only 11-digit numbers are grouped 3-4-4, so "13812345678" becomes "138 1234 5678";
            // numbers of any other length are shown as stored.
            if (phoneNo.length() == 11) {
                phoneNo = String.format("%s %s %s", phoneNo.substring(0, 3),
                    phoneNo.substring(3, 7), phoneNo.substring(7, 11));
            }
            tvPhone.setText(phoneNo);
            tvNonePhone.setVisibility(View.GONE);
            tvPhone.setVisibility(View.VISIBLE);

            String receiverName = item.getReceiverName();
            if (TextUtils.isEmpty(receiverName)) {
                tvReceiverName.setVisibility(View.GONE);
            } else {
                tvReceiverName.setVisibility(View.VISIBLE);
                tvReceiverName.setText(receiverName);
            }
            String cornetNum = item.getCornetNum();
            // With no extension number, the new-receiver badge depends on the contact-joining
            // method: for methods 2 and 3 the separate joined-style view is shown, and any other
            // method shows the gray "新" badge.
            if (TextUtils.isEmpty(cornetNum)) {
                tvCornetNum.setVisibility(View.GONE);
                //没有分机号，如果开启了新用户语音则对新用户手机号打标签。
                if (newReceiverTagEnabled && item.isNewReceiverVoice()) {
                    if (CollectNewCustomerContatManager.getInstance().getPhoneConcatMethod() == 2 ||
                            CollectNewCustomerContatManager.getInstance().getPhoneConcatMethod() == 3
                    ) {
                        newUserBgTag.setVisibility(View.GONE);
                        newUserBgTagForCaoncat.setVisibility(View.VISIBLE);
                    } else {
                        newUserBgTag.setVisibility(View.VISIBLE);
                        newUserBgTagForCaoncat.setVisibility(View.GONE);
                        newUserBgTag.setText("新");
                        newUserBgTag.setTextColor(mContext.getResources().getColor(R.color.text_second_color));
                        newUserBgTag.setBackgroundResource(R.drawable.item_tag_gray_8_radius);
                    }
                } else {
                    newUserBgTag.setVisibility(View.GONE);
                    newUserBgTagForCaoncat.setVisibility(View.GONE);
                }
            } else {
                //分机号存在。
                newUserBgTagForCaoncat.setVisibility(View.GONE);
                tvCornetNum.setVisibility(View.VISIBLE);
                tvReceiverName.setVisibility(View.GONE);
                tvCornetNum.setText(String.format("[%s]", cornetNum));
                newUserBgTag.setVisibility(View.VISIBLE);
                newUserBgTag.setText("虚拟号");
                newUserBgTag.setTextColor(mContext.getResources().getColor(R.color.text_second_color));
                newUserBgTag.setBackgroundResource(R.drawable.item_tag_gray_8_radius);
            }
        }

        // The phone-tag view is hidden on every bind.
        ViewUtils.showHideView(tvPhoneTag, false);

        TextView tvCpAndExpress = (TextView)helper.getView(R.id.tv_cp_and_express);
        TextView tvBill = (TextView)helper.getView(R.id.tv_bill);

        ViewUtils.setCustomerLogo(tvCpAndExpress, item.getCustomerCode(), item.getContractedAreaName());
        tvBill.setText(item.getWaybillNo());

        ImageView ivModifyArrow = helper.getView(R.id.iv_modify_arrow);
        // 箭头显隐
        ViewUtils.showHideView(ivModifyArrow, item.isUpdateCustomerCode());
        LinearLayout llCustomerChange = helper.getView(R.id.ll_customer_change);
        if (null != llCustomerChange) {
            RxViewUtil.setOnClickListener(v -> onCustomerChangeClick(item, v),llCustomerChange);
        }

        TextView tvCountryName = (TextView)helper.getView(R.id.tv_country_name);
        if (!TextUtils.isEmpty(item.getCountryName())) {
            tvCountryName.setVisibility(View.VISIBLE);
            tvCountryName.setText(item.getCountryName());
        } else {
            tvCountryName.setVisibility(View.GONE);
        }

        TextView tvPostmanName = (TextView)helper.getView(R.id.tv_postman_name);
        if (!TextUtils.isEmpty(item.getPostmanName())) {
            tvPostmanName.setVisibility(View.VISIBLE);
            ViewUtils.showHideView(tvPostmanName, true);
            tvPostmanName.setText(String.format("快递员：%s", item.getPostmanName()));
        } else {
            ViewUtils.showHideView(tvPostmanName, false);
        }

        // 取件码
        TextView tvNonePickCode = (TextView)helper.getView(R.id.tv_none_pickCode);
        ScanCombineTagView tagCustomerCode = (ScanCombineTagView)helper.getView(R.id.pick_code_tag);
        String pickupCode = item.getPickupCode();
        // An empty pickup code always hides the code tag; hideNoPickCode decides only whether the
        // placeholder text still appears.
        if (TextUtils.isEmpty(pickupCode)) {
            if (hideNoPickCode) {
                tvNonePickCode.setVisibility(View.GONE);
            } else {
                tvNonePickCode.setVisibility(View.VISIBLE);
            }
            tagCustomerCode.setVisibility(View.GONE);
        } else {
            tvNonePickCode.setVisibility(View.GONE);
            tagCustomerCode.setVisibility(View.VISIBLE);
            tagCustomerCode.updateTagContent(1, pickupCode);
        }

        // rfid
        ScanCombineTagView tagRfid = (ScanCombineTagView)helper.getView(R.id.rfid_tag);
        String rfid = item.getRfid();
        // The RFID tag needs a non-empty value that passes PatternUtils.isRFID; its text is built
        // from the last four characters by getRfidText.
        if (!TextUtils.isEmpty(rfid) && PatternUtils.isRFID(rfid)) {
            tagRfid.setVisibility(View.VISIBLE);
            tagRfid.updateTagContent(2, getRfidText(rfid));
        } else {
            tagRfid.setVisibility(View.GONE);
        }


        // 第三方APP标识
        ScanCombineTagView tagThirdApp = (ScanCombineTagView)helper.getView(R.id.third_mark_tag);
        int thirdAppMarkType = item.getThirdAppMarkType();
        // Type 0 hides the mark. Any other value is shown through getThirdAppMarkText, which gives
        // an empty label for values outside 1 to 5.
        if (thirdAppMarkType == 0) {
            tagThirdApp.setVisibility(View.GONE);
        } else {
            tagThirdApp.setVisibility(View.VISIBLE);
            tagThirdApp.updateTagContent(3,
                getThirdAppMarkText(thirdAppMarkType));
        }

        LimitLengthTagLayout llStatus = (LimitLengthTagLayout)helper.getView(R.id.ll_status);

        LimitLengthTagLayout llTagStatus = (LimitLengthTagLayout)helper.getView(R.id.ll_tag_status);
        // Both tag layouts are cleared first because row views are reused; without this, tags from
        // the previous item would pile up.
        llStatus.removeAllViews();
        llTagStatus.removeAllViews();
        llStatus.setOnClickListener(tagClickListener);
        List<WaybillTagsModel> tags = item.getTagVOList();

        List<ReceicerTagModel> receiverTags = item.getUserTagList();

        // Waybill tags are added before the receiver's tags, so they keep that order in the
        // laid-out list.
        List<LimitLengthTagLayout.Tag> source = new ArrayList<>();
        if (null != tags && tags.size() > 0) {
            source.addAll(llStatus.transformMoveData(tags));
        }

        if (null != receiverTags && receiverTags.size() > 0) {
            source.addAll(llStatus.transformCheckinTag(receiverTags));
        }
        // Before any row has been measured, the width is read in a posted runnable that runs after
        // layout, when getMeasuredWidth returns a real value; the result is then stored in
        // measuredWidth for the following binds.
        if (measuredWidth == 0) {    // 需要在这里取宽度
            if (setFilePackage.getVisibility() == View.VISIBLE) {
                setFilePackage.post(() -> {
                    layoutTagsWithAnchor(llStatus, source, llTagStatus);
                });
            } else {
                llStatus.post(() -> {
                    layoutTagsPostSelf(llStatus, source, llTagStatus);
                });
            }
        } else {
            // When the file-package toggle is visible, the width is measured again in a posted
            // runnable and overwrites the cached value; otherwise the cached width is used right
            // away.
            if (setFilePackage.getVisibility() == View.VISIBLE) {
                setFilePackage.post(() -> {
                    layoutTagsWhenNonZero(llStatus, source, llTagStatus);
                });
            } else {
                llStatus.addViewViewLayout(source, measuredWidth, llTagStatus);
            }
        }

        // 对接码信息
        LinearLayout llMixCodeInfo = (LinearLayout)helper.getView(R.id.ll_mix_code_info);
        TextView tvNodePersonInfo = (TextView)helper.getView(R.id.tv_node_person_info);
        TextView tvModifyInfo = (TextView)helper.getView(R.id.tv_modify_info);

        // The mix-code block needs both the union code and the postman id; the text is
        // "unionName—postmanName", with the union name passed through handleNodeName.
        boolean hasUnionCode = !TextUtils.isEmpty(item.getMatchUnionCode());
        boolean hasPostmanId = !TextUtils.isEmpty(item.getMatchPostmanId());
        if (hasUnionCode && hasPostmanId) {
            ViewUtils.showHideView(llMixCodeInfo, true);
            String unionName = OperateCommonUtil.handleNodeName(item.getMatchUnionName());
            tvNodePersonInfo.setText(String.format(Locale.CHINA, "%s—%s", unionName, item.getMatchPostmanName()));
            RxViewUtil.setOnClickListener(v -> onModifySiteClick(helper, item, v), tvModifyInfo);
        } else {
            ViewUtils.showHideView(llMixCodeInfo, false);
        }

        ImageView ivEdit = (ImageView)helper.getView(R.id.iv_edit);
        RxViewUtil.setOnClickListener(v -> onEditClick(helper, v), ivEdit);

        ImageView ivDelete = (ImageView)helper.getView(R.id.iv_delete);
        // The delete handler is bound only when the inflated row includes the delete icon.
        if (null != ivDelete) {
            RxViewUtil.setOnClickListener(v -> onDeleteClick(helper, v), ivDelete);
        }
    }

    /**
     * The layout position is read at click time, so it matches the row's current place. An
     * unchecked row (tag null) requests type 1, and a row bound as a big package (tag 1) requests
     * type 4.
     */
    private void onBigPackageClick(XNBaseViewHolder helper, CheckedTextView setBigPackage, View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e430b1f7", new Object[] { this, helper, setBigPackage, v });
            return;
        }
        listener.packageTypeClick(helper.getLayoutPosition(), setBigPackage.getTag() == null ? 1 : 4);
    }

    private void onFilePackageClick(XNBaseViewHolder helper, CheckedTextView setFilePackage, View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a3b59c58", new Object[] { this, helper, setFilePackage, v });
            return;
        }
        // In the same way, an unset file package requests type 2 and a set one requests type 4.
        listener.packageTypeClick(helper.getLayoutPosition(), setFilePackage.getTag() == null ? 2 : 4);
    }

    /**
     * Dismisses the bubble and shows the virtual number unformatted in place of the real one, then
     * clears the name and hides the switch tag. These view changes last only until the row is
     * rebound, because bindItem redraws from the item. The callback gets the virtual result and
     * the waybill number.
     */
    private void onChangePhoneClick(BubbleTextView popupWindow, TextView tvPhone, WaybillResultModel item, TextView tvReceiverName,
            TextView tvChangePhoneTag, View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c72c1554", new Object[] { this, popupWindow, tvPhone, item, tvReceiverName, tvChangePhoneTag, v });
            return;
        }
        popupWindow.dismiss();
        tvPhone.setText(item.getVirtualResult().getReceiverPhone());
        tvReceiverName.setText("");
        tvChangePhoneTag.setVisibility(View.GONE);
        if (callback != null) {
            callback.onResult(item.getVirtualResult(), item.getWaybillNo());
        }
    }

    /**
     * 修改快递公司
     *
     * @param item
     * @param v
     */
    private void onCustomerChangeClick(WaybillResultModel item, View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2bd9a67", new Object[] { this, item, v });
            return;
        }
        // Ignores taps unless the item allows changing the courier company; this matches the arrow
        // shown in bindItem.
        if (!item.isUpdateCustomerCode()) {
            return;
        }
        XNLog.i(TAG, "点击修改快递公司：" + item.getWaybillNo());
        listener.onModifyCustomer(item);
    }

    private void layoutTagsWithAnchor(LimitLengthTagLayout llStatus, List<LimitLengthTagLayout.Tag> source,
            LimitLengthTagLayout llTagStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dfde7381", new Object[] { this, llStatus, source, llTagStatus });
            return;
        }
        // Runs after layout, so the measured width is real; it is stored in the shared field and
        // used for this row's tag layout.
        measuredWidth = llStatus.getMeasuredWidth();
        llStatus.addViewViewLayout(source, measuredWidth, llTagStatus);
    }

    private void layoutTagsPostSelf(LimitLengthTagLayout llStatus, List<LimitLengthTagLayout.Tag> source, LimitLengthTagLayout llTagStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d5096c00", new Object[] { this, llStatus, source, llTagStatus });
            return;
        }
        // Same steps as layoutTagsWithAnchor, but posted on the tag layout itself when the
        // file-package toggle is hidden.
        measuredWidth = llStatus.getMeasuredWidth();
        llStatus.addViewViewLayout(source, measuredWidth, llTagStatus);
    }

    private void layoutTagsWhenNonZero(LimitLengthTagLayout llStatus, List<LimitLengthTagLayout.Tag> source, LimitLengthTagLayout llTagStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca34647f", new Object[] { this, llStatus, source, llTagStatus });
            return;
        }
        // Runs when a width is already cached but the file-package toggle is visible; it
        // re-measures and replaces the shared width.
        measuredWidth = llStatus.getMeasuredWidth();
        llStatus.addViewViewLayout(source, measuredWidth, llTagStatus);
    }

    private void onModifySiteClick(XNBaseViewHolder helper, WaybillResultModel item, View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1f1c9338", new Object[] { this, helper, item, v });
            return;
        }
        // The position is used only in the log line; the listener gets the item itself.
        int position = helper.getLayoutPosition();
        XNLog.i(TAG, "点击" + position + " 修改派件人：" + item.getWaybillNo());
        listener.onModifySiteInfo(item);
    }

    /**
     * 编辑事件
     *
     * @param helper
     * @param v
     */
    private void onEditClick(XNBaseViewHolder helper, View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce3d3798", new Object[] { this, helper, v });
            return;
        }
        // The listener gets the clicked view and the current layout position, and then the click
        // is counted under the scan-panel "edit" event.
        int position = helper.getLayoutPosition();
        listener.onEditWaybill(v, position);
        ViewClickCounter.click("扫码面板", "编辑");
    }

    /**
     * 删除按钮点击响应事件
     *
     * @param helper
     * @param v
     */
    private void onDeleteClick(XNBaseViewHolder helper, View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b53be5f9", new Object[] { this, helper, v });
            return;
        }
        // Same steps as editing, but calls onDeleteWaybill and counts a "delete" event.
        int position = helper.getLayoutPosition();
        listener.onDeleteWaybill(v, position);
        ViewClickCounter.click("扫码面板", "删除");
    }

    // 页面退出释放资源
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[] { this });
            return;
        }
        // Passing null removes every pending callback and message on the handler, including all
        // scheduled popup dismissals.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 获取rfid显示文案
     *
     * @param rfid rfid内容
     * @return 文案，取rfid后4位
     */
    private String getRfidText(String rfid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9f352ae", new Object[] { this, rfid });
        }
        // Returns null for an empty value, though bindItem calls this only with a non-empty RFID.
        if (TextUtils.isEmpty(rfid)) {
            return null;
        }
        // Keeps the last four characters, so "E2801234ABCD" gives "ABCD"; values of four
        // characters or fewer are used whole in the string resource.
        if (rfid.length() > 4) {
            rfid = rfid.substring(rfid.length() - 4);
        }
        return mContext.getString(R.string.scan_rfid_text, rfid);
    }

    public void setListener(IScanPanelAdapterListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("522473da", new Object[] { this, listener });
        } else {
            // The click handlers call this listener without a null check, so it has to be set
            // before rows can be tapped.
            this.listener = listener;
        }
    }

    private String getThirdAppMarkText(int thirdAppMarkType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9064aa65", new Object[] { this, new Integer(thirdAppMarkType) });
        }
        // Maps types 1 to 5 to fixed labels; any other value, including 0, gives an empty string.
        if (thirdAppMarkType == 1) {
            return "TX";
        } else if (thirdAppMarkType == 2) {
            return "DD";
        } else if (thirdAppMarkType == 3) {
            return "YT";
        } else if (thirdAppMarkType == 4) {
            return "YD";
        } else if (thirdAppMarkType == 5) {
            return "其他";
        }
        return "";
    }

    public static Object ipc$super(CollectionNewAdapter collectionNewAdapter, String name, Object... args)
            throws InstantReloadException {
        // Every call throws InstantReloadException with the requested name, its hash code and this
        // class's path, so no name is ever matched here.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/adapter/CollectionNewAdapter"));
    }

}
