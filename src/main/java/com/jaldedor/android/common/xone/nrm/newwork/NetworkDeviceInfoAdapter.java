/*
 * Binds NetworkInfo name and value pairs into the fixed-size cells of item_network_device_info.
 * convert casts the holder and the item, so the adapter must get XNBaseViewHolder holders and
 * NetworkInfo items. bindDeviceInfo sizes each cell to a third of the screen width minus 72 dp,
 * and makes it 24 dp taller than wide.
 */
package com.jaldedor.android.common.xone.nrm.newwork;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wenger_apm.nrm.domain.NetworkInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.R;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

public class NetworkDeviceInfoAdapter extends com.jaldedor.android.ui.adapterhelper.XNBaseAdapter {
    public static transient volatile IpChange $ipChange;

    /**
     * Cell size in pixels, computed on the first bind and reused afterwards; an itemHeight of 0
     * means not yet computed.
     */
    private int itemWidth;
    private int itemHeight;

    public NetworkDeviceInfoAdapter() {
        super(R.layout.item_network_device_info);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dcd0e632", new Object[]{this, helper, item});
            return;
        }
        bindDeviceInfo((XNBaseViewHolder) helper, (NetworkInfo) item);
    }
    /**
     * Overwritten on every bind, so they refer to the views of the row bound most recently.
     */
    public LinearLayout llContainer;
    public TextView tvInfoTitle;
    public TextView tvInfoContent;
    /**
     * 绑定网络信息
     * @param xnBaseViewHolder
     */
    public void bindDeviceInfo(@NonNull XNBaseViewHolder xnBaseViewHolder,NetworkInfo networkInfo){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6013cf5e", new Object[]{this, xnBaseViewHolder, networkInfo});
            return;
        }

        // Example at density 3 on a 1080 px screen: 72 dp is 216 px, which leaves 864 px, so the
        // width is 288 and the height is 288 + 72 = 360. The screen width is read only once, so a
        // later change of screen width keeps the first size.
        if(itemHeight==0) {
            int widthPixel = XNSizeUtil.getScreenWidth() - (int) XNSizeUtil.dp2Pixel(72);
            float scale = 1.0f / 3;
            itemWidth = (int) (widthPixel * scale);
            itemHeight = (int) (widthPixel * scale + XNSizeUtil.dp2Pixel(24));
        }
         llContainer = (LinearLayout) xnBaseViewHolder.getView(R.id.ll_container);
         tvInfoTitle = (TextView) xnBaseViewHolder.getView(R.id.tv_info_title);
         tvInfoContent = (TextView) xnBaseViewHolder.getView(R.id.tv_info_content);
        ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
        if(layoutParams == null){
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        llContainer.measure(0,0);
        llContainer.setLayoutParams(layoutParams);
        tvInfoTitle.setText(networkInfo.getName());
        tvInfoContent.setText(networkInfo.getValue());
    }

    /**
     * Always throws InstantReloadException, naming the requested string, its hash code and this
     * class's path.
     */
    public static Object ipc$super(NetworkDeviceInfoAdapter adapter, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/xone/nrm/newwork/NetworkDeviceInfoAdapter"));
    }
}
