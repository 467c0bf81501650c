/*
 * Runs a custom on-screen keyboard inside a parent ViewGroup, with three layouts (small letters,
 * big letters, numbers) that share one key-press handler. initKeyboards must run before
 * showKeyboard or hideKeyboard, because both read the config it stores; it builds the layout and
 * keyboards once. The exception is autoConfirm mode with the stored "only system keyboard"
 * preference set: init then returns false and builds nothing. showKeyboard suppresses the system
 * input method, binds the requested layout to the EditText and attaches it with a slide-in
 * animation, and hideKeyboard detaches it. Key actions come back through CustomKeyboardKeyPress,
 * which calls switchKeyboard, hideKeyboard or the host's KeyboardStatus.
 */
package com.jaldedor.android.common.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Build;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.util.BizPrefUtils;

import java.lang.reflect.Method;

public class XNCustomerKeyboardManager {

    /**
     * Preference key read through SharedPrefUtil. When it is true and autoConfirm is on, init
     * returns false, showKeyboard opens the system keyboard instead, and hideKeyboard does
     * nothing.
     */
    public static final String ONLY_USE_SYSTEM_KEYBOARD_SP_VALUE = "onlyUseSystemKeyboard";
    /**
     * The small-letter and big-letter keyboards share one KeyStyle26 instance, and all three
     * keyboards share one press listener.
     */
    private XNCustomerKeyboard abcSmallKeyboard;
    private XNCustomerKeyboard abcBigKeyboard;
    private XNCustomerKeyboard numberKeyboard;
    /**
     * Stays null until a successful init. The null check in initKeyboards also stops later calls
     * from rebuilding everything.
     */
    private XNCustomerKeyboardLayout keyboardLayout;
    private ViewGroup parentView;
    /**
     * Set only by initKeyboards, so showKeyboard and hideKeyboard depend on init having run first.
     */
    private KeyboardConfig mKbCfg;

    public interface KeyboardStatus {

        /**
         * The shown code calls this only with the literal label "confirm".
         */
        void onKeyInput(String value);

        /**
         * Receives true on every show and every layout switch, and false only when the layout was
         * actually detached.
         */
        void onVisibilityChanged(boolean visible);

        default void onSystemKeyboardChanged(boolean isOnlyUseSystemKeyboard){}
    }

    /**
     * May be null; every call site checks it first.
     */
    private KeyboardStatus keyboardStatus;

    /**
     * Returns false only in the autoConfirm plus system-keyboard-preference case, and leaves
     * keyboardLayout null so a later call can try again. Returns true otherwise, including on
     * repeat calls, where the new viewGroup and config are ignored.
     */
    public boolean initKeyboards(ViewGroup viewGroup, KeyboardConfig config) {
        if (keyboardLayout == null) {
            parentView = viewGroup;
            if (config == null) {
                config = new KeyboardConfig();
            }
            mKbCfg = config;
            // The stored preference is consulted only in autoConfirm mode; otherwise the custom
            // keyboard is always built.
            if(mKbCfg.autoConfirm){
                boolean isOnlyUseSystemKeyboard = SharedPrefUtil.instance().getBoolean(ONLY_USE_SYSTEM_KEYBOARD_SP_VALUE, false);
                if(isOnlyUseSystemKeyboard){
                    return false;
                }
            }
            keyboardLayout = new XNCustomerKeyboardLayout(viewGroup.getContext(),mKbCfg.autoConfirm);
            final KeyboardConfig finalConfig = config;
            // keyType 0 means switch to the system keyboard. The custom keyboard is hidden before
            // the preference is written because hideKeyboard returns early in autoConfirm mode
            // once the preference is true. Nothing happens if no KeyboardStatus is set.
            keyboardLayout.setISwitchSystemKeyboard(new XNCustomerKeyboardLayout.ISwitchSystemKeyboard() {
                @Override
                public void onSwitchRequested(int keyType) {
                    if(keyboardStatus!=null){
                        if(keyType == 0){
                            hideKeyboard();
                            SharedPrefUtil.instance().putBoolean(ONLY_USE_SYSTEM_KEYBOARD_SP_VALUE, true);
                            DeviceUtils.showKeyboard(parentView.getContext());
                            if(keyboardStatus!=null){
                                keyboardStatus.onSystemKeyboardChanged(true);
                            }
                        }
                    }
                }
            });
            CustomKeyboardKeyPress customKeyboardKeyPress = new CustomKeyboardKeyPress(finalConfig);
            KeyStyle26 keyStyle26 = new KeyStyle26(viewGroup, finalConfig);
            KeyStyle9 keyStyle9 = new KeyStyle9(viewGroup, finalConfig);
            // The last argument is the type number that showKeyboard and switchKeyboard use: 26 is
            // small letters, 27 big letters, 9 numbers.
            abcSmallKeyboard = new XNCustomerKeyboard(viewGroup.getContext(), R.xml.keyboard_abc_small, 26);
            abcSmallKeyboard.setKeyPressListener(customKeyboardKeyPress);
            abcSmallKeyboard.setKeyStyle(keyStyle26);

            abcBigKeyboard = new XNCustomerKeyboard(viewGroup.getContext(), R.xml.keyboard_abc_big, 27);
            abcBigKeyboard.setKeyPressListener(customKeyboardKeyPress);
            abcBigKeyboard.setKeyStyle(keyStyle26);

            numberKeyboard = new XNCustomerKeyboard(viewGroup.getContext(), R.xml.keyboard_number, 9);
            numberKeyboard.setKeyPressListener(customKeyboardKeyPress);
            numberKeyboard.setKeyStyle(keyStyle9);
        }

        return true;
    }

