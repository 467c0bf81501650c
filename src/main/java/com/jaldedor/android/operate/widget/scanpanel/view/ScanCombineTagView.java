/*
 * Shows a small tag made of two text views: a one-character label chosen from the tag type, and
 * the tag content beside it. Callers pass one of the three SCAN_TAG constants, which the
 * TagCaseType annotation restricts at compile time, together with the content text. The layout is
 * inflated in the constructor, so updateTagContent can be called right after creation.
 */
package com.jaldedor.android.operate.widget.scanpanel.view;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jaldedor.android.operate.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Fun 复合的小标签，目前包括 取，灯，入
 */
public class ScanCombineTagView extends ConstraintLayout {
    private TextView mTagContentTv;

    public ScanCombineTagView(Context context) {
        this(context, null);
    }

    public ScanCombineTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanCombineTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_scan_item_combine_tag, this, true);
        mTagDescTv = findViewById(R.id.tv_tag_desc);
        mTagContentTv = findViewById(R.id.tv_tag_content);
    }

    /**
     * A type outside the three constants leaves the label as it was, but the content is still
     * updated. The null check skips everything if either view was not found in the layout.
     */
    public void updateTagContent(@TagCaseType int type, String tagContent) {
        if (mTagDescTv == null || mTagContentTv == null) return;
        if (type == SCAN_TAG_PICK_CODE_TYPE) {
            mTagDescTv.setText("取");
        } else if (type == SCAN_TAG_RFID_TYPE) {
            mTagDescTv.setText("灯");
        } else if (type == SCAN_TAG_THIRD_MARK_TYPE) {
            mTagDescTv.setText("入");
        }
        mTagContentTv.setText(tagContent);
    }

    /**
     * Allowed values for TagCaseType; each one picks a different one-character label in
     * updateTagContent.
     */
    public final static int SCAN_TAG_PICK_CODE_TYPE = 1;
    public final static int SCAN_TAG_RFID_TYPE = 2;
    public final static int SCAN_TAG_THIRD_MARK_TYPE = 3;
    /**
     * Assigned in initView together with mTagContentTv, even though it is declared down here.
     */
    private TextView mTagDescTv;

    /**
     * Source retention means only lint checks the int arguments at build time; nothing is checked
     * at runtime.
     */
    @IntDef({SCAN_TAG_PICK_CODE_TYPE, SCAN_TAG_RFID_TYPE, SCAN_TAG_THIRD_MARK_TYPE})
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TagCaseType {

    }
}
