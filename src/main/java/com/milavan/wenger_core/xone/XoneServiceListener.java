/*
 * Handler that takes a data object of type T and returns any Object as its result.
 */
package com.milavan.wenger_core.xone;

public interface XoneServiceListener<T> {
    Object serviceHandler(T noahData);
}