    /**
     * Supplies per-key drawing for the letter layouts: background, text size and color by key
     * code. Only the confirm key (-4) gets a label, taken from config.
     */
    public static class KeyStyle26 implements XNCustomerKeyboard.CustomKeyStyle {

        private final Context mContext;
        private final KeyboardConfig config;

        public KeyStyle26(ViewGroup viewGroup, KeyboardConfig config) {
            this.mContext = viewGroup.getContext();
            this.config = config;
        }

        @Override
        public Drawable getDrawable2(int keyCode) {

            // -5 is Keyboard.KEYCODE_DELETE. Any code not listed gets the generic key background.
            switch (keyCode) {
                case -4://确认键
                    return mContext.getResources().getDrawable(R.drawable.keyboard_btn_confirm_bg);
                case -5://Keyboard.KEYCODE_DELETE:
                    return mContext.getResources().getDrawable(R.drawable.keyboard_26_del_selector);
                case Keyboard.KEYCODE_SHIFT:
                    return mContext.getResources().getDrawable(R.drawable.keyboard_26_shift_selector);
                case -3://关闭键
                    return mContext.getResources().getDrawable(R.drawable.keyboard_26_close_selector);
                default:
                    return mContext.getResources().getDrawable(R.drawable.keyboard_key_bg_selector);
            }
        }

        @Override
        public float getTextSize(int code) {
            // Sizes by code: confirm uses text_size_15, code 123 uses text_size_14, and every
            // other key uses text_size_20.
            switch (code) {
                case -4://确认键
                    return mContext.getResources().getDimension(R.dimen.text_size_15);
                case 123:
                    return mContext.getResources().getDimension(R.dimen.text_size_14);
                default:
                    return mContext.getResources().getDimension(R.dimen.text_size_20);

            }
        }

        @Override
        public int getTextColor(int code) {
            switch (code) {
                case -4://确认键
                    return Color.parseColor("#ffffff");
                default:
                    return Color.parseColor("#333333");

            }
        }

        @Override
        public String getLabel(int code) {
            // Returning null leaves the key's own label from the keyboard XML in place.
            if(code == -4){
                return config.label;
            }
            return null;
        }
    }

    /**
     * Number-layout version of KeyStyle26. It has no shift case, uses 9-key delete and close
     * drawables, and uses larger text sizes.
     */
    public static class KeyStyle9 implements XNCustomerKeyboard.CustomKeyStyle {

