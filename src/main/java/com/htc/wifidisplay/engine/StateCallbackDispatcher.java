/*
 * Fans engine events out to registered EngineCallback listeners and feeds connection events back
 * into the state machine. Connected and disconnected events first send codes 3 and 5 to the engine
 * so the connecting and disconnecting states can react, then notify listeners. Service-ready
 * becomes a 106 message dispatched to the engine rather than going to listeners. Scan results are
 * merged into the device manager's list, and listeners receive the whole merged list rather than
 * only the new batch. Listener iteration and changes all synchronize on the listener list.
 */
package com.htc.wifidisplay.engine;

import android.os.Message;

import com.htc.wifidisplay.utilities.DisplayType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class StateCallbackDispatcher implements EngineCallback {

	final MediaStateMachine engine;
	private List<EngineCallback> listeners;
	private Object lock;

	public StateCallbackDispatcher(MediaStateMachine engine) {
		this.engine = engine;
		listeners = new ArrayList<EngineCallback>();
		this.lock = new Object();
	}

    /**
     * Notifies listeners of service-ready directly; onServiceReady only forwards a message to the
     * engine.
     */
    void dispatchServiceReady(DisplayType driverInfo) {
        synchronized (this.listeners) {
            for (EngineCallback cb : this.listeners) {
                cb.onServiceReady(driverInfo);
            }
        }
    }

	public void addListener(EngineCallback l) {
		// Duplicates are not checked, so adding the same listener twice makes it receive each
		// event twice.
		synchronized (this.listeners) {
			this.listeners.add(l);
		}
	}

	public void removeListener(EngineCallback l) {
		synchronized (this.listeners) {
			this.listeners.remove(l);
		}
	}

	@Override
	public void onDeviceConnecting(WirelessDeviceInfo device) {
		EngineLog.log("MediaStateMachine", "onDeviceConnecting" + device);
		synchronized (this.listeners) {
			for (EngineCallback cb : this.listeners) {
				cb.onDeviceConnecting(device);
			}

		}
	}

	@Override
	public void onDeviceConnected(WirelessDeviceInfo device) {
		EngineLog.log("MediaStateMachine", "onDeviceConnected" + device);
        // Code 3 is what moves ConnectingState to connectedState.
        this.engine.sendDeviceMessage(
                3, device);
		synchronized (this.listeners) {
			for (EngineCallback cb : this.listeners) {
				cb.onDeviceConnected(device);
			}

		}
	}

	@Override
	public void onDeviceDisconnected(WirelessDeviceInfo device) {
		EngineLog.log("MediaStateMachine", "onDeviceDisconnected" + device);
        this.engine.sendDeviceMessage(
                5, device );
        synchronized (this.listeners) {
            for (EngineCallback cb : this.listeners) {
                cb.onDeviceDisconnected(device);
            }

        }
	}

	@Override
	public void onDevicesScanned(ArrayList<WirelessDeviceInfo> deviceList, DisplayType ddType) {
	    // A null or empty batch calls acceptDriverTypes with the key for ddType instead of
	    // merging; a non-empty batch is merged with updateList.
	    if (deviceList == null || deviceList.size() == 0) {
            if (this.engine.deviceManager != null) {
                WirelessDeviceList list = this.engine.deviceManager.getDeviceList();
                if (list != null)
                    list.acceptDriverTypes(this.engine.deviceManager.toDeviceKey(ddType));
            }
        } else {
            if (this.engine.deviceManager != null) {
                WirelessDeviceList list = this.engine.deviceManager.getDeviceList();
                if (list != null)
                    list.updateList(deviceList, false);
            }
        }

		synchronized (this.listeners) {
            if (this.engine.deviceManager != null) {
		        WirelessDeviceList list = this.engine.deviceManager.getDeviceList();
                // Listener notification is skipped entirely when the manager has no list, and
                // likewise when deviceManager is null.
                if (list == null)
                    return;
                for (EngineCallback cb : this.listeners) {
                    cb.onDevicesScanned(list.getAllList(), ddType);
                }
            }

		}
	}

    @Override
    public void onServiceReady(DisplayType driverInfo) {
        EngineLog.log("MediaStateMachine", "Get onServiceReady event: " + driverInfo);
        Message msg = new Message();
        msg.what = 106;
        msg.obj = driverInfo;
        this.engine.dispatchMessage(msg);
    }

    @Override
	public void onDeviceSpecificStatus(EngineEvent event, WirelessDeviceInfo device) {
	    EngineLog.log("MediaStateMachine", String.format(
	            "onDeviceSpecificStatusUpdate status: %s, info: %s", event, device));
		synchronized (this.listeners) {
			for (EngineCallback cb : this.listeners) {
				cb.onDeviceSpecificStatus(event, device);
			}
		}
	}

	/**
	 * Does the same fan-out as onDeviceSpecificStatus, but without logging; InitState uses it for
	 * ALL_DRIVER_INITIALIZED.
	 */
	public void notifyDeviceSpecificStatus(EngineEvent event,
			WirelessDeviceInfo device) {
		synchronized (this.listeners) {
			for (EngineCallback cb : this.listeners) {
                cb.onDeviceSpecificStatus(event, device);
            }
		}
	}
}
