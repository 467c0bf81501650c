/*
 * Runs on the connection's handler after the child reports its pid, and finishes setup through
 * ChildConnection.completeSetup unless the connection has since disconnected or lost its death
 * listener.
 */
package com.uc.base.process_launcher;

import com.uc.proc.ProcLog;

final class SetupCompleteTask implements Runnable {

  private final String connectionName;
  private final int pid;
  private final ConnectionCallbacks callback;

  SetupCompleteTask(ConnectionCallbacks cb, String connectionName, int pid) {
    this.callback = cb;
    this.connectionName = connectionName;
    this.pid = pid;
  }

  @Override
  public final void run() {
    final ConnectionCallbacks cb = callback;
    final String connectionName = this.connectionName;
    final int pid = this.pid;
    // Both checks are made when the task runs rather than when it is posted, because the
    // connection may disconnect or stop in between; either case only logs a warning.
    if (cb.connection.disconnected) {
      ProcLog.printWarnMessage(cb.connection.tag, "service disconnected, ignore SETUP_CONNECTION_COMPLETE_B");
    } else if (cb.connection.deathListener == null) {
      ProcLog.printWarnMessage(cb.connection.tag, "handle exception or stopped state, ignore SETUP_CONNECTION_COMPLETE_B");
    } else {
      // Monitor records before and after bracket the setup step under the same pid name.
      cb.connection.monitor.record(48, cb.connection.tag, connectionName, null);
      ChildConnection.completeSetup(cb.connection, pid);
      cb.connection.monitor.record(49, cb.connection.tag, connectionName, null);
    }
  }
}
