/*
 * A Keyboard loaded from an XML resource that is also its own key listener, turning key codes into
 * edits of a bound EditText or into KeyboardAction strings sent to a CustomKeyPress. A host binds
 * it with setEditText and setKeyPressListener, then registers it as the action listener of a
 * KeyboardView. onKey is the only callback with a body of its own. keyboardType, one of the
 * KeyboardType values, picks which case-switch action key code -1 sends. CustomKeyStyle is only
 * stored and returned here, for other code to read.
 */
package com.jaldedor.android.common.widget.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.annotation.ColorInt;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义键盘.
 */
public class XNCustomerKeyboard extends Keyboard implements KeyboardView.OnKeyboardActionListener {
    /**
     * Checked at the start of each method except the constructor: when it holds an IpChange, the
     * call and its arguments go to ipc$dispatch and the method's own body is skipped.
     */
    public transient static volatile IpChange $ipChange;

    // 键盘目标EditText
    public EditText targetEditText;
    // 监听键盘动作.确定、删除、隐藏等、
    private CustomKeyPress keyPressListener;
    // 自定义键盘样式，如果键盘里的 各个按钮使用不同的颜色，或不同的文字时 使用.
    private CustomKeyStyle keyStyle;
    // 当前键盘 类型.
    public final int keyboardType;


