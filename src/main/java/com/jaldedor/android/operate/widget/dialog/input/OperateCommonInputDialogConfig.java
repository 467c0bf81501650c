/*
 * Holds the settings for a waybill input dialog. The private constructor means instances come only
 * from the static factories. Each factory either copies fields from a WaybillResultModel or
 * AutoDispatcherModel, or builds a bare input-only config. The getters then expose those fields,
 * and no shown method reassigns them after a factory returns. Every method first reads the static
 * $ipChange. When a handler is installed there, the call goes to that handler with a string key
 * and an argument array, and the handler's result is returned instead of running the method's own
 * body.
 */
package com.jaldedor.android.operate.widget.dialog.input;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.db.autodispatch.AutoDispatcherModel;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.WaybillTagsModel;
import com.jaldedor.ocr.model.InputPhoneType;

import java.util.List;

public class OperateCommonInputDialogConfig {
    /**
     * Volatile, so a handler installed on one thread is seen by all others. While it is null the
     * instanceof checks fail and every method runs its own body.
     */
    public transient static volatile IpChange $ipChange;

    private boolean deliverySender;
    private String waybillNo;
    private boolean onlyInput;
    /**
     * Defaults to true, but every factory overwrites it. The two WaybillResultModel factories set
     * it from whether the waybill number is non-empty; the other two factories set it to false.
     */
    private boolean inputEnabled2 = true;
    private String customerCode;
    private boolean taoPrivacyWaybill;

