/*
 * Binder stub for HTTP LPCM service events; it overrides nothing and only holds the owning
 * service.
 */
package com.htc.wifidisplay.engine.service;

import com.htc.wifidisplay.engine.service.callback.IHttpLPCMServiceEventCallback;

class HttpLPCMEventCallback extends IHttpLPCMServiceEventCallback.Stub {

    //Fields
    final AllPlayService service;

    //Constructors
    HttpLPCMEventCallback(AllPlayService factory) {
        service = factory;
    }
}
