/*
 * Shows the message list loaded from a record URL and lets the user call the receiver from the
 * bottom bar. initView reads the recordUrl, waybillId and receiverPhone intent extras, then asks
 * the controller to load the words. The result comes back through showYhWords, the YHWordsView
 * callback that this activity implements. That callback sets a time header from the first item and
 * hands the adapter only the items with a body.
 */
package com.jaldedor.android.sms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.service.IOperateService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.adapter.YHWordsAdapter;
import com.jaldedor.android.sms.controller.YHWordsController;
import com.jaldedor.android.sms.controller.view.YHWordsView;
import com.jaldedor.android.sms.model.YHWordsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller type named here is paired with the view interface the activity implements; the
 * route path is the key other modules use to open this screen through ARouter.
 */
@CreateController(YHWordsController.class)
@Route(path = "/sms/yhWords")
public class YHWordsActivity extends AbstractMvpActivity<YHWordsView, YHWordsController> implements YHWordsView{
    /**
     * The waybill id and phone fields are filled from intent extras in initView and read only when
     * the bottom bar is clicked.
     */
    private YHWordsAdapter mAdapter;
    private String mWaybillId;
    private String mReceiverPhone;
    private TextView mTimeView;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_y_h_words;
    }

    @Override
    public void initBeforeView(Bundle arg) {
        super.initBeforeView(arg);
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
    }

    @Override
    public void initView() {
        findViewById(R.id.intelligent_YH_title_back).setOnClickListener(v -> onBackClick(v));

        RecyclerView rv = findViewById(R.id.intelligent_YH_rv);
        mTimeView = findViewById(R.id.intelligent_YH_time);
        mAdapter = new YHWordsAdapter();
        rv.setAdapter(mAdapter);

        findViewById(R.id.intelligent_YH_bottom).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fields are read at click time, so it does not matter that they are assigned
                // further down in initView, after this listener is attached.
                dialPhone(mWaybillId, mReceiverPhone);
            }
        });

        Intent intent = getIntent();
        String recordUrl = intent.getStringExtra("recordUrl");
        mWaybillId = intent.getStringExtra("waybillId");
        mReceiverPhone = intent.getStringExtra("receiverPhone");
        // With no recordUrl nothing is loaded, so the list and time header stay empty.
        if (!TextUtils.isEmpty(recordUrl)){
            getController().loadWords(recordUrl);
        }

    }

    /**
     * 标题栏返回键
     */
    private void onBackClick(View view){
        finish();
    }

    /**
     * 拨打号码，采用AliCall
     */
    private void dialPhone(String waybillId, String number) {
        // Without a waybill id the AliCall dialog cannot be used, so a non-empty number is dialled
        // directly; with no number the click does nothing.
        if (TextUtils.isEmpty(waybillId) || TextUtils.isEmpty(number)) {
            if (!TextUtils.isEmpty(number)) {
                SystemUtil.callPhone(ContextUtil.getContext(), number);
            }
            return;
        }
        // If no IOperateService is registered, the lookup returns null and the call falls back to
        // the system dialer.
        IOperateService operateService = ServiceFactory.getService(IOperateService.class);
        if (operateService == null) {
            SystemUtil.callPhone(ContextUtil.getContext(), number);
        } else  {
            // A waybill id that is not numeric is parsed as 0 rather than throwing.
            operateService.showAliCallPhoneDialog(this, ParseUtils.parseLong(waybillId, 0L), number);
        }
    }

    @Override
    public void showYhWords(List<YHWordsModel> modelList) {
        if (modelList != null){
            YHWordsModel firstModel = modelList.isEmpty() ? null : modelList.get(0);
            if (firstModel != null){
                // The pattern puts the four-digit year first, so substring(0,4) is the year and
                // substring(4) is " MM.dd HH:mm", keeping its leading space.
                String timeStr = DateTransformUtil.formatDate(firstModel.getTime(), "yyyy MM.dd HH:mm");
                String yearStr = DateTransformUtil.formatDate(System.currentTimeMillis(), "yyyy");
                long currentYear = Long.parseLong(yearStr);
                long firstYear = Long.parseLong(timeStr.substring(0,4));
                // The year is shown only for records from an earlier year; times from the current
                // year drop it.
                if (firstYear < currentYear){
                    mTimeView.setText(timeStr);
                } else {
                    mTimeView.setText(timeStr.substring(4));
                }
            }
            // Items with an empty body are left out, but the header time still comes from the
            // first item even when that item is filtered out.
            List<YHWordsModel> list = new ArrayList<>();
            for (int i = 0; i < modelList.size(); i++) {
                if (!TextUtils.isEmpty(modelList.get(i).getBody())) {
                    list.add(modelList.get(i));
                }
            }
            // This replaces the adapter's data. A null list leaves both the list and the header
            // unchanged.
            mAdapter.setNewData(list);
        }
    }
}
