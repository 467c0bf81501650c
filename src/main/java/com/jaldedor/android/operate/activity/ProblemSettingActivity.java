/*
 * Lets the user choose a problem type and then a reason for a problem waybill, add an optional
 * note, structured fields and photos, and returns the result to the caller as a
 * ProblemSettingResultParams extra with RESULT_OK. The controller loads the type and reason lists,
 * and showProblemSettings shows each list in a bottom dialog. A pick in that dialog stores
 * selectedType or selectedReason and reshapes the input areas through refreshInputViews.
 * Submitting validates the choices and builds resultParams, uploads any photos first, then either
 * finishes or passes control to descView, whose onInputSubmit callback adds the field JSON and
 * finishes. Scan, camera and gallery results come back through onActivityResult, where
 * pendingScanKey ties a scan to the field that asked for it.
 */
package com.jaldedor.android.operate.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.model.BottomSelectedModel;
import com.jaldedor.android.common.model.CommonPhotoListModel;
import com.jaldedor.android.common.oss.OssFolder;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.util.SystemKeyboardStatusListener;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.PhotoSelectView;
import com.jaldedor.android.common.widget.gallery.PictureSelectorModel;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.util.ProblemDialogUtil;
import com.jaldedor.android.operate.controller.ProblemSettingController;
import com.jaldedor.android.operate.controller.view.IProblemSettingView;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.ProblemAddressParam;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.operate.params.ProblemSettingResultParams;
import com.jaldedor.android.operate.operate.picture.OperatePhotoUploader;
import com.jaldedor.android.operate.operate.picture.bean.PictureInfo;
import com.jaldedor.android.operate.operate.picture.impl.MultiFilesUploadCallback;
import com.jaldedor.android.operate.widget.ProblemTextInputLayout;
import com.jaldedor.android.operate.widget.dialog.ProblemBottomListDialog;
import com.jaldedor.android.operate.widget.problem.ProblemOptionsSelectView;
import com.jaldedor.android.operate.widget.problem.ZtoProblemInputDescView;
import com.jaldedor.android.router.internal.PageMeta;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 问题件设置页面
 */
@Route(path = "/operate/problem_setting")
@PageMeta(desc = "问题件设置页面")
@CreateController(ProblemSettingController.class)
public class ProblemSettingActivity extends AbstractMvpActivity<IProblemSettingView, ProblemSettingController> implements IProblemSettingView {

    private static final int DEFAULT_CODE = 0;

    private TextView typeTextView;
    private TextView reasonTextView;
    private ProblemTextInputLayout reasonInputLayout;
    private ZtoProblemInputDescView descView;
    private RelativeLayout photoLayout;
    private PhotoSelectView photoSelectView;

    /**
     * Read from an intent extra in initView and upper-cased with Locale.ROOT before each
     * comparison, so the carrier checks ignore case.
     */
    private String customerCode;
    private ProblemDialogUtil dialogUtil;
    /**
     * selectedReason is set back to null each time a type is picked, so a stored reason was always
     * chosen after the current type.
     */
    private ProblemTypeAndReasonModel selectedType;
    private ProblemTypeAndReasonModel selectedReason;
    /**
     * The list dialog shown last; the keyboard listener resizes it only while it is attached.
     */
    private ProblemBottomListDialog bottomListDialog;

    /**
     * Created anew by each submitProblem call that passes validation; the upload callback and
     * onInputSubmit add to this same instance before it is returned.
     */
    private ProblemSettingResultParams resultParams;

    /**
     * Key of the description field that started the latest scan; onActivityResult hands the
     * scanned text to descView under this key and ignores the result when the key is empty.
     */
    private String pendingScanKey;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_problem_way_bill;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.getInstance().setStatusBarWhite(this);
        typeTextView = findViewById(R.id.tv_select_type);
        reasonTextView = findViewById(R.id.tv_select_reason);
        reasonInputLayout = findViewById(R.id.problem_setting_reason_layout);
        descView = findViewById(R.id.problem_setting_zt_content_layout);

