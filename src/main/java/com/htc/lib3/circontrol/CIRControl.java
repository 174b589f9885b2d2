package com.htc.lib3.circontrol;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.UUID;

/**
 * Client side of a Messenger link to the CIR service. Commands go out through mService, and
 * replies come back through mMessenger to be passed on to the caller's Handler.
 */
class CIRControl
{
	/**
	 * Result codes shared with the service and repeated in CIRControlWrapper, so both copies must
	 * keep equal values.
	 */
	public static final int ERR_CANCEL          = 24;
	public static final int ERR_CANCEL_FAIL     = 21;
	public static final int ERR_CHECKSUM_ERROR  = 22;
	public static final int ERR_CMD_DROPPED     =  5;
	public static final int ERR_CMD_FAILED      =  2;
	public static final int ERR_DEVICE_BUSY     = 27;
	public static final int ERR_DEVICE_NOT_SUPPORT_CIR = 29;
	public static final int ERR_DEVICE_TIMEOUT  = 28;
	public static final int ERR_HW_BUSY         =  3;
	public static final int ERR_INVALID_VALUE   = 19;
	public static final int ERR_IO_ERROR        =  4;
	public static final int ERR_LEARNING_TIMEOUT= 20;
	public static final int ERR_NONE            =  0;
	public static final int ERR_UNKNOWN         =  1; 
	public static final int ERR_PIPE_ERROR      = 26;
	public static final int ERR_OBJ_ERROR      	= 32;
	public static final int ERR_OUT_OF_FREQ     = 23;
	public static final int ERR_PULSE_ERROR     = 25;

	public static final int ERR_TTY_READ_ERROR  = 18;

	public static final int ERR_TTY_SETUP_ERROR = 16;
	public static final int ERR_TTY_WRITE_ERROR = 17;

	
	/**
	 * Command and reply codes are read in separate directions, so the same value can mean two
	 * things: 4 is MSG_CMD_TRANSMIT_IR going out but MSG_RET_GET_FW_VER coming back.
	 */
	public static final int MSG_ARG_DROPPABLE   =  1;
	public static final int MSG_ARG_NORMAL      =  0;
	public static final int MSG_CMD_CANCEL      =  8;
	public static final int MSG_CMD_DISCARD     =  9;
	public static final int MSG_CMD_GET_FW_VER  =  6;
	public static final int MSG_CMD_LEARN_IR    =  3;

	public static final int MSG_CMD_REGISTER_CLIENT =  	1;
	public static final int MSG_CMD_RESET       =  7;
	public static final int MSG_CMD_TRANSMIT_IR =  4;

	public static final int MSG_CMD_UNREGISTER_CLIENT =  		2;
	public static final int MSG_RET_CANCEL      =  6;
	public static final int MSG_RET_DISCARD     =  7;
	public static final int MSG_RET_GET_FW_VER  =  4;
	public static final int MSG_RET_LEARN_IR    =  1;
	public static final int MSG_RET_RESET       =  5;
	public static final int MSG_RET_STARTED      =  8;

	public static final int MSG_RET_TRANSMIT_IR =  2;
	public static final String KEY_CMD_RESULT   = "Result";

	public static final String KEY_COMMAND      = "Command";
	public static final String KEY_DISCARD_ID   = "DCID";
	public static final String KEY_DROPPABLE    = "Drop";
	public static final String KEY_RESULT_ID    = "RID";
	public static final String KEY_TIMEOUT      = "Timeout";
	
	static final String CIRSERVICE_PATH = "com.htc.cirmodule";
	static final String CIRSERVICE_CLASS = "com.htc.cirmodule.CIRControlService";

	String TAG_DEBUG = "CIRControl";
	private Context mContext = null;

	Messenger mService = null;
	boolean mIsBound = false;
	private boolean mBindRequested = false;
	private Handler mHandler = null;
	
	//Handle incoming messages from service
	private final Messenger mMessenger = new Messenger(new IncomingHandler(this));
	
	//define what to do when connecting or disconnecting service
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// This is called when the connection with the service has been established, giving us the service object we can use to interact with the service.  We are communicating with the service using a Messenger, so here we get a client-side representation of that from the raw IBinder object.
			mService = new Messenger(service);
			Log.w(TAG_DEBUG, "onServiceConnected register client");
			// Set before registering, because sendMessageToService refuses to send while mIsBound
			// is false.
			mIsBound = true;

			// Register to get result callback from the service
			sendMessageToService(MSG_CMD_REGISTER_CLIENT, null);
			
