/*
 * Shows a load-failure panel for a web page. The constructor inflates a status text and two
 * buttons, reload and jump-back, into this layout. Taps on both buttons go through one click
 * action to an optional ILoadFailedListener. updateStatusStyle picks the status text from current
 * network availability. It shows the jump-back button only when the caller says going back is
 * possible.
 */
package com.jaldedor.android.windvane.ui.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.windvane.R;

public class WebLoadStatusView extends ConstraintLayout {

    /**
     * Each callback fires only if a listener is set at the moment the tap is handled; taps made
     * before that are ignored.
     */
    public interface ILoadFailedListener {
        void onReload();

        void onJumpBack();
    }

    private TextView mTvLoadStatus;
    private TextView mJumpBackBtn;
    private ILoadFailedListener listener;

    public WebLoadStatusView(Context context) {
        this(context, null);
    }

    public void setListener(ILoadFailedListener listener) {
        this.listener = listener;
    }

    public WebLoadStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebLoadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated children are added directly under this
        // ConstraintLayout, and the findViewById calls below can look them up on this view.
        LayoutInflater.from(context).inflate(
                R.layout.layout_loading_failed,
                this,
                true
        );

        mTvLoadStatus = findViewById(R.id.tv_loading_failed);
        TextView reLoadBtn = findViewById(R.id.tv_reload_action);
        mJumpBackBtn = findViewById(R.id.tv_jump_action);

        // One click action serves both buttons and branches on the tapped view's id. It reads the
        // listener field at tap time, so calling setListener after construction still takes
        // effect.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                handleClick((View) o);
            }

            public void handleClick(View view) {
                int vId = view.getId();
                if (vId == R.id.tv_reload_action) {
                    if (listener != null) {
                        listener.onReload();
                    }
                } else if (vId == R.id.tv_jump_action) {
                    if (listener != null) {
                        listener.onJumpBack();
                    }
                }
            }
        }, new View[]{reLoadBtn, mJumpBackBtn});
    }

    public void updateStatusStyle(boolean canBack) {
        // Returns early if the status view was not found in the inflated layout.
        if (mTvLoadStatus == null) {
            return;
        }

        // Network state is read on every call, so the text matches connectivity at that moment.
        // With a network the text says the page failed to load; without one it asks the user to
        // check the connection.
        boolean hasNetwork = NetWorkUtils.hasNetWork(ContextUtil.getContext());
        String status = hasNetwork ? "抱歉，页面加载失败了…" : "咦？网络连接失败，请检查网络~";
        mTvLoadStatus.setText(status);
        ViewUtils.showHideView(mJumpBackBtn, canBack);
    }
}
