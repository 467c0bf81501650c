/*
 * Connection that binds the child service through ServiceBinder with the given handler and
 * executor, and unbinds through the Context. bind stores the result in connected, and unbind acts
 * only while that flag is set, so a repeated unbind, or one after a failed bind, does nothing.
 */
package com.uc.base.process_launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.uc.proc.ChildProcessInfo;
import com.uc.proc.ProcLog;
import com.uc.proc.ServiceMonitor;

import java.util.concurrent.Executor;

import org.chromium.base.TraceEvent;

final class ChildServiceConnectionImpl extends ChildConnectionBase {

  private final String serviceName;
  private final Context context;
  private final int flags;
  private final ServiceMonitor monitor;
  private final Handler handler;
  private final Executor executor;

  ChildServiceConnectionImpl(
      Context context, Intent intent, Handler handler, Executor executor,
      ConnectionOwner owner, ChildProcessInfo info) {
    super(intent, owner);
    // Tag used in monitor records and error logs.
    this.serviceName = info.makeTag("DSC");
    this.context = context;
    // BIND_AUTO_CREATE creates the service if it is not running; BIND_IMPORTANT asks for the
    // service to be treated as important to the client.
    this.flags = Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT;
    this.handler = handler;
    this.executor = executor;
    this.monitor = info.monitor;
  }

  @Override
  public final boolean bind() {
    try {
      TraceEvent.begin("ChildProcessConnection.ChildServiceConnectionImpl.bind", null);
      monitor.mark(3);
      this.connected = ServiceBinder.bind(this.context, this.intent, this, this.flags, this.handler, this.executor);
    } finally {
      TraceEvent.end("ChildProcessConnection.ChildServiceConnectionImpl.bind", null);
    }
    return this.connected;
  }

  @Override
  public final void unbind() {
    if (connected) {
      monitor.record(20, serviceName, "unbindService", null);
      try {
        // An unbind error is logged and swallowed, and connected is still cleared, so a later
        // unbind does not retry.
        context.unbindService(this);
      } catch (Throwable e) {
        ProcLog.printError(serviceName, "unbindService exception", e);
      }
      connected = false;
    }
  }
}
