/*
 * Binds each SMSSendDetailModel row of a send-record list: waybill logo and number, send text,
 * timestamp, a status label with a colored icon, the receiver phone with call and reveal actions,
 * and, for send types 3 and 6, a call-record panel that can play the recording. convert casts the
 * item and delegates to bindItem, which fans out to bindStatus, bindPhoneViews and
 * bindCallContent. Playback state is shared across rows through lastMessageId, currentModel and
 * currentPosition. playRecord flips the model's playing flag and calls notifyItemChanged, and the
 * rebind in bindCallContent then starts the icon animation or shows the still icon. Phone taps are
 * forwarded to listeners set through the two setters.
 */
package com.jaldedor.android.sms.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.helper.AliCallRecordFileHelp;
import com.jaldedor.android.sms.helper.XNMediaPlayerHelper;
import com.jaldedor.android.sms.model.SMSSendDetailModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

/**
 * @Description 录音展示列表适配器
 */
public class SMSSendRecordItemAdapter extends XNBaseAdapter {
    /**
     * Status icons shared by all rows; setCompoundDrawables draws them with the bounds they
     * already have, so onCreateViewHolder must set bounds before any bind uses them.
     */
    private Drawable successDrawable;
    private Drawable failedDrawable;
    private Drawable sendingDrawable;
    private AliCallRecordFileHelp callRecordFileHelper;
    private AnimationDrawable playingAnimation;
    /**
     * Message id of the recording being played, or 0 when none; playRecord ignores a tap on this
     * id.
     */
    private long lastMessageId;
    /**
     * Model and adapter position of the row whose recording was last started, used to clear its
     * playing flag when playback ends or another row starts.
     */
    private SMSSendDetailModel currentModel;
    private int currentPosition;
    private OnSeePhoneClickListener seePhoneClickListener;
    private OnCallPhoneClickListener callPhoneClickListener;

    public SMSSendRecordItemAdapter() {
        super(R.layout.item_sms_send_item);
    }

