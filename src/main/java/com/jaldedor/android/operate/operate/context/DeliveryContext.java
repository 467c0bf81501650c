/*
 * Holds the node, department, batch, employee and related settings of a delivery operation,
 * persisting each one through a preference helper built from a business name that the caller
 * passes in. The constructor creates that helper first and, when load is true, then fills the
 * volatile fields from it. Afterwards each synchronized setter writes its field and then its
 * stored key. lastUnionCode goes through the helper's own union-code accessors rather than a named
 * key, and count stays in memory only. Every method forwards to $ipChange when that hook is set.
 */
package com.jaldedor.android.operate.operate.context;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.operate.helper.OperatePreferenceHelper;

/**
 * Unlike the other contexts, this class has no BIZ_NAME constant; the name is a constructor
 * argument.
 */
public class DeliveryContext extends BaseOperateContext {

    public static transient volatile IpChange $ipChange;

    /**
     * Neither final nor set in an initializer; it is assigned in the two-argument constructor,
     * which both constructors reach.
     */
    private OperatePreferenceHelper preferenceHelper;

    /**
     * Volatile so that getters, which take no lock, see the values written by synchronized setters
     * on other threads.
     */
    private volatile String nodeName;
    private volatile String nodeCode;
    private volatile String departId;
    private volatile String batchNum;
    private volatile String employeeName;
    private volatile String employeeId;
    /**
     * Distinct from the base class's cached unionCode: this one is read from and written to the
     * preference helper, and nothing in this class compares the two.
     */
    private volatile String lastUnionCode;
    private volatile String directSiteId;
    private volatile String replaceDeliveryCode;
    /**
     * Plain int that is never persisted; it appears only in toString.
     */
    private int count;

    /**
     * Delegates with load true, so building from just a bizName restores saved values.
     */
    public DeliveryContext(String bizName) {
        this(true, bizName);
    }

    public DeliveryContext(boolean load, String bizName) {
        // Must come before loadFromPreferences, which reads through this helper; swapping the two
        // lines would make loading dereference a null helper.
        preferenceHelper = new OperatePreferenceHelper(bizName);
        if (load) {
            this.loadFromPreferences();
        }
    }

