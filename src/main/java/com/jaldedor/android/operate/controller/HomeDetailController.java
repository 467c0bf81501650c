/*
 * Drives an order-detail screen. Each public loader puts the waybill number and a station code
 * into a parameter map, sends it through OperateData, and composes the request with
 * bindUntilDestroy. It then pushes results, or a fallback, to the attached IHomeOrderDetail view.
 * The station code lives in unionCode: it is seeded from the logged-in user, can be overridden
 * with setUnionCode, and every request reads it through getUnionCode7. The hasDeviceLog flag is
 * written by both checkDeviceLogExist and updateTraceState and read by getHasDeviceLog, so it
 * holds whichever write came last. Every method first checks the static $ipChange hook; if a
 * dispatcher is installed, the method hands its arguments to it and skips its own body.
 */
package com.jaldedor.android.operate.controller;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.controller.view.IHomeOrderDetail;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.DeviceLogExistConditionModel;
import com.jaldedor.android.operate.model.HomeOrderDetailModel;
import com.jaldedor.android.operate.model.HomeReceivePhoneModel;
import com.jaldedor.android.operate.model.LogisticDetailModel;
import com.jaldedor.android.operate.model.LogisticItemModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.router.WindvaneRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HomeDetailController extends BaseController<IHomeOrderDetail> {

    /**
     * Hook shared by all instances. When it is non-null, each method passes a string key and its
     * argument array to ipc$dispatch, returns that result where it has one, and never runs its
     * local body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Stays false until a device-log check or a trace update sets it. It is also reset to false on
     * every failure path.
     */
    private boolean hasDeviceLog = false;
    /**
     * Read once when the controller is built, so it may already be empty here. getUnionCode7
     * covers that case by reading the user again at request time.
     */
    private String unionCode = XNUser.getInstance().getUnionCode();

    /**
     * 修改站点编码
     */
    public void setUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, unionCode});
            return;
        }
        // Null or empty input is only logged and the previous code is kept. This method therefore
        // cannot clear an override back to the user's own code.
        if (TextUtils.isEmpty(unionCode)) {
            XNLog.i("OrderDetail", "站点编码为空");
        } else {
            this.unionCode = unionCode;
        }
    }

    /**
     * Returns the override if it is non-empty. Otherwise it asks XNUser again at call time, so a
     * code the user gains after construction is still picked up.
     */
    private String getUnionCode7() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return TextUtils.isEmpty(unionCode) ? XNUser.getInstance().getUnionCode() : unionCode;
    }

    /**
     * 加载首页订单详情信息
     *
     * @param waybillNo 运单号
     */
    public void loadHomeDetail(String waybillNo, String upCpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9378d7c", new Object[]{this, waybillNo, upCpCode});
            return;
        }

        // Carries three keys: waybillNo, upCpCode and the resolved unionCode.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("waybillNo", waybillNo);
        params.put("upCpCode", upCpCode);
        params.put("unionCode", getUnionCode7());
        // bindUntilDestroy is applied before subscribing, so the response callbacks are tied to
        // the controller's destroy lifecycle.
        OperateData.getHomeDetail(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<HomeOrderDetailModel>>() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<HomeOrderDetailModel> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        // The success flag is not checked here; only whether data is present
                        // matters. A null response or null data gets the same
                        // updateDetailButtons(true, true) call as a network error, and no detail
                        // is shown.
                        if (response == null || response.getData() == null) {
                            getView().updateDetailButtons(true, true);
                            return;
                        }
                        // Buttons are updated with (false, false) before the detail is rendered,
                        // so the view switches its button state before it draws the model.
                        getView().updateDetailButtons(false, false);
                        getView().showOrderDetail(response.getData());
                    }

                    @Override
                    public void handleError(Throwable e) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                            return;
                        }
                        getView().updateDetailButtons(true, true);
                    }
                });
    }


    /**
     * 发起隐私号请求
     */
    public void queryDesensitizedPhone(String mailNo, String customerCode, int position) {
        // The position is not sent to the server. It is handed back to showReceivePhone so the
        // view knows which entry the phone belongs to.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4dba9507", new Object[]{this, mailNo, customerCode, new Integer(position)});
            return;
        }

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("waybillNo", mailNo);
        params.put("upCpCode", customerCode);
        params.put("unionCode", getUnionCode7());
        // Unlike loadHomeDetail, this request adds an isPop flag set to true.
        params.put("isPop", true);
        OperateData.queryDesensitizationPhone(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<HomeReceivePhoneModel>>() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<HomeReceivePhoneModel> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }

                        // There are four outcomes. Success with a non-empty phone shows it.
                        // Success with no phone does nothing at all. Failure that carries an error
                        // message opens a dialog. A null response, or a failure with no message,
                        // shows a toast.
                        if (response != null && response.isSuccess()) {
                            HomeReceivePhoneModel data = response.getData();
                            if (data != null && !TextUtils.isEmpty(data.getReceiverPhone())) {
                                getView().showReceivePhone(data, position);
                            }
                        } else if (response != null && !TextUtils.isEmpty(response.getErrorMsg())) {
                            // The server's error text becomes the dialog body, under the title
                            // about the privacy-number query being closed. The left button is
                            // cancel and the right is the enable choice. The two zeros and two
                            // trues are passed through unchanged, and the final string tags the
                            // dialog.
                            OperateDialogHelper.showSelectAlertDialog(
                                    getView().getHostActivity(),
                                    "隐私号查询功能关闭",
                                    response.getErrorMsg(),
                                    "取消",
                                    "去开启",
                                    0,
                                    0,
                                    true,
                                    true,
                                    new XNSelectAlertDialog.SelectListener() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void onRightSelect() {
                                            // Only the right-hand choice gets a handler in this
                                            // listener.
                                            IpChange ipChange = $ipChange;
                                            if (ipChange != null && ipChange instanceof IpChange) {
                                                ipChange.ipc$dispatch("f523d6e0", new Object[]{this});
                                                return;
                                            }
                                            // The view's host activity is fetched again at click
                                            // time, which may be well after the response arrived.
                                            // The page opened is the address OrangeConfigHelper
                                            // supplies.
                                            WindvaneRouter.launchWebActivity(
                                                    getView().getHostActivity(),
                                                    OrangeConfigHelper.getLossUrl());
                                        }
                                    },
                                    "queryDesensitizationPhone");

                        } else {
                            XNToast.show("网络错误，请稍后重试");
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                            return;
                        }

                        // Transport errors always show a toast and never the dialog. The dialog
                        // needs an error message, which only a delivered response can carry.
                        XNToast.show("网络错误，请稍后再试");
                    }
                });
    }


    /**
     * 加载物流轨迹信息
     *
     * @param mailNo       运单号
     * @param customerCode 客户编码
     * @param type         0: 物流轨迹  1: 快递物流轨迹  2: 硬件记录
     */
    public void loadLogisticsList(String mailNo, String customerCode, final int type, final boolean isInited) {
        // type and isInited are final because the callbacks echo them to showLogisticDetails,
        // which tells the view which list a result is for and whether this is the first load.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6998bead", new Object[]{this, mailNo, customerCode, new Integer(type), new Boolean(isInited)});
            return;
        }

        // Every type sends waybillNo and unionCode. Types 0 and 1 also add customerCode.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("waybillNo", mailNo);
        params.put("unionCode", getUnionCode7());

        // Types 0 and 1 differ only in the endpoint. Type 2 omits customerCode, so for example
        // {unionCode, waybillNo} goes to getHardwareRecordList. Any other type sends nothing and
        // the view never hears back.
        if (type == 0) {
            params.put("customerCode", customerCode);
            OperateData.getLogisticsList(params)
                    .compose(bindUntilDestroy())
                    .subscribe(new NetworkObserver<BaseListResponse<LogisticDetailModel>>() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void handleNext(BaseListResponse<LogisticDetailModel> response) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("10963b01", new Object[]{this, response});
                                return;
                            }
                            // A delivered response that is not a success leaves the view
                            // untouched, and the success data is passed on as is, which may be
                            // null.
                            if (response.isSuccess()) {
                                List<LogisticDetailModel> data = response.getData();
                                getView().showLogisticDetails(data, type, isInited);
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                                return;
                            }
                            // A transport error sends null for the same type and isInited, so the
                            // view gets a callback for that list even though no data arrived.
                            getView().showLogisticDetails(null, type, isInited);
                        }
                    });
        } else if (type == 1) {
            params.put("customerCode", customerCode);
            OperateData.getExpressLogisticsList(params)
                    .compose(bindUntilDestroy())
                    .subscribe(new NetworkObserver<BaseListResponse<LogisticDetailModel>>() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void handleNext(BaseListResponse<LogisticDetailModel> response) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("10963b01", new Object[]{this, response});
                                return;
                            }
                            // Same rule as the type 0 branch: only a successful response reaches
                            // the view.
                            if (response.isSuccess()) {
                                List<LogisticDetailModel> data = response.getData();
                                getView().showLogisticDetails(data, type, isInited);
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                                return;
                            }
                            // Same as the type 0 error path: null is passed for this list.
                            getView().showLogisticDetails(null, type, isInited);
                        }
                    });
        } else if (type == 2) {
            OperateData.getHardwareRecordList(params)
                    .compose(bindUntilDestroy())
                    .subscribe(new NetworkObserver<BaseListResponse<LogisticDetailModel>>() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void handleNext(BaseListResponse<LogisticDetailModel> response) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("10963b01", new Object[]{this, response});
                                return;
                            }
                            // Same rule again for the hardware record list.
                            if (response.isSuccess()) {
                                List<LogisticDetailModel> data = response.getData();
                                getView().showLogisticDetails(data, type, isInited);
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                                return;
                            }
                            // A transport error reports null for type 2, just as the other
                            // branches do for their types.
                            getView().showLogisticDetails(null, type, isInited);
                        }
                    });
        }
    }

    /**
     * Returns whatever was written last, by either checkDeviceLogExist or updateTraceState. It is
     * false if neither has run yet.
     */
    public boolean getHasDeviceLog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("56c6c6c", new Object[]{this});
        }

        return hasDeviceLog;
    }

    /*
     * 查询设备日志是否存在
     * */
    public void checkDeviceLogExist(String mailNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, mailNo});
            return;
        }

        // A HashMap is used here instead of a TreeMap. Only waybillNo and unionCode are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("waybillNo", mailNo);
        params.put("unionCode", getUnionCode7());
        OperateData.queryDeviceLogExist(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<DeviceLogExistConditionModel>>() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<DeviceLogExistConditionModel> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        // Reads the public data field directly instead of calling getData.
                        if (response != null && response.isSuccess() && response.data != null) {
                            DeviceLogExistConditionModel existConditionModel = response.data;
                            // Both conditions must hold. For example, device log present but dot
                            // log absent gives false, and the view is told
                            // setDetailLoading(false).
                            hasDeviceLog = existConditionModel.isExistsDeviceLog() && existConditionModel.isExistsDotLog();
                            getView().setDetailLoading(hasDeviceLog);
                        } else {
                            // 接口没返回的，默认设备日志不存在
                            hasDeviceLog = false;
                            getView().setDetailLoading(false);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                            return;
                        }
                        // A failed request is treated the same as a missing answer: the flag is
                        // cleared and loading is set off.
                        hasDeviceLog = false;
                        getView().setDetailLoading(false);
                    }
                });
    }

    /**
     * Sets the flag from a model already in hand, without any request, and overwrites whatever
     * checkDeviceLogExist stored. A trace list with 3 items gives true. A null model, a null list
     * or an empty list gives false.
     */
    public void updateTraceState(LogisticDetailModel logisticDetailModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6de14ed7", new Object[]{this, logisticDetailModel});
            return;
        }

        if (logisticDetailModel == null) {
            hasDeviceLog = false;
            getView().setDetailLoading(false);
            return;
        }

        List<LogisticItemModel> logisticItemModels = logisticDetailModel.getTraceDetailVOList();
        // The size check rules out an empty list, so a list that exists but holds nothing still
        // counts as no log.
        if (logisticItemModels != null && logisticItemModels.size() > 0) {
            hasDeviceLog = true;
            getView().setDetailLoading(true);
        } else {
            hasDeviceLog = false;
            getView().setDetailLoading(false);
        }
    }

    /**
     * Adds nothing of its own beyond the hook check; it passes straight to the base class.
     */
    @Override
    public void detachView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        super.detachView();


    }

    /**
     * Lets the dispatcher run this class's superclass implementation, chosen by name. The name is
     * matched only by its hashCode against one constant. Any other name throws
     * InstantReloadException giving the name, its hash and the class path. A match calls
     * super$detachView and returns null; objArr is ignored.
     */
    public static Object ipc$super(HomeDetailController homeDetailController, String str, Object... objArr)
            throws InstantReloadException {
        if (str.hashCode() != 92838762) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/jaldedor/android/operate/controller/HomeDetailController"));
        }
        homeDetailController.super$detachView();
        return null;
    }

    /**
     * A static method cannot use super, so this private bridge exposes BaseController.detachView
     * to ipc$super.
     */
    private void super$detachView() {
        super.detachView();
    }
}
