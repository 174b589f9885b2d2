/*
 * Builds and maintains the list of wireless device entries (DeviceEntry) that the engine works
 * with. loadPolicies reads the list from a saved file in app storage when one exists, otherwise
 * from the bundled devicepolicy XML resource. When the saved file is used, it appends default
 * entries that the file lacks and rewrites the file. customizePolicy then adjusts the shared
 * policies list in place from customization values, preferences and installed packages.
 * dumpPolicies serializes that same list back to the saved file.
 */
package com.htc.wifidisplay.engine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.htc.lib0.customization.HtcWrapCustomizationManager;
import com.htc.wifidisplay.R;
import com.htc.wifidisplay.enginecontrol.WirelessDisplayUtils;
import com.htc.wifidisplay.utilities.CustomizationWrap;
import com.htc.wifidisplay.utilities.PreferenceUtil;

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

public class DevicePolicyLoader {

	/**
	 * Lazily created singleton; getInstance builds it on first use and after resetInstance.
	 */
	private static DevicePolicyLoader instance;
	/**
	 * Shared working list, replaced wholesale by loadPolicies, parseStream and setPolicies;
	 * customizePolicy and dumpPolicies act on whatever list is held here.
	 */
	ArrayList<DeviceEntry> policies = new ArrayList<DeviceEntry>();
	private final String policyFileName = "devicepolicy.xml";
	
	private DevicePolicyLoader(){
	}
	
	public static DevicePolicyLoader getInstance(){
		if(instance ==  null){
			instance = new DevicePolicyLoader();
		}
		return instance;
	}
	
	/**
	 * The next getInstance call creates a fresh loader whose list is empty until loadPolicies
	 * runs.
	 */
	public static void resetInstance(){
		instance = null;
	}
	
	public ArrayList<DeviceEntry> getPolicies(){
		return policies;
		
	}
	
	public void setPolicies(ArrayList<DeviceEntry> policies){
		this.policies = policies;
		
	}
	
    public ArrayList<DeviceEntry> loadPolicies(Context context){
        // The resource parser is opened on both branches: the user branch also needs the defaults
        // for migration. It is closed in the finally block.
        XmlResourceParser parser = context.getResources().getXml(getPolicyXmlResId());
        try{
			// Any exception is only printed, and the method returns whatever policies held at that
			// point, possibly a partly updated or earlier list.
			if(hasUserPolicyFile(context)){
				loadUserPolicy(context, parser);
			}else{
				EngineLog.logDefault( " Read default policy." );
				skipXmlHeader(context, parser);
	            policies = parsePolicies(parser);
			}
			// Runs after either source is loaded, so removals and renames are applied to the
			// in-memory list on every load.
			customizePolicy(context);
        }catch(Exception e){
        	e.printStackTrace();
    	}finally{
	        if(parser != null){
	        	parser.close();
	        }
        }
        return policies;
    }
    
