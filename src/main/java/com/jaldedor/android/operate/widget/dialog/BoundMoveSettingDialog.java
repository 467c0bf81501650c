/*
 * Popup, half the screen wide, that drops down below an anchor view and holds two toggles saved
 * through BizPrefUtils. The first turns bound-move RFID on or off and shows the second,
 * code-no-change row only while it is on. Each toggle writes its preference at once and then
 * reports to the SettingChangeListener, which always receives the first setting's current state.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;

public class BoundMoveSettingDialog extends PopupWindow {
    public static transient volatile IpChange $ipChange;
    private ToggleButton toggleButton;
    private LinearLayout codeNoChangeLayout;
    private ToggleButton codeNoChangeButton;
    private View anchorView;
    private SettingChangeListener settingChangeListener;

    public void setSettingChangeListener(SettingChangeListener settingChangeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("339e0181", new Object[]{this, settingChangeListener});
        } else {
            this.settingChangeListener = settingChangeListener;
        }
    }

    /**
     * Width is fixed at half the screen width, the same value show subtracts when it positions the
     * popup.
     */
    public BoundMoveSettingDialog(View anchorView) {
        super(anchorView.getContext());
        setOutsideTouchable(true);
        this.anchorView = anchorView;
        Context context = anchorView.getContext();
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.operate_setting_pop_bg));
        setWidth(XNSizeUtil.getScreenWidth() / 2);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_bound_move_setting, (ViewGroup) null);
        this.toggleButton = (ToggleButton) inflate.findViewById(R.id.bound_move_rfid_toggle);
        this.codeNoChangeLayout = (LinearLayout) inflate.findViewById(R.id.code_no_change_layout);
        this.codeNoChangeButton = (ToggleButton) inflate.findViewById(R.id.code_no_change_toggle);
        // Both toggles are checked from saved preferences before their listeners are attached, so
        // opening the popup neither writes preferences nor notifies the listener.
        this.toggleButton.setChecked(BizPrefUtils.isBoundMoveRfidEnabled());
        this.toggleButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("4d587934", new Object[]{this, compoundButton, new Boolean(isChecked)});
                return;
            }
            BizPrefUtils.setBoundMoveRfidEnabled(isChecked);
            // Hides the code-no-change row whenever RFID is switched off; its own stored value is
            // kept.
            this.codeNoChangeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (this.settingChangeListener != null) {
                this.settingChangeListener.onChange(isChecked);
            }
        });
        // Initial visibility of the second row follows the stored first setting, the same rule the
        // first toggle's listener applies.
        this.codeNoChangeLayout.setVisibility(BizPrefUtils.isBoundMoveRfidEnabled() ? View.VISIBLE : View.GONE);
        this.codeNoChangeButton.setChecked(BizPrefUtils.isMoveRfidCodeNoChange());
        this.codeNoChangeButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("61004cb5", new Object[]{this, compoundButton, new Boolean(isChecked)});
                return;
            }
            BizPrefUtils.setMoveRfidCodeNoChange(isChecked);
            if (this.settingChangeListener != null) {
                // Reports the stored RFID flag rather than this toggle's value, so the listener
                // gets the same kind of enabled flag from either toggle.
                this.settingChangeListener.onChange(BizPrefUtils.isBoundMoveRfidEnabled());
            }
        });
        setContentView(inflate);
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
        } else {
            // x offset = anchor width - popup width + 10 dp, which puts the popup's right edge 10
            // dp past the anchor's right edge, e.g. a 300 px anchor on a 1080 px screen, with 10
            // dp = 30 px, gives 300 - 540 + 30 = -210.
            showAsDropDown(this.anchorView, (this.anchorView.getWidth() - (XNSizeUtil.getScreenWidth() / 2)) + ((int) XNSizeUtil.dp2Pixel(10.0f)), 0);
        }
    }

    /**
     * No superclass methods are routed here, so every call throws InstantReloadException.
     */
    public static Object ipc$super(BoundMoveSettingDialog dialog, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/widget/dialog/BoundMoveSettingDialog"));
    }

    /**
     * Receives the stored bound-move RFID enabled flag after either toggle changes.
     */
    public interface SettingChangeListener {
        void onChange(boolean enabled);
    }
}
