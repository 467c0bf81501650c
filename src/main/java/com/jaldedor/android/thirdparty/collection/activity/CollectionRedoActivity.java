package com.jaldedor.android.thirdparty.collection.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntity;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.datapicker.SingleDatePickerDialog;
import com.jaldedor.android.common.widget.datapicker.SingleDatePickerView;
import com.jaldedor.android.thirdparty.collection.R;
import com.jaldedor.android.thirdparty.collection.accessibility.ThirdPartyAppService;
import com.jaldedor.android.thirdparty.collection.activity.controller.ICollectionRedoView;
import com.jaldedor.android.thirdparty.collection.activity.view.CollectionRedoController;
import com.jaldedor.android.thirdparty.collection.dialog.BatchRedoDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists stored third-party collection records for one chosen day, with manual success, single
 * retry and batch redo per record.
 */
@CreateController(CollectionRedoController.class)
public class CollectionRedoActivity extends AbstractMvpActivity<ICollectionRedoView, CollectionRedoController>
        implements ICollectionRedoView {

    private RecyclerView recyclerView;

    private InnerAdapter adapter;

    private TextView timeFilterView;

    private FrameLayout rootLayout;

    private View bottomShadow;
    private View bottomButtonLayout;

    private BatchRedoDialog batchRedoDialog;

    private SingleDatePickerDialog datePickerDialog;

    /**
     * The day text must be yyyy-MM-dd so that appending a time fits this pattern. Only the main
     * thread uses this, which matters because SimpleDateFormat is not thread-safe.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public int getLayoutResource() {
        return R.layout.activity_thirdparty_collection_redo;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_left_title_back).setOnClickListener(this::onBackClicked);
        recyclerView = findViewById(R.id.collect_redo_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InnerAdapter();
        recyclerView.setAdapter(adapter);

        bottomShadow = findViewById(R.id.redo_bottom_shadow);
        bottomButtonLayout = findViewById(R.id.redo_bottom_btn_layout);

        findViewById(R.id.redo_batch_btn).setOnClickListener(this::onBatchClicked);
        findViewById(R.id.redo_today_btn).setOnClickListener(this::onTodayClicked);
        findViewById(R.id.redo_yesterday_btn).setOnClickListener(this::onYesterdayClicked);
        findViewById(R.id.redo_before_2day_btn).setOnClickListener(this::onBefore2DayClicked);

        rootLayout = findViewById(R.id.redo_root_layout);

        timeFilterView = findViewById(R.id.collect_redo_time_filter);
        timeFilterView.setOnClickListener(this::showDatePicker);

        // Registration is paired with the unregister in onDestroy. Setting the default filter to
        // today also runs the first query.
        EventBus.getDefault().register(this);

        // 默认
        updateDateFilter(SingleDatePickerView.CalendarItem.today());
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onBatchClicked(View v) {
        // Nothing opens when the list is empty.
        if (adapter.getItemCount() > 0) {
            showBatchRedoDialog(adapter.entities);
        }
    }

    private void onTodayClicked(View v) {
        updateDateFilter(SingleDatePickerView.CalendarItem.today());
    }

    private void onYesterdayClicked(View v) {
        updateDateFilter(SingleDatePickerView.CalendarItem.offset(-1));
    }

    private void onBefore2DayClicked(View v) {
        updateDateFilter(SingleDatePickerView.CalendarItem.offset(-2));
    }

    private void showDatePicker(View v) {
        // Built on first use and then reused, so the listener is attached once.
        if (datePickerDialog == null) {
            datePickerDialog = new SingleDatePickerDialog(rootLayout);
            datePickerDialog.setPickListener(this::onDateSelected);
        }
        datePickerDialog.show();
    }

    private void onDateSelected(SingleDatePickerView.CalendarItem item) {
        datePickerDialog.dismiss();
        updateDateFilter(item);
    }

    /**
     * Re-queries on every resume so that changes made elsewhere, such as by a retry, show up. The
     * filter view's text is the only record of the chosen day.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 重新查询操作
        queryByDate(timeFilterView.getText().toString());
    }

    /**
     * Updates the label and the query together so they never disagree.
     */
    private void updateDateFilter(SingleDatePickerView.CalendarItem item) {
        String date = item.format();
        timeFilterView.setText(date);
        queryByDate(date);
    }

    /**
     * Groups records by the value shown as the app mark. A null value becomes its own group, since
     * HashMap accepts a null key.
     */
    private void showBatchRedoDialog(List<ThirdPartyCollectionEntity> data) {
        Map<String, List<ThirdPartyCollectionEntity>> map = new HashMap<>();
        for (ThirdPartyCollectionEntity entity : data) {
            List<ThirdPartyCollectionEntity> batch = map.get(entity.getPickupCode());
            if (batch == null) {
                batch = new ArrayList<>();
                map.put(entity.getPickupCode(), batch);
            }
            batch.add(entity);
        }

        if (batchRedoDialog == null) {
            batchRedoDialog = new BatchRedoDialog(rootLayout);
        }
        // 显示
        batchRedoDialog.showBatches(map);
    }

    /**
     * 按日期查询
     */
    private void queryByDate(String date) {
        try {
            // For a day D the range is "D 00:00:00" to "D 23:59:59" in local time, as epoch
            // milliseconds.
            String startDate = date + " 00:00:00";
            String endDate = date + " 23:59:59";

            Date start = dateFormat.parse(startDate);
            Date end = dateFormat.parse(endDate);
            long startTime = start.getTime();
            long endTime = end.getTime();
            List<ThirdPartyCollectionEntity> entities = XNDBFactory.getInstance()
                    .getThirdPartyCollectionDao()
                    .listUnsuccessfulBetween(startTime, endTime);
            // The bottom buttons are visible only while the list has rows.
            adapter.setEntities(entities);
            if (adapter.getItemCount() > 0) {
                bottomShadow.setVisibility(View.VISIBLE);
                bottomButtonLayout.setVisibility(View.VISIBLE);
            } else {
                bottomShadow.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            XNToast.show("查询异常");
        }
    }

    public class InnerAdapter extends RecyclerView.Adapter<InnerViewHolder> {

        /**
         * Null until the first query; getItemCount counts null as empty. removeEntity is reached
         * only from a bound row, so the list is set by then.
         */
        private List<ThirdPartyCollectionEntity> entities;

        private LayoutInflater inflater = LayoutInflater.from(CollectionRedoActivity.this);

        public void setEntities(List<ThirdPartyCollectionEntity> entities) {
            this.entities = entities;
            this.notifyDataSetChanged();
        }

        /**
         * Matching uses equals; an entity not in the list changes nothing. Removing the last row
         * hides the buttons, as in queryByDate.
         */
        public void removeEntity(ThirdPartyCollectionEntity model) {
            int index = entities.indexOf(model);
            if (index >= 0) {
                entities.remove(index);
                // Animates only the removed row instead of rebinding everything.
                this.notifyItemRemoved(index);
                if (getItemCount() == 0) {
                    bottomShadow.setVisibility(View.GONE);
                    bottomButtonLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_collect_redo, parent, false);
            return new InnerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(InnerViewHolder holder, int position) {
            holder.bind(entities.get(position));
        }

        @Override
        public int getItemCount() {
            return entities != null ? entities.size() : 0;
        }
    }

    public class InnerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView logoView;
        private TextView waybillNoView;
        private TextView pickupCodeView;
        private TextView appMarkView;

        public InnerViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.redo_cp_img);
            waybillNoView = itemView.findViewById(R.id.redo_waybill_no);
            pickupCodeView = itemView.findViewById(R.id.redo_pickup_code);
            appMarkView = itemView.findViewById(R.id.redo_app_mark_tv);
            itemView.findViewById(R.id.redo_manual_success).setOnClickListener(this);
            itemView.findViewById(R.id.redo_third_app_retry_btn).setOnClickListener(this);
            // The entity is read from the tag at click time because holders are recycled across
            // rows.
            itemView.setOnClickListener(v -> {
                // 进行运单搜索跳转
                ThirdPartyCollectionEntity entity = (ThirdPartyCollectionEntity) itemView.getTag();
                getController().openOrderDetail(CollectionRedoActivity.this, entity.getWaybillNo());
            });
        }

        public void bind(ThirdPartyCollectionEntity entity) {
            // All click handlers read the entity from this tag, so it must be set before any
            // click.
            itemView.setTag(entity);
            ViewUtils.setCustomerLogo(logoView, entity.getShelfNo());
            waybillNoView.setText(entity.getWaybillNo());
            appMarkView.setText("入 | " + entity.getPickupCode());
            // The courier name field holds the pickup code; an empty one shows a placeholder.
            String pickupCode = TextUtils.isEmpty(entity.getCourierName()) ? "暂无取件码" : entity.getCourierName();
            pickupCodeView.setText(Html.fromHtml("取件码【 <font color='black'>" + pickupCode + "</font> 】"));
        }

        @Override
        public void onClick(View v) {
            // Marks the record successful in the database first, then drops it from the list.
            if (v.getId() == R.id.redo_manual_success) {
                ThirdPartyCollectionEntity entity = (ThirdPartyCollectionEntity) itemView.getTag();
                XNDBFactory.getInstance().getThirdPartyCollectionDao().markSuccess(entity);
                adapter.removeEntity(entity);
            } else if (v.getId() == R.id.redo_third_app_retry_btn) {
                ThirdPartyCollectionEntity entity = (ThirdPartyCollectionEntity) itemView.getTag();
                ThirdPartyAppService.retryInjectBarcode(entity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {

    }
}