    /**
     * Reads eight string keys named after their fields, then takes lastUnionCode from the helper's
     * getUnionCode.
     */
    private void loadFromPreferences() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5eb3ff1", new Object[]{this});
            return;
        }
        this.nodeName = preferenceHelper.getString("nodeName");
        this.nodeCode = preferenceHelper.getString("nodeCode");
        this.departId = preferenceHelper.getString("departId");
        this.batchNum = preferenceHelper.getString("batchNum");
        this.employeeName = preferenceHelper.getString("employeeName");
        this.employeeId = preferenceHelper.getString("employeeId");
        this.directSiteId = preferenceHelper.getString("directSiteId");
        this.replaceDeliveryCode = preferenceHelper.getString("replaceDeliveryCode");
        this.lastUnionCode = preferenceHelper.getUnionCode();
    }

    public String getNodeName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("aff6e538", new Object[]{this});
        }
        return nodeName;
    }

    /**
     * The field is set first and storage second, both under this instance's lock; a getter on
     * another thread may see the new field just before the stored copy is written.
     */
    public synchronized void setNodeName(String nodeName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f3a64c32", new Object[]{this, nodeName});
            return;
        }
        this.nodeName = nodeName;
        preferenceHelper.putString("nodeName", nodeName);
    }

    /**
     * Stored under directSiteId and restored on load, but never printed by toString.
     */
    public synchronized void setDirectSiteId(String directSiteId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3dd7e573", new Object[]{this, directSiteId});
            return;
        }
        this.directSiteId = directSiteId;
        preferenceHelper.putString("directSiteId", directSiteId);
    }

    /**
     * Stored and restored like directSiteId, and likewise left out of toString.
     */
    public synchronized void setReplaceDeliveryCode(String replaceDeliveryCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("88097eb4", new Object[]{this, replaceDeliveryCode});
            return;
        }
        this.replaceDeliveryCode = replaceDeliveryCode;
        preferenceHelper.putString("replaceDeliveryCode", replaceDeliveryCode);
    }

    public String getReplaceDeliveryCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("367c9fd7", new Object[]{this});
        }
        return replaceDeliveryCode;
    }


    public String getDirectSiteId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("bd025a76", new Object[]{this});
        }
        return directSiteId;
    }

    public String getNodeCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("43881515", new Object[]{this});
        }
        return nodeCode;
    }

    /**
     * Takes the lock on this instance, so it cannot interleave with any other setter here on the
     * same object.
     */
    public synchronized void setNodeCode(String nodeCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d23b17f5", new Object[]{this, nodeCode});
            return;
        }
        this.nodeCode = nodeCode;
        preferenceHelper.putString("nodeCode", this.nodeCode);
    }

    public String getDepartId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }
        return departId;
    }

    public synchronized void setDepartId(String departId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1c6cb136", new Object[]{this, departId});
            return;
        }
        this.departId = departId;
        preferenceHelper.putString("departId", this.departId);
    }

    public String getBatchNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("50938a53", new Object[]{this});
        }
        return batchNum;
    }

    public synchronized void setBatchNum(String batchNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("669e4a77", new Object[]{this, batchNum});
            return;
        }
        this.batchNum = batchNum;
        preferenceHelper.putString("batchNum", this.batchNum);
    }

    public String getEmployeeName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("d71944f2", new Object[]{this});
        }
        return employeeName;
    }

    public synchronized void setEmployeeName(String employeeName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b0cfe3b8", new Object[]{this, employeeName});
            return;
        }
        this.employeeName = employeeName;
        preferenceHelper.putString("employeeName", this.employeeName);
    }

    public String getEmployeeId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("5d9eff91", new Object[]{this});
        }
        return employeeId;
    }

    public synchronized void setEmployeeId(String employeeId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fb017cf9", new Object[]{this, employeeId});
            return;
        }
        this.employeeId = employeeId;
        preferenceHelper.putString("employeeId", this.employeeId);
    }

    public String getLastUnionCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("e424ba30", new Object[]{this});
        }
        return lastUnionCode;
    }

    /**
     * Writes through the helper's setUnionCode, the counterpart of the getUnionCode call in
     * loadFromPreferences, so a later loaded instance starts with this value.
     */
    public synchronized void setLastUnionCode(String lastUnionCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4533163a", new Object[]{this, lastUnionCode});
            return;
        }
        this.lastUnionCode = lastUnionCode;
        preferenceHelper.setUnionCode(this.lastUnionCode);
    }

    /**
     * Neither synchronized nor stored; it only changes what toString prints.
     */
    public void setCount(int count) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a821939b", new Object[]{this, count});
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
        // Hand-built JSON-like text in which every value is quoted, count included: count 3 prints
        // as "count":"3". directSiteId and replaceDeliveryCode are left out.
        return "{" +
                "\"" + "nodeName" + "\":\"" + nodeName + '\"' +
                "," + "\"" + "nodeCode" + "\":\"" + nodeCode + '\"' +
                "," + "\"" + "departId" + "\":\"" + departId + '\"' +
                "," + "\"" + "batchNum" + "\":\"" + batchNum + '\"' +
                "," + "\"" + "employeeName" + "\":\"" + employeeName + '\"' +
                "," + "\"" + "employeeId" + "\":\"" + employeeId + '\"' +
                "," + "\"" + "count" + "\":\"" + count + '\"' +
                "," + "\"" + "lastUnionCode" + "\":\"" + lastUnionCode + '\"' +
                '}';
    }

    // Hot-patch super-call entry; this class has no patchable super calls.
    public static Object ipc$super(DeliveryContext context, String s, Object... os) throws InstantReloadException {
        // Computes the hash code and then always throws InstantReloadException, naming the
        // requested string, its hash code and this class's path.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/operate/context/DeliveryContext"));
    }
}
