/*
 * A header for the mixed scan panel that shows either one auto-assigned site label, or a site
 * chooser and a courier chooser, plus a pickup code label. The host sets an IMixTopOptionCallback
 * and then pushes state in through setNodeName, setEmployeeName, setAutoNodeName, updatePickCode
 * and the no-site and single-site helpers. Taps on the four clickable views go back to that
 * callback, gated by callback.isValid(). The pickupModel stored by updatePickCode decides whether
 * the pickup code can still change while isValid is false. When the static $ipChange hook is set,
 * every method except the constructors and ipc$super hands its arguments to ipc$dispatch and skips
 * its own body.
 */
package com.jaldedor.android.operate.delivery.widget;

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
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.delivery.internel.IMixTopOptionCallback;
import com.jaldedor.android.operate.model.PickupModel;

public class MixScanPanelTopView extends ConstraintLayout {

    /**
     * Hook checked at the top of each method; while it is null, the methods run their own bodies.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * View references filled in by initView right after inflation; the update methods below show,
     * hide and recolor them.
     */
    private ImageView mLeftRightPv;
    private ImageView mRightRightPv;
    private TextView mTvAutoSite;
    private LinearLayout mLlSiteLayout;
    private LinearLayout mLlPersonLayout;
    private TextView mNodeTv;
    private TextView mPersonTv;
    private TextView mSetCodeTv;

    /**
     * Stays null until setTopOptionClickCallBack is called, and while it is null every tap is
     * ignored.
     */
    private IMixTopOptionCallback callback;
    /**
     * The last model passed to updatePickCode, which may be null; the pickup code click branch
     * reads it.
     */
    private PickupModel pickupModel;

    public MixScanPanelTopView(Context context) {
        this(context, null);
    }

    public MixScanPanelTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Both shorter constructors end up here, passing null attrs and 0 for defStyleAttr, so the
     * layout is inflated exactly once per instance.
     */
    public MixScanPanelTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTopOptionClickCallBack(IMixTopOptionCallback callback) {
        IpChange ipChange  = MixScanPanelTopView.$ipChange;
        if(ipChange instanceof IpChange){
            ipChange .ipc$dispatch("b1b058c", new Object[]{this,callback});
            return ;
        }
        this.callback = callback;
    }

    private void initView(Context mContext) {
        IpChange ipChange  = MixScanPanelTopView.$ipChange;
        if(ipChange instanceof IpChange){
            ipChange .ipc$dispatch("f359fd6c", new Object[]{this,mContext});
            return ;
        }
        // With attachToRoot set to true, the inflated children become children of this view, which
        // is what lets the findViewById calls below resolve.
        LayoutInflater.from(mContext).inflate(R.layout.layout_delivery_mix_top_layout,this,true);

        mTvAutoSite = (TextView) findViewById(R.id.tv_auto_node);
        mLlSiteLayout = (LinearLayout) findViewById(R.id.ll_site_choice_layout);
        mLlPersonLayout = (LinearLayout) findViewById(R.id.ll_person_choice_layout);
        mRightRightPv = (ImageView) findViewById(R.id.pv_right_right);
        mLeftRightPv = (ImageView)findViewById(R.id.pv_left_right);
        mNodeTv = (TextView)findViewById(R.id.tv_node);
        mPersonTv = (TextView)findViewById(R.id.tv_person);
        mSetCodeTv = (TextView)findViewById(R.id.tv_setCode);

        // One listener serves all four views and tells them apart by identity; isValid is read
        // once per tap, before any branch runs.
        RxViewUtil.setOnClickListener((view) -> {
            IpChange ipChange1 = MixScanPanelTopView.$ipChange;
            if (ipChange1 instanceof IpChange) {
                ipChange1.ipc$dispatch("83b5b6c4", new Object[]{this, view});
                return;
            }
            if (callback == null) return;
            boolean isValid = callback.isValid();
            // The auto site label and the site chooser both confirm; when the callback reports
            // invalid state, a toast asks the user to upload or delete waybills before changing
            // the site.
            if (view == mTvAutoSite) {
                if(isValid){
                    callback.onConfirm();
                }else {
                    XNToast.show("请上传或删除运单后更换站点");
                }
            } else if (view == mLlSiteLayout) {
                if(isValid){
                    callback.onConfirm();
                }else {
                    XNToast.show("请上传或删除运单后更换站点");
                }
            } else if (view == mLlPersonLayout) {
                if(isValid){
                    callback.onReset();
                }else {
                    XNToast.show("请上传或删除运单后更换派件员");
                }
            }else if(view == mSetCodeTv){
                if(isValid){
                    callback.onDismiss();
                }else {
                    if (pickupModel != null && PickupModel.isPhoneEndMode(pickupModel.getMode())) {
                        XNToast.show("请上传或删除运单后修改取件码");
                    } else {
                        callback.onDismiss();
                    }
                }
            }
        }, mTvAutoSite, mLlSiteLayout, mLlPersonLayout, mSetCodeTv);
    }

