/*
 * Shows the packages for one waybill. initView wires the back button and a dismissable tips banner
 * whose visibility is kept in OperateSharePerf, builds a header from the receiver extras, and asks
 * the controller for the packages when both waybill extras are present. showPackages closes the
 * loading dialog and fills the adapter; showLoadResult reports an operation's outcome with a toast
 * and finishes only on success.
 */
package com.jaldedor.android.operate.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.DeliveryHomePackagesAdapter;
import com.jaldedor.android.operate.controller.DeliveryHomePackagesController;
import com.jaldedor.android.operate.controller.view.DeliveryHomePackagesView;
import com.jaldedor.android.operate.model.DeliveryHomePackagesModel;
import com.jaldedor.android.operate.utils.OperateSharePerf;

import java.util.List;

@CreateController(DeliveryHomePackagesController.class)
@Route(path = "/operate/deliveryHomePackages")
public class DeliveryHomePackagesActivity extends AbstractMvpActivity<DeliveryHomePackagesView, DeliveryHomePackagesController>
        implements DeliveryHomePackagesView {

    private TextView infoText;
    private DeliveryHomePackagesAdapter adapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_delivery_home_packages;
    }

    @Override
    public void initView() {
        final View backView = findViewById(R.id.delivery_home_packages_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        infoText = (TextView) findViewById(R.id.delivery_home_packages_infos);
        final ViewGroup rlTips = (ViewGroup) findViewById(R.id.delivery_home_packages_rl_tips);
        // The banner shows only while the stored preference says so; closing it stores false, so
        // it stays hidden on later visits.
        rlTips.setVisibility(OperateSharePerf.isShowDeliveryHomePackagesTipsLayout() ? View.VISIBLE : View.GONE);
        findViewById(R.id.delivery_home_packages_tips_close).setOnClickListener(v -> hideTipsLayout(rlTips, v));
        RecyclerView rv = (RecyclerView) findViewById(R.id.delivery_home_packages_rv);
        adapter = new DeliveryHomePackagesAdapter();
        rv.setAdapter(adapter);

        Intent intent = getIntent();
        String orderNo = intent.getStringExtra("waybillNo");
        String waybillId = intent.getStringExtra("waybillId");
        String receiver = intent.getStringExtra("receiverName");
        String receiverPhone = intent.getStringExtra("receiverPhone");
        // Header example: receiver R with phone P gives R（P）的包裹, and without a phone R的包裹; with no
        // receiver the header is hidden even when a phone was passed.
        if (!TextUtils.isEmpty(receiver)) {
            StringBuilder sb = new StringBuilder(receiver);
            if (!TextUtils.isEmpty(receiverPhone)) {
                sb.append("（").append(receiverPhone).append("）");
            }
            sb.append("的包裹");
            infoText.setText(sb.toString());
            infoText.setVisibility(View.VISIBLE);
        } else {
            infoText.setVisibility(View.GONE);
        }

        // Both ids must be non-empty; otherwise no request is made, no loading dialog appears and
        // the list stays empty.
        if (!TextUtils.isEmpty(waybillId) && !TextUtils.isEmpty(orderNo)) {
            showXNLoadingDialog();
            getController().loadPackages(orderNo, waybillId);
        }
    }

    /**
     * Static and given the banner as a parameter, so the click lambda uses only the banner view
     * and the preference.
     */
    private static void hideTipsLayout(ViewGroup rlTips, View v) {
        rlTips.setVisibility(View.GONE);
        OperateSharePerf.saveDeliveryHomePackagesTipsLayoutStatus(false);
    }

    @Override
    public void showPackages(List<DeliveryHomePackagesModel> models) {
        hideXNLoadingDialog();
        // Replaces the adapter's whole data set with the loaded models.
        adapter.setNewData(models);
    }

    @Override
    public void showLoadResult(boolean loadSuccess, String message) {
        // Success closes the page; on failure the message is shown and the page stays open.
        if (loadSuccess) {
            XNToast.show("操作完成");
            finish();
        } else {
            XNToast.show(message);
        }
    }
}
