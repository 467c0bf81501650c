/*
 * Shows chat messages as a two-type list: view type 1 uses the customer layout and type 2 the
 * robot layout, and each shows the item's body text. convert and convertItem both cast the item to
 * YHWordsModel and reach bindMessage, which picks the TextView by the holder's view type. convert
 * and bindMessage forward to ipc$dispatch when the static $ipChange is set. convertItem has no
 * check of its own and relies on the one in bindMessage.
 */
package com.jaldedor.android.sms.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.model.YHWordsModel;
import com.jaldedor.android.ui.adapterhelper.XNBaseMultiAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

/**
 * 聊天话术adapter
 */
public class YHWordsAdapter extends XNBaseMultiAdapter {

    
    /**
     * Shared by all instances. While it is null, convert and bindMessage run their local code.
     */
    public transient static volatile IpChange $ipChange;

    public YHWordsAdapter() {
        // Starts with no data. The two addItemType calls map each view type to its layout.
        super(null);
        addItemType(1, R.layout.item_yh_words_customer);
        addItemType(2, R.layout.item_yh_words_robot);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        if (isSupportHotFix()) {
            convert_dycustoms(helper,item);
        } else {
            bindMessage((XNBaseViewHolder) helper, (YHWordsModel) item);
        }

    }

    public void bindMessage(@NonNull XNBaseViewHolder helper, YHWordsModel item) {
        if (isSupportHotFix()) {
            bindMessage_dycustoms(helper,item);
        } else {
            int type = helper.getItemViewType();
            // Any view type other than 1 takes the robot branch and looks for the robot TextView.
            if (type == 1) {
                TextView textView = helper.getView(R.id.item_yv_words_tv_customer);
                textView.setText(item.getBody());
            } else {
                TextView textView = helper.getView(R.id.item_yv_words_tv_robot);
                textView.setText(item.getBody());
            }
        }

    }

    /**
     * Casts to YHWordsModel, so any MultiItemEntity passed here must be that model or the call
     * throws ClassCastException.
     */
    public void convertItem(@NonNull XNBaseViewHolder helper, MultiItemEntity item) {

        bindMessage(helper, (YHWordsModel) item);

    }







    // 已加载热修复补丁时，调用转发给补丁
    public boolean isSupportHotFix() {
        return $ipChange != null;
    }

    public transient static final String bindMessage_dycustoms = "bc7d92b6";


    public void bindMessage_dycustoms(XNBaseViewHolder helper, YHWordsModel item) {
        $ipChange.ipc$dispatch(bindMessage_dycustoms, new Object[]{this, helper, item});
    }

    public transient static final String convert_dycustoms = "dcd0e632";


    public void convert_dycustoms(BaseViewHolder helper, Object item) {
        $ipChange.ipc$dispatch(convert_dycustoms, new Object[]{this, helper, item});
    }
}
