/*
 * A callback that takes a typed service request and returns the response object.
 */
package com.milavan.wenger_core.xone.edge;

public interface EdgeListener<T> {
    Object serviceHandler(T t);
}
