/*
 * Fragment that collects waybill numbers, scanned or typed, into a list for sending batch SMS
 * notices. Scans, manual entries and OCR phone reads are handed to the controller. The
 * IBatchMessageView callbacks (onLoadDataFromDb, onCreateBatchItem, onDeleteBatchItem,
 * onModifyPhoneSuccess) then update the adapter, the count label, the panel peek height and the
 * local database. When a new waybill has no receiver phone, a phone input dialog opens and
 * scanning stays off until it is dismissed. Sending first requests a send-condition check, then
 * opens either a web page or the native batch-send screen, both with request code 9.
 */
package com.jaldedor.android.operate.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.recycleview.divider.LinearItemDecoration;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.callback.MessageSendConditionCheckModel;
import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.entity.BatchMessageEntity;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.adapter.BatchMessageAdapter;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.controller.BatchMessageController;
import com.jaldedor.android.operate.controller.view.IBatchMessageView;
import com.jaldedor.android.operate.helper.SendMessageChecker;
import com.jaldedor.android.operate.model.BatchMessageWaybillModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.operate.domain.converter.BatchMessageConverter;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.dialog.InputScanDialog;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ScanErrorBottomDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.ocr.model.InputPhoneType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CreateController(BatchMessageController.class)
public class BatchMessageFragment extends ScanRelatedFragment<IBatchMessageView, BatchMessageController> implements IBatchMessageView{

    /**
     * Holds the in-memory list; its item count drives the count label, the empty-state view and
     * the extra peek height.
     */
    private BatchMessageAdapter listAdapter;

    private RecyclerView recyclerView;

    private TextView totalNumTv;

    private TextView mTvNoDataTips;

    // 手动输入单号
    private NewInputScanDialog mNewInputScanDialog;

    // 手动输入手机号
    private InputScanDialog mInputScanDialog;

    /**
     * Created on the first scan error that is not XNP-5040, then reused for later ones.
     */
    private ScanErrorBottomDialog mScanErrorBottomDialog;

