/*
 * Bundles the inputs of a package-collection step, such as codes, counts, a vehicle model, a
 * timeout, a flag and free text. Instances normally come from BoundParamsBuilder. builder() starts
 * an empty builder, and each with* call records one value and returns the same builder. build()
 * then creates a new CollectionBoundParams and copies every builder field into it through the
 * public static set* helpers. Afterwards the getters just read the fields, and only shelfCode has
 * an instance setter. Every method except the constructors checks the static $ipChange hook first
 * and, when it is set, returns what ipc$dispatch returns instead.
 */
package com.jaldedor.android.operate.collection.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.model.PickupModel;

/**
 * <p>集包参数</p>
 */
public class CollectionBoundParams {

    /**
     * Static and shared by all instances; while it is null, each method runs its own body. The
     * static helpers pass their target instance as the first dispatch argument, where instance
     * methods pass this.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 站点名
     */
    private String stationCode;
    /**
     * 集包码
     */
    private String shelfCode;
    /**
     * 包裹已扫数
     */
    private int scanCount;
    /**
     * 车辆信息
     */
    private PickupModel pickupModel;
    /**
     * 超时时间
     */
    private int timeout;
    /**
     * 是否自动确认
     */
    private boolean autoConfirm;
    /**
     * 页面展示标签
     */
    private String label;


    /**
     * 备注
     */
    private String remark;
    /**
     * 包裹码
     */
    private String parcelCode;
    /**
     * 面单号
     */
    private String waybillNo;
    /**
     * 作业人
     */
    private String operatorName;

    /**
     * 自动集包内单的大小
     */
    private int batchSize;

    /**
     * Public, so an instance can also be made directly. Its fields then start at null, 0 or false
     * until they are set through setShelfCode or the static set* helpers.
     */
    public CollectionBoundParams() {
    }

