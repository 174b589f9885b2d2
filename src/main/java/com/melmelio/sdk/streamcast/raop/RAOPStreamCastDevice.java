/*
 * Adapts one RAOP receiver to the PCM cast-device interface by driving asynchronous commands on a
 * one-receiver group. playPCM registers with the control point and creates the group. When the
 * add-to-group response comes back, playOnCreatedGroup starts a DropPump that copies the caller's
 * channel into an awBufferStream, then sends play, volume and mute commands. Every response
 * returns through onCommandResponse, which moves the displayed state from CONNECTING to BUFFERING
 * and then STREAMING, or back to STOPPED, releasing the pump and the group. The flags playIsAsked,
 * playIsCanceled, addingReceiverToGroup, cancelIsAsked and mSettingVolume coordinate stop() and
 * setVolume() with commands still in flight.
 */
package com.melmelio.sdk.streamcast.raop;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melmelio.jCommand_RAOPController.awBufferStream;
import com.melmelio.jCommand_RAOPController.awCommand;
import com.melmelio.jCommand_RAOPController.awCommandCooker;
import com.melmelio.jCommand_RAOPController.awRAOPControllerReceiverSetPasswdCommand;
import com.melmelio.jCommand_RAOPController.awRAOPControllerAddToGroupCommand;
import com.melmelio.jCommand_RAOPController.awRAOPControllerModule;
import com.melmelio.jCommand_RAOPController.awRAOPControllerPlayCommand;
import com.melmelio.jCommand_RAOPController.awRAOPControllerSetMuteCommand;
import com.melmelio.jCommand_RAOPController.awRAOPControllerSetVolumeCommand;
import com.melmelio.jCommand_RAOPController.awRAOPControllerStateChangedCommand;
import com.melmelio.jCommand_RAOPController.awRAOPControllerStopCommand;
import com.melmelio.jCommand_RAOPController.awRAOPReceiver;
import com.melmelio.jCommand_RAOPController.awRAOPReceiverGroup;
import com.melmelio.jCommand_RAOPController.jCommand_RAOPController;
import com.melmelio.sdk.streamcast.PlaybackException;
import com.melmelio.sdk.streamcast.credential.Credential;
import com.melmelio.sdk.streamcast.credential.CredentialListener;
import com.melmelio.sdk.streamcast.credential.PasswordCredential;
import com.melmelio.sdk.streamcast.device.AudioPCMStreamCastDevice;
import com.melmelio.sdk.streamcast.device.DeviceState;
import com.melmelio.sdk.streamcast.device.DeviceStateListener;
import com.melmelio.sdk.streamcast.device.StateChangeReason;
import com.melmelio.sdk.streamcast.device.VolumeListener;
import com.melmelio.sdk.streamcast.raop.controlpoint.awControlPoint;
import com.melmelio.sdk.streamcast.raop.controlpoint.awControlPointListener;

