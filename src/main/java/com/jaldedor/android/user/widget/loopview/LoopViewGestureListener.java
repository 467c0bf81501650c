/*
 * Passes the vertical fling speed from a GestureDetector to LoopView.scrollBy; horizontal speed
 * and both events are ignored.
 */
package com.jaldedor.android.user.widget.loopview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
   /**
    * When set, each method forwards its call to this object through ipc$dispatch instead of
    * running its own body.
    */
   public static transient volatile IpChange $ipChange;
   public final LoopView loopView;

   public LoopViewGestureListener(LoopView loopView) {
     this.loopView = loopView;
   }

   @Override
   public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
     IpChange change = $ipChange;
     if (change != null && change instanceof IpChange) {
       return ((Boolean)change.ipc$dispatch("f2b37f32", new Object[]{this, e1, e2, new Float(velocityX), new Float(velocityY)})).booleanValue();
     } else {
       loopView.scrollBy(velocityY);
       // Returning true reports the fling as consumed.
       return true;
     }
   }

   /**
    * No name is matched here, so every call throws InstantReloadException naming this class.
    */
   public static Object ipc$super(LoopViewGestureListener listener, String s, Object... os)
           throws InstantReloadException {
     s.hashCode();
     throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
             Integer.valueOf(s.hashCode()), "com/jaldedor/android/user/widget/loopview/LoopViewGestureListener"));
   }
}
