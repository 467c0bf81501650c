package com.jaldedor.android.base.util;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Html.fromHtml 的自定义标签处理：非 HTML 标准的标签（如 &lt;privacy_policy_notice&gt;）包住的文字
 * 变成可点击文字，点击时回调标签名。TextView 需设置 LinkMovementMethod 才能点击。
 */
public class HtmlTagHandler implements Html.TagHandler {

    public interface TagsSpanClickListener {
        void onTagClick(String tagName, View view);
    }

    private static final String[] STANDARD_TAGS = {"html", "body", "br", "p", "div", "span", "font",
            "b", "i", "u", "a", "em", "strong", "big", "small", "sub", "sup", "h1", "h2", "h3",
            "h4", "h5", "h6", "img", "blockquote", "tt", "strike", "del", "s", "ul", "li", "cite", "dfn"};

    private final Map<String, Integer> tagStarts = new HashMap<>();

    private TagsSpanClickListener listener;

    private int linkColor = Color.parseColor("#1F6FFF");

    private boolean underline = true;

    public void setTagsSpanClickListener(TagsSpanClickListener listener) {
        this.listener = listener;
    }

    public void setLinkColor(int color) {
        this.linkColor = color;
    }

    public void setTagColor(int color) {
        this.linkColor = color;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        for (String standard : STANDARD_TAGS) {
            if (standard.equalsIgnoreCase(tag)) {
                return;
            }
        }
        if (opening) {
            tagStarts.put(tag, output.length());
            return;
        }
        Integer start = tagStarts.remove(tag);
        if (start == null || start >= output.length()) {
            return;
        }
        output.setSpan(new TagSpan(tag), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private class TagSpan extends ClickableSpan {

        private final String tagName;

        TagSpan(String tagName) {
            this.tagName = tagName;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onTagClick(tagName, widget);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(linkColor);
            ds.setUnderlineText(underline);
        }
    }
}
