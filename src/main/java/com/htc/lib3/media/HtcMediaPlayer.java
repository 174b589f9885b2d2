/*
 * Forwards a command parcel to MediaPlayer's hdk_invoke only when the parcel's leading int matches
 * a code on a fixed list, and reports success as a boolean. Codes that are not on the list never
 * reach the player.
 */
package com.htc.lib3.media;

import android.media.MediaPlayer;
import android.os.Parcel;
import android.util.Log;

import com.htc.lib0.HDKLib0Util.HDKException;

public class HtcMediaPlayer {
    private static final String TAG = "HtcMediaPlayer";
    
    private static class HtcMediaPlayerMethods {
        static HtcMethod HDK_INVOKE = new HtcMethod("hdk_invoke", Parcel.class, Parcel.class);

        static HtcMethod[] method_list = new HtcMethod[] {
            HDK_INVOKE,
        };

        static {
            HtcMethod.initMethods(method_list, MediaPlayer.class);
        }
    }
	
    /**
     * Command code expected as the first int of the request parcel. The field is not final, and
     * invoke reads its current value on every call.
     */
    public static int HTC_INVOKE_DISABLE_AUDIO = 8940;

	/**
	 * @param mp MediaPlayer instance
	 * @param request - The request parcel is used to describe what the command MediaPlayer should set or get.
	 * @param reply - The reply parcel filled in by MediaPlayer.
	 * @return true - iff invoke success
	 * @throws HDKException - if failed.
	 */
	public static boolean invoke(MediaPlayer mp, Parcel request, Parcel reply) throws HDKException {

		if (mp == null) {
            throw new HDKException("MediaPlayer is NULL");            
        }

        // Starts at -1 so that an unlisted command, which never invokes the player, makes the
        // method return false.
        int ret = -1;

        // check supported commands
        int[] supported_list = {
            HTC_INVOKE_DISABLE_AUDIO
        };

        // Rewinding before the read makes the code come from the start of the parcel. Rewinding
        // again afterwards leaves the whole parcel, code included, unread for the player.
        request.setDataPosition(0);
        int cmd = request.readInt();
        request.setDataPosition(0);

        boolean supported = false;
        for (int i: supported_list) {
            if (i == cmd) {
                supported = true;
                break;
            }
        }

        if (supported) {
            Object[] args = new Object[2];
            args[0] = request;
            args[1] = reply;

            try {
                ret = (int) HtcMethod.invokeHtcMethod(mp, HtcMediaPlayerMethods.HDK_INVOKE, args);
            } catch (NoSuchMethodException e) {
                throw new HDKException("Method Invoke failed with NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                throw new HDKException("Method Invoke failed with IllegalArgumentException");
            }

            if (ret != 0) {
                Log.d(TAG, "hdk_invoke unsupported: code=" + cmd + " ,err=" + ret);
            }
        }
        else {
            Log.d(TAG, "invoke unsupported: code=" + cmd);
        }
        
        // Only a 0 from hdk_invoke counts as success. For example, cmd 8940 with ret 0 gives true,
        // while any unlisted cmd keeps ret at -1 and gives false.
        return ret == 0;
	}

}