        photoLayout = findViewById(R.id.rl_upload_photo);
        photoSelectView = findViewById(R.id.problem_setting_upload_rv);
        // The photo area is made visible when this extra is false or missing; otherwise it keeps
        // the visibility from the layout.
        if (!getIntent().getBooleanExtra("problem_setting_need_photo", false)) {
            photoLayout.setVisibility(View.VISIBLE);
        }
        dialogUtil = new ProblemDialogUtil(this);
        // In this listener only onTimeSelected and getAnchorView carry behaviour.
        dialogUtil.setListener(new ProblemDialogUtil.IProblemDialogListener() {
            @Override
            public void onTimeSelected(String key) {
                // Under a transfer reason the provider option must be filled before any scan
                // starts; hasTransferOrderSelection checks this by walking descView's children.
                if (isYundaTransferReason() && !hasTransferOrderSelection()) {
                    XNToast.show("请先选择转单服务商");
                    return;
                }
                // The key is stored before the scanner opens so that onActivityResult, which
                // matches request code 1001, knows which field gets the text.
                pendingScanKey = key;
                Intent scan = new Intent(ProblemSettingActivity.this, HomeScanActivity.class);
                scan.putExtra("sendScanResultBack", true);
                startActivityForResult(scan, 1001);
            }

            @Override
            public void onProblemSubmit(ProblemScanWaybillModel result, int status, String desc) {
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
            }

            @Override
            public void onTypeSelected(ProblemTypeAndReasonModel model, String code) {
            }

            @Override
            public void onWaybillSelected(String content) {
            }

            @Override
            public void onImgCancel() {
            }

            @Override
            public void onImgCancelWithType(int x, int y) {
            }

            @Override
            public void onSelectionChanged(int pos, boolean selected) {
            }

            @Override
            public void onImgConfirm(byte[] data, boolean reset) {
            }

            @Override
            public void onImgConfirmWithCode(byte[] data, boolean reset, int index) {
            }

            @Override
            public void onContinue() {
            }

            @Override
            public void onCustomerSelected(String code, CustomerItemModel item) {
            }

            @Override
            public View getAnchorView() {
                // The dialog helper anchors its popups to the type selector.
                return typeTextView;
            }

            @Override
            public void onDescSubmit(ProblemScanWaybillModel first, boolean before, String resp, List<ProblemTypeAndReasonModel.ParamsDTO> related, ProblemAddressParam addr, int moduleCode, boolean stateIsNext) {
            }
        });
        // Field-level actions inside the description view are passed on to the dialog helper or
        // the scanner; the chosen values come back through applyAddress, applySelectedTime and
        // applyOptionSelect.
        descView.setCallBack(new ZtoProblemInputDescView.ZtoInputDescViewCallBack() {
            @Override
            public void onAddressSelect() {
                dialogUtil.loadAddressData();
            }

            @Override
            public void onTimeSelect() {
                // The argument for the time picker depends on the code of the reason's first
                // parameter, the same rule refreshInputViews uses when it opens the picker itself.
                if ("nextDeliveryTime".equals(selectedReason.getParams().get(0).getCode())) {
                    dialogUtil.showTimePicker(4);
                } else {
                    dialogUtil.showTimePicker(-1);
                }
            }

            @Override
            public void onOptionSelect(ProblemTypeAndReasonModel.ParamsDTO dto) {
                dialogUtil.showOptionDialog(dto);
            }

            @Override
            public void onScanClick(String key) {
                if (isYundaTransferReason() && !hasTransferOrderSelection()) {
                    XNToast.show("请先选择转单服务商");
                    return;
                }
                pendingScanKey = key;
                Intent scan = new Intent(ProblemSettingActivity.this, HomeScanActivity.class);
                scan.putExtra("sendScanResultBack", true);
                startActivityForResult(scan, 1001);
            }

            @Override
            public void onInputSubmit(List<ProblemTypeAndReasonModel.ParamsDTO> inputLists, ProblemAddressParam addressParam) {
                // The field list and the address are stored as JSON strings on the resultParams
                // that submitProblem built, and that object is returned to the caller.
                Gson gson = new Gson();
                resultParams.setInputLists(gson.toJson(inputLists));
                resultParams.setProblemAddressParam(gson.toJson(addressParam));
                Intent intent = new Intent();
                intent.putExtra("ProblemSettingResultParams", resultParams);
                ProblemSettingActivity.this.setResult(RESULT_OK, intent);
                ProblemSettingActivity.this.finish();
            }
        });
        // Read before loadProblemTypes below, which takes it as its argument.
        customerCode = getIntent().getStringExtra("proble_setting_customer_code");
        // The list dialog is told to change its height when the soft keyboard opens and told again
        // when it closes; a dialog that is not added is left alone.
        SystemKeyboardStatusListener.register(this, findViewById(R.id.container), new SystemKeyboardStatusListener.KeyboardStatus() {
            @Override
            public void onKeyboardVisibilityChanged(boolean keyboardOpen) {
                if (keyboardOpen) {
                    if (bottomListDialog != null && bottomListDialog.isAdded()) {
                        bottomListDialog.changeDialogHeight(true);
                    }
                } else {
                    if (bottomListDialog != null && bottomListDialog.isAdded()) {
                        bottomListDialog.changeDialogHeight(false);
                    }
                }
            }
        });
        bindClickListeners();
        // Requests the type list as soon as the screen opens, using the customer code read above.
        getController().loadProblemTypes(customerCode);
    }

    private void bindClickListeners() {
        // The title bar acts as the back button and just finishes without setting a result.
        findViewById(R.id.problem_setting_title).setOnClickListener(this::onBackClick);

        // The submit button and both selector labels share one RxViewUtil click action, which
        // dispatches on the view id.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object view) {
                onControlClicked((View) view);
            }

            public void onControlClicked(View v) {
                if (v.getId() == R.id.problem_setting_submit) {
                    //提交
                    submitProblem();
                } else if (v.getId() == R.id.tv_select_type) {
                    getController().loadProblemTypes(customerCode);
                } else if (v.getId() == R.id.tv_select_reason) {
                    // Reasons depend on a chosen type; without one, the controller's current code
                    // replaces the default prompt whenever it is non-empty.
                    if (selectedType == null) {
                        String errMsg = "请选择问题件类型";
                        if (!TextUtils.isEmpty(getController().getCurrentCode())) {
                            errMsg = getController().getCurrentCode();
                        }
                        XNToast.show(errMsg);
                    } else {
                        getController().loadProblemReasons(selectedType.getCode(),
                                selectedType.getXpCode(), selectedType.getName(), selectedType.getAbnormalVersion());
                    }
                }
            }
        }, findViewById(R.id.problem_setting_submit), typeTextView, reasonTextView);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled scan, camera or gallery leaves everything as
        // it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001 && data != null) {
                String scanResult = data.getStringExtra("homeScanResult");
                // The scanned text is applied only if both it and the pending field key are
                // non-empty.
                if (!TextUtils.isEmpty(scanResult) && !TextUtils.isEmpty(pendingScanKey)) {
                    descView.setScanResult(pendingScanKey, scanResult);
                }
            } else if (requestCode == 7) {
                File tempFile = photoSelectView.getTakePhotoFile();
                if (tempFile != null) {
                    String compressPath = PhotoUtils.compressCameraTakeImage(tempFile.getAbsolutePath(), true);
                    photoSelectView.insertOnePicIntoAdapter(new CommonPhotoListModel(compressPath, 0, false));
                }
            } else if (requestCode == 6) {
                // Each picked picture's path becomes one photo model, and all of them are inserted
                // in a single batch; a null list adds nothing.
                ArrayList<PictureSelectorModel> resultList = data.getParcelableArrayListExtra("pictures");
                if (resultList != null) {
                    List<CommonPhotoListModel> photoList = new ArrayList<>();
                    for (int i = 0; i < resultList.size(); i++) {
                        String url = resultList.get(i).path;
                        photoList.add(new CommonPhotoListModel(url, 0, true));
                    }
                    photoSelectView.insertMorePicIntoAdapter(photoList);
                }
            }
        }
    }

    @Override
    public void showProblemSettings(String listType, List<ProblemTypeAndReasonModel> settingsList) {
        // listType is used as the fragment tag, as the key for the title and preselection, and as
        // the switch key in onProblemItemClick, so the same two literals must match in all of
        // these places.
        String dialogTitle = "";

        String selectedCode = "";
        // For the type list the current type is pre-marked, and for the reason list the current
        // reason; any other listType gets an empty title and no mark.
        if (listType.equals("ProblemBottomTypeListDialog")) {
            dialogTitle = getResources().getString(R.string.text_problem_type);
            if (selectedType != null)
                selectedCode = selectedType.getCode();
        } else if (listType.equals("ProblemBottomReasonListDialog")) {
            dialogTitle = getResources().getString(R.string.text_problem_reason);
            if (selectedReason != null)
                selectedCode = selectedReason.getCode();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A dialog already registered under this tag is reused, so repeated loads do not stack
        // copies; settingsList is handed over only when a new dialog has to be created.
        bottomListDialog = null;
        Fragment f = fragmentManager.findFragmentByTag(listType);
        if (f instanceof ProblemBottomListDialog){
            bottomListDialog = (ProblemBottomListDialog) f;
        }
        if (bottomListDialog == null){
            // The cast needs settingsList to be an ArrayList at run time, or it throws
            // ClassCastException.
            bottomListDialog = ProblemBottomListDialog.newInstance(dialogTitle, (ArrayList<ProblemTypeAndReasonModel>) settingsList, listType);
        }
        bottomListDialog.setSelectItemCode(selectedCode);
        // The click callback is set again on every call, so it always carries the listType of the
        // latest request.
        bottomListDialog.setProblemTypeItemBack(problemTypeAndReasonModel -> onProblemItemClick(listType, problemTypeAndReasonModel));
        // show is skipped when the dialog is already added, and any exception from show is caught
        // and ignored, which leaves the screen with no dialog.
        try {
            if (!bottomListDialog.isAdded()) {
                bottomListDialog.show(fragmentManager, listType);
            }
        } catch (Exception e) {
        }
    }

    private void onProblemItemClick(String listType, ProblemTypeAndReasonModel problemTypeAndReasonModel) {
        // A null pick is logged and ignored, so the current selection stays as it was.
        if (problemTypeAndReasonModel == null) {
            XNLog.e("ProblemBottomItemClick", "点击返回item空了");
            return;
        }
        switch (listType) {
            // Picking a type clears the reason, resets its label and the controller's reason list,
            // and loads the reasons for the new type straight away. refreshInputViews(null) then
            // hides the note box, and outside the first carrier branch it also hides the
            // description view.
            case "ProblemBottomTypeListDialog":
                selectedType = problemTypeAndReasonModel;
                typeTextView.setText(selectedType.getName());
                typeTextView.setTextColor(getResources().getColor(R.color.text_main_color));
                reasonTextView.setTextColor(getResources().getColor(R.color.text_second_color));
                reasonTextView.setText(getResources().getString(R.string.text_please_choose));
                selectedReason = null;
                getController().clearProblemReasons();
                getController().loadProblemReasons(selectedType.getCode(),
                        selectedType.getXpCode(), selectedType.getName(), selectedType.getAbnormalVersion());
                refreshInputViews(null);
                break;
            case "ProblemBottomReasonListDialog":
                selectedReason = problemTypeAndReasonModel;
                // The controller keeps whether this reason requires an image, and submitProblem
                // reads that back through isLoaded.
                getController().setLoaded(selectedReason.isUploadImage());
                reasonTextView.setText(selectedReason.getName());
                reasonTextView.setTextColor(getResources().getColor(R.color.text_main_color));
                refreshInputViews(selectedReason);
                break;
        }
    }

    @Override
    public void showSettingMessage(String message) {
        XNToast.show(message);
    }

    public void refreshInputViews(ProblemTypeAndReasonModel model) {
        // In the first carrier branch the note box is always hidden, and the description view is
        // only ever shown: that happens when isNeedDesc holds for the reason.
        if ("ZTO".equals(customerCode.toUpperCase(Locale.ROOT))) {
            reasonInputLayout.setVisibility(View.GONE);
            if (model != null && model.isNeedDesc(customerCode)) {
                descView.setVisibility(View.VISIBLE);
                // The view is rebuilt from the stored selectedReason rather than from the model
                // argument; in the reason-pick path both are the same object.
                descView.realAddView(null,null,selectedReason);
                onDescUpdated();
            }
        } else {
            // The description view is shown for the second carrier only when the reason has at
            // least one parameter; for every other case in this branch it is hidden.
            if ("YUNDA".equals(customerCode.toUpperCase(Locale.ROOT))
                    && model != null && model.getParams() != null && model.getParams().size() > 0) {
                descView.setVisibility(View.VISIBLE);
                descView.realAddView(null,null,selectedReason);
                // If the first parameter is a time field, the picker opens right away without
                // waiting for a tap, with the same argument rule as onTimeSelect.
                if (model.getParams().get(0).getType().equals("time")) {
                    if (model.getParams().get(0).getCode().equals("nextDeliveryTime")) {
                        dialogUtil.showTimePicker(4);
                    } else {
                        dialogUtil.showTimePicker(-1);
                    }
                }
                onDescUpdated();
            } else {
                descView.setVisibility(View.GONE);
            }
            // Apart from the first carrier, the note box is shown whenever the reason has a
            // bracket description, for example a reason whose getBracketInDesc returns a non-null
            // value; otherwise it is hidden.
            if (model != null && model.getBracketInDesc() != null) {
                reasonInputLayout.setVisibility(View.VISIBLE);
                reasonInputLayout.bindReasonData(model);
            } else {
                reasonInputLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true only for the second carrier code with a reason whose name contains the transfer
     * text; a null reason or a null name gives false.
     */
    private boolean isYundaTransferReason() {
        if ("YUNDA".equals(customerCode.toUpperCase(Locale.ROOT))) {
            return selectedReason != null && selectedReason.getName() != null && selectedReason.getName().contains("转单");
        }
        return false;
    }

    private boolean hasTransferOrderSelection() {
        // Checks only the direct children of descView. The first option view tagged with the
        // transferOrder parameter decides the result: true when its selection is non-null. An
        // empty descView, or one with no such child, gives false.
        if (descView == null || descView.getChildCount() == 0) {
            return false;
        }

        for (int i = 0; i < descView.getChildCount(); i++) {
            View child = descView.getChildAt(i);
            if (child instanceof ProblemOptionsSelectView) {
                Object tag = child.getTag();
                if (tag instanceof ProblemTypeAndReasonModel.ParamsDTO
                        && "transferOrder".equals(((ProblemTypeAndReasonModel.ParamsDTO) tag).getCode())) {
                    return ((ProblemOptionsSelectView) child).getSelectOptions() != null;
                }
            }
        }
        return false;
    }

    /**
     * Looks for the transferOrderNo parameter of the current reason and scans for it with request
     * code 1001, so the result fills that field; without such a parameter, or without a reason,
     * nothing happens.
     */
    private void openTransferOrderScan() {
        if (selectedReason == null || selectedReason.getParams() == null) {
            return;
        }
        for (ProblemTypeAndReasonModel.ParamsDTO dto : selectedReason.getParams()) {
            if ("transferOrderNo".equals(dto.getCode())) {
                pendingScanKey = dto.getCode();
                Intent scan = new Intent(this, HomeScanActivity.class);
                scan.putExtra("sendScanResultBack", true);
                startActivityForResult(scan, 1001);
                return;
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first that fails shows one toast and returns: type,
     * reason, a visible but empty note, then required photos.
     */
    private void submitProblem() {
        // 问题件类型为空，不能提交
        if (selectedType == null) {
            String errMsg = "请选择问题件类型";
            if (!TextUtils.isEmpty(getController().getCurrentCode())) {
                errMsg = getController().getCurrentCode();
            }
            XNToast.show(errMsg);
            return;
        }
        // 问题件原因为空，不能提交
        if (selectedReason == null) {
            XNToast.show("请选择问题件原因");
            return;
        }
        // 问题件备注可见但为空，不能提交
        if (reasonInputLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(reasonInputLayout.getResult())) {
            XNToast.show("请提交问题件备注");
            return;
        }
        // 问题件必须上传图片但是未上传
        if (photoLayout.getVisibility() == View.VISIBLE && getController().isLoaded() && photoSelectView.getEffectiveData().size() == 0){
            XNToast.show(ViewUtils.getExpressInfoModel(customerCode).getCustomerName() +  "快递要求问题件必须传图");
            return;
        }

        // 处理问题件
        resultParams = new ProblemSettingResultParams();
        resultParams.setXpCode(selectedType.getXpCode());
        resultParams.setTypeCode(selectedType.getCode());
        resultParams.setTypeName(selectedType.getName());
        resultParams.setReasonCode(selectedReason.getCode());
        resultParams.setReasonName(selectedReason.getName());
        resultParams.setImageUpload(selectedReason.isUploadImage());
        resultParams.setAbnormalVersion(selectedType.getAbnormalVersion());
        // A hidden note box gives an empty description instead of the box's stale text.
        if (reasonInputLayout.getVisibility() == View.GONE) {
            resultParams.setReasonDesc("");
        } else {
            if (TextUtils.isEmpty(reasonInputLayout.getResult())) {
                return;
            }
            resultParams.setReasonDesc(reasonInputLayout.getResult());
        }
        // With no photos, the activity finishes here only when descView is hidden; otherwise
        // handleInput is called and finishing is left to the onInputSubmit callback.
        if (photoSelectView == null || photoSelectView.getEffectiveData().size() == 0) {
            if (descView.getVisibility() == View.VISIBLE) {
                descView.handleInput();
            } else {
                Intent intent = new Intent();
                intent.putExtra("ProblemSettingResultParams", resultParams);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // 有图片的时候会有loading弹窗
            showXNLoadingDialog();
            List<PictureInfo> totalPicList = new ArrayList<>();
            List<CommonPhotoListModel> list = photoSelectView.getEffectiveData();
            for (int i = 0; i < list.size(); i++) {
                String dateNow = DateTransformUtil.getDefaultDateYMD();
                String compessPath;
                String fileName;
                String path;
                // Items flagged selected are first compressed into a new file; the others are
                // uploaded from their stored path. Each remote path is the problem folder name
                // plus a dated path for a file named from the device id with slashes removed, an
                // underscore, and the local file name; a device id a/b and a photo x.jpg give
                // ab_x.jpg.
                if (list.get(i).isSelected()) {
                    compessPath = PhotoUtils.compressImageIntoAnotherPath(list.get(i).getUrl());
                    fileName = UTDevice.getUtdid(ContextUtil.getContext()).replaceAll("/", "") +
                            "_" + FileUtil.getFileName(compessPath);
                    path = OssFolder.PROBLEM.getName() + PhotoUtils.createOssPathWithSpecifiedName(dateNow, fileName);

                    totalPicList.add(new PictureInfo(compessPath, path, true, 60));
                } else {
                    compessPath = list.get(i).getUrl();
                    fileName = UTDevice.getUtdid(ContextUtil.getContext()).replaceAll("/", "") +
                            "_" + FileUtil.getFileName(compessPath);
                    path = OssFolder.PROBLEM.getName() +PhotoUtils.createOssPathWithSpecifiedName(dateNow, fileName);
                    totalPicList.add(new PictureInfo(list.get(i).getUrl(), path, true, 60));
                }
            }

            // Every photo is sent in one batch, and the result is delivered through exactly one of
            // the two callbacks below.
            OperatePhotoUploader.getInstance().uploadMultiFiles(totalPicList, new MultiFilesUploadCallback() {
                @Override
                public void onMultiFilesUploaded(List<PictureInfo> fileList) {
                    hideXNLoadingDialog();
                    // The uploaded file list is stored first, then the same choice as the no-photo
                    // path is made between finishing and handleInput.
                    resultParams.setPicturePath(fileList);
                    if (descView.getVisibility() == View.VISIBLE) {
                        descView.handleInput();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("ProblemSettingResultParams", resultParams);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onFilesUploaded(LinkedList<PictureInfo> failFileList) {
                    hideXNLoadingDialog();
                    XNToast.show("图片上传失败,请稍后重试");
                }
            });
        }
    }

    public void applyAddress(String province, String city, String district, String street,
                             String streetNumber, String detailAddress) {
        // Values reach descView only while it is visible; when it is hidden they are dropped.
        if (descView.getVisibility() == View.VISIBLE) {
            descView.setSelectedAddress(province, city, district, street, streetNumber, detailAddress);
        }
    }

    public void applySelectedTime(String selectedTime) {
        if (descView.getVisibility() == View.VISIBLE) {
            descView.setSelectedTime(selectedTime);
        }
    }

    public void applyOptionSelect(BottomSelectedModel model, ProblemTypeAndReasonModel.ParamsDTO paramsDTO, int position) {
        if (descView.getVisibility() == View.VISIBLE) {
            descView.setOptionSelect(model, paramsDTO, position);
            // Choosing the transferOrder option under a transfer reason goes straight on to
            // scanning the transfer number, which fulfils the check that onScanClick performs.
            if (isYundaTransferReason() && "transferOrder".equals(paramsDTO.getCode())) {
                openTransferOrderScan();
            }
        }
    }

    private void onDescUpdated() {
        // 描述区域更新后的回调，目前无操作
    }
}
