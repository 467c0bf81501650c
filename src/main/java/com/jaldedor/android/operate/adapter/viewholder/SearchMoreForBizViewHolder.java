/*
 * Binds one HomeBillMoreModel.ListDTO row: a name and phone shown either in full or masked
 * according to the item's own flag, a pending-package count, an optional suspect-package count and
 * an action label. The root, eye icon, action text and suspect-package area all carry the item as
 * tag and share the listener passed at construction. setPosition must run before bind, because
 * bind copies the stored position into the item. The action label depends on lightStation, which
 * is fixed when the holder is created.
 */
package com.jaldedor.android.operate.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.HomeBillMoreModel;
import com.jaldedor.android.operate.utils.OperateSharePerf;

public class SearchMoreForBizViewHolder extends RecyclerView.ViewHolder {

    private TextView phoneTv;
    private TextView nameTv;
    private ImageView eyeIcon;
    private View rootLayout;
    private TextView waybillNumTv;
    private View suspectPackageLayout;
    private TextView suspectNumTv;
    private TextView operateTv;
    private int position;
    /**
     * Read once in the constructor from the RFID setting and the stored "is_light_station"
     * preference, so a holder created earlier does not pick up a later change.
     */
    private boolean lightStation;
    private View.OnClickListener clickListener;

    public SearchMoreForBizViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        phoneTv = itemView.findViewById(R.id.phone_tv);
        nameTv = itemView.findViewById(R.id.name_tv);
        waybillNumTv = itemView.findViewById(R.id.waybill_num_tv);
        suspectPackageLayout = itemView.findViewById(R.id.suspect_package_ly);
        suspectNumTv = itemView.findViewById(R.id.tv_suspect_num);
        operateTv = itemView.findViewById(R.id.operate_tv_for_biz);
        eyeIcon = itemView.findViewById(R.id.iv_eye_for_biz);
        rootLayout = itemView.findViewById(R.id.root_rl_for_biz);
        lightStation = BizPrefUtils.isRfidEnabled() && OperateSharePerf
                .getInstance()
                .getBoolean("is_light_station", false);
        clickListener = listener;
    }

    public void bind(Context context, HomeBillMoreModel.ListDTO dataDTO, boolean isFirst, boolean isLast) {
        // Writes the holder's stored position into the item so the shared click listener can know
        // the row; without a prior setPosition this is 0 or the position of the previous binding.
        dataDTO.setPosition(position);
        rootLayout.setTag(dataDTO);
        rootLayout.setOnClickListener(clickListener);
        eyeIcon.setTag(dataDTO);
        eyeIcon.setOnClickListener(clickListener);
        operateTv.setTag(dataDTO);
        operateTv.setOnClickListener(clickListener);
        suspectPackageLayout.setTag(dataDTO);
        suspectPackageLayout.setOnClickListener(clickListener);
        // Full mode shows the raw phone and an open eye. The full name is cut to three chars plus
        // "." when longer, so "ABCDE" becomes "ABC.", and the short name is used when the full
        // name is empty.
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
            // Masked mode always uses the short name and the masked phone.
            nameTv.setText(dataDTO.getName());
            phoneTv.setText(maskPhone(dataDTO.getPhone()));
            eyeIcon.setImageResource(R.drawable.icon_eye_close);
        }
        waybillNumTv.setText(dataDTO.getWaybillNum() + " 个待取包裹");
        // Zero or a negative count hides the suspect-package area.
        if (dataDTO.getSuspectPackageNum() > 0) {
            suspectPackageLayout.setVisibility(View.VISIBLE);
            suspectNumTv.setText(dataDTO.getSuspectPackageNum() + "个疑似包裹");
        } else {
            suspectPackageLayout.setVisibility(View.GONE);
        }
        if (lightStation) {
            operateTv.setText("亮灯");
        } else {
            operateTv.setText("签收");
        }
    }

    /**
     * Masks only strings of exactly 11 chars that are all digits: "13812345678" becomes
     * "138****5678". Any other input, including null, is returned unchanged.
     */
    public String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return phone;
    }

    /**
     * Must be called before bind; see the position copy there.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
