/*
 * Death listener for a ConnectionGroup: when the group's child process dies it logs a warning and
 * hands the group to ConnectionGroup.handleChildProcessDied, while disconnect notices are ignored.
 */
package com.uc.base.process_launcher;

import com.uc.proc.ProcLog;

final class ChildDiedListener implements ChildDeathListener {

   final ConnectionGroup owner;
   private static final boolean assertionsOff = !ConnectionGroup.class.desiredAssertionStatus();

   ChildDiedListener(ConnectionGroup group) {
      this.owner = group;
   }

   @Override
   public final void onChildProcessDied(ChildConnection connection) {
      // With assertions on, the call must come on the launcher thread and for the group's current
      // connection, otherwise an AssertionError is thrown.
      if (!assertionsOff && !owner.onLauncherThread()) {
         throw new AssertionError();
      } else if (!assertionsOff && owner.connection != connection) {
         throw new AssertionError();
      } else {
         ProcLog.printWarnMessage(owner.tag, "onChildProcessDied");
         ConnectionGroup.handleChildProcessDied(owner);
      }
   }

   @Override
   public final void onDisconnected() {}
}
