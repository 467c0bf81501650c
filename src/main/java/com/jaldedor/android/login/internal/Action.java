/*
 * Callback taking either one typed value or a pair of strings.
 */
package com.jaldedor.android.login.internal;

public interface Action<T> {

    void accept(T data);

    void acceptPair(String kb, String expire);

}
