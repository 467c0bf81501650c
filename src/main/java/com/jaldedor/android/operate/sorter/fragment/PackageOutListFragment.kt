/*
 * Runs a scan-driven packing flow for an automated sorter: the user scans a chute (mouth) code,
 * then a package tag number, then an RFID if the RFID setting is on, and the controller binds them
 * to the selected device. barcodeType selects how onGetBarCode reads each scan, and pendingMouthNo
 * and pendingPackageNo carry values from one step to the next until resetScanType clears them.
 * Controller callbacks move the flow forward and update the adapter, whose size callback locks the
 * device selector while any rows exist. A device must be chosen first: onViewCreated requests the
 * list and selectDevice picks one or asks the user.
 */
package com.jaldedor.android.operate.sorter.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldedor.android.base.mvp.factory.CreateController
import com.jaldedor.android.base.toast.XNToast
import com.jaldedor.android.base.util.XNSizeUtil
import com.jaldedor.android.common.base.AbstractMvpFragment
import com.jaldedor.android.common.data.response.BaseListResponse
import com.jaldedor.android.common.util.BizPrefUtils
import com.jaldedor.android.common.util.PatternUtils
import com.jaldedor.android.common.widget.CustomToast
import com.jaldedor.android.common.widget.DividerDecoration
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.base.BasePdaActivity
import com.jaldedor.android.operate.base.BaseScanActivity
import com.jaldedor.android.operate.sorter.adapter.PackageOutAdapter
import com.jaldedor.android.operate.sorter.controller.PackageOutController
import com.jaldedor.android.operate.sorter.controller.view.IPackageOutView
import com.jaldedor.android.operate.sorter.enums.ScanType
import com.jaldedor.android.operate.sorter.intf.CameraApi
import com.jaldedor.android.operate.sorter.model.DeviceInfoModel
import com.jaldedor.android.operate.sorter.model.MouthModel
import com.jaldedor.android.operate.utils.OperateSlsUtils
import com.jaldedor.android.operate.utils.VoiceManager
import com.jaldedor.android.operate.widget.dialog.BottomSelectorDialog
import android.support.v7.widget.RecyclerView

