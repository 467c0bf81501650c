package com.jaldedor.android.thirdparty.collection.dialog;

import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntity;
import com.jaldedor.android.thirdparty.collection.R;
import com.jaldedor.android.thirdparty.collection.accessibility.ThirdPartyAppService;

import java.util.List;
import java.util.Map;

/**
 * 批量重推：按三方 App 分组列出待补入库的运单，点一组即把该组运单全部重推到三方 App 的入库页。
 */
public class BatchRedoDialog {

    private final FrameLayout container;

    private final View dialogView;

    private final LinearLayout listLayout;

    public BatchRedoDialog(FrameLayout container) {
        this.container = container;
        dialogView = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_batch_redo, null);
        // 点击遮罩关闭
        dialogView.setOnClickListener(v -> dismiss());
        listLayout = dialogView.findViewById(R.id.batch_redo_list);
    }

    public void showBatches(Map<String, List<ThirdPartyCollectionEntity>> batches) {
        listLayout.removeAllViews();
        for (Map.Entry<String, List<ThirdPartyCollectionEntity>> batch : batches.entrySet()) {
            final List<ThirdPartyCollectionEntity> entities = batch.getValue();
            TextView row = new TextView(container.getContext());
            row.setPadding(32, 32, 32, 32);
            row.setText(batch.getKey() + "  共" + entities.size() + "单  重推");
            row.setOnClickListener(v -> {
                for (ThirdPartyCollectionEntity entity : entities) {
                    ThirdPartyAppService.retryInjectBarcode(entity);
                }
                XNToast.show("已重推" + entities.size() + "单，请打开" + batch.getKey() + "入库页");
                dismiss();
            });
            listLayout.addView(row);
        }
        if (!ViewCompat.isAttachedToWindow(dialogView)) {
            container.addView(dialogView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (ViewCompat.isAttachedToWindow(dialogView)) {
            container.removeView(dialogView);
        }
    }
}
