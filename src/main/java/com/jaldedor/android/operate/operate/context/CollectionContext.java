/*
 * Holds the settings of a collect operation and mirrors each one into stored preferences, so a
 * later instance can pick up where an earlier one left off. A constructor given load true (the
 * default) fills the volatile fields from the preference helper. After that, each synchronized
 * setter writes its field and then the key of the same name, while getters read only the field.
 * The third mark detail is kept as JSON text, and count lives only in memory and in toString.
 * Every method first hands off to $ipChange when it is set, returning its result instead of
 * running the local body.
 */
package com.jaldedor.android.operate.operate.context;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.collection.mark.ThirdMarkDetailModel;
import com.jaldedor.android.operate.operate.helper.OperatePreferenceHelper;

/**
 * Inherits getUnionCode, which caches the current user's union code on first use; nothing in this
 * class calls it.
 */
public class CollectionContext extends BaseOperateContext {

    /**
     * Separate from the hook on BaseOperateContext: when set, each method below forwards an Object
     * array headed by this, followed by any argument.
     */
    public static transient volatile IpChange $ipChange;

    public static final String BIZ_NAME = "collect";

    /**
     * Created in a field initializer, so it already exists when the constructor body calls
     * loadFromPreferences.
     */
    private OperatePreferenceHelper preferenceHelper = new OperatePreferenceHelper(BIZ_NAME);

    /**
     * Fields are volatile because getters take no lock; a value written by a synchronized setter
     * on one thread is visible to a getter on another.
     */
    private volatile int pickModel;
    private volatile String pickupName;
    private volatile int pickupStart;
    private volatile String ownerCode;
    /**
     * Starts as true, which also holds for an instance built without loading.
     */
    private volatile boolean isCollect = true;
    private volatile String resetCode;
    private volatile String batchNum;
    /**
     * Stays null until a non-empty JSON string is loaded or a model is set.
     */
    private volatile ThirdMarkDetailModel thirdMarkDetail;

    /**
     * Not volatile and never stored or loaded; it only reaches toString.
     */
    private int count;

    public CollectionContext() {
        this(true);
    }

    /**
     * With isLoad false, fields keep their defaults (0, null, isCollect true) and nothing is read,
     * yet the setters still write to storage, replacing what earlier instances saved.
     */
    public CollectionContext(boolean isLoad) {
        if (isLoad) {
            loadFromPreferences();
        }
    }

