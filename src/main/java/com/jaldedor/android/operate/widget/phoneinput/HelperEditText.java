/*
 * Edit text that lets a host observe key events coming through the input connection and the
 * clipboard text at paste time. Its input connection is wrapped, so each key event sent through it
 * is shown to the key listener before it reaches the editor. That includes single-character
 * backspaces rewritten as DEL presses. Pasting from the context menu hands the current clipboard
 * text to the clip listener before the paste runs.
 */
package com.jaldedor.android.operate.widget.phoneinput;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.jaldedor.android.common.util.XNUtils;

/**
 * EditText that reports paste actions and key events sent through the input connection.
 */
public class HelperEditText extends AppCompatEditText {


    private View.OnKeyListener keyListener;

    public HelperEditText(Context context) {
        super(context);
    }

    public HelperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // mutable set to true allows the wrapper's target to be swapped later through setTarget.
        return new MyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public class MyInputConnection extends InputConnectionWrapper {

        public MyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (keyListener != null) {
                // The listener's return value is ignored, so it can watch events but not consume
                // them. The event is forwarded either way.
                keyListener.onKey(HelperEditText.this, event.getKeyCode(), event);
            }
            // Forwarding goes through the wrapper, so the DEL presses built in
            // deleteSurroundingText also pass the listener first.
            return super.sendKeyEvent(event);
        }

        // Turn these deletes into DEL key events so the key listener sees them
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A single-character backspace becomes one DEL press; other lengths are passed on.
            // UP is sent only if DOWN returned true.
            if (beforeLength == 1 && afterLength == 0) {
                // backspace
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

      @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            if (iClipDataListener != null) {
                // Runs before super, so the listener sees the clipboard text before it is
                // inserted. It runs even if the paste then changes nothing.
                String clipboard = XNUtils.getClipBoardText();
                iClipDataListener.onClipData(clipboard);
            }
        }
        // The paste and every other menu action are still carried out by the superclass.
        return super.onTextContextMenuItem(id);
    }

    private ClipDataListener iClipDataListener;

    public void setClipDataListener(ClipDataListener iClipDataListener) {
        this.iClipDataListener = iClipDataListener;
    }

    public interface ClipDataListener {
        void onClipData(String clipData);
    }

    /**
     * Despite the method's name, this listener receives every key event sent through the input
     * connection, not only deletes.
     */
    public void setDeleteEventListener(OnKeyListener listener) {
        this.keyListener = listener;
    }

}
