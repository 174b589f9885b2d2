/*
 * Connects the native RAOP control point to the SDK's device callbacks. start builds an
 * awControlPoint that posts its work to this object's Handler and registers the backend as its
 * listener, and stop tears it down. Discovery calls are forwarded only while the stack is started.
 * Receiver-added and receiver-removed responses become RAOPStreamCastDevice objects, which are
 * cached weakly by the receiver's unique name and handed to the DeviceListener.
 */
package com.melmelio.sdk.streamcast.raop;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melmelio.jCommand_RAOPController.awCommand;
import com.melmelio.jCommand_RAOPController.awRAOPControllerReceiverAddedCommand;
import com.melmelio.jCommand_RAOPController.awRAOPControllerReceiverRemovedCommand;
import com.melmelio.jCommand_RAOPController.awRAOPReceiver;
import com.melmelio.sdk.streamcast.DeviceListener;
import com.melmelio.sdk.streamcast.StreamCastBackend;
import com.melmelio.sdk.streamcast.raop.controlpoint.awControlPoint;
import com.melmelio.sdk.streamcast.raop.controlpoint.awControlPointListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RAOPStreamCastBackend implements StreamCastBackend, awControlPointListener {
    private static final String TAG = RAOPStreamCastBackend.class.getSimpleName();

    private awControlPoint mControlPoint = null;
    /**
     * Built in the field initializer, so the Handler is bound to the Looper of the thread that
     * constructs the backend. That thread must have a Looper, and all later command handling runs
     * on it.
     */
    private awHandleEvent mHandler = new awHandleEvent(this);
    private DeviceListener mDeviceListener = null;
    private boolean mStackStarted = false;
    /**
     * Weak values let a device be collected once no caller holds it. Entries are never removed
     * here.
     */
    Map<String, WeakReference<RAOPStreamCastDevice>> devices = new HashMap<>();

    public RAOPStreamCastBackend() {
        System.loadLibrary("jCommand_RAOPController");
    }

    public void setDeviceListener(DeviceListener deviceListener){
        mDeviceListener = deviceListener;
    }

    public boolean start() {
        boolean success = true;
        
        // A control point is only built when none exists and the stack is not marked started. In
        // every other case start logs and returns true.
        if(null == mControlPoint && false == mStackStarted) {
            mControlPoint = new awControlPoint(mHandler);

            // On failure the new control point stays in mControlPoint but is neither registered
            // nor marked started, so a later start takes the already-started branch.
            if(mControlPoint.Init().GetErrorCode() != 0) {
                success = false;
                Log.e(TAG, "failed to initialize control point.");
            } else {
                mControlPoint.Register(this);
                mStackStarted = true;
                
                Log.i(TAG, "The stack is started");
            }
        } else {
            Log.i(TAG, "The stack is already started");
        }

        return success;
    }

    public boolean stop() {
        if(null != mControlPoint && true == mStackStarted) {
            
            // Uninit blocks until the command loop has stopped. Clearing mControlPoint afterwards
            // makes the Handler drop any message still queued.
            mControlPoint.Uninit();
            mControlPoint.Unregister(this);
            mControlPoint = null;

            mStackStarted = false;
            
            Log.i(TAG, "The stack is stopped");
        } else {
            Log.i(TAG, "The stack is already stopped");
        }

        return true;
    }

    public void restartDiscovery() {
        if(null != mControlPoint && true == mStackStarted) {
            Log.d(TAG, "Restarting discovery");
            mControlPoint.restartDiscovery();
        } else {
            Log.e(TAG, "The Stack is stopped");
        }
    }

    public void startDiscovery() {
        if(null != mControlPoint && true == mStackStarted) {
            Log.i(TAG, "Starting discovery");
            mControlPoint.startDiscovery();
        } else {
            Log.e(TAG, "The Stack is stopped");
        }
    }

    public void stopDiscovery() {
        if(null != mControlPoint && true == mStackStarted) {
            Log.i(TAG, "Stopping discovery");
            mControlPoint.stopDiscovery();
        } else {
            Log.e(TAG, "The Stack is stopped");
        }
    }

    /**
     * Events from dispatchEvents, meaning every message whose what is not HandleCommand, are
     * ignored here.
     */
    @Override
    public void onEvent(int eventType, Object object) {
    }

    private void notifyDeviceAdded(RAOPStreamCastDevice device) {
        if(mDeviceListener != null) {
            mDeviceListener.onDeviceAdded(device);
        } else {
            Log.e(TAG, "The device Listener is null ");
        }
    }

    private void notifyDeviceRemoved(RAOPStreamCastDevice device) {
        if(mDeviceListener != null) {
            mDeviceListener.onDeviceRemoved(device);
        } else {
            Log.e(TAG, "The device Listener is null ");
        }
    }

    @Override
    public void onCommandResponse(awCommand command) {
        if (command instanceof awRAOPControllerReceiverAddedCommand) {
            awRAOPControllerReceiverAddedCommand cmd = (awRAOPControllerReceiverAddedCommand) command;

            awRAOPReceiver newReceiver = cmd.getMRAOPReceiver();
            if (newReceiver != null) {
                RAOPStreamCastDevice device = getRAOPStreamCastDeviceByUID(newReceiver);
                notifyDeviceAdded(device);
            }
        } else if (command instanceof awRAOPControllerReceiverRemovedCommand) {
            awRAOPControllerReceiverRemovedCommand removeCommand = (awRAOPControllerReceiverRemovedCommand) command;
            awRAOPReceiver receiverRemoved = removeCommand.getMRAOPReceiver();
            if (receiverRemoved != null) {
                // Removal uses the same lookup. If the cached device has been collected, a new one
                // is created just to report it, and the map entry stays.
                RAOPStreamCastDevice device = getRAOPStreamCastDeviceByUID(receiverRemoved);
                notifyDeviceRemoved(device);
            }
        }
    }

    private RAOPStreamCastDevice getRAOPStreamCastDeviceByUID(awRAOPReceiver receiver) {
        RAOPStreamCastDevice device = null;
        WeakReference<RAOPStreamCastDevice> deviceRef = devices.get(receiver.GetUniqueName());
        // A key whose weak reference has been cleared is handled like a new receiver, and its
        // entry is overwritten.
        if(deviceRef != null && deviceRef.get() != null) {
            Log.i(TAG, "Already in list , update Data");
            device = deviceRef.get();
            device.updateRAOPStreamCastDevice(mControlPoint, receiver);
        } else {
            device = new RAOPStreamCastDevice(mControlPoint , receiver);
            devices.put(receiver.GetUniqueName(), new WeakReference<RAOPStreamCastDevice>(device));
        }

        return device;
    }

    /**
     * Holds the backend weakly, so queued messages do not keep it alive.
     */
    private static class awHandleEvent extends Handler {

        WeakReference<RAOPStreamCastBackend> mBackend = null;

        public awHandleEvent(RAOPStreamCastBackend backend) {
            mBackend = new WeakReference<>(backend);
        }

        @Override
        public void handleMessage(Message msg) {
            RAOPStreamCastBackend backend = mBackend.get();
            // Messages that arrive after stop, or after the backend has been collected, are
            // dropped.
            if(backend != null && backend.mControlPoint != null) {
                // awControlPointNotify sends HandleCommand each time WaitForCommand returns.
                // Calling HandleEvent here runs the loop step on this thread rather than on the
                // waiting one.
                if(msg.what == awControlPoint.EventNotify.HandleCommand.ordinal()) {
                    backend.mControlPoint.HandleEvent();
                } else {
                    backend.mControlPoint.dispatchEvents(msg);
                }
            }
        }
    }
}
