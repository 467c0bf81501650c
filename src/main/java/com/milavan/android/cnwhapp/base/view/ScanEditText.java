/*
 * Text field for barcode input that reports cleaned codes to a single listener. onInit runs from
 * the one-argument constructor or from onFinishInflate; it reads the scan-enter setting from
 * SettingStore and attaches a text watcher and an editor-action listener. Input counts as finished
 * on a Done action or an Enter key-down. When both the stored setting and setOpenScanNoEnter are
 * true, it also counts as finished on each text change. In either case the text is selected and
 * onInputFinished receives the code from getScanNum, while afterTextChanged strips a trailing
 * newline and reports each change through onTextChanged.
 */
package com.milavan.android.cnwhapp.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.android.cnwhapp.base.utils.store.SettingStore;
import com.milavan.middleware.common.utils.CodeFormatUtils;

/**
 * Description: 扫描输入框
 */
@SuppressLint("AppCompatCustomView")
public class ScanEditText extends EditText {

    /*** 设置中的扫描自带回车开关 **/
    private boolean isScanNoEnter = false;

    /**
     * 是否开启文本变化即完成输入
     **/
    private boolean isOpenScanNoEnter = false;

    public ScanEditText(Context context) {
        super(context);
        init(context, null);
    }

    public ScanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init(getContext(), null);
    }

    /**
     * init
     */
    protected void init(Context context, AttributeSet attrs) {
        onInit(context, attrs);
    }

    /**
     * init view
     */
    protected void onInit(Context context, AttributeSet attrs) {
        // The setting is read only once, here, so changing it later does not reach a field that
        // already exists; when the setting was never stored, this is true.
        isScanNoEnter = SettingStore.getInstance(context).isScanHaveEnter();
        addTextChangedListener(new TextBoxTextWatcher());
        setOnEditorActionListener(new TextBoxEditorActionListener());
    }

    /**
     * 开启扫描不需要回车
     **/
    public void setOpenScanNoEnter(boolean isOpenScanNoEnter) {
        this.isOpenScanNoEnter = isOpenScanNoEnter;
    }

    /**
     * 是否开启扫描不需要回车
     **/
    public boolean isOpenScanNoEnter() {
        return isOpenScanNoEnter;
    }

    /**
     * 清理后的扫描码
     **/
    public String getScanNum() {
        // Both onTextChanged and onInputFinished receive text passed through this cleaning, not
        // the raw field contents.
        return CodeFormatUtils.cleanString(getText().toString());
    }

    /**
     * 监听事件
     **/
    private OnTextChangedAndActionListener mListener;

    public void setOnTextChangedAndActionListener(OnTextChangedAndActionListener listener) {
        this.mListener = listener;
    }

    public OnTextChangedAndActionListener getOnTextChangedAndActionListener() {
        return mListener;
    }

    /**
     * TextBoxTextWatcher
     */
    private class TextBoxTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            // 无需回车时，文本一变化即视为输入完成
            if (isScanNoEnter && isOpenScanNoEnter) {
                String scannum = getScanNum();
                if (scannum == null) {
                    return;
                }
                if (scannum.length() > 0) {
                    // With all text selected, the next input replaces the current code instead of
                    // being appended to it.
                    selectAll();
                    if (getOnTextChangedAndActionListener() != null) {
                        getOnTextChangedAndActionListener().onInputFinished(ScanEditText.this, scannum);
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            int totalCount = arg0.length();
            if (totalCount > 0) {
                // A newline at the end of the text is deleted. That deletion edits the Editable
                // and runs this watcher again, which finds no newline and only reports the change.
                if ('\n' == arg0.charAt(totalCount - 1)) {
                    arg0.delete(totalCount - 1, totalCount);
                }
            }

            if (getOnTextChangedAndActionListener() != null) {
                getOnTextChangedAndActionListener().onTextChanged(ScanEditText.this, getScanNum());
            }
        }
    }

    /**
     * TextBoxEditorActionListener
     */
    private class TextBoxEditorActionListener implements android.widget.TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Matches a Done action from the keyboard or the key-down of a hardware Enter; the
            // key-up of the same press falls through to return false.
            if (EditorInfo.IME_ACTION_DONE == actionId || ((null != event) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()))) {

                String scannum = getScanNum();
                if (scannum == null) {
                    return false;
                }
                if (scannum.length() > 0) {
                    selectAll();

                    if (getOnTextChangedAndActionListener() != null) {
                        getOnTextChangedAndActionListener().onInputFinished(ScanEditText.this, scannum);
                        // The action is consumed only when a listener received the code. With no
                        // listener or an empty code, false is returned so the default handling
                        // runs.
                        return true;
                    }

                }

                return false;
            }

            return false;
        }
    }

    public interface OnTextChangedAndActionListener {

        void onTextChanged(ScanEditText command, String text);

        void onInputFinished(ScanEditText command, String text);

    }
}
