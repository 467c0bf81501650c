/*
 * Hands out one ChildConnection per child-process slot of a ProcessGroup, keyed by each
 * ChildProcessInfo's globalId. Every slot starts in freeConnections; allocate moves it to
 * connectionsInUse and starts the connection, and free moves it back, driven by the
 * ChildDiedNotifier made for that allocation. With assertions on, each move checks that the id is
 * absent from the other array. Runnables given to enqueue wait until the next free and are then
 * run.
 */
package com.uc.base.process_launcher;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.uc.proc.ChildProcessInfo;
import com.uc.proc.ProcLog;
import com.uc.proc.ProcessGroup;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Manages a set of ChildProcessConnection objects and hands out connections to its clients on
 * demand.
 */
public final class ConnectionAllocator extends AllocatorBase {
  static final boolean assertionsDisabled = !ConnectionAllocator.class.desiredAssertionStatus();

  /**
   * Runnables waiting for a slot to be freed; each free drains all of them.
   */
  private final ArrayDeque<Runnable> pendingRunnables = new ArrayDeque<>();
  private final String tag;
  private ChildDiedNotifier pendingCallback;

  // use ChildProcessInfo.globalId as key
  private SparseArray<ChildProcessInfo> freeConnections;
  /**
   * Maps a globalId to the connection currently allocated for it.
   */
  private SparseArray<ChildConnection> connectionsInUse;

  private ConnectionAllocator(ProcessGroup group) {
    super(group);
    this.tag = group.getName();
    initSlots();
  }

  @Override
  public final ChildConnection allocate(Context context, Bundle serviceBundle,
      ChildDeathListener param, ChildProcessInfo info) {
    boolean disabled = assertionsDisabled;
    if (!disabled && !onLauncherThread()) {
      throw new AssertionError();
    }

    ChildConnection connection;
    // A slot that is not free yields null after a debug log; for example a second allocate for
    // globalId 3 before free of the first connection returns null.
    if (freeConnections.get(info.globalId) == null) {
      ProcLog.logDebug(this.tag, "is busy: %s", new Object[]{info});
      connection = null;
    } else {
      freeConnections.remove(info.globalId);
      if (!disabled && connectionsInUse.get(info.globalId) != null) {
        throw new AssertionError();
      }

      String obj = info.processName;
      String pkg = context.getPackageName();
      // The service component is the app's own package with the info's processName as its class
      // name.
      ComponentName name = new ComponentName(pkg, obj);

      connection = new ChildConnection(context, name, serviceBundle, info);
      connectionsInUse.append(info.globalId, connection);

      ProcLog.logDebug(this.tag, "Allocator allocated and bound a connection, name: %s", new Object[]{obj});
    }
    if (connection == null) {
      return null;
    }

    // Only the latest allocation's notifier is kept. The fallback task uses the notifier taken
    // when it is posted.
    pendingCallback = new ChildDiedNotifier(this.tag, this, param);
    // Fallback slots are not started: the death notice is posted to the handler, so the caller
    // gets the connection first and the slot is then freed as if its process had died.
    if (info.isFallback()) {
      final ChildConnection fallback = connection;
      final ChildDiedNotifier notifier = pendingCallback;
      handler.post(() -> {
        ProcLog.printWarnMessage(tag, "allocate: fallback states, call onChildProcessDied directly");
        notifier.onChildProcessDied(fallback);
      });
    } else {
      connection.start(pendingCallback);
    }
    return connection;
  }

  /**
   * The connection must be in use. Its slot returns to the free set before the queued runnables
   * run, so they can allocate it again.
   */
  final void free(ChildConnection connection) {
    ChildProcessInfo info = connection.getProcessInfo();
    ProcLog.logDebug(this.tag, "free connection: %s", new Object[]{info});
    boolean disabled = assertionsDisabled;
    if (!disabled && connectionsInUse.get(info.globalId) == null) {
      throw new AssertionError();
    }
    connectionsInUse.remove(info.globalId);
    if (!disabled && freeConnections.get(info.globalId) != null) {
      throw new AssertionError();
    }
    freeConnections.append(info.globalId, info);
    if (!pendingRunnables.isEmpty()) {
      // The queue is copied and cleared before running, so a runnable that enqueues again is kept
      // for the next free instead of running in this loop.
      ArrayDeque<Runnable> copy = new ArrayDeque<>(pendingRunnables);
      pendingRunnables.clear();
      Iterator<Runnable> iterator = copy.iterator();
      while (iterator.hasNext()) {
        iterator.next().run();
      }
    }
    pendingRunnables.isEmpty();
  }

  @Override
  final void enqueue(Runnable runnable) {
    pendingRunnables.isEmpty();
    pendingRunnables.add(runnable);
  }

  private void initSlots() {
    // With assertions on, the group must declare a positive instance count; every group entry
    // starts free.
    if (!assertionsDisabled && group.instances <= 0) {
      throw new AssertionError();
    }
    connectionsInUse = new SparseArray<>(group.instances);
    freeConnections = new SparseArray<>(group.instances);
    for (Object entry : group.entries) {
      ChildProcessInfo info = (ChildProcessInfo) entry;
      freeConnections.append(info.globalId, info);
    }
  }

  public static ConnectionAllocator create(ProcessGroup group) {
    return new ConnectionAllocator(group);
  }

  @Override
  public final String toString() {
    // Formats as [tag: group].
    return new StringBuilder().append('[').append(this.tag).append(": ").append(this.group)
        .append(']').toString();
  }
}