    public void enableChooser(boolean enale){
        IpChange ipChange  = MixScanPanelTopView.$ipChange;
        if(ipChange instanceof IpChange){
            ipChange .ipc$dispatch("7c1dcbf5", new Object[]{this,enale});
            return ;
        }
        // One color choice is applied to all four text views, and each one is null-checked
        // separately.
        int colorRes = enale?R.color.app_action_color:R.color.text_second_color;
        if(mSetCodeTv!=null){
            mSetCodeTv.setTextColor(getResources().getColor(colorRes));
        }
        if(mNodeTv!=null){
            mNodeTv.setTextColor(getResources().getColor(colorRes));
        }
        if(mPersonTv!=null){
            mPersonTv.setTextColor(getResources().getColor(colorRes));
        }
        if(mTvAutoSite!=null){
            mTvAutoSite.setTextColor(getResources().getColor(colorRes));
        }
    }


    /**
     * The model is stored even when it is null, and a null model resets the label to the default
     * pickup code text. mSetCodeTv is not null-checked, so this relies on initView having run,
     * which every constructor ensures.
     */
    public void updatePickCode(PickupModel pickupModel) {
        IpChange ipChange  = MixScanPanelTopView.$ipChange;
        if(ipChange instanceof IpChange){
            ipChange .ipc$dispatch("e5d49a38", new Object[]{this,pickupModel});
            return ;
        }
        this.pickupModel=pickupModel;
        if (pickupModel == null) {
            mSetCodeTv.setText("取件码");
        } else {
            mSetCodeTv.setText(pickupModel.getCurrentName());
        }
    }

    /**
     * An empty name is ignored and leaves the current layout as it is; otherwise both choosers are
     * hidden and only the auto site label shows. setNodeName and setEmployeeName switch the layout
     * back.
     */
    public void setAutoNodeName(String nodeName) {
        IpChange ipChange  = MixScanPanelTopView.$ipChange;
        if(ipChange instanceof IpChange){
            ipChange .ipc$dispatch("f77f840f", new Object[]{this,nodeName});
            return ;
        }
        if (TextUtils.isEmpty(nodeName)) {
            return;
        }

        ViewUtils.showHideView(mTvAutoSite, true);
        ViewUtils.showHideView(mLlSiteLayout, false);
        ViewUtils.showHideView(mLlPersonLayout, false);
        mTvAutoSite.setText(nodeName);
    }

    /**
     * 设置站点信息
     */
    public void setNodeName(String nodeName) {
        IpChange ipChange  = MixScanPanelTopView.$ipChange;
        if(ipChange instanceof IpChange){
            ipChange .ipc$dispatch("98eb4780", new Object[]{this,nodeName});
            return ;
        }
        // Empty input is ignored here as well, so the choosers become visible only when a real
        // name arrives.
        if (TextUtils.isEmpty(nodeName)) {
            return;
        }

        if (mNodeTv != null) {
            mNodeTv.setText(nodeName);
        }
        ViewUtils.showHideView(mTvAutoSite, false);
        ViewUtils.showHideView(mLlSiteLayout, true);
        ViewUtils.showHideView(mLlPersonLayout, true);
    }

    /**
     * Returns whatever text is currently shown, which may be the placeholder set by
     * updateNoSiteListUi; use isDefaultNoSelectSite to tell the two apart.
     */
    public String getNodeNameText(){
        IpChange ipChange  = MixScanPanelTopView.$ipChange;
        if(ipChange instanceof IpChange){
            return (String) ipChange .ipc$dispatch("1674ac09", new Object[]{this});
        }
        return mNodeTv.getText().toString();
    }

