/*
 * Answers wireless-display queries by creating a new WirelessDisplayWrapper on each call and
 * reading mirror state, the current dongle, the discovered dongle list and per-dongle patterns
 * from it. A static initializer tries once to create a wrapper with the application context and
 * records whether that worked. Every query checks that flag first and returns a fallback value
 * when it is false. Dongles are matched by their STA BSSID string. A second group of methods sends
 * configuration events and disconnect requests to a WirelessDeviceEngine, passing a
 * builder-default MediaLinkInfo as the target, except that disconnect first asks the engine for
 * its target info.
 */
package com.htc.wifidisplay.dongle;

import android.content.Context;
import android.util.Log;

import com.htc.wifidisplay.TubeApplication;
import com.htc.wifidisplay.engine.ConfigurationEvent;
import com.htc.wifidisplay.engine.EngineCommand;
import com.htc.wifidisplay.engine.WirelessDeviceEngine;
import com.htc.wifidisplay.utilities.DebugLog;
import com.htc.wifidisplay.utilities.firmware.DongleInfoWrapper;
import com.htc.wifidisplay.utilities.firmware.WirelessDisplayWrapper;
import com.htc.wifidisplay.vo.MediaLinkInfo;

import java.util.ArrayList;
import java.util.Collection;

/**
 *
 * This class contains some utility of Wireless Display
 *
 */
public class WirelessDisplayUtils {

    /**
     * Guards the wrapper's getDongleList call in getDongleList and getDongleInfoPlusList, so those
     * two never read the list at the same time; no other method takes this lock.
     */
    private static final Object lock = new Object();

    /**
     * Cleared by the static initializer when no wrapper can be created, and never set back to
     * true, so the answer holds for as long as the class stays loaded.
     */
    private static boolean mlhdSupported = true;

    /**
     * class initialize.
     */
    static {
        // Runs when the class is first used, so the application context must already be available
        // then; a wrapper whose constructor throws makes createWdManager return null, which
        // disables every query below.
        if (createWdManager(TubeApplication.getAppContext()) == null) {
            Log.d("WirelessDisplayUtils", "Not support MLHD");
            mlhdSupported = false;
        } else {
            Log.d("WirelessDisplayUtils", "support MLHD");
        }
    }

    ////////////////////// public API ///////////////////////// >>

    /**
     * check if it supports mlhd feature
     *
     * @return true means mlhd is ready to use
     */
    public static boolean isSupported() {
        // Returns the result of the one-time probe; it is not re-checked on later calls.
        return mlhdSupported;
    }

    /**
     * get mirror mode state
     *
     * @param ctx
     *            Context
     * @return the mirror mode state.
     */
    public static synchronized int getMirrorState(Context ctx) {
        // Static synchronized, so it is serialized with getMirrorStatus on the class monitor, but
        // not with the unsynchronized queries.
        if (!isSupported()) {
            Log.d("WirelessDisplayUtils", "Not support MLHD, skip getMirrorState");
            // 5 is the fallback both when unsupported and when no manager can be created, so
            // callers cannot tell those cases apart from a real state of 5;
            // isThisDongleMirrorModeOnOrEnabling treats it as not enabling.
            return 5;
        }

        WirelessDisplayWrapper wdMgr = createWdManager(ctx);

        int state = 5;
        if (wdMgr != null) {
            state = wdMgr.getMirrorModeState();
        } else {
            Log.w("WirelessDisplayUtils", "getMirrorState null wdMgr");
        }
        return state;
    }

    /**
     * get mirror mode connection status
     *
     * @param ctx
     *            Context
     * @return true if mirror mode connected
     */
    public static synchronized boolean getMirrorStatus(Context ctx) {
        if (!isSupported()) {
            Log.d("WirelessDisplayUtils", "Not support MLHD, skip getMirrorStatus");
            return false;
        }

        WirelessDisplayWrapper wdMgr = createWdManager(ctx);

        boolean status = false;
        if (wdMgr != null) {
            status = wdMgr.isMirrorDisplayOn();
        } else {
            Log.w("WirelessDisplayUtils", "getMirrorStatus null wdMgr");
        }
        return status;
    }