    /**
     * Reports the inputEnabled2 flag, which each factory derives as described at that field.
     */
    public boolean isInputEnabled() {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        // instanceof is false for null, so this single test covers both "no handler" and "wrong
        // type".
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("56c6c6c", new Object[]{this})).booleanValue();
        }
        return inputEnabled2;
    }

    public String getWaybillNo() {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return waybillNo;
    }

    public String getReceiverPhone() {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return receiverPhone;
    }

    public boolean isOnlyInput() {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("596b2ef", new Object[]{this})).booleanValue();
        }
        return onlyInput;
    }

    /**
     * Copied straight from the model by both WaybillResultModel factories, and null in the other
     * configs.
     */
    private String receiverPhone;

    public boolean isUpdateCustomerCode() {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5a4ca70", new Object[]{this})).booleanValue();
        }
        return updateCustomerCode;
    }

    private String receiverName;

    private boolean updateCustomerCode;

    public boolean isDeliverySender() {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5b2e1f1", new Object[]{this})).booleanValue();
        }
        return deliverySender;
    }

    public boolean isTaoPrivacyWaybill() {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5c0f972", new Object[]{this})).booleanValue();
        }
        return taoPrivacyWaybill;
    }

    /**
     * True only when the first createWithWaybillModel factory saw a matching phone and source;
     * false in every other config.
     */
    public boolean isPhoneFromExpress() {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5cf10f3", new Object[]{this})).booleanValue();
        }
        return phoneFromExpress;
    }

    private boolean phoneFromExpress;

    public List<WaybillTagsModel> getTagList() {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("9f84bbd7", new Object[]{this});
        }
        return tagList;
    }

    public String getCustomerCode() {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6aaa74cf", new Object[]{this});
        }
        return customerCode;
    }

    /**
     * Null for configs from the input-only factory and the AutoDispatcherModel factory.
     */
    private List<WaybillTagsModel> tagList;

    public String getReceiverName() {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f1302f6e", new Object[]{this});
        }
        return receiverName;
    }

    public String getCornetNum() {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("77b5ea0d", new Object[]{this});
        }
        return cornetNum;
    }

    private String cornetNum;

    /**
     * Private, so the static factories are the only way to get a config.
     */
    private OperateCommonInputDialogConfig() {

    }

    /**
     * Throws RuntimeException on a null model instead of returning a partial config. This is the
     * only factory that also fills in receiver name, cornet number and phoneFromExpress.
     */
    public static OperateCommonInputDialogConfig createWithWaybillModel(WaybillResultModel model, boolean deliverySender) {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            // deliverySender is boxed because the handler takes its arguments as an Object array.
            return (OperateCommonInputDialogConfig) ipChange.ipc$dispatch("d7ae3416", new Object[]{model, new Boolean(deliverySender)});
        }
        OperateCommonInputDialogConfig config = new OperateCommonInputDialogConfig();
        if (model == null) {
            throw new RuntimeException("----createWithWaybillModel with null param----");
        }

        config.waybillNo = model.getWaybillNo();
        config.receiverPhone = model.getReceiverPhone();
        config.customerCode = model.getCustomerCode();
        config.taoPrivacyWaybill = model.isTaoPrivacyWaybill();
        // With an empty or null receiver phone this block is skipped and phoneFromExpress stays
        // false.
        if (!TextUtils.isEmpty(model.getReceiverPhone())) {
            config.taoPrivacyWaybill = model.isTaoPrivacyWaybill();
            // Both conditions must hold: the phone matches the PatternUtils rule, and mobileSrc
            // equals the enum constant name PHONE_FROM_BY_EXPRESS exactly. A matching phone whose
            // source is any other string gives false.
            config.phoneFromExpress = PatternUtils.isMatchZtoDesMobileRule(model.getReceiverPhone()) &&
                    InputPhoneType.PHONE_FROM_BY_EXPRESS.name().equals(model.getMobileSrc());
        }
        config.receiverName = model.getReceiverName();
        config.cornetNum = model.getCornetNum();
        config.deliverySender = deliverySender;
        config.onlyInput = false;
        config.updateCustomerCode = model.isUpdateCustomerCode();
        // The result of getTagVOList is stored directly, null included.
        config.tagList = model.getTagVOList();
        // An empty or null waybill number disables input. For example, "" gives false, while any
        // non-empty number gives true.
        config.inputEnabled2 = !TextUtils.isEmpty(model.getWaybillNo());
        return config;
    }


    /**
     * Fills the same waybill, phone, customer and tag fields as the first factory, and throws on a
     * null model in the same way. It leaves receiverName, cornetNum, taoPrivacyWaybill and
     * phoneFromExpress at their defaults of null or false.
     */
    public static OperateCommonInputDialogConfig createWithDeliverySenderResultModel(
            WaybillResultModel model,
            boolean deliverySender) {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            return (OperateCommonInputDialogConfig) ipChange.ipc$dispatch("c7600602", new Object[]{model, new Boolean(deliverySender)});
        }
        OperateCommonInputDialogConfig config = new OperateCommonInputDialogConfig();
        if (model == null) {
            throw new RuntimeException("----createWithDeliverySenderResultModel with null param----");
        }

        config.waybillNo = model.getWaybillNo();
        config.receiverPhone = model.getReceiverPhone();
        config.customerCode = model.getCustomerCode();
        config.deliverySender = deliverySender;
        config.onlyInput = false;
        config.updateCustomerCode = model.isUpdateCustomerCode();
        config.tagList = model.getTagVOList();
        config.inputEnabled2 = !TextUtils.isEmpty(model.getWaybillNo());
        return config;
    }

    /**
     * Takes no model. Only onlyInput is true and input is disabled; every string field and tagList
     * stay null.
     */
    public static OperateCommonInputDialogConfig createOnlyInputWaybillConfig() {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            return (OperateCommonInputDialogConfig) ipChange.ipc$dispatch("95aeb896", new Object[0]);
        }
        OperateCommonInputDialogConfig config = new OperateCommonInputDialogConfig();
        config.onlyInput = true;
        config.inputEnabled2 = false;
        return config;
    }

    /**
     * Has no null check despite the annotation, so a null model fails on its first getter call.
     * Customer-code updating is forced on, and input is disabled whatever the waybill number is.
     */
    public static OperateCommonInputDialogConfig createWithWaybillModel(@NonNull AutoDispatcherModel model) {
        IpChange ipChange = OperateCommonInputDialogConfig.$ipChange;
        if (ipChange instanceof IpChange) {
            return (OperateCommonInputDialogConfig) ipChange.ipc$dispatch("378a7a3d", new Object[]{model});
        }
        OperateCommonInputDialogConfig config = new OperateCommonInputDialogConfig();
        config.waybillNo = model.getWaybillNo();
        config.customerCode = model.getCustomerCode();
        config.updateCustomerCode = true;
        config.deliverySender = false;
        config.onlyInput = false;
        config.inputEnabled2 = false;
        return config;
    }


}
