package com.jaldedor.android.sms.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 模板内容输入框：粘贴时不直接插入剪贴板文本，而是交给 IClipDataListener（由页面解析占位符、限制字数）。
 */
public class TemplateEditText extends AppCompatEditText {

    public interface IClipDataListener {
        void onClipTextReceived(String text);
    }

    private IClipDataListener clipDataListener;

    public TemplateEditText(Context context) {
        super(context);
    }

    public TemplateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClipDataListener(IClipDataListener clipDataListener) {
        this.clipDataListener = clipDataListener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && clipDataListener != null) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).coerceToText(getContext());
                if (text != null) {
                    clipDataListener.onClipTextReceived(text.toString());
                }
            }
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