    @Override
    public View getContentView(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.batch_message_content, null);
        totalNumTv = (TextView) view.findViewById(R.id.message_total_num);
        mTvNoDataTips = view.findViewById(R.id.tv_no_data_tips);
        recyclerView = (RecyclerView) view.findViewById(R.id.message_recycler_view);
        // The three views are bound before this call, because initRecyclerView ends in
        // updateTotalNum, which needs totalNumTv, mTvNoDataTips and recyclerView already set.
        initRecyclerView();
        // Both clickable views route to this fragment's onClick.
        view.findViewById(R.id.ll_send_sms_layout).setOnClickListener(this);
        // 点向下向上的小箭头
        view.findViewById(R.id.message_sheet_indicator).setOnClickListener(this);
        return view;
    }

    private void initRecyclerView() {
        int lineColor = getResources().getColor(R.color.divide_line_color);
        LinearItemDecoration mDecoration = new LinearItemDecoration(LinearLayoutManager.VERTICAL, lineColor, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(mDecoration);
        listAdapter = new BatchMessageAdapter(getActivity());
        // Delete only asks the controller; the row leaves the list when onDeleteBatchItem is
        // called. Edit opens the phone dialog without the scan option.
        listAdapter.setActionListener(new BatchMessageAdapter.IActionListener() {
            @Override
            public void onDeleteMessage(BatchMessageWaybillModel message) {
                getController().removeWaybill(message);
            }

            @Override
            public void onEditMessage(BatchMessageWaybillModel message) {
                onEditPhoneClick(message, false);
            }

        });
        recyclerView.setAdapter(listAdapter);
        // The count shown right after this reflects whatever the adapter holds at this point;
        // loaded rows update it again through onLoadDataFromDb.
        getController().loadBatchMessages();
        updateTotalNum();
    }

    /**
     * Opens the shared phone dialog, prefilled with the item's waybill number and current phone.
     * showScan is true only when onCreateBatchItem runs outside PDA mode, which also turns OCR on.
     * Scanning is off while the dialog shows, and its onDismiss turns scanning back on with OCR
     * off.
     */
    private void onEditPhoneClick(BatchMessageWaybillModel batchMessage, boolean showScan) {
        WaybillResultModel result = new WaybillResultModel();
        result.setWaybillNo(batchMessage.getWaybillNo());
        result.setReceiverPhone(batchMessage.getReceiverPhone());
        // One dialog instance is reused. Its callback is replaced on each call, so it always
        // updates the item passed in this time.
        if (mInputScanDialog == null) {
            mInputScanDialog = new InputScanDialog(getActivity());
        }
        String unionCode = XNUser.getInstance().getUnionCode();
        mInputScanDialog.setUnionCode(unionCode);
        mInputScanDialog.bindReceiverResult(result, showScan, false,false);
        Window window = mInputScanDialog.getWindow();
        if (window != null) {
            // A zero dim amount leaves the screen behind the dialog undimmed.
            window.setDimAmount(0.0f);
        }
        mInputScanDialog.setInputCallBack(new InputScanDialog.InputCallBack() {
            @Override
            public void onInputComplete(String waybillNo, String receiverPhone, String simplepassword, boolean isQuickSelected,
                    boolean isOnlyInputPhone, boolean isNewStyle) {
                // An empty waybill number from the dialog skips the update. The phone itself is
                // not checked here, and the update targets the item passed in, not the returned
                // number.
                if (!TextUtils.isEmpty(waybillNo)) {
                    getController().updateReceiverPhone(batchMessage, receiverPhone,
                            InputPhoneType.PHONE_FROM_MANUAL.getPhoneType());
                }
            }

            @Override
            public void onDismiss() {
                setOcrEnabled(false);
                setScanEnabled(true);
            }
        });
        mInputScanDialog.show();
        setScanEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first.
        super.onClick(v);
        if (v.getId() == R.id.ll_send_sms_layout) {
            onSendBtnClick();
        }else if (v.getId() == R.id.message_sheet_indicator) {
            // 打开｜关闭列表展示
            switchPanelState();
        }
    }

    private void onSendBtnClick() {
        List<BatchMessageWaybillModel> messages = listAdapter.getMessages();
        // A null or empty list stops here with a toast, before any send-check request.
        if (messages == null || messages.size() == 0) {
            XNToast.show("列表为空");
            return;
        }

        // The check result picks the send path; the bundle built by the controller feeds both
        // paths.
        SendMessageChecker.requestMessageSendCheckInfo(null, false, getController(), new com.jaldedor.android.common.callback.MessageSendCheck() {
            @Override
            public void result(MessageSendConditionCheckModel checkModel) {
                Bundle bundle = getController().buildSendBundle(messages);
                // The web page is used only when the check is non-null, asks for the new config
                // page and has a non-empty URL. Any other result, including null, opens the native
                // batch-send activity.
                if (checkModel != null && checkModel.getNewConfigPage()
                        && !TextUtils.isEmpty(checkModel.getNewPageUrl())) {
                    // Only four bundle values go into the JSON for the page. A JSONException is
                    // printed, and the partly filled object is still sent.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("batchNo", bundle.getString("batchNo"));
                        params.put("total", bundle.getInt("total"));
                        params.put("unionCode", bundle.getString("unionCode"));
                        params.put("justCount", bundle.getBoolean("justCount"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both routes use request code 9.
                    WindvaneRouter.launchWebActivityForResult(getActivity(),
                            checkModel.comboPageUrl(4, null, params.toString()), 9);

                } else {
                    SmsRouter.launchBatchSendMessageActivity(getActivity(),
                            bundle, messages.size(), 9);
                }
            }
        });
    }

    private void updateTotalNum() {
        int count = listAdapter.getItemCount();
        // The count is built as HTML so only the number gets its own font color; for example,
        // three items read 已扫 3 单.
        totalNumTv.setText(Html.fromHtml("已扫 <font color='#0E254D'>" + count + "</font> 单"));
        // An empty list shows the no-data tip in place of the RecyclerView.
        if (count == 0) {
            ViewUtils.showHideView(mTvNoDataTips, true);
            ViewUtils.showHideView(recyclerView, false);
        }else {
            ViewUtils.showHideView(mTvNoDataTips, false);
            ViewUtils.showHideView(recyclerView, true);
        }
    }

    @Override
    public void onGetBarCode(String barcode) {
        // Every barcode, scanned or typed in onInputBtnClick, goes to the controller; a row
        // appears only when onCreateBatchItem is called.
        getController().addWaybill(barcode);
    }

    @Override
    public void onGetOcrPhone(String phone) {
        // The read phone is spoken back first.
        getVoiceManager().speak(phone);
        // The phone goes to the first item in the adapter's list. With an empty list it is
        // dropped, but OCR is still switched off below.
        if (listAdapter.getItemCount() > 0) {
            BatchMessageWaybillModel message = listAdapter.getMessages().get(0);
            getController().updateReceiverPhone(message, phone,
                    InputPhoneType.PHONE_FROM_LOCAL_OCR.getPhoneType());
            // An open phone dialog is closed because the OCR result replaces manual entry.
            if (mInputScanDialog != null && mInputScanDialog.isShowing()) {
                mInputScanDialog.dismiss();
            }
        }
        setOcrEnabled(false);
    }

    @Override
    public void onLoadDataFromDb(List<BatchMessageWaybillModel> data) {
        listAdapter.setMessages(data);
        updateTotalNum();
        // Peek height depends on the item count, so it is refreshed after every list change.
        refreshExtraPeekHeight();
    }

    private void refreshExtraPeekHeight() {
        if (listAdapter.getItemCount() > 0) {
            // A non-empty list adds 85 dp, converted to pixels, to the panel's peek height; an
            // empty list adds none.
            setExtraPeekHeight((int) XNSizeUtil.dp2Pixel(85));
        } else {
            setExtraPeekHeight(0);
        }
    }

    @Override
    public void onCreateBatchItem(BatchMessageWaybillModel message) {
        // The voice prompt for the courier code plays before the row is added.
        getVoiceManager().playByCourierCode(message.getCustomerCode());
        listAdapter.addMessage(message);
        updateTotalNum();
        // Each new item is converted to an entity and inserted into the database at once;
        // onDeleteBatchItem later removes it by batch number and waybill number.
        BatchMessageEntity messageEntity = BatchMessageConverter.convertToEntity(message);
        // 保存数据库
        XNDBFactory.getInstance().getBatchMessageDao().insert(messageEntity);
        // 缺少收件人手机号时，走手动录入逻辑
        if (TextUtils.isEmpty(message.getReceiverPhone())) {
            // PDA mode asks only for typed input. Otherwise OCR is enabled and the dialog also
            // offers scanning.
            if (isPdaModeScanFlag) {
                getVoiceManager().playInputPhone();
                onEditPhoneClick(message, false);
            } else {
                getVoiceManager().playScanPhone();
                setOcrEnabled(true);
                onEditPhoneClick(message, true);
            }
        }
        refreshExtraPeekHeight();
    }

    @Override
    public void resumeScan() {
        setScanEnabled(true);
    }

    @Override
    public void showScanErrorDialog(String errorCode, String errorMsg, String waybillNo) {
        // Error XNP-5040 gets a confirm dialog whose right button expands the panel. This path
        // returns early, so it neither resumes scanning nor plays the error sound.
        if ("XNP-5040".equals(errorCode)) {
            XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
            builder.setTitle2(errorMsg).setClickBackCanDismiss(true).setRightText("我知道了，去通知");
            XNSelectAlertDialog dialog = builder.build();
            dialog.setSelectListener(new XNSelectAlertDialog.SelectListener() {
                @Override
                public void onRightSelect() {
                    expandPanel();
                }
            });
            dialog.show(getChildFragmentManager(), errorCode);
            return;
        }

        if (mScanErrorBottomDialog == null) {
            mScanErrorBottomDialog = new ScanErrorBottomDialog(getActivity());
        }
        // Other errors show the reused bottom dialog with type 1, then resume scanning and play
        // the error tone.
        mScanErrorBottomDialog.showErrorByType(1, errorMsg, waybillNo);
        mScanErrorBottomDialog.show();
        resumeScan();
        getVoiceManager().playError();
    }

    @Override
    public void onDeleteBatchItem(BatchMessageWaybillModel message) {
        // Adapter, count, database and peek height are updated in the same order as in
        // onCreateBatchItem.
        listAdapter.removeMessage(message);
        updateTotalNum();
        // 从数据库删除
        XNDBFactory.getInstance().getBatchMessageDao().deleteByBatchNoAndWaybillNo(message.getBatchNo(), message.getWaybillNo());
        refreshExtraPeekHeight();
    }

    @Override
    public void onModifyPhoneSuccess(BatchMessageWaybillModel message) {
        // Only the adapter row is refreshed; nothing is written to the database here.
        listAdapter.refreshMessage(message);
    }

    @Override
    public void onBatchSendSuccess() {
        XNToast.show("发送成功");
        // Success closes the hosting activity.
        getActivity().finish();
    }

    @Override
    public void handleBatchSendSMS(MessageSendFinalParams sendParams) {
        // Null params are logged and ignored. Otherwise they go to the controller together with
        // the current item count.
        if (sendParams == null) {
            XNLog.i("SendBatchMessages","params为空");
            return;
        }
        getController().sendBatchMessage(sendParams, listAdapter.getItemCount());
    }

    @Override
    public void onInputBtnClick() {
        if (mNewInputScanDialog == null) {
            mNewInputScanDialog = new NewInputScanDialog(getActivity());
        }
        // The dialog is set up for waybill-only input each time it opens.
        mNewInputScanDialog.bindConfig(OperateCommonInputDialogConfig.createOnlyInputWaybillConfig());
        mNewInputScanDialog.show();
        setScanEnabled(false);
        // The callback is set after show and replaces any earlier one on the reused dialog.
        mNewInputScanDialog.setCallBack(new NewInputScanDialog.InputCallBack() {
            @Override
            public void onConfirm(CollectionPhoneParams collectionModel) {
                // A null result only turns scanning back on.
                if(collectionModel == null){
                    setScanEnabled(true);
                    return;
                }
                // The number field is cleared and the typed number is logged as manual input. The
                // number is then handled the same way as a scanned barcode.
                mNewInputScanDialog.clearBillNo();
                String waybillNo = collectionModel.getWaybillNo();
                OperateSlsUtils.manualInputBill(waybillNo, "", "批量扫描手动输入",true);
                onGetBarCode(waybillNo);
            }

            @Override
            public void onDismiss() {
                setScanEnabled(true);
            }
        });
    }
}
