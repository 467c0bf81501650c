/*
 * Text field for scanned input that treats a trailing newline as the end of a scan. A watcher
 * removes that newline and sets isScanNoEnter. While the flag is set, the next text change that
 * leaves anything besides spaces clears the whole field. Any edit whose text does not end in a
 * newline resets the flag.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 拦截键盘按下事件
 */
public class InterceptKeyEventEditText extends AppCompatEditText {
    public static volatile transient /* synthetic */ IpChange $ipChange;

    /**
     * Only constructors taking an AttributeSet exist, and both reach init, so every instance gets
     * the watcher.
     */
    public InterceptKeyEventEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptKeyEventEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 扫码内容中需要去掉的分隔字符
     */
    private static final String SEPARATOR = " ";

    /**
     * 扫码时判断是否按下回车键
     */
    private boolean isScanNoEnter;

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
            return;
        }
        addTextChangedListener(new TextBoxTextWatcher());
    }

    /**
     * Removes every space, so "12 34" gives "1234"; the result only serves the emptiness test, so
     * a field holding only spaces is never cleared.
     */
    private String getScanContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4fdad8b3", new Object[]{this});
        }
        return getText().toString().replace(SEPARATOR, "");
    }

    public static /* synthetic */ Object ipc$super(InterceptKeyEventEditText instance, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/widget/InterceptKeyEventEditText"));
    }

    /**
     * Inner class so it can read and write the outer isScanNoEnter and call setText on the field;
     * it is created only in init.
     */
    public class TextBoxTextWatcher implements TextWatcher {
        public static volatile transient /* synthetic */ IpChange $ipChange;

        private TextBoxTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("acba1d0", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("67397830", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
                return;
            }
            // setText("") fires these callbacks again; that time the content is empty, so this
            // branch returns, and afterTextChanged then finds no trailing newline and resets the
            // flag.
            if (isScanNoEnter) {
                String s1 = getScanContent();
                //如果没有内容直接返回
                if (TextUtils.isEmpty(s1)) {
                    return;
                }
                int length = s1.length();
                if (length > 0) {
                    setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("77fdbb29", new Object[]{this, s});
                return;
            }
            // For "ABC\n" the length is 4 and index 3 holds the newline, so the flag is set and
            // delete(3, 4) leaves "ABC". Returning keeps the flag true; every other path, empty
            // text included, falls through and sets it false.
            int length = s.length();
            if (length > 0) {
                int index = length - 1;
                //末尾为换行符时删除换行符并记录
                if ('\n' == s.charAt(index)) {
                    isScanNoEnter = true;
                    s.delete(index, length);
                    return;
                }
            }
            isScanNoEnter = false;
        }
    }
}
