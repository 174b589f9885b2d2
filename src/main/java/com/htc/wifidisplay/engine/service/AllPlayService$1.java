/*
 * An empty HTTP LPCM service event callback stub that only keeps a reference to the AllPlayService
 * it was given.
 */
package com.htc.wifidisplay.engine.service;

import com.htc.wifidisplay.engine.service.callback.IHttpLPCMServiceEventCallback;

class AllPlayService$1 extends IHttpLPCMServiceEventCallback.Stub
{
	final AllPlayService service;

	AllPlayService$1(AllPlayService service) {
		super();
		this.service = service;
	}
}