    /**
     * get current connected dongle.
     *
     * @param ctx
     *            Context
     * @return DongleInfoWrapper
     */
    public static DongleInfoWrapper getCurrentDongle(Context ctx) {
        if (!isSupported()) {
            Log.d("WirelessDisplayUtils", "Not support MLHD, skip getCurrentDongle");
            return null;
        }

        WirelessDisplayWrapper wdMgr = createWdManager(ctx);

        DongleInfoWrapper currentDongle = null;
        if (wdMgr != null) {
            currentDongle = wdMgr.getCurrentDongle();
        } else {
            Log.w("WirelessDisplayUtils", "getCurrentDongle null wdMgr");
        }
        return currentDongle;
    }

    /**
     * Get dongle info that is the same as given one, but contain more attributes.
     *
     * @param ctx
     *          Context
     * @param info
     *            the dongle info to look up
     * @return original dongle info if can't find otherwise it's the one that is more detail
     */
    public static DongleInfoWrapper getUpdatedDongleInfo(Context ctx, DongleInfoWrapper info) {
        // Returns the given info unchanged in each failure case, so callers always get back at
        // least what they passed in, including null.
        if (!isSupported()) {
            Log.d("WirelessDisplayUtils", "Not support MLHD, skip getUpdatedDongleInfo");
            return info;
        }

        if (info == null || ctx == null) {
            Log.e("WirelessDisplayUtils",
                    String.format("getUpdatedDongleInfo invalid params, ctx: %s, info: %s", ctx, DebugLog.dongleToString(info)));
            return info;
        }

        // getDongleList never returns null; it yields an empty list on any failure, so the loop
        // below simply finds no match.
        ArrayList<DongleInfoWrapper> dongleList = getDongleList(ctx);
        Log.d("WirelessDisplayUtils", "getUpdatedDongleInfo " + DebugLog.dongleToString(info));

        // Takes the first listed dongle whose non-null BSSID equals the queried one; if the
        // queried BSSID is null, equals(null) is false for every entry and the original info is
        // returned.
        for (DongleInfoWrapper iDongleInfo : dongleList) {
            if (iDongleInfo.getStaBssid() != null && iDongleInfo.getStaBssid().equals(info.getStaBssid())) {
                info = iDongleInfo;
                Log.d("WirelessDisplayUtils", "getUpdatedDongleInfo : dongle info updated : " + DebugLog.dongleToString(info));
                break;
            }
        }
        return info;
    }

    /**
     * Get dongle list
     *
     * @param ctx
     *            Context
     * @return dongleInfo ArrayList
     */
    private static ArrayList<DongleInfoWrapper> getDongleList(Context ctx) {
        // Unlike getDongleInfoPlusList, every failure path here returns a new empty list rather
        // than null.
        if (!isSupported()) {
            Log.d("WirelessDisplayUtils", "Not support MLHD, skip getDongleList");
            return new ArrayList<DongleInfoWrapper>();
        }

        WirelessDisplayWrapper wdMgr = createWdManager(ctx);

        if (wdMgr != null) {
            synchronized (lock) {
                Collection<DongleInfoWrapper> listDongle = wdMgr.getDongleList();
                if (listDongle == null) {
                    Log.e("WirelessDisplayUtils", "getDongleList : invalid listDongle from wdManager");
                    return new ArrayList<DongleInfoWrapper>();
                }
                Log.d("WirelessDisplayUtils", "getDiscoveryDongleList list size = " + listDongle.size());
                // Copies the manager's collection, so the caller can iterate the result after the
                // lock is released.
                return new ArrayList<DongleInfoWrapper>(listDongle);
            }
        } else {
            Log.w("WirelessDisplayUtils", "getDongleList null wdMgr");
            return new ArrayList<DongleInfoWrapper>();
        }

    }

