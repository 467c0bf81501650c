/*
 * Rotates through a list of messages one at a time, each new item sliding in from the bottom while
 * the old one leaves at the top. addMessage rebuilds one child view per non-null message and tags
 * that view with its message. A shared click listener reads the tag back, turns the item's dot
 * white and hands the message to the registered listener. The 3000ms flip interval applies once
 * flipping is started.
 */
package com.jaldedor.android.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jaldedor.android.app.data.model.MessageModel;
import com.jaldedor.android.common.R;

import java.util.List;

public class VerticalMessageScrollView extends ViewFlipper {
    private Context mContext;
    private List<MessageModel.ListDTO> messageList;
    private Drawable bg_red;
    private Drawable bg_white;
    private OnClickListener onClickListener;

    private onMessageItemClickListener onMessageItemClickListener;

    public void setOnMessageItemClickListener(VerticalMessageScrollView.onMessageItemClickListener onMessageItemClickListener) {
        this.onMessageItemClickListener = onMessageItemClickListener;
    }

    public VerticalMessageScrollView(Context context) {
        this(context, null);
    }

    public VerticalMessageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setFlipInterval(3000);
        bg_red = getResources().getDrawable(R.drawable.shape_app_red_dot);
        bg_white = getResources().getDrawable(R.drawable.shape_app_white_dot);
        setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_enter));
        setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_out));
        // One listener instance serves every child, and it finds the message through the view's
        // tag rather than a position.
        onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dot changes; the message's isRead value is left as it is, so a rebuild
                // from a different list draws the dot from isRead again.
                v.findViewById(R.id.red_view).setBackground(bg_white);
                if (v.getTag() != null) {
                    MessageModel.ListDTO msgModel = (MessageModel.ListDTO) v.getTag();
                    if (onMessageItemClickListener != null) {
                        onMessageItemClickListener.onMessageItemClick(msgModel);
                    }
                }
            }
        };
    }

    public void addMessage(List<MessageModel.ListDTO> messageList) {
        // List equality compares elements in order, so an equal list keeps the current children,
        // dots and flip position; the argument must not be null.
        if (this.messageList != null && this.messageList.equals(messageList)) {
            return;
        }
        this.messageList = messageList;
        removeAllViews();
        for (int i = 0; i < this.messageList.size(); i++) {
            MessageModel.ListDTO message = messageList.get(i);
            // Null entries are skipped, so child indices can fall behind list indices.
            if (message != null) {
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_message,null);
                TextView textView = contentView.findViewById(R.id.tv_message);

                String currentMsg = message.getScrollTitle();
                // The scroll title is preferred, with a fallback to the title when it is null or
                // empty.
                if(TextUtils.isEmpty(currentMsg)){
                    currentMsg = message.getTitle();
                }
                textView.setText(currentMsg);
                View viewReadDot = contentView.findViewById(R.id.red_view);

                // An isRead of 0 means unread, which gives a red dot and bold text; any other
                // value gives a white dot and normal weight.
                if (message.getIsRead() == 0){
                    viewReadDot.setBackground(bg_red);
                    textView.getPaint().setFakeBoldText(true);
                }else{
                    viewReadDot.setBackground(bg_white);
                    textView.getPaint().setFakeBoldText(false);
                }
                contentView.setTag(message);
                contentView.setOnClickListener(onClickListener);
                addView(contentView);
            }
        }
    }

    public interface onMessageItemClickListener {
        void onMessageItemClick(MessageModel.ListDTO messageModel);
    }
}