    // 传入外部消费实现的keyPress 监听
    public void setKeyPressListener(CustomKeyPress keyPressListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7ec60d75", new Object[]{this, keyPressListener});
            return;
        }
        this.keyPressListener = keyPressListener;
    }

    // 传入外部按键样式
    public void setKeyStyle(CustomKeyStyle keyStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41edf547", new Object[]{this, keyStyle});
        } else {
            this.keyStyle = keyStyle;
        }
    }

    // 获取按键样式
    public CustomKeyStyle getKeyStyle() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (CustomKeyStyle)ipChange.ipc$dispatch("bf45f587", new Object[]{this})
                : this.keyStyle;
    }

    // 设置绑定编辑框
    public void setEditText(EditText editText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dbe55bd7", new Object[]{this, editText});
        } else {
            this.targetEditText = editText;
        }
    }

    /**
     * @param context    父上下文
     * @param xmlLayoutResId 子XML
     */
    public XNCustomerKeyboard(Context context, int xmlLayoutResId, int keyboardType) {
        super(context, xmlLayoutResId);

        this.keyboardType = keyboardType;
    }


    @Override
    public void onKey(int keycode, int[] keyboardView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("440d4f6a", new Object[]{this, keycode, keyboardView});
            return;
        }
        // Reads the field once so the whole key is handled against one EditText; without a bound,
        // focused EditText every key is dropped, including hide and confirm.
        final EditText editText = targetEditText;
        if (editText != null && editText.hasFocus()) {
            final Editable editable = editText.getText();
            final int start = editText.getSelectionStart();
            final int end = editText.getSelectionEnd();

            // With a forward selection, e.g. 2..5, chars 2 to 4 are removed first for delete and
            // input keys. The key then acts at caret 2.
            int index = Math.max(end, start);

            // 存在选中范围后，进行整体操作（删除、输入），起到覆盖效果
            if (index > start && keycode != KeyboardCustomCode.HIDE
                    && keycode != KeyboardCustomCode.SWITCH_TO_ABC
                    && keycode != KeyboardCustomCode.CONFIRM
                    && keycode != KeyboardCustomCode.SWITCH_TO_123 && keycode != -1) {
                // Clears the selection so the insert or delete below acts at a plain caret, e.g.
                // "abcdef" with 1..3 selected and key 'x' becomes "adef", then "axdef"; action
                // keys leave the selection in place.
                editable.delete(start, end);
            }
            //处理删除
            if (keycode == KeyboardCustomCode.DELETE) {
                // Removes the single char before the caret when no selection was removed. At
                // position 0 or on empty text nothing happens.
                if (index == start && !TextUtils.isEmpty(editable) && start > 0) {
                    // e.g. caret 3 in "abcd" removes index 2, leaving "abd".
                    int moveNegativeIndex = start - 1;
                    editable.delete(moveNegativeIndex, start);
                }
            } else if (keycode == KeyboardCustomCode.HIDE) {
                //隐藏键盘
                if (null != keyPressListener) {
                    // 隐藏键盘
                    keyPressListener.onAction(KeyboardAction.HIDE);
                }
            } else if (keycode == KeyboardCustomCode.SWITCH_TO_ABC) {
                //切换小写
                if (null != keyPressListener) {
                    // Each action key only reports its string; with no listener set, these keys do
                    // nothing.
                    keyPressListener.onAction(KeyboardAction.SWITCH_TO_ABC);
                }
            } else if (keycode == KeyboardCustomCode.CONFIRM) {
                // 确定
                if (null != keyPressListener) {
                    // Confirm neither submits nor hides here; whatever confirm means is left to
                    // the listener.
                    keyPressListener.onAction(KeyboardAction.CONFIRM);
                }
            } else if (keycode == KeyboardCustomCode.SWITCH_TO_123) {
                // 切换符号
                if (null != keyPressListener) {
                    keyPressListener.onAction(KeyboardAction.SWITCH_TO_123);
                }
            } else if (keycode == -1) {
                // 大小写切换
                if (null != keyPressListener) {
                    // KEY_26_BIG asks for the small layout and KEY_26_SMALL for the big one; on
                    // KEY_9 or any other type this key sends nothing.
                    if (keyboardType == KeyboardType.KEY_26_BIG) {
                        keyPressListener.onAction(KeyboardAction.SWITCH_TO_SMALL_26);
                    } else if (keyboardType == KeyboardType.KEY_26_SMALL) {
                        keyPressListener.onAction(KeyboardAction.SWITCH_TO_BIG_26);
                    }
                }
            } else {
                // 普通按钮插入.
                editable.insert(start, Character.toString((char) keycode));
            }
        }
    }


    /**
     * The press, release, text and swipe callbacks do nothing besides the $ipChange forward, so
     * keys that output text through onText insert nothing and all editing happens in onKey.
     */
    @Override
    public void onPress(int primaryCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("33d46c38", new Object[]{this, primaryCode});
        }
    }

    @Override
    public void onRelease(int primaryCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd47cf34", new Object[]{this, primaryCode});
        }
    }

    @Override
    public void onText(CharSequence text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4892c9d7", new Object[]{this, text});
        }
    }

    @Override
    public void swipeDown() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("82365183", new Object[]{this});
        }
    }

    @Override
    public void swipeLeft() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("93939268", new Object[]{this});
        }
    }

    @Override
    public void swipeRight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1c473a89", new Object[]{this});
        }
    }

    @Override
    public void swipeUp() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2996257c", new Object[]{this});
        }
    }

    /**
     * Receives one of the KeyboardAction strings from onKey; the keyboard never hides, switches or
     * confirms by itself.
     */
    public interface CustomKeyPress {
        void onAction(String action);
    }

    // 自定义按键文本和颜色.
    public interface CustomKeyStyle {
        // 按键文本
        String getLabel(int keyCode);

        // 按键文本颜色
        @ColorInt
        int getTextColor(int keyCode);

        // 按键文本大小
        float getTextSize(int keyCode);

        Drawable getDrawable2(int keyCode);
    }

    /**
     * Any code not listed here and not -1 is inserted as a char, e.g. 97 types 'a'. SWITCH_TO_ABC
     * and SWITCH_TO_123 equal the char values of '/' and '{', so onKey treats those as switch keys
     * and never inserts those characters.
     */
    public static class KeyboardCustomCode {
        // 隐藏键盘
        public static final int HIDE = -3;

        // 切換符號
        public static final int SWITCH_TO_123 = 123;
        // 切換小寫
        public static final int SWITCH_TO_ABC = 47;
        // 刪除
        public static final int DELETE = -5;
        // 确认
        public static final int CONFIRM = -4;
    }

    /**
     * 键盘动作定义
     */
    public static class KeyboardAction {
        // 隐藏键盘
        public static final String HIDE = "hideKeyboard";

        // 切換小寫
        public static final String SWITCH_TO_ABC = "switchABC";
        /**
         * 切換26小键
         */
        public static final String SWITCH_TO_SMALL_26 = "switchTo26_Small";
        /**
         * 切換26大键
         */
        public static final String SWITCH_TO_BIG_26 = "switchTo26_Big";
        /**
         * 切換符
         */
        public static final String SWITCH_TO_123 = "switch123";
        // 确认
        public static final String CONFIRM = "confirm";
    }


    /**
     * Source-retained and has no members, so the compiler drops it and it limits nothing at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.ANNOTATION_TYPE, ElementType.PARAMETER})
    public @interface KeyboardTypeEnum {
    }

    /**
     * The keyboardType values; KEY_9 has no case-switch pair in onKey.
     */
    public static class KeyboardType {

        public static final int KEY_9 = 9;
        public static final int KEY_26_SMALL = 26;
        public static final int KEY_26_BIG = 27;
    }
}
