/*
 * Base for service connections to a child process: subclasses supply bind and unbind, while this
 * class receives the platform's connect and disconnect callbacks and forwards them to the
 * ChildConnection reached through the owner. Both callbacks cast the owner to ConnectionDelegate,
 * so any other owner type fails with a ClassCastException. Each callback runs the handling inline
 * when already on the looper of the connection's handler, and otherwise posts a task to that
 * handler, so the handling always runs on the handler's thread.
 */
package com.uc.base.process_launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import org.chromium.base.TraceEvent;

/** 子进程 abs */
abstract class ChildConnectionBase implements ServiceConnection {
  protected final Intent intent;
  protected final ConnectionOwner owner;
  /**
   * Set by the subclass's bind and cleared by its unbind; it tells whether a binding is currently
   * held.
   */
  protected boolean connected;

  protected ChildConnectionBase(Intent param, ConnectionOwner owner) {
    this.intent = param;
    this.owner = owner;
  }

  final Bundle getExtras() {
    return intent.getExtras();
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    ConnectionDelegate delegate = (ConnectionDelegate) owner;
    try {
      TraceEvent.begin("ChildProcessConnection.onServiceConnectedA", null);
      delegate.connection.processInfo.monitor.record(7, delegate.connection.tag, "onServiceConnected", null);
      // Handle the binder on the connection's own thread.
      if (delegate.connection.handler.getLooper() == Looper.myLooper()) {
        delegate.connection.handleServiceConnected(binder);
      } else {
        delegate.connection.handler.post(new ServiceConnectedTask(delegate, binder));
      }
    } finally {
      // Closed in finally so the trace section ends even if handling or posting throws.
      TraceEvent.end("ChildProcessConnection.onServiceConnectedA", null);
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    ConnectionDelegate delegate = (ConnectionDelegate) owner;
    delegate.connection.processInfo.monitor.record(21, delegate.connection.tag, "onServiceDisconnected", null);
    // Same thread check as onServiceConnected, so the disconnect is handled on the connection's
    // handler thread too.
    if (delegate.connection.handler.getLooper() == Looper.myLooper()) {
      delegate.connection.handleServiceDisconnected();
    } else {
      delegate.connection.handler.post(new ServiceDisconnectedTask(delegate));
    }
  }

  abstract boolean bind();

  abstract void unbind();
}
