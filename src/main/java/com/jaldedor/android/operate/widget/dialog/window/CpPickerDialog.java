/*
 * Popup window, as wide as the screen, that lets the user pick one of two option views from an
 * inflated layout. The constructor inflates the layout and hands it to initPop, which sizes the
 * window and wires both click handlers. Tapping an option calls onSelect and then dismisses the
 * popup. onSelect passes the option's content description to the PickListener, restyles the tapped
 * view as selected and restores the default style on the previous choice. lastSelectedView lives
 * on the instance, so the highlight persists across repeated showings of the same popup.
 */
package com.jaldedor.android.operate.widget.dialog.window;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.operate.R;

public class CpPickerDialog  extends PopupWindow{
    public transient static volatile IpChange $ipChange;
    private Activity activity;
    private PickListener listener;
    /**
     * The one option currently styled as selected; null until the first pick.
     */
    private TextView lastSelectedView;
    public CpPickerDialog(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        // Inflated with a null parent, so the window size comes from the setWidth and setHeight
        // calls in initPop.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_cp_picker, null);
        initPop(contentView);
    }

    private void initPop(View contentView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("392d0aa", new Object[]{this, contentView});
            return;
        }
        setContentView(contentView);
        setWidth(XNSizeUtil.getScreenWidth());
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the content dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // 0xffffff has a zero alpha byte, so this background draws nothing visible.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        // Both handlers do the same thing in the same order: notify and restyle, then dismiss.
        contentView.findViewById(R.id.tv_cp_all).setOnClickListener(v -> {
            IpChange clickChange = $ipChange;
            if (clickChange instanceof IpChange) {
                clickChange.ipc$dispatch("70bd29f7", new Object[]{this, v});
                return;
            }
            onSelect((TextView)v);
            dismiss();
        });
        contentView.findViewById(R.id.tv_jitu).setOnClickListener(v -> {
            IpChange clickChange = $ipChange;
            if (clickChange instanceof IpChange) {
                clickChange.ipc$dispatch("6cbeb8d6", new Object[]{this, v});
                return;
            }
            onSelect((TextView)v);
            dismiss();
        });
    }

    /**
     * Each option view needs a content description, because toString is called on it. A null
     * listener only skips the notification; the restyling still happens.
     */
    public void onSelect(TextView view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8ccd69c2", new Object[]{this, view});
            return;
        }
        if(null != listener) {
            listener.onPick(view.getContentDescription().toString());
        }

        // If the same view is tapped twice, it is reset here and then re-highlighted below, so it
        // stays selected.
        if(null != lastSelectedView) {
            lastSelectedView.setBackgroundResource(R.drawable.expand_tab_default_bg);
            lastSelectedView.setTextColor(ContextCompat.getColor(activity,R.color.text_main_color));
        }
        view.setBackgroundResource(R.drawable.picker_option_select_bg);
        view.setTextColor(ContextCompat.getColor(activity,R.color.white));
        lastSelectedView = view;
    }

    /**
     * Replaces any earlier listener. Passing null turns notifications off.
     */
    public void setPickListener(PickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3e4255e", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * Handles no names at all and always throws InstantReloadException, giving the requested name,
     * its hash code and this class path.
     */
    public static Object ipc$super(CpPickerDialog dialog, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/widget/dialog/window/CpPickerDialog"));
    }

    /**
     * Receives the content description of the tapped option.
     */
    public interface PickListener {
        void onPick(String cp);
    }

}
