/*
 * Adapts a list of text notices into items for a vertical scrolling banner: createView inflates
 * one item layout, and bindView fills it with a notice's title and subtitle, hiding either when
 * empty. Tapping the item's action text opens the notice's link and reports the click to the ad
 * engine.
 */
package com.jaldedor.android.ads.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.ads.R;
import com.jaldedor.android.ads.XNAdEngine;
import com.jaldedor.android.ads.model.TextNoticeModel;
import com.jaldedor.android.ads.util.BannerUtil;
import com.jaldedor.android.ads.widget.BaseBannerAdapter;
import com.jaldedor.android.ads.widget.VerticalBannerView;

import java.util.List;

public class AdNoticeAdAdapter extends BaseBannerAdapter<TextNoticeModel> {

    public AdNoticeAdAdapter(List<TextNoticeModel> list) {
        super(list);
    }

    @Override
    public View createView(VerticalBannerView bannerView) {
        // The item is inflated with no parent, so it comes back unattached, and the layout
        // attributes on the XML root are not applied against a parent.
        return LayoutInflater.from(bannerView.getContext()).inflate(R.layout.ad_notice_item_layout, null);
    }

    @Override
    public void bindView(View view, TextNoticeModel data) {
        // A null notice leaves the view with whatever an earlier bind put there.
        if (data == null) {
            return;
        }
        TextView mTvTitle = view.findViewById(R.id.tv_notice_title);
        TextView mTvSubTitle = view.findViewById(R.id.tv_notice_subTitle);
        TextView mTvActionText = view.findViewById(R.id.tv_notice_goto_action);
        String title = data.title;
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
        String subTitle = data.subTitle;
        if (TextUtils.isEmpty(subTitle)) {
            mTvSubTitle.setVisibility(View.GONE);
        } else {
            mTvSubTitle.setVisibility(View.VISIBLE);
            mTvSubTitle.setText(subTitle);
        }
        // The listener is replaced on each bind, so a reused view opens the notice it was last
        // bound to.
        mTvActionText.setOnClickListener(v -> {
            openLinkAndTrack(data, title, v);
        });
    }

    private static void openLinkAndTrack(TextNoticeModel data, String title, View view) {
        BannerUtil.openLinkPage(view.getContext(), data.linkURL, title);
        XNAdEngine.getInstance().reportClick(data.getUtLdArgs());
    }
}