        private final Context mContext;
        private final KeyboardConfig config;

        public KeyStyle9(ViewGroup viewGroup, KeyboardConfig config) {
            this.mContext = viewGroup.getContext();
            this.config = config;
        }

        @Override
        public Drawable getDrawable2(int keyCode) {

            switch (keyCode) {
                case -4://确认键
                    return mContext.getResources().getDrawable(R.drawable.keyboard_btn_confirm_bg);
                case Keyboard.KEYCODE_DELETE:
                    return mContext.getResources().getDrawable(R.drawable.keyboard_9_del_selector);
                case -3://关闭键
                    return mContext.getResources().getDrawable(R.drawable.keyboard_9_close_selector);
                default:
                    return mContext.getResources().getDrawable(R.drawable.keyboard_key_bg_selector);
            }
        }

        @Override
        public float getTextSize(int code) {
            switch (code) {
                case 47://'/' 功能键字体
                    return mContext.getResources().getDimension(R.dimen.text_size_18);
                case -4://确认键
                    return mContext.getResources().getDimension(R.dimen.text_size_25);
                default:
                    return mContext.getResources().getDimension(R.dimen.text_size_22);

            }
        }

        @Override
        public int getTextColor(int code) {
            switch (code) {
                case -4://确认键
                    return Color.parseColor("#ffffff");
                default:
                    return Color.parseColor("#333333");

            }
        }

        @Override
        public String getLabel(int code) {
            if(code == -4){
                return config.label;
            }
            return null;
        }
    }

    /**
     * A non-static inner class, so it can call the manager's hideKeyboard and switchKeyboard and
     * read the current keyboardStatus. Labels not listed in the switch are ignored.
     */
    public class CustomKeyboardKeyPress implements XNCustomerKeyboard.CustomKeyPress {

        private final KeyboardConfig config;

        public CustomKeyboardKeyPress(KeyboardConfig config) {
            this.config = config;
        }

        @Override
        public void onAction(String label) {
            switch (label) {
                case "hideKeyboard":
                    hideKeyboard();
                    break;
                case "switch123":
                    switchKeyboard(9);
                    break;
                case "switchTo26_Big":
                    switchKeyboard(27);
                    break;
                case "switchTo26_Small":
                    switchKeyboard(26);
                    break;
                // "switchABC" opens the big-letter layout, the same as "switchTo26_Big".
                case "switchABC":
                    switchKeyboard(27);
                    break;
                case "confirm":
                    // In searchMode the keyboard is hidden before the host is told. Either way the
                    // host receives the literal "confirm".
                    if(config.searchMode){
                        hideKeyboard();
                    }
                    if(keyboardStatus!=null){
                        keyboardStatus.onKeyInput(label);
                    }
                    break;
            }
        }

    }

    /**
     * Returns true when the custom keyboard is shown or already showing, and also, without doing
     * anything, in a25Mode. Returns false when the system keyboard was opened instead, which casts
     * the parent's context to Activity.
     */
    public boolean showKeyboard(EditText editText, int keyType) {
        if (mKbCfg.a25Mode) {
            return true;
        }
        if(mKbCfg.autoConfirm){
            boolean isOnlyUseSystemKeyboard = SharedPrefUtil.instance().getBoolean(ONLY_USE_SYSTEM_KEYBOARD_SP_VALUE, false);
            if(isOnlyUseSystemKeyboard){
                DeviceUtils.showKeyboard((Activity) parentView.getContext(), editText);
                return false;
            }
        }
        // Stops the system input method from popping up on focus, so it does not appear alongside
        // the custom keyboard.
        hideSystemSoftKeyboard(editText);
        // If the layout is already attached, keyType is ignored: the layout currently showing is
        // simply retargeted to the new EditText. No visibility callback fires because the keyboard
        // is already visible.
        if (parentView.indexOfChild(keyboardLayout) != -1) {
            XNCustomerKeyboard currentKeyboard = keyboardLayout.getCurrentShowingKeyboard();
            if (currentKeyboard != null) {
                keyboardLayout.bindKeyboard(currentKeyboard);
                currentKeyboard.setEditText(editText);
                return true;
            }
        }
        // A keyType other than 9, 26 or 27 binds nothing new, but the visibility callback and the
        // attach step below still run.
        if (keyType==9) {
            keyboardLayout.bindKeyboard(numberKeyboard);
            numberKeyboard.setEditText(editText);
        } else if (keyType==26) {
            keyboardLayout.bindKeyboard(abcSmallKeyboard);
            abcSmallKeyboard.setEditText(editText);
        } else if (keyType==27) {
            keyboardLayout.bindKeyboard(abcBigKeyboard);
            abcBigKeyboard.setEditText(editText);
        }

        if (keyboardStatus != null) {
            keyboardStatus.onVisibilityChanged(true);
        }
        // Attaches the layout only once, full width and wrap-content height, with the bottom-in
        // animation.
        if (parentView.indexOfChild(keyboardLayout) == -1) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parentView.addView(keyboardLayout, lp);
            final Animation animation = AnimationUtils.loadAnimation(parentView.getContext(), R.anim.anim_dialog_bottom_in);
            keyboardLayout.setAnimation(animation);
        }

