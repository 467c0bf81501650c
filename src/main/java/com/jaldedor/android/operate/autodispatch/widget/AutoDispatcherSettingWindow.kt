/*
 * A dropdown popup, half the screen wide, under an anchor view with three controls. One row opens
 * a web page for the chosen station and courier, a toggle switches automatic dispatch on or off,
 * and a row picks a dispatch plan from a selection dialog. Every control reads and writes the
 * shared object returned by AutoDispatcherConstants.getContext(). Flipping the toggle also posts
 * an AutoDispatchSettingChangeEvent on the default EventBus. The customer count and the plan list
 * are fetched at construction and again on each show(), and the fetched plans are cached in
 * planList for the dialog.
 */
package com.jaldedor.android.operate.autodispatch.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import com.jaldedor.android.base.toast.XNToast
import com.jaldedor.android.base.util.XNSizeUtil
import com.jaldedor.android.common.data.NetworkObserver
import com.jaldedor.android.common.data.response.BaseListResponse
import com.jaldedor.android.common.data.response.BaseResponse
import com.jaldedor.android.common.model.AutomationConfigPlanModel
import com.jaldedor.android.common.model.BottomSelectedModel
import com.jaldedor.android.common.net.XNHttpServer
import com.jaldedor.android.common.service.IIoTService
import com.jaldedor.android.common.service.ServiceFactory
import com.jaldedor.android.common.user.XNUser
import com.jaldedor.android.common.widget.dialog.XnBottomSelectItemCenterDialog
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.autodispatch.AutoDispatcherConstants
import com.jaldedor.android.operate.data.OperateData
import com.jaldedor.android.router.WindvaneRouter
import com.jaldedor.android.operate.event.AutoDispatchSettingChangeEvent
import org.greenrobot.eventbus.EventBus
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

