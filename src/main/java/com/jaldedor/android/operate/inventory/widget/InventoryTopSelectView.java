/*
 * Builds a header row with an all-select toggle and a count label by inflating a layout into this
 * ConstraintLayout. All three constructors end in initView, which caches the views and wires the
 * toggle's tap to the registered IAllSelectListener. The owner then pushes state back through
 * updateSelectNumberStr and setAllCheckDrawableBounds. Each method first checks the static
 * $ipChange hook and, when it is set, hands its arguments to ipc$dispatch instead of running its
 * own body.
 */
package com.jaldedor.android.operate.inventory.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.R;

public class InventoryTopSelectView extends ConstraintLayout {

    public interface IAllSelectListener {
        void clickAllSelect();
    }

    /**
     * Shared by all instances; the instanceof test on it is false when it is null, so that test
     * also serves as the null check.
     */
    public static transient volatile IpChange $ipChange;

    private View mHeaderView;
    private TextView mTvAllCheck;
    private TextView mTvAllBills;
    /**
     * Read at click time rather than captured by the lambda, so a listener set after construction
     * still receives taps.
     */
    public IAllSelectListener mAllSelectClickListener;

    public InventoryTopSelectView(Context context) {
        this(context,null);
    }

    public InventoryTopSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InventoryTopSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs once per instance; if the hook is set at this moment the views are never looked up
        // and the cached fields stay null.
        initView(context);
    }

    /**
     * 设置头部全选回调
     *
     * @param mAllSelectClickListener mAllSelectClickListener
     */
    public void setAllSelectListener(IAllSelectListener mAllSelectClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4da6dbff", new Object[]{this, mAllSelectClickListener});
        } else {
            // Replaces any earlier listener, and null turns tap handling off; when the hook is set
            // the value is only forwarded and this field keeps its old value.
            this.mAllSelectClickListener = mAllSelectClickListener;
        }
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        // With attachToRoot true, inflate returns this view itself, so the findViewById calls
        // below search the children just added.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_express_item_header, this, true);
        mHeaderView = view.findViewById(R.id.rl_all_check_Layout);
        mHeaderView.setBackgroundColor(getResources().getColor(R.color.bg_color_with_gray_edf0f4));
        mTvAllCheck = view.findViewById(R.id.tv_all_check);
        mTvAllBills = view.findViewById(R.id.tv_all_bills);
        mTvAllCheck.setOnClickListener(v -> {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 instanceof IpChange) {
                ipChange2.ipc$dispatch("1aa87c5", new Object[]{this, v});
            } else if (mAllSelectClickListener != null) {
                // Reached only when a listener is registered, so taps before setAllSelectListener
                // are dropped silently.
                mAllSelectClickListener.clickAllSelect();
            }
        });
    }

    /**
     * 更新选中结果
     *
     * @param newNumberStr 选中数量
     */
    public void updateSelectNumberStr(String newNumberStr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5db0dad4", new Object[]{this, newNumberStr});
        } else if (mTvAllBills == null) {
        } else {
            // Reached only when mTvAllBills is non-null; it stays null when initView returned
            // early through the hook.
            mTvAllBills.setText(newNumberStr);
        }
    }

    /**
     * Swaps the toggle's left drawable, using the blue selected icon for true and the gray
     * unselected one for false; the three zeros leave the top, right and bottom sides empty.
     */
    public void setAllCheckDrawableBounds(boolean isAllSelect) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("93f8e8f1", new Object[]{this, new Boolean(isAllSelect)});
            return;
        }
        // Guards the case where initView was skipped through the hook and the toggle view was
        // never found.
        if (mTvAllCheck == null) {
            return;
        }
        if (isAllSelect) {
            mTvAllCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_select_blue, 0, 0, 0);
        } else {
            mTvAllCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check_un_select_gray, 0, 0, 0);
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code; a null
     * methodName fails with NullPointerException first.
     */
    public static Object ipc$super(InventoryTopSelectView view, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/jaldedor/android/operate/inventory/widget/InventoryTopSelectView"));
    }
}
