/*
 * Keeps the auto-dispatch settings in volatile fields backed by an OperatePreferenceHelper scoped
 * to "autoDispatcher". These are the union code, node, department, employee, the auto-dispatch
 * flag and the plan. The constructor loads every field from that store, so a new instance reflects
 * the last saved values. Each setter writes the field and then the same key back to the store,
 * while getters read only the in-memory fields.
 */
package com.jaldedor.android.operate.autodispatch;

import android.text.TextUtils;

import com.jaldedor.android.operate.operate.context.BaseOperateContext;
import com.jaldedor.android.operate.operate.helper.OperatePreferenceHelper;

public class AutoDispatcherContext extends BaseOperateContext {
  /**
   * Serves both as the preference scope and as the page or operate code that both scan activities
   * return.
   */
  public static final String BIZ_NAME = "autoDispatcher";

  private final OperatePreferenceHelper preferenceHelper;

  /**
   * volatile lets reads on other threads see the latest setter write without taking the lock.
   */
  private volatile String scUnionCode;
  private volatile String nodeCode;
  private volatile String nodeName;
  private volatile String departId;
  private volatile String employeeName;
  private volatile String employeeId;
  private volatile boolean autoDispatch;
  private volatile String autoDispatchPlanId;
  private volatile String autoDispatchPlanName;

  public AutoDispatcherContext() {
    preferenceHelper = new OperatePreferenceHelper(BIZ_NAME);
    scUnionCode = preferenceHelper.getString("scUnionCode");
    nodeCode = preferenceHelper.getString("nodeCode");
    nodeName = preferenceHelper.getString("nodeName");
    departId = preferenceHelper.getString("departId");
    employeeName = preferenceHelper.getString("employeeName");
    employeeId = preferenceHelper.getString("employeeId");
    // The auto-dispatch flag defaults to false when nothing has been stored under "autoDispatch".
    autoDispatch = preferenceHelper.getBoolean("autoDispatch", false);
    autoDispatchPlanId = preferenceHelper.getString("autoDispatchPlanId");
    autoDispatchPlanName = preferenceHelper.getString("autoDispatchPlanName");
  }

  /**
   * Returns true only when a saved union code exists and differs from the base context's
   * getUnionCode(); an empty saved code counts as unchanged. Example: saved "A" with current "B"
   * gives true, and saved "" gives false whatever the current code is.
   */
  public boolean isScUnionCodeChanged() {
    if (TextUtils.isEmpty(getScUnionCode())) {
      return false;
    }
    return !getScUnionCode().equals(getUnionCode());
  }

  public String getScUnionCode() {
    return scUnionCode;
  }

  public String getNodeCode() {
    return nodeCode;
  }

  public String getNodeName() {
    return nodeName;
  }

  public String getDepartId() {
    return departId;
  }

  public String getEmployeeId() {
    return employeeId;
  }

  public String getEmployeeName() {
    return employeeName;
  }

  /**
   * These six setters share the object's lock, so two of them never interleave their field write
   * and store write.
   */
  public synchronized void setScUnionCode(String code) {
    scUnionCode = code;
    preferenceHelper.putString("scUnionCode", code);
  }

  public synchronized void setNodeCode(String code) {
    nodeCode = code;
    preferenceHelper.putString("nodeCode", code);
  }

  public synchronized void setNodeName(String name) {
    nodeName = name;
    preferenceHelper.putString("nodeName", name);
  }

  public synchronized void setDepartId(String value) {
    departId = value;
    preferenceHelper.putString("departId", value);
  }

  public synchronized void setEmployeeId(String value) {
    employeeId = value;
    preferenceHelper.putString("employeeId", value);
  }

  public synchronized void setEmployeeName(String value) {
    employeeName = value;
    preferenceHelper.putString("employeeName", value);
  }

  public boolean isAutoDispatch() {
    return autoDispatch;
  }

  /**
   * The flag and plan setters update the field first and then persist it, but they do not take the
   * object's lock.
   */
  public void setAutoDispatch(boolean autoDispatch) {
    this.autoDispatch = autoDispatch;
    preferenceHelper.putBoolean("autoDispatch", autoDispatch);
  }

  public String getAutoDispatchPlanId() {
    return autoDispatchPlanId;
  }

  public void setAutoDispatchPlanId(String autoDispatchPlanId) {
    this.autoDispatchPlanId = autoDispatchPlanId;
    preferenceHelper.putString("autoDispatchPlanId", autoDispatchPlanId);
  }

  public String getAutoDispatchPlanName() {
    return autoDispatchPlanName;
  }

  public void setAutoDispatchPlanName(String autoDispatchPlanName) {
    this.autoDispatchPlanName = autoDispatchPlanName;
    preferenceHelper.putString("autoDispatchPlanName", autoDispatchPlanName);
  }
}