        return true;
    }

    /**
     * Does nothing in a25Mode, in autoConfirm mode with the system-keyboard preference set, or
     * when the layout is not attached. So onVisibilityChanged(false) fires only on a real removal.
     */
    public void hideKeyboard() {
        if (mKbCfg.a25Mode) {
            return;
        }
        if(mKbCfg.autoConfirm){
            boolean isOnlyUseSystemKeyboard = SharedPrefUtil.instance().getBoolean(ONLY_USE_SYSTEM_KEYBOARD_SP_VALUE, false);
            if(isOnlyUseSystemKeyboard){
                return;
            }
        }
        if (keyboardLayout != null && parentView.indexOfChild(keyboardLayout) != -1) {
            parentView.removeView(keyboardLayout);
            final Animation animation = AnimationUtils.loadAnimation(parentView.getContext(), R.anim.anim_dialog_bottom_out);
            keyboardLayout.setAnimation(animation);
            if (keyboardStatus != null) {
                keyboardStatus.onVisibilityChanged(false);
            }
        }
    }

    /**
     * From API 11 on, calls EditText.setShowSoftInputOnFocus(false) by reflection, so the field
     * keeps its input type and cursor. Any exception is only printed, and the system keyboard may
     * then still appear. Older versions set TYPE_NULL instead. Skipped entirely when
     * BizPrefUtils.isA25() is true.
     */
    public static void hideSystemSoftKeyboard(EditText editText) {
        if (BizPrefUtils.isA25()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Method method = null;
            try {
                method = EditText.class.getMethod("setShowSoftInputOnFocus",
                        new Class[]{Boolean.TYPE});
                method.setAccessible(true);
                method.invoke(editText, new Object[]{false});
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * Moves the target EditText from the layout currently showing to the requested one, so a
     * keyboard must already be bound. It reports visible again even though the keyboard never left
     * the screen.
     */
    private void switchKeyboard(int keyType) {
        XNCustomerKeyboard currentKeyboard = keyboardLayout.getCurrentShowingKeyboard();

        if (keyType==9) {
            keyboardLayout.bindKeyboard(numberKeyboard);
            numberKeyboard.setEditText(currentKeyboard.targetEditText);
        } else if (keyType==26) {
            keyboardLayout.bindKeyboard(abcSmallKeyboard);
            abcSmallKeyboard.setEditText(currentKeyboard.targetEditText);
        } else if (keyType==27) {
            keyboardLayout.bindKeyboard(abcBigKeyboard);
            abcBigKeyboard.setEditText(currentKeyboard.targetEditText);
        }

        if (keyboardStatus != null) {
            keyboardStatus.onVisibilityChanged(true);
        }
    }

    /**
     * Replaces any earlier listener. It can be set before or after init, because every callback
     * reads the field when it fires.
     */
    public void setKeyboardStatus(KeyboardStatus keyboardStatus) {
        this.keyboardStatus = keyboardStatus;
    }
}
