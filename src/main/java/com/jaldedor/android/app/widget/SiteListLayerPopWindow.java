/*
 * Shows a dropdown popup under a tab that lists site options in a three-column grid, and reports
 * the chosen option to a listener. The popup is built on the first show and reused afterwards. The
 * arrow image turns to 180 degrees when the popup opens and back to 0 when it is dismissed. An
 * item click toggles that item's selection, reports its text and value (or an empty text and "-1"
 * when it is cleared), and then closes the popup.
 */
package com.jaldedor.android.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.app.R;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.widget.adapter.ExpressExpandTabAdapter;

import java.util.List;

public class SiteListLayerPopWindow {
    private PopupWindow popWindow;
    private SiteLayerItemClick itemClickListener;

    public void setItemClickListener(SiteLayerItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showSiteListPopWindow(Context context, View view, ImageView ivSiteListArrow, List<ParcelSearchConditionModel.ItemBean> siteListData) {
        // The popup is built once and reused, so the context, arrow, data list and listener from
        // the first call stay bound to it; a later setItemClickListener call or a new list does
        // not reach it.
        if (popWindow == null) {
            popWindow = createPopWindow(context, ivSiteListArrow, siteListData, itemClickListener);
        }
        showAnchored(view, popWindow);
        rotateArrow(ivSiteListArrow, true);
    }

    private void showAnchored(View layoutTab, PopupWindow popWindow) {
        if (layoutTab != null && popWindow != null) {
            // On API 24 only, the popup is placed at the tab's screen position; both branches put
            // its top edge one pixel above the tab's bottom, e.g. a tab at y=300 with height 120
            // gives y=419.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int[] tabLocation = new int[2];
                layoutTab.getLocationOnScreen(tabLocation);
                popWindow.showAtLocation(layoutTab, Gravity.NO_GRAVITY, tabLocation[0], tabLocation[1] + layoutTab.getHeight() - 1);
            } else {
                popWindow.showAsDropDown(layoutTab, 0, -1);
            }
        }
    }

    private PopupWindow createPopWindow(Context context, ImageView ivArrow, List<ParcelSearchConditionModel.ItemBean> siteListData, SiteListLayerPopWindow.SiteLayerItemClick itemClickListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_express_choose_pop, null);
        PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.TabPopAnimTranslate);
        View popBgView = contentView.findViewById(R.id.view_bg_expanding);
        // Alpha 215 of 255 makes the backdrop about 84% opaque; tapping it dismisses the popup.
        popBgView.getBackground().setAlpha(215);
        RecyclerView recyclerView = contentView.findViewById(R.id.pop_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        final ExpressExpandTabAdapter handoverAdapter = new ExpressExpandTabAdapter(context, siteListData);
        recyclerView.setAdapter(handoverAdapter);
        // The transparent background, together with outside-touchable and focusable, lets a tap
        // outside or the back key dismiss the popup, which in turn resets the arrow.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        handoverAdapter.setOnItemClickListener((adapter, view, position) -> {
            handleItemClick(siteListData, handoverAdapter, itemClickListener, popupWindow, adapter, view, position);
        });
        popBgView.setOnClickListener(v -> {
            dismissWindow(popupWindow, v);
        });
        popupWindow.setOnDismissListener(() -> resetArrow(ivArrow));
        return popupWindow;
    }

    private static void handleItemClick(List<ParcelSearchConditionModel.ItemBean> data, ExpressExpandTabAdapter adapter, SiteListLayerPopWindow.SiteLayerItemClick itemClickListener, PopupWindow popupWindow, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position indexes the caller's list directly, so the adapter must show that same list
        // in the same order.
        ParcelSearchConditionModel.ItemBean item = data.get(position);
        // Clicking a selected item clears it; clicking any other item selects it through the
        // adapter.
        if (item.isSelected()) {
            item.setSelected(false);
            adapter.setItemSelected(position, false);
        } else {
            item.setSelected(true);
            adapter.selectItem(position);
        }
        if (itemClickListener != null) {
            // A cleared selection reports an empty text and the value "-1"; selecting an item
            // whose value is "7" reports its text and "7".
            itemClickListener.onItemSelected(item.isSelected() ? item.getText() : "", item.isSelected() ? item.getValue() : "-1");
        }
        // Every item click closes the popup, and the dismiss listener then rotates the arrow back.
        popupWindow.dismiss();
    }

    private static void dismissWindow(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    private void resetArrow(ImageView ivArrow) {
        rotateArrow(ivArrow, false);
    }

    /**
     * Rotation is absolute, so repeating a call in the same state shows no change; each turn lasts
     * 200ms.
     */
    private void rotateArrow(@NonNull ImageView ivArrow, boolean isOn) {
        if (isOn) {
            ivArrow.animate()
                    .setDuration(200)
                    .rotation(180f)
                    .start();
        } else {
            ivArrow.animate()
                    .setDuration(200)
                    .rotation(0f)
                    .start();
        }
    }

    public interface SiteLayerItemClick {
        void onItemSelected(String text, String value);
    }
}
