package com.jaldedor.android.thirdparty.collection.accessibility.params;

import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntity;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.thirdparty.collection.enums.AppType;
import com.jaldedor.android.thirdparty.collection.enums.InjectType;
import com.jaldedor.android.thirdparty.collection.model.TaskInfo;

/**
 * Parameters for injecting one waybill into a third-party app, built from any of three sources.
 */
public class InjectParam {
    public AppType appType;
    public InjectType injectType;
    public String customerCode;
    public String waybillNo;
    public String pickupCode;
    public String receiverPhone;
    /**
     * Only the task-based constructor sets this; the other sources leave it false.
     */
    public boolean checked = false;
    /**
     * Stays -1 unless built from a stored collection entity, so -1 means no stored status.
     */
    public int collectStatus = -1;

    public InjectParam(AppType appType, InjectType injectType, WaybillResultModel model) {
        this.appType = appType;
        this.injectType = injectType;
        this.customerCode = model.getCustomerCode();
        this.waybillNo = model.getWaybillNo();
        this.pickupCode = model.getPickupCode();
        this.receiverPhone = model.getReceiverPhone();
    }

    public InjectParam(AppType appType, InjectType injectType, TaskInfo model) {
        this.appType = appType;
        this.injectType = injectType;
        this.customerCode = model.getCpCode();
        this.waybillNo = model.getWaybillNo();
        this.pickupCode = model.getPickupCode();
        this.receiverPhone = model.desReceiverPhone();
        this.checked = model.isChecked();
    }

    public InjectParam(AppType appType, InjectType injectType, ThirdPartyCollectionEntity model) {
        this.appType = appType;
        this.injectType = injectType;
        // The entity's fields are read by what they hold, not by their names: shelf number carries
        // the customer code and courier name the pickup code, matching how the redo list shows
        // them.
        this.customerCode = model.getShelfNo();
        this.waybillNo = model.getWaybillNo();
        this.pickupCode = model.getCourierName();
        this.receiverPhone = model.getCompany();
        this.collectStatus = model.getStatus();
    }
}
