package com.jaldedor.android.base.observer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 观察者集合：线程安全，同一观察者只登记一次。通知时调用方遍历 getObservers() 的副本。
 */
public class XObservable<T extends XObserver> {

    private final List<T> observers = new CopyOnWriteArrayList<>();

    public void addObserver(T observer) {
        if (observer != null) {
            ((CopyOnWriteArrayList<T>) observers).addIfAbsent(observer);
        }
    }

    public void removeObserver(T observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }

    public void removeAllObservers() {
        observers.clear();
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    public int size() {
        return observers.size();
    }

    /**
     * 当前观察者的快照。
     */
    public List<T> getObservers() {
        return new ArrayList<>(observers);
    }

    public List<T> getObserverList() {
        return getObservers();
    }
}
