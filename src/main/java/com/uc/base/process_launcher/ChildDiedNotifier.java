/*
 * Wraps another death listener for a ConnectionAllocator. Death and disconnect notices are passed
 * on to the wrapped listener, and on death the connection's slot is also returned to the allocator
 * by a task posted to the allocator's handler. With assertions on, every entry point must run on
 * the launcher thread.
 */
package com.uc.base.process_launcher;

import com.uc.proc.ProcLog;

final class ChildDiedNotifier implements ChildDeathListener {

  private ConnectionAllocator allocator;
  private ChildDeathListener delegate;

  /**
   * The string argument is not kept.
   */
  ChildDiedNotifier(String param, ConnectionAllocator allocator, ChildDeathListener delegate) {
    this.allocator = allocator;
    this.delegate = delegate;
  }

  private static final boolean assertionsOff = !ConnectionAllocator.class.desiredAssertionStatus();

  /**
   * Runs from the posted task; free moves the slot back to the allocator's free set and runs any
   * work queued while waiting for a slot.
   */
  final void deliverDelayed(ChildConnection connection) {
    int forceLog = ProcLog.FORCE_LOG;
    ConnectionAllocator allocator = this.allocator;
    if (!assertionsOff && !allocator.onLauncherThread()) {
      throw new AssertionError();
    }
    allocator.free(connection);
  }

  @Override
  public final void onChildProcessDied(ChildConnection connection) {
    if (!assertionsOff && !allocator.onLauncherThread()) {
      throw new AssertionError();
    }
    int forceLog = ProcLog.FORCE_LOG;
    // Return the slot to the allocator after the delegate has been notified.
    allocator.handler.postDelayed(() -> deliverDelayed(connection), 1L);
    // Called synchronously, before the posted free can run on the handler.
    delegate.onChildProcessDied(connection);
  }

  @Override
  public final void onDisconnected() {
    if (!assertionsOff && !allocator.onLauncherThread()) {
      throw new AssertionError();
    }
    int forceLog = ProcLog.FORCE_LOG;
    delegate.onDisconnected();
  }
}
