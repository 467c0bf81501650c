/*
 * Fills each sign-scan row from a SignResultModel: customer logo, waybill number, an optional sign
 * description, then a tag strip. bindSignItem clears the LimitLengthTagLayout, may add an amount
 * label, and then fills in the tags at the strip's width. That width is kept in tagWidth, which
 * all rows share. The first bind defers the tag fill with post until the strip has been measured,
 * and later binds reuse the stored width at once.
 */
package com.jaldedor.android.operate.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.util.Utils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.SignResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.widget.LimitLengthTagLayout;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.util.List;

/**
 * 用来制作签收扫描界面的适配布局
 */
public class SignScanAdapter extends XNBaseAdapter {

    /**
     * Measured width of the tag strip in pixels. 0 means not yet measured, which sends the next
     * bind down the posted path.
     */
    private int tagWidth;

    public SignScanAdapter() {
        super(R.layout.item_sign_layout);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object item) {
        bindSignItem((XNBaseViewHolder) holder, (SignResultModel) item);
    }

    public void bindSignItem(@NonNull XNBaseViewHolder holder, SignResultModel item) {
        ImageView iv = holder.getView(R.id.iv_customer);
        TextView tvSign = holder.getView(R.id.tv_sign_desc);
        ViewUtils.setCustomerLogo(iv,item.getCustomerCode());
        //设置运单号码的显示
        holder.setText(R.id.tv_bill,item.getWaybillNo());
        //添加签收的显示
        if (TextUtils.isEmpty(item.getSignDesc())) {
            // A null or empty description hides the view, so a recycled row never shows the
            // previous item's text.
            ViewUtils.showHideView(tvSign,false);
        } else {
            ViewUtils.showHideView(tvSign,true);
            tvSign.setText(item.getSignDesc());
        }
        //布局tag
        LimitLengthTagLayout tagLayout = holder.getView(R.id.ll_status);
        // Rows are recycled, so the old tags must be removed before the new ones are added.
        tagLayout.removeAllViews();
        final List<WaybillTagsModel> tagList = item.getTagVOList();
        //添加代收货款金额
        if(tagList != null){
            for(int i = 0;i<tagList.size();i++){
                if(tagList.get(i).getType() == null){
                    continue;
                }
                // Only a tag of type 11 or 12 whose item has a non-null amount adds the label. The
                // break keeps it to one label per row even when several such tags exist, and a
                // null type is skipped above so equals cannot throw.
                if(tagList.get(i).getType().equals("11")||tagList.get(i).getType().equals("12")){
                    if(item.getAmount() != null){
                        // The amount is appended as is after the yen sign, shown at size 15 with a
                        // 6 dp right margin.
                        TextView amoutTextView = OperateCommonUtil.getCommonTextView(mContext,"￥"+item.getAmount(),mContext.getResources().getColor(R.color.order_detail_amount_color),15);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = Utils.dp2px(mContext,6f);
                        tagLayout.addView(amoutTextView,params);
                        break;
                    }
                }
            }
        }
        final LimitLengthTagLayout tagView = tagLayout;
        // The strip has no measured width until it is laid out, so the first bind waits through
        // post and stores the width for all later rows. Until that runnable runs, the row shows
        // only the amount label, if there is one.
        if(tagWidth == 0){
            tagView.post(new Runnable() {
                @Override
                public void run() {
                    tagWidth = tagView.getMeasuredWidth();
                    tagView.addViewData(tagView.transformSignData(tagList),tagWidth);
                    if (item.isWeChatUser()) {
                        tagView.addWxIcon();
                    }
                }
            });
        } else {
            tagView.addViewData(tagView.transformSignData(tagList),tagWidth);
            if (item.isWeChatUser()) {
                tagView.addWxIcon();
            }
        }
        // Registers the delete icon as a child click target, so the adapter's child click listener
        // receives its taps.
        holder.addOnClickListener(R.id.sign_item_iv_delete);
    }
}
