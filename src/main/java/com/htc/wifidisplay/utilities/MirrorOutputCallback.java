/*
 * Carries one connectToDMR request's renderer id, device info and retrieve flag, and routes the
 * library's mirroring results back to the owning DMRDeviceManager. A success report is forwarded
 * to onMirrorOn only when it names the requested renderer. The codes grouped first go to
 * onDMRDisconnected2. Other failures are only logged.
 */
package com.htc.wifidisplay.utilities;

import android.util.Log;

import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNAServiceManager;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

class MirrorOutputCallback implements HtcDLNAServiceManager.DMRMirrorOutputCallback {
	final DMRDeviceManager owner;
	final String target;
	final WirelessDeviceInfo info; 
	final boolean isRetrieveMirror;

	MirrorOutputCallback(DMRDeviceManager owner, String target, WirelessDeviceInfo dmr, boolean bRetrieveMirror) {
		this.owner = owner;
		this.target = target;
		this.info = dmr;
		this.isRetrieveMirror = bRetrieveMirror;
	}

	@Override
	public void onDMRMirrorOn(int ret, String dmrUniqueID) {
		Log.d(DMRDeviceManager.TAG, String.format("onDMRMirrorOn(%d, %s), target: %s", ret, dmrUniqueID, target));
		// -999, -998 and a later onStartReadingPCMData call all count as mirroring on, and only
		// for target. -1000 is ignored. Codes not listed are logged as invalid.
		switch (ret) {
		case -324:
		case -323:
		case -322:
		case 20000:
			owner.onDMRDisconnected2(dmrUniqueID);
			break;
		case -1006:
		case -1003:
		case -1001:
			Log.e(DMRDeviceManager.TAG, "DLNA share module control flow failed! Trace the process to find the problem.");
			break;
		case -1000:
			break;
		case -999:
		case -998:
			if (target.equals(dmrUniqueID)) {
				owner.onMirrorOn(dmrUniqueID, info, isRetrieveMirror);
			}
			break;
		default:
			Log.e(DMRDeviceManager.TAG, "invalid return code!");
			break;
		}
	}

	@Override
	public void onStartReadingPCMData(String uniqueID) {
		Log.d(DMRDeviceManager.TAG, String.format("onStartReadingPCMData(%s)", uniqueID));
		if (target.equals(uniqueID)) {
			owner.onMirrorOn(uniqueID, info, isRetrieveMirror);
		}
	}

	@Override
	public void onStopReadingPCMData(int ret, String uniqueID) {
		// Not implemented.
		Log.d(DMRDeviceManager.TAG, String.format("onStopReadingPCMData(%d, %s)", ret, uniqueID));
	}
}