	/**
	 * Replaces policies with the saved file's entries, then merges in any new default entries. If
	 * reading the file fails, policies keeps its previous value and the merge runs against that.
	 */
	private void loadUserPolicy(Context context, XmlResourceParser parser) throws IOException, XmlPullParserException{
		EngineLog.logDefault( " Use user define xml." );
		String file = context.getFilesDir() + "/" + policyFileName;
		InputStream inStream = null;
		try{
			inStream = new FileInputStream(file);
			policies = parseStream(inStream);
		}catch(Exception e){
			e.printStackTrace();
		} finally{
			if(inStream != null){
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		EngineLog.logDefault( " customized policy: " + policies );
		// The resource parser must be advanced to the DevicePolicy start tag before parsePolicies,
		// which requires that tag.
		skipXmlHeader(context, parser);
		ArrayList<DeviceEntry> defPolicies = parsePolicies(parser);
		EngineLog.logDefault( " default policy: " + defPolicies );
		// The file is rewritten only when at least one default entry was appended, so an unchanged
		// file is left as it is.
		if(migratePolicy(defPolicies, policies)){
			dumpPolicies( context );
		}
		
	}
	
	/**
	 * Appends to cusPolicies, in default order, each default entry it does not contain according
	 * to DeviceEntry.equals. Returns true if any was added. Example: defaults [A, B, C] and saved
	 * [A, C] leaves the saved list as [A, C, B] and returns true.
	 */
	private boolean migratePolicy(ArrayList<DeviceEntry> defPolicies, ArrayList<DeviceEntry> cusPolicies){
		boolean hasChanged = false;
		ArrayList<DeviceEntry> newCusPolicies = new ArrayList<DeviceEntry>();
		for(DeviceEntry entry : defPolicies){
			// New entries go into a separate list and are added after the loop, so contains never
			// sees entries appended during this pass.
			if(!cusPolicies.contains(entry)){
				EngineLog.logDefault(" migratePolicy: " + entry);
				newCusPolicies.add(entry);
			}
		}
		
		cusPolicies.addAll(newCusPolicies);
		
		if(newCusPolicies.size()>0){
			hasChanged = true;
			EngineLog.logDefault( " new customized policy: " + cusPolicies );
		}
		
		return hasChanged;
	}
	
    /**
     * The order matters. The Bluetooth delay is matched on the raw XML name, so it runs before
     * names are replaced. The checks below compare against localized strings, so they run after
     * resolvePolicyNames.
     */
    public void customizePolicy(Context context){
		EngineLog.logDefault( " customizePolicy" );
		applyBluetoothScanDelay(policies);
		resolvePolicyNames(policies, context);
		// The file is written here, before the removals below, so entries removed afterwards for
		// this device still appear in the saved file.
		if(disableBlackFire(context, policies) ){
			dumpPolicies( context );
		}
		removeMediaLink(policies, context);
		removeMiracast(policies, context);
		removeChromecast(policies, context);
		removeDlna(policies, context);
    }
    
    /**
     * Returns true only if some entry whose name equals the localized option string was enabled
     * and has now been disabled.
     */
    private boolean disableBlackFire(Context context, ArrayList<DeviceEntry> policies){
    	boolean hasChanged=false;
		if(PreferenceUtil.shouldDisableBF(context)){
			String bfName = context.getString(R.string.menu_blackfire_option);
			for(DeviceEntry entry : policies){
				if(entry.getName().equals(bfName)){
					if(entry.isEnabled()){
						EngineLog.logDefault("forceDisableBF");
						entry.setEnabled(false);
						hasChanged = true;
					}
				}
			}
			// The preference flag is cleared whenever it was set, even if no entry matched. The
			// forced disable is therefore applied once, on a single load.
			PreferenceUtil.clearDisableBF(context);
		}
		return hasChanged;
    }
    
    
    private int getPolicyXmlResId(){
    	return R.xml.devicepolicy;
    }
    
    /**
     * Reads a stream whose root element is DevicePolicy, stores the result in policies and returns
     * it. The stream is always closed, even when parsing throws.
     */
    public ArrayList<DeviceEntry> parseStream(InputStream in) throws IOException, XmlPullParserException {
        try {
		    XmlPullParser parser = Xml.newPullParser();
		    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		    parser.setInput(in, null);
		    // Moves from the document start to the root start tag required by parsePolicies.
		    parser.nextTag();
            policies = parsePolicies(parser);
            return policies;
        } finally {
            in.close();
        }
    }
    
    /**
     * Collects one DeviceEntry per WirelessDevice child, in document order, and skips any other
     * child element with its subtree. Returns an empty list when the root has no children.
     */
    private ArrayList<DeviceEntry> parsePolicies(XmlPullParser parser) throws IOException, XmlPullParserException{
        ArrayList<DeviceEntry> policyList = new ArrayList<DeviceEntry>();
        parser.require(XmlPullParser.START_TAG, "", "DevicePolicy");
        // The loop ends at the first END_TAG reached at this level, which is the root's closing
        // tag, because children are consumed fully by parseDevice or skipElement.
        while(parser.next() != XmlPullParser.END_TAG){
        	if(parser.getEventType() != XmlPullParser.START_TAG){
        		continue;
        	}
            String name = parser.getName();
            // Starts by looking for the device tag
            if (name.equals("WirelessDevice")) {
            	policyList.add( parseDevice(parser) );
            } else {
                skipElement(parser);
            }
        }  
        return policyList;
        
    }
    
    // Parses the contents of a WirelessDevice element into a DeviceEntry.
    private DeviceEntry parseDevice(XmlPullParser parser) throws IOException, XmlPullParserException{
    	String deviceName = "";
    	String driverName = "";
    	String deviceInfo = "";
    	// Child elements that are absent keep these defaults: empty strings, zeros and false,
    	// except IsDisplay, which defaults to true.
    	int scanDelayed = 0;
    	int scanDuration =0;
    	boolean isLoop = false;
    	boolean isEnabled = false;
    	int scanType = 0;
    	int groupId = 0;
    	boolean isDisplay = true;
    	while(parser.next()!= XmlPullParser.END_TAG){
    		if(parser.getEventType() != XmlPullParser.START_TAG){
    			continue;
    		}
            String name = parser.getName();
            if(name.equals("Name")){
            	deviceName = readStringElement(parser, "Name");
            } else if(name.equals("DriverName")){
            	driverName= readStringElement(parser, "DriverName");
            } else if(name.equals("DeviceInfo")){
            	deviceInfo = readStringElement(parser, "DeviceInfo");
            } else if(name.equals("ScanDelayed")){
            	scanDelayed = readIntElement(parser, "ScanDelayed");
            } else if(name.equals("ScanDuration")){
            	scanDuration =  readIntElement(parser, "ScanDuration");
            } else if(name.equals("IsLoop")){
            	isLoop =  readBooleanElement(parser, "IsLoop");
            } else if(name.equals("IsEnable")){
            	isEnabled =  readBooleanElement(parser, "IsEnable");
            } else if(name.equals("ScanType")){
            	scanType =  readIntElement(parser, "ScanType");
            } else if(name.equals("GroupID")){
            	groupId =  readIntElement(parser, "GroupID");
            } else if(name.equals("IsDisplay")){
            	isDisplay =  readBooleanElement(parser, "IsDisplay");
            } else {
                skipElement(parser);
            }
    	}
    	// If a child tag repeats, the last value read wins.
    	DeviceEntry entry = new DeviceEntry(deviceName, driverName, deviceInfo, scanDelayed, scanDuration, isLoop);
    	entry.setEnabled(isEnabled);
    	entry.setScanType(scanType);
    	entry.setGroupId(groupId);
    	entry.setDisplay(isDisplay);
    	EngineLog.logDefault( " readDevicePolicy device name: " + entry.getName() + ", hasPermission: " + entry.hasPermission() + ", isEnabled: " + entry.isEnabled() );
    	return entry;
    }

    /**
     * Leaves the parser on the element's end tag. An empty element yields an empty string.
     */
    private String readStringElement(XmlPullParser parser, String entry) throws IOException, XmlPullParserException{
        parser.require(XmlPullParser.START_TAG, "", entry);
        String name = readText(parser);
        parser.require(XmlPullParser.END_TAG, "", entry);
        return name;
    }
    
    private int readIntElement(XmlPullParser parser, String entry) throws IOException, XmlPullParserException{
        parser.require(XmlPullParser.START_TAG, "", entry);
        int value = 0;
        try{
        	// Empty or non-numeric text makes parseInt throw. The exception is printed and the
        	// value stays 0, for example <ScanDelayed></ScanDelayed> gives 0.
        	value = Integer.parseInt( readText(parser));
        }catch(NumberFormatException e){
        	e.printStackTrace();
        }
        parser.require(XmlPullParser.END_TAG, "", entry);
        return value;
    }
    
    /**
     * Any text other than "true", ignoring case, gives false.
     */
    private boolean readBooleanElement(XmlPullParser parser, String entry) throws IOException, XmlPullParserException{
        boolean value = false;
        parser.require(XmlPullParser.START_TAG, "", entry);
        
        try{
        	value = Boolean.parseBoolean( readText(parser));
        }catch(NumberFormatException e){
        	e.printStackTrace();
        }
        parser.require(XmlPullParser.END_TAG, "", entry);
        return value;
    }
    
    // Extracts the text content of the current element and moves on to its end tag
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        // For an empty element, next() already lands on the END_TAG and no nextTag is done. In
        // both cases the parser ends on the closing tag that the callers' require checks.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }
    
    // Skips tags the parser isn't interested in. 
    // If the next tag is a START_TAG, it skips element and all children until matching END_TAG.
    private void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts nesting until the element's own end tag. For <X><Y/></X> the depth goes 1, 2 at
        // Y's start, 1 at Y's end and 0 at X's end.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
            case XmlPullParser.END_TAG:
                depth--;
                break;
            case XmlPullParser.START_TAG:
                depth++;
                break;
            }
        }
    }
    
	/**
	 * Overrides the scan delay of every entry named exactly "BlueTooth" with the customization
	 * integer bt_scan_delay, using 4000 when it is not set. A failed read leaves that entry's
	 * delay unchanged.
	 */
	private void applyBluetoothScanDelay(ArrayList<DeviceEntry> policies) {
		if(policies != null){
			for(DeviceEntry policy:policies){
				if(policy.getName().equals("BlueTooth")){
					try {
						int scanDelay = new HtcWrapCustomizationManager().getCustomizationReader(
								"Media_Output", 1, true)
								.readInteger("bt_scan_delay", 4000);
						policy.setScanDelay(scanDelay);
						EngineLog.logDefault("get the value.." + scanDelay);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}
    
    /**
     * An empty or null list is never written, so an existing file is not replaced by an empty
     * policy.
     */
    public void dumpPolicies(Context context){
    	if(policies != null && policies.size()>0){
	   		try{
	   			// openFileOutput in MODE_PRIVATE replaces any earlier file content.
	   			writePolicyXml(context.openFileOutput( policyFileName, Context.MODE_PRIVATE ));
	   		}catch(FileNotFoundException e){
	   			e.printStackTrace();
	   		}
    	}else{
    		EngineLog.logDefault("skip dumpXMLFile, policy: " + policies);
    	}
    }
    
   
    /**
     * Writes one WirelessDevice element per entry with the same child tags that parseDevice reads,
     * so a dumped file can be loaded back. The stream is closed in the finally block.
     */
    private void writePolicyXml(FileOutputStream fos){
		try {
			XmlSerializer serializer = Xml.newSerializer();
			// The whole document is built in memory first and written in one call at the end.
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "DevicePolicy");
			EngineLog.logDefault("dumpXMLFile: " + policies.size());
			for (int i = 0; i < policies.size(); i++) {
				EngineLog.logDefault(" dump device name: " + policies.get(i).getName() + ", isEnabled: " + policies.get(i).isEnabled());
				serializer.startTag(null, "WirelessDevice");
				writeElement(serializer, "Name", policies.get(i).getDisplayName());
				writeElement(serializer, "DriverName", policies.get(i).getDriverType());
				writeElement(serializer, "DeviceInfo", policies.get(i).getDeviceInfoType());
				writeElement(serializer, "ScanDelayed", Integer.toString(policies.get(i).getScanDelay()));
				writeElement(serializer, "ScanDuration", Integer.toString(policies.get(i).getScanDuration()));
				writeElement(serializer, "IsLoop", Boolean.toString(policies.get(i).isLoop()));
				writeElement(serializer, "IsEnable", Boolean.toString(policies.get(i).isEnabled()));
				writeElement(serializer, "ScanType", Integer.toString(policies.get(i).getScanType()));
				writeElement(serializer, "GroupID", Integer.toString(policies.get(i).getGroupId()));
				writeElement(serializer, "IsDisplay", Boolean.toString(policies.get(i).isDisplay()));
				serializer.endTag(null, "WirelessDevice");
			}
			serializer.endTag(null, "DevicePolicy");
			serializer.endDocument();
			serializer.flush();
			fos.write(writer.toString().getBytes());
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		} catch (IllegalStateException ise) {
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
    
    private void writeElement(XmlSerializer serializer, String name, String content) throws IOException{
    	serializer.startTag(null, name);
		serializer.text(content);
		serializer.endTag(null, name);
    }
    
    /**
     * Checks the same path that loadUserPolicy reads and that dumpPolicies writes through
     * openFileOutput.
     */
    private boolean hasUserPolicyFile(Context context){
    	String fileName = context.getFilesDir() + "/" + policyFileName;
    	File customPolicy = new File(fileName);
    	if(customPolicy.exists()){
    		EngineLog.logDefault("file exists ");
    		return true;
    	}else{
    		EngineLog.logDefault("file not exists ");
    		return false;
    	}
    	
    }
    
    
    /**
     * Replaces each entry name that matches a string resource name in this package with that
     * string's localized text. Names with no such resource are left as they are.
     */
    private void resolvePolicyNames(ArrayList<DeviceEntry> policy, Context context) {

        if( null != context ) {
            Resources res = context.getResources();
            String pkg = context.getPackageName();
            
            for( DeviceEntry entry : policy ) {
                String name = entry.getName();

                if( null != name ) {

                    // getIdentifier returns 0 when no string resource has that name.
                    int id = res.getIdentifier(name, "string", pkg);

                    if( 0 != id ) {
                        entry.setName(context.getString(id));
                    }
                }
            }
        }
    }
    
    
    /**
     * Removes the first entry named with the localized option string only when isMlhdSupported is
     * false. Only one entry is removed even if several share that name.
     */
    private void removeMediaLink(ArrayList<DeviceEntry> policies, Context context){
    	
        DeviceEntry policyToRemove = null;
        
        // The match is only recorded here and removed after the loop, because removing inside a
        // for-each over the same list would throw ConcurrentModificationException.
        for (DeviceEntry policy : policies) {
            String name = policy.getName();
            
            if (name != null && name.equals(context.getString(R.string.menu_medialink_HD_option))) {
            	if(!WirelessDisplayUtils.isMlhdSupported()){
            		policyToRemove = policy;
            	}
                break;
            }
        }
        if(policyToRemove != null){
        	EngineLog.log("XMLParser", "Remvoe MeidaLink");
        	policies.remove(policyToRemove);
        }else{
        	EngineLog.log("XMLParser", "Nothing ");
        }
    }
    
    /**
     * With a null context the parser is not advanced at all, and the later require for
     * DevicePolicy fails.
     */
    private void skipXmlHeader(Context context, XmlResourceParser parser){
	    try{
			if(context != null){
		        // Advances two parser events. The resulting position must be the DevicePolicy
		        // start tag.
		        parser.next();
		        parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	private void removeMiracast(ArrayList<DeviceEntry> policies, Context context){
		// Defaults to true, so a failed customization read keeps the Miracast entry.
		boolean hasMiracast = true;
		try {
			hasMiracast = new HtcWrapCustomizationManager().getCustomizationReader(
					"Android_Video_Codec", 1, true)
					.readBoolean("support_miracast", true);
		} catch (Exception e) {
			EngineLog.logDefault("cannot read customization value");
			e.printStackTrace();
		}
		
		DeviceEntry policyToRemove = null;
		
		for (DeviceEntry policy : policies) {
			String name = policy.getName();
			
			if (name != null && name.equals(context.getString(R.string.menu_miracast_option))) {
				if(!hasMiracast){
					policyToRemove = policy;
				}
				break;
			}
		}
		if(policyToRemove != null){
			EngineLog.log("XMLParser", "Remove Miracast");
			policies.remove(policyToRemove);
		}else{
			EngineLog.log("XMLParser", "Keep Miracast ");
		}
	}
	
	private void removeChromecast(ArrayList<DeviceEntry> policies, Context context){
		boolean isChromecastSupported = true;
		try {
			isChromecastSupported = new HtcWrapCustomizationManager().getCustomizationReader(
					"Android_Video_Codec", 1, true)
					.readBoolean("support_chromecast_mirror", true);
		} catch (Exception e) {
			EngineLog.logDefault("cannot read customization value");
			e.printStackTrace();
		}
		
		// The region check overrides the customization value, so the entry is removed in that
		// region whatever the customization says.
		if(CustomizationWrap.isChinaRegion()){
			EngineLog.logDefault("don't support chromecast in china region");
			isChromecastSupported = false;
		}
		
		DeviceEntry policyToRemove = null;
		
		for (DeviceEntry policy : policies) {
			String name = policy.getName();
			
			if (name != null && name.equals(context.getString(R.string.menu_chromecast_option))) {
				if(!isChromecastSupported){
					policyToRemove = policy;
				}
				break;
			}
		}
		if(policyToRemove != null){
			EngineLog.log("XMLParser", "Remove Chromecast");
			policies.remove(policyToRemove);
		}else{
			EngineLog.log("XMLParser", "Keep Chromecast ");
		}
	}
	
	/**
	 * Removes the entry named with the localized DLNA option string when the named package is
	 * disabled or is not installed.
	 */
	private void removeDlna(ArrayList<DeviceEntry> policies, Context context){
		boolean isDlnaServiceEnable = true;
		try {
			isDlnaServiceEnable = context.getPackageManager().getApplicationInfo("com.htc.htcdlnamiddlelayer", 0).enabled;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A missing package is treated the same as a disabled one.
			isDlnaServiceEnable = false;
		}
		
		DeviceEntry policyToRemove = null;
		
		if(!isDlnaServiceEnable){
			for (DeviceEntry policy : policies) {
				String name = policy.getName();
				if (name != null && name.equals(context.getString(R.string.menu_dlna_option))) {
					policyToRemove = policy;
					break;
				}
			}
		}
		if(policyToRemove != null){
			EngineLog.log("XMLParser", "Remove DLNA");
			policies.remove(policyToRemove);
		}else{
			EngineLog.log("XMLParser", "Keep DLNA ");
		}
	}
}
