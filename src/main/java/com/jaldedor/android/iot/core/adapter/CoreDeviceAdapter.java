/*
 * Fills each row of iot_core_device_item_layout from an IoTDeviceModel: a name derived from the
 * model code, an online or offline label and colour from the status code, and the SN and inner IP
 * with label prefixes. The name, SN and IP fall back to fixed text when their value is empty.
 * convert casts every item to IoTDeviceModel, so the list must hold only that type.
 */
package com.jaldedor.android.iot.core.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class CoreDeviceAdapter extends XNBaseAdapter {
	
	public CoreDeviceAdapter() {
		super(R.layout.iot_core_device_item_layout);
	}
	
	@Override
	public void convert(@NonNull BaseViewHolder helper, Object item) {
		bindDeviceModel((XNBaseViewHolder) helper, (IoTDeviceModel)item);
	}
	
	public void bindDeviceModel(@NonNull XNBaseViewHolder viewHolder, IoTDeviceModel item){
		TextView tvName = viewHolder.getView(R.id.tv_name);
		TextView tvIp = viewHolder.getView(R.id.tv_ip);
		TextView tvSN = viewHolder.getView(R.id.tv_sn);
		TextView tvStatus = viewHolder.getView(R.id.tv_status);
		
		String modelCode = item.getModelCode();
		if(!TextUtils.isEmpty(modelCode)){
			// Prefix matching maps model codes to fixed labels: "AICORE-X1" gets the first label
			// and "CNIoT-CORE2" the second. Any other non-empty code is shown as is, and a null or
			// empty code gets a generic label.
			if(modelCode.startsWith("AICORE")){
				tvName.setText("小C");
			}else if(modelCode.startsWith("CNIoT-CORE")){
				tvName.setText("LEMO CORE");
			}else{
				tvName.setText(modelCode);
			}
		}else{
			tvName.setText("智能终端");
		}
		
		// Only a status of exactly 1 counts as online; 0 or any other value shows offline.
		if(item.getOnlineStatus() ==1 ){
			tvStatus.setText("在线");
			tvStatus.setTextColor(mContext.getResources().getColor(R.color.custome_focus_color));
		}else{
			tvStatus.setText("离线");
			tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_second_color));
		}
		
		String snCode = item.getSnCode();
		if(!TextUtils.isEmpty(snCode)){
			tvSN.setText("SN："+snCode);
		}else{
			tvSN.setText("--");
		}
		
		String innerIp = item.getInnerIp();
		if(!TextUtils.isEmpty(innerIp)){
			tvIp.setText("IP："+innerIp);
		}else{
			tvIp.setText("--");
		}
	}
}
