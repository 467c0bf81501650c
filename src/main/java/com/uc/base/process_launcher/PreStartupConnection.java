/*
 * Connection that binds the child through PreStartupServiceBinder instead of a plain service bind.
 * create returns null when PreStartupServiceBinder.canBind rejects the info, so callers must
 * handle a missing connection. bind returns true at once while already connected, and unbind acts
 * only while connected and then clears the flag.
 */
package com.uc.base.process_launcher;

import android.content.Intent;

import com.uc.proc.ChildProcessInfo;
import com.uc.proc.PreStartupServiceBinder;
import com.uc.proc.ProcLog;

import org.chromium.base.TraceEvent;

final class PreStartupConnection extends ChildConnectionBase {

  private final String serviceName;
  private final ChildProcessInfo processInfo;

  public static PreStartupConnection create(
      Intent intent, ConnectionOwner owner, ChildProcessInfo info) {
    if (!PreStartupServiceBinder.canBind(info)) {
      return null;
    }
    return new PreStartupConnection(intent, owner, info);
  }

  private PreStartupConnection(
      Intent intent, ConnectionOwner owner, ChildProcessInfo info) {
    super(intent, owner);
    // Tag used in log lines and monitor records.
    this.serviceName = info.makeTag("PSC");
    this.processInfo = info;
  }

  @Override
  public final boolean bind() {
    if (connected) {
      return true;
    }
    ProcLog.printInfo(serviceName, "bindService " + intent.getComponent() + "...");
    try {
      TraceEvent.begin("PreStartupChildProcessConnection.bind", null);
      processInfo.monitor.record(3, serviceName, "bindService", null);
      // Only a binder result of 1 counts as bound; any other value leaves connected false.
      connected = PreStartupServiceBinder.bind(processInfo, this) == 1;
    } finally {
      TraceEvent.end("PreStartupChildProcessConnection.bind", null);
    }
    return connected;
  }

  @Override
  public final void unbind() {
    if (!connected) {
      return;
    }
    processInfo.monitor.record(20, serviceName, "unbindService", null);
    PreStartupServiceBinder.unbind(processInfo);
    connected = false;
  }
}
