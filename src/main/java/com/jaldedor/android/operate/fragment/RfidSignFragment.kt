/*
 * Lets the user scan barcodes and sign each one as a package of a chosen asset type, listing the
 * signed assets in a bottom sheet. A scan reaches onGetBarCode. Without a type it opens the type
 * dialog, fetching the types through the controller first if needed. With a type it asks the
 * controller to sign and waits for onRfidSignSuccess or onRfidSignFail. selectedAssetType is
 * shared state that gates every sign request. The adapter's change callback keeps the count label,
 * the sheet peek height and the exit bar in step with the list, and deletions go through a confirm
 * dialog, the controller, then onDeleteSuccess.
 */
package com.jaldedor.android.operate.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jaldedor.android.base.mvp.factory.CreateController
import com.jaldedor.android.base.toast.XNToast
import com.jaldedor.android.base.util.XNSizeUtil
import com.jaldedor.android.common.widget.CustomToast
import com.jaldedor.android.common.widget.DividerDecoration
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.adapter.RfidSignAdapter
import com.jaldedor.android.operate.controller.RfidSignController
import com.jaldedor.android.operate.controller.view.IRfidSignView
import com.jaldedor.android.operate.data.model.AssetModel
import com.jaldedor.android.operate.model.AssetType
import com.jaldedor.android.operate.widget.dialog.BottomAlertDialog
import com.jaldedor.android.operate.widget.dialog.SelectDeviceTypeDialog

@CreateController(RfidSignController::class)
class RfidSignFragment : ScanRelatedFragment<IRfidSignView, RfidSignController>(), IRfidSignView {

