/*
 * Wraps an inflated edit box, clear button and action panel into one input field that hands
 * scanned or typed text to a listener. Text is submitted in one of two ways: the text ends with a
 * newline or '%', or the user presses Enter or Done. When a terminator arrives, the text watcher
 * deletes it, and that nested edit makes onTextChanged submit the content. After submitting, the
 * code selects all text and hides the keyboard. Spaces are stripped from whatever is submitted,
 * and the terminator flags stop a following Enter from sending the same scan twice.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaldedor.android.operate.R;

public class ScanInputView extends FrameLayout {

    /**
     * Every occurrence is removed by getScanContent, so "12 34" is delivered as "1234".
     */
    private static final String SEPARATOR = " ";

    private EditText mScanEditText;

    private ImageButton mClearButton;

    private View mActionPanel;

    /**
     * Set just before afterTextChanged deletes the terminator, so the onTextChanged fired by that
     * delete submits; the nested afterTextChanged then resets it to false.
     */
    private boolean isScanNoEnter;

    /**
     * True after content was submitted by a trailing '\n' or '%', until the text changes again.
     */
    private boolean isScanEndedByTerminator;

    /**
     * 输入框是否处于全选状态
     */
    public boolean isSelectedAll;

    private OnSubmitContentListener mOnSubmitContentListener;

    public ScanInputView(@NonNull Context context) {
        this(context, null);
    }

    public ScanInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating attaches the layout as children of this frame; the three lookups below need
        // those ids in layout_scan_input, or the listener calls that follow throw
        // NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.layout_scan_input, this);
        mScanEditText = findViewById(R.id.inputEditText);
        mActionPanel = findViewById(R.id.inputActionPanel);
        mClearButton = findViewById(R.id.inputClearButton);
        mScanEditText.addTextChangedListener(new TextBoxTextWatcher());
        mScanEditText.setOnEditorActionListener(new TextBoxEditorActionListener());

        // The clear button goes through clearInputArea so the listener hears onInputCleared;
        // calling clearEditText directly sends no callback.
        mClearButton.setOnClickListener(view -> clearInputArea());
    }

    public void requestEditTextFocus() {
        mScanEditText.requestFocus();
    }

    public void selectAll() {
        mScanEditText.selectAll();
        // Only clearEditText resets this flag; later typing leaves it true.
        isSelectedAll = true;
    }

    private void clearInputArea() {
        clearEditText();
        if (mOnSubmitContentListener != null) {
            mOnSubmitContentListener.onInputCleared();
        }
    }

    public void clearEditText() {
        // setText fires the watcher, whose afterTextChanged sees length 0 and hides the clear
        // button and action panel.
        mScanEditText.setText("");
        isSelectedAll = false;
    }

    public void setHint(String hint) {
        mScanEditText.setHint(hint);
    }

    public void setInputType(int type) {
        mScanEditText.setInputType(type);
    }

    public void setInputTextLength(int length) {
        // Zero means the default of 30, e.g. 0 gives 30 and 12 gives 12; setFilters replaces any
        // filters set earlier, including ones from XML.
        int maxLength = length == 0 ? 30 : length;
        mScanEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public String getScanContent() {
        return mScanEditText.getText().toString().replace(SEPARATOR, "");
    }

    public void setOnSubmitContentListener(OnSubmitContentListener onSubmitContentListener) {
        mOnSubmitContentListener = onSubmitContentListener;
    }

    public class TextBoxTextWatcher implements TextWatcher {

        private TextBoxTextWatcher() {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Submits here only during the delete of a terminator; ordinary typing leaves the flag
            // false.
            if (isScanNoEnter) {
                String scanContent = getScanContent();
                // Nothing is submitted when only spaces remained, e.g. the text was " %".
                if (TextUtils.isEmpty(scanContent)) {
                    return;
                }
                if (scanContent.length() > 0) {
                    // Selecting everything first means the next typed or scanned characters
                    // replace the old content.
                    selectAll();
                    if (mOnSubmitContentListener != null) {
                        mOnSubmitContentListener.onContentSubmitted(scanContent);
                        // The keyboard is hidden only when a listener received the content.
                        hideSoftKeyboard();
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            int length = editable.length();
            // Example: a scanner types "AB12\n"; the nested callbacks from the delete submit
            // "AB12" and clear both flags, then this branch sets isScanEndedByTerminator and
            // length drops from 5 to 4.
            if (isValidEndSpecialStr(editable)) {
                isScanNoEnter = true;
                editable.delete(length - 1, length);
                length--;
                isScanEndedByTerminator = true;
            } else {
                isScanNoEnter = false;
                isScanEndedByTerminator = false;
            }
            // Uses the length after the terminator is removed, so a lone "\n" hides both views.
            int visibility = length > 0 ? View.VISIBLE : View.GONE;
            mClearButton.setVisibility(visibility);
            mActionPanel.setVisibility(visibility);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    /**
     * 监听回车键的输入类型
     */
    public class TextBoxEditorActionListener implements TextView.OnEditorActionListener {

        private TextBoxEditorActionListener() {
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the key-down of an Enter press counts, so its key-up is not treated as a second
            // submit.
            boolean validEnter = (EditorInfo.IME_ACTION_DONE == actionId) || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event
                    .getAction() == KeyEvent.ACTION_DOWN);
            // Blocks Enter after a terminator-ended scan, whose content was already submitted,
            // until the text changes.
            if (validEnter && !isScanNoEnter && !isScanEndedByTerminator) {
                String scanContent = getScanContent();
                if (TextUtils.isEmpty(scanContent)) {
                    // Returning false leaves the action unconsumed, so the editor's default
                    // handling runs.
                    return false;
                }
                if (scanContent.length() > 0) {
                    selectAll();
                    if (mOnSubmitContentListener != null) {
                        mOnSubmitContentListener.onContentSubmitted(scanContent);
                        hideSoftKeyboard();
                        // Consumed only when a listener got the content; with no listener the text
                        // is still selected but false is returned.
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * onContentSubmitted is called from both submit paths with spaces removed; onInputCleared
     * comes only from the clear button.
     */
    public interface OnSubmitContentListener {

        /**
         * 提交扫描内容
         */
        void onContentSubmitted(String content);

        /**
         * 清除输入框回调
         */
        void onInputCleared();
    }

    /**
     * True only when the last character is '\n' or '%'; null or empty text gives false.
     */
    private boolean isValidEndSpecialStr(Editable s) {
        if (s == null) {
            return false;
        }
        int length = s.length();
        if (length == 0) {
            return false;
        }
        char end = s.charAt(length - 1);
        boolean validScan = false;
        if (length > 0) {
            validScan = ('\n' == (end) || '%' == (end));
        }
        return validScan;
    }

    public void hideSoftKeyboard() {
        // The window token is null while the view is detached, and then nothing is hidden.
        hideSoftInput(mScanEditText.getWindowToken(), getContext());
    }

    private boolean hideSoftInput(@NonNull IBinder windowToken, @NonNull Context context) {
        if (context == null || windowToken == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(windowToken, 0);
        }
        return false;
    }

}
