/*
 * Wraps the selection callback as a Runnable so it can be posted: on run it reads
 * loopView.getSelectedItem() and hands it to loopView.onItemSelectedListener.
 */
package com.jaldedor.android.user.widget.loopview;

import com.android.alibaba.ip.runtime.IpChange;

public final class OnItemSelectedRunnable implements Runnable {
   public static transient volatile IpChange $ipChange;
   public final LoopView loopView;

   public OnItemSelectedRunnable(LoopView loopView) {
     this.loopView = loopView;
   }

   @Override
   public final void run() {
     IpChange change = $ipChange;
     if (change != null && change instanceof IpChange) {
       change.ipc$dispatch("5c510192", new Object[]{this});
     } else {
       // Requires the listener to be set by the time this runs.
       loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
     }
   }
}
