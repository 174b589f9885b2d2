/*
 * Runs the native RAOP command handler loop and passes its responses to Java listeners. Init
 * initializes the loop, starts a helper thread that posts HandleCommand messages to the given
 * Handler, then starts the loop. The Handler's thread calls HandleEvent, and each response goes
 * through DispatchCommands. Uninit needs a successful Init first: it stops the helper, drives the
 * loop until it stops, then closes and deletes it.
 */
package com.melmelio.sdk.streamcast.raop.controlpoint;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melmelio.jCommand_RAOPController.awAttachableMDNSResponderModule;
import com.melmelio.jCommand_RAOPController.awCommand;
import com.melmelio.jCommand_RAOPController.awCommandHandler;
import com.melmelio.jCommand_RAOPController.awCommandHandlerLoopAttachedCommandHandlerResponseHandler;
import com.melmelio.jCommand_RAOPController.awCommandHandlerModule;
import com.melmelio.jCommand_RAOPController.awError;
import com.melmelio.jCommand_RAOPController.awPropertyList;
import com.melmelio.jCommand_RAOPController.awRAOPControllerModule;
import com.melmelio.jCommand_RAOPController.awUPnPCoreControlPointModule;
import com.melmelio.jCommand_RAOPController.awjCommandHandlerLoop;
import com.melmelio.jCommand_RAOPController.jCommand_RAOPController;
import com.melmelio.jCommand_RAOPController.jCommand_RAOPControllerConstants;

import java.util.LinkedList;

public class awControlPoint extends awjCommandHandlerLoop {
    
    private static final String kConfigFileName_ControlPoint = "ControlPoint.ini";
    private static final String TAG = "awControlPointRAOP";

    /**
     * Set to Started only at the end of a successful Init, and back to Stopped first thing in
     * Uninit.
     */
    private ControlPointState mState = ControlPointState.Stopped;

    private awControlPointNotify mControlPointNotify = null;
    private Handler mHandler = null;

    /**
     * Only assigned in AttachModules, so the discovery methods need that step to have run first.
     */
    private awAttachableMDNSResponderModule mAttachableMDNSResponderModule = null;
    
    protected awPropertyList mEnvironmentInfo = null;

    /**
     * Both dispatch methods call listeners in registration order. A listener registered twice is
     * called twice.
     */
    private LinkedList<awControlPointListener> mEventHandlerList = new LinkedList<>();

    public enum ControlPointState {
        Started, //has finished its initialization
        Stopped; //has been stopped
    }

    public enum EventNotify {
        /**
         * Its ordinal is the Message.what value that the helper sends and the backend's Handler
         * tests for, so reordering the constants changes that value.
         */
        HandleCommand,
        AddDevice,
        RemoveDevice;
    }

    //constructor
    public awControlPoint(Handler handler) {
        Log.d(TAG, "New awControlPoint");
        mHandler = handler;
        mEnvironmentInfo = jCommand_RAOPController.awPropertyList_New();
    }

    public void Register(awControlPointListener handler) {
        mEventHandlerList.add(handler);
    }

    public void Unregister(awControlPointListener handler) {
        mEventHandlerList.remove(handler);
    }

    public void SearchDevices() {
        awUPnPCoreControlPointModule modUPnPCore = (awUPnPCoreControlPointModule) GetCommandHandler().GetModule(jCommand_RAOPControllerConstants.kawUPnPCoreControlPoint_ModuleName);
        if (modUPnPCore != null)
            modUPnPCore.SearchDevices();
    }

    /**
     * Any one of the three checks is enough to report stopped.
     */
    public boolean isStopped() {
        if (mState.equals(ControlPointState.Stopped)) {
            Log.d(TAG, "is Stopped? state STOPPED");
            return true;
        }

        if (GetCommandHandler() == null) {
            Log.d(TAG, "is Stopped? CommandHandler null");
            return true;
        }

        if (GetCommandHandler().GetModule(jCommand_RAOPController.kawRAOPController_ModuleName) == null) {
            Log.d(TAG, "is Stopped? RAOPController Module null");
            return true;
        }

        return false;
    }

    @Override
    public awError Init() {
        //call super functions
        awError err = Create();
        // Each step runs only if the previous one returned code zero. On failure no helper thread
        // exists and the state stays Stopped.
        if (err.GetErrorCode() == 0) {
            err = super.Init();
            // The helper thread starts inside its own constructor, before the loop is started.
            if (err.GetErrorCode() == 0) {
                //create our thread
                mControlPointNotify = new awControlPointNotify(this, mHandler);

                //start the command handler loop
                super.Start();

                mState = ControlPointState.Started;
            }
        }
        return err;
    }

