package com.jaldedor.android.login.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录事件观察者容器: 同一观察者只登记一次, 按登记顺序保存
 */
public class LoginObservable<T extends InnerObserver> {

    private final List<T> mObservers = new ArrayList<>();

    public void registerObserver(T observer) {
        synchronized (mObservers) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void unregisterObserver(T observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    public boolean hasObservers() {
        synchronized (mObservers) {
            return !mObservers.isEmpty();
        }
    }

    public List<T> getObservers() {
        synchronized (mObservers) {
            return new ArrayList<>(mObservers);
        }
    }
}
