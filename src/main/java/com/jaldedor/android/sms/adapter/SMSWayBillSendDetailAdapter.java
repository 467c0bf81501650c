/*
 * Adapter for a list of sent-message records that inflates one of three row layouts per item view
 * type (0 for waybill SMS rows, 1 for WeChat rows, 2 for call rows) and binds each row from a
 * SMSWayBillSendItemModel. Every branch ends in bindStatus, which shows a green, red or blinking
 * blue status icon. Call rows can play a recording through callRecordHelper. The adapter tracks
 * the one record in play (currentId, playingModel, playingPosition), flips the model's playing
 * flag and refreshes that row so that rebinding starts or stops the frame animation. release stops
 * both the animation and the player.
 */
package com.jaldedor.android.sms.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.helper.AliCallRecordFileHelp;
import com.jaldedor.android.sms.helper.XNMediaPlayerHelper;
import com.jaldedor.android.sms.model.SMSWayBillSendItemModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseMultiAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

public class SMSWayBillSendDetailAdapter extends XNBaseMultiAdapter {

    /**
     * Kept for openRecordPage, which only acts when this is an Activity.
     */
    private Context                          context;
    private OnSeePhoneClickListener          seePhoneClickListener;

    /**
     * Id of the recording now playing, or 0 when none is; playRecord uses it to ignore repeat taps
     * on the same record.
     */
    private long  currentId;

