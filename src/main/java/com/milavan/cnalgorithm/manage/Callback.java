/*
 * Single-method callback that delivers one result value.
 */
package com.milavan.cnalgorithm.manage;

public interface Callback<T> {

    void callback(T t);
}