class AutoDispatcherSettingWindow(context: Context, anchor: View) : PopupWindow(context),
    PopupWindow.OnDismissListener {

    private var anchorView: View? = anchor
    /**
     * Ends with "&", so query parameters are appended directly, e.g. the click handler first adds
     * "optCode=1300".
     */
    private val account_web_base_url = XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-returned-expresses-type/index.html?fullScreen=YES&"
    private var bottomSelectDialog:XnBottomSelectItemCenterDialog? = null
    /**
     * Stays null until the first successful plan fetch; entries are nullable and are only
     * replaced, never merged.
     */
    private var planList:List<AutomationConfigPlanModel?>? = null

    init {
        anchor.context.let { ctx ->
            setBackgroundDrawable(ContextCompat.getDrawable(ctx, R.drawable.operate_setting_pop_bg)!!.also {
                it.setTint(ContextCompat.getColor(ctx, R.color.app_area_color))
            })
        }

        // show()'s horizontal offset assumes this half-screen width.
        width = XNSizeUtil.getScreenWidth() / 2

        contentView = LayoutInflater.from(anchor.context).inflate(R.layout.popwindow_auto_dispatch_setting, null)

        isFocusable = true
        // With a background drawable set, a touch outside the popup dismisses it.
        isOutsideTouchable = true

        contentView.findViewById<RelativeLayout>(R.id.account_layout).setOnClickListener {
            // The page needs both a station and a courier, so a missing one shows a toast and
            // nothing is launched.
            if (TextUtils.isEmpty(AutoDispatcherConstants.getContext().nodeCode)) {
                XNToast.show("请选择站点")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(AutoDispatcherConstants.getContext().employeeId)) {
                XNToast.show("请选择派件人")
                return@setOnClickListener
            }


            var accountURL = "$account_web_base_url${"optCode=1300"}"
            if (!TextUtils.isEmpty(AutoDispatcherConstants.getEmployeeId())) {
                // Names are URL-encoded because they can contain spaces or non-ASCII characters;
                // the ids are appended as they are.
                accountURL += "&postmanId=${AutoDispatcherConstants.getContext().employeeId}&employeeName=${
                    URLEncoder.encode(AutoDispatcherConstants.getContext().employeeName)
                }"
            }
            accountURL += "&nodeCode=${AutoDispatcherConstants.getContext().nodeCode}"
            accountURL += "&stationName=${
                URLEncoder.encode(AutoDispatcherConstants.getContext().nodeName)
            }" //传入站点名称

            WindvaneRouter.launchWebActivity(
                anchor.context,
                accountURL
            )
            // The popup closes once the web page has been launched.
            dismiss()
        }

        // The initial state is set before the listener is attached, so restoring it does not post
        // a change event.
        contentView.findViewById<ToggleButton>(R.id.toggle_auto).isChecked = AutoDispatcherConstants.getContext().isAutoDispatch
        contentView.findViewById<ToggleButton>(R.id.toggle_auto).setOnCheckedChangeListener { buttonView, isChecked ->
            AutoDispatcherConstants.getContext().isAutoDispatch = isChecked
            EventBus.getDefault().post(AutoDispatchSettingChangeEvent())
        }

        contentView.findViewById<RelativeLayout>(R.id.plan_choose_layout).setOnClickListener {
            showPlanOptionDialog()
        }

        refreshPostCallbackAccount()
        refreshPlanData()
    }

    private fun showPlanOptionDialog(){
        // A local copy lets the nullable property smart-cast after the null or empty check.
        val planList = planList

        // With no plans cached, a fetch is started and the user has to tap again after it arrives.
        if (planList.isNullOrEmpty()){
            XNToast.show("无分发方案")
            refreshPlanData()
            return
        }

        // The dialog is created once and then reused on later taps.
        if (bottomSelectDialog == null) bottomSelectDialog = if(anchorView != null) XnBottomSelectItemCenterDialog(anchorView!!.context) else null

        // The callback is replaced on every open; a pick stores the item's tag as the plan id and
        // its title as the plan name.
        bottomSelectDialog?.setItemSelectedCallback(object : XnBottomSelectItemCenterDialog.onBottomItemSelectedCallback{
            override fun onItemSelected(model: BottomSelectedModel, position: Int) {
                val schemeId = model.tag
                val schemeName = model.title

                AutoDispatcherConstants.getContext().autoDispatchPlanId = schemeId
                AutoDispatcherConstants.getContext().autoDispatchPlanName = schemeName.toString()

                contentView.findViewById<TextView>(R.id.tv_plan_type).text = schemeName
            }

        })

        bottomSelectDialog?.setCancelVisibility(View.VISIBLE)
        bottomSelectDialog?.show()

        val data = ArrayList<BottomSelectedModel>().also {list->
            planList.forEach {
                // Rebuilt on each open, so a selection made earlier is reflected by comparing
                // against the stored plan id.
                BottomSelectedModel(it!!.schemeName,"",it.schemeId).also { model ->
                    if (TextUtils.equals(AutoDispatcherConstants.getContext().autoDispatchPlanId, it.schemeId)) {
                        model.isSelected = true
                        contentView.findViewById<TextView>(R.id.tv_plan_type).text = it.schemeName
                    }
                    list.add(model)
                }
            }
        }

        bottomSelectDialog!!.setData(data)
    }

    private fun refreshPlanData(){
        ServiceFactory.getService(IIoTService::class.java)?.let {
            it.requestDispatchPlan(XNUser.getInstance().unionCode)
                    .subscribe(object : NetworkObserver<BaseListResponse<AutomationConfigPlanModel>>(){
                        override fun handleNext(data: BaseListResponse<AutomationConfigPlanModel>?) {
                            // A failed or empty response leaves the previously cached list in
                            // place; errors are ignored.
                            if (data?.isSuccess == true && data.data != null) {
                                planList = data.data?.toList()
                                // Syncs the label with the stored plan id as soon as fresh plans
                                // arrive.
                                checkDispatchPlan()
                            }
                        }

                        override fun handleError(e: Throwable) {
                        }

                    })
        }
    }

    private fun refreshPostCallbackAccount() {
        // Uses the same station, optCode 1300 and courier as the web page URL.
        val params = HashMap<String,Any>().also {
            it["nodeCode"] = AutoDispatcherConstants.getContext().nodeCode
            it["optCode"] = "1300"
            it["postmanId"] = AutoDispatcherConstants.getContext().employeeId
        }
        OperateData.getCustomerCount(params)
            .subscribe(object : NetworkObserver<BaseResponse<Int>>(){
                override fun handleNext(response: BaseResponse<Int>?) {
                    if (response?.isSuccess == true && response.data != null) {
                        // For example, a count of 12 is shown as "12".
                        contentView.findViewById<TextView>(R.id.tv_account_count).text = response.data.toString()
                    }
                }

                override fun handleError(e: Throwable) {
                }

            })
    }

    /**
     * Shows the name of the first plan whose id equals the stored plan id and returns at once. If
     * nothing matches, the label keeps its current text. TextUtils.equals treats two nulls as
     * equal, so a null stored id matches a plan with a null schemeId.
     */
    private fun checkDispatchPlan(){
        val planList = planList
        if (!planList.isNullOrEmpty()){
            planList.forEach {
                if (TextUtils.equals(
                        AutoDispatcherConstants.getContext().autoDispatchPlanId,
                        it?.schemeId
                    )){
                    contentView.findViewById<TextView>(R.id.tv_plan_type).text = it?.schemeName
                    return
                }
            }
        }
    }

    fun show(){
        // Worked example: screen 1080px, anchor 300px wide, 10dp = 30px gives x = 300 - 540 + 30 =
        // -210. The 540px popup then spans -210..330 from the anchor's left edge, ending 30px past
        // its right edge. The y offset is 5px.
        anchorView!!.let {anchor->
            // right-align the half-screen popup with the anchor, shifted by 10dp
            showAsDropDown(
                anchorView,
                anchor.width - XNSizeUtil.getScreenWidth() / 2 + XNSizeUtil.dp2Pixel(10f)
                    .toInt(), 5
            )

            // Refreshes the count and the plans on every show, not only at construction.
            contentView?.let {
                refreshPostCallbackAccount()
                refreshPlanData()
            }
        }
    }

    /**
     * Closes the plan dialog if one was created.
     */
    override fun onDismiss() {
        bottomSelectDialog?.dismiss()
    }

}
