/*
 * Binds one search-result row from a SearchCustomModel.DataDTO into a RecyclerView holder. It
 * shows the name, the phone, an optional source, the labels joined by "·" and a limit tag built
 * from three flags. The root view carries the item as its tag and uses the click listener given at
 * construction, so that listener reads the clicked row's data from the view. Once the texts are
 * set, bind widens the labels' right margin by how many limit entries were shown and pushes the
 * divider lower whenever either tag line is visible.
 */
package com.jaldedor.android.operate.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.SearchCustomModel;

import java.util.List;

public class SearchCustomViewHolder extends RecyclerView.ViewHolder {

    private TextView nameTv;
    private TextView phoneTv;
    private TextView sourceTv;
    private TextView limitTv;
    private TextView labelsTv;
    private View lineView;
    private View rootLayout;
    private View.OnClickListener clickListener;

    public SearchCustomViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        nameTv = itemView.findViewById(R.id.name_tv);
        phoneTv = itemView.findViewById(R.id.phone_tv);
        sourceTv = itemView.findViewById(R.id.source_tv);
        limitTv = itemView.findViewById(R.id.limit_tv);
        labelsTv = itemView.findViewById(R.id.labels_tv);
        lineView = itemView.findViewById(R.id.line_view);
        rootLayout = itemView.findViewById(R.id.root_rl);
        clickListener = listener;
    }

    /**
     * Every view state is set on both branches because holders are recycled, so a hidden view from
     * an earlier row cannot leak into this one.
     */
    public void bind(Context context, SearchCustomModel.DataDTO dataDTO) {
        rootLayout.setTag(dataDTO);
        rootLayout.setOnClickListener(clickListener);
        if (TextUtils.isEmpty(dataDTO.getName())) {
            // An empty or null name gets a fixed placeholder instead of a blank line.
            nameTv.setText("无姓名");
        } else {
            nameTv.setText(dataDTO.getName());
        }
        phoneTv.setText(dataDTO.getPhone());
        if (TextUtils.isEmpty(dataDTO.getSource())) {
            sourceTv.setVisibility(View.GONE);
        } else {
            sourceTv.setText(dataDTO.getSource());
            sourceTv.setVisibility(View.VISIBLE);
        }
        List<String> labels = dataDTO.getLabels();
        if (labels == null || labels.size() == 0) {
            labelsTv.setVisibility(View.GONE);
        } else {
            labelsTv.setVisibility(View.VISIBLE);
            StringBuilder labelsTmp = new StringBuilder();
            for (String label: labels) {
                labelsTmp.append(label).append("·");
            }
            // The list is non-empty, so at least one "·" was appended and trimming one char is
            // always possible; ["A","B"] builds "A·B·" and ends as "A·B".
            labelsTmp.setLength(labelsTmp.length() - 1);
            labelsTv.setText(labelsTmp.toString());
        }
        SearchCustomModel.DataDTO.LimitInfoDTO limitInfo = dataDTO.getLimitInfo();
        StringBuilder limitText = new StringBuilder();
        // Counts the limit entries actually written, from 0 to 3, and later sizes the labels'
        // right margin; it stays 0 when limitInfo is null.
        int limitTvEleCount = 0;
        if (limitInfo == null) {
            // 不做限制不显示标签
            limitTv.setVisibility(View.GONE);
        } else {
            // Only the value 1 switches a flag on, and any other value is off. The nested branches
            // always emit entries in the order fr, rwr, dwr with "·" between them, and the count
            // ends equal to the number of flags set to 1.
            if (limitInfo.getFr() == 1) {
                // 阻止代收
                limitTvEleCount = 1;
                limitText.append("禁止代收");
                if (limitInfo.getRwr() == 1) {
                    // 阻止代收限制提醒
                    limitTvEleCount = 2;
                    limitText.append("·").append("代收提醒");
                    if (limitInfo.getDwr() == 1) {
                        // 阻止提货限制提醒
                        limitTvEleCount = 3;
                        limitText.append("·").append("派件提醒");
                    }
                } else {
                    if (limitInfo.getDwr() == 1) {
                        // 阻止提货限制提醒
                        limitTvEleCount = 2;
                        limitText.append("·").append("派件提醒");
                    }
                }
            } else {
                if (limitInfo.getRwr() == 1) {
                    // 阻止代收限制提醒
                    limitTvEleCount = 1;
                    limitText.append("代收提醒");
                    if (limitInfo.getDwr() == 1) {
                        // 阻止提货限制提醒
                        limitTvEleCount = 2;
                        limitText.append("·").append("派件提醒");
                    }
                } else {
                    if (limitInfo.getDwr() == 1) {
                        // 阻止提货限制提醒
                        limitTvEleCount = 1;
                        limitText.append("派件提醒");
                    }
                }
            }
            // A limitInfo whose three flags are all off leaves the text empty, so the tag is
            // hidden just as when limitInfo is null.
            if (limitText.length() > 0) {
                limitTv.setText(limitText.toString());
                limitTv.setVisibility(View.VISIBLE);
            } else {
                limitTv.setVisibility(View.GONE);
            }
        }

        RelativeLayout.LayoutParams labelsLp = (RelativeLayout.LayoutParams) labelsTv.getLayoutParams();
        // Reserves 20dp plus 50dp per limit entry on the labels' right. For example, with fr and
        // dwr set the count is 2, giving getFitPxFromDp(20) + 2 × getFitPxFromDp(50).
        labelsLp.rightMargin = XNSizeUtil.getFitPxFromDp(20) + limitTvEleCount * XNSizeUtil.getFitPxFromDp(50);
        labelsTv.setLayoutParams(labelsLp);

        RelativeLayout.LayoutParams lineLp = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        // With neither tag line shown the divider sits at 20dp; if either is visible it moves to
        // 48dp to leave room for that second line.
        if (limitTv.getVisibility() == View.GONE && labelsTv.getVisibility() == View.GONE) {
            lineLp.topMargin = XNSizeUtil.getFitPxFromDp(20);
        } else {
            lineLp.topMargin = XNSizeUtil.getFitPxFromDp(48);
        }
        lineView.setLayoutParams(lineLp);
    }

}
