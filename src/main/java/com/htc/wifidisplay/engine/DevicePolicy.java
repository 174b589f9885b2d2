/*
 * Loads, merges, customizes and saves the list of wireless device entries that scanning is built
 * from, using a bundled XML resource and an optional saved copy in the app's files directory.
 * loadPolicies parses the bundled resource, or, when the saved file exists, reads that file,
 * appends any bundled entries it lacks, rewrites it, and then calls customizePolicy. Parsing walks
 * the XML with a pull parser: parsePolicies collects each WirelessDevice element through
 * parseDevice and the read*Tag helpers, and skipElement passes over unknown elements. The
 * singleton keeps one shared policies list, which the load, read, customize and save methods
 * replace or edit in place.
 */
package com.htc.wifidisplay.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.htc.lib0.customization.HtcWrapCustomizationManager;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.dongle.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.CustomizationWrap;
import com.htc.wifidisplay.wrapper.WrapperUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class DevicePolicy {
    /**
     * Shared instance, made on the first getInstance call; resetInstance sets it back to null so
     * the next call builds a fresh one with an empty list.
     */
    private static DevicePolicy sInstance;
    /**
     * Name of the saved copy in the app's files directory. hasUserPolicyFile, loadPolicies and
     * savePolicies all use this name, so the file savePolicies writes is the one the next load
     * reads.
     */
    private final String policyFileName = "devicepolicy.xml";
    /**
     * customizePolicy drops the blackfire entry only when this flag is false; while it is true
     * that entry passes through untouched.
     */
    private boolean blackfireEnabled = true;

    /**
     * Current entry list. loadPolicies and readPolicies replace it, migratePolicies and the remove
     * steps change it in place, and getPolicies hands out this same list, not a copy.
     */
    ArrayList<DeviceDriverInfo> policies = new ArrayList();

    private DevicePolicy()
    {
    }

    /**
     * Creates the single instance on first use and returns that same one on every later call.
     */
    public static DevicePolicy getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new DevicePolicy();
        }

        return sInstance;
    }

    public static void resetInstance()
    {
        sInstance = null;
    }

    public ArrayList<DeviceDriverInfo> getPolicies()
    {
        return policies;
    }

    /**
     * Stores the given list itself, so later customization and saves act on the caller's list.
     */
    public void setPolicies(ArrayList<DeviceDriverInfo> policies)
    {
        this.policies = policies;
    }

    /**
     * Returns the loaded list, which is also kept in policies. Any exception while parsing or
     * migrating is printed and swallowed. The caller then gets whatever policies held at that
     * point, which may be the list from before the call, and customizePolicy is skipped.
     */
    public ArrayList<DeviceDriverInfo> loadPolicies(Context context){
        InputStream in = null;
        XmlResourceParser parser = null;
        int resId = getPolicyResId();

        Resources resources = context.getResources();
        // The bundled resource parser is opened on both paths. It is the whole policy when no
        // saved file exists, and the source of new entries to migrate when one does.
        parser = resources.getXml(resId);
        try {
            if (!hasUserPolicyFile(context)){
                skipXmlHeader( context, parser );
                policies = parsePolicies(parser);
                EngineLog.log(" Read default policy.");
            }else{
                EngineLog.log(" Use user define xml.");
                //try to read policy
                String fileName = context.getFilesDir() +"/"+ policyFileName;
                in = new FileInputStream(fileName);
                // readPolicies assigns the saved entries to policies and closes the stream.
                policies = readPolicies(in);

                skipXmlHeader( context, parser );
                ArrayList<DeviceDriverInfo> newPolicies = parsePolicies(parser);
                EngineLog.log(" Migrate policy");
                // migratePolicies appends bundled entries missing from the saved list straight
                // into policies, and the file is rewritten only when something was added, so an
                // unchanged list costs no write. Saving here, before customizePolicy, stores
                // entries that customization may later remove from memory.
                if (migratePolicies(newPolicies, policies)) {
                    savePolicies(context);                
                }else{
                    EngineLog.log(" No need to migration.");
                }          
               
            }

            // apply customization to the loaded policies
            customizePolicy(context);
            
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The parser and the file stream are released in finally, so they are closed even when
            // parsing fails.
            if (parser != null) {
                parser.close();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return policies;

    }

    /**
     * Order matters here. applyBtScanDelay matches the raw Name text "BlueTooth", so it runs
     * before localizeNames can replace names. Each remove step compares names with localized
     * string resources, so those steps run after localizeNames. Each remove step drops at most one
     * entry.
     */
    public void customizePolicy(Context context) {
        EngineLog.log(" customizePolicy");
        applyBtScanDelay(policies);
        localizeNames(policies, context);
        removeMediaLink(policies, context);
        removeMiracast(policies, context);
        removeChromecast(policies, context);
        removeDlna(policies, context);
        if (!blackfireEnabled) {
            removeBlackfire(policies, context);
        }
    }

    private int getPolicyResId() {
        int id = R.xml.devicepolicy;
        return id;
    }

    /**
     * Parses a policy document from any stream into policies and returns it. nextTag moves past
     * the XML declaration and whitespace onto the root start tag that parsePolicies requires. The
     * stream is closed even on failure, and parse errors are thrown to the caller.
     */
    public ArrayList<DeviceDriverInfo> readPolicies(InputStream in)
            throws IOException, XmlPullParserException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            policies = parsePolicies(parser);
        }finally {
            in.close();
        }

        return policies;
    }

    /**
     * Builds a new list from the children of the DevicePolicy root; if the parser is not on that
     * root start tag, require throws. parseDevice and skipElement each consume their element
     * through its end tag, so the next END_TAG this loop reaches is the root's own, which ends the
     * loop. Text between elements is passed over.
     */
    private ArrayList<DeviceDriverInfo> parsePolicies(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        ArrayList<DeviceDriverInfo> policies = new ArrayList<DeviceDriverInfo>();
        parser.require(XmlPullParser.START_TAG, "", "DevicePolicy");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the device tag
            if (name.equals("WirelessDevice")) {
                DeviceDriverInfo o = parseDevice(parser);
                policies.add(o);
            } else {
                // Elements under the root other than WirelessDevice are skipped whole, children
                // included.
                skipElement(parser);
            }
        }

        return policies;
    }

    /**
     * Reads one WirelessDevice element into a DeviceDriverInfo. Tags missing from the element keep
     * the defaults below: empty strings, zero numbers, not looping, not enabled, and displayed. If
     * a tag appears twice, its last value wins.
     */
    private DeviceDriverInfo parseDevice(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        String name = "";
        String driverType = "";
        String deviceData = "";
        int delay = 0;
        int duration = 0;
        boolean isLoop = false;
        boolean isEnable = false;
        int scanType = 0;
        int groupId = 0;
        // Unlike the other flags, this defaults to true, so an element without IsDisplay still
        // gets setDisplay(true).
        boolean isDisplay = true;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if (tag.equals("Name")) {
                name = readStringTag(parser, "Name");
            } else if (tag.equals("DriverName")) {
                driverType = readStringTag(parser, "DriverName");
            } else if (tag.equals("DeviceInfo")) {
                deviceData = readStringTag(parser, "DeviceInfo");
            } else if (tag.equals("ScanDelayed")) {
                delay = readIntTag(parser, "ScanDelayed");
            } else if (tag.equals("ScanDuration")) {
                duration = readIntTag(parser, "ScanDuration");
            } else if (tag.equals("IsLoop")) {
                isLoop = readBoolTag(parser, "IsLoop");
            } else if (tag.equals("IsEnable")) {
                isEnable = readBoolTag(parser, "IsEnable");
            } else if (tag.equals("ScanType")) {
                scanType = readIntTag(parser, "ScanType");
            } else if (tag.equals("GroupID")) {
                groupId = readIntTag(parser, "GroupID");
            } else if (tag.equals("IsDisplay")) {
                isDisplay = readBoolTag(parser, "IsDisplay");
            }else {
                // these tags are not support yet. skip them for future compatibility.
                skipElement(parser);
            }
        }

        DeviceDriverInfo device = new DeviceDriverInfo(name, driverType, deviceData, delay, duration,
                isLoop);
        device.setEnabled(isEnable);
        device.setScanType(scanType);
        device.setGroupId(groupId);
        device.setDisplay(isDisplay);
        EngineLog.log(" readDevicePolicy device name: " + device.getName() + 
                ", hasPermission: " + device.hasPermission() +
                ", isEnabled: " + device.isEnabled());
      
        return device;
    }

    /**
     * Each read helper expects the parser on the named start tag and leaves it on the matching end
     * tag, which lets parseDevice continue with next().
     */
    private String readStringTag(XmlPullParser parser, String tagName)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, "", tagName);
        String result = readText(parser);
        parser.require(XmlPullParser.END_TAG, "", tagName);
        return result;
    }

    /**
     * Text that is not a decimal integer, including empty text, yields 0 after the stack trace is
     * printed. For example, "4000" gives 4000 and "4s" gives 0.
     */
    private int readIntTag(XmlPullParser parser, String tagName)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, "", tagName);
        String text = readText(parser);
        int value = 0;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        parser.require(XmlPullParser.END_TAG, "", tagName);
        return value;
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case; "yes", "1" or empty
     * text give false.
     */
    private boolean readBoolTag(XmlPullParser parser, String tagName)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, "", tagName);
        String text = readText(parser);
        Boolean isTrue = false;
        try {
            isTrue = Boolean.parseBoolean(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        parser.require(XmlPullParser.END_TAG, "", tagName);
        return isTrue;
    }

    /**
     * For the tags that have only text between the start and end tags.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // When the element has text, nextTag moves on to its end tag. For an empty element the
        // first next() already lands on END_TAG and "" is returned. Either way, the caller's
        // END_TAG check comes next.
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Skips tags that are not supported.
     */
    private void skipElement(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Must start on a start tag; depth counts the elements still open, starting with this one.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counting depth leaves the parser on this element's own end tag. For <A><B/></A> starting
        // at A: depth is 1, B's start makes it 2, B's end makes it 1, and A's end makes it 0,
        // which stops the loop.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                default:
                    // nothing. do it again.
                    break;
            }
        }
    }

    /**
     * Sets the ScanDelayed of each entry named exactly "BlueTooth" to the customization value
     * bt_scan_delay, or 4000 when that key is unset. If reading fails, the stack trace is printed
     * and the parsed delay stays.
     */
    private void applyBtScanDelay(ArrayList<DeviceDriverInfo> policies) {
        if (policies != null) {
            for (DeviceDriverInfo policy : policies) {
                if (policy.getName().equals("BlueTooth")) {
                    try {
                        HtcWrapCustomizationManager cm = new HtcWrapCustomizationManager();
                        int bt_scan_delay = cm.getCustomizationReader(
                                "Media_Output", 1, true).readInteger("bt_scan_delay", 4000);
                        policy.setDelay(bt_scan_delay);
                        EngineLog.log("get the value.." + bt_scan_delay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Writes nothing for a null or empty list, so any existing saved file is left as it is.
     * MODE_PRIVATE replaces the file's previous content.
     */
    public void savePolicies(Context context) {
        if (policies != null && policies.size() >0 ){

            try{
                // writePolicies closes the stream it is given.
                writePolicies(context.openFileOutput(policyFileName, Context.MODE_PRIVATE));
            }catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serializes policies with the same tag names that parseDevice reads, so a saved file loads
     * back into the same fields. The whole document is built in memory and written to the stream
     * in one call. The stream is closed in finally whether or not serialization succeeds.
     */
    private void writePolicies(FileOutputStream fos){
        try{
            StringWriter writer = new StringWriter();            
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(writer);

            serializer.startDocument("UTF-8", true);

            serializer.startTag(null, "DevicePolicy");

            EngineLog.log("dumpXMLFile:"+policies.size());     
            for (int i = 0; i < policies.size(); i++) {
                EngineLog.log(" dump device name: " + policies.get(i).getName() + 
                        ", isEnabled: " + policies.get(i).isEnabled());
                serializer.startTag(null, "WirelessDevice");

                // The Name is written from getInitialName rather than getName, which localizeNames
                // may have replaced.
                writeTag(serializer, "Name", policies.get(i).getInitialName());
                writeTag(serializer, "DriverName", policies.get(i).getDriverType());
                writeTag(serializer, "DeviceInfo",policies.get(i).getDeviceInfo());
                writeTag(serializer, "ScanDelayed", Integer.toString(policies.get(i).getDelay()));
                writeTag(serializer, "ScanDuration", Integer.toString(policies.get(i).getDuration()));
                writeTag(serializer, "IsLoop", Boolean.toString(policies.get(i).isLoop()));
                writeTag(serializer, "IsEnable", Boolean.toString(policies.get(i).isEnabled()));
                writeTag(serializer, "ScanType", Integer.toString(policies.get(i).getScanType()));
                writeTag(serializer, "GroupID", Integer.toString(policies.get(i).getGroupId()));
                writeTag(serializer, "IsDisplay", Boolean.toString(policies.get(i).isDisplay()));

                serializer.endTag(null, "WirelessDevice");
            }
            serializer.endTag(null, "DevicePolicy");            
            serializer.endDocument();
            
            serializer.flush();
            fos.write(writer.toString().getBytes());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeTag(XmlSerializer serializer,String tagName, String value) throws IOException{
        serializer.startTag(null, tagName);
        serializer.text(value);
        serializer.endTag(null, tagName);
    }

    /**
     * True when devicepolicy.xml exists in the app's files directory, the same place savePolicies
     * writes it.
     */
    private boolean hasUserPolicyFile(Context context) {    
        boolean hasUserPolicy = false;
        String fileName = context.getFilesDir() +"/"+policyFileName;

        File f= new File(fileName); 
             
        if(f.exists()){
            EngineLog.log("file exists ");              
            hasUserPolicy = true;
        }else{
            EngineLog.log("file not exists ");              
            hasUserPolicy = false;
        }  
        
        return hasUserPolicy;
    }

    /**
     * Treats each entry name as a string resource name in this package. When getIdentifier finds
     * one (non-zero id), the name is replaced by that resource's text for the current locale.
     * Names with no such resource (id 0) stay unchanged.
     */
    private void localizeNames(ArrayList<DeviceDriverInfo> policies, Context context) {
        if (context != null) {
            for (DeviceDriverInfo device : policies) {
                String deviceName = device.getName();
                if (deviceName != null) {
                    int stringResId = context.getResources().getIdentifier(
                            deviceName, "string", context.getPackageName());
                    if (stringResId != 0) {
                        device.setName(context.getString(stringResId));
                    }
                }
            }
        }
    }

    /**
     * Removes the first entry whose name equals the menu_medialink_HD_option string, and only when
     * WirelessDisplayUtils.isSupported() is false. The removal happens after the loop, so the list
     * is not changed while the for-each walks it.
     */
    private void removeMediaLink(ArrayList<DeviceDriverInfo> policies, Context context) {
        DeviceDriverInfo toBeRemoved = null;
        for (DeviceDriverInfo device : policies) {
            String name = device.getName();
            if (name != null && name.equals(context.getString(R.string.menu_medialink_HD_option))) {
                if (!WirelessDisplayUtils.isSupported()) {
                    toBeRemoved = device;
                    break;
                }
            }
        }

        if (toBeRemoved != null) {
            EngineLog.log("XMLParser", "Remvoe MeidaLink");
            policies.remove(toBeRemoved);
        } else {
            EngineLog.log("XMLParser", "Nothing ");
        }
    }

    /**
     * Same pattern as removeMediaLink, keyed on menu_blackfire_option. The entry is dropped when
     * the blackfire enable flag read through WrapperUtils is false or unset.
     */
    private void removeBlackfire(ArrayList<DeviceDriverInfo> policies, Context context) {
        DeviceDriverInfo toBeRemoved = null;
        for (DeviceDriverInfo device : policies) {
            String name = device.getName();
            if (name != null && name.equals(context.getString(R.string.menu_blackfire_option))) {
                if (!WrapperUtils.getBoolean("htc_connect.blackfire.enable", false)) {
                    toBeRemoved = device;
                    break;
                }
            }
        }

        if (toBeRemoved != null) {
            EngineLog.log("XMLParser", "Remvoe Blackfire");
            policies.remove(toBeRemoved);
        } else {
            EngineLog.log("XMLParser", "Nothing ");
        }
    }

    /**
     * Advances the resource parser two events to reach the DevicePolicy start tag that
     * parsePolicies requires. A failure here is only printed, and parsePolicies then fails its
     * require check instead.
     */
    private void skipXmlHeader(Context context, XmlResourceParser parser) {
        if (context != null) {
            try {
                parser.next();
                parser.next();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends to oldPolicies, in place, each new entry it does not already contain, judged by
     * DeviceDriverInfo equality, so saved entries keep their saved values. Returns true only when
     * at least one entry was added.
     */
    private boolean migratePolicies(ArrayList<DeviceDriverInfo> newPolicies, ArrayList<DeviceDriverInfo> oldPolicies) {
        ArrayList<DeviceDriverInfo> migratePolicies = new ArrayList<DeviceDriverInfo>();

        for (DeviceDriverInfo newDevice : newPolicies) {
            if (!oldPolicies.contains(newDevice)) {
                EngineLog.log(" migratePolicy: " + newDevice);
                migratePolicies.add(newDevice);
            }
        }

        oldPolicies.addAll(migratePolicies);
        return migratePolicies.size() > 0;
    }

    /**
     * Reads support_miracast from the video codec customization. It defaults to true, and also
     * stays true when the read fails. When it is false, the first entry named menu_miracast_option
     * is removed.
     */
    private void removeMiracast(ArrayList<DeviceDriverInfo> policies, Context context) {

        boolean isSupport = true;
        try {
            HtcWrapCustomizationManager cm = new HtcWrapCustomizationManager();
            isSupport = cm.getCustomizationReader("Android_Video_Codec",
                    1, true).readBoolean("support_miracast", true);
        } catch (Exception e) {
            EngineLog.log("cannot read customization value");
            e.printStackTrace();
        }

        DeviceDriverInfo toBeRemoved = null;
        for (DeviceDriverInfo device : policies) {
            String name = device.getName();
            if (name != null && name.equals(context.getString(R.string.menu_miracast_option))) {
                if (!isSupport) {
                    toBeRemoved = device;
                    break;
                }
            }
        }

        if (toBeRemoved != null) {
            EngineLog.log("XMLParser", "Remove Miracast");
            policies.remove(toBeRemoved);
        } else {
            EngineLog.log("XMLParser", "Keep Miracast ");
        }
    }

    /**
     * Same check using support_chromecast_mirror, except that CustomizationWrap.isChinaRegion()
     * forces support off whatever the customization value says.
     */
    private void removeChromecast(ArrayList<DeviceDriverInfo> policies, Context context) {

        boolean isSupport = true;
        try {
            HtcWrapCustomizationManager cm = new HtcWrapCustomizationManager();
            isSupport = cm.getCustomizationReader("Android_Video_Codec",
                    1, true).readBoolean("support_chromecast_mirror", true);
        } catch (Exception e) {
            EngineLog.log("cannot read customization value");
            e.printStackTrace();
        }

        // don't support chromecast in china region
        if (CustomizationWrap.isChinaRegion()){
            EngineLog.log("don't support chromecast in china region");
            isSupport = false;
        }

        DeviceDriverInfo toBeRemoved = null;
        for (DeviceDriverInfo device : policies) {
            String name = device.getName();
            if (name != null && name.equals(context.getString(R.string.menu_chromecast_option))) {
                if (!isSupport) {
                    toBeRemoved = device;
                    break;
                }
            }
        }

        if (toBeRemoved != null) {
            EngineLog.log("XMLParser", "Remove Chromecast");
            policies.remove(toBeRemoved);
        } else {
            EngineLog.log("XMLParser", "Keep Chromecast ");
        }
    }

    /**
     * The menu_dlna_option entry stays only when the DLNA middle-layer package is installed and
     * enabled. A missing package counts as unsupported, so the entry is removed.
     */
    private void removeDlna(ArrayList<DeviceDriverInfo> policies, Context context) {
        boolean isSupport = false;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    "com.htc.htcdlnamiddlelayer", 0);
            isSupport = applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        DeviceDriverInfo toBeRemoved = null;
        if (!isSupport) {
            for (DeviceDriverInfo device : policies) {
                String name = device.getName();
                if (name != null && name.equals(context.getString(R.string.menu_dlna_option))) {
                    toBeRemoved = device;
                    break;
                }
            }
        }

        if (toBeRemoved != null) {
            EngineLog.log("XMLParser", "Remove DLNA");
            policies.remove(toBeRemoved);
        } else {
            EngineLog.log("XMLParser", "Keep DLNA ");
        }
    }
        
}