    private void loadFromPreferences() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5dd2870", new Object[]{this});
            return;
        }
        this.pickModel = preferenceHelper.getInt("pickModel");
        this.pickupName = preferenceHelper.getString("pickupName");
        this.pickupStart = preferenceHelper.getInt("pickupStart");
        this.ownerCode = preferenceHelper.getString("ownerCode");
        // Read with true as the fallback, so a missing key gives the same value as the field
        // initializer.
        this.isCollect = preferenceHelper.getBoolean("isCollect", true);
        this.resetCode = preferenceHelper.getString("resetCode");
        this.batchNum = preferenceHelper.getString("batchNum");

        // Parsed only when the stored text is non-empty; setThirdMarkDetail(null) stores an empty
        // string, so a cleared value loads back as null without reaching the parser.
        String thirdMarkDetail = preferenceHelper.getString("thirdMarkDetail");
        if (!TextUtils.isEmpty(thirdMarkDetail)) {
            this.thirdMarkDetail = JSON.parseObject(thirdMarkDetail, ThirdMarkDetailModel.class);
        }
    }


    public int getPickModel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The dispatch returns Object, so the result is cast to Number and unboxed.
            return ((Number) change.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
        }
        return pickModel;
    }

    /**
     * Synchronized so the field write and its preference write happen as one step per instance;
     * two racing setters cannot leave the field and the stored copy holding values from different
     * calls.
     */
    public synchronized void setPickModel(int pickModel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a821939b", new Object[]{this, pickModel});
            return;
        }
        this.pickModel = pickModel;
        preferenceHelper.putInt("pickModel", pickModel);
    }

    public String getPickupName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return pickupName;
    }

    public synchronized void setPickupName(String pickupName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f3a64c32", new Object[]{this, pickupName});
            return;
        }
        this.pickupName = pickupName;
        preferenceHelper.putString("pickupName", this.pickupName);
    }

    public int getPickupStart() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("5889b5d", new Object[]{this})).intValue();
        }
        return pickupStart;
    }

    public synchronized void setPickupStart(int pickupStart) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a9d66c3a", new Object[]{this, pickupStart});
            return;
        }
        this.pickupStart = pickupStart;
        preferenceHelper.putInt("pickupStart", this.pickupStart);
    }

    public String getOwnerCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("43881515", new Object[]{this});
        }
        return ownerCode;
    }

    public synchronized void setOwnerCode(String ownerCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3dd7e573", new Object[]{this, ownerCode});
            return;
        }
        this.ownerCode = ownerCode;
        preferenceHelper.putString("ownerCode", this.ownerCode);
    }

    public boolean isCollect() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("5a4ca70", new Object[]{this});
        }
        return isCollect;
    }

    /**
     * The key stays isCollect, the same key loadFromPreferences reads.
     */
    public synchronized void setIsCollect(boolean collect) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a821d36c", new Object[]{this, collect});
            return;
        }
        isCollect = collect;
        preferenceHelper.putBoolean("isCollect", isCollect);
    }

    public String getResetCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("50938a53", new Object[]{this});
        }
        return resetCode;
    }

    public synchronized void setResetCode(String resetCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("88097eb4", new Object[]{this, resetCode});
            return;
        }
        this.resetCode = resetCode;
        preferenceHelper.putString("resetCode", this.resetCode);
    }

    public String getBatchNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("d71944f2", new Object[]{this});
        }
        return batchNum;
    }

    public synchronized void setBatchNum(String batchNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d23b17f5", new Object[]{this, batchNum});
            return;
        }
        this.batchNum = batchNum;
        preferenceHelper.putString("batchNum", this.batchNum);
    }

    public ThirdMarkDetailModel getThirdMarkDetail() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ThirdMarkDetailModel) change.ipc$dispatch("bef67d19", new Object[]{this});
        }
        return thirdMarkDetail;
    }

    public synchronized void setThirdMarkDetail(ThirdMarkDetailModel thirdMarkDetail) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f1b96e12", new Object[]{this, thirdMarkDetail});
            return;
        }
        this.thirdMarkDetail = thirdMarkDetail;
        // A null model is stored as an empty string rather than removed, which loadFromPreferences
        // treats as absent.
        String str = thirdMarkDetail == null ? "" : JSON.toJSONString(thirdMarkDetail);
        preferenceHelper.putString("thirdMarkDetail", str);
    }

    /**
     * Neither synchronized nor persisted: the value exists only for this instance.
     */
    public void setCount(int count) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ab8b44d9", new Object[]{this, count});
            return;
        }
        this.count = count;
    }

    @Override
    public String toString() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("8126d80d", new Object[]{this});
        }
        // Builds JSON-like text by hand; string values are wrapped in quotes as they are, so a
        // null pickupName appears as the quoted word null.
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("{");
        stringBuilder.append("\"pickModel\":").append(pickModel).append(",");
        stringBuilder.append("\"pickupName\":\"").append(pickupName).append('\"').append(",");
        stringBuilder.append("\"pickupStart\":").append(pickupStart).append(",");
        stringBuilder.append("\"ownerCode\":\"").append(ownerCode).append('\"').append(",");
        stringBuilder.append("\"isCollect\":").append(isCollect).append(",");
        // count closes the fixed group; each later part starts with its own comma, so the optional
        // thirdMarkDetail can be left out without leaving a stray separator.
        stringBuilder.append("\"count\":").append(count).append("");
        // Appended as its own toString output, unquoted, and only when non-null; batchNum is never
        // printed.
        if (thirdMarkDetail != null) {
            stringBuilder.append(",\"thirdMarkDetail\":").append(thirdMarkDetail.toString());
        }
        stringBuilder.append(",\"resetCode\":\"").append(resetCode).append('\"');
        stringBuilder.append('}');

        return stringBuilder.toString();
    }

    // Hot-patch super-call entry; this class has no patchable super calls.
    public static Object ipc$super(CollectionContext context, String s, Object... os) throws InstantReloadException {
        // Computes the hash code and then always throws InstantReloadException, naming the
        // requested string, its hash code and this class's path.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/operate/context/CollectionContext"));
    }
}
