/*
 * Holds five lists of station records, grouped by kind, and carries them across Android Parcel
 * boundaries. The Parcel constructor and writeToParcel handle the lists in one fixed order:
 * distribution, commonStation, deliverDepartment, fulfilDistribution, collectionPoint. CREATOR
 * rebuilds an instance by passing the Parcel to that constructor. Every method first checks its
 * static $ipChange hook. When the hook is set, the call goes to it with a string key and the
 * method's own body is skipped.
 */
package com.jaldedor.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.net.model.StationInfoModel;

import java.util.List;

/**
 * 全部站点model
 */
public class AllStationsModel implements Parcelable {

    /**
     * Shared by all instances of the outer class. While it is null, each instanceof check below is
     * false and the plain field code runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * distribution : 站点
     * deliverDepartment : 网点
     * fulfilDistribution : 店仓
     * collectionPoint : 集货点
     */

    private List<StationInfoModel> distribution;
    /**
     * In parcel order this list sits second, between distribution and deliverDepartment, so moving
     * it means changing both the constructor and writeToParcel.
     */
    private List<StationInfoModel> commonStation;
    private List<StationInfoModel> deliverDepartment;
    private List<StationInfoModel> fulfilDistribution;
    private List<StationInfoModel> collectionPoint;

    /**
     * Reads the lists in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so swapping two reads here but not there would put entries in the wrong lists. A list
     * written as null comes back as null.
     */
    public AllStationsModel(Parcel in) {
        distribution = in.createTypedArrayList(StationInfoModel.CREATOR);
        commonStation = in.createTypedArrayList(StationInfoModel.CREATOR);
        deliverDepartment = in.createTypedArrayList(StationInfoModel.CREATOR);
        fulfilDistribution = in.createTypedArrayList(StationInfoModel.CREATOR);
        collectionPoint = in.createTypedArrayList(StationInfoModel.CREATOR);
    }

    /**
     * Declared with the raw Creator type, so the overrides return Object. They delegate to the
     * typed helpers createModel and createArray.
     */
    public static final Creator<AllStationsModel> CREATOR = new Creator() {
        // The anonymous creator has its own hook, checked apart from the outer class's $ipChange.
        public static transient volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }

            // Unpacking a parcel runs through createFromParcel, then createModel, then the Parcel
            // constructor.
            return createModel(in);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }

            // Gives the Parcel framework an AllStationsModel[] of the requested size with every
            // slot null.
            return createArray(size);
        }

        public AllStationsModel createModel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (AllStationsModel) ipChange.ipc$dispatch("9cd943b4", new Object[]{this, in});
            }

            return new AllStationsModel(in);
        }

        public AllStationsModel[] createArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (AllStationsModel[]) ipChange.ipc$dispatch("9f432da3", new Object[]{this, new Integer(size)});
            }

            return new AllStationsModel[size];
        }
    };

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * model. It is null if the parcel held a null list.
     */
    public List<StationInfoModel> getDistribution() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<StationInfoModel>) ipChange.ipc$dispatch("ecc847a6", new Object[]{this});
        }

        return distribution;
    }

    public List<StationInfoModel> getCommonStation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<StationInfoModel>) ipChange.ipc$dispatch("89525aed", new Object[]{this});
        }

        return commonStation;
    }

    public List<StationInfoModel> getDeliverDepartment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<StationInfoModel>) ipChange.ipc$dispatch("d2fc3b9f", new Object[]{this});
        }

        return deliverDepartment;
    }

    public List<StationInfoModel> getFulfilDistribution() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<StationInfoModel>) ipChange.ipc$dispatch("bd9b611a", new Object[]{this});
        }

        return fulfilDistribution;
    }

    public List<StationInfoModel> getCollectionPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<StationInfoModel>) ipChange.ipc$dispatch("c51afe04", new Object[]{this});
        }

        return collectionPoint;
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }

        // Zero tells the Parcelable framework that no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }

        // writeTypedList also handles a null list, which the constructor reads back as null. The
        // five writes must keep the constructor's order.
        dest.writeTypedList(distribution);
        dest.writeTypedList(commonStation);
        dest.writeTypedList(deliverDepartment);
        dest.writeTypedList(fulfilDistribution);
        dest.writeTypedList(collectionPoint);
    }
}
