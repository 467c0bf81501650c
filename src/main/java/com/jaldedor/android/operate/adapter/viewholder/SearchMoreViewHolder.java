/*
 * Binds one HomeBillMoreModel.ListDTO row the same way as the business variant: full or masked
 * name and phone, a suspect-package count and an action label chosen by lightStation. It also sets
 * a bold number font on the phone and the count. Its isFirst and isLast flags give card-style
 * grouping: the top row gets a top margin and rounded top corners, the bottom row gets a bottom
 * margin and rounded bottom corners, and the divider is hidden on the last row. Four views carry
 * the item as tag for the shared click listener, and setPosition must run before bind because bind
 * copies the position into the item.
 */
package com.jaldedor.android.operate.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.HomeBillMoreModel;
import com.jaldedor.android.operate.utils.OperateSharePerf;

public class SearchMoreViewHolder extends RecyclerView.ViewHolder {

    private TextView phoneTv;
    private TextView nameTv;
    private ImageView eyeIcon;
    private View rootLayout;
    private View lineView;
    private TextView waybillNumTv;
    private View suspectPackageLayout;
    private TextView suspectNumTv;
    private TextView operateTv;
    private int position;
    /**
     * Fixed at construction from the RFID setting and the "is_light_station" preference; existing
     * holders keep the value they started with.
     */
    private boolean lightStation;
    private View.OnClickListener clickListener;

    public SearchMoreViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        phoneTv = itemView.findViewById(R.id.phone_tv);
        nameTv = itemView.findViewById(R.id.name_tv);
        waybillNumTv = itemView.findViewById(R.id.waybill_num_tv);
        suspectPackageLayout = itemView.findViewById(R.id.suspect_package_ly);
        suspectNumTv = itemView.findViewById(R.id.tv_suspect_num);
        operateTv = itemView.findViewById(R.id.operate_tv);
        eyeIcon = itemView.findViewById(R.id.iv_eye);
        rootLayout = itemView.findViewById(R.id.root_rl);
        lineView = itemView.findViewById(R.id.line_view);
        lightStation = BizPrefUtils.isRfidEnabled() && OperateSharePerf
                .getInstance()
                .getBoolean("is_light_station", false);
        clickListener = listener;
    }

    public void bind(Context context, HomeBillMoreModel.ListDTO dataDTO, boolean isFirst, boolean isLast) {
        // Stores the position last given through setPosition into the item so the shared listener
        // can tell rows apart.
        dataDTO.setPosition(position);
        rootLayout.setTag(dataDTO);
        rootLayout.setOnClickListener(clickListener);
        eyeIcon.setTag(dataDTO);
        eyeIcon.setOnClickListener(clickListener);
        operateTv.setTag(dataDTO);
        operateTv.setOnClickListener(clickListener);
        suspectPackageLayout.setTag(dataDTO);
        suspectPackageLayout.setOnClickListener(clickListener);
        // In full mode a full name longer than three chars is cut to three plus "."; an empty full
        // name falls back to the short name.
        if (dataDTO.isShowFullPhone()) {
            phoneTv.setText(dataDTO.getPhone());
            eyeIcon.setImageResource(R.drawable.icon_eye_open);
            // 显示姓名 全名为空时显示 name
            if (TextUtils.isEmpty(dataDTO.getFullName())) {
                nameTv.setText(dataDTO.getName());
            } else {
                // 超过3位只显示前3位 后面加.
                if (dataDTO.getFullName().length() > 3) {
                    nameTv.setText(dataDTO.getFullName().substring(0, 3) + ".");
                } else {
                    nameTv.setText(dataDTO.getFullName());
                }
            }
        } else {
            nameTv.setText(dataDTO.getName());
            phoneTv.setText(maskPhone(dataDTO.getPhone()));
            eyeIcon.setImageResource(R.drawable.icon_eye_close);
        }
        // The font is loaded from assets on each bind; a failure is only printed, and the phone
        // keeps whatever typeface it had before.
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINAlternateBold.ttf");
            phoneTv.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataDTO.getSuspectPackageNum() > 0) {
            suspectPackageLayout.setVisibility(View.VISIBLE);
            suspectNumTv.setText(dataDTO.getSuspectPackageNum() + "个疑似包裹");
        } else {
            suspectPackageLayout.setVisibility(View.GONE);
        }
        // Only the bare number is shown here, with no unit text, unlike the business variant.
        waybillNumTv.setText(String.valueOf(dataDTO.getWaybillNum()));
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINAlternateBold.ttf");
            waybillNumTv.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lightStation) {
            operateTv.setText("亮灯");
        } else {
            operateTv.setText("签收");
        }
        // Each branch sets both margins and the background because holders are recycled. Skipping
        // one would keep the styling of a previous first or last row. A single row with both flags
        // set takes only this first branch, which then also gives it the bottom margin and rounding.
        if (isFirst) {
            // The cast needs the parent to supply margin-capable layout params; any other type
            // throws ClassCastException here.
            ViewGroup.MarginLayoutParams itemViewLp = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
            itemViewLp.topMargin = XNSizeUtil.getFitPxFromDp(10);
            itemViewLp.bottomMargin = isLast ? XNSizeUtil.getFitPxFromDp(10) : 0;
            rootLayout.setLayoutParams(itemViewLp);
            if (isLast) {
                // A row that is both first and last gets all four corners rounded, built in code
                // as a white shape with a 10dp radius.
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.WHITE);
                background.setCornerRadius(XNSizeUtil.getFitPxFromDp(10));
                rootLayout.setBackground(background);
            } else {
                rootLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_top_10_radius));
            }
        } else if (isLast) {
            ViewGroup.MarginLayoutParams itemViewLp = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
            itemViewLp.bottomMargin = XNSizeUtil.getFitPxFromDp(10);
            itemViewLp.topMargin = 0;
            rootLayout.setLayoutParams(itemViewLp);
            rootLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_bottom_10_radius));
        } else {
            // Middle rows clear both margins and use a plain white background so recycled first or
            // last styling is removed.
            ViewGroup.MarginLayoutParams itemViewLp = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
            itemViewLp.bottomMargin = 0;
            itemViewLp.topMargin = 0;
            rootLayout.setLayoutParams(itemViewLp);
            rootLayout.setBackgroundColor(Color.WHITE);
        }
        // INVISIBLE rather than GONE keeps the divider's space, so the last row stays as tall as
        // the others.
        if (isLast) {
            lineView.setVisibility(View.INVISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Masks only an all-digit 11-char string, turning "13812345678" into "138****5678"; null and
     * other input come back unchanged.
     */
    public String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return phone;
    }

    /**
     * Call this before bind, which copies the value into the bound item.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
