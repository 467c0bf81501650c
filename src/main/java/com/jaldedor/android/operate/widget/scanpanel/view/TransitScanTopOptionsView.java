/*
 * Shows the top bar of a transit scan panel, inflated into this ConstraintLayout, with a
 * scan-count label on the left and a destination-site label on the right. The chosen site lives in
 * mSiteModel. setDestinationSite stores it and shows its name, setEmptyDestinationSiteIfNeed
 * resets it to the prompt when a site with the same node code is passed in, and
 * getLocalTargetStationCode reads its code back. Taps on the site label go to the IViewClick
 * registered through setViewOperateCallback.
 */
package com.jaldedor.android.operate.widget.scanpanel.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.SiteModel;

public class TransitScanTopOptionsView extends ConstraintLayout {

    /**
     * When this is non-null, each method below passes its arguments to ipc$dispatch and returns
     * without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private TextView mTvScanCount;
    private TextView mTvSiteName;

    /**
     * The currently chosen destination. Null means no site is selected and the label shows the
     * prompt text.
     */
    private SiteModel mSiteModel;

    private IViewClick mViewClick;

    public TransitScanTopOptionsView(@NonNull Context context) {
        super(context);

        init(context);
    }

    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this,context});
            return;
        }

        // Inflating with this view as the root attaches the layout's views as children and returns
        // this view, so findViewById searches the new labels.
        View contentView = LayoutInflater.from(context).inflate(R.layout.common_panel_top_layout, this);
        mTvScanCount = contentView.findViewById(R.id.panel_top_left);
        mTvSiteName = contentView.findViewById(R.id.panel_top_right);
        mTvSiteName.setText("选择发往站点");
        // mViewClick is read on every tap rather than captured here, so the callback can be set or
        // replaced after init. Taps that happen before any callback is set are ignored.
        RxViewUtil.setOnClickListener(view -> {
            if (mViewClick != null) {
                mViewClick.onSiteNameClick();
            }
        }, mTvSiteName);
    }

    public void setTvSiteNameClickable(boolean clickable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9e173c41", new Object[]{this,clickable});
            return;
        }

        // Clickable labels use the action color and disabled ones the secondary text color, so the
        // color shows whether a tap will reach the callback.
        mTvSiteName.setTextColor(clickable ? getResources().getColor(R.color.app_action_color) : getResources().getColor(R.color.text_second_color));
        mTvSiteName.setClickable(clickable);
    }

    public void setViewOperateCallback(IViewClick clickCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bbb6a0af", new Object[]{this,clickCallback});
            return;
        }

        this.mViewClick = clickCallback;
    }


    /**
     * 如果选择的站点正式当前选中的站点，则需切换为默认样式
     */

    public void setEmptyDestinationSiteIfNeed(SiteModel site) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c3448889", new Object[]{this,site});
            return;
        }

        // The site is cleared only when both models exist and their node codes are equal. For
        // example, a stored code A with an incoming A resets the label, while an incoming B leaves
        // it unchanged. After the reset the label is clickable again so that a new site can be
        // chosen.
        if (site != null && mSiteModel != null && site.getNodeCode().equals(mSiteModel.getNodeCode())) {
            mSiteModel = null;
            mTvSiteName.setText("选择发往站点");
            mTvSiteName.setClickable(true);
            mTvSiteName.setTextColor(getResources().getColor(R.color.app_action_color));
        }

    }

    public void setDestinationSite(SiteModel site, boolean clickable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9d61b155", new Object[]{this,site,clickable});
            return;
        }

        // The site is dereferenced right away, so callers pass a non-null model. An empty node
        // name leaves the previous label text in place even though the stored model is replaced.
        mSiteModel = site;
        if (!TextUtils.isEmpty(site.getNodeName())) {
            mTvSiteName.setText(site.getNodeName());
        }
        mTvSiteName.setClickable(clickable);
        mTvSiteName.setTextColor(clickable ? getResources().getColor(R.color.app_action_color) : getResources().getColor(R.color.text_second_color));
    }

    public String getLocalTargetStationCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bbc1bc1e", new Object[]{this});
        }

        // Returns null when no site has been chosen, or after the chosen site was cleared by a
        // matching code.
        return mSiteModel != null ? mSiteModel.getNodeCode() : null;
    }

    public void setScanCount(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("84b91f0c", new Object[]{this,count});
            return;
        }

        // A count of zero shows an empty label instead of a zero count. For example, 3 shows the
        // fixed prefix, then 3, then the fixed suffix.
        mTvScanCount.setText(count == 0 ? "" : "已扫" + count + "单");
    }

    // Patch hook: no super method can be dispatched, so every lookup fails.
    public static Object ipc$super(TransitScanTopOptionsView view, String methodName, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/jaldedor/android/operate/widget/scanpanel/view/TransitScanTopOptionsView"));
    }

    /**
     * Callback fired for each tap on the site label while the label is clickable.
     */
    public interface IViewClick {
        void onSiteNameClick();
    }

}
