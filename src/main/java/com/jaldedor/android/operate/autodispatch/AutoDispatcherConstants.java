/*
 * Holds one shared AutoDispatcherContext and exposes its fields through static getters that create
 * the context on first use. Both scan activities assign or null the public field directly. After
 * it is nulled, the next getter builds a fresh context from the stored preferences.
 */
package com.jaldedor.android.operate.autodispatch;

public class AutoDispatcherConstants {
  public static final String OPERATE_STATUS = "1160";
  public static AutoDispatcherContext context;

  public static AutoDispatcherContext getContext() {
    initContext();
    return context;
  }

  public static String getDepartId() {
    initContext();
    return context.getDepartId();
  }

  public static String getNodeCode() {
    initContext();
    return context.getNodeCode();
  }

  public static String getNodeName() {
    initContext();
    return context.getNodeName();
  }

  public static String getEmployeeName() {
    initContext();
    return context.getEmployeeName();
  }

  public static String getEmployeeId() {
    initContext();
    return context.getEmployeeId();
  }

  private static void initContext() {
    if (context == null) {
      context = new AutoDispatcherContext();
    }
  }
}
