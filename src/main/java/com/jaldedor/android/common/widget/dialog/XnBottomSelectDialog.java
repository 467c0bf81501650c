/*
 * Shows a bottom sheet listing BottomSelectedModel items in a vertical RecyclerView, with a cancel
 * row and a tappable background. createContentView builds the views and the adapter, setData fills
 * the adapter afterwards, and a child click in a row reports the model and its position to the
 * callback before dismissing. Tapping the background container or the cancel row only dismisses.
 */
package com.jaldedor.android.common.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.sdk.uikit.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.model.BottomSelectedModel;
import com.jaldedor.android.common.widget.adapter.BottomSelectAdapter;
import com.jaldedor.android.ui.widget.dialog.XNBottomSheetDialog;

import java.util.List;

public class XnBottomSelectDialog extends XNBottomSheetDialog {

    private RecyclerView recyclerView;
    private BottomSelectAdapter adapter;
    private View bottomCancelView;
    private onBottomItemSelectedCallback itemSelectedCallback;

    public XnBottomSelectDialog(@NonNull Context context) {
        super(context);
    }

    public void setItemSelectedCallback(onBottomItemSelectedCallback itemSelectedCallback) {
        this.itemSelectedCallback = itemSelectedCallback;
    }

    @Override
    public int getContentHeight() {
        int statusBarHeight = XNStatusBarUtils.getStatusBarHeight(getContext());
        // Leaves room for the status bar and a 44dp strip: for example, a 1920px screen with a
        // 72px status bar and 44dp converting to 132px gives 1716px.
        return XNSizeUtil.getScreenHeight() - statusBarHeight - Utils.dp2px(getContext(), 44.0F);
    }

    @NonNull
    @Override
    public View createContentView(@NonNull Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_select, null);
        // A tap on the area around the list closes the sheet without any selection.
        root.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bottomCancelView = root.findViewById(R.id.bottom_cancel_ll);
        bottomCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView = root.findViewById(R.id.bottom_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BottomSelectAdapter();
        // Fires for child views the adapter registers for clicks, not for plain row clicks.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads this dialog's adapter field, since the parameter named adapter shadows it;
                // the callback runs before dismiss, and a null callback still dismisses.
                List<BottomSelectedModel> list = XnBottomSelectDialog.this.adapter.getData();
                if (itemSelectedCallback != null) {
                    itemSelectedCallback.onItemSelected(list.get(position), position);
                }
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        return root;
    }

    public void setData(List<BottomSelectedModel> list) {
        // The adapter is only created in createContentView, so this must be called after the
        // content view exists.
        adapter.setNewData(list);
    }

    public void setBottomCancelVisibility(int visibility) {
        // Does nothing before the content view is created, while the view is still null.
        if (bottomCancelView != null) {
            bottomCancelView.setVisibility(visibility);
        }
    }

    public interface onBottomItemSelectedCallback {
        void onItemSelected(BottomSelectedModel model, int position);
    }
}
