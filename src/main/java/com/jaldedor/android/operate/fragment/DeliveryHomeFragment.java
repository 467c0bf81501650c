/*
 * Drives a delivery scanning screen in which waybills are scanned or typed, checked by
 * DeliveryHomeController, listed in a bottom panel and then uploaded as one batch. Scans and panel
 * events go to the controller, and it reports back through the DeliveryHomeView callbacks that
 * update the list, sounds and dialogs. Scanning is turned off while a dialog or pending action is
 * open and turned back on in each of its completion paths. initData must run after getContentView,
 * since it uses the panel that method builds.
 */
package com.jaldedor.android.operate.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.controller.DeliveryHomeController;
import com.jaldedor.android.operate.controller.view.DeliveryHomeView;
import com.jaldedor.android.operate.data.model.DeliveryHomeModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.dialog.DeliveryPersonSelectDialog;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ScanCompleteDialog;
import com.jaldedor.android.operate.widget.dialog.input.OperateCommonInputDialogConfig;
import com.jaldedor.android.operate.widget.scanpanel.DeliveryHomePanelLayout;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.ui.widget.dialog.CommonBottomDialog;

import java.util.List;

@CreateController(value = DeliveryHomeController.class)
public class DeliveryHomeFragment extends ScanRelatedFragment<DeliveryHomeView,DeliveryHomeController>
implements DeliveryHomeView {

    /**
     * Created the first time manual entry is opened and reused after that; its config and callback
     * are bound again on each show.
     */
    private NewInputScanDialog mNewInputScanDialog;
    private DeliveryPersonSelectDialog mPersonSelectDialog;

    private DeliveryHomePanelLayout mDeliveryHomePanelLayout;
    /**
     * Builds the panel and hooks up mCallBack before inflating the bottom complete view into
     * scan_related_root, so mRootView must already be set when this runs.
     */
    @Override
    public View getContentView(LayoutInflater inflater) {
        mDeliveryHomePanelLayout = new DeliveryHomePanelLayout(getContext());
        mDeliveryHomePanelLayout.setCollectionPanelCallBack(mCallBack);
        FrameLayout parent = (FrameLayout)mRootView.findViewById(R.id.scan_related_root);
        mDeliveryHomePanelLayout.initBottomCompleteView(inflater,parent);
        return mDeliveryHomePanelLayout;
    }

    /**
     * Assigned as a field initializer, so it already exists when getContentView passes it to the
     * panel.
     */
    public DeliveryHomePanelLayout.IDeliveryHomePanelCallBack mCallBack = new DeliveryHomePanelLayout.IDeliveryHomePanelCallBack() {
        @Override
        public void onStateChanged(boolean collapsed) {
            // Scanning is on only while the panel is collapsed, so an expanded list does not take
            // scans.
            setScanEnabled(collapsed);
        }

        @Override
        public void onPullIndicatorClick() {
            switchPanelState();
        }

        @Override
        public void onGoPackagesClick(String postmanId, String postmanName, String beginDate, String endDate) {
            OperateRouter.launchDeliveryHomePackagesActivity(getActivity(),postmanId,postmanName,beginDate,endDate);
        }

        @Override
        public void onItemDelete(int position,DeliveryHomeModel model) {
            // Scanning stays off while the delete confirmation is open and comes back on when the
            // dialog is dismissed.
            setScanEnabled(false);

            OperateDialogHelper.showDeleteWaybillDialogInCollection(getActivity(), model.getWaybillNo(), model.getCustomerCode(),
                    false, null, new CommonBottomDialog.CommonBottomDialogListener() {
                        @Override
                        public void onRightClick() {
                            // The loading dialog shown here is hidden again in onWaybillDelete.
                            showXNLoadingDialog();
                            getController().deleteWaybill(position,model.getWaybillNo(),model.getWaybillId());
                        }

                        @Override
                        public void onDialogDismiss() {
                            setScanEnabled(true);
                        }
                    });
        }

        @Override
        public void onSliderConfirmed() {
            // The loading dialog is hidden in either onBatchUploadSuccess or onBatchUploadFail.
            showXNLoadingDialog();
            getController().uploadBatch();
        }

        @Override
        public void onTopOptionClick() {
            // When the person list is already loaded it is shown at once. Otherwise a load is
            // started, and onDeliverPersonResult opens the dialog once the data arrives.
            if (mPersonSelectDialog != null && !mPersonSelectDialog.isShowing()){
                if (mPersonSelectDialog.hasPersons()){
                    mPersonSelectDialog.show();
                }else{
                    getController().loadDeliveryPersons();
                }
            }
        }
    };

    /**
     * initDeliveryPersonDialog has to run before any loadDeliveryPersons call, because
     * onDeliverPersonResult uses mPersonSelectDialog without a null check. If either the postman
     * id or the name is empty, the person list is loaded so one can be picked. Otherwise the
     * stored name is shown.
     */
    @Override
    public void initData() {
        super.initData();
        getController().initBatchNo();
        initDeliveryPersonDialog();
        if (TextUtils.isEmpty(getController().getPostmanId()) || TextUtils.isEmpty(getController().getDeliveryManName())){
            getController().loadDeliveryPersons();
        }else{
            mDeliveryHomePanelLayout.setDeliveryManName(getController().getDeliveryManName());
        }
    }

    /**
     * With no batch number the barcode is dropped and scanning resumes. Otherwise the outcome
     * comes back through onWaybillRequestBack, onRescanWaybill or onScanFail.
     */
    @Override
    public void onGetBarCode(String barCode) {
        if (TextUtils.isEmpty(getController().getBatchNo())){
            setScanEnabled(true);
        }else{
            getController().scanWaybill(barCode);
        }
    }

    /**
     * 数据发生变化，调整视图显示
     * */
    private void onDataListChange(){
        //当列表为空的时候，peek高度为10dp，当列表不为空的时候，peek高度为210dp
        setExtraPeekHeight(XNSizeUtil.getFitPxFromDp(getListSize() == 0 ? 10 : 210));
    }

    /**
     * A null adapter list counts as zero rows.
     */
    public int getListSize(){
        List<DeliveryHomeModel> modelList = mDeliveryHomePanelLayout.getAdapterData();
        return modelList != null ? modelList.size() : 0;
    }

    @Override
    public void onInputBtnClick() {
        showNewInputScanDialog();
    }

    /**
     * Scanning is turned off while the dialog is up. A null result turns it back on at once. A
     * confirmed entry clears the field for the next input, logs the manual entry and sends it down
     * the same scanWaybill path as a scanned barcode.
     */
    public void showNewInputScanDialog(){
        if (mNewInputScanDialog == null){
            mNewInputScanDialog = new NewInputScanDialog(getActivity());
        }
        mNewInputScanDialog.bindConfig(OperateCommonInputDialogConfig.createOnlyInputWaybillConfig());
        mNewInputScanDialog.show();
        setScanEnabled(false);
        mNewInputScanDialog.setCallBack(new NewInputScanDialog.InputCallBack() {
            @Override
            public void onConfirm(CollectionPhoneParams collectionPhoneParams) {
                if (collectionPhoneParams == null){
                    setScanEnabled(true);
                    return;
                }
                mNewInputScanDialog.clearBillNo();
                String waybillNo = collectionPhoneParams.getWaybillNo();
                OperateSlsUtils.manualInputBill(waybillNo,"","",true);
                getController().scanWaybill(waybillNo);
            }

            @Override
            public void onDismiss() {
                setScanEnabled(true);
            }
        });
    }

    /**
     * A new dialog is built each time and cannot be cancelled, so the user must choose one of its
     * two actions. Continue resets the panel and batch number, collapses the panel and recomputes
     * the peek height, which drops to 10dp now that the list is empty. Dismiss closes the whole
     * activity.
     */
    public void showScanCompleteDialog(){
        final ScanCompleteDialog dialog = new ScanCompleteDialog(getActivity());
        dialog.setScanDescription("");
        dialog.setCancelable(false);
        dialog.setMoveDone(false);
        dialog.hideSmsLayout();
        dialog.getContentHeight();
        dialog.setSmsSelectListener(new ScanCompleteDialog.ISendSmsSelectListener() {
            @Override
            public void onContinue() {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                mDeliveryHomePanelLayout.resetUI();
                getController().resetBatchNo();
                collapsePanel();
                onDataListChange();
            }

            @Override
            public void onDismissed() {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                getActivity().finish();
            }
        });
        dialog.show();
    }

    /**
     * A non-empty relation tag plays a second sound after the success tone. The record is saved
     * and put at the top of the list before onDataListChange runs, so the peek height sees the new
     * size; the first waybill, for example, moves it from 10dp to 210dp.
     */
    @Override
    public void onWaybillRequestBack(DeliveryHomeModel model) {
        getVoiceManager().playSuccess();
        if (!TextUtils.isEmpty(model.getRelationTag())) {
            getVoiceManager().playHasMore();
        }

        getController().saveDeliveryHome(model);
        mDeliveryHomePanelLayout.insertRecyclerviewHead(model);
        onDataListChange();
        setScanEnabled(true);
    }

    /**
     * The list is searched by waybill id. If a match is found, the error is shown against that
     * waybill and the list is left as it is. Otherwise the waybill is handled just like a new scan
     * result.
     */
    @Override
    public void onRescanWaybill(DeliveryHomeModel model,String errorMessage) {
        List<DeliveryHomeModel> modelList = mDeliveryHomePanelLayout.getAdapterData();
        if (modelList != null && modelList.size() > 0){
            for (int i = 0;i < modelList.size();i++){
                if (modelList.get(i).getWaybillId().equals(model.getWaybillId())){
                    CustomToast.showNewTopToast(model.getWaybillNo(),errorMessage,0);
                    getVoiceManager().playError();
                    setScanEnabled(true);
                    return;
                }
            }
        }

        getVoiceManager().playSuccess();
        getController().saveDeliveryHome(model);
        mDeliveryHomePanelLayout.insertRecyclerviewHead(model);
        onDataListChange();
        setScanEnabled(true);
    }

    /**
     * This is also the shared failure path for onScanFail: it hides any loading dialog, shows the
     * message and resumes scanning.
     */
    @Override
    public void onRequestFail(String message) {
        hideXNLoadingDialog();
        CustomToast.showNewTopToast(message,null,1);
        setScanEnabled(true);
    }

    @Override
    public void onScanFail(String message) {
        getVoiceManager().playError();
        onRequestFail(message);
    }

    /**
     * Restores records saved for the current batch into the list. If there are none, the list and
     * peek height are left unchanged.
     */
    @Override
    public void onBatchNoReady() {
        List<DeliveryHomeModel> deliveryHomeModels = getController().getDeliveryHomeRecords();
        if (deliveryHomeModels != null && deliveryHomeModels.size() > 0){
            mDeliveryHomePanelLayout.bindRecyclerviewData(deliveryHomeModels);
            onDataListChange();
        }
    }

    /**
     * After the row is removed the list is checked again. Once the last row is gone, the panel
     * collapses and the peek height returns to 10dp.
     */
    @Override
    public void onWaybillDelete(int position,String errorMessage) {
        getController().removeRecord(errorMessage);
        hideXNLoadingDialog();
        setScanEnabled(true);

        mDeliveryHomePanelLayout.notifyItemDeleted(position);
        List<DeliveryHomeModel> modelList = mDeliveryHomePanelLayout.getAdapterData();
        if (modelList == null || modelList.size() == 0){
            collapsePanel();
            onDataListChange();
        }
    }

    /**
     * Results are passed in as page 1, along with the last-page flag and the current delivery
     * person's name. The dialog is shown only if it is not already open.
     */
    @Override
    public void onDeliverPersonResult(DeliveryPersonModel resultIntegrated) {
        if (resultIntegrated == null){
            CustomToast.show("");
            return;
        }else{
            List<EmployeeItemModel> modelList = resultIntegrated.getEmployeeInfoList();
            mPersonSelectDialog.onPersonsLoaded(modelList,1,resultIntegrated.isLastPage(),
                    getController().getDeliveryManName());
            if (!mPersonSelectDialog.isShowing()){
                mPersonSelectDialog.show();
            }
        }
    }

    /**
     * Stored records and the visible list are both cleared before the completion dialog opens, so
     * Continue starts from an empty batch.
     */
    @Override
    public void onBatchUploadSuccess() {
        hideXNLoadingDialog();
        getController().clearRecords();
        mDeliveryHomePanelLayout.bindRecyclerviewData(null);
        showScanCompleteDialog();
    }

    /**
     * The panel is told the upload failed, and the current records stay in place for another try.
     */
    @Override
    public void onBatchUploadFail(String errorDescription) {
        hideXNLoadingDialog();
        CustomToast.showNewTopToast(errorDescription,null,1);
        setScanEnabled(true);
        mDeliveryHomePanelLayout.onBatchRequestFail();
    }

    /**
     * The dialog is created only once. The department id comes from the signed-in user and is
     * passed as a string. A null selection is ignored. Otherwise the chosen person is stored in
     * the controller and shown in the panel.
     */
    private void initDeliveryPersonDialog(){
        if (mPersonSelectDialog == null){
            mPersonSelectDialog = new DeliveryPersonSelectDialog(getActivity());
        }
        mPersonSelectDialog.showTitle("");
        mPersonSelectDialog.setDepartmentId(String.valueOf(XNUser.getInstance().getDepartId()));
        mPersonSelectDialog.setSelectListener(new DeliveryPersonSelectDialog.ISelectListener() {
            @Override
            public void onPersonSelected(EmployeeItemModel employeeItemModel) {
                if (employeeItemModel == null){
                    return;
                }
                getController().setPostman(employeeItemModel.getEmployeeId(),employeeItemModel.getEmployeeName());
                mDeliveryHomePanelLayout.setDeliveryManName(employeeItemModel.getEmployeeName());
            }

            @Override
            public void onDismissed() {
                setScanEnabled(true);
            }
        });
    }

    /**
     * Leaving is confirmed only when the list still holds unsent records. If it is empty, the
     * activity closes at once. Choosing to stay turns scanning back on.
     */
    public void showBackSelectDialog(){
        List<DeliveryHomeModel> modelList = mDeliveryHomePanelLayout.getAdapterData();
        if (modelList != null && modelList.size() > 0){
            setScanEnabled(false);
            OperateDialogHelper.showBackSelectDialog(getActivity(), new XNSelectAlertDialog.SelectListener() {
                @Override
                public void onLeftSelect() {
                    getActivity().finish();
                }

                @Override
                public void onRightSelect() {
                    setScanEnabled(true);
                }
            });
        }else{
            getActivity().finish();
        }
    }
}
