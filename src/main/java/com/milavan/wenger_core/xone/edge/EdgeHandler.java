/*
 * Describes a service handler by its identifier, its request class and the listener that serves
 * it.
 */
package com.milavan.wenger_core.xone.edge;

public interface EdgeHandler<T> {
    String serviceIdentifer();
    Class serviceRequestClazz();
    EdgeListener<T> servicelistener ();
}
