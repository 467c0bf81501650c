/*
 * A centred, single-line pager tab title that shows mSelectedColor when selected and mNormalColor
 * otherwise. It also reports the edges of its drawn text, so an indicator can be sized to the text
 * rather than to the whole view. Both colours stay 0 until the caller assigns them, directly or
 * through the setters. The content bounds are recomputed from the current text, paint and layout
 * on every call. Whenever the static $ipChange hook is set, each method passes its arguments to it
 * and skips its own body.
 */
package com.jaldedor.android.ui.widget.magicindicator;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.ui.util.UIHelper;

public class SimplePagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {

    /**
     * This field is shared by all instances. When it is non-null, every method below forwards its
     * call here and returns without running its own code.
     */
    public static transient volatile IpChange $ipChange;
    public int mSelectedColor;
    public int mNormalColor;

    public SimplePagerTitleView(Context context) {
        // The attribute set passed is null, so no XML attributes are read. All the styling comes
        // from init.
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        setGravity(Gravity.CENTER);
        // This is 10dp converted to pixels for the device density, applied to the left and right
        // only, with no vertical padding.
        int padding = UIHelper.dp2px(context, 10.0F);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        // With a single line and ellipsizing at the end, a long title is cut short with an
        // ellipsis instead of wrapping.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5a50d941", new Object[]{this, new Integer(index), new Integer(totalCount)});
            return;
        }
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6e117c42", new Object[]{this, new Integer(index), new Integer(totalCount)});
            return;
        }
        setTextColor(mNormalColor);
    }

    /**
     * Without the hook this does nothing, so the colour switches at onSelected and onDeselected
     * instead of blending during a swipe.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e95087b4", new Object[]{this, new Integer(index), new Integer(totalCount), new Float(enterPercent), new Boolean(leftToRight)});
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ce148093", new Object[]{this, new Integer(index), new Integer(totalCount), new Float(leavePercent), new Boolean(leftToRight)});
        }
    }

    /**
     * The text is assumed to be centred, so its left edge is the view's left plus half the view
     * width minus half the text width. For example, with left 100, width 200 and text 60px wide:
     * 100 + 100 - 30 = 170.
     */
    @Override
    public int getContentLeft() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("db32aa64", new Object[]{this})).intValue();
        }
        Rect bound = new Rect();
        String fullText;
        // 为了滑动时，获得文字最长的一行
        if (getText().toString().contains("\n")) {
            // Only a strictly longer line replaces fullText, so when two lines tie the first of
            // them is measured. An empty text measures as zero width.
            String[] texts = getText().toString().split("\\n");
            fullText = "";
            for (String t : texts) {
                fullText = t.length() > fullText.length() ? t : fullText;
            }
        } else {
            fullText = getText().toString();
        }

        // The measurement uses the current paint, so changes to the text size or typeface show up
        // in the next call.
        getPaint().getTextBounds(fullText, 0, fullText.length(), bound);
        int left = bound.width();
        // The halves use integer division, so odd widths are rounded down before they are
        // combined.
        return getLeft() + getWidth() / 2 - left / 2;
    }

    @Override
    public int getContentTop() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("bfc1798c", new Object[]{this})).intValue();
        }
        // The height is the font's full top-to-bottom extent, not that of the actual glyphs, so it
        // is the same for any text drawn with this paint.
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float height = metrics.bottom - metrics.top;
        // This value is measured from the view's own top, with no getTop() added, unlike the
        // horizontal bounds. For example, with height 100 and metrics top -30, bottom 8: 50 - 19 =
        // 31, then truncated to an int.
        return (int) (getHeight() / 2 - height / 2);
    }

    /**
     * This mirrors getContentLeft, using the same longest-line measurement but adding half the
     * text width. With the same numbers: 100 + 100 + 30 = 230.
     */
    @Override
    public int getContentRight() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("c88b2393", new Object[]{this})).intValue();
        }
        Rect bound = new Rect();
        String fullText;
        // 为了滑动时
        if (getText().toString().contains("\n")) {
            String[] texts = getText().toString().split("\\n");
            fullText = "";
            for (String t : texts) {
                fullText = t.length() > fullText.length() ? t : fullText;
            }
        } else {
            fullText = getText().toString();
        }
        getPaint().getTextBounds(fullText, 0, fullText.length(), bound);
        int right = bound.width();
        return getLeft() + getWidth() / 2 + right / 2;
    }

    @Override
    public int getContentBottom() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("3a0925c8", new Object[]{this})).intValue();
        }
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float height = metrics.bottom - metrics.top;
        // This mirrors getContentTop, with the same example giving 50 + 19 = 69.
        return (int) (getHeight() / 2 + height / 2);
    }

    public int getSelectedColor() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("64a8bd4c", new Object[]{this})).intValue();
        }
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c79ae2d6", new Object[]{this, new Integer(selectedColor)});
            return;
        }
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("53e61300", new Object[]{this})).intValue();
        }
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ccd956a2", new Object[]{this, new Integer(normalColor)});
            return;
        }
        mNormalColor = normalColor;
    }

    /**
     * No superclass call is routed through here. Any method name ends in an InstantReloadException
     * that reports the name and its hash code.
     */
    public static Object ipc$super(SimplePagerTitleView view, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/ui/widget/magicindicator/SimplePagerTitleView"));
    }
}
