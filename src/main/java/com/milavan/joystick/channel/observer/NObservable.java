/*
 * Extends the platform Observable so that registering an observer twice, or removing one that is
 * not registered, is ignored instead of throwing, and exposes whether any observer is present
 * along with the backing list.
 */
package com.milavan.joystick.channel.observer;

import android.database.Observable;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public class NObservable<T extends NObserver> extends Observable<T> {

  public NObservable() {
    super();
  }

  public boolean hasObservers() {
    return !mObservers.isEmpty();
  }

  /**
   * Returns the backing list itself, not a copy, so changes to it change the registration.
   */
  public ArrayList<T> getObserverList() {
    return mObservers;
  }

  private boolean contains(@NonNull T observer) {
    return mObservers.contains(observer);
  }

  @Override
  public void registerObserver(@NonNull T observer) {
    if (!contains(observer)) {
      super.registerObserver(observer);
    }
  }

  @Override
  public void unregisterObserver(@NonNull T observer) {
    if (contains(observer)) {
      super.unregisterObserver(observer);
    }
  }

}