    public String getWaybillNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("aff6e538", new Object[]{this});
        }
        return waybillNo;
    }

    public String getParcelCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return parcelCode;
    }

    public String getOperatorName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return operatorName;
    }

    public String getStationCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("43881515", new Object[]{this});
        }
        return stationCode;
    }

    public String getShelfCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }
        return shelfCode;
    }

    /**
     * The only instance setter on this class. It overloads the static
     * setShelfCode(CollectionBoundParams, String), which build() uses, and both write the same
     * field.
     */
    public void setShelfCode(String shelfCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, shelfCode});
            return;
        }
        this.shelfCode = shelfCode;
    }

    /**
     * Returns the count copied in at build time; no method here increments it afterwards.
     */
    public int getScanCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("5b2e1e0", new Object[]{this})).intValue();
        }
        return scanCount;
    }

    public int getBatchSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("5c0f961", new Object[]{this})).intValue();
        }
        return batchSize;
    }

    /**
     * Static helper that writes batchSize into the given instance and returns the stored value, so
     * setBatchSize(p, 20) returns 20. With no hook set, a null aThis throws NullPointerException.
     */
    public static int setBatchSize(CollectionBoundParams aThis, int batchSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("ff052c0", new Object[]{aThis, new Integer(batchSize)})).intValue();
        }
        aThis.batchSize = batchSize;
        return aThis.batchSize;
    }

    public String getRemark() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("5d9eff91", new Object[]{this});
        }
        return remark;
    }

    public String getLabel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("e424ba30", new Object[]{this});
        }
        return label;
    }

    /**
     * Returns the same PickupModel object that was handed to the builder, so changes made to that
     * object elsewhere show up here.
     */
    public PickupModel getPickupModel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PickupModel)ipChange.ipc$dispatch("b86e601f", new Object[]{this});
        }
        return pickupModel;
    }

    /**
     * Stays false unless withAutoConfirm(true) or setAutoConfirm set it.
     */
    public boolean isAutoConfirm() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("5f95776", new Object[]{this})).booleanValue();
        }
        return autoConfirm;
    }

    /**
     * Stored as given, with no default or range check, so it is 0 when never set.
     */
    public int getTimeout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("6076ee6", new Object[]{this})).intValue();
        }
        return timeout;
    }

    /**
     * Collects values before any CollectionBoundParams exists, mirroring the outer fields one to
     * one so that build() can copy each across. Reusing one builder for several build() calls
     * gives separate params objects with equal values that share the same PickupModel reference.
     */
    public static final class BoundParamsBuilder {

        /**
         * A separate hook from the outer class's $ipChange that governs only the builder's
         * methods.
         */
        public static transient volatile IpChange $ipChange;

        /**
         * 站点名
         */
        private String stationCode;
        /**
         * 集包码
         */
        private String shelfCode;
        /**
         * 包裹已扫数
         */
        private int scanCount;
        /**
         * 车辆信息
         */
        private PickupModel pickupModel;
        /**
         * 超时时间
         */
        private int timeout;
        /**
         * 是否自动确认
         */
        private boolean autoConfirm;
        /**
         * 页面展示标签
         */
        private String label;
        /**
         * 备注
         */
        private String remark;
        /**
         * 包裹码
         */
        private String parcelCode;
        /**
         * 面单号
         */
        private String waybillNo;
        /**
         * 作业人
         */
        private String operatorName;

        /**
         * 自动集包内单的大小
         */
        private int batchSize;

        /**
         * Private, so builder() is the only way to get a builder from outside this class.
         */
        private BoundParamsBuilder() {
        }

        /**
         * Returns a fresh builder with all fields at null, 0 or false. When the hook is set,
         * dispatch receives an empty argument array because there is no instance yet.
         */
        public static BoundParamsBuilder builder() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BoundParamsBuilder)ipChange.ipc$dispatch("7ed45b29", new Object[0]);
            }
            return new BoundParamsBuilder();
        }

        /**
         * Each with* method stores its argument without validation and returns this, so calls
         * chain, as in builder().withStationCode(s).withScanCount(3).build(). Calling the same
         * method twice keeps the last value.
         */
        public BoundParamsBuilder withWaybillNo(String waybillNo) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BoundParamsBuilder)ipChange.ipc$dispatch("8bc1d799", new Object[]{this, waybillNo});
            }
            this.waybillNo = waybillNo;
            return this;
        }

        public BoundParamsBuilder withParcelCode(String parcelCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BoundParamsBuilder)ipChange.ipc$dispatch("50f3c8f8", new Object[]{this, parcelCode});
            }
            this.parcelCode = parcelCode;
            return this;
        }

        public BoundParamsBuilder withOperatorName(String operatorName) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BoundParamsBuilder)ipChange.ipc$dispatch("1625ba57", new Object[]{this, operatorName});
            }
            this.operatorName = operatorName;
            return this;
        }

        public BoundParamsBuilder withStationCode(String stationCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BoundParamsBuilder)ipChange.ipc$dispatch("db57abb6", new Object[]{this, stationCode});
            }
            this.stationCode = stationCode;
            return this;
        }

        public BoundParamsBuilder withShelfCode(String shelfCode) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BoundParamsBuilder)ipChange.ipc$dispatch("a0899d15", new Object[]{this, shelfCode});
            }
            this.shelfCode = shelfCode;
            return this;
        }

        /**
         * Any int is accepted, including negatives.
         */
        public BoundParamsBuilder withScanCount(int scanCount) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BoundParamsBuilder)ipChange.ipc$dispatch("a2c543d0", new Object[]{this, new Integer(scanCount)});
            }
            this.scanCount = scanCount;
            return this;
        }

        /**
         * build() copies this into the params through the static setBatchSize.
         */
        public BoundParamsBuilder withBatchSize(int batchSize) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BoundParamsBuilder)ipChange.ipc$dispatch("68efcc91", new Object[]{this, new Integer(batchSize)});
            }
            this.batchSize = batchSize;
            return this;
        }

        public BoundParamsBuilder withRemark(String remark) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BoundParamsBuilder)ipChange.ipc$dispatch("65bb8e74", new Object[]{this, remark});
            }
            this.remark = remark;
            return this;
        }

        public BoundParamsBuilder withLabel(String label) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BoundParamsBuilder)ipChange.ipc$dispatch("2aed7fd3", new Object[]{this, label});
            }
            this.label = label;
            return this;
        }

        /**
         * Keeps the reference as given, without copying it. A null passes through to the params
         * unchanged.
         */
        public BoundParamsBuilder withPickupModel(PickupModel pickupModel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BoundParamsBuilder)ipChange.ipc$dispatch("11b0f49", new Object[]{this, pickupModel});
            }
            this.pickupModel = pickupModel;
            return this;
        }

        public BoundParamsBuilder withAutoConfirm(boolean autoConfirm) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BoundParamsBuilder)ipChange.ipc$dispatch("2ad1c89f", new Object[]{this, new Boolean(autoConfirm)});
            }
            this.autoConfirm = autoConfirm;
            return this;
        }

        public BoundParamsBuilder withTimeout(int timeout) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (BoundParamsBuilder)ipChange.ipc$dispatch("2f1a5552", new Object[]{this, new Integer(timeout)});
            }
            this.timeout = timeout;
            return this;
        }

        /**
         * Creates a new params object on every call and copies all twelve builder fields into it
         * through the static helpers, ignoring their return values. The assignments do not depend
         * on each other, so their order does not matter. A field added to both classes needs a
         * line here too, or it stays at its default.
         */
        public CollectionBoundParams build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CollectionBoundParams)ipChange.ipc$dispatch("5b83d9f8", new Object[]{this});
            }
            CollectionBoundParams collectionBoundParams = new CollectionBoundParams();
            CollectionBoundParams.setShelfCode(collectionBoundParams, shelfCode);
            CollectionBoundParams.setStationCode(collectionBoundParams, stationCode);
            CollectionBoundParams.setScanCount(collectionBoundParams, scanCount);
            CollectionBoundParams.setPickupModel(collectionBoundParams, pickupModel);
            CollectionBoundParams.setTimeout(collectionBoundParams, timeout);
            CollectionBoundParams.setAutoConfirm(collectionBoundParams, autoConfirm);
            CollectionBoundParams.setRemark(collectionBoundParams, remark);
            CollectionBoundParams.setLabel(collectionBoundParams, label);
            CollectionBoundParams.setParcelCode(collectionBoundParams, parcelCode);
            CollectionBoundParams.setWaybillNo(collectionBoundParams, waybillNo);
            CollectionBoundParams.setOperatorName(collectionBoundParams, operatorName);
            CollectionBoundParams.setBatchSize(collectionBoundParams, batchSize);
            return collectionBoundParams;
        }
    }

    /**
     * Static helpers used by build(). Each writes one field of the given instance and returns the
     * stored value, so setScanCount(p, 5) returns 5. Because they are public, outside code can
     * also change fields that have no instance setter.
     */
    public static int setScanCount(CollectionBoundParams collectionBoundParams, int scanCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("81d884be", new Object[]{collectionBoundParams, new Integer(scanCount)})).intValue();
        }
        collectionBoundParams.scanCount = scanCount;
        return collectionBoundParams.scanCount;
    }

    /**
     * Stores the reference without copying it, so the params and the caller share one PickupModel.
     */
    public static PickupModel setPickupModel(CollectionBoundParams collectionBoundParams, PickupModel pickupModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PickupModel)ipChange.ipc$dispatch("a6adc65e", new Object[]{collectionBoundParams, pickupModel});
        }
        collectionBoundParams.pickupModel = pickupModel;
        return collectionBoundParams.pickupModel;
    }

    /**
     * Writes the same field as the instance setShelfCode, but takes the target explicitly and
     * returns the stored code.
     */
    public static String setShelfCode(CollectionBoundParams collectionBoundParams, String shelfCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("4b51f7de", new Object[]{collectionBoundParams, shelfCode});
        }
        collectionBoundParams.shelfCode = shelfCode;
        return collectionBoundParams.shelfCode;
    }

    public static boolean setAutoConfirm(CollectionBoundParams collectionBoundParams, boolean autoConfirm) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("81d8c4a0", new Object[]{collectionBoundParams, new Boolean(autoConfirm)})).booleanValue();
        }
        collectionBoundParams.autoConfirm = autoConfirm;
        return collectionBoundParams.autoConfirm;
    }

    public static int setTimeout(CollectionBoundParams collectionBoundParams, int timeout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("48e46bbf", new Object[]{collectionBoundParams, new Integer(timeout)})).intValue();
        }
        collectionBoundParams.timeout = timeout;
        return collectionBoundParams.timeout;
    }

    public static String setStationCode(CollectionBoundParams collectionBoundParams, String stationCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("8b7cde9f", new Object[]{collectionBoundParams, stationCode});
        }
        collectionBoundParams.stationCode = stationCode;
        return collectionBoundParams.stationCode;
    }

    public static String setRemark(CollectionBoundParams collectionBoundParams, String remark) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("cba7c560", new Object[]{collectionBoundParams, remark});
        }
        collectionBoundParams.remark = remark;
        return collectionBoundParams.remark;
    }

    public static String setLabel(CollectionBoundParams collectionBoundParams, String label) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("bd2ac21", new Object[]{collectionBoundParams, label});
        }
        collectionBoundParams.label = label;
        return collectionBoundParams.label;
    }

    public static String setParcelCode(CollectionBoundParams collectionBoundParams, String parcelCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("4bfd92e2", new Object[]{collectionBoundParams, parcelCode});
        }
        collectionBoundParams.parcelCode = parcelCode;
        return collectionBoundParams.parcelCode;
    }

    public static String setWaybillNo(CollectionBoundParams collectionBoundParams, String waybillNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("8c2879a3", new Object[]{collectionBoundParams, waybillNo});
        }
        collectionBoundParams.waybillNo = waybillNo;
        return collectionBoundParams.waybillNo;
    }

    public static String setOperatorName(CollectionBoundParams collectionBoundParams, String operatorName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("cc536064", new Object[]{collectionBoundParams, operatorName});
        }
        collectionBoundParams.operatorName = operatorName;
        return collectionBoundParams.operatorName;
    }
}
