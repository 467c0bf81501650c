/*
 * Carries a user id, a node code and name, a selected node code and name, a pickup mode and name,
 * an owner code and two integer start codes as an Android Parcelable. writeToParcel writes the
 * fields and the Parcel constructor reads them back in the same fixed order, while CREATOR
 * rebuilds single instances and arrays through newModel and newModelArray. setPickupModel fills
 * four of the fields from a PickupModel through the ordinary setters. Every method except the
 * constructors checks the static $ipChange hook first and hands the call to it when it is set.
 */
package com.jaldedor.android.operate.collection.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.operate.model.PickupModel;

/**
 * @ModuleName: 收集本地model
 */
public class CollectionLocalModel implements Parcelable {

    /**
     * Read once into a local at the top of each method, so a single call acts on one consistent
     * hook value even if the static changes meanwhile; null means the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    private String userId;//用户id
    private String nodeCode;
    private String nodeName;
    private String selectNodeCode;
    private String selectNodeName;
    private int pickupMode;
    private String pickupName;
    private String ownerCode;
    /**
     * Filled by setPickupModel from the PickupModel's start code, while resetStartCode below is
     * set only by its own setter or by the parcel.
     */
    private int startCode;
    private int resetStartCode;


    ////////////////////////////////
    //  系统方法  ：
    ////////////////////////////////

    public CollectionLocalModel() {
        // Leaves every String field null and every int field 0 until setters or setPickupModel
        // fill them.
        super();
    }

    /**
     * Reads seven strings and three ints in exactly the order writeToParcel writes them. Adding,
     * removing or reordering a field on only one side shifts every later value and mixes strings
     * with ints. Unlike the other methods, this constructor does not check the hook and always
     * runs its own body.
     */
    public CollectionLocalModel(Parcel in) {
        super();
        userId = in.readString();
        nodeCode = in.readString();
        nodeName = in.readString();
        selectNodeCode = in.readString();
        selectNodeName = in.readString();
        pickupMode = in.readInt();
        pickupName = in.readString();
        ownerCode = in.readString();
        startCode = in.readInt();
        resetStartCode = in.readInt();

    }

    /**
     * Returns 0, the Parcelable value for content without special objects such as file
     * descriptors, unless the hook supplies a Number instead.
     */
    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    /**
     * The write order here is the contract that the Parcel constructor depends on. A null String
     * is written as null and comes back as null, so unset text fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        dest.writeString(userId);
        dest.writeString(nodeCode);
        dest.writeString(nodeName);
        dest.writeString(selectNodeCode);
        dest.writeString(selectNodeName);
        dest.writeInt(pickupMode);
        dest.writeString(pickupName);
        dest.writeString(ownerCode);
        dest.writeInt(startCode);
        dest.writeInt(resetStartCode);

    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances. The two interface
     * methods delegate to newModel and newModelArray, so an unpatched call passes two hook checks.
     * Inside these methods, `this` is the Creator and not a model.
     */
    public static final Creator<CollectionLocalModel> CREATOR = new Creator<CollectionLocalModel>() {

        @Override
        public CollectionLocalModel createFromParcel(Parcel source) {
            IpChange changeQuick = $ipChange;
            if (changeQuick != null && changeQuick instanceof IpChange) {
                return (CollectionLocalModel) changeQuick.ipc$dispatch("c057b5b", new Object[]{this, source});
            }
            // Parcel reading happens in the constructor; newModel only wraps it so that it can
            // also be redirected by the hook.
            return newModel(source);
        }

        @Override
        public CollectionLocalModel[] newArray(int size) {
            IpChange changeQuick = $ipChange;
            if (changeQuick != null && changeQuick instanceof IpChange) {
                return (CollectionLocalModel[]) changeQuick.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return newModelArray(size);
        }

        public CollectionLocalModel newModel(Parcel source) {
            IpChange changeQuick = $ipChange;
            if (changeQuick != null && changeQuick instanceof IpChange) {
                return (CollectionLocalModel) changeQuick.ipc$dispatch("2a6504ff", new Object[]{this, source});
            }
            return new CollectionLocalModel(source);
        }

        public CollectionLocalModel[] newModelArray(int size) {
            IpChange changeQuick = $ipChange;
            if (changeQuick != null && changeQuick instanceof IpChange) {
                return (CollectionLocalModel[]) changeQuick.ipc$dispatch("247330ee", new Object[]{this, new Integer(size)});
            }
            // Returns an array of the requested size whose slots are all null; the caller fills
            // them.
            return new CollectionLocalModel[size];
        }

    };


    ////////////////////////////////
    //  业务方法  ：
    ////////////////////////////////

    /**
     * Gets getUserId
     *
     * @return the value of getUserId
     */
    public String getUserId() {
        // Like every accessor below, this returns the hook's result cast to the field type when
        // the hook is set, and the stored field otherwise.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("58ad3b3d", new Object[]{this});
        }
        return userId;
    }

