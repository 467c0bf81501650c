/*
 * Holds the node, department, employee and last union code chosen for the delivery sender step.
 * Each value is kept in a volatile field and also in a preference store. The constructor can
 * optionally fill the fields from that store. Each setter then writes both the field and the
 * matching key, so the values in memory and in the store stay alike across restarts.
 */
package com.jaldedor.android.operate.operate.context;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.operate.helper.OperatePreferenceHelper;

public class DeliverySenderContext extends BaseOperateContext {

    public static final String BIZ_NAME = "deliverySender";

    private volatile String nodeName;
    private volatile String nodeCode;
    private volatile String departId;
    private volatile String employeeName;
    private volatile String employeeId;
    private volatile String lastUnionCode;

    // Stored separately for each union code of the current user
    private OperatePreferenceHelper preferences = new OperatePreferenceHelper(
            XNUser.getInstance().getUnionCode() + BIZ_NAME);

    public DeliverySenderContext() {
        this(true);
    }

    /**
     * Field initializers, including preferences, run before this body, so loading can read the
     * store. With loadStorage false every field stays null until its setter runs, and stored
     * values are left as they are.
     */
    public DeliverySenderContext(boolean loadStorage) {
        if (loadStorage) {
            loadFromPreferences();
        }
    }

    /**
     * The store name is built once, when the instance is created. A union code of U1 gives
     * U1deliverySender, and a null code gives nulldeliverySender by string concatenation. A later
     * change of user is therefore not seen by this instance.
     */
    private void loadFromPreferences() {
        nodeName = preferences.getString("nodeName");
        nodeCode = preferences.getString("nodeCode");
        departId = preferences.getString("departId");
        employeeName = preferences.getString("employeeName");
        employeeId = preferences.getString("employeeId");
        lastUnionCode = preferences.getString("lastUnionCode");
    }

    public String getNodeName() {
        return nodeName;
    }

    /**
     * Synchronized so that the field write and the store write of one setter do not interleave
     * with another setter on this instance. Getters read the volatile fields without the lock.
     */
    public synchronized void setNodeName(String nodeName) {
        this.nodeName = nodeName;
        preferences.putString("nodeName", nodeName);
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public synchronized void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
        preferences.putString("nodeCode", nodeCode);
    }

    public String getDepartId() {
        return departId;
    }

    public synchronized void setDepartId(String departId) {
        this.departId = departId;
        preferences.putString("departId", departId);
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public synchronized void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
        preferences.putString("employeeName", employeeName);
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public synchronized void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
        preferences.putString("employeeId", employeeId);
    }

    public String getLastUnionCode() {
        return lastUnionCode;
    }

    public synchronized void setLastUnionCode(String lastUnionCode) {
        this.lastUnionCode = lastUnionCode;
        preferences.putString("lastUnionCode", lastUnionCode);
    }

    @Override
    public String toString() {
        // Builds JSON-like text by concatenation, inserting values as they are, so a null field
        // prints as the quoted word null.
        return "{" +
                "\"nodeName\":\"" + nodeName + "\"" +
                ",\"nodeCode\":\"" + nodeCode + "\"" +
                ",\"departId\":\"" + departId + "\"" +
                ",\"employeeName\":\"" + employeeName + "\"" +
                ",\"employeeId\":\"" + employeeId + "\"" +
                ",\"lastUnionCode\":\"" + lastUnionCode + "\"" +
                "}";
    }
}