			// The UI hears MSG_RET_STARTED only after the register message is queued, so any
			// command it sends in response comes from a registered client.
			sendMessageToUI(MSG_RET_STARTED, null, MSG_ARG_NORMAL, MSG_ARG_NORMAL);

		}
		public void onServiceDisconnected(ComponentName className) {
			// This is called when the connection with the service has been unexpectedly disconnected -- that is, its process crashed.
			Log.w(TAG_DEBUG, "onServiceDisconnected");
			mService = null;
			// Every command is refused and returns null from here until onServiceConnected runs
			// again.
			mIsBound = false;

		}
	};
		
	/**
	 * Must be built on a thread with a Looper, because the mMessenger field creates its Handler on
	 * the constructing thread. A null context leaves the object inert, so every call only logs and
	 * returns null.
	 */
	public CIRControl(Context context, Handler handler)
	{
		if(context != null)
		{
			mContext = context;
			mHandler = handler;
			
			
		}
		
	}
	/**
	 * True only between onServiceConnected and stop() or a disconnect, not merely after start()
	 * returns.
	 */
	public boolean isStarted()
	{
		return mIsBound;
	}
		
	public void start()
	{
	
		if (mContext != null && !mIsBound)
		{
			// The service is started as well as bound, so it keeps running when the binding is
			// dropped; stop() undoes both.
			startCIRService();
			doBindService();

		}
		else
		{
			//error
			Log.e(TAG_DEBUG, "Cannot start because null context or is bound already!");
		}
	}
	
	public void stop()
	{
		if (mContext == null)
		{
			//error
			Log.e(TAG_DEBUG, "Cannot stop because null context!");
		}
		else
		{
			// Unbinding comes first so the unregister message is sent while mService is still set.
			doUnbindService();
			stopCIRService();
		}
	}
		
	/**
	 * Get current firmware version.
	 * <p>
	 * @return UUID of the request, or null if the operation failed.
	 */
	public UUID getFirmwareVersion()
	{
	
		UUID uuid = null;
		
		if (mContext != null && mIsBound) 
		{
			Log.w(TAG_DEBUG, "getFirmwareVersion");

			uuid = sendCommand(MSG_CMD_GET_FW_VER);
			

		}
		else
		{
			//error
			Log.e(TAG_DEBUG, "Cannot getFirmwareVersion because null context or not bound yet!");
		}		
		
	
		return uuid;

	}
	

	/**
	 * Cancel the transmission of IR command at hal level.
	 * <p>
	 * @return UUID of the request, or null if the operation failed.
	 */
	public UUID cancelCommand()
	{
		
		UUID uuid = null;
		if (mContext != null && mIsBound) 
		{
			Log.w(TAG_DEBUG, "cancelCommand");
			synchronized(this)
			{
				uuid = sendCommand(MSG_CMD_CANCEL);
			}

		}
		else
		{
			//error
			Log.e(TAG_DEBUG, "Cannot cancelCommand because null context or not bound yet!");
		}		
		
	
		return uuid;
		
	}
	
	/**
	 * Cancel the transmission of dropable IR command by UUID.
	 * <p>
	 * @param 	discardId UUID of the command needed to discard.
	 * @return 	UUID of the request, or null if the operation failed.
	 */
	public UUID discardCommand(UUID discardId)
	{
		
		
		UUID uuid = null;
		if (mContext != null && mIsBound) 
		{
			Log.w(TAG_DEBUG, "discardCommand");
			Bundle bundle = new Bundle();
			uuid = UUID.randomUUID();
			bundle.putSerializable(KEY_RESULT_ID, uuid);
			bundle.putSerializable(KEY_DISCARD_ID, discardId);
			sendMessageToService(MSG_CMD_DISCARD, bundle);
			

		}
		else
		{
			//error
			Log.e(TAG_DEBUG, "Cannot discardCommand because null context or not bound yet!");
		}		
		
	
		return uuid;
		
	}

	/**
	 * Request the hal layer to reset IR device.
	 * <p>
	 * @return 	UUID of the request, or null if the operation failed.
	 */
	public UUID reset()
	{
		
		
		UUID uuid = null;
		if (mContext != null && mIsBound) 
		{
			Log.w(TAG_DEBUG, "reset");

			uuid = sendCommand(MSG_CMD_RESET);
			

		}
		else
		{
			//error
			Log.e(TAG_DEBUG, "Cannot reset because null context or not bound yet!");
		}		
		
	
		return uuid;

	}
	
    /**
     * Every request gets a fresh random UUID under KEY_RESULT_ID. It is returned even when the
     * send fails, since failures are only logged.
     */
    private UUID sendCommand(int messageID)
    {
        Bundle bundle =  new Bundle();        
        UUID uuid = UUID.randomUUID();
        bundle.putSerializable(KEY_RESULT_ID, uuid);
        Log.w(TAG_DEBUG, "Control(L&S): UUID="+uuid);
        Log.w(TAG_DEBUG, "sendCommand: "+messageID);
        sendMessageToService(messageID, bundle);
        return uuid;
    }

	public UUID transmitIRCmd(HDKIrData ird, boolean droppable)
	{
 		UUID uuid = null;
		if (mContext != null && mIsBound) 
		{
       synchronized(this)
			{
		
				Bundle bundle = new Bundle();        
				// ird must be non-null with a non-null frame; both are dereferenced here and in
				// the log line below.
				bundle.putSerializable(KEY_COMMAND, ird.toHtcIrData());
				uuid = UUID.randomUUID();
				bundle.putSerializable(KEY_RESULT_ID, uuid);
				Log.w(TAG_DEBUG, "Control(L&S): UUID="+uuid);
				Log.w(TAG_DEBUG, "transmitIRCmd: drop="+droppable+" {" + ird.getRepeatCount() + " and " + ird.getFrequency() + " and " + ird.getFrame().length+"}");

				bundle.putBoolean(KEY_DROPPABLE, droppable);
				sendMessageToService(MSG_CMD_TRANSMIT_IR, bundle);
			}
			

		}
		else
		{
			//error
			Log.e(TAG_DEBUG, "Cannot transmitIRCmd because null context or not bound yet!");
		}		
		
	
		return uuid;
	}
	
	public UUID learnIRCmd(int timeout)
	{
		
		UUID uuid = null;
		if (mContext != null && mIsBound) 
		{
			synchronized(this)
			{
				Bundle bundle = new Bundle();        
				uuid = UUID.randomUUID();
				bundle.putSerializable(KEY_RESULT_ID, uuid);
				// The timeout is passed to the service unchecked.
				bundle.putInt(KEY_TIMEOUT, timeout);
				Log.w(TAG_DEBUG, "Control(R): UUID="+uuid+" timeout: "+timeout);

				sendMessageToService(MSG_CMD_LEARN_IR, bundle);
			}
	
	
		}
		else
		{
			//error
			Log.e(TAG_DEBUG, "Cannot learnIRCmd because null context or not bound yet!");
		}		
		

	
		return uuid;
	
	}

	
	private void startCIRService() {
 
		Intent intent = new Intent();
		intent.setClassName(CIRSERVICE_PATH, CIRSERVICE_CLASS);
		Log.w(TAG_DEBUG, "StartCIRService");

		mContext.startService(intent);
		
 
 
	}
	
	private void stopCIRService() {
		
		Intent intent = new Intent();
		intent.setClassName(CIRSERVICE_PATH, CIRSERVICE_CLASS);

		Log.w(TAG_DEBUG, "StopCIRService");

		mContext.stopService(intent);

 
		
 
	}

	
	
	
	final void sendMessageToService(int msgid, Bundle bundle) 
	{
		
		if (mIsBound) 
		{
			if (mService != null) 
			{
				try 
				{
					Message msg = Message.obtain(null,msgid);
					if(bundle!=null)
					{
						msg.setData(bundle);
					}
					// Replies to this message come back to IncomingHandler through this messenger.
					msg.replyTo = mMessenger;
					Log.w(TAG_DEBUG, "sendMessageToService: "+msgid);
					// A RemoteException is only printed, and the caller still gets its UUID.
					mService.send(msg);
				} catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				Log.e(TAG_DEBUG, "sendMessageToService: mService null");
			}
		}
		else
		{
			Log.e(TAG_DEBUG, "sendMessageToService: mIsBound false");
		}
		
	}

	
	final void sendMessageToUI(int msgid, Bundle bundle, int arg1, int arg2)
	{

		if(mHandler!=null)
		{
			// arg1 and arg2 are carried through unchanged from the service's reply.
			Message msg = Message.obtain(null,msgid,arg1,arg2);
			if(bundle!=null)
			{
				msg.setData(bundle);
			}

			Log.w(TAG_DEBUG, "sendMessageToUI: "+msgid +" and "+arg1+" and "+arg2);
			
			mHandler.sendMessage(msg);
		}
		else
		{
			Log.e(TAG_DEBUG, "sendMessageToUI: mHandler null");
		}
	}

		void doBindService() 
		{
			if(mContext!=null) 
			{
		
				Intent intent = new Intent();
				intent.setClassName(CIRSERVICE_PATH, CIRSERVICE_CLASS);
		
				Log.w(TAG_DEBUG, "doBindService");
				
				// Establish a connection with the service by its explicit class name.
				mBindRequested = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
			
			}

	}

		void doUnbindService() {
			// Sends MSG_CMD_UNREGISTER_CLIENT before unbinding. Calling it while not bound logs
			// and still releases any pending binding.
			if(mIsBound) 
			{
				//let service know there is client unregister
				if (mService != null)
				{
					try
					{
						Message msg = Message.obtain(null,
								MSG_CMD_UNREGISTER_CLIENT);
						msg.replyTo = mMessenger;
						Log.w(TAG_DEBUG, "doUnbindService: send unregister");
						mService.send(msg);
					} catch (RemoteException e)
					{
						e.printStackTrace();
					}

				}
				else
				{
					Log.w(TAG_DEBUG, "doUnbindService: mService null");
				}
			}
			else
			{
				Log.e(TAG_DEBUG, "doUnbindService: mIsBound false");
			}
			if (mBindRequested)
			{
				mContext.unbindService(mConnection);
				mBindRequested = false;
			}
			// mIsBound is cleared here because a client's own unbind does not trigger
			// onServiceDisconnected.
			mIsBound = false;

	}

}
