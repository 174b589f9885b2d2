/*
 * Reports an edit-zone result to the remote callback as the zone id plus errorEvent, printing any
 * RemoteException.
 */
package com.htc.wifidisplay.engine.service.callback;

import android.os.RemoteException;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

public class EditZoneCallback extends EventCallback{
	IZone zone;
	int errorEvent;

	@Override
	public void broadcast() {
		try{
			callback.onEditZoneResult(zone.getZoneId(),errorEvent);
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
}
