/*
 * Mirrors the text of one EditText across a row of MAX single-character TextViews, one character
 * per box. The constructor chain ends in the three-argument constructor, which shows the cursor
 * and installs a TextWatcher. After each edit the watcher copies the full text into inputContent,
 * hides the cursor once any character exists, and rewrites every box, blanking those past the
 * text's end. getEditContent returns that cached copy, while setEditContent writes through the
 * EditText so the watcher redraws the boxes. Most methods first hand the call to the static
 * $ipChange hook when one is set.
 */
package com.jaldedor.android.operate.widget.phoneinput;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class PhoneView extends RelativeLayout {
    /**
     * Replacement hook: when it holds an IpChange, methods pass it the receiver and their
     * arguments boxed in an Object array, then skip their own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Last text the watcher copied from editText; it stays null until the first text change, so
     * getEditContent returns null before then.
     */
    private String inputContent;
    /**
     * The watcher indexes this from 0 to MAX-1 on every edit, so it must hold at least MAX views.
     */
    private TextView[] textViews;
    private EditText editText;
    /**
     * Number of boxes refreshed per edit; characters at this index or later are never displayed.
     */
    private static int MAX = 11;

    private InputCompleteListener inputCompleteListener;

    /**
     * 构造一个手机验证码电话，Java中创建类时使用
     *
     * @param context 环境
     */
    public PhoneView(Context context) {
        this(context, null);
    }

    /**
     * 构造一个手机验证码电话
     *
     * @param context 环境
     * @param attrs   attrs
     */
    public PhoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 手机验证码电话构造函数
     *
     * @param context  上下文
     * @param attrs    attrs
     * @param defStyle 默认款式
     */
    public PhoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cursor starts visible for an empty field; from here on the watcher toggles it.
        editText.setCursorVisible(true);  //显示输入的光标
        setEditTextListener();
    }

    /**
     * 设置编辑文本侦听器
     */
    private void setEditTextListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("291c56b4", new Object[]{this});
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("acba1d0", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("67397830", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("77fdbb29", new Object[]{this, editable});
                    return;
                }
                // Reads the whole current text rather than the changed range, so typing, deleting
                // and setEditContent all end in the same full redraw.
                inputContent = editText.getText().toString();
                // Any non-empty text hides the cursor; deleting the last character brings it back.
                if (inputContent.length() >= 1) {
                    editText.setCursorVisible(false); //隐藏输入的光标
                } else {
                    editText.setCursorVisible(true); //显示输入的光标
                }
                // Walks all MAX boxes, not just the edited one: with text "138", boxes 0 to 2 get
                // '1', '3', '8' and boxes 3 to 10 are cleared, which also wipes digits left over
                // from a longer earlier text.
                for (int i = 0; i < MAX; i++) {
                    if (i < inputContent.length()) {
                        textViews[i].setText(String.valueOf(inputContent.charAt(i)));
                    } else {
                        textViews[i].setText("");
                    }
                }
            }

        });
    }


    /**
     * 设置输入完成侦听器
     *
     * @param inputCompleteListener 输入完成监听器
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9a37bdbf", new Object[]{this, inputCompleteListener});
            return;
        }
        this.inputCompleteListener = inputCompleteListener;
    }


    /**
     * 得到编辑内容
     *
     * @return {@link String}
     */
    public String getEditContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ef64dac0", new Object[]{this});
        }
        // Returns the watcher's cached copy rather than reading editText again.
        return inputContent;
    }

    /**
     * 设置编辑内容
     *
     * @param content content
     */
    public void setEditContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("14edac1e", new Object[]{this, content});
            return;
        }
        // The new text fires the watcher, which updates inputContent and the boxes.
        editText.setText(content);
    }

    /**
     * 得到编辑文本
     *
     * @return {@link EditText}
     */
    public EditText getEditText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EditText) ipChange.ipc$dispatch("b520b203", new Object[]{this});
        }
        // Exposes the live EditText; edits made through it still pass through the watcher.
        return editText;
    }

    public static Object ipc$super(PhoneView view, String s, Object... os) throws InstantReloadException {
        // Called only for its side effect: a null name fails here with NullPointerException.
        s.hashCode();
        // Always throws, reporting the requested name, its hash code and this class's path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/widget/phoneinput/PhoneView"));
    }

    /**
     * 输入完成监听器
     */
    public interface InputCompleteListener {
        /**
         * 输入完成
         */
        void onInputComplete();
    }

}