    /**
     * get MediaLinkInfo list
     *
     * @param ctx
     *            Context
     * @return dongleInfo ArrayList
     */
    public static ArrayList<MediaLinkInfo> getDongleInfoPlusList(Context ctx) {
        // Returns null when unsupported or when no manager can be created, but a non-null,
        // possibly empty, list once a manager exists; callers must check for null.
        if (!isSupported()) {
            Log.d("WirelessDisplayUtils", "Not support MLHD, skip getDongleInfoPlusList");
            return null;
        }

        WirelessDisplayWrapper wdMgr = createWdManager(ctx);
        ArrayList<MediaLinkInfo> msgDongleList = null;

        if (wdMgr != null) {
            synchronized (lock) {
                msgDongleList = new ArrayList<MediaLinkInfo>();
                Collection<DongleInfoWrapper> listDongle = wdMgr.getDongleList();
                if(listDongle != null) {
                    for (DongleInfoWrapper iDongleInfo : listDongle) {
                        // Null entries from the manager are skipped rather than turned into
                        // MediaLinkInfo objects.
                        if (iDongleInfo == null) {
                            Log.d("WirelessDisplayUtils", "iDongleInfo is null");
                            continue;
                        }
                        MediaLinkInfo info = new MediaLinkInfo.Builder()
                                .setWrapper(iDongleInfo).build();
                        // An entry is marked configured when the manager has a non-empty pattern
                        // for its BSSID or its dongle type is 3, and is also marked connected when
                        // it is the mirrored dongle. For example, type 3 with no pattern and
                        // mirroring on to the same BSSID gives connected and configured. Each
                        // entry costs two more wrapper creations through these helpers.
                        if (isPatternSuccess(ctx,iDongleInfo) ||
                                iDongleInfo.getDongleType() == 3) {
                            if (isCurrentConnectedDongle(ctx, iDongleInfo)){
                                info.setConnected(true);
                                info.setConfigured(true);
                            }
                            else {
                                info.setConfigured(true);
                            }
                        }
                        // Entries that fail both tests are still added, with the builder's default
                        // flags.
                        msgDongleList.add(info);
                    }
                }
                Log.d("WirelessDisplayUtils", "getDongleInfoPlusList list size = " + msgDongleList.size());
            }
        } else {
            Log.w("WirelessDisplayUtils", "getDongleInfoPlusList null wdMgr");
        }
        return msgDongleList;
    }

    /**
     * whether the manager has a non-empty pattern for the dongle
     *
     * @param ctx
     *            Context
     * @param dongle
     *            DongleInfoWrapper
     * @return true if pattern is there.
     */
    public static boolean isPatternSuccess(Context ctx, DongleInfoWrapper dongle) {
        if (!isSupported()) {
            Log.d("WirelessDisplayUtils", "Not support MLHD, skip getPatternSuccess");
            return false;
        }

        if (ctx == null || dongle == null) {
            Log.w("WirelessDisplayUtils",
                    String.format("getPatternSuccess invalid params, ctx: %s, dongle: %s", ctx, DebugLog.dongleToString(dongle)));
            return false;
        }

        WirelessDisplayWrapper wdMgr = createWdManager(ctx);
        if (wdMgr != null) {
            // The pattern is looked up by STA BSSID, and only a non-null, non-empty string counts
            // as success.
            String Pattern = wdMgr.getDonglePattern(dongle.getStaBssid());
            if (Pattern != null && Pattern.length() > 0) {
                return true;
            }
        } else {
            Log.w("WirelessDisplayUtils", "getPatternSuccess null wdMgr");
        }
        return false;
    }

    /**
     * whether it's the current connected dongle
     *
     * @param ctx
     *            Context
     * @return true if current is connected
     */
    public static boolean isCurrentConnectedDongle(Context ctx, DongleInfoWrapper queriedDongleInfo) {
        // Reports a match only while mirror display is on, so a dongle whose BSSID matches the
        // current one still yields false when mirroring is off.
        if (!isSupported()) {
            Log.d("WirelessDisplayUtils", "Not support MLHD, skip isCurrentConnectedDongle");
            return false;
        }

        if (queriedDongleInfo == null) {
            Log.w("WirelessDisplayUtils", "isCurrentConnectedDongle null param");
            return false;
        }

        boolean isConnected = false;
        WirelessDisplayWrapper wdMgr = createWdManager(ctx);

        if (wdMgr != null) {
            if (wdMgr.isMirrorDisplayOn()) {
                DongleInfoWrapper CurrentDongleInfo = wdMgr.getCurrentDongle();
                // A missing current dongle or a null BSSID on either side is logged and leaves the
                // result false.
                if (CurrentDongleInfo == null
                        || CurrentDongleInfo.getStaBssid() == null
                        || queriedDongleInfo.getStaBssid() == null) {
                    Log.w("WirelessDisplayUtils", String.format("queried dongle: %s, current: %s",
                            DebugLog.dongleToString(queriedDongleInfo), DebugLog.dongleToString(CurrentDongleInfo)));
                } else {
                    if (CurrentDongleInfo.getStaBssid().equals(queriedDongleInfo.getStaBssid())) {
                        isConnected = true;
                    }
                }
            }
        } else {
            Log.w("WirelessDisplayUtils", "isCurrentConnectedDongle null wdMgr");
        }
        return isConnected;
    }

