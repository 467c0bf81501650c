/*
 * Shows a small non-focusable popup that closes when its close view is tapped or 15 seconds after
 * the first showAtLocation call, with the delay carried by a Handler message. Both close paths
 * dismiss and then notify the optional listener, and the tap path also cancels the pending
 * message.
 */
package com.jaldedor.android.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.jaldedor.android.app.R;
import com.jaldedor.android.base.util.XNSizeUtil;

public class LivePopWindow extends PopupWindow {

    /**
     * Once set it is never cleared, so later shows of the same instance get no timer.
     */
    private boolean isShowOnce;

    private Handler handler;

    private static final int MSG_DISMISS = 1000;

    LivePopDismissListener listener;
    public void setListener(LivePopDismissListener listener) {
        this.listener = listener;
    }

    public LivePopWindow(Context context) {
        super(context);

        init(context);
        // Dismisses the popup when the delayed message arrives
        handler = new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // The message can arrive after the popup was closed another way, and this check
                // keeps the listener from firing twice.
                if (isShowing()) {
                    dismiss();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            }
        };
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (null == layoutInflater) {
            return;
        }
        View contentView = layoutInflater.inflate(R.layout.layout_pop_live,null);
        // For a 1080-pixel-wide screen this gives a width of 270 and a height of (int)(270 * 0.56)
        // = 151.
        int minWidth= XNSizeUtil.getScreenWidth()/4;
        contentView.findViewById(R.id.view_close).setOnClickListener(v -> {
            // Cancelling first stops a still-pending timer from dismissing the popup if it is
            // shown again.
            clearMessage();
            dismiss();
            if (listener != null) {
                listener.onDismiss();
            }
        });

        setContentView(contentView);
        setWidth(minWidth);
        setHeight((int) (minWidth * 0.56));
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // Auto-dismiss is scheduled only on the first show
        if (!isShowOnce) {
            isShowOnce = true;
            handler.sendEmptyMessageDelayed(MSG_DISMISS,15*1000);
        }
    }

    public void clearMessage() {
        handler.removeMessages(MSG_DISMISS);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface LivePopDismissListener{
        void onDismiss();
    }
}
