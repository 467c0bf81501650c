/*
 * Keeps a process-wide cached list of courier companies and drives the dialog that lets the user
 * switch a waybill's courier. Both showChoiceCustomerDialog overloads, one for AutoDispatcherModel
 * and one for WaybillResultModel, start a background fetch through requestCustomerListData when
 * the cache is null or empty. Each then opens the chooser with the current cache and ends by
 * calling the caller's ICustomerCallback with either built CollectionPhoneParams or nulls. The
 * waybill overload may insert a confirmation dialog and builds its params through chooseCustomer
 * and notifyCallback. Whenever the static $ipChange hook is set, each method forwards its
 * arguments to it and returns its result instead of running its own body.
 */
package com.jaldedor.android.operate.operate.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.db.autodispatch.AutoDispatcherModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.fragment.ChoiceCustomerFragment;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.WaybillResultModel;

import java.util.List;
import java.util.TreeMap;

public final class OperateCustomerChooseHelper {

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "OperateCustomerChoose";

    /**
     * Static cache shared by every caller. It is written only by setCustomerList, which
     * requestCustomerListData calls with whatever the server returned, including null or an empty
     * list.
     */
    private static List<CustomerItemModel> customerList;

    /**
     * Returns the shared cache as is, which is null until a fetch has stored data;
     * requestCustomerListData reads it back through here after storing.
     */
    public static List getCachedCustomerList() {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            return (List) ipc$builder.ipc$dispatch("627608df", new Object[0]);
        } else {
            return customerList;
        }
    }


    /**
     * Replaces the cache with the given reference and returns that same reference. A null list
     * clears the cache, so the next dialog starts a fetch.
     */
    public static List setCustomerList(List list) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            return (List) ipc$builder.ipc$dispatch("b71fabce", new Object[]{list});
        } else {
            return customerList = list;
        }
    }


    /**
     * 构建修改快递公司的参数并回调
     */
    public static void chooseCustomer(WaybillResultModel bean, String customerCode,ICustomerCallback callback) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("5adaf461", new Object[]{bean, customerCode,callback});
        } else {
            // Builds full params from the waybill, including the receiver's phone, tail number and
            // name. The AutoDispatcherModel path sends only the waybill number and code.
            notifyCallback(bean, customerCode,callback);
        }
    }


    /**
     * 获取快递公司列表
     */
    public static List<CustomerItemModel> getCustomerList(){
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            return (List) ipc$builder.ipc$dispatch("dc64c98e", new Object[0]);
        } else {
            // Reads the same field as getCachedCustomerList, but typed, so callers get
            // List<CustomerItemModel> without a cast.
            return customerList;
        }
    }

    /**
     * 统一显示快递公司选择弹框
     * @param activity 当前activity
     * @param autoDispatcherModel 运单数据
     * @param callback  回调
     */
    public static void showChoiceCustomerDialog(Activity activity, AutoDispatcherModel autoDispatcherModel,ICustomerCallback callback) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("9c3f4f73", new Object[]{activity, autoDispatcherModel,callback});
        } else {
            // Any null argument makes the call a silent no-op; in that case the callback is never
            // invoked.
            if (activity == null || autoDispatcherModel == null || callback==null ) {
                return;
            }
            // The fetch is asynchronous and not awaited. The dialog below opens with the cache as
            // it is now, possibly null or empty, and the fetched list reaches the caller only
            // through onCustomerListLoaded.
            if (customerList == null || customerList.size()==0) {
                requestCustomerListData(callback);
            }
            // Passes the current waybill number and courier code so the chooser knows the existing
            // choice; the anonymous listener turns the user's action into a callback.
            OperateDialogHelper.showChoiceCustomerDialog(activity, customerList, autoDispatcherModel.getWaybillNo(), autoDispatcherModel.getCustomerCode(), true, new ChoiceCustomerFragment.ICustomerSelectListener() {
                @Override
                public void onCustomerSelected(CustomerItemModel customer) {
                    IpChange ipc$builder = $ipChange;
                    if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
                        ipc$builder.ipc$dispatch("b9c77dd7", new Object[]{this, customer});
                    } else {
                        if (customer == null) {
                            // Casting null to AutoDispatcherModel selects the matching
                            // onParamsReady overload; an uncast null would be ambiguous between
                            // the two overloads.
                            callback.onParamsReady(null, (AutoDispatcherModel) null);
                            return;
                        }
                        String cpCode = autoDispatcherModel.getCustomerCode();
                        XNLog.i(TAG, "修改快递编码:" + cpCode + "修改后:" + customer.customerCode + customer.customerName);
                        // A change is reported only when the waybill already has a non-empty code
                        // and the chosen one differs. For example, current "A" and chosen "B"
                        // gives params, while chosen "A", or an empty current code, gives nulls.
                        if (!TextUtils.isEmpty(cpCode) && cpCode.equals(customer.customerCode) == false) {
                            // Only the waybill number and new code are set here; the receiver
                            // fields that notifyCallback adds are left out.
                            CollectionPhoneParams params = CollectionPhoneParams.CollectionPhoneParamsBuilder.builder(autoDispatcherModel.getWaybillNo(), customer.customerCode).build();
                            callback.onParamsReady(params, autoDispatcherModel);
                        } else {
                            callback.onParamsReady(null, (AutoDispatcherModel) null);
                        }
                    }
                }

                @Override
                public void onDismissed() {
                    IpChange ipc$builder = $ipChange;
                    if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
                        ipc$builder.ipc$dispatch("57a83e9", new Object[]{this});
                    } else {
                        // Closing the chooser without choosing reports nulls, the same as choosing
                        // the current courier.
                        callback.onParamsReady(null, (AutoDispatcherModel) null);
                    }
                }
            });
        }
    }


    /**
     * Waybill counterpart of the method above, with the same null guards, background fetch and
     * null-cast callbacks. An actual change may pass through a confirmation dialog and always ends
     * in chooseCustomer.
     */
    public static void showChoiceCustomerDialog(Activity activity, WaybillResultModel waybillResultModel,ICustomerCallback callback) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("7e2aaa00", new Object[]{activity, waybillResultModel, callback});
        } else {
            if (activity == null || waybillResultModel == null || callback == null) {
                return;
            }

            if (customerList == null || customerList.size() == 0) {
                //获取快递公司列表,并更新
                requestCustomerListData(callback);
            }
            OperateDialogHelper.showChoiceCustomerDialog(activity, customerList, waybillResultModel.getWaybillNo(), waybillResultModel.getCustomerCode(), true, new ChoiceCustomerFragment.ICustomerSelectListener() {
                @Override
                public void onCustomerSelected(CustomerItemModel customer) {
                    IpChange ipc$builder = $ipChange;
                    if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
                        ipc$builder.ipc$dispatch("b9c77dd7", new Object[]{this, customer});
                    } else {
                        if (customer == null) {
                            callback.onParamsReady(null, (WaybillResultModel) null);
                            return;
                        }

                        String orderNO = waybillResultModel.getWaybillNo();
                        String cpCode = waybillResultModel.getCustomerCode();
                        XNLog.i(TAG, "修改快递编码:" + cpCode + "修改后:" + customer.customerCode + customer.customerName);
                        if (!TextUtils.isEmpty(cpCode) && cpCode.equals(customer.customerCode) == false) {
                            // A remote config switch decides whether the user must confirm the
                            // change; when it is off, the new code goes straight to
                            // chooseCustomer.
                            if (OrangeConfigHelper.getXnBizConfig().isCheckUpdateCpCodeSwitch()) {
                                // The current courier name is looked up from cpCode through
                                // ViewUtils; customer.customerName supplies the new one.
                                String content = "请确认单号: " + orderNO + "快递公司 " + ViewUtils.getExpressInfoModel(cpCode).getCustomerName() + "要修改成：" + customer.customerName + " 快递吗？";
                                // The left button cancels and the right button confirms; the
                                // remaining flags and zeros are passed to OperateDialogHelper as
                                // they stand.
                                OperateDialogHelper.showSelectAlertDialog(activity, "修改快递公司", content, "取消", "确认修改", 0, 0, true, true, new XNSelectAlertDialog.SelectListener() {
                                    @Override
                                    public void onLeftSelect() {
                                        IpChange ipc$builder = $ipChange;
                                        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
                                            ipc$builder.ipc$dispatch("56c6c68", new Object[]{this});
                                        } else {
                                            XNLog.i(TAG, "用户取消修改");
                                            callback.onParamsReady(null, (WaybillResultModel) null);
                                        }
                                    }

                                    @Override
                                    public void onRightSelect() {
                                        IpChange ipc$builder = $ipChange;
                                        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
                                            ipc$builder.ipc$dispatch("f523d6e0", new Object[]{this});
                                        } else {
                                            XNLog.i(TAG, "用户确认" + orderNO + "修改快递公司为: " + customer.customerName);
                                            // Confirming builds the params through chooseCustomer;
                                            // the left button reports nulls instead.
                                            chooseCustomer(waybillResultModel, customer.getCode(),callback);
                                        }
                                    }
                                });
                            } else {
                                chooseCustomer(waybillResultModel, customer.getCode(),callback);
                            }
                        } else {
                            callback.onParamsReady(null, (WaybillResultModel) null);
                        }
                    }
                }

                @Override
                public void onDismissed() {
                    IpChange ipc$builder = $ipChange;
                    if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
                        ipc$builder.ipc$dispatch("57a83e9", new Object[]{this});
                    } else {
                        callback.onParamsReady(null, (WaybillResultModel) null);
                    }

                }
            });
        }

    }



    /**
     * Builds params from the waybill number, the new code and the receiver's phone, tail number
     * and name. bean must be non-null because it is read first, whereas a null callback just drops
     * the result.
     */
    private static void notifyCallback(WaybillResultModel bean, String customerCode, ICustomerCallback callback) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("2189b7e2", new Object[]{bean, customerCode, callback});
        } else {
            CollectionPhoneParams params = CollectionPhoneParams.CollectionPhoneParamsBuilder.builder(bean.getWaybillNo(), customerCode).setReceiverPhone(bean.getReceiverPhone()).setPhoneTailNum(bean.getCornetNum()).setReceiverName(bean.getReceiverName()).build();
            if (callback != null) {
                callback.onParamsReady(params, bean);
            }
        }
    }


    /**
     * Every method has an empty default body, so callers override only what they need. The two
     * onParamsReady overloads are told apart by the static type of the second argument, which is
     * why every null passed to them is cast.
     */
    public interface ICustomerCallback {
        default void onParamsReady(CollectionPhoneParams params, WaybillResultModel bean) {

        }
        default void onParamsReady(CollectionPhoneParams params, AutoDispatcherModel bean) {

        }
        /**
         * Receives the stored list after a successful fetch, which may be null or empty, and
         * receives null after a request error.
         */
        default void onCustomerListLoaded(List<CustomerItemModel> cpList){
        }
    }

    public static void requestCustomerListData(ICustomerCallback customerCallback) {
        IpChange ipc$builder = $ipChange;
        if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
            ipc$builder.ipc$dispatch("cfcfddba", new Object[]{customerCallback});
        } else {
            // The request is keyed by the logged-in user's jvCode, sent as the only entry of a
            // TreeMap.
            String jvCode = XNUser.getInstance().getJvCode();
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("jvCode", jvCode);
            OperateData.findCustomer(map).subscribe(new NetworkObserver<BaseListResponse<CustomerItemModel>>() {
                @Override
                public void handleNext(BaseListResponse<CustomerItemModel> baseListResponse) {
                    IpChange ipc$builder = $ipChange;
                    if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
                        ipc$builder.ipc$dispatch("10963b01", new Object[]{this, baseListResponse});
                    } else {
                        // A null response returns early, so the cache stays as it was and the
                        // callback is never told.
                        if (baseListResponse == null){
                            return;
                        }
                        // Stores the data even when it is null or empty, so an empty answer
                        // overwrites an earlier good list; the check below only logs that case.
                        OperateCustomerChooseHelper.setCustomerList(baseListResponse.getData());
                        if (OperateCustomerChooseHelper.getCachedCustomerList() == null || OperateCustomerChooseHelper.getCachedCustomerList().size() == 0) {
                            XNLog.i(TAG, "获取快递公司失败！");
                        }
                        if(customerCallback!=null){
                            customerCallback.onCustomerListLoaded(OperateCustomerChooseHelper.getCachedCustomerList());
                        }
                    }
                }

                @Override
                public void handleError(Throwable throwable) {
                    IpChange ipc$builder = $ipChange;
                    if (ipc$builder != null && (ipc$builder instanceof IpChange)) {
                        ipc$builder.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                    } else {
                        // On error the cache is left untouched and the callback gets null, not the
                        // older cached list.
                        XNLog.i(TAG, "获取快递公司接口失败！");
                        if(customerCallback!=null){
                            customerCallback.onCustomerListLoaded(null);
                        }
                    }
                }
            });
        }
    }

}
