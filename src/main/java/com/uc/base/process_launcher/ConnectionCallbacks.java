/*
 * Callbacks for a ChildConnection: onConnected marks the connection connected under its lock, then
 * posts a ChildDiedCallback, and onPidReceived records the pid and posts a SetupCompleteTask, so
 * the follow-up work runs on the connection's handler.
 */
package com.uc.base.process_launcher;

final class ConnectionCallbacks extends ConnectionCallbackBase {

  final ChildConnection connection;

  ConnectionCallbacks(ChildConnection connection) {
    this.connection = connection;
  }

  @Override
  public final void onConnected() {
    synchronized (connection.lock) {
      ChildConnection.markConnected(connection);
    }
    connection.handler.post(new ChildDiedCallback(this));
  }

  @Override
  public final void onPidReceived(int pid) {
    final String connectionName = Messages.format("child process pid ", pid);
    connection.monitor.record(25,
        connection.tag, connectionName, null);
    connection.handler.post(new SetupCompleteTask(this, connectionName, pid));
  }
}