@CreateController(PackageOutController::class)
class PackageOutListFragment(
) : AbstractMvpFragment<IPackageOutView, PackageOutController>(), IPackageOutView {

    private var recyclerView: RecyclerView? = null

    private var totalTv: TextView? = null

    private var deviceTv: TextView? = null

    /**
     * 变化监听器
     */
    private var changeListener: ((Int) -> Unit)? = null

    /**
     * Created in initRecyclerView; later code dereferences it with !!, so scan and result
     * callbacks assume initView has already run.
     */
    private var listAdapter: PackageOutAdapter? = null

    /**
     * Read once in initView: if it is still null then, the indicator is hidden and a later
     * setIndicatorClickListener call will not show it again.
     */
    private var panelIndicatorClickCb: (() -> Unit)? = null

    /**
     * The listener receives the adapter's new item count each time the adapter reports a size
     * change.
     */
    fun setChangeListener(listener: ((Int) -> Unit)?) {
        changeListener = listener
    }

    /**
     * Null until a successful device response reaches selectDevice, so tapping the device row
     * before then does nothing.
     */
    private var deviceList: List<DeviceInfoModel>? = null

    /**
     * Selected sorter device. onGetBarCode rejects scans while it is null, but onManualInput and
     * the RFID delete path use !!, so they need it set.
     */
    private var deviceInfo: DeviceInfoModel? = null

    private var cameraApi: CameraApi? = null

    /**
     * Moves MOUTH to PACK_NO, then to PACK_RFID when RFID is enabled, and back to MOUTH after a
     * bind succeeds or the pending chute is deleted.
     */
    private var barcodeType = ScanType.MOUTH

    /**
     * 待绑定的格口号
     */
    private var pendingMouthNo = ""

    /**
     * 待绑定的包牌号
     */
    private var pendingPackageNo = ""

    /**
     * Must be set before initView, because initRecyclerView shows the first scan prompt through
     * it.
     */
    fun setCameraApi(cameraApi: CameraApi) {
        this.cameraApi = cameraApi
    }

    fun setIndicatorClickListener(listener: () -> Unit) {
        this.panelIndicatorClickCb = listener
    }

    override fun getLayoutResource() = R.layout.fragment_sorter_package_out

    override fun initView(savedInstanceState: Bundle?) {
        totalTv = mRootView.findViewById(R.id.package_out_total_num)
        deviceTv = mRootView.findViewById(R.id.package_out_device_name)
        recyclerView = mRootView.findViewById(R.id.package_out_recycler)
        initRecyclerView()

        mRootView.findViewById<LinearLayout>(R.id.package_out_device_layout).setOnClickListener {
            deviceList?.let {
                showSelectDeviceDialog(it)
            }
        }
        if (panelIndicatorClickCb != null) {
            mRootView.findViewById<ImageView>(R.id.package_out_sheet_indicator).setOnClickListener {
                panelIndicatorClickCb?.invoke()
            }
        } else {
            mRootView.findViewById<ImageView>(R.id.package_out_sheet_indicator).visibility = View.GONE
        }

    }

    /**
     * Called after each rejected scan. It only releases the camera API and leaves barcodeType as
     * it is, so the next scan is read in the same step.
     */
    override fun resumeScan() {
        cameraApi?.release()
    }

    /**
     * Example: in PACK_NO with RFID enabled, a valid tag number is stored, shown on the first row
     * with an empty RFID, and the step moves to PACK_RFID. The next valid RFID scan binds
     * pendingMouthNo, pendingPackageNo and that RFID in one call.
     */
    fun onGetBarCode(barcode: String) {
        val info = deviceInfo
        if (info == null) {
            XNToast.show("请先选择自动化设备")
            getVoiceManager()?.playError()
            resumeScan()
            return
        }
        if (barcodeType == ScanType.MOUTH) {
            // 格口号
            val extractMouthNo = PatternUtils.extractSorterMouthNo(barcode)
            // The chute number is only checked on the device here; the step changes later, in
            // onGetMouthResult.
            if (!TextUtils.isEmpty(extractMouthNo)) {
                controller.querySorterMouthNo(info.code, extractMouthNo)
            } else {
                resumeScan()
                getVoiceManager()?.playSorterScanPort()
                CustomToast.showSignTopToast("未识别到格口号")
                OperateSlsUtils.sorterMouthError(barcode, extractMouthNo)
            }
        } else if (barcodeType == ScanType.PACK_NO) {
            // 扫描包牌号
            val packageNo = PatternUtils.extractSorterPackageNo(barcode)
            if (!TextUtils.isEmpty(packageNo)) {
                // The setting is read on every scan, so changing it between scans takes effect at
                // once.
                if (BizPrefUtils.isSorterPackageRfidEnabled()) {
                    // RFID绑定
                    getVoiceManager()?.playSorterScanBag()
                    pendingPackageNo = packageNo
                    switchScanType(ScanType.PACK_RFID)
                    // Shows the tag number on the newest row before the RFID is known. The empty
                    // third argument leaves the RFID blank.
                    listAdapter!!.updateFirstItem(pendingMouthNo, pendingPackageNo, "")
                } else {
                    // 不需要RFID则直接绑定
                    controller.sorterPackageBind(info.code, pendingMouthNo, packageNo, "")
                }
            } else {
                resumeScan()
                getVoiceManager()?.playError()
                CustomToast.showSignTopToast("未识别到包牌号")
                OperateSlsUtils.sorterPackageNoError(barcode, packageNo)
            }
        } else if (barcodeType == ScanType.PACK_RFID) {
            // The raw barcode is bound without extraction, so only the pattern check guards what
            // is sent.
            if (PatternUtils.isSorterPacketRfid(barcode)) {
                controller.sorterPackageBind(info.code, pendingMouthNo, pendingPackageNo, barcode)
            } else {
                resumeScan()
                getVoiceManager()?.playError()
                CustomToast.showSignTopToast("请输入正确RFID")
            }
        }
    }

    /**
     * Only a chute with at least one waybill starts a new row and moves to PACK_NO. A count of 0
     * plays an error and keeps the step at MOUTH, so the user rescans a chute.
     */
    override fun onGetMouthResult(mouthInfo: MouthModel) {
        if (mouthInfo.waybillCount > 0) {
            listAdapter?.addMouth(mouthInfo)
            // New rows appear at position 0, so the view scrolls there to keep the latest chute
            // visible.
            recyclerView!!.scrollToPosition(0)
            getVoiceManager()?.playSorterScanPackingTag()
            pendingMouthNo = mouthInfo.mouthNo
            switchScanType(ScanType.PACK_NO)
        } else {
            // 提示未绑定
            getVoiceManager()?.playError()
            CustomToast.show("当前格口未绑定任何运单！")
        }
    }

    /**
     * The scan type's desc is passed to the camera API as the prompt for the next scan.
     */
    private fun switchScanType(scanType: ScanType) {
        barcodeType = scanType
        cameraApi?.open(scanType.desc)
    }

    /**
     * The bound row is completed on the first item, then the flow returns to chute scanning for
     * the next package.
     */
    override fun onPackageOutSuccess(mouthNo: String, packageNo: String, packageRfid: String) {
        listAdapter?.updateFirstItem(mouthNo, packageNo, packageRfid)
        recyclerView!!.scrollToPosition(0)
        getVoiceManager()?.playSuccess()
        resetScanType()
    }

    /**
     * 重置扫描类型
     */
    private fun resetScanType() {
        // Both pending values are cleared before the switch so that a later manual input starts
        // again with chute validation.
        pendingMouthNo = ""
        pendingPackageNo = ""
        switchScanType(ScanType.MOUTH)
    }

    /**
     * The flow resets only when the value removeItem returns matches the chute now waiting for a
     * package. Deleting an older, finished row leaves the current step as it is.
     */
    override fun onCancelPackageSuccess(listId: Long) {
        XNToast.show("删除成功")
        if (TextUtils.equals(listAdapter?.removeItem(listId), pendingMouthNo)) {
            resetScanType()
        }
    }

    /**
     * The error sound always plays, but a toast appears only when the message is non-empty.
     */
    override fun onNetworkError(errorCode: String?, errorMsg: String?) {
        getVoiceManager()?.playError()
        if (!TextUtils.isEmpty(errorMsg)) {
            CustomToast.show(errorMsg)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The device list is requested once the view exists, because its result opens dialogs and
        // sets deviceTv.
        controller.queryMouthDeviceInfo()
    }

    private fun initRecyclerView() {
        val context = activity!!
        val dividerDecoration = DividerDecoration(context)
        dividerDecoration.setInset(XNSizeUtil.dp2Pixel(15f).toInt())
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.addItemDecoration(dividerDecoration)
        listAdapter = PackageOutAdapter(context).also {
            it.setDeleteItemCb { listId, mouthNo, packageNo, packageRfid ->
                showDeleteAlert(listId, mouthNo, packageNo, packageRfid)
            }
        }
        // Opens the first prompt for chute scanning. If cameraApi is not yet set, nothing is
        // shown.
        cameraApi?.open("请扫描格口号")
        // Example: when the first chute is added, the size becomes 1, so the device row is
        // disabled and greyed out. When the last row is removed, the size is 0, so the row is
        // enabled and drawn in the action colour again.
        listAdapter!!.setSizeChangedCb {
            totalTv?.text = "已集包 $it"
            changeListener?.invoke(it)
            if (it > 0) {
                mRootView.findViewById<LinearLayout>(R.id.package_out_device_layout).isEnabled = false
                deviceTv?.setTextColor(ContextCompat.getColor(activity!!, R.color.text_second_color))
            } else {
                mRootView.findViewById<LinearLayout>(R.id.package_out_device_layout).isEnabled = true
                deviceTv?.setTextColor(ContextCompat.getColor(activity!!, R.color.app_action_color))
            }
        }
        recyclerView!!.adapter = listAdapter
    }

    private fun showDeleteAlert(listId: Long, mouthNo: String, packageNo: String, packageRfid: String) {
        // A row with an RFID needs a server unbind. A row without one is removed only from the
        // list, with no controller call.
        val hasRfid = !TextUtils.isEmpty(packageRfid)
        val content = if (hasRfid) "是否要撤销该次集包扫描？" else "是否要删除该格口数据？"
        val dialog = XNSelectAlertDialog.Builder.createDialog()
                .setTitle2("提示")
                .setContent(content)
                .setLeftText("取消")
                .setRightText("确认删除")
                .build()
        dialog.setSelectListener(object : XNSelectAlertDialog.SelectListener {
            override fun onRightSelect() {
                val info = deviceInfo
                if (hasRfid) {
                    // The server result returns through onCancelPackageSuccess, which removes the
                    // row. A null device here throws.
                    controller.sorterPackageUnbind(listId, info!!.code, mouthNo, packageNo)
                } else {
                    if (TextUtils.equals(listAdapter?.removeItem(listId), pendingMouthNo)) {
                        // 删除的恰好是当前待绑定
                        resetScanType()
                    }
                }
            }
        })
        dialog.show(childFragmentManager, "CANCEL_OUT_BOUND_DIALOG")
    }

    override fun onGetDeviceResponse(response: BaseListResponse<DeviceInfoModel>?) {
        var errMsg = ""
        // A successful response with an empty list falls into the error branch with the "no device
        // bound" message, unless the server sent its own message.
        if (response?.isSuccess() == true && response.data.size > 0) {
            val deviceList = response.data
            selectDevice(deviceList)
        } else {
            errMsg = if (response == null) {
                "无法获取自动化分拣机设备！"
            } else if (TextUtils.isEmpty(response.errorMsg)) {
                "当前站点未绑定自动化设备！"
            } else {
                response.errorMsg
            }
            val builder = XNSelectAlertDialog.Builder.createDialog()
                    .setTitle2("提示")
                    .setContent(errMsg)
                    .setLeftText("退出")
            // Retry is offered only when there was no response. A server error or an empty list
            // leaves exit as the only option.
            if (response == null) {
                builder.setRightText("重试")
            }
            val dialog = builder.build()
            dialog.setSelectListener(object : XNSelectAlertDialog.SelectListener {
                override fun onLeftSelect() {
                    activity!!.finish()
                }

                override fun onRightSelect() {
                    controller.queryMouthDeviceInfo()
                }
            })
            dialog.show(childFragmentManager, "MOUTH_EMPTY")
        }
    }

    private fun selectDevice(deviceList: List<DeviceInfoModel>) {
        this.deviceList = deviceList
        // Example: with one device it is selected directly. With three, the saved code selects its
        // match, and if none matches the user chooses from a dialog.
        if (deviceList.size == 1) {
            onSelectDevice(deviceList[0])
        } else {
            val prefSorterDevice = BizPrefUtils.getPrefSorterDevice()
            if (!TextUtils.isEmpty(prefSorterDevice)) {
                val infoModel = deviceList.firstOrNull { it.code == prefSorterDevice }
                if (infoModel != null) {
                    onSelectDevice(infoModel)
                    return
                }
            }
            showSelectDeviceDialog(deviceList)
        }
    }

    private fun showSelectDeviceDialog(deviceList: List<DeviceInfoModel>) {
        val dataList = arrayListOf<BottomSelectorDialog.SelectorData>()
        deviceList.forEach {
            dataList.add(BottomSelectorDialog.SelectorData(it.name, it.code, it))
        }
        val dialog = BottomSelectorDialog(activity!!, dataList)
        dialog.setTitle("选择集包设备")
        // indexOf returns -1 when no device is selected yet, or when the current one is not in the
        // list.
        dialog.setSelectedPosition(deviceList.indexOf(deviceInfo))
        dialog.setListener {
            onSelectDevice(it as DeviceInfoModel)
        }
        dialog.show()
    }

    private fun onSelectDevice(deviceInfo: DeviceInfoModel) {
        this.deviceInfo = deviceInfo
        deviceTv?.text = deviceInfo.name
        deviceTv?.setTextColor(ContextCompat.getColor(activity!!, R.color.app_action_color))
        deviceTv?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        // The saved code lets selectDevice choose this device automatically the next time the list
        // arrives.
        BizPrefUtils.savePrefSorterDevice(deviceInfo.code)
    }

    /**
     * The voice manager comes from the host activity. For other host types it returns null, and
     * callers skip the sound.
     */
    fun getVoiceManager(): VoiceManager? {
        val activity = activity!!
        if (activity is BaseScanActivity<*, *>) {
            return activity.getVoiceManager()
        } else if (activity is BasePdaActivity<*, *>) {
            return activity.getVoiceManager()
        }
        return null
    }

    /**
     * With no pending chute, the typed chute is checked first and the trailing block binds the
     * package if one was typed. With the same chute pending, the bind happens directly. A
     * different chute is refused until the pending one is deleted.
     */
    fun onManualInput(mouthStr: String, packageNo: String, packageRfid: String) {
        val info = deviceInfo!!
        if (TextUtils.isEmpty(pendingMouthNo)) {
            // 校验格口
            controller.querySorterMouthNo(info.code, mouthStr) {
                if (!TextUtils.isEmpty(packageNo)) {
                    controller.sorterPackageBind(info.code, mouthStr, packageNo, packageRfid)
                }
            }
        } else if (TextUtils.equals(mouthStr, pendingMouthNo)) {
            if (!TextUtils.isEmpty(packageNo)) {
                controller.sorterPackageBind(info.code, pendingMouthNo, packageNo, packageRfid)
            }
        } else {
            XNToast.show("已选中其它格口，请先删除")
        }
    }

    /**
     * Returns an empty string, not null, when no chute is pending.
     */
    fun pickCurrentMouthNo() : String {
        return pendingMouthNo
    }

    fun pickCurrentPackageNo(): String {
        return pendingPackageNo
    }

    fun pickCurrentDeviceCode(): String? {
        // Null until a device has been selected.
        return deviceInfo?.code
    }

    /**
     * Only calls super. Fields keep the views found in initView after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
