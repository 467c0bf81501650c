/*
 * Shows a bottom sheet with a vertical list of BottomSelectedModel rows, where the user picks one
 * entry or closes the sheet. createContentView inflates the layout, makes the container and cancel
 * row dismiss, and builds the adapter. setData then feeds rows into that adapter, so
 * createContentView must have run first or adapter is still null. A child click reports the tapped
 * row through the callback only when that row is not already selected, and the sheet closes either
 * way.
 */
package com.jaldedor.android.common.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.model.BottomSelectedModel;
import com.jaldedor.android.common.widget.adapter.BottomSelectItemCenterAdapter;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;

import java.util.List;

public class XnBottomSelectItemCenterDialog extends XNBottomSheetDialog {

    /**
     * Static hook shared by all instances; when it holds an IpChange, each method forwards this
     * and its arguments to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private RecyclerView recyclerView;
    private BottomSelectItemCenterAdapter adapter;
    private View bottomCancelView;
    /**
     * Optional listener; while null, picks close the sheet without notifying anyone.
     */
    private onBottomItemSelectedCallback itemSelectedCallback;

    public XnBottomSelectItemCenterDialog(@NonNull Context context) {
        super(context);
    }

    public void setItemSelectedCallback(onBottomItemSelectedCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2a4b455e", new Object[]{this, callback});
        } else {
            itemSelectedCallback = callback;
        }
    }

    @Override
    public int getContentHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
        }
        int statusBarHeight = XNStatusBarUtils.getStatusBarHeight(getContext());
        // Height is screen height minus status bar minus 44dp; e.g. a 2000px screen with a 60px
        // status bar, where 44dp converts to 132px, gives 2000 - 60 - 132 = 1808px.
        return XNSizeUtil.getScreenHeight() - statusBarHeight - Utils.dp2px(getContext(), 44f);
    }

    @Override
    @NonNull
    public View createContentView(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("876fa4a2", new Object[]{this, context});
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_select, null);

        // Tapping the container view itself closes the sheet.
        View container = contentView.findViewById(R.id.container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });

        bottomCancelView = contentView.findViewById(R.id.bottom_cancel_ll);
        bottomCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                dismiss();

            }
        });
        recyclerView = contentView.findViewById(R.id.bottom_recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new BottomSelectItemCenterAdapter();
        // Only child views the adapter registers for clicks reach this listener; a tap on the rest
        // of a row does not.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("dff51ac1", new Object[]{this, baseQuickAdapter, view, new Integer(position)});
                    return;
                }
                List<BottomSelectedModel> data = adapter.getData();
                // The selected-state check means re-picking the entry already marked selected
                // fires no callback, but the sheet still dismisses below.
                if (itemSelectedCallback != null && !data.get(position).isSelected()) {
                    itemSelectedCallback.onItemSelected(data.get(position), position);
                }
                dismiss();
            }
        });

        recyclerView.setAdapter(adapter);

        return contentView;
    }

    public void setData(List<BottomSelectedModel> data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7052959", new Object[]{this, data});
        } else {
            // setNewData replaces the whole list; adapter is assigned only in createContentView,
            // so this relies on the content view having been built.
            adapter.setNewData(data);
        }
    }

    public void setCancelVisibility(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(visibility)});
        } else if (bottomCancelView != null) {
            bottomCancelView.setVisibility(visibility);
        }
    }

    /**
     * Receives the tapped model and its adapter position, only for rows not already marked
     * selected.
     */
    public interface onBottomItemSelectedCallback {
        void onItemSelected(BottomSelectedModel model, int position);
    }
}
