package com.jaldedor.android.app;

import static org.junit.Assert.assertFalse;

import com.jaldedor.android.router.observer.AppObserver;

import org.junit.Test;

/** An observer unregistered from the app module's observable is no longer held or told. */
public class AppModuleTest {

    @Test
    public void unregisteredObserverIsRemoved() {
        AppObserver observer = new AppObserver() { };
        AppModule.registerObserver(observer);
        AppModule.unregisterObserver(observer);
        assertFalse(AppModule.getModuleObservable().getObservers().contains(observer));
    }
}
