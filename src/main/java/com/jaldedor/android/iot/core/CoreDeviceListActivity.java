/*
 * Lists the current station's devices in a vertical RecyclerView under a device-count header,
 * opens a detail screen when a row is tapped and a detect screen from the title bar's right-hand
 * action. initView wires the views and adapter and then asks the controller for the first load,
 * while showDeviceList writes each result into both the count text and the adapter. The
 * needRefresh flag is set whenever one of those screens is launched and is consumed in onResume,
 * which schedules a fresh load 200 ms later.
 */
package com.jaldedor.android.iot.core;

import android.content.Intent;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.iot.controller.CoreDeviceListController;
import com.jaldedor.android.iot.controller.view.ICoreDeviceListView;
import com.jaldedor.android.iot.core.adapter.CoreDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/iot/XNCoreList")
@CreateController(CoreDeviceListController.class)
public class CoreDeviceListActivity
        extends AbstractMvpActivity<ICoreDeviceListView, CoreDeviceListController>
        implements ICoreDeviceListView {

    public ConstraintLayout contentLayout;

    public TextView deviceCountView;

    public RecyclerView deviceList;

    private CoreDeviceAdapter adapter;

    /**
     * Set just before leaving for the detail or detect screen; onResume clears it, so a pause for
     * any other reason does not trigger a reload.
     */
    private boolean needRefresh;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_core_device_list;
    }

    @Override
    public void initView() {
        initTitleBar();
        contentLayout = findViewById(R.id.content_layout);
        ((TextView) findViewById(R.id.tv_station)).setText(XNUser.getInstance().getNodeName());
        deviceCountView = findViewById(R.id.tv_device_count);
        // The header reads zero until the first list arrives.
        deviceCountView.setText(getString(R.string.iot_core_device_count, 0));
        deviceList = findViewById(R.id.rc_device);
        deviceList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Both the top and the bottom offset get the same 6dp value, so two neighbouring
                // rows end up 6 + 6 = 12dp apart while the first and last rows keep 6dp from the
                // list edges.
                outRect.top = (outRect.bottom = XNSizeUtil.getFitPxFromDp(6f));
            }
        });
        deviceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CoreDeviceAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The item is read through the adapter field rather than the callback's
                // baseAdapter parameter, and a null item, such as one at a position with no data,
                // launches nothing.
                IoTDeviceModel model = (IoTDeviceModel) adapter.getItem(position);
                if (model != null) {
                    needRefresh = true;
                    CoreDetailActivity.launch(CoreDeviceListActivity.this, model.getCode());
                }
            }
        });
        deviceList.setAdapter(adapter);
        // The load is requested last because showDeviceList writes into both the count view and
        // the adapter, which exist only from this point on.
        getController().loadDeviceList();
    }

    private void initTitleBar() {
        ImageView backButton = findViewById(R.id.iv_left_title_back);
        ((TextView) findViewById(R.id.tv_title)).setText("智能终端设备");
        TextView rightTitle = findViewById(R.id.tv_right_title_text);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("新增");
        rightTitle.setTextColor(getResources().getColor(R.color.app_action_color));
        // A single click action serves both views and decides what to do by comparing the clicked
        // view's identity.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction<View>() {
            @Override
            public void onClick(View view) {
                if (view == backButton) {
                    finish();
                } else if (view == rightTitle) {
                    needRefresh = true;
                    startActivity(new Intent(CoreDeviceListActivity.this, CoreDetectActivity.class));
                }
            }
        }, backButton, rightTitle);
    }

    @Override
    public void showLoading() {
        showCommonLoading("");
    }

    @Override
    public void hideLoading() {
        hideCommonLoading();
    }

    @Override
    public void showDeviceList(List<IoTDeviceModel> models) {
        // A null list is treated as empty, so the header shows 0 and the adapter is cleared
        // instead of failing on size().
        if (models == null) {
            models = new ArrayList<>();
        }
        deviceCountView.setText(getString(R.string.iot_core_device_count, models.size()));
        adapter.setNewData(models);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the list when coming back from a screen that may have changed it
        if (needRefresh) {
            // The flag is cleared before scheduling so that later resumes do not reload again
            // unless another screen is launched.
            needRefresh = false;
            // The reload is posted through a view so it runs on the main thread 200 ms after the
            // screen becomes visible again.
            contentLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getController().loadDeviceList();
                }
            }, 200L);
        }
    }
}
