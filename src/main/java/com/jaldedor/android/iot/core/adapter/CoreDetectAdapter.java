/*
 * Binds a list of CoreDetectModel items into rows of iot_core_device_detect_item_layout. Each row
 * shows the name, or "--" when it is empty, a connected or tap-to-connect label with a matching
 * colour, and a settings view that appears only for connected items. convert is the per-row hook
 * of the base adapter and casts both the holder and the item, so the list must hold only
 * CoreDetectModel.
 */
package com.jaldedor.android.iot.core.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class CoreDetectAdapter extends XNBaseAdapter {
	
	public CoreDetectAdapter() {
		super(R.layout.iot_core_device_detect_item_layout);
	}
	
	@Override
	public void convert(@NonNull BaseViewHolder helper, Object item) {
		bindDetectModel((XNBaseViewHolder) helper, (CoreDetectModel) item);
	}
	
	public void bindDetectModel(@NonNull XNBaseViewHolder viewHolder, CoreDetectModel item){
		TextView tvName = viewHolder.getView(R.id.tv_name);
		TextView tvSetting = viewHolder.getView(R.id.tv_setting);
		TextView tvConnect = viewHolder.getView(R.id.tv_connect);
		// Taps on tv_setting go to the adapter's child-click listener, but the view is hidden
		// while the item is not connected.
		viewHolder.addOnClickListener(R.id.tv_setting);
		
		String name = item.getName();
		if(!TextUtils.isEmpty(name)){
			tvName.setText(name);
		}else{
			tvName.setText("--");
		}
		
		tvSetting.setVisibility(item.isConnected() ? View.VISIBLE :View.GONE);
		
		tvConnect.setText(item.isConnected() ?  "已连接" : "点击连接");
		tvConnect.setTextColor(item.isConnected() ?mContext.getResources().getColor(R.color.custome_focus_color) : mContext.getResources().getColor(R.color.text_second_color));
	}
}
