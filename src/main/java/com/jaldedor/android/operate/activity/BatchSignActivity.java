/*
 * Lets the user pick one parcel from a list and confirm it by sliding, for sign types 1 and 7 or
 * notice types 3, 4, 5, 6 and 9 passed in the intent. initView reads the type and count, builds
 * the title bar, list and slider, shows the loading view instead of the list and, for sign types,
 * asks the controller for the sign list. showParcelItems and updateSignButtons are the
 * BatchSignView callbacks that fill the list and switch between list and loading view. A tap marks
 * a single row in parcelItems, and sliding right posts a ParcelOperateRefreshEvent carrying that
 * row, then closes the page. The activity stays on EventBus from initView to onDestroy, so an
 * AddSignRefreshEvent with count 1 reloads the list.
 */
package com.jaldedor.android.operate.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.event.AddSignRefreshEvent;
import com.jaldedor.android.common.event.ParcelOperateRefreshEvent;
import com.jaldedor.android.common.net.model.ParcelOperateItemModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.LoadingView;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.ParcelOperateAdapter;
import com.jaldedor.android.operate.controller.BatchSignController;
import com.jaldedor.android.operate.controller.view.BatchSignView;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 批量签收
 */

@CreateController(BatchSignController.class)
@PageMeta(desc = "批量签收")
@Route(path = "/operate/batchSign")
public class BatchSignActivity extends AbstractMvpActivity<BatchSignView, BatchSignController>
        implements SliderDragView.SliderToRightListener, BatchSignView {

    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private SliderDragView sliderDragView;
    private TextView orderNumberView;
    private ParcelOperateAdapter adapter;
    /**
     * Backing list passed to the adapter; each item's isSelected flag carries the current choice,
     * and selectItem leaves at most one flag true.
     */
    private List<ParcelOperateItemModel> parcelItems;
    /**
     * Read from the intent with default 1; it decides the title, summary text, whether a list is
     * loaded and whether the settings link acts.
     */
    private int operateType;
    /**
     * Count shown in the summary and slider text, clamped by updateSummaryText to the configured
     * maximum.
     */
    private long choiceNum;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_operate_detail;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().applyStatusBarStyle(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before initTitleBar and updateSummaryText, which both branch on operateType and
        // choiceNum.
        readIntentExtras();
        initTitleBar();
        // Guarantees a list, so showParcelItems can clear and refill it and selectItem can loop
        // over it.
        if (parcelItems == null) {
            parcelItems = new ArrayList<>();
        }

        recyclerView = findViewById(R.id.recycle_operate);
        loadingView = findViewById(R.id.loading_view);
        orderNumberView = findViewById(R.id.tv_order_number);
        sliderDragView = findViewById(R.id.slider_drag_layout);
        sliderDragView.setToRightListener(this);

        adapter = new ParcelOperateAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Needs orderNumberView and sliderDragView found above; it may also lower choiceNum.
        updateSummaryText();
        adapter.setType(operateType);
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        setRetryClickListener();
        // Starts with the loading view shown and the list hidden until updateSignButtons is called
        // again with isSign false.
        updateSignButtons(true, false);
        loadData();
        applyA25Layout();
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectItem(position);
    }

    private void applyA25Layout() {
        // Only when isA25 is true: the summary text grows to 16 and the slider gets a 60 dp
        // height; the cast assumes the slider's parent is a LinearLayout.
        if (BizPrefUtils.isA25()) {
            orderNumberView.setTextSize(16);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sliderDragView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = XNSizeUtil.getFitPxFromDp(60f);
                sliderDragView.setLayoutParams(layoutParams);
            }
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            operateType = intent.getIntExtra("parcel_operate_detail_key", 1);
            choiceNum = intent.getLongExtra("parcel_operate_choice_num", 0L);
        }
    }

    private void loadData() {
        if (NetWorkUtils.hasNetWork(getApplicationContext())) {
            // Only types 1 and 7 request a list, with an empty filter map; other types leave the
            // loading view as updateSignButtons set it.
            if (operateType == 1 || operateType == 7) {
                getController().loadParcelSignList(new TreeMap<String, Object>());
            }
        } else {
            XNToast.show(getResources().getString(R.string.network_error_no_network));
            loadingView.setVisibility(View.VISIBLE);
            // If a retry has just set status 111101, the no-network status 30300001 is applied
            // after 1000 ms instead of at once; otherwise it is set immediately.
            if (loadingView.getStatus() == 111101) {
                loadingView.postDelayed(() -> showLoadError(), 1000);
            } else {
                loadingView.setStatus(30300001);
            }
        }
    }

    private void showLoadError() {
        // Null check because this runs from a delayed post.
        if (loadingView != null) {
            loadingView.setStatus(30300001);
        }
    }

    private void setRetryClickListener() {
        loadingView.setOnClickListener(v -> onRetryClick(v));
    }

    private void onRetryClick(View v) {
        // Taps while the status is already 111101 are ignored, so repeated taps in that state make
        // no further loadData calls.
        if (loadingView.getStatus() != 111101) {
            loadingView.setStatus(111101);
            loadData();
        }
    }

    private void selectItem(int position) {
        if (parcelItems != null && parcelItems.size() > 0) {
            for (int i = 0; i < parcelItems.size(); i++) {
                // Single selection: tapping position 2 of 4 items sets only item 2's flag and
                // clears the other three, then notifyDataSetChanged redraws every row.
                parcelItems.get(i).isSelected = position == i;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first item whose isSelected is set, skipping null entries; null when the list is
     * empty or nothing is selected.
     */
    private ParcelOperateItemModel getSelectedItem() {
        if (parcelItems == null || parcelItems.size() == 0) {
            return null;
        }
        for (ParcelOperateItemModel item : parcelItems) {
            if (item != null && item.isSelected) {
                return item;
            }
        }
        return null;
    }

    private void initTitleBar() {
        ImageView leftIv = findViewById(R.id.iv_left_title_back);
        TextView titleTv = findViewById(R.id.tv_title);
        leftIv.setOnClickListener(v -> onBackClick(v));
        TextView rightTv = findViewById(R.id.tv_right_title_text);
        // Types 7 and 1 get sign titles with the signer-settings link, types 3, 4, 5, 6 and 9 get
        // the notice title with the template-settings link; any other type keeps the layout's own
        // texts.
        if (operateType == 7) {
            titleTv.setText("代签");
            ViewUtils.showHideView(rightTv, true);
            rightTv.setText("签收人设置");
        } else if (operateType == 1) {
            titleTv.setText("签收");
            ViewUtils.showHideView(rightTv, true);
            rightTv.setText("签收人设置");
        } else if (operateType == 3 ||
                operateType == 4 ||
                operateType == 6 ||
                operateType == 5 ||
                operateType == 9) {
            titleTv.setText("发通知");
            rightTv.setText("通知模板设置");
            ViewUtils.showHideView(rightTv, true);
        }

        if (BizPrefUtils.isA25()) {
            titleTv.setTextSize(16);
            rightTv.setTextSize(14);
        }
        // The listener is attached for every type, but onSettingsClick only acts for types 1 and
        // 7.
        rightTv.setOnClickListener(v -> onSettingsClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    // 进入人员管理
    private void onSettingsClick(View v) {
        if (operateType == 1 || operateType == 7) {
            UserRouter.launchPersonManageActivity(this);
        }
    }

    private void setListVisible(boolean isVisible) {
        if (isVisible) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showParcelItems(List<ParcelOperateItemModel> list) {
        // A null or empty result is ignored and the current rows stay; otherwise the list contents
        // are replaced and handed to the adapter.
        if (list != null && list.size() > 0) {
            parcelItems.clear();
            parcelItems.addAll(list);
            adapter.setNewData(parcelItems);
        }
    }

    @Override
    public void updateSignButtons(boolean isSign, boolean isPass) {
        // isSign true shows the loading view and hides the list, using status 111101 when isPass
        // is false and 20200001 when true, or 30300001 whenever there is no network; isSign false
        // hides the loading view and shows the list.
        loadingView.setVisibility(isSign ? View.VISIBLE : View.GONE);
        setListVisible(!isSign);
        if (isSign) {
            if (!isPass) {
                if (NetWorkUtils.hasNetWork(getApplicationContext())) {
                    loadingView.setStatus(111101);
                } else {
                    loadingView.setStatus(30300001);
                }
            } else if (isPass) {
                if (NetWorkUtils.hasNetWork(getApplicationContext())) {
                    loadingView.setStatus(20200001);
                } else {
                    loadingView.setStatus(30300001);
                }
            }
        }
    }

    private void updateSummaryText() {
        // Both limits come from OrangeConfigHelper; sign types use the first, notice types the
        // second.
        int maxSignNum = OrangeConfigHelper.getBatchOperateMaxNum();
        int maxSmsNum = OrangeConfigHelper.getBatchSmsMaxNum();
        if (operateType == 1 || operateType == 7) {
            // Sign types clamp with a toast: a choiceNum of 150 with a limit of 100 becomes 100
            // and shows the limit message, and since the test is >=, a count of exactly 100 also
            // shows it.
            if (choiceNum >= maxSignNum) {
                choiceNum = maxSignNum;
                XNToast.show(String.format(Locale.CHINA, "批量签收仅限%d条", maxSignNum));
            }
            orderNumberView.setText(String.format(Locale.CHINA, "共%d单", choiceNum));
            sliderDragView.setText(String.format(Locale.CHINA, "滑动批量签收%d单", choiceNum));
        } else if (operateType == 3 ||
                operateType == 4 ||
                operateType == 6 ||
                operateType == 5 ||
                operateType == 9) {
            // Notice types clamp without a toast and use a fixed slider text.
            if (choiceNum >= maxSmsNum) {
                choiceNum = maxSmsNum;
            }
            orderNumberView.setText(String.format(Locale.CHINA, "共%d单", choiceNum));
            sliderDragView.setText("右滑确认发送通知");
        }
    }

    @Override
    public void sliderToRight() {
        submitSelection();
    }

    private void submitSelection() {
        ParcelOperateItemModel model = getSelectedItem();
        if (model != null) {
            // 刷新界面
            ParcelOperateRefreshEvent event = new ParcelOperateRefreshEvent(model, true);
            event.setOperateType(operateType);
            EventBus.getDefault().post(event);
            finish();
        } else {
            // With nothing selected, the slider is returned to its start so it can be slid again,
            // and a hint asks the user to choose one item.
            if (sliderDragView != null) {
                sliderDragView.releaseToOriginPosition();
            }
            XNToast.show("请选择一项才能操作哦~");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddSignRefreshEvent event) {
        // Ignored once the activity is finishing; only a count of exactly 1 triggers loadData.
        if (event != null && !this.isFinishing()) {
            if (event.getCount() == 1) {
                loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so the finished activity gets no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(Object o, int i, String s, AsynEventException e) {
    }

    @Override
    public void onHandlerResult(Object o, int i, Object o1) {
    }
}
