/*
 * Shows the top bar of the auto-dispatch panel: a scan counter, a site choice row and a dispatcher
 * choice row, whose text, color and right-side image depend on whether AutoDispatcherConstants
 * reports auto-dispatch as on. initView inflates the layout, caches the child views and routes
 * taps on the two rows to an IAutoDispatcherTopOptionCallback, which must be set through
 * setTopOptionClickCallBack before taps have any effect. updateStatus redraws both labels from the
 * node and employee names stored in AutoDispatcherConstants. setNodeName, setEmployeeName and
 * updateNoSiteListUi overwrite parts of that display with values from the caller. Each
 * non-constructor method except ipc$super first forwards to $ipChange when one is installed and
 * then returns without running its own body.
 */
package com.jaldedor.android.operate.autodispatch.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.autodispatch.AutoDispatcherConstants;

import java.util.Locale;

public class AutoDispatcherPanelTopView extends ConstraintLayout {

    /**
     * When non-null, each method passes its receiver and arguments to this hook's ipc$dispatch
     * under a fixed key and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private TextView mScanCountTv;
    private LinearLayout mLlSiteLayout;
    private LinearLayout mLlPersonLayout;
    private ImageView mLeftRightPv;
    private TextView mNodeTv;
    private TextView mPersonTv;
    private ImageView mRightRightPv;

    /**
     * Stays null until setTopOptionClickCallBack runs, and taps are ignored while it is null.
     */
    private IAutoDispatcherTopOptionCallback callback;

    public void setTopOptionClickCallBack(IAutoDispatcherTopOptionCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("30b9044e", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }

    public AutoDispatcherPanelTopView(Context context) {
        this(context, null);
    }

    public AutoDispatcherPanelTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoDispatcherPanelTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, after the super constructor, so the inflated children
        // are attached to this ConstraintLayout.
        initView(context);
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        // Passing attachToRoot as true adds the layout's views under this view, so the
        // findViewById calls below can find the children.
        LayoutInflater.from(context).inflate(R.layout.layout_auto_dispatcher_top_layout, this, true);
        mScanCountTv = findViewById(R.id.tv_scan_number);
        mLlSiteLayout = findViewById(R.id.ll_site_choice_layout);
        mLlPersonLayout = findViewById(R.id.ll_person_choice_layout);
        mRightRightPv = findViewById(R.id.pv_right_right);
        mLeftRightPv = findViewById(R.id.pv_left_right);
        mNodeTv = findViewById(R.id.tv_node);
        mPersonTv = findViewById(R.id.tv_person);
        // One listener is registered for both rows, and it tells them apart by comparing view
        // identity.
        RxViewUtil.setOnClickListener(view -> {
                IpChange ipChange$1 = $ipChange;
                if (ipChange$1 != null && ipChange$1 instanceof IpChange) {
                    ipChange$1.ipc$dispatch("14450ee8", new Object[]{this, view});
                    return;
                }
                // Taps do nothing when auto-dispatch is off, which matches the fixed text in the
                // secondary color that updateStatus shows in that mode.
                if (!AutoDispatcherConstants.getContext().isAutoDispatch()) {
                    return;
                }
                if (callback == null) {
                    return;
                }
                if (view == mLlSiteLayout) {
                    callback.onSiteClick();
                } else if (view == mLlPersonLayout) {
                    callback.onPersonClick();
                }

        }, new View[]{mLlSiteLayout, mLlPersonLayout});
        // Fills the labels from the current AutoDispatcherConstants state as soon as the views are
        // bound.
        updateStatus();

    }