    /**
     * whether engine is in mirror mode (on/sending) state for the given dongle
     *
     * @param ctx
     *            Context
     * @return true if current it's in mirror state
     */
    public static boolean isThisDongleMirrorModeOnOrEnabling(Context ctx,
                                                             DongleInfoWrapper queriedDongleInfo) {
        if (!isSupported()) {
            Log.d("WirelessDisplayUtils", "Not support MLHD, skip isThisDongleMirrorModeOnOrEnabling");
            return false;
        }

        if (queriedDongleInfo == null) {
            Log.w("WirelessDisplayUtils", "isThisDongleMirrorModeOnOrEnabling: null queriedDongleInfo");
            return false;
        }

        boolean bEnabling = false;
        // Only states 3, 2 and 7 count; any other state, including the fallback 5, gives false
        // without looking at the dongle.
        switch (getMirrorState(ctx)) {
        case 3:
        case 2:
        case 7:
            // Unlike isCurrentConnectedDongle, this match does not check isMirrorDisplayOn; the
            // mirror state above takes that role.
            if (isThisDongle(ctx, queriedDongleInfo)) {
                bEnabling = true;
            }
            break;
        }
        return bEnabling;
    }

    /**
     * whether dongle's bssid is the current connected dongle's
     *
     * @param ctx
     *            Context
     * @return true if the queried dongle's bssid is the current connected dongle's
     */
    private static boolean isThisDongle(Context ctx,
            DongleInfoWrapper queriedDongleInfo) {
        if (!isSupported()) {
            Log.d("WirelessDisplayUtils", "Not support MLHD, skip isThisDongle");
            return false;
        }

        // Goes through getCurrentDongle, which creates its own wrapper, so this path builds two
        // managers in all.
        DongleInfoWrapper CurrentDongleInfo = getCurrentDongle(ctx);

        if (CurrentDongleInfo != null && queriedDongleInfo != null) {
            final String currentStaBssid = CurrentDongleInfo.getStaBssid();
            final String queriedStaBssid = queriedDongleInfo.getStaBssid();

            // Both BSSIDs must be non-null for a match; if either is null, the values are logged
            // and false is returned.
            if (currentStaBssid != null && queriedStaBssid != null) {
                if (queriedStaBssid.equals(currentStaBssid)) {
                    return true;
                }
            } else {
                Log.w("WirelessDisplayUtils", "isThisDongle currentStaBssid = " + DebugLog.bssidToString(currentStaBssid)
                        + ", queriedStaBssid = "
                        + DebugLog.bssidToString(queriedStaBssid));
            }
        } else {
            Log.w("WirelessDisplayUtils", String.format("isThisDongle curr dongle: %s, queried dongle: %s"
                    , DebugLog.dongleToString(CurrentDongleInfo), DebugLog.dongleToString(queriedDongleInfo)));
        }
        return false;
    }

    /**
     * Create a new MLHD manager
     *
     * @param context
     *            Context
     * @return WirelessDisplayWrapper
     */
    public static WirelessDisplayWrapper createWdManager(Context context) {
        // Builds a new wrapper on every call and turns any exception from its constructor into
        // null. This is not gated by isSupported, because the static initializer uses it to decide
        // support.
        WirelessDisplayWrapper mngr = null;
        try {
            mngr = new WirelessDisplayWrapper(context);
        } catch (Exception e) {
            Log.d("WirelessDisplayUtils", String.format("invalid HtcWrapWirelessDisplayManager, context: %s", context));
            e.printStackTrace();
            return null;
        }
        return mngr;
    }