    private var signTypeTv: TextView? = null
    private var rfidTotalTv: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var assetTypeList: List<AssetType>? = null
    private var listAdapter: RfidSignAdapter? = null
    private var bottomFloatLayout: View? = null
    /**
     * Passed to the controller only in onViewCreated, so it must be set before the view is
     * created; later changes are not forwarded.
     */
    internal var extraJvCode: String? = null
    /** The package the home scan read: signed once its type is chosen. */
    internal var extraPackageNo: String? = null
    /**
     * Stays null until a type is picked in the dialog; its assetsTypeCode goes with every sign
     * request and resend.
     */
    private var selectedAssetType: AssetType? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controller.setRoleCode(extraJvCode)
    }

    override fun onGetBarCode(barcode: String) {
        // With no type chosen, the barcode is not kept: the user is prompted to choose a type,
        // scanning is turned back on, and the code must be scanned again.
        if (selectedAssetType == null) {
            XNToast.show("请先选择绑定类型")
            showSignTypeDialog()
            setScanEnabled(true)
        } else {
            showXNLoadingDialog()
            // The loading dialog stays up until onRfidSignSuccess or onRfidSignFail hides it.
            controller.rfidPackageSign(barcode, selectedAssetType!!.assetsTypeCode)
        }
    }

    override fun onGetAssetTypes(data: List<AssetType>) {
        // The list is cached so later dialogs open without another query; the dialog is shown here
        // because the query is only started from showSignTypeDialog when the list is missing.
        this.assetTypeList = data
        showSignTypeDialog()
    }

    private fun showSignTypeDialog() {
        // When types are not loaded yet, the dialog is not shown now; it opens once the controller
        // delivers the list to onGetAssetTypes.
        if (assetTypeList != null) {
            SelectDeviceTypeDialog(activity!!).apply {
                setAssetTypes(assetTypeList!!, object : SelectDeviceTypeDialog.SelectListener {
                    override fun onAssetTypeSelected(assetType: AssetType) {
                        selectedAssetType = assetType
                        signTypeTv!!.text = assetType.assetsTypeName
                        // extraPackageNo is cleared before onGetBarCode runs, so the pending
                        // package is signed once; choosing a type again later does not resend it,
                        // and an empty value is skipped.
                        extraPackageNo?.takeIf { it.isNotEmpty() }?.let { extraPackageNo = null; onGetBarCode(it) }
                    }
                })
                show()
            }
        } else {
            XNToast.show("正在获取设备类型")
            controller.queryAssetsTypes()
        }
    }

    override fun getContentView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.fragment_rfid_sign_content, null)
        signTypeTv = view.findViewById(R.id.sign_type_tv)
        signTypeTv?.setOnClickListener {
            showSignTypeDialog()
        }
        rfidTotalTv = view.findViewById(R.id.rfid_total_num)
        recyclerView = view.findViewById(R.id.rfid_recycler)
        val sheetIndicator = view.findViewById<ImageView>(R.id.rfid_sheet_indicator)
        sheetIndicator.setOnClickListener {
            if (isStateCollapsed) {
                expandPanel()
            } else {
                collapsePanel()
            }
        }
        initRecyclerView()
        return view
    }

    private fun initRecyclerView() {
        val decoration = DividerDecoration(activity)
        decoration.setInset(XNSizeUtil.dp2Pixel(15f).toInt())
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.addItemDecoration(decoration)
        listAdapter = RfidSignAdapter(activity!!)
        // Confirming only asks the controller to delete; the row stays in the list until
        // onDeleteSuccess reports back.
        listAdapter!!.setDeleteCallback { assetModel ->
            XNSelectAlertDialog.Builder.createDialog()
                    .setTitle2("提示")
                    .setLeftText("取消")
                    .setRightText("确认删除")
                    .setContent("确认要删除该签收记录？")
                    .build()
                    .apply {
                        setSelectListener(object : XNSelectAlertDialog.SelectListener {
                            override fun onRightSelect() {
                                controller.deleteSignRecord(assetModel)
                            }
                        })
                        show(childFragmentManager, "RFID_SIGN_DELETE")
                    }
        }
        // Example: the first signed asset makes count 1, adding 224dp of peek height and showing
        // the exit bar; deleting the last one brings count to 0, resetting the peek height to 0
        // and hiding the bar.
        listAdapter!!.setChangedCallback{ count, data ->
            rfidTotalTv!!.text = "已扫 $count 个"
            if (count > 0) {
                setExtraPeekHeight(XNSizeUtil.dp2Pixel(224f).toInt())
                bottomFloatLayout?.visibility = View.VISIBLE
            } else {
                setExtraPeekHeight(0)
                bottomFloatLayout?.visibility = View.GONE
            }
        }
        recyclerView!!.adapter = listAdapter
    }

    override fun getHeaderView(inflater: LayoutInflater?): View {
        val header = super.getHeaderView(inflater)
        // Runs after the base header is built, since it changes widgets of that header.
        customScanUi()
        return header
    }

    private fun customScanUi() {
        setScanTipsText("扫描条码\n签收绑定")
        mHeaderInputWaybillBtn.visibility = View.GONE
        val layoutParams = mHeaderFlashLight.layoutParams as RelativeLayout.LayoutParams
        // Centers the flashlight button, which now sits alone after the waybill input button is
        // hidden.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mHeaderFlashLight.layoutParams = layoutParams

        val layout = mRootView.findViewById<FrameLayout>(R.id.scan_related_root)
        // The 78dp bar is overlaid at the bottom of the scan root and hidden until the list is
        // non-empty; its button finishes the whole activity.
        bottomFloatLayout = layoutInflater.inflate(R.layout.scan_bottom_float_layout, null)
        bottomFloatLayout!!.visibility = View.GONE
        val bottomBarParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, XNSizeUtil.dp2Pixel(78f).toInt())
        bottomBarParams.gravity = Gravity.BOTTOM
        layout.addView(bottomFloatLayout, bottomBarParams)
        val exitButton = bottomFloatLayout!!.findViewById<Button>(R.id.scan_bottom_exit_btn)
        exitButton.setOnClickListener {
            activity!!.finish()
        }
    }

    override fun onRfidSignSuccess(data: AssetModel) {
        hideXNLoadingDialog()
        voiceManager.playSuccess()
        // Adding to the adapter fires its change callback, which updates the count and the bottom
        // bar.
        listAdapter?.addAsset(data)
        setScanEnabled(true)
    }

    override fun onRfidSignFail(errorCode: String, errorMsg: String?, rfidPackage: String) {
        hideXNLoadingDialog()
        voiceManager.playError()
        // These four codes get a bottom dialog, and any other code gets a toast. For all of them,
        // scanning resumes only after the user responds.
        val is5061 = "XNI-5061" == errorCode
        val is5062 = "XNI-5062" == errorCode
        val is5045 = "XNI-5045" == errorCode
        val is5063 = "XNI-5063" == errorCode
        if (is5061 || is5062 || is5063 || is5045) {
            var dialogTitle = ""
            var confirmText = "我知道了"
            var hideCancelBtn = true
            // Only 5062 shows a cancel button and a different confirm text. 5061, 5063 and 5045
            // just show one acknowledgment button, with 5063 and 5045 sharing a title.
            if (is5061) {
                dialogTitle = "灯条无法添加"
            } else if (is5062) {
                dialogTitle = "部分灯条无法添加"
                confirmText = "确认添加"
                hideCancelBtn = false
            } else {
                dialogTitle = "灯条无法使用"
            }
            BottomAlertDialog(activity!!).apply {
                setTitle(dialogTitle)
                        .setMessage(errorMsg)
                        .hideCancelButton(hideCancelBtn)
                        .setConfirmText(confirmText)
                        .setConfirmListener {
                            // Partial failure: confirming sends the package again with the flag set
                            if (is5062) {
                                // Resends the package number from the failure callback rather than
                                // the last scan, with the third argument set to true.
                                controller.rfidPackageSign(rfidPackage, selectedAssetType!!.assetsTypeCode, true)
                            }
                        }
                        .setDismissListener {
                            // Scanning resumes whenever the dialog is dismissed, whether or not
                            // the user confirmed.
                            setScanEnabled(true)
                        }
                show()
            }
        } else {
            // TextUtils.isEmpty treats null and "" alike, so both fall back to the generic toast.
            if (!TextUtils.isEmpty(errorMsg)) {
                CustomToast.showSignTopToast(errorMsg)
            } else {
                XNToast.show("未知异常")
            }
            setScanEnabled(true)
        }
    }

    override fun onDeleteSuccess(assetModel: AssetModel) {
        // Removing the row fires the adapter's change callback, which updates the count and may
        // hide the bottom bar.
        listAdapter!!.removeAsset(assetModel)
    }
}
