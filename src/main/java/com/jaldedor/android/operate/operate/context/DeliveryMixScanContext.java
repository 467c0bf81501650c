/*
 * Keeps the state of a mixed delivery scan (scUnionCode, node, department, employee, a pickup
 * model and an int reset code) and stores it through a helper built with the fixed name
 * deliveryMixScan. Loading runs in the constructor unless load is false. Setters then write the
 * field but persist only some values: non-empty strings, a non-null pickup model, and a reset code
 * that differs from the field. isScUnionCodeChanged compares the saved scUnionCode with the union
 * code the base class reports, to tell whether the saved state was written under a different one.
 * Every method defers to $ipChange when it is set.
 */
package com.jaldedor.android.operate.operate.context;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.operate.helper.OperatePreferenceHelper;

/**
 * The inherited getUnionCode is the value that isScUnionCodeChanged compares against.
 */
public class DeliveryMixScanContext extends BaseOperateContext {

    public static transient volatile IpChange $ipChange;

    public static final String BIZ_NAME = "deliveryMixScan";

    /**
     * Final and set in an initializer, so it is ready before the constructor calls
     * loadFromPreferences.
     */
    private final OperatePreferenceHelper preferenceHelper = new OperatePreferenceHelper(BIZ_NAME);


    private volatile String scUnionCode;
    private volatile String nodeName;
    private volatile String nodeCode;
    private volatile String departId;
    private volatile String employeeName;
    private volatile String employeeId;
    private volatile PickupModel pickupModel;
    /**
     * An int here, unlike the String resetCode in CollectionContext; it is 0 when nothing was
     * loaded.
     */
    private volatile int resetCode;

    public DeliveryMixScanContext() {
        this(true);
    }

    /**
     * With load false, every field stays null or 0 and no key is read.
     */
    public DeliveryMixScanContext(boolean load) {
        if (load) {
            this.loadFromPreferences();
        }
    }

    private void loadFromPreferences() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5eb3ff1", new Object[]{this});
            return;
        }
        this.scUnionCode = this.preferenceHelper.getString("scUnionCode");
        this.nodeCode = this.preferenceHelper.getString("nodeCode");
        this.nodeName = this.preferenceHelper.getString("nodeName");
        this.departId = this.preferenceHelper.getString("departId");
        this.employeeName = this.preferenceHelper.getString("employeeName");
        this.employeeId = this.preferenceHelper.getString("employeeId");
        // The pickup model is kept as JSON text and parsed straight back into PickupModel.
        this.pickupModel = JSON.parseObject(this.preferenceHelper.getString("pickupModel"), PickupModel.class);
        this.resetCode = preferenceHelper.getInt("resetCode");
    }

    /**
     * Returns false whenever no scUnionCode is held, so a fresh or unloaded context never reports
     * a change. Otherwise any mismatch counts: stored "A" against current "B" gives true, while
     * "A" against "A" gives false.
     */
    public boolean isScUnionCodeChanged() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("56c6c6c", new Object[]{this});
        }
        if (TextUtils.isEmpty(getScUnionCode())) {
            return false;
        }
        // getUnionCode may fill the base cache from the current user on its first call; equals
        // runs on the stored code, which the check above has proved non-empty.
        return !getScUnionCode().equals(getUnionCode());
    }

    public String getScUnionCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return scUnionCode;
    }

    public String getNodeCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return nodeCode;
    }

    public String getNodeName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("43881515", new Object[]{this});
        }
        return nodeName;
    }

    public String getDepartId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }
        return departId;
    }

    public String getEmployeeId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("50938a53", new Object[]{this});
        }
        return employeeId;
    }

    public String getEmployeeName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("d71944f2", new Object[]{this});
        }
        return employeeName;
    }

    public PickupModel getPickupModel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (PickupModel) change.ipc$dispatch("d51b13e1", new Object[]{this});
        }
        return pickupModel;
    }

    public int getResetCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("5dd2863", new Object[]{this})).intValue();
        }
        return resetCode;
    }

    /**
     * Null or empty input changes the field but leaves the stored key untouched, so a later loaded
     * instance gets the previous value back; the other string setters below follow the same rule.
     */
    public synchronized void setScUnionCode(String scUnionCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f3a64c32", new Object[]{this, scUnionCode});
            return;
        }
        this.scUnionCode = scUnionCode;
        if (!TextUtils.isEmpty(scUnionCode)) {
            preferenceHelper.putString("scUnionCode", this.scUnionCode);
        }
    }

    /**
     * Same rule as setScUnionCode: only a non-empty nodeCode reaches storage.
     */
    public synchronized void setNodeCode(String nodeCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3dd7e573", new Object[]{this, nodeCode});
            return;
        }
        this.nodeCode = nodeCode;
        if (!TextUtils.isEmpty(nodeCode)) {
            preferenceHelper.putString("nodeCode", this.nodeCode);
        }
    }

    public synchronized void setNodeName(String nodeName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("88097eb4", new Object[]{this, nodeName});
            return;
        }
        this.nodeName = nodeName;
        if (!TextUtils.isEmpty(nodeName)) {
            preferenceHelper.putString("nodeName", this.nodeName);
        }
    }

    public synchronized void setDepartId(String departId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d23b17f5", new Object[]{this, departId});
            return;
        }
        this.departId = departId;
        if (!TextUtils.isEmpty(departId)) {
            preferenceHelper.putString("departId", this.departId);
        }
    }

    /**
     * An empty employeeId clears the field for this instance only.
     */
    public synchronized void setEmployeeId(String employeeId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1c6cb136", new Object[]{this, employeeId});
            return;
        }
        this.employeeId = employeeId;
        if (!TextUtils.isEmpty(employeeId)) {
            preferenceHelper.putString("employeeId", this.employeeId);
        }
    }

    public synchronized void setEmployeeName(String employeeName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("669e4a77", new Object[]{this, employeeName});
            return;
        }
        this.employeeName = employeeName;
        if (!TextUtils.isEmpty(employeeName)) {
            preferenceHelper.putString("employeeName", this.employeeName);
        }
    }

    /**
     * A null model clears only the field; the stored JSON stays and is parsed again on the next
     * load.
     */
    public synchronized void setPickupModel(PickupModel pickupModel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("79ce2682", new Object[]{this, pickupModel});
            return;
        }
        this.pickupModel = pickupModel;
        if (pickupModel != null) {
            preferenceHelper.putString("pickupModel", JSON.toJSONString(pickupModel));
        }
    }

    public synchronized void setResetCode(int resetCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a821939b", new Object[]{this, resetCode});
            return;
        }
        // Only persist when the value actually changes.
        boolean changed = this.resetCode != resetCode;
        // Must come after changed is computed; assigning first would make the comparison always
        // equal, so nothing would be stored.
        this.resetCode = resetCode;
        // With the field at 5, setResetCode(5) writes nothing and setResetCode(7) stores 7; on an
        // unloaded instance the field is 0, so setResetCode(0) stores nothing even if a different
        // value is saved.
        if (changed) {
            preferenceHelper.putInt("resetCode", resetCode);
        }
    }

    // Hot-patch super-call entry; this class has no patchable super calls.
    public static Object ipc$super(DeliveryMixScanContext context, String s, Object... os) throws InstantReloadException {
        // Computes the hash code and then always throws InstantReloadException, naming the
        // requested string, its hash code and this class's path.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/operate/context/DeliveryMixScanContext"));
    }
}
