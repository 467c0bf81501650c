/*
 * Exposes the HTTP engine of the ITopService resolved once, when the class loads, from the service
 * container.
 */
package com.milavan.sdk.user.api;

import com.milavan.bgx.net.ITopService;
import com.milavan.sdk.service.ServiceContainer;
import com.milavan.sdk.top.HttpEngine;

public class TopServiceManager {

    private static ITopService _service = (ITopService) ServiceContainer.getInstance().getService(ITopService.class);

    static public HttpEngine getHttpEngine(){
        return _service.getHttpEngine();
    }
}
