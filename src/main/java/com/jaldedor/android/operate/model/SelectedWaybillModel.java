package com.jaldedor.android.operate.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldedor.android.operate.data.model.WaybillInfoModel;

/**
 * One chosen (or excluded) waybill handed between screens in a Bundle for batch operations:
 * its id, waybill number and courier code.
 */
public class SelectedWaybillModel implements Parcelable {
    public String id;
    public String waybillNo;
    public String customerCode;

    public SelectedWaybillModel(ParcelWayBillItemModel item) {
        this.id = item.id;
        this.waybillNo = item.waybillNo;
        this.customerCode = item.customerCode;
    }

    public SelectedWaybillModel(WaybillInfoModel item) {
        this.id = item.getId();
        this.waybillNo = item.getWaybillNo();
        this.customerCode = item.getCustomerCode();
    }

    protected SelectedWaybillModel(Parcel in) {
        id = in.readString();
        waybillNo = in.readString();
        customerCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(waybillNo);
        dest.writeString(customerCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectedWaybillModel> CREATOR = new Creator<SelectedWaybillModel>() {
        @Override
        public SelectedWaybillModel createFromParcel(Parcel in) {
            return new SelectedWaybillModel(in);
        }

        @Override
        public SelectedWaybillModel[] newArray(int size) {
            return new SelectedWaybillModel[size];
        }
    };
}
