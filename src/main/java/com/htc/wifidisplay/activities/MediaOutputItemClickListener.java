/*
 * List item click listener that decides what a tap on MediaOutputActivity's list does. Taps are
 * ignored with a warning when the static engine is null, when the row is a separator or when there
 * is no adapter. A WirelessDeviceInfo row is refused through notifyHdmiPlug, sent to a setup flow
 * through messages to the worker handler and the engine callback if it is an unconfigured AllPlay
 * or Blackfire device, or otherwise connected with a ConnectDeviceTask. A ConnectMode row opens an
 * app details screen.
 */
package com.htc.wifidisplay.activities;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.htc.allplaysharemodule.log.UiHelper;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.utilities.ConnectMode;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.utilities.MessageUtil;
import com.htc.wifidisplay.vo.AllPlayInfo;
import com.htc.wifidisplay.vo.BlackfireInfo;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

final class MediaOutputItemClickListener implements AdapterView.OnItemClickListener
{
	final MediaOutputActivity activity;

	MediaOutputItemClickListener(MediaOutputActivity activity)
	{
	    this.activity = activity;
	}

	public void onItemClick(AdapterView<?> av, View view, int position, long id)
	{
		Log.d("MediaOutputActivity", (new StringBuilder()).append("onItemClick : ").append(position).toString());

		if (MediaOutputActivity.engine == null)
			Log.w("MediaOutputActivity", "engine == null ,skip onItemClick");
		else
		if (activity.isSeparatorView(position))
			Log.w("MediaOutputActivity", "onItemClick SEPARATOR_VIEW_TYPE");
		else
		if (activity.listAdapter == null)
		{
			Log.w("MediaOutputActivity", "onItemClick adapter == null");
		} else
		{
			Object object = activity.listAdapter.getItem(position);
			if (object instanceof WirelessDeviceInfo)
			{
				WirelessDeviceInfo info = (WirelessDeviceInfo)object;
				ConnectionType type = info.getType();
				// A true result for this connection type blocks connecting, and the user is told
				// through notifyHdmiPlug instead.
				if (activity.canUseHdmi(type))
				{
					Log.d("MediaOutputActivity", (new StringBuilder()).append("Not allow to connect..").append(type).toString());
					activity.notifyHdmiPlug();
				} else
				{
					if (ConnectionType.ALL_PLAY.equals(type) && (info instanceof AllPlayInfo) && !((AllPlayInfo)info).isConfigured())
					{
						// With no connected Wi-Fi SSID, setup is not started; instead the error
						// string goes to the engine callback as message 114.
						if (UiHelper.getConnectedWifiSsid(activity.getAppContext()) == null)
						{
							String message = activity.getAppContext().getString(R.string.toast_connect_to_wifi_network_error);
							MessageUtil.sendMessageWithString(114, message, activity.engineCallback);
						} else
						{
							MessageUtil.sendMessage(119, activity.workerHandler);
							// The int argument separates the two setup paths: 1 here for AllPlay
							// and 2 below for Blackfire, each sent with the device name.
							MessageUtil.sendMessageWithIntAndString(123, 1, info.getDeviceName(), activity.engineCallback);
						}
					} else
					if (ConnectionType.BLACK_FIRE.equals(type) && (info instanceof BlackfireInfo) && !((BlackfireInfo)info).isConfigured())
					{
						MessageUtil.sendMessage(119, activity.workerHandler);
						MessageUtil.sendMessageWithIntAndString(123, 2, info.getDeviceName(), activity.engineCallback);
					} else
					{
						(new ConnectDeviceTask(activity, info)).execute(new Void[0]);
					}
				}
			} else
				if (object instanceof ConnectMode)
				{
					// Identity check: HTC_CONNECT opens this app's own details page, and any other
					// ConnectMode opens the page of the DLNA middle layer package.
					if (ConnectMode.HTC_CONNECT == object)
					{
						Log.d("MediaOutputActivity", "click HTC Connect permission item");
						activity.openAppDetails( activity.getApplicationContext().getPackageName());
					} else
					{
						Log.d("MediaOutputActivity", "click DLNA permission item");
						activity.openAppDetails( "com.htc.htcdlnamiddlelayer");
					}
				}
		}
	}
}
