/*
 * Presents a frameless settings panel that cannot be cancelled and holds one guardian toggle. The
 * toggle takes its starting state from JoystickSettings and writes each change back immediately.
 * The confirm button therefore only logs the current value and closes the panel, and nothing is
 * reverted on close. onStart resizes the window each time the fragment starts.
 */
package com.milavan.joystick.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.milavan.joystick.R;
import com.milavan.joystick.enums.LogCategoryEnum;
import com.milavan.joystick.log.JoystickLogger;
import com.milavan.joystick.utils.DensityUtils;
import com.milavan.joystick.utils.JoystickSettings;

import java.util.HashMap;
import java.util.Map;

public class SettingsDialog extends AppCompatDialogFragment {
    private ToggleButton switchGuardian;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogFragmentNoPaddingStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is fixed at 318 dp converted to pixels, while height fills the screen less a 20 dp
        // margin top and bottom; a 1080 px tall screen with a 40 px margin gives a 1000 px window.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int yMargin = DensityUtils.dip2px(this.getContext(), 20f);
        this.getDialog().getWindow().setLayout(
                DensityUtils.dip2px(this.getContext(), 318f),
                screenHeight - 2 * yMargin);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // DialogFragment applies its own cancelable flag to its dialog, so the fragment flag is
        // cleared too, keeping back presses and outside touches from closing the panel.
        setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_settings_dialog_fragment, container, true);
        switchGuardian = view.findViewById(R.id.switch_guardian);
        // The saved state is applied before the listener is attached, so restoring it does not
        // write back to JoystickSettings.
        switchGuardian.setChecked(JoystickSettings.isEnableGuardian());
        switchGuardian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                JoystickSettings.setEnableGuardian(isChecked);
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Map<String, Object> map = new HashMap<>();
                // Reading from JoystickSettings rather than the toggle gives the same value, since
                // every toggle change is already saved.
                map.put("enable_guardian", JoystickSettings.isEnableGuardian());
                JoystickLogger.log(LogCategoryEnum.JOYSTICK_OPERATE, "settings_changed", map);
                dismiss();
            }
        });
        return view;
    }

    public static SettingsDialog newInstance() {
        SettingsDialog fragment = new SettingsDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
