/*
 * Empty marker interface that observer types such as LoginObserver extend.
 */
package com.jaldedor.android.login.internal;

public interface InnerObserver {
}
