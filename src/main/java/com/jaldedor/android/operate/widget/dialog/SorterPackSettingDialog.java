/*
 * Shows a half-screen popup under an anchor view with two toggles, each bound to a stored sorter
 * preference. Flipping a toggle writes the new value to BizPrefUtils and then calls the listener
 * passed to show(listener), which is held only until the popup is dismissed. Built through the
 * two-argument constructor with true, the RFID row is hidden and a row that opens
 * DepartureSettingActivity is shown in its place.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.sorter.activity.DepartureSettingActivity;

public class SorterPackSettingDialog extends PopupWindow
        implements PopupWindow.OnDismissListener {

    private ToggleButton toggleButton;

    private View sorterScanRfidLayout;

    private View departureSendSolutionLayout;

    private ToggleButton lockPageToggleButton;

    private View anchorView;

    private SettingsChangedListener listener;

    /**
     * Delegates to the one-argument constructor first, so both layout fields are already bound
     * when the departure branch changes their visibility.
     */
    public SorterPackSettingDialog(final View anchor, boolean isFromDepartureSort) {
        this(anchor);
        if (isFromDepartureSort) {
            sorterScanRfidLayout.setVisibility(View.GONE);
            departureSendSolutionLayout.setVisibility(View.VISIBLE);
            departureSendSolutionLayout.setOnClickListener(v -> {
                // Dismissing before the activity starts also clears the listener through
                // onDismiss.
                dismiss();
                Intent intent = new Intent(anchor.getContext(), DepartureSettingActivity.class);
                anchor.getContext().startActivity(intent);
            });
        }
    }

    public SorterPackSettingDialog(View anchor) {
        super(anchor.getContext());

        setOutsideTouchable(true);
        this.anchorView = anchor;

        Context context = anchor.getContext();
        Drawable bg = ContextCompat.getDrawable(context, R.drawable.operate_setting_pop_bg);
        bg.setTint(ContextCompat.getColor(context, R.color.app_area_color));
        setBackgroundDrawable(bg);

        // Half the screen width; show() uses the same half width to place the popup.
        setWidth(XNSizeUtil.getScreenWidth() / 2);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sorter_pack_setting, null);
        toggleButton = view.findViewById(R.id.sorter_pack_rfid_toggle);
        // The stored value is applied before the change listener is attached, so this initial
        // setChecked neither rewrites the preference nor calls the listener.
        toggleButton.setChecked(BizPrefUtils.isSorterPackageRfidEnabled());
        toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            BizPrefUtils.setSorterPackageRfidEnabled(isChecked);
            notifySettingsChanged();
        });

        sorterScanRfidLayout = view.findViewById(R.id.sorter_scan_rfid_layout);

        departureSendSolutionLayout = view.findViewById(R.id.departure_send_solution_layout);

        lockPageToggleButton = view.findViewById(R.id.sorter_lock_page);
        lockPageToggleButton.setChecked(BizPrefUtils.isSorterDeparturesLockPage());
        lockPageToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            BizPrefUtils.setSorterDeparturesLockPage(isChecked);

            notifySettingsChanged();
        });

        setContentView(view);

        setOnDismissListener(this);
    }

    public void show() {
        // The x offset is relative to the anchor's left edge, so the popup's right edge ends 10dp
        // past the anchor's right edge. For example, with an anchor 200px wide, a 1080px screen
        // and 10dp equal to 30px, the offset is 200 - 540 + 30 = -310.
        int leftShift = anchorView.getWidth() - XNSizeUtil.getScreenWidth() / 2 + (int) XNSizeUtil.dp2Pixel(10f);
        showAsDropDown(anchorView, leftShift, 0);
    }

    /**
     * The listener is kept only until dismissal, so each showing must pass it again.
     */
    public void show(SettingsChangedListener listener) {
        this.listener = listener;
        show();
    }

    @Override
    public void onDismiss() {
        // Toggles flipped after a later plain show() call therefore notify no one.
        listener = null;
    }

    /**
     * Runs after the preference has been written, and does nothing when no listener is set.
     */
    private void notifySettingsChanged() {
        if (listener != null) {
            listener.initData();
        }
    }

    @FunctionalInterface
    public interface SettingsChangedListener {
        void initData();
    }
}
