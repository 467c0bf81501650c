/*
 * Shows a small popup with an audio visualizer that is fed a random value every 200 ms.
 * startAudioAnim pushes one value and posts a delayed message. The inner handler answers that
 * message by calling startAudioAnim again, so the loop keeps running until dismiss clears the
 * pending messages.
 */
package com.jaldedor.android.operate.widget.dialog.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.widget.AudioVisualizerView;
import com.jaldedor.android.operate.R;

import java.util.Random;

public class RecordAnimPopWindow extends PopupWindow {

    /**
     * The only message code the inner handler acts on.
     */
    private static final int MESSAGE_WHAT = 1;
    private TextView mTvRecordDes;
    private AudioVisualizerView mAudioView;
    private Random random;
    private InnerHandler mHandler;

    public RecordAnimPopWindow(Context mContext) {
        init(mContext);
    }

    private void init(Context mContext) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_record_anim_window, null);
        initPop(popView);
        mTvRecordDes =popView.findViewById(R.id.record_description_tv);
        mAudioView =popView.findViewById(R.id.record_visual_view);

        // The fixed seed 30 makes every window replay the same value sequence.
        random= new Random(30);

        mHandler= new InnerHandler();
    }

    private void initPop(View contentView) {
        setContentView(contentView);
        setWidth(XNSizeUtil.getFitPxFromDp(120));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    public void startAudioAnim(){
        if(mAudioView==null){
            return;
        }
        // nextInt covers the whole int range, negatives included, before widening to double.
        double value= random.nextInt();
        mAudioView.onReceiveDecibel(value);
        // Each call schedules the next one, which keeps the animation loop going.
        runAnimation();
    }

    private void runAnimation(){
        if(mHandler==null){
            mHandler= new InnerHandler();
        }
        // Sends one tick 200 ms later.
        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT,200);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing every pending message stops the loop from feeding values after the popup
        // closes.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A non-static inner Handler bound to the Looper of the thread that creates it. Each
     * MESSAGE_WHAT message pushes one value and schedules the next.
     */
    public class InnerHandler extends Handler{

        private InnerHandler() {}

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what==MESSAGE_WHAT){
                startAudioAnim();
            }
        }
    }
}
