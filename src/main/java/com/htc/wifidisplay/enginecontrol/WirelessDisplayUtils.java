/*
 * Wraps a wireless display manager wrapper so the rest of the app can read mirror state, the
 * current dongle and the discovered dongle list, and also sends control events to a
 * WirelessDeviceEngine. A single static flag, set once when the class loads, decides whether any
 * manager query runs; when it is false, each query logs and returns a fixed default. Every query
 * builds a fresh manager through getWdManager, and the two dongle-list readers share one lock
 * object. The engine helpers send ConfigEvents through setProperty or getProperty, using an empty
 * MediaLinkInfo as the device argument; disconnectMediaLink sends the engine's target info to
 * disconnectDevice.
 */
package com.htc.wifidisplay.enginecontrol;

import android.content.Context;
import android.util.Log;

import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.engine.ConfigEvent;
import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.utilities.LogUtil;
import com.htc.wifidisplay.utilities.reflection.DongleInfoWrapper;
import com.htc.wifidisplay.utilities.reflection.HtcWrapWirelessDisplayManager;
import com.htc.wifidisplay.vo.MediaLinkInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class WirelessDisplayUtils
{
    private static final String TAG = "WirelessDisplayUtils";
    /**
     * Guards only the two blocks that read the manager's dongle list, so getDongleList and
     * getDongleInfoPlusList never read it at the same time; the synchronized methods lock on the
     * class instead, which is a different monitor.
     */
    private static final Object lock = new Object();
    /**
     * Starts true and can be cleared only by the static block below, which runs once per class
     * load, so the value stays fixed for the life of the class.
     */
    private static boolean mlhdSupported = true;
    
	static {
    	
        // MLHD is supported only if the wireless display manager can be created
		if( getWdManager(TubeApplication.getAppContext())==null ) {
			
			Log.d(TAG, "Not support MLHD");
			// The check builds a manager with the application context and drops it; getWdManager
			// returns null only when the constructor throws, so any such failure at load time
			// turns off every query here.
			mlhdSupported = false;
		
		} else {
			
			Log.d(TAG, "support MLHD");
		}
    }

    public static boolean isMlhdSupported() {
		
		return mlhdSupported;
    }

    /**
     * Static synchronized, so it locks on the WirelessDisplayUtils class and serialises with
     * getMirrorStatus.
     */
    public static synchronized int getMirrorState(Context iCtx)
    {
    	// Returned unchanged when support is off or no manager could be built, so callers get 5 in
    	// those cases as well as when the manager itself reports 5.
    	int iRetValue = 5;
    	
    	if(!isMlhdSupported()) {
    	    
        	Log.d(TAG, "Not support MLHD, skip getMirrorState");
        	
    	} else {

            // A new wrapper is built on each call; nothing is cached between calls.
            HtcWrapWirelessDisplayManager htcWdMgr = getWdManager(iCtx);

        	if(htcWdMgr != null) {
        	    
            	iRetValue = htcWdMgr.getMirrorState();
            	
        	} else {
                
            	Log.w(TAG, "getMirrorState null wdMgr");
        	}
    	}
        return iRetValue;
	}

    public static int getMirrorState(WirelessDeviceEngine engine)
    {
        // The engine argument is not read; the query always runs against the application context.
        return getMirrorState(TubeApplication.getAppContext());
    }

    public synchronized static boolean getMirrorStatus(Context iCtx)
    {
    	boolean bRetValue = false;
    	
    	if(!isMlhdSupported()) {
    	    
        	Log.d(TAG, "Not support MLHD, skip getMirrorStatus");
    	    
    	} else {
    	    
            HtcWrapWirelessDisplayManager htcWdMgr = getWdManager(iCtx);

        	if(htcWdMgr != null) {
        	    
            	bRetValue = htcWdMgr.getMirrorStatus();
            	
        	} else {
                
            	Log.w(TAG, "getMirrorStatus null wdMgr");
        	}
    	}
    	
        return bRetValue;
    }

    public static DongleInfoWrapper getCurrentDongle(Context iCtx)
    {
        DongleInfoWrapper oRetValue = null;
        
        if(!isMlhdSupported()) {
            
            Log.d(TAG, "Not support MLHD, skip getCurrentDongle");
            
        } else {
            
            HtcWrapWirelessDisplayManager htcWdMgr = getWdManager(iCtx);

            if(htcWdMgr != null) {
                
                oRetValue = htcWdMgr.getCurrentDongle();
                
            } else {
                
                Log.w(TAG, "getCurrentDongle null wdMgr");
            }
        }
        
        return oRetValue;
    }

    /**
     * The current dongle as a MediaLinkInfo; its dongle info is null when there is none.
     */
    public static MediaLinkInfo getCurrentDongle(WirelessDeviceEngine engine)
    {
        // A MediaLinkInfo is built even when the lookup yields null, so callers always get an
        // object and must check its dongle info.
        return new MediaLinkInfo.Builder().setWrapper(getCurrentDongle(TubeApplication.getAppContext())).build();
    }

    public static DongleInfoWrapper getUpdatedDongleInfo(Context iCtx,DongleInfoWrapper iTargetDongleInfo)
    {
    	DongleInfoWrapper oUpdatedDongleInfo = null;
        
    	if(!isMlhdSupported()) {
    	    
        	Log.d(TAG, "Not support MLHD, skip getUpdatedDongleInfo");
        	// With support off, the caller's dongle info is handed back unchanged.
        	oUpdatedDongleInfo = iTargetDongleInfo;
        	
    	} else if ( iTargetDongleInfo == null || iCtx == null ) {
    	  
    		// A null context or null target also returns the target as given, which may itself be
    		// null.
    		oUpdatedDongleInfo = iTargetDongleInfo;
        	
        	Log.e(TAG, String.format("getUpdatedDongleInfo invalid params, ctx: %s, info: %s", 
        			iCtx, LogUtil.protectObject(iTargetDongleInfo) ));
        	
    	} else {

        	oUpdatedDongleInfo = iTargetDongleInfo;

        	// getDongleList never returns null, so the loop below needs no null check on the list.
        	ArrayList<DongleInfoWrapper> aDongleList = getDongleList(iCtx);
        	
        	Log.d(TAG, "getUpdatedDongleInfo " + LogUtil.protectObject(iTargetDongleInfo) );
        	
        	// Dongles are matched by staBssid only, and the first match wins; if none matches, the
        	// original target stays as the result. For example, a target with staBssid "A" against
        	// a list holding "B" then "A" returns the listed "A" entry.
        	for(DongleInfoWrapper oDongleInfo:aDongleList)
        	{
        		// The null check is on the listed dongle's staBssid; a target whose staBssid is
        		// null can never match, because equals(null) is false.
        		if(oDongleInfo.getStaBssid()!=null && oDongleInfo.getStaBssid().equals(iTargetDongleInfo.getStaBssid()))
        		{
        			// assign the new info
        			oUpdatedDongleInfo = oDongleInfo;
        			Log.d(TAG, "getUpdatedDongleInfo : dongle info updated : " + LogUtil.protectObject(oUpdatedDongleInfo)); 
        			
        			break;
        		}
        		
        	}
    	}
    	
    	return oUpdatedDongleInfo;
    }
    
    private static ArrayList<DongleInfoWrapper> getDongleList(Context iCtx)
    {
    	ArrayList<DongleInfoWrapper> oRetDongleList;
        
    	Collection<DongleInfoWrapper> oColScanCandidate = null;

    	if(!isMlhdSupported()) {
    	    
        	Log.d(TAG, "Not support MLHD, skip getDongleList");
        	oRetDongleList = new ArrayList<DongleInfoWrapper>();
        	
    	} else {
    	    
            HtcWrapWirelessDisplayManager htcWdMgr = getWdManager(iCtx);

        	if(htcWdMgr != null) {
                
                // The manager's collection is read and copied under the lock, so the copy is taken
                // from a single read.
                synchronized (lock) 
        		{
                	oColScanCandidate = htcWdMgr.getDongleList();
                	
                	if(oColScanCandidate == null) {
                    	
                    	Log.e(TAG, "getDongleList : invalid listDongle from wdManager");
                    	oRetDongleList = new ArrayList<DongleInfoWrapper>();
                    	
                	} else {
                        
                    	Log.d(TAG, "getDiscoveryDongleList list size = " + oColScanCandidate.size());
                    	// Copying into a new ArrayList gives the caller its own list; later
                    	// changes to the caller's list do not touch the manager's collection.
                    	oRetDongleList = new ArrayList<DongleInfoWrapper>(oColScanCandidate);
                	}
        		}
                
        	} else {
                
            	Log.w(TAG, "getDongleList null wdMgr");
            	oRetDongleList = new ArrayList<DongleInfoWrapper>();
        	}
    	}
    	
        return oRetDongleList;
    }

    public static ArrayList<MediaLinkInfo> getDongleInfoPlusList(Context iCtx)
    {
        // Stays null when support is off or no manager could be built; once a manager exists the
        // result is a list, empty if the manager returns no collection.
        ArrayList<MediaLinkInfo> oRetList = null;
        
    	Collection<DongleInfoWrapper> oColScanCandidate = null;

    	if(!isMlhdSupported()) {
    	    
        	Log.d(TAG, "Not support MLHD, skip getDongleInfoPlusList");
        	
    	} else {
    	    
            HtcWrapWirelessDisplayManager htcWdMgr = getWdManager(iCtx);

        	if(htcWdMgr != null) {
                
            	synchronized (lock)
        		{
                	// Created before the manager is asked, so a null collection from the manager
                	// still yields an empty list rather than null.
                	oRetList = new ArrayList<MediaLinkInfo>();
            		oColScanCandidate = htcWdMgr.getDongleList();

            		if(oColScanCandidate != null) {
                        
                		Iterator<DongleInfoWrapper> iter = oColScanCandidate.iterator();
                		
                		while (iter.hasNext()) {
                            
                            DongleInfoWrapper iDongleInfo = iter.next();
                            
                			// Null entries in the manager's collection are skipped, so the result
                			// can be shorter than the collection.
                			if( null != iDongleInfo ) {
                			    
                                MediaLinkInfo mli = new MediaLinkInfo.Builder().setWrapper(iDongleInfo).build();
                                
                    			// A dongle counts as configured when it has a non-empty passcode
                    			// or its dongle mode is 3. For example, a mode-3 dongle with no
                    			// passcode is configured, and it is also marked connected only if
                    			// mirroring is on and its staBssid equals the current dongle's.
                    			if ( getPatternSuccess(iCtx, iDongleInfo) || iDongleInfo.getDongleMode() == 3 ) {
                    			    
                    				// the currently connected dongle is also marked as connected
                    			    if(isCurrentConnectedDongle(iCtx, iDongleInfo)) {

                    			    	mli.setConnected(true);
                    			    	mli.setConfigured(true);
                    			    	
                    			    } else {
                        	                
                    			    	// Connected is left at whatever the builder sets; only the
                    			    	// configured flag is raised here.
                    			    	mli.setConfigured(true);
                    			    }
                    			}

                    			// Dongles that pass neither test are still added, with neither
                    			// flag set by this method.
                    			oRetList.add(mli);
                			    
                			} else {
                			    
                				Log.d(TAG, "iDongleInfo is null");
                			}
                		}
            		}
                    // Runs only when a manager exists, so oRetList is never null at this point.
                    Log.d(TAG, "getDongleInfoPlusList list size = " + oRetList.size());
        		}
                
        	} else {
                
            	Log.w(TAG, "getDongleInfoPlusList null wdMgr");
        	}
    	}
    	
        return oRetList;
    }

    public static ArrayList<MediaLinkInfo> getDongleInfoPlusList(WirelessDeviceEngine engine)
    {
        return getDongleInfoPlusList(TubeApplication.getAppContext());
    }

    public static boolean getPatternSuccess(Context iCtx,DongleInfoWrapper iQueriedDongleInfo)
    {
    	boolean bRetValue = false;

    	if(!isMlhdSupported()) {
    	    
        	Log.d(TAG, "Not support MLHD, skip getPatternSuccess");
        	
    	} else if ( iCtx == null  ||  iQueriedDongleInfo == null ) {
    	    
        	Log.w(TAG, String.format("getPatternSuccess invalid params, ctx: %s, dongle: %s", 
        			iCtx, LogUtil.protectObject(iQueriedDongleInfo) ));
        	
    	} else {

            HtcWrapWirelessDisplayManager htcWdMgr = getWdManager(iCtx);

        	if(htcWdMgr != null) {
        	    
            	// The passcode is looked up by the dongle's staBssid; nothing here checks that the
            	// staBssid is non-null before the call.
            	String iPasscode = htcWdMgr.getPasscode(iQueriedDongleInfo.getStaBssid());

            	// Both a null and an empty passcode leave the result false.
            	if( iPasscode != null && iPasscode.length() > 0 ) {
            		
            		bRetValue = true;
            	}
            	
        	} else {
                
            	Log.w(TAG, "getPatternSuccess null wdMgr");
        	}
    	}
    	
        return bRetValue;
    }

    public static boolean isCurrentConnectedDongle(Context iCtx,DongleInfoWrapper iQueriedDongleInfo)
    {
    	boolean bRetValue = false;
        
    	if(!isMlhdSupported()) {
    	    
        	Log.d(TAG, "Not support MLHD, skip isCurrentConnectedDongle");
        	
    	} else if ( iQueriedDongleInfo == null ) {
    	    
        	Log.w(TAG, "isCurrentConnectedDongle null param");
        	
    	} else {
    	    
            HtcWrapWirelessDisplayManager htcWdMgr = getWdManager(iCtx);

        	if(htcWdMgr != null) {
        	    
            	// Mirror status is checked first; when it is false the method returns false
            	// without asking for the current dongle.
            	bRetValue = htcWdMgr.getMirrorStatus();
            	if ( bRetValue )
            	{
                    DongleInfoWrapper iCurrentDongleInfo = htcWdMgr.getCurrentDongle();
                    // If either staBssid or the current dongle is null, the answer is false and
                    // both dongles are logged in protected form.
                    if ( iCurrentDongleInfo != null && iCurrentDongleInfo.getStaBssid()!=null && iQueriedDongleInfo.getStaBssid()!=null ) {
            			
                		if ( iCurrentDongleInfo.getStaBssid().equals(iQueriedDongleInfo.getStaBssid()) )
                		{
                			bRetValue = true;
                		}
                		else
                		{
                			bRetValue = false;
                		}
            		} else {

                    	bRetValue = false;

                		Log.w(TAG, String.format(
                				"queried dongle: %s, current: %s", 
                				LogUtil.protectObject(iQueriedDongleInfo), 
                				LogUtil.protectObject(iCurrentDongleInfo) ));
                		
            		}
            	}
            	
        	} else {
                
            	Log.w(TAG, "isCurrentConnectedDongle null wdMgr");
        	}
    	}
    	
        return bRetValue;
    }

    public static boolean isThisDongleMirrorModeOnOrEnabling(Context iCtx,DongleInfoWrapper iQueriedDongleInfo)
    {
        boolean bRetValue = false;
        if(!isMlhdSupported()) {
            
            Log.d(TAG, "Not support MLHD, skip isThisDongleMirrorModeOnOrEnabling");
            
        } else if ( iQueriedDongleInfo == null ) {
            
            Log.w(TAG, "isThisDongleMirrorModeOnOrEnabling: null queriedDongleInfo");
            
        } else {
            
            // mirror states counted as on or enabling
            int instatus = getMirrorState(iCtx);
            if (instatus == 3 ||
                instatus == 2 ||
                instatus == 7 ) {
                // isThisDongle compares staBssid values against the current dongle fetched through
                // a second manager.
                if (isThisDongle(iCtx, iQueriedDongleInfo)) {
                    
                    bRetValue = true;
                }
            }
        }
        
        return bRetValue;
    }
    
    private static boolean isThisDongle(Context iCtx, DongleInfoWrapper iQueriedDongleInfo)
    {
    	boolean bRetValue = false;
    	
    	if(!isMlhdSupported()) {
    	    
        	Log.d(TAG, "Not support MLHD, skip isThisDongle");
        	
    	} else {

            // Goes through getCurrentDongle(Context), which builds its own manager and applies the
            // support check again.
            DongleInfoWrapper currDongle = getCurrentDongle(iCtx);
    		
    		if( currDongle != null && iQueriedDongleInfo != null ) {
    			
    			String currentStaBssid = currDongle.getStaBssid();
    			String queriedStaBssid = iQueriedDongleInfo.getStaBssid();
    			
    			// A null staBssid on either side gives false and is logged in protected form
    			// instead of throwing.
    			if( currentStaBssid != null  &&  queriedStaBssid != null ) {
    				
    				if(queriedStaBssid.equals(currentStaBssid)){
                        
                        bRetValue = true;
                    }
                    
    			} else {
    				
        			Log.w(TAG, "isThisDongle currentStaBssid = " + 
        					LogUtil.protectString(currentStaBssid) + 
        					", queriedStaBssid = " + 
        					LogUtil.protectString(queriedStaBssid));
    			}

    		} else {

                Log.w(TAG, String.format("isThisDongle curr dongle: %s, queried dongle: %s", 
                		LogUtil.protectObject(currDongle), 
                		LogUtil.protectObject(iQueriedDongleInfo) ));
    		}
    	}
    	
        return bRetValue;
    }

    public static HtcWrapWirelessDisplayManager getWdManager(Context iCtx)
    {
    	HtcWrapWirelessDisplayManager oWdManager = null;
    	
    	try {
    		
    		// Any exception from the constructor is caught and logged, and the method returns
    		// null; callers treat null as "no manager".
    		oWdManager = new HtcWrapWirelessDisplayManager(iCtx);
    		
    	} catch(Exception e) {
    		
    		Log.d(TAG, String.format("invalid HtcWrapWirelessDisplayManager, context: %s", iCtx ) );
    		e.printStackTrace();
    	}
    	
        return oWdManager;
    }

    public static int getDongleVersion(DongleInfoWrapper iDongleInfo)
    {
        int iRet = 0;
        if(!isMlhdSupported()) {
            
            Log.d(TAG, "Not support MLHD, skip getDongleVersion");
            
        } else if(iDongleInfo == null) { 
            
            Log.e(TAG, "getDongleVersion : invalid dongleInfo");
            
        } else {
            
            try {
                
                // the version number is the part before the first '.'
                String strVersionVal = iDongleInfo.getVersion();
                Log.d(TAG,"getDongleVersion strVersion = " + strVersionVal );
                
                if(strVersionVal != null) {
                    
                    int i = strVersionVal.indexOf('.');
                    
                    if( i != -1 ) {
                        
                        String strValidVersionVal = strVersionVal.substring(0,i);
                        
                        if(strValidVersionVal != null && !strValidVersionVal.isEmpty()) {
                            
                            // A non-numeric prefix such as "v2" in "v2.1" throws
                            // NumberFormatException, which the catch below turns into a return of
                            // 0.
                            iRet = Integer.parseInt(strValidVersionVal);
                        }
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "getDongleVersion : exception occurs during parsing dongle version");
            }
        }
        
        return iRet;
    }

    /**
     * To cancel the running task in MLHD engine.<br> 
     * @param engine active engine object
     */
    public static void cancelMediaLinkRunningTask(WirelessDeviceEngine engine) {
        // Unlike setMediaOutputInForeground, this helper and setMediaLinkWpsTimeout do not check
        // mlhdSupported; only a null engine stops the event.
        if ( null == engine ) {
            Log.w(TAG, "skip cancelMediaLinkRunningTask for null engine");
        } else {
            // ConfigEvent
            ConfigEvent ce = new ConfigEvent( ConfigEvent.ConfigEventType.SET_MLHD_CANCEL_RUNNING_TASK);
            // set
            engine.setProperty(WirelessDisplayUtils.createEmptyMediaLinkInfo(), ce);
        }
    }
    
    /**
     * Trigger MLHD engine to set WPS timeout<br>
     * @param engine an active MLHD engine object
     */
    public static void setMediaLinkWpsTimeout(WirelessDeviceEngine engine) {
        if ( null == engine ) {
            Log.w(TAG, "skip setMediaLinkWpsTimeout for null engine");
        } else {
            // config
            ConfigEvent ce = new ConfigEvent( ConfigEvent.ConfigEventType.SET_MLHD_WPS_TIMEOUT);
            // set
            engine.setProperty(WirelessDisplayUtils.createEmptyMediaLinkInfo(), ce);
        }
    }

    /**
     * To tell the active MLHD engine whether the media output application is in foreground.
     */
    public static void setMediaOutputInForeground(WirelessDeviceEngine engine, boolean foreground) {
        if ( null == engine ) {
            Log.w(TAG, "skip setMediaOutputInForeground for null engine");
        } else if(!isMlhdSupported()) {
            
            Log.d(TAG, "Not support MLHD, skip setMediaOutputInForeground");
            
        } else {
            // config
            ConfigEvent ce = new ConfigEvent( ConfigEvent.ConfigEventType.SET_MLHD_FOREGROUND, foreground);
            // set
            engine.setProperty(WirelessDisplayUtils.createEmptyMediaLinkInfo(), ce);
        }
    }
    
    /**
     * To get targeted MediaLinkInfo from engine
     * @return the targeted MediaLinkInfo for indicated engine, or null
     */
    public static MediaLinkInfo getTargetMediaLinkInfo(WirelessDeviceEngine engine) {
        MediaLinkInfo ret = null;
        // null validation
        if ( null == engine ) {
            Log.w(TAG, "skip getTargetMediaLinkInfo for null engine");
        } else {
            // get
            ConfigEvent gmli = engine.getProperty(WirelessDisplayUtils.createEmptyMediaLinkInfo(), new ConfigEvent( ConfigEvent.ConfigEventType.GET_MLHD_TARGET_INFO));
            // return
            if ( null == gmli  || null == gmli.payload ) {
                Log.w(TAG, "getTargetMediaLinkInfo, invalid config");
            } else {
                // The payload is cast directly, so a payload of any other type throws
                // ClassCastException here.
                ret = (MediaLinkInfo)gmli.payload;
            }
        }
        return ret;
    }

    /**
     * To create an empty MediaLinkInfo, used as an argument for engine methods
     * @return a new empty MediaLinkInfo
     */
    public static MediaLinkInfo createEmptyMediaLinkInfo() {
        return new MediaLinkInfo.Builder().build();
    }
    
    /**
     * To disconnect the targeted media link<br>
     */
    public static void disconnectMediaLink(WirelessDeviceEngine engine) {
        // null protect
        if ( null == engine ) {
            Log.w(TAG, "skip disconnectMediaLink for null engine");
        } else {
            // Uses the engine's current target when there is one, so the disconnect is aimed at
            // that link.
            MediaLinkInfo mli = getTargetMediaLinkInfo(engine);
            // fall back to an empty info
            if ( null == mli ) {
                Log.d(TAG, "cannot get target MLHD info");
                // With no target info, an empty MediaLinkInfo is still sent, so disconnectDevice
                // is always called for a non-null engine.
                mli = new MediaLinkInfo.Builder().build();
            }
            // disconnect
            engine.disconnectDevice(mli);
        }
    }

    /**
     * To turn the mirror off by disconnecting the targeted media link<br>
     */
    public static void stopMirror(WirelessDeviceEngine engine) {
        // Turning the mirror off is the same as disconnecting the target link; no mirror state is
        // checked first.
        disconnectMediaLink(engine);
    }
}
