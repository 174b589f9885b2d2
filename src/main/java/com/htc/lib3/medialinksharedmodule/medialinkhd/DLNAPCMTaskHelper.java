/*
 * Answers questions about DLNA renderer mirroring by querying a content provider, and listens for
 * mirroring-state broadcasts. The static getters send fixed content URIs to
 * ContentResolver.getType and use the returned type string as the answer, so they need no
 * instance. An instance starts receiving state broadcasts after registerDMRMirrorOutputCallback.
 * From an onDMRMirrorOn intent it caches the renderer id, name and filter type, then passes them
 * to the listener. unregisterDMRMirrorOutputCallback removes the receiver only when a listener is
 * still stored.
 */
package com.htc.lib3.medialinksharedmodule.medialinkhd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

class DLNAPCMTaskHelper extends BroadcastReceiver
{

	private static final String TAG = "DLNAPCMTaskHelper";

	private static final String PCM_TASK_REQUEST_RECEIVER_IDENTIFIER = "com.htc.dlna.pcm.task.request";
	private static final String PCM_TASK_STATE_RECEIVER_IDENTIFIER = "com.htc.dlna.pcm.task.state";
	private static final String PCM_TASK_REQUEST = "pcm_task_request";
	private static final String PCM_STATE = "pcm_task_state";
	private Context mContext;
	private OnDMRMirrorListener mDMRMirrorListener;
	private String mPCMMirrorOnRendrerID;
	private String mPCMMirrorOnRendererName;
	private int mPCMMirrorOnRendererFilterType;

	/**
	 * Returns null for a null context, a null resolver, or an empty string from the provider.
	 */
	public static String getDMRMirrorOnRendererID(final Context context)
	{
		String mirrorOnRenderID = null;
		if (context != null && context.getContentResolver() != null)
		{
			Uri uri = Uri.parse("content://dlna/dmr_func_get_pcm_renderer");
			String currentRenderer = context.getContentResolver().getType(uri);
			Log.d(TAG, "getPCMOutputRenderer(), currentRenderer: " + currentRenderer);

			if (!TextUtils.isEmpty(currentRenderer))
			{
				mirrorOnRenderID = currentRenderer;
			}
		}
		return mirrorOnRenderID;
	}

	/**
	 * Unlike getDMRMirrorOnRendererID, an empty string is returned as is rather than turned into
	 * null.
	 */
	public static String getDMRMirrorState(final Context context)
	{
		String ret = null;

		if (context != null && context.getContentResolver() != null)
		{
			Uri u = Uri.parse("content://dlna/dmr_func_get_dmr_mirror_state");
			ret = context.getContentResolver().getType(u);
			Log.d(TAG, "getDMRMirrorOnRendererID(), ret: " + ret);
		}

		return ret;
	}

	/**
	 * The provider answers with an id and a filter type separated by a space. For example, "dev1
	 * 3" with filterType 2 gives 2 & 3 = 2, so "dev1" is returned, while filterType 4 gives 0 and
	 * null. A reply with no filter part also yields null, and a non-numeric second token makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public static String getDMRMirrorRendererID(final Context context, final int filterType)
	{
		if (context != null && context.getContentResolver() != null)
		{
			Uri uri = Uri.parse("content://dlna/dmr_func_get_pcm_renderer_id_filtertype");
			String currentRenderer = context.getContentResolver().getType(uri);

			if (!TextUtils.isEmpty(currentRenderer))
			{
				String[] allStr = currentRenderer.split(" ");

				if (allStr != null && allStr.length > 0)
				{
					currentRenderer = allStr[0];
					Log.d(TAG, "getDMRMirrorRendererID(), currentRenderer: " + allStr[0]);
					if (allStr.length > 1)
					{
						int tFilterTypeRet = Integer.parseInt(allStr[1]);
						Log.d(TAG, "getDMRMirrorRendererID(), tFilterTypeRet: " + tFilterTypeRet);

						// To compare input and output filter type.
						if (compareFilterTypeSupport(filterType, tFilterTypeRet))
						{
							return currentRenderer;
						}
						else
						{
							Log.d(TAG, "getDMRMirrorRendererID(), the choosed filterType is not support " + filterType);
						}
					}
					else
					{
						// for back compatible
						Log.w(TAG, "getDMRMirrorRendererID(), DLNA provider don't have filter type info ");
					}
				}
			}
		}
		return null;
	}

	/**
	 * Only a positive AND counts as support: if the shared bits include the sign bit, the result
	 * is negative and the method returns false.
	 */
	public static boolean compareFilterTypeSupport(final int expectFlag, final int realValue)
	{
		int result = expectFlag & realValue;
		return (result > 0);
	}

	public DLNAPCMTaskHelper(final Context context)
	{
		mContext = context;
	}

	public static interface OnDMRMirrorListener
	{
		public void onDMRMirrorOn(final String mirrorOnRendererID, String mirrorOnRendererName,
				final int mirrorOnRendererFilterType);
	}

	public void registerDMRMirrorOutputCallback(final OnDMRMirrorListener listener)
	{
		Log.d(TAG, "registerDMRMirrorOutputCallback");
		// The receiver is registered only when the listener is non-null, and only senders holding
		// the named permission can reach it; the listener field is assigned either way.
		if (mContext != null && listener != null)
		{
			IntentFilter filter = new IntentFilter(PCM_TASK_STATE_RECEIVER_IDENTIFIER);
			mContext.registerReceiver(this, filter, "com.htc.permission.APP_MEDIA", null);
		}
		mDMRMirrorListener = listener;
	}

	public void unregisterDMRMirrorOutputCallback()
	{
		Log.d(TAG, "unRegisterDMRMirrorOutputCallback");
		// This uses the same test as registration: unregisterReceiver runs only when a listener is
		// stored, which matches the case in which the receiver was registered.
		if (mContext != null && mDMRMirrorListener != null)
		{
			mContext.unregisterReceiver(this);
		}
		mDMRMirrorListener = null;
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		if (null != intent && null != intent.getExtras())
		{
			String state = intent.getExtras().getString(PCM_STATE);
			// Only the onDMRMirrorOn state is acted on; every other state value is ignored.
			if (!TextUtils.isEmpty(state) && state.equals("onDMRMirrorOn"))
			{
				mPCMMirrorOnRendrerID = intent.getExtras().getString("rendererID");
				mPCMMirrorOnRendererName = intent.getExtras().getString("rendererName");
				// A missing filtertype extra is stored as -1.
				mPCMMirrorOnRendererFilterType = intent.getExtras().getInt("filtertype", -1);

				if (mDMRMirrorListener != null)
				{
					mDMRMirrorListener.onDMRMirrorOn(mPCMMirrorOnRendrerID, mPCMMirrorOnRendererName, mPCMMirrorOnRendererFilterType);
				}
			}
		}
	}

	private String getMirrorOnRendererID()
	{
		return mPCMMirrorOnRendrerID;
	}

	private int getFilterType()
	{
		return mPCMMirrorOnRendererFilterType;
	}
}