    public void Uninit() {
        mState = ControlPointState.Stopped;

        //stop the thread
        mControlPointNotify.Stop();

        // Stop only clears the helper's flag. The helper can still be blocked in WaitForCommand
        // and post one more HandleCommand message.
        RequestToStop();

        // The loop is driven on the calling thread, waiting for a command between steps, until it
        // reports the stopped state.
        int timeForLoopToStop = HandleEvent();
        while (timeForLoopToStop != jCommand_RAOPControllerConstants.kawCommandHandlerLoopState_Stopped) {
            //wait for the next command before handling events again
            WaitForCommand();
            timeForLoopToStop = HandleEvent();
        }

        super.Close();

        //call super functions
        Delete();
    }

    @Override
    public awError Create() {
        return super.Create();
    }

    @Override
    public void Delete() {
        super.Delete();
    }

    @Override
    protected void AttachModules() {
        Log.d(TAG, "Attaching modules ...");

        // Both modules share the environment info and the ControlPoint.ini config name.
        awRAOPControllerModule.Register(GetLogicCommandHandler(), mEnvironmentInfo, kConfigFileName_ControlPoint);

        mAttachableMDNSResponderModule = awAttachableMDNSResponderModule.Register(GetLogicCommandHandler(), mEnvironmentInfo, kConfigFileName_ControlPoint);
        // Routes the responder's command responses back into this loop.
        mAttachableMDNSResponderModule.SetAttachedCommandHandlerResponseHandler(new awCommandHandlerLoopAttachedCommandHandlerResponseHandler(this));

        // With auto-start off, mDNS discovery begins only when startDiscovery is called.
        mAttachableMDNSResponderModule.SetAutoStart(false);
    }
    


    public void startDiscovery() {
        Log.i(TAG, "Start mDNS Responder.");
        mAttachableMDNSResponderModule.Start().Perform();
    }
    
    public void stopDiscovery() {
        Log.i(TAG, "Stop mDNS Responder.");
        mAttachableMDNSResponderModule.Stop().Perform();
    }

    public void restartDiscovery() {
        Log.d(TAG, "Restart mDNS Responder.");
        // The restart is sent as a stop with its flag set. No start call is made here.
        mAttachableMDNSResponderModule.Stop(true).Perform();
    }

    @Override
    protected void ReleaseModules() {
        super.ReleaseModules();
        Log.d(TAG, "Releasing modules...");
    }

    @Override
    protected void OnCommandHandlerLoopEvent(int loopEvent) {
        if (loopEvent == jCommand_RAOPControllerConstants.kawCommandHandlerLoop_AboutToStart) {
            Log.d(TAG, "OnCommandHandlerLoopEvent: kawCommandHandlerLoop_AboutToStart");
        } else if (loopEvent == jCommand_RAOPControllerConstants.kawCommandHandlerLoop_Started) {
            Log.d(TAG, "OnCommandHandlerLoopEvent: kawCommandHandlerLoop_Started");
        } else if (loopEvent == jCommand_RAOPControllerConstants.kawCommandHandlerLoop_Stopped) {
            Log.d(TAG, "OnCommandHandlerLoopEvent: kawCommandHandlerLoop_Stopped");
        }
    }

    @Override
    public void HandleCommandResponse(awCommand command) {
        Log.d(TAG, "command response: " + command.GetDescription());
        // A failed command is logged but still dispatched, so listeners must check its error
        // themselves.
        if (command.GetError().GetErrorCode() != 0) {
            Log.e(TAG, command.getClass().getSimpleName() + " error: " + command.GetDescription() + " " + command.GetError().GetErrorStr());
        }
        DispatchCommands(command);
    }

    public void DispatchCommands(awCommand command) {
        Class clazz;
        for (int i = 0; i < mEventHandlerList.size(); i++) {
            clazz = mEventHandlerList.get(i).getClass();
            Log.d(TAG, "dispatch command '" + command.getClass() + "' to " + clazz.getName());
            mEventHandlerList.get(i).onCommandResponse(command);
        }
    }

    public void dispatchEvents(Message msg) {
        Class clazz;
        for (int i = 0; i < mEventHandlerList.size(); i++) {
            clazz = mEventHandlerList.get(i).getClass();
            Log.d(TAG, "dispatch event '" + msg.toString() + "' to " + clazz.getName());
            // Listeners receive only the message's what and obj fields.
            mEventHandlerList.get(i).onEvent(msg.what, msg.obj);
        }
    }

    /**
     * Every command sent here to be performed completes at once with error code -1.
     */
    @Override
    public void HandleCommandPerform(awCommand command) {
        //commands are not performed here: complete them with an error
        command.SetCompleted(new awError(-1));
    }

    /**
     * Returns null for every request, so this hook creates no module.
     */
    @Override
    protected awCommandHandlerModule RegisterCommandHandlerModule(awCommandHandler handler, String moduleName, awPropertyList environmentInfo, String configFileName, String extra) {
        return null;
    }

}
