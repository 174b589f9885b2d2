/*
 * Callback contract for renderer list changes, connections and disconnections that carry a
 * DMRInfo, and service readiness or failure.
 */
package com.htc.wifidisplay.utilities;

import com.htc.wifidisplay.vo.DMRInfo;

public interface DMRDeviceListener
{
	public void onDMRDeviceUpdate();
	public void onDMRConnected(DMRInfo info, boolean isRetrieveMirror);
	public void onDMRDisconnected(DMRInfo info);
	public void onDMRServiceReady();
	public void onDMRServiceError();
}