    public void updateStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2327922", new Object[]{this});
            return;
        }

        if (AutoDispatcherConstants.getContext().isAutoDispatch()) {

            // With no node name, both labels show prompt text even if an employee name is stored.
            // For example, an empty node with a stored employee still prompts for the dispatcher.
            if (TextUtils.isEmpty(AutoDispatcherConstants.getNodeName())) {
                mNodeTv.setText("请选择站点");
                mPersonTv.setText("请选择派件人");
            } else {
                mNodeTv.setText(AutoDispatcherConstants.getNodeName());
                if (TextUtils.isEmpty(AutoDispatcherConstants.getEmployeeName())) {
                    mPersonTv.setText("请选择派件人");
                } else {
                    mPersonTv.setText(AutoDispatcherConstants.getEmployeeName());
                }
            }
            // In auto-dispatch mode both labels use the action color and the right image is shown.
            // Otherwise both labels get fixed text in the secondary color and the image is hidden.
            mNodeTv.setTextColor(getResources().getColor(R.color.app_action_color));
            mPersonTv.setTextColor(getResources().getColor(R.color.app_action_color));
            ViewUtils.showHideView(mRightRightPv, true);
        } else {
            mNodeTv.setText("自动匹配");
            mPersonTv.setText("自动匹配");
            mNodeTv.setTextColor(getResources().getColor(R.color.text_second_color));
            mPersonTv.setTextColor(getResources().getColor(R.color.text_second_color));
            ViewUtils.showHideView(mRightRightPv, false);
        }
    }

    public void setNodeName(String nodeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("98eb4780", new Object[]{this, nodeName});
            return;
        }
        // The call is ignored outside auto-dispatch mode and for a null or empty name, which
        // leaves the current label in place.
        if (!AutoDispatcherConstants.getContext().isAutoDispatch()) {
            return;
        }
        if (TextUtils.isEmpty(nodeName)) {
            return;
        }
        if (mNodeTv != null) {
            mNodeTv.setText(nodeName);
        }
        // A usable name also makes both choice rows visible.
        ViewUtils.showHideView(mLlSiteLayout, true);
        ViewUtils.showHideView(mLlPersonLayout, true);
    }

    /**
     * When isForceChangeName is true, the label is greyed and the right image is hidden. When it
     * is false, the label uses the action color and the image is shown.
     */
    public void setEmployeeName(String name, boolean isForceChangeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fcf74828", new Object[]{this, name, isForceChangeName});
            return;
        }
        if (!AutoDispatcherConstants.getContext().isAutoDispatch()) {
            return;
        }
        if (!TextUtils.isEmpty(name) && mPersonTv != null) {
            ViewUtils.showHideView(mLlSiteLayout, true);
            ViewUtils.showHideView(mLlPersonLayout, true);
            // Names are cut to their first four chars, so a six-char name keeps only chars 0 to 3.
            if (name.length() > 4) {
                name = name.substring(0, 4);
            }
            mPersonTv.setText(name);
            if (isForceChangeName) {
                mPersonTv.setTextColor(getResources().getColor(R.color.text_second_color));
                ViewUtils.showHideView(mRightRightPv, false);
            } else {
                mPersonTv.setTextColor(getResources().getColor(R.color.app_action_color));
                ViewUtils.showHideView(mRightRightPv, true);
            }
        }
    }

    /**
     * Unlike the setters, this runs in either mode and does not check the views for null.
     */
    public void updateNoSiteListUi(String nodeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aac3a054", new Object[]{this, nodeName});
            return;
        }
        // A null or empty name falls back to the default site string resource.
        String result = TextUtils.isEmpty(nodeName) ? getResources().getString(R.string.practical_mix_scan_top_default_site) : nodeName;
        mNodeTv.setText(result);
        mNodeTv.setTextColor(Color.parseColor("#9C9EB9"));
        mPersonTv.setTextColor(Color.parseColor("#9C9EB9"));
        // Both images are set to GONE, so they also take up no space in the layout.
        mLeftRightPv.setVisibility(GONE);
        mRightRightPv.setVisibility(GONE);
    }

    public void updateScanCount(int scanCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6cf65b33", new Object[]{this, scanCount});
            return;
        }
        // Returns without doing anything if the layout has no scan count view.
        if (mScanCountTv == null) {
            return;
        }
        // Zero hides the counter. Any other value, including a negative one, shows it formatted
        // with the CHINA locale, so 12 is placed where %d appears.
        if (scanCount == 0) {
            ViewUtils.showHideView(mScanCountTv, false);
        } else {
            ViewUtils.showHideView(mScanCountTv, true);
            mScanCountTv.setText(String.format(Locale.CHINA, "已扫 %d 单", scanCount));
        }
    }

    /**
     * Throws InstantReloadException for every method name, and the message gives the name, its
     * hash code and this class path.
     */
    public static Object ipc$super(AutoDispatcherPanelTopView view, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/jaldedor/android/operate/autodispatch/widget/AutoDispatcherPanelTopView"));
    }
}