    /**
     * get dongle version
     *
     * @param dongleInfo
     *            DongleInfoWrapper
     * @return INT dongle version
     */
    public static int getDongleVersion(DongleInfoWrapper dongleInfo) {
        if (!isSupported()) {
            Log.d("WirelessDisplayUtils", "Not support MLHD, skip getDongleVersion");
            return 0;
        }

        if (dongleInfo == null) {
            Log.e("WirelessDisplayUtils", "getDongleVersion : invalid dongleInfo");
            return 0;
        }
        // Parses the text before the first '.' as an integer: "2.1.5" gives 2, while "12" with no
        // dot or ".5" gives 0.
        int majorVersion = 0;
        try {
            String strVersion =  dongleInfo.getVersion();
            Log.d("WirelessDisplayUtils", "getDongleVersion strVersion = " + strVersion);
            int delimiter = -1;
            if (strVersion != null) {
                delimiter = strVersion.indexOf('.');
                if(delimiter != -1) {
                    String strMajorVersion = strVersion.substring(0, delimiter);
                    if(strMajorVersion != null && !strMajorVersion.isEmpty()) {
                        // A non-numeric prefix such as "a.1" throws NumberFormatException, which
                        // the catch below turns into a result of 0.
                        majorVersion = Integer.parseInt(strMajorVersion);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("WirelessDisplayUtils", "getDongleVersion : exception occurs during parsing dongle version");
        }
        return majorVersion;
    }
    ////////////////////// public API ///////////////////////// <<


    public static void cancelMediaLinkRunningTask(WirelessDeviceEngine engine) {
        if (engine == null) {
            Log.w("WirelessDisplayUtils", "skip cancelMediaLinkRunningTask for null engine");
            return;
        }
        // The target is a builder-default MediaLinkInfo, so the command carries no dongle
        // identity; the same holds for the WPS timeout and foreground commands.
        ConfigurationEvent mlhdConfig = new ConfigurationEvent(EngineCommand.SET_MLHD_CANCEL_RUNNING_TASK);
        engine.setProperty(newMediaLinkInfo(), mlhdConfig);
    }

    public static void setMediaLinkWpsTimeout(WirelessDeviceEngine engine) {
        if (engine == null) {
            Log.w("WirelessDisplayUtils", "skip setMediaLinkWpsTimeout for null engine");
            return;
        }
        ConfigurationEvent mlhdConfig = new ConfigurationEvent(EngineCommand.SET_MLHD_WPS_TIMEOUT);
        engine.setProperty(newMediaLinkInfo(), mlhdConfig);
    }

    public static void setMediaOutputInForeground(WirelessDeviceEngine engine, boolean on) {
        if (engine == null) {
            Log.w("WirelessDisplayUtils", "skip setMediaOutputInForeground for null engine");
            return;
        }
        // The boolean travels in the event alongside the command.
        ConfigurationEvent mlhdConfig = new ConfigurationEvent(EngineCommand.SET_MLHD_FOREGROUND, on);
        engine.setProperty(newMediaLinkInfo(), mlhdConfig);
    }

    public static MediaLinkInfo getTargetMediaLinkInfo(WirelessDeviceEngine engine) {
        if (engine == null) {
            Log.w("WirelessDisplayUtils", "skip getTargetMediaLinkInfo for null engine");
            return null;
        }
        MediaLinkInfo mlhdInfo = null;
        ConfigurationEvent targetConfig = new ConfigurationEvent(EngineCommand.GET_MLHD_TARGET_INFO);
        // Asks the engine for its current target; a null result or null payload yields null
        // instead of an exception.
        ConfigurationEvent result = engine.getProperty(newMediaLinkInfo(), targetConfig);
        if (result != null && result.payload != null) {
            mlhdInfo = (MediaLinkInfo) result.payload;
        } else {
            Log.w("WirelessDisplayUtils", "getTargetMediaLinkInfo, invalid config");
        }
        return mlhdInfo;
    }

    /**
     * Builds an info with only the builder's defaults, used wherever the engine needs an argument
     * but no particular dongle.
     */
    public static MediaLinkInfo newMediaLinkInfo() {
        return new MediaLinkInfo.Builder().build();
    }

    /**
     *
     * @param engine
     *            WirelessDeviceEngine
     */
    public static void disconnectMediaLink(WirelessDeviceEngine engine) {
        if (engine == null) {
            Log.w("WirelessDisplayUtils", "skip disconnectMediaLink for null engine");
            return;
        }

        // Disconnects the engine's own target when it reports one, otherwise falls back to a
        // default info so disconnect is still sent.
        MediaLinkInfo mediaInfo = getTargetMediaLinkInfo(engine);
        if (mediaInfo == null) {
            Log.d("WirelessDisplayUtils", "cannot get target MLHD info");
            mediaInfo = newMediaLinkInfo();
        }
        engine.disconnect(mediaInfo);
    }
}
