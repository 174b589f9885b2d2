/*
 * Chooses between two IR back ends for a caller. When the CIR module package is installed, it
 * builds a CIRControl and forwards start, stop, transmit, learn and cancel requests to it; that
 * back end answers asynchronously through the caller's Handler and returns a request UUID. When
 * the package is absent, transmit falls back to the platform ConsumerIrManager, which is reached
 * through reflection and cached in static fields shared by every instance. The constructor decides
 * which path applies, and mControl is not reassigned afterwards.
 */
package com.htc.lib3.circontrol;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

/**
 * @see    CIRControl
 */
public class CIRControlWrapper
{
	/**
	 * These error codes, message codes and bundle keys carry the same values as CIRControl's.
	 * Callers can therefore decode the messages their Handler receives without access to the
	 * package-private class.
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

	
	public static final int MSG_ARG_DROPPABLE   =  1;
	public static final int MSG_ARG_NORMAL      =  0;
	public static final int MSG_CMD_CANCEL      =  8;
	private static final int MSG_CMD_DISCARD     =  9;
	private static final int MSG_CMD_GET_FW_VER  =  6;
	public static final int MSG_CMD_LEARN_IR    =  3;

	public static final int MSG_CMD_REGISTER_CLIENT =  	1;
	private static final int MSG_CMD_RESET       =  7;
	public static final int MSG_CMD_TRANSMIT_IR =  4;

	public static final int MSG_CMD_UNREGISTER_CLIENT =  		2;
	public static final int MSG_RET_CANCEL      =  6;
	private static final int MSG_RET_DISCARD     =  7;
	private static final int MSG_RET_GET_FW_VER  =  4;
	public static final int MSG_RET_LEARN_IR    =  1;
	private static final int MSG_RET_RESET       =  5;
	public static final int MSG_RET_STARTED      =  8;

	public static final int MSG_RET_TRANSMIT_IR =  2;
	public static final String KEY_CMD_RESULT   = "Result";

	
	public static final String KEY_COMMAND      = "Command";
	public static final String KEY_DISCARD_ID   = "DCID";
	public static final String KEY_DROPPABLE    = "Drop";
	public static final String KEY_RESULT_ID    = "RID";
	public static final String KEY_TIMEOUT      = "Timeout";
	
private static final String TAG = CIRControlWrapper.class.getSimpleName();
	
	//Check whether the given package is installed in device.
	private static boolean isPackageExisted(String targetPackage, Context context)
	{
		// Flag 0 asks for no extra metadata. The list is scanned linearly, and the first exact
		// package-name match returns true.
		List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0);
	    for (ApplicationInfo packageInfo : packages) {
	        if (packageInfo.packageName.equals(targetPackage))
	        {
	        	return true;
	    
	        }
	    }
	    return false;
	}
	

	private Context mContext;
	private CIRControl mControl;

	public CIRControlWrapper(Context context, Handler handler)
	{
		// Save the context
		mContext = context;
		
		// A missing module leaves mControl null. Every forwarding method below checks for null to
		// choose its fallback or to log.
		if (!isPackageExisted("com.htc.cirmodule",mContext))
		{
			Log.w(TAG, "Can't find CIRModule in device !");
		}
		else 
		{
			this.mControl = new CIRControl(context, handler);
		}
		// This runs whether or not the module was found, so the static ConsumerIrManager lookup
		// happens once, up front. Its boolean result is ignored here.
		getConsumerIrManager(context);
	}
	
	
	public boolean isStarted()
	{
		if (null != this.mControl)
		{
			return this.mControl.isStarted();
		}
		else
		{
			// Without the module there is no service binding to wait for, so started means the
			// reflective ConsumerIrManager instance and its transmit method were both found.
			return isConsumerIrManagerAvaliable(mContext);
		}
	}
		
	public void start()
	{
		if (null != this.mControl)
		{
			// Binding completes asynchronously. isStarted turns true only after onServiceConnected
			// runs, and that callback also posts MSG_RET_STARTED to the caller's Handler.
			this.mControl.start();
		}
		else
		{
			//error
			Log.w(TAG, "There is no CIRModule in this device , can't do start!");
		}
	}
	
	public void stop()
	{
		if (null != this.mControl)
		{
			this.mControl.stop();
		}
		else
		{
			//error
			Log.w(TAG, "There is no CIRModule in this device , can't do stop!");
		}
	}
		
	/**
	 * Get current firmware version.
	 * <p>
	 * @return UUID of the request, or null if the operation failed.
	 */
	private UUID getFirmwareVersion()
	{
	
		UUID uuid = null;
		
		if(null != this.mControl)
		{
			uuid = this.mControl.getFirmwareVersion();
		}
		else
		{
			//error
			Log.w(TAG, "There is no CIRModule in this device , can't do getFirmwareVersion!");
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
		
		if(null != this.mControl)
		{
			uuid = this.mControl.cancelCommand();
		}
		else
		{
			//error
			Log.w(TAG, "There is no CIRModule in this device , can't do cancelCommand!");
		}		
		
	
		return uuid;
		
	}
	
	/**
	 * Cancel the transmission of droppable IR command by UUID.
	 * <p>
	 * @param 	discardId UUID of the command needed to discard.
	 * @return 	UUID of the request, or null if the operation failed.
	 */
	private UUID discardCommand(UUID discardId)
	{
		UUID uuid = null;
		if(null != this.mControl)
		{
			uuid = this.mControl.discardCommand(discardId);
		}
		else
		{
			Log.w(TAG, "There is no CIRModule in this device , can't do discardCommand!");
		}		
		return uuid;
		
	}

	/**
	 * Request the hal layer to reset IR device.
	 * <p>
	 * @return 	UUID of the request, or null if the operation failed.
	 */
	private UUID reset()
	{
		
		
		UUID uuid = null;
		if(null != this.mControl)
		{
			uuid = this.mControl.reset();
		}
		else
		{
			//error
			Log.w(TAG, "There is no CIRModule in this device , can't do reset!");
		}		
		
	
		return uuid;

	}
	
	public UUID transmitIRCmd(HDKIrData ird, boolean droppable)
	{
 		UUID uuid = null;
		// On the module path, the returned UUID matches a later MSG_RET_TRANSMIT_IR result. The
		// ConsumerIrManager path sends immediately and produces no request ID, so null is returned
		// there too, as well as when neither back end exists.
		if(null != this.mControl)
		{
			uuid = this.mControl.transmitIRCmd(ird, droppable);
		}
		else if(null != sCIR)
		{
			transmitIRCmdByConsumerIrManager(ird.getFrequency(), ird.getFrame());
		}
		else
		{
			Log.e(TAG, "There is no CIRModule nor ConsumerIrManager , can't send IR!");
		}		

		return uuid;
	}
	
	/**
	 * Static cache of the ConsumerIrManager instance and its transmit and hasIrEmitter methods,
	 * shared by all wrappers. sHasInitializeCIR stays null until the first lookup, then records
	 * whether that lookup succeeded.
	 */
	private static Object sCIR;
	private static Method sTransmitIR;
	private static Method sHasIrEmitter;
	private static Boolean sHasInitializeCIR = null;
	private static boolean getConsumerIrManager(Context context)
	{
		// Later calls return the cached outcome, so any context passed after the first call is
		// never used.
		if (null != sHasInitializeCIR)
		{
			return sHasInitializeCIR;
		}
		
		// Set to true before the attempt. Any exception, such as a missing constant, a null
		// service or a missing method, sets it to false in the catch block.
		sHasInitializeCIR = true;
		try
		{
			// getSystemService
			Field f = Context.class.getDeclaredField("CONSUMER_IR_SERVICE");
			sCIR = context.getSystemService((String) f.get(null));
			
			// transmit
			sTransmitIR = sCIR.getClass().getDeclaredMethod("transmit", int.class, int[].class);
			sHasIrEmitter = sCIR.getClass().getDeclaredMethod("hasIrEmitter");
		}
		catch (Exception e)
		{
			sHasInitializeCIR = false;
		}
		finally
		{
			// On failure the instance is cleared, so checks on sCIR treat the manager as absent
			// even if a method lookup succeeded before the error.
			if (!sHasInitializeCIR)
			{
				sCIR = null;
				Log.w(TAG, "Can't find ConsumerIrManager in device !");
			}
		}
		
		return sHasInitializeCIR;
	}
	
	private static boolean isConsumerIrManagerAvaliable(Context context)
	{
		getConsumerIrManager(context);
		// Requires both the instance and the transmit method. The emitter check is done separately
		// by hasIrEmitter.
		return null != sCIR && null != sTransmitIR;
	}
	
	public static boolean hasIrEmitter(Context context)
	{
		if (getConsumerIrManager(context) && null != sCIR && null != sHasIrEmitter)
		{
			try
			{
				// Any reflective failure, including an exception thrown inside the manager, is
				// printed and falls through to false.
				boolean hasIrEmitter = (Boolean)sHasIrEmitter.invoke(sCIR);
				Log.d(TAG, "hasIrEmitter = " + hasIrEmitter);
				return hasIrEmitter;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	private void transmitIRCmdByConsumerIrManager(int aFreq, int[] pattern)
	{
		if (isConsumerIrManagerAvaliable(mContext) && hasIrEmitter(mContext))
		{
			try
			{
				// Convert the pattern from carrier cycles to microseconds.
				int pattern_fp[] = new int[pattern.length];
				// Pattern entries are counted in carrier cycles and are rescaled to microseconds.
				// Example: at 38000 Hz the period is 1000000 / 38000 ≈ 26.32 µs, so an entry of 10
				// cycles becomes (int) 263.2 = 263 µs, because the cast truncates toward zero.
				float aFreqUs = 1000 * 1000f / aFreq; // carrier period in microseconds
				for (int i = 0; i < pattern_fp.length; i++)
				{
					pattern_fp[i] = (int) (pattern[i] * aFreqUs);
				}
				// The frequency is passed on unchanged; only the on/off durations were rescaled.
				sTransmitIR.invoke(sCIR, aFreq, pattern_fp);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		else
		{
			Log.e(TAG, "There is no ConsumerIrManager or no IrEmitter , can't send IR!");
		}
	}
	
	public UUID learnIRCmd(int timeout)
	{
		
		UUID uuid = null;
		// Learning exists only on the module path. With no module, this returns null without
		// trying ConsumerIrManager.
		if (null !=this.mControl)
		{
			uuid = this.mControl.learnIRCmd(timeout);
		}
		else
		{
			Log.w(TAG, "There is no CIRModule in this device , can't learn IR!");
		}		
		
		return uuid;
	}


	/**
	 * True only when the constructor found the module package. In that case every request goes
	 * through the bound service, never through ConsumerIrManager.
	 */
	public boolean isCIRModuleExist() {
		return this.mControl!=null;
	}
}
