/*
 * Enlarges the text and icons of a scan-list row when the device preference reports the A25 model,
 * and leaves the row unchanged on other devices. Any view passed as null is skipped.
 */
package com.jaldedor.android.operate.utils.pda;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;

public class PdaDeviceAdapterHelper {

    /**
     * Text sizes use setTextSize's default scaled-pixel unit. Both icons are set to 44 dp
     * converted to pixels, and their layout params must be RelativeLayout params or the cast
     * throws.
     */
    public static void updateScanListItemA25Ui(TextView order_no, TextView scan_time, TextView product_no,
                                                ImageView omission_del_scan, ImageView item_complete_image) {
        if (!BizPrefUtils.isA25()) {
            return;
        }
        if (order_no != null) {
            order_no.setTextSize(16);
        }
        if (scan_time != null) {
            scan_time.setTextSize(18);
        }
        if (product_no != null) {
            product_no.setTextSize(18);
        }
        if (omission_del_scan != null) {
            RelativeLayout.LayoutParams deleteLP = (RelativeLayout.LayoutParams) omission_del_scan.getLayoutParams();
            deleteLP.height = XNSizeUtil.getFitPxFromDp(44);
            deleteLP.width = XNSizeUtil.getFitPxFromDp(44);
            omission_del_scan.setLayoutParams(deleteLP);
        }
        if (item_complete_image != null) {
            RelativeLayout.LayoutParams ScanResultLP = (RelativeLayout.LayoutParams) item_complete_image.getLayoutParams();
            ScanResultLP.height = XNSizeUtil.getFitPxFromDp(44);
            ScanResultLP.width = XNSizeUtil.getFitPxFromDp(44);
            item_complete_image.setLayoutParams(ScanResultLP);
        }
    }
}