    private AliCallRecordFileHelp     callRecordHelper     = new AliCallRecordFileHelp();
    private AnimationDrawable         animationDrawable;
    /**
     * Position and model of the last record passed to playRecord; the player callbacks read these
     * fields when they fire, not values captured at start.
     */
    private int                       playingPosition;
    private SMSWayBillSendItemModel   playingModel;
    /**
     * Owner id passed as a string to the recording page.
     */
    private long                      ownerId;
    public void convertItem(XNBaseViewHolder helper, MultiItemEntity item) {
        // Both entry points cast the item to SMSWayBillSendItemModel, so every list element must
        // be that type.
        bindItem(helper, (SMSWayBillSendItemModel) item);
    }
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The holder must be an XNBaseViewHolder for this cast to succeed.
        bindItem((XNBaseViewHolder)helper, (SMSWayBillSendItemModel) item);
    }
    public SMSWayBillSendDetailAdapter(Context context, List<SMSWayBillSendItemModel> data, long ownerId) {
        super(data);
        this.context = context;
        // The view type numbers registered here are the same cases bindItem switches on.
        addItemType(0, R.layout.item_sms_waybill_send_item);
        addItemType(1, R.layout.item_weixin_waibill_send_item);
        addItemType(2, R.layout.item_sms_ali_call_send_item);
        this.ownerId=ownerId;
    }

    public void setOnSeePhoneClickListener(OnSeePhoneClickListener listener){
        this.seePhoneClickListener = listener;
    }

    /**
     * 跳转到实名外呼录音页面
     * */
    private void openRecordPage(SMSWayBillSendItemModel model){
        // Opens the recording page only when context is an Activity; with any other Context the
        // tap does nothing.
        if (callRecordHelper!=null){
            if (context instanceof Activity) {
                callRecordHelper.launchRecordPage((Activity)context, String.valueOf(ownerId),model.id,model.receiverPhone);
            }
        }
    }
    public void bindItem(XNBaseViewHolder helper, SMSWayBillSendItemModel item) {
        // Unknown view types fall back to the waybill SMS binding.
        switch (helper.getItemViewType()) {
            case 0:
                bindWaybillSendItem(helper, item);
                break;
            case 1:
                bindWeixinItem(helper, item);
                break;
            case 2:
                bindAliCallItem(helper, item);
                break;
            default:
                bindWaybillSendItem(helper, item);
                break;
        }
    }

    private void bindWaybillSendItem(XNBaseViewHolder helper, SMSWayBillSendItemModel item) {

        TextView tvSMSSendTemplateSmsCount = helper.getView(R.id.tv_sms_send_template_smsCount);
        String smsDes=item.smsDescribe;
        if(!TextUtils.isEmpty(smsDes)) {
            tvSMSSendTemplateSmsCount.setVisibility(View.VISIBLE);
            tvSMSSendTemplateSmsCount.setText(smsDes);
        }else{
            tvSMSSendTemplateSmsCount.setVisibility(View.GONE);
        }

       setTextOrHide(helper.getView(R.id.tv_waybill_send_date), item.smsTime);
       setTextOrHide(helper.getView(R.id.tv_sms_send_template_content),item.smsContent);


       //判断是否是脱敏状态，脱敏状态下给出查看明文的点击事件
        TextView tvSendTelephone= helper.getView(R.id.tv_send_telephone);
        ImageView ivSeePhone=helper.getView(R.id.iv_see_phone);
        String phone=item.receiverPhone;
        if (!TextUtils.isEmpty(phone)) {
            tvSendTelephone.setVisibility(View.VISIBLE);

            // Null is checked first because comparing a null Integer with 1 would throw on
            // unboxing; only the value 1 counts as masked.
            boolean maskedReceiverInfo=item.maskedReceiverInfo!=null && item.maskedReceiverInfo==1;

            ivSeePhone.setVisibility(maskedReceiverInfo?View.VISIBLE:View.GONE);
            // The unmasked number replaces the stored one only while the model is in plain-text
            // mode and a plain number has been filled in; otherwise receiverPhone is shown.
            if (item.isShowingPlainText() && !TextUtils.isEmpty(item.plainTextPhone)){
                tvSendTelephone.setText(item.plainTextPhone);
            }else {
                tvSendTelephone.setText(phone);
            }
            if (maskedReceiverInfo) {
                // The listener gets the holder too, so it can update this row after revealing the
                // number.
                ivSeePhone.setOnClickListener(view->{
                    if (seePhoneClickListener!=null){
                        seePhoneClickListener.onSeePhoneClick(item,helper);
                    }
                });
            }

        }else{
            tvSendTelephone.setVisibility(View.GONE);
            ivSeePhone.setVisibility(View.GONE);
        }

        bindStatus(helper, item);

    }

    private void bindWeixinItem(XNBaseViewHolder helper, SMSWayBillSendItemModel item) {
        setTextOrHide(helper.getView(R.id.tv_waybill_send_date), item.smsTime);
        TextView weixinSendItemTitle = helper.getView(R.id.weixin_send_item_title);
        // The title is set to an empty string rather than left alone, so a recycled row does not
        // keep an older title.
        if (item.templateName != null) {
            weixinSendItemTitle.setText(item.templateName);
        } else {
            weixinSendItemTitle.setText("");
        }
        //小标题
        setTextOrHide(helper.getView(R.id.weixin_send_item_desc),item.smsContent);
        TextView tvSMSSendTemplateSmsCount = helper.getView(R.id.tv_wx_sms_send_template_smsCount);
        String smsDes = item.smsDescribe;
        if (!TextUtils.isEmpty(smsDes)) {
            tvSMSSendTemplateSmsCount.setVisibility(View.VISIBLE);
            tvSMSSendTemplateSmsCount.setText(smsDes);
        } else {
            tvSMSSendTemplateSmsCount.setVisibility(View.GONE);
        }

        bindWaybillDetails(helper, item);
        bindStatus(helper, item);
    }

    private void bindWaybillDetails(BaseViewHolder helper, SMSWayBillSendItemModel item) {
        //运单号
        setTextOrHide(helper.getView(R.id.weixin_send_item_bill_num), item.waybillNo);

        //收件地址
        setTextOrHide(helper.getView(R.id.weixin_send_item_post_address),item.address);

        //收件人手机号
        setTextOrHide(helper.getView(R.id.weixin_send_item_post_phone),item.contactMobile);

        //客户发送微信消息，显示客户昵称，没有不显示
        setTextOrHide(helper.getView(R.id.tv_send_user),item.weChatNickName);
    }

    private void bindAliCallItem(XNBaseViewHolder helper, SMSWayBillSendItemModel item) {
         // Returns before touching any view when there is no holder.
         if (helper==null){
             return;
         }
         setTextOrHide(helper.getView(R.id.tv_waybill_send_date), item.smsTime);

        setTextOrHide(helper.getView(R.id.tv_send_telephone), item.receiverPhone);

        // 实名取件 :1/空：非实名取件、2：签收人电话、3：查件人电话
        TextView tvRealnameSend=helper.getView(R.id.tv_realname_pickup);
        String info=item.callBiz;

        // Empty or "1" hides the label, "2" and "3" each set their own text, and any other value
        // leaves the label visible with whatever text it already had.
        if (TextUtils.isEmpty(info)||"1".equals(info)){
            tvRealnameSend.setVisibility(View.GONE);
        }else {
            tvRealnameSend.setVisibility(View.VISIBLE);
           if ("2".equals(info)){
               tvRealnameSend.setText("\u5b9e\u540d\u53d6\u4ef6\u7b7e\u6536\u4eba\u7535\u8bdd");
           } else if ("3".equals(info)) {
               tvRealnameSend.setText("\u5b9e\u540d\u53d6\u4ef6\u67e5\u4ef6\u4eba\u7535\u8bdd");
           }
        }
        bindAliCallContent(helper,item);
        setTextOrHide(helper.getView(R.id.tv_sms_send_ali_call_smsCount), item.smsDescribe);
        bindStatus(helper, item);

        //查看内容
        TextView tvSeeContent=helper.getView(R.id.tv_sms_look_for_words);
        // The content link shows only for smsType 6 records that succeeded; the click listener is
        // attached either way.
        if (item.smsType==6 && item.isWaybillSmsSendSuccess()){
            tvSeeContent.setVisibility(View.VISIBLE);
        }else {
            tvSeeContent.setVisibility(View.GONE);
        }

        tvSeeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecordPage(item);
            }
        });
    }

    private void bindAliCallContent(XNBaseViewHolder helper, SMSWayBillSendItemModel item) {
        LinearLayout llCallContentLayout=helper.getView(R.id.ll_ali_call_content_layout);
        TextView contentTv=helper.getView(R.id.tv_sms_send_ali_call_content);
        ImageView callStatus=helper.getView(R.id.iv_call_record_status);
        // The block is made visible first and hidden again only in the final branch, so a recycled
        // row that was hidden before gets shown again.
        ViewUtils.showHideView(llCallContentLayout,true);
         if (item.isWaybillSmsSendSuccess()){
             llCallContentLayout.setBackgroundResource(R.drawable.sms_ali_call_item_success_bg);
             contentTv.setText(item.billSeconds);
             // The playing flag set by updatePlayingState decides here between the running
             // animation and its static frame.
             if (item.isPlayingRecord()) {
                 startPlayAnimation(callStatus);
             } else {
                 callStatus.setImageResource(R.drawable.record_play_right_anim_three);
             }
         }else if (item.isWaybillSmsSendFail()){
             llCallContentLayout.setBackgroundResource(R.drawable.sms_ali_call_item_failed_bg);
             contentTv.setText("\u672a\u63a5\u901a");
             callStatus.setImageResource(R.drawable.sms_icon_ali_call_failed);
         }else {
             ViewUtils.showHideView(llCallContentLayout,false);
         }

        llCallContentLayout.setOnClickListener(view->{
            if (item.isWaybillSmsSendSuccess()){
                // The position is read when the tap happens, not at bind time, so it stays correct
                // after rows move.
                playRecord(item, helper.getAdapterPosition());
            }

        });
    }

    /**
     * Shared helper: a null view is skipped, empty or null text hides the view, and any other text
     * shows it and sets it.
     */
    private void setTextOrHide(TextView tv,String content){
        if (tv==null){
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ViewUtils.showHideView(tv,false);
        }else {
            ViewUtils.showHideView(tv,true);
            tv.setText(content);
        }
    }

    private void bindStatus(BaseViewHolder helper, SMSWayBillSendItemModel item) {
        TextView statusDes=helper.getView(R.id.tv_sms_status_des);
        ImageView statusDrawble=helper.getView(R.id.iv_sms_status_drawable);
        statusDes.setText(item.messageDesc);

        // States other than success, failure and ongoing change neither the icon nor its blinking.
        if (item.isWaybillSmsSendSuccess()) {
            statusDrawble.setImageResource(R.drawable.sms_status_success_green_circle);
            stopBlinking(statusDrawble);
        } else if (item.isWaybillSmsSendFail()) {
            statusDrawble.setImageResource(R.drawable.sms_status_failed_red_circle);
            stopBlinking(statusDrawble);
        } else if (item.isWaybillSmsSendOngoing()) {
            statusDrawble.setImageResource(R.drawable.sms_status_sending_blue_circle);
            startBlinking(statusDrawble);
        }
    }
    private void startBlinking(ImageView image) {
        if (image==null){
            return;
        }
        // The running animator is kept in the view's tag; cancelling it before starting a new one
        // stops two animators from running on a recycled view.
        if (image.getTag() instanceof ObjectAnimator) {
            ((ObjectAnimator) image.getTag()).cancel();
        }
        // Fades alpha from 0 to 1 over 1000 ms and repeats forever, which gives the blink.
        ObjectAnimator animator = ObjectAnimator.ofFloat(image, "alpha", 0f, 1f);
        int duration = 1000;
        animator.setDuration(duration);
        image.setTag(animator);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();

    }

    private void stopBlinking(ImageView image) {
        // After cancelling the animator, alpha is brought back to 1 over 100 ms so the icon does
        // not stay part-faded.
        if (image.getTag() != null) {
            ObjectAnimator animator = (ObjectAnimator) image.getTag();
            animator.cancel();
            image.animate().alpha(1f).setDuration(100).start();
        }
    }

    private void playRecord(SMSWayBillSendItemModel item,int position) {

        long recordId=item.id;
        // Id 0 or the id already playing returns early. Example: while record 42 plays, another
        // tap on 42 does nothing, but a tap on 17 marks 42 as not playing, refreshes its row and
        // then plays 17.
        if (recordId==0 || recordId==currentId){
            return;
        }
        if (playingModel!=null){
          updatePlayingState(playingModel,playingPosition, false);
        }

        currentId=recordId;
        playingPosition=position;
        playingModel=item;

        // Once the player is prepared the row is marked as playing; on completion or error the
        // animation stops, currentId goes back to 0 so the same record can be played again, and
        // the row is marked as not playing.
        callRecordHelper.playAliCallRecord(recordId, new XNMediaPlayerHelper.IPlayStatusListener() {

            @Override
            public void onPrepared2() {
                updatePlayingState(playingModel,playingPosition, true);
            }

            @Override
            public void onCompletion2() {
                stopAnimation();
                currentId=0;
                updatePlayingState(playingModel,playingPosition, false);
            }

            @Override
            public void onError() {
                stopAnimation();
                currentId=0;
                updatePlayingState(playingModel,playingPosition, false);
            }
        });
    }

    /**
     * 更新该语音的播放状态并刷新对应条目
     *
     */
    private void updatePlayingState(SMSWayBillSendItemModel item, int position, boolean isPlay) {
        // Changing the flag and then calling notifyItemChanged makes the row rebind, and
        // bindAliCallContent reads the flag again.
        if (item != null) {
            item.setPlayingRecord(isPlay);
            notifyItemChanged(position);
        }
    }

    public void startPlayAnimation(ImageView imageView){
        if (imageView==null){
            return;
        }
        // Only the most recently started drawable is stored, so stopAnimation can stop only that
        // one.
        imageView.setImageResource(R.drawable.sms_ali_call_record_play_right_anim);
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * 停止动画播放
     */
    public void stopAnimation() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * Stops the frame animation and then the player in callRecordHelper.
     */
    public void release(){
        stopAnimation();
        if (callRecordHelper!=null){
          callRecordHelper.stop();
        }
    }
    /**
     * Called when the reveal icon is tapped on a masked phone number row.
     */
    public interface OnSeePhoneClickListener{
        void onSeePhoneClick(SMSWayBillSendItemModel item,XNBaseViewHolder helper);
    }

}
