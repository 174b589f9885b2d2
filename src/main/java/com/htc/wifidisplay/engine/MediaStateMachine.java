/*
 * Runs the device connection lifecycle as a message-driven state machine that moves between init,
 * connecting, connected, disconnecting, disconnected and end states. Driver events enter through
 * CallbackDispatcher, the listener returned by getCallbacks, which forwards them to registered
 * listeners; connected and disconnected events for the device held in MediaConnector's current
 * info are also queued as messages via sendDeviceEvent. Each state handles its own messages and
 * passes the rest to handleCommonMessage, which covers scan, deinit, finalize, callback
 * registration and service ready. deviceManager may be null, and each use here checks for that, so
 * setDeviceManager must be called before EVENT_INIT or init does nothing. MediaConnector's current
 * info is shared state: it is cleared on entering DisconnectedState and set when InitState finds
 * an active device.
 */
package com.htc.wifidisplay.engine;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.htc.wifidisplay.engine.statemachine.EngineMessage;
import com.htc.wifidisplay.engine.statemachine.State;
import com.htc.wifidisplay.engine.statemachine.StateMachine;
import com.htc.wifidisplay.service.MultiFingerSwipeService;
import com.htc.wifidisplay.utilities.ConnectionType;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MediaStateMachine extends StateMachine {
	private static final String TAG = "MediaStateMachine";
	/**
	 * One instance of each state is created with the machine and reused on every transition, so
	 * states must not keep per-connection data.
	 */
	private InitState initState = new InitState();
	private ConnectingState connectingState = new ConnectingState();
	private ConnectedState connectedState= new ConnectedState();
	private DisconnectingState disconnectingState=new DisconnectingState();
	private DisconnectedState disconnectedState=new DisconnectedState();
	private EndState endState = new EndState();
	/**
	 * Stays null until setDeviceManager is called.
	 */
	private WirelessDeviceHelper deviceManager;
	private Context context;
	/**
	 * Serves both as the listener handed to the drivers and as the fan-out to outside listeners.
	 */
	CallbackDispatcher callbacks = new CallbackDispatcher();

	/**
	 * Turns driver callbacks into state machine messages where needed and relays every callback to
	 * the registered listeners.
	 */
	public class CallbackDispatcher implements DeviceEventListener {
		

		/**
		 * Guarded by synchronizing on the list itself; dispatch loops hold that lock, so add and
		 * remove from other threads wait until a dispatch finishes, and a listener must not add or
		 * remove itself from inside a callback, or the for-each loop fails with
		 * ConcurrentModificationException.
		 */
		private List<DeviceEventListener> listeners = new ArrayList<DeviceEventListener>();
		private Object lock = new Object();
		
		public void addListener(DeviceEventListener p){
			synchronized (listeners) {
				listeners.add(p);
			}
		}

		public void removeListener(DeviceEventListener p){
			synchronized (listeners) {
				listeners.remove(p);
			}
		}

		@Override
		public void onDeviceConnecting(WirelessDeviceInfo info) {
			EngineLog.log(TAG, "onDeviceConnecting"+info);
			synchronized (listeners) {
				for (DeviceEventListener p : listeners) {
					p.onDeviceConnecting(info);
				}		
			}
		
		}

		@Override
		public void onDeviceConnected(WirelessDeviceInfo info) {
			// The message is queued before listeners run, and only for the current device;
			// listeners are told about every device.
			EngineLog.log(TAG, "onDeviceConnected"+info);
			sendDeviceEvent(EngineMessage.EVENT_CONNECTED, info);
			synchronized (listeners) {
				for (DeviceEventListener p : listeners) {
					p.onDeviceConnected(info);
				}	
			}
		
			
		}

		@Override
		public void onDeviceDisconnected(WirelessDeviceInfo info) {
			EngineLog.log(TAG, "onDeviceDisconnected" +info);
			// Same order as onDeviceConnected: queue EVENT_DISCONNECTED for the current device,
			// then notify all listeners.
			sendDeviceEvent(EngineMessage.EVENT_DISCONNECTED, info);
			synchronized (listeners) {
				for (DeviceEventListener p : listeners) {
					p.onDeviceDisconnected(info);
				}
			}
			
		}

		@Override
		public void onDeviceListUpdate(ArrayList<WirelessDeviceInfo> deviceList,
				ConnectionType type) {
			// A non-empty list is merged into the device list manager; a null or empty list
			// instead makes the manager process the driver kind mapped from type.
			if(deviceList!=null&&deviceList.size()!=0){
				if (deviceManager != null) {
					DeviceListManager deviceListManager = deviceManager.getDeviceList();
					if (deviceListManager != null) {
						deviceListManager.updateDeviceList(deviceList, false);
					}
				}
			}else{
				if (deviceManager != null) {
					DeviceListManager deviceListManager = deviceManager.getDeviceList();
					if (deviceListManager != null) {
						deviceListManager.processDeviceType(deviceManager.toDriverKind(type));
					}
				}
			}
			// Listeners receive the manager's merged list, not the argument; with no manager or no
			// list manager they receive nothing.
			synchronized (listeners) {
				if (deviceManager != null) {
					DeviceListManager deviceListManager = deviceManager.getDeviceList();
					if (deviceListManager != null) {
						for (DeviceEventListener p : listeners) {
							p.onDeviceListUpdate(deviceListManager.getDeviceList(), type);
						}
					}
				}
				
			}
			
		}

		@Override
		public void onServiceReady(ConnectionType type) {
			EngineLog.log(TAG, "Get onServiceReady event: " + type);
			// Nothing is dispatched here; the event is queued so handleServiceReady runs in
			// message order inside the state machine, and that method then calls
			// dispatchServiceReady.
			Message message = new Message();
			message.what = EngineMessage.EVENT_SERVICE_READY;
			message.obj = type;
			sendMessage(message);
			
		}
		
		/**
		 * Called only from handleServiceReady, after the all-ready check.
		 */
		private void dispatchServiceReady(ConnectionType type) {
			synchronized (listeners) {
				for (DeviceEventListener p : listeners) {
					p.onServiceReady(type);
				}	
			}
		}

		@Override
		public void onDeviceStatusUpdate(DeviceStatus status,
				WirelessDeviceInfo info) {
			// Logs and forwards; notifyDeviceStatus below does the same fan-out without logging
			// and is used after init.
			EngineLog.log(TAG,  String.format("onDeviceSpecificStatusUpdate status: %s, info: %s", status, info));
			
			synchronized (listeners) {
				for (DeviceEventListener p : listeners) {
					p.onDeviceStatusUpdate(status, info);
				}		
			}
			
		}
		
		public void notifyDeviceStatus(DeviceStatus status,
				WirelessDeviceInfo info) {
			synchronized (listeners) {
				for (DeviceEventListener p : listeners) {
					p.onDeviceStatusUpdate(status, info);
				}	
			}
		}
		
	}


	
	/**
	 * The machine starts in InitState and leaves it only on EVENT_ALL_DRIVERS_READY,
	 * EVENT_CONNECT, EVENT_FINALIZE or EVENT_DEINIT.
	 */
	public MediaStateMachine(Context ctx,String name, Looper looper) {
		super(name, looper);
		this.context = ctx;
		setCurrentState(initState);
		EngineLog.log(TAG, "MediaOutputStateMachine create..");
	}

	public void setDeviceManager(WirelessDeviceHelper wirelessDeviceManager) {
		deviceManager = wirelessDeviceManager;
		EngineLog.log(TAG, "setwirelessDeviceManager " + wirelessDeviceManager);
	}

	private void releaseAllDrivers() {
		EngineLog.log(TAG, "notifyAllDriverDeinit");
		// Driver release is delegated to MultiFingerSwipeService through an action intent; it is
		// called from EndState after quit().
		Intent intent = new Intent(context,MultiFingerSwipeService.class);
		intent.setAction("com.htc.wifidisplay.action.release_all_driver");
		context.startService(intent);
		
		
	}

	/**
	 * Returns false for any message it does not know, so the calling state reports it as
	 * unhandled.
	 */
	private boolean handleCommonMessage(Message msg) {
		boolean ret=true;
		switch (msg.what) {
		case EngineMessage.EVENT_SCAN: // scan
			if (deviceManager != null) {
				// msg.obj must be a ConnectionType or null; a ConnectionType selects that service
				// type, null starts a plain scan, and any other type fails the cast.
				if (msg.obj != null) {
					deviceManager.selectServiceType((ConnectionType)msg.obj);
				} else {
					deviceManager.startScan();
				}
			}
			break;
		case EngineMessage.EVENT_CANCEL_SCAN: // cancel scan
			if (deviceManager != null) {
				deviceManager.cancelScan();
			}
			break;
		case EngineMessage.EVENT_STOP_SCAN: // stop scan
			if (deviceManager != null) {
				deviceManager.stopScan();
			}
			break;
		case EngineMessage.EVENT_DEINIT: // deinit
			disconnectAll();
			break;
		
		case EngineMessage.EVENT_FINALIZE: // finalize
			transitionTo(endState);
			break;
		// Only the newly registered listener receives ALL_DRIVER_INITIALIZED here; listeners
		// registered earlier are not notified again.
		case EngineMessage.EVENT_REGISTER_CALLBACK: // register callback
			if(msg.obj!=null&&msg.obj instanceof DeviceEventListener){
				EngineLog.logDefault("Register calllback...");
				DeviceEventListener devicelistener=(DeviceEventListener)msg.obj;
				addCallback(devicelistener);
				// 105 is queued after the engine's init (0), so the drivers are already initialized.
				devicelistener.onDeviceStatusUpdate(DeviceEventListener.DeviceStatus.ALL_DRIVER_INITIALIZED, null);
			}
			break;
		case EngineMessage.EVENT_SERVICE_READY: // service ready
			if (msg.obj != null && msg.obj instanceof ConnectionType) {
				handleServiceReady((ConnectionType)msg.obj);
			}
			break;
		default:
			ret=false;
			break;
		}
		return ret;
	}

	/**
	 * True only when a manager exists and reports an active device; InitState uses this to choose
	 * between ConnectedState and DisconnectedState.
	 */
	protected boolean isDriversReady() {
		if (deviceManager != null) {
			return deviceManager.hasActiveDevice();
		} else {
			return false;
		}
	}

	public void addCallback(DeviceEventListener runnable) {
		callbacks.addListener(runnable);
	}

	public void removeCallback(DeviceEventListener runnable) {
		callbacks.removeListener(runnable);
	}

	public DeviceEventListener getCallbacks() {
		return callbacks;
	}

	/**
	 * Events for any other device, or with null info, are dropped; for example, with device A as
	 * current info, a disconnect report for device B queues nothing, but listeners still hear of
	 * it.
	 */
	public void sendDeviceEvent(int what, WirelessDeviceInfo info) {
		EngineLog.log(TAG, "wirelessDeviceDriverClass " + info +" ::"+MediaConnector.getCurrentInfo());
		if (isCurrentDevice(info)) { // current device
			Message message = new Message();
			message.what = what;
			message.obj = info;	
			sendMessage(message);
			EngineLog.log(TAG, "Call back from engine..");
		} 

	}

	private boolean isCurrentDevice(WirelessDeviceInfo info) {
		// If current info is null, equals returns false, so no device counts as current while the
		// info is cleared.
		if(info!=null&&(info.equals(MediaConnector.getCurrentInfo()))){
			return true;
		}
		return false;
	}


	/**
	 * Always returns true; an exception is printed and moves the machine to DisconnectedState. A
	 * null receiver only cancels the scan.
	 */
	public boolean connectDevice(WirelessDeviceInfo recieverInfo) {
		boolean ret = true;
		try {
			if (deviceManager != null) {
				deviceManager.cancelScan();
			}
			if (deviceManager != null && recieverInfo!=null) {
				deviceManager.connectDevice(recieverInfo);
				EngineLog.log(TAG, "start connecting.." + recieverInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Callers request ConnectingState before calling this, so on failure this asks for
			// DisconnectedState after that request.
			transitionTo(disconnectedState);
		}

		return ret;
	}
	
	void disconnectAll() {
		// Pending messages are removed first so that queued connects, scans or timeouts do not run
		// after the teardown; init and finalize are kept.
		removeAllMessages();
		if (deviceManager != null) {
			EngineLog.log(TAG, "disconnectAllConnection..");
			deviceManager.disconnectAll();
		}
		transitionTo(disconnectedState);
	}
	
	// removes every pending message except finalize (103) and init (0)
	private void removeAllMessages() {
		EngineMessage messages = new EngineMessage();
		// Reads each public field of EngineMessage as an Integer; a field that is not an Integer
		// throws inside the try, is printed and is skipped.
		for (Field field : messages.getClass().getFields()) {
			try {
				int value = (Integer) field.get(messages);
				if (value == 103||value==0) {
					continue;
				}
				removeMessages(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Reached once per ready service type. deviceManager.isAllReadyState() may stay true across several
	 * calls, so any pending 104 is removed before a new one is sent; a burst of ready events
	 * leaves one 104 queued.
	 */
	private void handleServiceReady(ConnectionType type) {
		EngineLog.log(TAG, "Process service ready.. " + type);
		if (deviceManager != null) {
			// Runs for every ready event before the all-ready check, whatever the outcome of that
			// check.
			deviceManager.disconnectType(type);
			if (deviceManager.isAllReadyState()){
				EngineLog.log(TAG, "all service ready.. ");
				removeMessages(EngineMessage.EVENT_ALL_DRIVERS_READY);
				sendCommand(EngineMessage.EVENT_ALL_DRIVERS_READY);
			}
		}	
		if (callbacks != null) {
			callbacks.dispatchServiceReady(type);
		}

	}
	
	
	/**
	 * enter arms a 120-second timeout and exit removes it, so a timeout left from one attempt
	 * cannot fire in a later state.
	 */
	public class ConnectingState extends State {
		@Override
		protected void enter() {
			EngineLog.log(TAG, "Prepare Connecting time out event......");
			sendMessageDelayed(EngineMessage.EVENT_CONNECTING_TIMEOUT,120000L);
		}
		
		@Override
		public boolean processMessage(Message msg) {
			boolean isSuccess = true;
			EngineLog.logDefault(String.format("connecting state process msg: %s", msg.what));
			switch (msg.what) {
			// Swallowed and reported as handled, so the common handler never starts a scan while a
			// connect is pending.
			case EngineMessage.EVENT_SCAN: // scan
				//wait for the connection result
				break;
			case EngineMessage.EVENT_CONNECTED: // connected
				transitionTo(connectedState);
				break;
			case EngineMessage.EVENT_DISCONNECT: // disconnect
				// A disconnect whose obj is not a WirelessDeviceInfo is reported as handled but
				// does nothing.
				if(msg.obj instanceof WirelessDeviceInfo){
					WirelessDeviceInfo info = (WirelessDeviceInfo)msg.obj;
					if (deviceManager != null) {
						deviceManager.disconnectDevice(info);
					}
					transitionTo(disconnectingState);
				}
				//wait for the disconnected event
				break;
			case EngineMessage.EVENT_DISCONNECTED: // disconnected
				//go to disconnected state
				transitionTo(disconnectedState);
				break;
			// Goes straight to DisconnectedState without waiting for a disconnected event.
			case EngineMessage.EVENT_CONNECTING_TIMEOUT: // connecting time out
				if (deviceManager != null) {
					deviceManager.disconnectDevice((WirelessDeviceInfo)null);
				}
				transitionTo(disconnectedState);
				break;
			default:
				isSuccess = handleCommonMessage(msg);
				break;
			}
			logMessageResult(msg.what, this.toString(), isSuccess);
			return isSuccess;
		}

		@Override
		protected void exit() {
				EngineLog.log(TAG, "Remove the Connecting time out event when state changed");
				removeMessages(EngineMessage.EVENT_CONNECTING_TIMEOUT);
				
		}	

		@Override
		public String toString() {
			return "ConnectingState";
		}
	}
	
	/**
	 * Has no enter or exit; it stays until a connect or disconnect request arrives.
	 */
	public class ConnectedState extends State{
		@Override
		public boolean processMessage(Message msg) {
			boolean isSuccess = true;
			EngineLog.logDefault(String.format("connected state process msg: %s", msg.what));
			switch (msg.what) {
			case EngineMessage.EVENT_CONNECT: // connect
				//disconnect the previous connection first when needed,
				//else transition to connecting state
				if(msg.obj instanceof WirelessDeviceInfo) {
					WirelessDeviceInfo currentInfo = (WirelessDeviceInfo)msg.obj;
					boolean disconnectPrevious;
					if (deviceManager != null) {
						// With no manager, disconnectPrevious is true, so the connect is deferred
						// and the machine waits in DisconnectingState until the 5-second timeout.
						disconnectPrevious=deviceManager.hasDriverFor(currentInfo);
					}else{
						disconnectPrevious=true;
					}
					EngineLog.log(TAG, "disconnectPrevious "
							+ disconnectPrevious);
					// Example: A is connected and a connect to B arrives with hasDriverFor(B)
					// true; A is disconnected and the request is deferred; A's disconnected event
					// starts the 2-second delay; DisconnectedState then handles the deferred
					// connect to B.
					if (disconnectPrevious) {
						// send disconnect
						if (deviceManager != null)
							deviceManager.disconnectDevice(deviceManager.getCurrentDevice());
						// handle this connect again after disconnecting
						deferMessage(msg);
						//transition to disconnecting	
						transitionTo(disconnectingState);	
					} else {
						//transition to connecting with connect message.
						MediaConnector.clearCurrentInfo();
						// With current info cleared, isCurrentDevice matches no device until the
						// info is set again, so late events from the old connection are not
						// queued.
						transitionTo(connectingState);
						WirelessDeviceInfo recieverInfo = (WirelessDeviceInfo)msg.obj;
						connectDevice(recieverInfo);
					}
				}	
			
				break;
			case EngineMessage.EVENT_DISCONNECT: // disconnect
				// Same handling as in ConnectingState: the disconnect needs a WirelessDeviceInfo,
				// and the state then waits for the disconnected event.
				if(msg.obj instanceof WirelessDeviceInfo){
					WirelessDeviceInfo info = (WirelessDeviceInfo)msg.obj;
					if (deviceManager != null) {
						deviceManager.disconnectDevice(info);
					}
					transitionTo(disconnectingState);
				}
				//wait for the disconnected event
				break;
			default:
				isSuccess = handleCommonMessage(msg);
				break;
			}
			logMessageResult(msg.what, this.toString(), isSuccess);
			return isSuccess;
		}

		@Override
		public String toString() {
			return "ConnectedState";
		}
		
	}

	/**
	 * Reached through EVENT_FINALIZE from any state; stops scanning and the manager, quits the
	 * machine, then releases the drivers.
	 */
	private class EndState extends State {

		@Override
		protected void enter() {
			EngineLog.log(TAG, "Enter " + this.toString() + " state");
			if (deviceManager != null) {
				EngineLog.log(TAG, "Prepare deinit......");
				deviceManager.cancelScan();
				deviceManager.stop();
			}		
			quit();
			releaseAllDrivers();
		}

		@Override
		public String toString() {
			return "endState";
		}

	}
	/**
	 * enter clears current info, so disconnect or connect reports from the old device are no
	 * longer turned into messages.
	 */
	private class DisconnectedState extends State{
		@Override
		protected void enter() {
			EngineLog.log(TAG, "Reset the info");
			MediaConnector.clearCurrentInfo();
		}
		@Override
		public boolean processMessage(Message msg) {
			boolean isSuccess = true;
			EngineLog.logDefault(String.format("disconnected state process msg: %s", msg.what));
			switch (msg.what) {
			// A connect whose obj is not a WirelessDeviceInfo is reported as handled but ignored.
			case EngineMessage.EVENT_CONNECT: // connect
				if(msg.obj instanceof WirelessDeviceInfo) {
					transitionTo(connectingState);
					WirelessDeviceInfo recieverInfo = (WirelessDeviceInfo)msg.obj;
					connectDevice(recieverInfo);
				}
				break;
			default:
				isSuccess = handleCommonMessage(msg);
				break;
			}
			logMessageResult(msg.what, this.toString(), isSuccess);
			return isSuccess;
		}
		@Override
		public String toString() {
			return "DisconnectedState";
		}
		
	}
	/**
	 * Leaves on the 5-second timeout, or 2 seconds after the disconnected event; for example, a
	 * disconnected event at 1 s leads to DisconnectedState at 3 s, and exit removes the pending
	 * timeout.
	 */
	private class DisconnectingState extends State{
		@Override
		protected void enter() {
			EngineLog.log(TAG, "Prepare Disconnecting time out event......");
			sendMessageDelayed(EngineMessage.EVENT_DISCONNECTING_TIMEOUT,5000L);
		}
		
		@Override
		public boolean processMessage(Message msg) {
			boolean isSuccess = true;
			EngineLog.logDefault(String.format("disconnecting state process msg: %s", msg.what));
			switch (msg.what) {
			case EngineMessage.EVENT_CONNECT: // connect
				//keep the connect request until the disconnected callback
				EngineLog.log(TAG, "wait for the disconnected event..");
				deferMessage(msg);
				break;
			case EngineMessage.EVENT_DISCONNECTED: // disconnected
				//disconnect callbacks coming, set 2 sec delay message
				EngineLog.log(TAG, "switch case and wait 2 seconds");
				sendMessageDelayed(EngineMessage.EVENT_DISCONNECT_DELAY_DONE, 2000L);
				break;
			case EngineMessage.EVENT_DISCONNECTING_TIMEOUT: // disconnecting time out
			case EngineMessage.EVENT_DISCONNECT_DELAY_DONE: // two seconds passed
				// Clears a pending delay-done message when the timeout wins, so it does not reach
				// DisconnectedState, where it would go unhandled.
				removeMessages(EngineMessage.EVENT_DISCONNECT_DELAY_DONE);
				transitionTo(disconnectedState);
				break;
			default:
				isSuccess = handleCommonMessage(msg);
				break;
			}
			logMessageResult(msg.what, this.toString(), isSuccess);
			return isSuccess;
		}
	
		@Override
		protected void exit() {
			EngineLog.log(TAG, "Remove Disconnecting time out event when state changed");
			removeMessages(EngineMessage.EVENT_DISCONNECTING_TIMEOUT);
		}
		
		@Override
		public String toString() {
			return "DisconnectingState";
		}
		
	}
	/**
	 * The initial state; it normally receives EVENT_INIT first and later EVENT_ALL_DRIVERS_READY,
	 * which decides the first real state.
	 */
	private class InitState extends State {
		@Override
		public boolean processMessage(Message msg) {
			boolean isSuccess = true;
			EngineLog.logDefault(String.format("init state process msg: %s", EngineMessage.nameOf(msg.what)));
			switch (msg.what) {
			case EngineMessage.EVENT_INIT: // init
				// Registers the optional listener, initializes the manager, then tells every
				// listener ALL_DRIVER_INITIALIZED; an exception is printed and the machine stays
				// in InitState.
				try {
					if (deviceManager != null) {
						if (msg.obj != null) {
							if (msg.obj instanceof DeviceEventListener) {
								EngineLog.logDefault("Register calllback...");
								addCallback((DeviceEventListener)msg.obj);
							}
						}
						deviceManager.initialize();//do init and get service ready event
						if (callbacks != null) {
							callbacks.notifyDeviceStatus(DeviceEventListener.DeviceStatus.ALL_DRIVER_INITIALIZED, null);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case EngineMessage.EVENT_SCAN: // scan
				EngineLog.logDefault("Scan for auto...");
				// Unlike the common handler, a scan without a ConnectionType is skipped here
				// instead of starting a plain scan.
				if (msg.obj != null) {
					if (deviceManager != null) {
						deviceManager.selectServiceType((ConnectionType)msg.obj);
					}
				} else {
					EngineLog.logDefault("skip scan, no target");
				}	
				break;
			case EngineMessage.EVENT_ALL_DRIVERS_READY: // all drivers ready
				// Drops any further all-ready messages still queued, so only the first one decides
				// the state.
				removeMessages(EngineMessage.EVENT_ALL_DRIVERS_READY);
				processInitState();
				break;
			case EngineMessage.EVENT_FINALIZE: // finalize
				transitionTo(endState);
				break;
			case EngineMessage.EVENT_CONNECT: // connect
				// A connect request before drivers are ready goes straight to ConnectingState.
				if(msg.obj instanceof WirelessDeviceInfo){
					EngineLog.logDefault("Auto Connecting..");
					transitionTo(connectingState);
					WirelessDeviceInfo recieverInfo = (WirelessDeviceInfo)msg.obj;
					connectDevice(recieverInfo);
					
				}
				break;
			case EngineMessage.EVENT_DEINIT: // deinit
				disconnectAll();
				break;
			default:
				isSuccess = handleCommonMessage(msg);
				break;
			}
			logMessageResult(msg.what, this.toString(), isSuccess);
			return isSuccess;
		}

		private void processInitState() {
			EngineLog.logDefault("processInit.....");
			// An active device becomes current info and the machine moves to ConnectedState;
			// otherwise it moves to DisconnectedState.
			if (isDriversReady()) {
				if (deviceManager != null) {
					MediaConnector.setCurrentInfo(deviceManager.getActiveDevice());
				}	
				transitionTo(connectedState);
			} else { // no connect
				transitionTo(disconnectedState);
			}
		}
		@Override
		public String toString() {
			return "InitState";
		}

	}
	
	
	
}