import java.nio.channels.ReadableByteChannel;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RAOPStreamCastDevice implements AudioPCMStreamCastDevice, awControlPointListener
{
	private static final String TAG = "RAOPStreamCastDevice";

	/** Buffer Stream default size in bytes */
	private static final int BUFFER_STREAM_DEFAULT_SIZE = 8192;
	
	/**
	 * Block size that the awBufferStream capacity is rounded up to; see computeAWReadBufferSize.
	 */
	private static final int AW_BUFFER_STREAM_DEFAULT_MULTIPLE = 1408;

	/** Device's status */
	private enum PlayStateRAOP { playing, stopped, paused, ended, unknown };
	
	
	/**
	 * Bytes per pump read from the caller's channel; 0 means unset and is replaced by
	 * BUFFER_STREAM_DEFAULT_SIZE when playback starts, so a change only affects the next play.
	 */
	private int mReadBufferSize = 0;
	/**
	 * Capacity given to the awBufferStream, derived from mReadBufferSize on each play.
	 */
	private int mAWReadBufferSize = 0;
	
	private String mraopReceiverUniqueId = "";
	private String mraopReceiverFriendlyName = "";
	/**
	 * Read when the device is constructed, which is the only place a PasswordCredential is
	 * created; a later updateData refreshes the flag but creates no credential.
	 */
	private boolean mraopReceiverNeedPassword = false;
	
	private awControlPoint mControlPoint=null;
	
	/**
	 * Built anew by each playPCM and set back to null by removeRaopReceiverGroup; volume and mute
	 * commands are only sent while it is non-null.
	 */
	private awRAOPReceiverGroup mRAOPReceiverGroup = null; 
	
	/**
	 * Unique ids of play and stop commands sent but not yet answered; while non-empty, receiver
	 * state-changed events do not override the displayed state.
	 */
	private Set<Long> mPlaybackCommandIds = null;
	
	/**
	 * True from playPCM until playOnCreatedGroup runs, the window in which no play command exists
	 * yet for stop() to stop.
	 */
	private boolean playIsAsked = false;
	/**
	 * Set by stop() inside that window and consumed by playOnCreatedGroup, which then refuses to
	 * start.
	 */
	private boolean playIsCanceled = false;
	/**
	 * True while the add-to-group command is pending; state-changed events are ignored and stop()
	 * does not force STOPPED meanwhile.
	 */
	private boolean addingReceiverToGroup = false;
	/**
	 * Set by stop() when playback commands are pending so the failed play response that follows
	 * does not report a second STOPPED with a network-failure reason.
	 */
	private boolean cancelIsAsked = false;
	/**
	 * Latest volume requested while a set-volume command was in flight, or -1 when none is queued;
	 * replayed when that command is answered.
	 */
	private int mLastVolumeAsked = -1;
	/**
	 * True while a set-volume command is unanswered, including the one sent at play time, which
	 * playPCM marks in advance.
	 */
	private boolean mSettingVolume = false;
	
	boolean mStopCommandSent=false;
	
	/**
	 * State reported to listeners and checked by playPCM and stop(); mStateInternal holds the last
	 * state parsed from the receiver and is restored when a stop command fails.
	 */
	private DeviceState mStateToDisplay = DeviceState.STATE_STOPPED;
	private DeviceState mStateInternal = DeviceState.STATE_STOPPED;
	
	private DeviceStateListener mDeviceStateListener = null;
	private VolumeListener mVolumeListener = null;
	private CredentialListener mCredentialListener = null;

	private Credential mCredential = null;

	/**
	 * Kept in the range 0 to 100 by setVolume and applied to the group each time playback starts.
	 */
	private int mVolume = 30;
	
	private boolean mfMute = false;
	
	private DropPump mPump = null;
	
	private ReadableByteChannel mReadableByteChannel = null;
	private SampleRate mSampleRate = null;
	
	/**
	 * Created with the default Handler constructor, so it posts to the Looper of the thread that
	 * constructs the device; it polls the buffering position.
	 */
	private Handler mBufferingHandler = new BufferingHandler();

	/**
	 * Copies the receiver's id, name and password flag; when a password is needed, the credential
	 * handed to listeners forwards setPassword to setRaopPassword.
	 */
	public RAOPStreamCastDevice(awControlPoint pControlPoint, awRAOPReceiver raopUpnpDevice)
	{
		Log.i(TAG,"Create new RAOPStreamCastDevice: " + raopUpnpDevice.GetUniqueName());
		
		mControlPoint = pControlPoint;
		
		if(raopUpnpDevice != null)
		{
			updateData(raopUpnpDevice);
			mPlaybackCommandIds = new HashSet<Long>();
			if(mraopReceiverNeedPassword)
			{
				mCredential = new PasswordCredential(){

					@Override
					public void setPassword(String password)
					{
						setRaopPassword(password);
					}

				};
			}
		}
	}
	
	/**
	 * Refreshes the control point and receiver data; the call is ignored if either argument is
	 * null.
	 */
	public void updateRAOPStreamCastDevice (awControlPoint pControlPoint, awRAOPReceiver raopUpnpDevice)
	{
		if(raopUpnpDevice != null && pControlPoint != null)
		{
			Log.i(TAG,"Update RAOPStreamCastDevice: " + raopUpnpDevice.GetUniqueName());
			mControlPoint = pControlPoint;
			updateData(raopUpnpDevice);
		}
	}
	
	private void updateData(awRAOPReceiver raopUpnpDevice)
	{
		mraopReceiverUniqueId = raopUpnpDevice.GetUniqueName();
		mraopReceiverFriendlyName = raopUpnpDevice.GetFriendlyName();
		mraopReceiverNeedPassword = raopUpnpDevice.NeedPassword();
	}
	
	/**
	 * Sends the password to the controller module; the response only logs success or failure in
	 * onCommandResponse.
	 */
	final void setRaopPassword(String password)
	{		
		Log.i(TAG,"Set RAOP Password ");
		
		if (mControlPoint.isStopped())
		{
			Log.w(TAG, "The stack is stopped, cancel request");
		}
		else
		{
			awRAOPControllerModule ctrModule = (awRAOPControllerModule) mControlPoint.GetCommandHandler().GetModule(jCommand_RAOPController.kawRAOPController_ModuleName);
			
			awCommandCooker raopSetPasswordCommand = ctrModule.SetReceiverPasswd(mraopReceiverUniqueId, password);
			
			raopSetPasswordCommand.Perform();
		}
	}
	
	/**
	 * Asks the controller for a new group and adds this receiver to it; the add-to-group response
	 * is what triggers playOnCreatedGroup. If the stack is stopped, no group is made and nothing
	 * is sent.
	 */
	private void createGroup()
	{			
		Log.i(TAG,"Create new RAOPReceiverGroup for " + mraopReceiverUniqueId);
		
		if (mControlPoint.isStopped())
		{
			Log.w(TAG, "The stack is stopped, cancel request");
		}
		else
		{
			awRAOPControllerModule ctrModule = (awRAOPControllerModule) mControlPoint.GetCommandHandler().GetModule(jCommand_RAOPController.kawRAOPController_ModuleName);

			mRAOPReceiverGroup = ctrModule.GetReceiverGroupList().NewReceiverGroup();

			Log.i(TAG,"Created RAOPReceiverGroup get id " + mRAOPReceiverGroup.GetID());
			
			// Set before Perform so that stop() and state-changed events already see the add as
			// pending.
			addingReceiverToGroup = true;
			
			awCommandCooker createGroupCmd = mRAOPReceiverGroup.AddToGroup(mraopReceiverUniqueId);

			createGroupCmd.Perform();
		}
	}
	
	/**
	 * Removes this receiver from the group, unregisters the device from the control point, and
	 * drops the group reference. If the stack is stopped while the group still has receivers,
	 * neither removal nor unregistering happens, but the reference is still cleared.
	 */
	private void removeRaopReceiverGroup()
	{	
		Log.i(TAG,"Remove RAOPReceiver Id :"+ mraopReceiverUniqueId + " from mRAOPReceiverGroup");
		
		if(mRAOPReceiverGroup != null && mRAOPReceiverGroup.GetReceiverCount() > 0)
		{
			if (mControlPoint.isStopped())
			{
				Log.w(TAG, "The stack is stopped, cancel request");
			}
			else
			{							
				awCommandCooker removeDeviceFromGroupCommand =  mRAOPReceiverGroup.RemoveFromGroup(mraopReceiverUniqueId);

				removeDeviceFromGroupCommand.Perform();
				
				// The device is unregistered here or, for an empty group, in the else branch; the
				// group reference is dropped in every case.
				mControlPoint.Unregister(this);
			}
		}
		else
		{
			Log.w(TAG,"The group has been released or doesn't contain any receiver.");
		
			mControlPoint.Unregister(this);
		}
			
		mRAOPReceiverGroup = null;
	}
	
	/**
	 * Runs from onCommandResponse once the receiver is in the group. Any PlaybackException thrown
	 * here is caught there, which resets mSettingVolume and releases the group.
	 */
	private void playOnCreatedGroup() throws PlaybackException
	{
		Log.i(TAG,"Play() " + mraopReceiverUniqueId);
		
		// Cleared first so that a stop() arriving from now on sends a real Stop command instead of
		// setting playIsCanceled.
		playIsAsked = false;
		
		if (mControlPoint.isStopped())
		{
			Log.w(TAG, "The stack is stopped, cancel request");
		}
		else
		{
			if (mRAOPReceiverGroup == null)
			{
				throw new PlaybackException("RAOP receiver group is not set.");
			}

			if ((mSampleRate == null) || (mReadableByteChannel == null))
			{
				throw new PlaybackException("Sample rate and/or Readable byte channel is not set.");
			}

			// This flag is set by stop() while the group was still being built. It is reset before
			// throwing so the next playPCM is not refused. The exception is caught by
			// onCommandResponse, which releases the group.
			if (playIsCanceled)
			{
				playIsCanceled = false;
				throw new PlaybackException("Play is canceled");
			}

			// Stereo 16-bit PCM, with the rate taken from mSampleRate.getRateValue().
			String pcmFormat = String.format(Locale.US,"audio/L16;rate=%d;channels=2;endianness=native", mSampleRate.getRateValue());

			if(mReadBufferSize == 0)
			{
				mReadBufferSize = BUFFER_STREAM_DEFAULT_SIZE;
			}
			
			computeAWReadBufferSize();
			
			Log.i(TAG,"Aw Read buffer Size : " + mAWReadBufferSize + " )" + mraopReceiverUniqueId);
			
			awBufferStream bufferStream=new awBufferStream(pcmFormat,mAWReadBufferSize);

			// Retained here and released by the pump's exit listener, so the stream's lifetime
			// ends when the pump thread exits.
			bufferStream.Retain();

			// The pump reads mReadBufferSize-byte chunks from the channel into the stream;
			// notifySinkReady is called on it only after a successful play response.
			mPump = new DropPump(mReadableByteChannel, bufferStream, mReadBufferSize, 4);

			mPump.setOnExitListener(new DropPump.OnExitListener()
			{
				@Override
				public void onExit(ReadableByteChannel in, awBufferStream out)
				{
					out.Release();
				}
			});

			mPump.start();

			awCommandCooker playCommand=mRAOPReceiverGroup.Play(bufferStream, 0);

			// Recorded before Perform so the response can be matched and removed, and so stop()
			// and state-changed handling see playback as pending.
			mPlaybackCommandIds.add(playCommand.GetCommand().GetUniqueID());

			// Keep track of the command and perform
			playCommand.Perform();

			// Volume and mute are sent after play; the set-volume response clears the
			// mSettingVolume flag raised in playPCM.
			mRAOPReceiverGroup.SetVolume(mVolume).Perform();

			mRAOPReceiverGroup.Mute(mfMute).Perform();
		}
	}
	
    /**
     * Example with the default read size: 8192*4 = 32768, and 32768/1408 = 23, so (23+1)*1408 =
     * 33792. An exact multiple still gains one block: 352*4 = 1408 gives 2*1408 = 2816.
     */
    private void computeAWReadBufferSize()
    {
    	// Round (read size * 4) up to the next multiple of the AW buffer block size
    	mAWReadBufferSize = ((((mReadBufferSize*4)/AW_BUFFER_STREAM_DEFAULT_MULTIPLE)+1)*AW_BUFFER_STREAM_DEFAULT_MULTIPLE);
    	Log.i(TAG,"Aw Read buffer Size : " + mAWReadBufferSize + " )" + mraopReceiverUniqueId);
    }

/********************************************************************/
/** Audio CastDevice interface **************************************/
/********************************************************************/

	@Override
	public void setReadBufferSize(int bufferSize)
	{	
		Log.i(TAG,"setReadBufferSize( " + bufferSize + " ) " + mraopReceiverUniqueId);
		
		if(bufferSize <= 0)
		{
			Log.w(TAG,"Buffer Size is negative");
			bufferSize = BUFFER_STREAM_DEFAULT_SIZE;
			mReadBufferSize = bufferSize;
			Log.i(TAG,"Buffer Size set to default value : " + BUFFER_STREAM_DEFAULT_SIZE);
		}
		else
		{
			mReadBufferSize = bufferSize;
		}
	}

/********************************************************************/
/** AudioPCM CastDevice interface ***********************************/
/********************************************************************/
	
	@Override
	public void playPCM(ReadableByteChannel channel, SampleRate sampleRate) throws PlaybackException
	{
		Log.i(TAG,"PlayPCM() " + mraopReceiverUniqueId);
		if (mControlPoint.isStopped())
		{
			Log.w(TAG, "The stack is stopped, cancel request");
			throw new PlaybackException("The stack is stopped or discovery has not been started when starting the stack.");
		}
		else
		{
			if(!mStateToDisplay.equals(DeviceState.STATE_STOPPED))
			{
				throw new PlaybackException("Calling \"PlayPCM\" in permitted only on state STOPPED.");
			}
			
			playIsAsked = true;
			
			mControlPoint.Register(this);
			
			createGroup();

			mReadableByteChannel = channel;
			mSampleRate = sampleRate;

			// CONNECTING is left only by the play response, either to BUFFERING on success or to
			// STOPPED on failure.
			mStateToDisplay = DeviceState.STATE_CONNECTING;

			notifyDeviceState(mStateToDisplay, StateChangeReason.REASON_LOCAL_CONTROL);
			
			// Blocks receiver-reported volume and mute from overwriting local values until the
			// play-time SetVolume is answered; setVolume calls meanwhile are queued in
			// mLastVolumeAsked.
			mSettingVolume = true;
		}
	}

/********************************************************************/
/** CastDevice interface ********************************************/
/********************************************************************/


	@Override
	public void setDeviceStateListener(DeviceStateListener listener, boolean notify)
	{ 
		mDeviceStateListener = listener; 
		
		if (notify)
		{
			notifyDeviceState(mStateToDisplay, StateChangeReason.REASON_LOCAL_CONTROL);
		}
	}

	@Override
	public DeviceState getState() { return mStateToDisplay; }
	
	@Override
	public String getName() { return mraopReceiverFriendlyName; }

	@Override
	public String getUID() { return mraopReceiverUniqueId; }
	
/********************************************************************/
/** VolumeCastDevice interface ***********************************/	
/********************************************************************/ 
	@Override
	public void setVolumeListener(VolumeListener listener, boolean notify)
	{
		mVolumeListener = listener;
		
		if (notify)
		{
			notifyVolume(mVolume);
			notifyMute(mfMute);
		}
	}
	
	@Override
	public void setVolume(int aVolume)
	{
		Log.i(TAG,"setVolume( " + aVolume + " ) " + mraopReceiverUniqueId);
		
		if (mControlPoint.isStopped())
		{
			Log.w(TAG, "The stack is stopped, cancel request");
		}
		else
		{		
			if(aVolume < 0)
			{
				Log.w(TAG,"Volume Set is out of range [0,100]");
				aVolume = 0;
				Log.i(TAG,"Volume Set to lower limit : " + aVolume + " ");
			}
			
			else if(aVolume > 100)
			{
				Log.w(TAG,"Volume Set is out of range [0,100]");
				Log.i(TAG,"Volume Set to upper limit : 100 ");
				aVolume = 100;
			}
			
			// The second test lets the queued replay through. For example, with a command in
			// flight, setVolume(50) sets mVolume and mLastVolumeAsked to 50; on the response,
			// setVolume(50) equals mVolume but matches mLastVolumeAsked, so it is sent.
			if (aVolume != mVolume || aVolume == mLastVolumeAsked)
			{	
				mVolume = aVolume;

				if (mRAOPReceiverGroup != null)
				{
					if (!mSettingVolume)
					{
						mSettingVolume = true;

						awCommandCooker setVolumeCommand = mRAOPReceiverGroup.SetVolume(mVolume);	

						Log.i(TAG,"Set Volume to " + mVolume);

						setVolumeCommand.Perform();
						
						// Listeners hear the new volume when the command is sent, not when the
						// receiver confirms it.
						notifyVolume(mVolume);
					}
					else
					{
						Log.i(TAG,"Remember asked volume value: " + aVolume);
						
						mLastVolumeAsked = aVolume;
					}
				}
			}
			else
			{
				Log.d(TAG, "Trying to set volume to "+aVolume+" but it is already set.");
			}
		}
	}

	@Override
	public int getVolume() { return mVolume; }
	
	@Override
	public void setMute(boolean fMute)
	{
		Log.i(TAG,"setMute( " + fMute + " ) " + mraopReceiverUniqueId);
		
		if (mControlPoint.isStopped())
		{
			Log.w(TAG, "The stack is stopped, cancel request");
		}
		else
		{
			if (fMute != mfMute)
			{
				mfMute = fMute;

				if (mRAOPReceiverGroup != null)
				{
					mRAOPReceiverGroup.Mute(mfMute).Perform();
					
					notifyMute(mfMute);
				}
			}
			else
			{
				Log.d(TAG, "Trying to set mute to "+fMute+" but it is already set.");
			}
		}
	}


	@Override
	public boolean getMute() { return mfMute; }
	
	@Override
	public void stop()
	{
		Log.i(TAG,"Stop() " + mraopReceiverUniqueId);
		
		if (mControlPoint.isStopped())
		{
			Log.w(TAG, "The stack is stopped, cancel request");
		}
		else
		{
			if (mStateToDisplay.equals(DeviceState.STATE_STOPPED))
			{
				Log.d(TAG, "Calling \"Stop\" in state STOPPED is not permitted.");
			}
			else if (mRAOPReceiverGroup == null)
			{
				// With no group and no pending add there is nothing to stop remotely, so only the
				// displayed state is reset.
				if(!addingReceiverToGroup)
				{
					Log.d(TAG, "mRAOPReceiverGroup == null && !addingReceiverToGroup");
					mStateToDisplay = DeviceState.STATE_STOPPED;

					notifyDeviceState(DeviceState.STATE_STOPPED, StateChangeReason.REASON_LOCAL_CONTROL);
				}
				
				Log.e(TAG, "RAOP receiver group is not set.");
			}
			else
			{
				// Pending play or stop commands will answer after this point; the flag keeps their
				// teardown from reporting STOPPED again.
				if (!mPlaybackCommandIds.isEmpty())
				{
					cancelIsAsked = true;
				}

				mStateToDisplay = DeviceState.STATE_STOPPED;

				notifyDeviceState(mStateToDisplay, StateChangeReason.REASON_LOCAL_CONTROL);

				// The play command has not been sent yet, so this flag makes playOnCreatedGroup
				// throw, and that path releases the group.
				if (playIsAsked)
				{					
					//Will drop the play command
					playIsCanceled = true;
					Log.i(TAG,"Stop() is canceling play");
				}
				else
				{
					awCommandCooker stopCommand = mRAOPReceiverGroup.Stop();

					mPlaybackCommandIds.add(stopCommand.GetCommand().GetUniqueID());
					Log.i(TAG,"Create StopCommand with Id: " + stopCommand.GetCommand().GetUniqueID());
					
					stopCommand.Perform();
					
					mStopCommandSent=true;
				}	
			}
		}
	}

	@Override
	public void setCredentialListener(CredentialListener listener)
	{
		mCredentialListener = listener;
		if(mCredential != null && mCredentialListener != null)
		{
			mCredentialListener.credentialRequest(mCredential);	
		}
	}
	
	/**
	 * Interrupts the pump and forgets it, which is why the play-response success test also checks
	 * mPump for null.
	 */
	private void pumpInterrupt()
	{
		if (mPump != null)
		{
			mPump.interrupt(); 

			mPump = null;
		}
	}

	@Override
	public void onEvent(int aType, Object aData)
	{
	}
	
	/**
	 * Only playing maps to STREAMING; paused, ended, stopped and unknown all become STOPPED.
	 */
	private DeviceState convertPlaystate(PlayStateRAOP playState)
	{
		DeviceState state = DeviceState.STATE_STOPPED;
		
		switch(playState)
		{
		case playing:
			state = DeviceState.STATE_STREAMING;
			break;
		case stopped:
			state = DeviceState.STATE_STOPPED;
			break;
		case paused:
			state = DeviceState.STATE_STOPPED;
			break;
		case ended:
			state = DeviceState.STATE_STOPPED;
			break;
		case unknown:
			state = DeviceState.STATE_STOPPED;
			break;
		}
		
		return state;
	}
	
	private void notifyDeviceState(DeviceState state, StateChangeReason reason)
	{
		if (mDeviceStateListener != null)
		{
			Log.d(TAG, "notify device state " + state.name() + ", reason " + reason.name());
			
			mDeviceStateListener.onDeviceStateChange(state, reason);
		}
	}
	
	private void notifyVolume(int volume)
	{
		if (mVolumeListener != null)
		{
			Log.d(TAG, "notify device volume " + volume);
			
			mVolumeListener.onVolumeChange(volume);
		}
	}
	
	private void notifyMute(boolean mute)
	{
		if (mVolumeListener != null)
		{
			Log.d(TAG, "notify device mute " + mute);
			
			mVolumeListener.onMuteChange(mute);
		}
	}

	@Override
	public void onCommandResponse(awCommand command)
	{
		Log.d(TAG, "onCommandResponse of " + mraopReceiverUniqueId + " : " + command.getClass().getSimpleName() + ", Id = " + command.GetUniqueID());
		
		if (command.GetError().GetErrorCode() != 0)
		{
			Log.e(TAG, "command error: " + command.GetError().GetErrorStr());
		}
		
		StateChangeReason reason = StateChangeReason.REASON_LOCAL_CONTROL;
		
		// A successful answer replays the latest queued volume and clears the queue; a failure
		// leaves the queued value in place.
		if(command instanceof awRAOPControllerSetVolumeCommand)
		{
			awRAOPControllerSetVolumeCommand setVolumeCommand = (awRAOPControllerSetVolumeCommand) command;
			
			mSettingVolume = false;
			if (setVolumeCommand.GetError().GetErrorCode() != 0)
			{
				Log.e(TAG, "Failed to set volume: " + setVolumeCommand.GetError().GetErrorStr());
			}
			
			else if (mLastVolumeAsked >=0)
			{
				setVolume(mLastVolumeAsked);
				
				mLastVolumeAsked =-1;
			}
		}
		
		if(command instanceof awRAOPControllerSetMuteCommand)
		{
			awRAOPControllerSetMuteCommand setMuteCommand = (awRAOPControllerSetMuteCommand) command;
			
			if (setMuteCommand.GetError().GetErrorCode() != 0)
			{
				Log.e(TAG, "Failed to set mute: " + setMuteCommand.GetError().GetErrorStr());
			}
		}		
		
		// The add-to-group answer starts playback; on failure, including a cancel by stop(), no
		// SetVolume will be answered, so the flag is cleared here.
		if(command instanceof awRAOPControllerAddToGroupCommand)
		{
			addingReceiverToGroup = false;
				
			try
			{
				playOnCreatedGroup();
			}
			catch (PlaybackException e)
			{
				e.printStackTrace();

				mSettingVolume = false;

				removeRaopReceiverGroup();
			}
		}
		if(command instanceof awRAOPControllerReceiverSetPasswdCommand)
		{
			Log.i(TAG,"awRAOPClientReceiverSetPasswdCommand Received");
			

			awRAOPControllerReceiverSetPasswdCommand setPasswdCommand = (awRAOPControllerReceiverSetPasswdCommand) command;
			
			if (setPasswdCommand.GetError().GetErrorCode() != 0)
			{
				Log.e(TAG, "Failed to set password: " + setPasswdCommand.GetError().GetErrorStr());
			}
			else
			{
				Log.i(TAG,"Password Set");
			}
		}
		
		if(command instanceof awRAOPControllerPlayCommand)
		{
			awRAOPControllerPlayCommand playCommand = (awRAOPControllerPlayCommand) command;
			
			// Play answers for a group whose first receiver is another device are ignored, so this
			// device's state stays untouched.
			if (playCommand.GetGroup().GetReceiverCount() > 0 && !playCommand.GetGroup().GetReceiverAt(0).GetUniqueName().equals(mraopReceiverUniqueId))
			{
				Log.w(TAG, "(!command.GetGroup().GetReceiverAt(0).GetUniqueName().equals(mraopReceiverUniqueId))");
				return;
			}
			
			mPlaybackCommandIds.remove(playCommand.GetUniqueID());
			
			// Success only counts while still CONNECTING with a live pump; if stop() already
			// reported STOPPED, control goes to the teardown branch instead.
			if (playCommand.GetError().GetErrorCode() == 0 && (mStateToDisplay == DeviceState.STATE_CONNECTING) && (mPump != null))
			{
				mStateToDisplay = DeviceState.STATE_BUFFERING;

				mPump.notifySinkReady();

				Log.i(TAG,"New state : " + mStateToDisplay.name() + " for "+mraopReceiverUniqueId + "reason: " + reason.name());
				
				notifyDeviceState(mStateToDisplay, reason);
				
				// Starts the BufferingHandler polling that promotes BUFFERING to STREAMING.
				mBufferingHandler.sendEmptyMessage(0);
			}
			else
			{
				DeviceState oldState = mStateToDisplay;

				mStateToDisplay = DeviceState.STATE_STOPPED;

				// -986: authentication error reported by the RAOP stack
				if(playCommand.GetError().GetErrorCode() == -986)
				{
					reason = StateChangeReason.REASON_AUTHENTICATION_FAILURE;
				}
				else
				{
					reason = StateChangeReason.REASON_NETWORK_FAILURE;
				}

				pumpInterrupt();

				removeRaopReceiverGroup();

				// No notification is sent when stop() already reported STOPPED, because oldState
				// then equals STOPPED; otherwise the failure is reported once with its reason.
				if(!cancelIsAsked && oldState != mStateToDisplay)
				{
					Log.i(TAG,"New state : " + mStateToDisplay.name() + " for "+mraopReceiverUniqueId + "reason: " + reason.name());
					notifyDeviceState(mStateToDisplay, reason);
				}
				else
				{
					cancelIsAsked = false;
				}
			}
		}
		
		if(command instanceof awRAOPControllerStopCommand)
		{
			awRAOPControllerStopCommand stopCommand = (awRAOPControllerStopCommand) command;
						
			// Stop answers for empty groups or for groups led by another device are ignored.
			if (stopCommand.GetGroup().GetReceiverCount() <= 0 || !stopCommand.GetGroup().GetReceiverAt(0).GetUniqueName().equals(mraopReceiverUniqueId))
			{
				return;
			}
			
			mPlaybackCommandIds.remove(stopCommand.GetUniqueID());
			
			reason = StateChangeReason.REASON_LOCAL_CONTROL;
					
			// A failed stop while the displayed state is not STOPPED restores the receiver's last
			// known state without notifying listeners.
			if (stopCommand.GetError().GetErrorCode() != 0 && mStateToDisplay != DeviceState.STATE_STOPPED)
			{
				mStateToDisplay = mStateInternal;
								
				reason = StateChangeReason.REASON_NETWORK_FAILURE;
			}
			
			Log.i(TAG,"New state : " + mStateToDisplay.name() + " for "+mraopReceiverUniqueId + "reason: " + reason.name());
			
			cancelIsAsked = false;
			
			// The pump is interrupted and the group is released either way.
			pumpInterrupt();
			
			removeRaopReceiverGroup();
			
			mStopCommandSent=false;
		}

		// The group state is a JSON text with state, volume and mute fields, and it is applied
		// only when it belongs to this device's current group.
		if(command instanceof awRAOPControllerStateChangedCommand)
		{
			awRAOPControllerStateChangedCommand stateChangedCommand = (awRAOPControllerStateChangedCommand) command;
			
			PlayStateRAOP playState = PlayStateRAOP.unknown;
			
			String ret = stateChangedCommand.GetGroupState().ToString();
			
			Log.i(TAG,"GetGroupState().ToString() : " + ret);
			
			if (stateChangedCommand.GetGroup() == null)
			{
				return;
			}

			if ((mRAOPReceiverGroup != null) && (stateChangedCommand.GetGroup().GetID() == mRAOPReceiverGroup.GetID()))
			{
				DeviceState oldStateInternal = mStateInternal;
				
				if (ret != null && !ret.isEmpty())
				{
					//GetFromJson
					try
					{
						JSONObject jsonObject = new JSONObject(ret);
						mStateInternal = convertPlaystate(PlayStateRAOP.valueOf(jsonObject.getString("state")));
						
						int volume = jsonObject.getInt("volume");
						
						// Receiver volume and mute are adopted only while no local set-volume is
						// pending, so a stale report cannot undo a value that was just set
						// locally.
						if (mVolume != volume && !mSettingVolume)
						{
							mVolume = volume;
							
							notifyVolume(mVolume);
						}
						
						boolean mute = jsonObject.getBoolean("mute");
						
						if (mfMute != mute && !mSettingVolume)
						{
							mfMute = mute;
							
							notifyMute(mfMute);
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				
				// A remote change is taken only when no play, stop or add command is pending and
				// the parsed state differs; it tears down the pump and group and is reported as a
				// network failure.
				if (mPlaybackCommandIds.isEmpty() && !addingReceiverToGroup && !mStateInternal.equals(oldStateInternal))
				{			
					mStateToDisplay = mStateInternal;
					
					Log.w(TAG,"New statechanged : " + mStateToDisplay.name() + " for "+mraopReceiverUniqueId + "reason: " + StateChangeReason.REASON_NETWORK_FAILURE);
					
					pumpInterrupt();

					removeRaopReceiverGroup();
					
					notifyDeviceState(mStateToDisplay, StateChangeReason.REASON_NETWORK_FAILURE);
				}

			}
						
			return;
		}
		return;
	}
	
	/**
	 * Polls every 500 ms while BUFFERING and reports STREAMING once the group position turns
	 * positive; polling ends as soon as the state leaves BUFFERING.
	 */
	private final class BufferingHandler extends Handler
	{
		@Override
		public void handleMessage(Message aMessage)
		{
			if (mStateToDisplay.equals(DeviceState.STATE_BUFFERING))
			{
				if (mRAOPReceiverGroup.GetPosition().signum() > 0)
				{
					mStateToDisplay = DeviceState.STATE_STREAMING;
					
					notifyDeviceState(mStateToDisplay, StateChangeReason.REASON_LOCAL_CONTROL);
				}
				else
				{
					mBufferingHandler.sendEmptyMessageDelayed(0, 500);
				}
			}
		}
	}
}