    public String getEmployeeNameText(){
        IpChange ipChange  = MixScanPanelTopView.$ipChange;
        if(ipChange instanceof IpChange){
            return (String) ipChange .ipc$dispatch("b1f50ddd", new Object[]{this});
        }
        return mPersonTv.getText().toString();
    }

    /**
     * A plain equality test against the placeholder string resource, so a null name returns false.
     */
    public boolean isDefaultNoSelectSite(String nodeName){
        IpChange ipChange  = MixScanPanelTopView.$ipChange;
        if(ipChange instanceof IpChange){
            return (Boolean) ipChange .ipc$dispatch("ff8e2b0", new Object[]{this,nodeName});
        }
        return getResources().getString(R.string.practical_mix_scan_top_default_site).equals(nodeName);
    }

    public boolean isDefaultNoSelectEmployee(String employeeName){
        IpChange ipChange  = MixScanPanelTopView.$ipChange;
        if(ipChange instanceof IpChange){
            return (Boolean) ipChange .ipc$dispatch("de6128d7", new Object[]{this,employeeName});
        }
        return getResources().getString(R.string.practical_mix_scan_top_default_person).equals(employeeName);
    }

    /**
     * 设置人员信息
     */
    public void setEmployeeName(String personName,boolean isHideArrow) {
        IpChange ipChange  = MixScanPanelTopView.$ipChange;
        if(ipChange instanceof IpChange){
            ipChange .ipc$dispatch("fcf74828", new Object[]{this,personName,isHideArrow});
            return ;
        }
        if (TextUtils.isEmpty(personName)) {
            return;
        }
        ViewUtils.showHideView(mTvAutoSite, false);
        ViewUtils.showHideView(mLlSiteLayout, true);
        ViewUtils.showHideView(mLlPersonLayout, true);

        if (mPersonTv != null) {
            // Names longer than four characters are cut to their first four, so "ABCDEF" shows as
            // "ABCD". The placeholder is exempt so that it always shows in full.
            if (personName.length() > 4
                    && !isDefaultNoSelectEmployee(personName)) {
                personName = personName.substring(0, 4);
            }
            mPersonTv.setText(personName);
            // A hidden arrow also greys the name, which marks the courier as fixed; otherwise the
            // action color and the arrow signal that it can be chosen.
            if (isHideArrow) {
                mPersonTv.setTextColor(getResources().getColor(R.color.text_second_color));
                mRightRightPv.setVisibility(View.GONE);
                ViewUtils.showHideView(mRightRightPv, false);
            } else {
                mPersonTv.setTextColor(getResources().getColor(R.color.app_action_color));
                ViewUtils.showHideView(mRightRightPv, true);
            }
        }
    }

    /**
     * An empty tip falls back to the default site placeholder. Both labels turn grey and both
     * arrows are hidden, which leaves nothing that looks selectable.
     */
    public void updateNoSiteListUi(String tip) {
        IpChange ipChange  = MixScanPanelTopView.$ipChange;
        if(ipChange instanceof IpChange){
            ipChange .ipc$dispatch("aac3a054", new Object[]{this,tip});
            return ;
        }
        if (TextUtils.isEmpty(tip)) tip = getResources().getString(R.string.practical_mix_scan_top_default_site);
        mNodeTv.setText(tip);
        mNodeTv.setTextColor(Color.parseColor("#9C9EB9"));

        mPersonTv.setTextColor(Color.parseColor("#9C9EB9"));
        mLeftRightPv.setVisibility(View.GONE);
        mRightRightPv.setVisibility(View.GONE);
    }

    /**
     * There is no fallback for an empty tip here. The site arrow is hidden but the person arrow
     * stays visible, so only the courier still looks selectable.
     */
    public void updateSiteOnlyOneUi(String tip) {
        IpChange ipChange  = MixScanPanelTopView.$ipChange;
        if(ipChange instanceof IpChange){
            ipChange .ipc$dispatch("49c4418f", new Object[]{this,tip});
            return ;
        }
        mNodeTv.setText(tip);
        mNodeTv.setTextColor(Color.parseColor("#9C9EB9"));

        mLeftRightPv.setVisibility(View.GONE);
        mRightRightPv.setVisibility(View.VISIBLE);
    }

    /**
     * Always throws InstantReloadException, and the message carries the requested name and its
     * hash code; no superclass method can be reached by name through this entry.
     */
    public static Object ipc$super(MixScanPanelTopView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/delivery/widget/MixScanPanelTopView"));
    }

}