    @NonNull
    @Override
    public XNBaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        XNBaseViewHolder baseViewHolder = (XNBaseViewHolder) super.onCreateViewHolder(viewGroup, i);
        // Reloaded on every view-holder creation; each load replaces the shared fields, so rows
        // bound later use the newest instances.
        successDrawable = mContext.getResources().getDrawable(R.drawable.sms_status_success_green_circle);
        failedDrawable = mContext.getResources().getDrawable(R.drawable.sms_status_failed_red_circle);
        sendingDrawable = mContext.getResources().getDrawable(R.drawable.sms_status_sending_blue_circle);
        successDrawable.setBounds(0, 0, successDrawable.getMinimumWidth(), successDrawable.getMinimumHeight());
        failedDrawable.setBounds(0, 0, failedDrawable.getMinimumWidth(), failedDrawable.getMinimumHeight());
        sendingDrawable.setBounds(0, 0, sendingDrawable.getMinimumWidth(), sendingDrawable.getMinimumHeight());
        return baseViewHolder;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem((XNBaseViewHolder) baseViewHolder, (SMSSendDetailModel) o);
    }

    /**
     * Sets every view's text and visibility on each bind, because recycled holders keep whatever
     * state the previous row left.
     */
    public void bindItem(XNBaseViewHolder holder, SMSSendDetailModel item) {
        TextView tvSmsSendAddress = (TextView) holder.getView(R.id.tv_sms_send_address);
        TextView tvSmsContent = (TextView) holder.getView(R.id.tv_sms_detail_content);
        TextView tvSmsDesc = (TextView) holder.getView(R.id.tv_sms_description);

        ImageView waybillLogo = holder.getView(R.id.waybill_logo);
        TextView waybillNum = holder.getView(R.id.waybill_num);
        ViewUtils.setCustomerLogo(waybillLogo, item.getUpCpCode());
        waybillNum.setText(item.getWaybillNo());
        String smsContent = item.getSmsContent();
        // An empty or null content hides the address view; this visibility seeds isAddressVisible
        // below.
        if (TextUtils.isEmpty(smsContent)) {
            tvSmsSendAddress.setVisibility(View.GONE);
        } else {
            tvSmsSendAddress.setVisibility(View.VISIBLE);
            tvSmsSendAddress.setText(smsContent);
        }

        TextView tvSendDate = holder.getView(R.id.tv_sms_item_send_date);
        long sendDate = item.getSendTimeStamp();
        // A timestamp of 0 means no send time, so the date line is hidden rather than showing the
        // epoch.
        if (sendDate != 0) {
            tvSendDate.setVisibility(View.VISIBLE);
            tvSendDate.setText(DateTransformUtil.formatDate(sendDate, "yyyy-MM-dd HH:mm:ss"));
        } else {
            tvSendDate.setVisibility(View.GONE);
        }

        bindStatus(holder, item);
        bindPhoneViews(holder, item);
        int smsType = item.getSendType();
        boolean isAddressVisible = tvSmsSendAddress.getVisibility() == View.VISIBLE;
        boolean isContentVisible = false;
        boolean isDescribeVisible = false;

        // Types 1 and 2 move the text into the content view and drop the address view; every other
        // type keeps the address view as set above and only fills the description.
        switch (smsType) {
            case 1:
            case 2:
                if (!TextUtils.isEmpty(item.getSmsContent())) {
                    tvSmsContent.setText(item.getSmsContent());
                    isContentVisible = true;
                }

                if (!TextUtils.isEmpty(item.getSmsDescribe())) {
                    tvSmsDesc.setText(item.getSmsDescribe());
                    isDescribeVisible = true;
                }

                // the content view shows the text instead of the address view
                isAddressVisible = false;
                break;
            default:
                if (!TextUtils.isEmpty(item.getSmsDescribe())) {
                    tvSmsDesc.setText(item.getSmsDescribe());
                    isDescribeVisible = true;
                }
                break;
        }
        tvSmsDesc.setVisibility(isDescribeVisible ? View.VISIBLE : View.GONE);


        LinearLayout aliCallContentLayout = (LinearLayout) holder.getView(R.id.ll_ali_call_content_layout);
        // Types 3 and 6 show the call panel and hide both text views whatever the switch decided;
        // for example type 3 with non-empty content leaves isAddressVisible true, yet the address
        // view ends up GONE here.
        if (smsType == 3 || smsType == 6) {
            bindCallContent(holder, item);
            ViewUtils.showHideView(aliCallContentLayout, true);
            tvSmsSendAddress.setVisibility(View.GONE);
            tvSmsContent.setVisibility(View.GONE);
        } else {
            ViewUtils.showHideView(aliCallContentLayout, false);
            tvSmsContent.setVisibility(isContentVisible ? View.VISIBLE : View.GONE);
            tvSmsSendAddress.setVisibility(isAddressVisible ? View.VISIBLE : View.GONE);
        }


    }

    private void bindCallContent(XNBaseViewHolder holder, SMSSendDetailModel item) {
        LinearLayout aliCallContentLayout = (LinearLayout) holder.getView(R.id.ll_ali_call_content_layout);
        TextView aliCallContentView = (TextView) holder.getView(R.id.tv_sms_send_ali_call_content);
        ImageView aliCallIcon = (ImageView) holder.getView(R.id.iv_call_record_status);

        // Success shows the billed duration and either the running animation or the still icon,
        // depending on the playing flag that setPlayingRecord sets before it rebinds this row.
        if (item.isWaybillSmsSendSuccess()) {

            aliCallContentLayout.setBackgroundResource(R.drawable.sms_record_ali_call_item_success_bg);
            aliCallContentView.setText(item.getBillSeconds());

            if (item.isPlayingRecord()) {
                startPlayAnimation(aliCallIcon);
            } else {
                aliCallIcon.setImageResource(R.drawable.record_play_left_anim_three);
            }
        } else if (item.isWaybillSmsSendFail()) {
            aliCallContentLayout.setBackgroundResource(R.drawable.sms_record_ali_call_item_failed_bg);
            aliCallContentView.setText("未接通");
            aliCallIcon.setImageResource(R.drawable.rotate_icon_ali_call_failed);
        } else {
            aliCallContentLayout.setBackgroundResource(0);
            aliCallContentView.setText("");
            aliCallIcon.setImageDrawable(null);
        }

        // Set on every bind so the click refers to this row's current item.
        aliCallContentLayout.setOnClickListener(v -> onSendSuccessClick(item, holder, v));
    }

    private void onSendSuccessClick(SMSSendDetailModel item, XNBaseViewHolder holder, View v) {
        // The position is read at click time, so it reflects moves since the bind; only a
        // successful send starts playback.
        int position = holder.getAdapterPosition();
        if (item.isWaybillSmsSendSuccess()) {
            playRecord(item, position);
        }
    }

    private void bindPhoneViews(XNBaseViewHolder holder, SMSSendDetailModel item) {
        ImageView ivCall = holder.getView(R.id.iv_sms_call);
        TextView tvSendTelephone = holder.getView(R.id.tv_send_telephone);
        ImageView ivSeePhone = holder.getView(R.id.iv_see_phone);

        String receiverMobile = item.getReceiverMobile();
        Integer maskedReceiverInfo = item.getMaskedReceiverInfo();
        boolean isMaskReceiverPhone = false;
        // With no receiver number the phone text is INVISIBLE, keeping its layout space, and the
        // call icon is shown in its non-clickable style.
        if (TextUtils.isEmpty(receiverMobile)) {
            ivSeePhone.setVisibility(View.GONE);
            tvSendTelephone.setVisibility(View.INVISIBLE);
            ivCall.setBackgroundResource(R.drawable.pie_call_no_clickable);
            ivCall.setClickable(false);
            ivCall.setVisibility(View.VISIBLE);
        } else {
            tvSendTelephone.setVisibility(View.VISIBLE);
            // Only a masked flag of exactly 1 counts as masked; null or any other value leaves the
            // number shown as is.
            if (maskedReceiverInfo != null && maskedReceiverInfo == 1) {
                isMaskReceiverPhone = true;
            }
            ivSeePhone.setVisibility(isMaskReceiverPhone ? View.VISIBLE : View.GONE);

            // The revealed number is used only when the model is in plain-text mode and actually
            // holds one; otherwise the number from the record is shown.
            if (item.isShowingPlainText() && !TextUtils.isEmpty(item.getPlainTextPhone())) {
                tvSendTelephone.setText(item.getPlainTextPhone());
            } else {
                tvSendTelephone.setText(receiverMobile);
            }

            if (isMaskReceiverPhone) {
                ivSeePhone.setOnClickListener(v -> onSeePhoneClicked(item, holder, v));
            }
            ivCall.setOnClickListener(v -> onCallPhoneClicked(item, holder, v));
            ivCall.setVisibility(View.VISIBLE);
            ivCall.setBackgroundResource(R.drawable.pie_call);
            ivCall.setClickable(true);
        }

        // Applied last, so for type 3 the call icon is INVISIBLE even when a number exists, while
        // every other type shows it.
        if (item.getSendType() == 3) {
            ivCall.setVisibility(View.INVISIBLE);
        } else {
            ivCall.setVisibility(View.VISIBLE);
        }
    }

    private void onSeePhoneClicked(SMSSendDetailModel item, XNBaseViewHolder holder, View v) {
        if (seePhoneClickListener != null) {
            seePhoneClickListener.onSeePhone(item, holder);
        }
    }

    private void onCallPhoneClicked(SMSSendDetailModel item, XNBaseViewHolder holder, View v) {
        if (callPhoneClickListener != null) {
            callPhoneClickListener.onCallPhone(item, holder);
        }

    }

    /**
     * Icon priority is success, then failure, then ongoing; if none of the three holds,
     * setCompoundDrawables is not called.
     */
    private void bindStatus(XNBaseViewHolder holder, SMSSendDetailModel item) {
        TextView tvSendStatus = holder.getView(R.id.tv_sms_status_layout);
        tvSendStatus.setVisibility(View.VISIBLE);
        int textColor = mContext.getResources().getColor(R.color.text_second_color);
        tvSendStatus.setText(item.getMessageDesc());
        if (item.isWaybillSmsSendSuccess()) {
            tvSendStatus.setCompoundDrawables(successDrawable, null, null, null);
        } else if (item.isWaybillSmsSendFail()) {
            tvSendStatus.setCompoundDrawables(failedDrawable, null, null, null);
        } else if (item.isWaybillSmsSendOngoing()) {
            tvSendStatus.setCompoundDrawables(sendingDrawable, null, null, null);
        }
    }

    private void playRecord(SMSSendDetailModel item, int position) {
        long currentMessageId = item.getMessageId();
        // A zero id or the id already playing does nothing, so tapping the row that is playing
        // does not restart it.
        if (currentMessageId != 0 && currentMessageId != lastMessageId) {
            // Created on first playback and reused for every later one.
            if (callRecordFileHelper == null) {
                callRecordFileHelper = new AliCallRecordFileHelp();
            }

            // Clears the previous row's flag and rebinds it before the fields switch to the new
            // row.
            if (currentModel != null) {
                setPlayingRecord(currentModel, currentPosition, false);
            }
            lastMessageId = currentMessageId;
            currentPosition = position;
            currentModel = item;
            // The callbacks read the fields when they fire, so they act on whichever row is
            // current at that time.
            callRecordFileHelper.playAliCallRecord(currentMessageId, new XNMediaPlayerHelper.IPlayStatusListener() {
                @Override
                public void onPrepared2() {
                    // Setting the flag and rebinding makes bindCallContent start the animation on
                    // this row's icon.
                    setPlayingRecord(currentModel, currentPosition, true);
                }

                @Override
                public void onCompletion2() {
                    stopPlayAnimation();
                    // Resetting to 0 lets the same recording be played again by a later tap.
                    lastMessageId = 0;
                    setPlayingRecord(currentModel, currentPosition, false);
                }

                @Override
                public void onError() {
                    stopPlayAnimation();
                    lastMessageId = 0;
                    setPlayingRecord(currentModel, currentPosition, false);
                }
            });
        }
    }

    /**
     * The null check covers the first playback, when no row has played before.
     */
    private void setPlayingRecord(SMSSendDetailModel currentModel, int currentPosition, boolean isPlaying) {
        if (currentModel == null) {
            return;
        }
        currentModel.setPlayingRecord(isPlaying);
        // Rebinding the row through convert is what updates its icon.
        notifyItemChanged(currentPosition);
    }

    /**
     * 开始播放动画
     *
     * @param aliCallIcon
     */
    public void startPlayAnimation(ImageView aliCallIcon) {
        if (aliCallIcon == null)
            return;
        aliCallIcon.setImageResource(R.drawable.sms_ali_call_record_play_left_anim);
        // The resource is cast to AnimationDrawable, so it must be a frame animation; only the
        // most recently started one is kept for stopPlayAnimation.
        playingAnimation = (AnimationDrawable) aliCallIcon.getDrawable();
        playingAnimation.start();
    }

    /**
     * 停止播放动画
     */
    public void stopPlayAnimation() {
        // Stopping is skipped when nothing has started or the animation is already stopped.
        if (playingAnimation != null && playingAnimation.isRunning()) {
            playingAnimation.stop();
        }
    }

    /**
     * 取消播放
     */
    public void release() {
        // Stops the icon animation and, if the helper exists, the helper's playback.
        stopPlayAnimation();
        if (callRecordFileHelper != null) {
            callRecordFileHelper.stop();
        }
    }

    /**
     * Without a listener, taps on the reveal icon do nothing.
     */
    public void setOnSeePhoneClickListener(OnSeePhoneClickListener seePhoneClickListener) {
        this.seePhoneClickListener = seePhoneClickListener;
    }

    /**
     * Without a listener, taps on the call icon do nothing.
     */
    public void setOnCallPhoneClickListener(OnCallPhoneClickListener callPhoneClickListener) {
        this.callPhoneClickListener = callPhoneClickListener;
    }

    /**
     * Receives the tapped row's model and holder when a masked number's reveal icon is clicked.
     */
    public interface OnSeePhoneClickListener {
        void onSeePhone(SMSSendDetailModel item, XNBaseViewHolder holder);
    }

    /**
     * Receives the tapped row's model and holder when the call icon of a row with a receiver
     * number is clicked.
     */
    public interface OnCallPhoneClickListener {
        void onCallPhone(SMSSendDetailModel item, XNBaseViewHolder holder);
    }
}