    /**
     * Sets a new value for getUserId
     */
    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5ca419d9", new Object[]{this, userId});
        } else {
            // The setter stores the reference as given, including null, without any validation.
            this.userId = userId;
        }
    }

    /**
     * Gets getNodeCode
     *
     * @return the value of getNodeCode
     */
    public String getNodeCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("1b9f6794", new Object[]{this});
        }
        return nodeCode;
    }

    /**
     * Sets a new value for getNodeCode
     */
    public void setNodeCode(String nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e32ae562", new Object[]{this, nodeCode});
        } else {
            this.nodeCode = nodeCode;
        }
    }

    /**
     * Gets getNodeName
     *
     * @return the value of getNodeName
     */
    public String getNodeName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("9d5b49b6", new Object[]{this});
        }
        return nodeName;
    }

    /**
     * Sets a new value for getNodeName
     */
    public void setNodeName(String nodeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("98eb4780", new Object[]{this, nodeName});
        } else {
            this.nodeName = nodeName;
        }
    }

    /**
     * Gets getSelectNodeCode
     *
     * @return the value of getSelectNodeCode
     */
    public String getSelectNodeCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("4583478", new Object[]{this});
        }
        return selectNodeCode;
    }

    /**
     * Sets a new value for getSelectNodeCode
     */
    public void setSelectNodeCode(String selectNodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("977a7bfe", new Object[]{this, selectNodeCode});
        } else {
            this.selectNodeCode = selectNodeCode;
        }
    }

    /**
     * Gets getSelectNodeName
     *
     * @return the value of getSelectNodeName
     */
    public String getSelectNodeName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("8614169a", new Object[]{this});
        }
        return selectNodeName;
    }

    /**
     * Sets a new value for getSelectNodeName
     */
    public void setSelectNodeName(String selectNodeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4d3ade1c", new Object[]{this, selectNodeName});
        } else {
            this.selectNodeName = selectNodeName;
        }
    }

    /**
     * Gets getPickupMode
     *
     * @return the value of getPickupMode
     */
    public int getPickupMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // For int getters, the hook result is cast to Number and unboxed with intValue, so the
            // hook may return any Number subtype.
            return ((Number) ipChange.ipc$dispatch("2b00342f", new Object[]{this})).intValue();
        }
        return pickupMode;
    }

    /**
     * Sets a new value for getPickupMode
     */
    public void setPickupMode(int pickupMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The int is boxed because ipc$dispatch takes its arguments as an Object array.
            ipChange.ipc$dispatch("6bdd5fbb", new Object[]{this, new Integer(pickupMode)});
        } else {
            this.pickupMode = pickupMode;
        }
    }

    /**
     * Gets getOwnerCode
     *
     * @return the value of getOwnerCode
     */
    public String getOwnerCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("cc0f54af", new Object[]{this});
        }
        return ownerCode;
    }

    /**
     * Sets a new value for getOwnerCode
     */
    public void setOwnerCode(String ownerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3818fd0f", new Object[]{this, ownerCode});
        } else {
            this.ownerCode = ownerCode;
        }
    }

    /**
     * Gets getStartCode
     *
     * @return the value of getStartCode
     */
    public int getStartCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("9124d6b3", new Object[]{this})).intValue();
        }
        return startCode;
    }

    /**
     * Sets a new value for getStartCode
     */
    public void setStartCode(int startCode) {
        // Called by setPickupModel with a parsed value, so when the hook is set, that path also
        // goes through the hook.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5b6cdc4f", new Object[]{this, new Integer(startCode)});
        } else {
            this.startCode = startCode;
        }
    }

    /**
     * Gets getPickupName
     *
     * @return the value of getPickupName
     */
    public String getPickupName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("8a321ffc", new Object[]{this});
        }
        return pickupName;
    }

    /**
     * Sets a new value for getPickupName
     */
    public void setPickupName(String pickupName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("32fb66fa", new Object[]{this, pickupName});
        } else {
            this.pickupName = pickupName;
        }
    }

    /**
     * Gets getResetStartCode
     *
     * @return the value of getResetStartCode
     */
    public int getResetStartCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("9352e750", new Object[]{this})).intValue();
        }
        return resetStartCode;
    }

    /**
     * Sets a new value for getResetStartCode
     */
    public void setResetStartCode(int resetStartCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("254f36ba", new Object[]{this, new Integer(resetStartCode)});
        } else {
            this.resetStartCode = resetStartCode;
        }
    }

    /**
     * Copies the name, mode, owner code and start code from a PickupModel. Each value goes through
     * the setters, so each assignment makes its own hook check. The user, node, selected-node and
     * reset-start-code fields are never touched here.
     */
    public void setPickupModel(PickupModel pickupModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3a167fec", new Object[]{this, pickupModel});
            return;
        }
        // A null PickupModel is ignored, so all four pickup-related fields keep their previous
        // values.
        if (pickupModel == null) {
            return;
        }
        setPickupName(pickupModel.getName());
        setPickupMode(pickupModel.getMode());
        setOwnerCode(pickupModel.getOwnerCode());
        // The PickupModel's start code is turned into an int by ParseUtils.parseInt, and only that
        // int is kept, not the original text.
        setStartCode(ParseUtils.parseInt(pickupModel.getStartCode()));
    }
}
