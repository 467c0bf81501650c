/*
 * Shows a full-screen overlay with a dimmed backdrop and a list of choices, added straight to the
 * WindowManager. A caller constructs it, supplies items with setData and a listener with
 * setCallback, and then calls showWindow. Tapping an item or the cancel row removes the overlay
 * again. The callback fires only for an item that is not already selected, and it is skipped when
 * no callback is set.
 */
package com.jaldedor.android.thirdparty.collection.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.model.BottomSelectedModel;
import com.jaldedor.android.common.widget.adapter.BottomSelectItemCenterAdapter;
import com.jaldedor.android.thirdparty.collection.R;
import com.jaldedor.android.thirdparty.collection.window.intf.IWindow;

import java.util.List;

public class SelectPackageTypeWindow extends FrameLayout implements View.OnClickListener, IWindow {
    private LinearLayout cancelView;
    private RecyclerView recyclerView;
    private BottomSelectItemCenterAdapter selectAdapter;
    private WindowManager windowManager;
    private WindowManager.LayoutParams wmParams;
    /**
     * Set through setCallback and may be null; in that case, picking an item only closes the
     * window.
     */
    private OnBottomItemSelectedCallback callback;

    public SelectPackageTypeWindow(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.dialog_bottom_select, this);
        initWindow();
        initView();
    }

    private void initWindow() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        wmParams.packageName = ContextUtil.getContext().getPackageName();
        // From Android O onward, TYPE_APPLICATION_OVERLAY takes the place of TYPE_SYSTEM_ALERT for
        // app overlays, and either type needs the draw-over-other-apps permission.
        // FLAG_NOT_FOCUSABLE keeps key input with the window underneath.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            wmParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_SCALED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        // A format with alpha is needed so the translucent backdrop blends with what lies behind
        // it.
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.gravity = Gravity.START | Gravity.BOTTOM;
        // Sized to the whole screen and anchored bottom-left so the backdrop covers everything,
        // with the list laid out by the inflated layout.
        wmParams.width = XNSizeUtil.getScreenWidth();
        wmParams.height = XNSizeUtil.getScreenHeight();
    }

    private void initView() {
        // Black at 0x80 alpha (128 of 255, about half), which dims the content behind the list.
        setBackgroundColor(Color.parseColor("#80000000"));
        this.cancelView = findViewById(R.id.bottom_cancel_ll);
        this.cancelView.setVisibility(VISIBLE);
        this.cancelView.setOnClickListener(this);
        this.recyclerView = findViewById(R.id.bottom_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        selectAdapter = new BottomSelectItemCenterAdapter();
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on an already selected item just closes the window; any other item is
                // first reported with its model and adapter position. dismissWindow runs in both
                // cases, after the callback.
                List<BottomSelectedModel> data = selectAdapter.getData();
                if (callback != null) {
                    if (!data.get(position).isSelected()) {
                        callback.onItemSelected(data.get(position),position);
                    }
                }
                dismissWindow();
            }
        });
        recyclerView.setAdapter(selectAdapter);
    }

    @Override
    public void showWindow() {
        // Adds this view as its own window with the parameters built in initWindow; it must be
        // shown before dismissWindow removes it.
        windowManager.addView(this, wmParams);
    }

    @Override
    public void dismissWindow() {
        if (windowManager != null) {
            windowManager.removeView(this);
        }
    }

    public void setCallback(OnBottomItemSelectedCallback callback) {
        this.callback = callback;
    }

    public void setData(List<BottomSelectedModel> datas) {
        // Replaces the adapter's whole list, so the positions later passed to the callback index
        // into this list.
        selectAdapter.setNewData(datas);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel row registers this listener, so in practice this check always matches.
        if (v.getId() == R.id.bottom_cancel_ll) {
            dismissWindow();
        }
    }

    /**
     * Receives the chosen model and its position in the list set by setData.
     */
    public interface OnBottomItemSelectedCallback {
        void onItemSelected(BottomSelectedModel bottomSelectedModel, int position);
    }
}
