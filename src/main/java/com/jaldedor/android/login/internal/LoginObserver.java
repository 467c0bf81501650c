/*
 * Observer of account events whose callbacks all default to doing nothing, so implementers
 * override only the events they care about.
 */
package com.jaldedor.android.login.internal;

public interface LoginObserver extends InnerObserver{

    default void onLogin() {
    }

    default void onLogout() {
    }

    default void onDeleteAccount() {
    }

    default void onAvatarUpdate(String url) {
    }

    default void onTaobaoBindSuccess() {}

    default void onTaobaoBindFailed() {}

}
