/*
 * Release callback that hands its ChildConnection to ChildConnection.releaseConnection when
 * released.
 */
package com.uc.base.process_launcher;

import com.uc.proc.ReleaseCallback;

final class ConnectionReleaser implements ReleaseCallback {

  final ChildConnection connection;

  private ConnectionReleaser(ChildConnection connection) {
    this.connection = connection;
  }

  /**
   * The int argument is ignored; this only delegates to the private constructor.
   */
  ConnectionReleaser(ChildConnection connection, int ignored) {
    this(connection);
  }

  @Override
  public final void release() {
    ChildConnection.releaseConnection(connection);
  }
}
