/*
 * Carries 31 device attributes as mutable fields with plain getters and setters, and moves them
 * between Android processes as a Parcelable. writeToParcel flattens the fields in one fixed order.
 * The Parcel constructor, reached through CREATOR and IDeviceCreator, calls readFromParcel to read
 * them back in that same order. toString renders each field as a "name = value" line for logging.
 * Both parceling methods catch any exception and only log it, so a failure stops processing at
 * that step instead of reaching the caller.
 */
package com.htc.wifidisplay.engine.service.parcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * Mutable value holder that overrides neither equals nor hashCode. Two instances with identical
 * fields therefore compare unequal and hash by identity.
 */
public class IDevice implements Parcelable {
    private static final String LOG_TAG = "IDevice";
    /**
     * Ends every toString line, including the last one, so the rendered text always finishes with
     * a newline.
     */
    private static final String SEP = "\n";

    /**
     * Fields are declared in the order writeToParcel writes them and readFromParcel reads them.
     * The strings, ints and the double come first, then hashCode, then the flags.
     */
    private int chargeLevel;
    private String displayName;
    private String ethernetIPAddress;
    private String ethernetMacAddress;
    private double firmwareUpdateProgress;
    private String firmwareVersion;
    private String id;
    private String manufacturer;
    private String modelNumber;
    private int networkInterface;
    private String newFirmwareUrl;
    private String newFirmwareVersion;
    private String softAPDisplayName;
    private int timeUntilBatteryCharged;
    private int timeUntilBatteryDischarged;
    private String wifiIPAddress;
    private String wifiMacAddress;
    private int wifiQuality;
    private String wifiSSID;
    /**
     * A plain stored number that is only carried through parceling, toString and its accessors.
     * Object's hashCode() never reads it.
     */
    private int hashCode;
    /**
     * Each flag from here down is parceled as its own one-element boolean array, not packed with
     * the others.
     */
    private boolean hasValidConnection;
    private boolean haveNewFirmware;
    private boolean isAutoUpdate;
    private boolean isBatteryPowerSupported;
    private boolean isFirmwareUpdateProgressSupported;
    private boolean isOnboarded;
    private boolean isOnboardingSupported;
    private boolean isPasswordSet;
    private boolean isPasswordSupported;
    private boolean isPhysicalRebootRequired;
    private boolean onBatteryPower;

    /*
     * Returns 0, indicating that there are no filesystem objects returned by
     * marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every int and the double at 0, every string null and every flag false until setters
     * run.
     */
    public IDevice() {
    }

    /**
     * Package-private, so instances are rebuilt from a parcel only by code in this package, such
     * as IDeviceCreator.
     */
    IDevice(Parcel p) {
        readFromParcel(p);
    }

    /**
     * A Parcel carries no field names, only values in sequence. Any reordering, insertion, removal
     * or type change here must be mirrored in writeToParcel, or every later field receives
     * misaligned data.
     */
    private void readFromParcel(Parcel in) {
        try {
            this.chargeLevel = in.readInt();
            this.displayName = in.readString();
            this.ethernetIPAddress = in.readString();
            this.ethernetMacAddress = in.readString();
            // Pairs with writeDouble in writeToParcel. Reading an int here instead would shift
            // every following value by the wrong number of bytes.
            this.firmwareUpdateProgress = in.readDouble();
            this.firmwareVersion = in.readString();
            this.id = in.readString();
            this.manufacturer = in.readString();
            this.modelNumber = in.readString();
            this.networkInterface = in.readInt();
            this.newFirmwareUrl = in.readString();
            this.newFirmwareVersion = in.readString();
            this.softAPDisplayName = in.readString();
            this.timeUntilBatteryCharged = in.readInt();
            this.timeUntilBatteryDischarged = in.readInt();
            this.wifiIPAddress = in.readString();
            this.wifiMacAddress = in.readString();
            this.wifiQuality = in.readInt();
            this.wifiSSID = in.readString();

            // Read after all strings and numbers and before the flags, matching its position in
            // writeToParcel.
            this.hashCode = in.readInt();

            // One buffer is reused for all eleven flags. readBooleanArray fills an existing array
            // and throws if the stored length differs from the buffer's length, so the buffer must
            // stay one element long to match what writeToParcel writes.
            boolean[] _flags = new boolean[1];
            in.readBooleanArray(_flags);
            this.hasValidConnection = _flags[0];
            in.readBooleanArray(_flags);
            this.haveNewFirmware = _flags[0];
            in.readBooleanArray(_flags);
            this.isAutoUpdate = _flags[0];
            in.readBooleanArray(_flags);
            this.isBatteryPowerSupported = _flags[0];
            in.readBooleanArray(_flags);
            this.isFirmwareUpdateProgressSupported = _flags[0];
            in.readBooleanArray(_flags);
            this.isOnboarded = _flags[0];
            in.readBooleanArray(_flags);
            this.isOnboardingSupported = _flags[0];
            in.readBooleanArray(_flags);
            this.isPasswordSet = _flags[0];
            in.readBooleanArray(_flags);
            this.isPasswordSupported = _flags[0];
            in.readBooleanArray(_flags);
            this.isPhysicalRebootRequired = _flags[0];
            in.readBooleanArray(_flags);
            this.onBatteryPower = _flags[0];
        } catch (Exception e) {
            // Fields read before the failing step keep their new values; the rest keep what they
            // held before, which is the defaults for an instance from the Parcel constructor. The
            // caller gets back an object either way, with no signal beyond this log line.
            Log.e(LOG_TAG, " exception = " + e.getMessage());
        }
    }

    /**
     * Writes values in exactly the order readFromParcel consumes them. The flags argument is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        try {
            out.writeInt(this.chargeLevel);
            // Parcel.writeString accepts null and readString returns null for it, so unset string
            // fields survive the round trip as null.
            out.writeString(this.displayName);
            out.writeString(this.ethernetIPAddress);
            out.writeString(this.ethernetMacAddress);
            out.writeDouble(this.firmwareUpdateProgress);
            out.writeString(this.firmwareVersion);
            out.writeString(this.id);
            out.writeString(this.manufacturer);
            out.writeString(this.modelNumber);
            out.writeInt(this.networkInterface);
            out.writeString(this.newFirmwareUrl);
            out.writeString(this.newFirmwareVersion);
            out.writeString(this.softAPDisplayName);
            out.writeInt(this.timeUntilBatteryCharged);
            out.writeInt(this.timeUntilBatteryDischarged);
            out.writeString(this.wifiIPAddress);
            out.writeString(this.wifiMacAddress);
            out.writeInt(this.wifiQuality);
            out.writeString(this.wifiSSID);

            // Written between the last string and the first flag; moving it would shift both
            // groups on the reading side.
            out.writeInt(this.hashCode);

            // Each flag becomes a length-prefixed array of one element, which is the shape the
            // reused one-element buffer in readFromParcel expects.
            out.writeBooleanArray(new boolean[] { this.hasValidConnection });
            out.writeBooleanArray(new boolean[] { this.haveNewFirmware });
            out.writeBooleanArray(new boolean[] { this.isAutoUpdate });
            out.writeBooleanArray(new boolean[] { this.isBatteryPowerSupported });
            out.writeBooleanArray(new boolean[] { this.isFirmwareUpdateProgressSupported });
            out.writeBooleanArray(new boolean[] { this.isOnboarded });
            out.writeBooleanArray(new boolean[] { this.isOnboardingSupported });
            out.writeBooleanArray(new boolean[] { this.isPasswordSet });
            out.writeBooleanArray(new boolean[] { this.isPasswordSupported });
            out.writeBooleanArray(new boolean[] { this.isPhysicalRebootRequired });
            out.writeBooleanArray(new boolean[] { this.onBatteryPower });
        } catch (Exception e) {
            // Nothing is rethrown. The parcel keeps whatever was written before the failing step,
            // and the caller cannot tell that the record is incomplete.
            Log.e(LOG_TAG, " exception = " + e.getMessage());
        }
    }

    /**
     * Creator is required for classes that implement the Parcelable interface.
     *
     */
    public static final Parcelable.Creator<IDevice> CREATOR = new IDeviceCreator();

    /**
     * Builds one "name = value" line per field in parceling order, and null strings print as
     * "null". For example, chargeLevel 80 and displayName null make the text begin "chargeLevel =
     * 80\ndisplayName = null\n".
     */
    @Override
    public String toString() {
        String out = "";
        out += "chargeLevel = " + this.chargeLevel + SEP;
        out += "displayName = " + this.displayName + SEP;
        out += "ethernetIPAddress = " + this.ethernetIPAddress + SEP;
        out += "ethernetMacAddress = " + this.ethernetMacAddress + SEP;
        // The double prints in Java's default form, so 0.5 shows as "0.5" and an unset value as
        // "0.0".
        out += "firmwareUpdateProgress = " + this.firmwareUpdateProgress + SEP;
        out += "firmwareVersion = " + this.firmwareVersion + SEP;
        out += "id = " + this.id + SEP;
        out += "manufacturer = " + this.manufacturer + SEP;
        out += "modelNumber = " + this.modelNumber + SEP;
        out += "networkInterface = " + this.networkInterface + SEP;
        out += "newFirmwareUrl = " + this.newFirmwareUrl + SEP;
        out += "newFirmwareVersion = " + this.newFirmwareVersion + SEP;
        out += "softAPDisplayName = " + this.softAPDisplayName + SEP;
        out += "timeUntilBatteryCharged = " + this.timeUntilBatteryCharged + SEP;
        out += "timeUntilBatteryDischarged = " + this.timeUntilBatteryDischarged + SEP;
        out += "wifiIPAddress = " + this.wifiIPAddress + SEP;
        out += "wifiMacAddress = " + this.wifiMacAddress + SEP;
        out += "wifiQuality = " + this.wifiQuality + SEP;
        out += "wifiSSID = " + this.wifiSSID + SEP;
        // Shows the stored field, which can differ from the object's own identity hashCode().
        out += "hashCode = " + this.hashCode + SEP;
        out += "hasValidConnection = " + this.hasValidConnection + SEP;
        out += "haveNewFirmware = " + this.haveNewFirmware + SEP;
        out += "isAutoUpdate = " + this.isAutoUpdate + SEP;
        out += "isBatteryPowerSupported = " + this.isBatteryPowerSupported + SEP;
        out += "isFirmwareUpdateProgressSupported = " + this.isFirmwareUpdateProgressSupported + SEP;
        out += "isOnboarded = " + this.isOnboarded + SEP;
        out += "isOnboardingSupported = " + this.isOnboardingSupported + SEP;
        out += "isPasswordSet = " + this.isPasswordSet + SEP;
        out += "isPasswordSupported = " + this.isPasswordSupported + SEP;
        out += "isPhysicalRebootRequired = " + this.isPhysicalRebootRequired + SEP;
        out += "onBatteryPower = " + this.onBatteryPower + SEP;
        return out;
    }

    /**
     * Accessors below store and return values exactly as given, with no range or null checks. For
     * example, setChargeLevel(-1) keeps -1, and that value is parceled and printed unchanged.
     */
    public int getChargeLevel() {
        return chargeLevel;
    }

    public void setChargeLevel(int chargeLevel) {
        this.chargeLevel = chargeLevel;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEthernetIPAddress() {
        return ethernetIPAddress;
    }

    public void setEthernetIPAddress(String ethernetIPAddress) {
        this.ethernetIPAddress = ethernetIPAddress;
    }

    public String getEthernetMacAddress() {
        return ethernetMacAddress;
    }

    public void setEthernetMacAddress(String ethernetMacAddress) {
        this.ethernetMacAddress = ethernetMacAddress;
    }

    public double getFirmwareUpdateProgress() {
        return firmwareUpdateProgress;
    }

    public void setFirmwareUpdateProgress(double firmwareUpdateProgress) {
        this.firmwareUpdateProgress = firmwareUpdateProgress;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public int getNetworkInterface() {
        return networkInterface;
    }

    public void setNetworkInterface(int networkInterface) {
        this.networkInterface = networkInterface;
    }

    public String getNewFirmwareUrl() {
        return newFirmwareUrl;
    }

    public void setNewFirmwareUrl(String newFirmwareUrl) {
        this.newFirmwareUrl = newFirmwareUrl;
    }

    public String getNewFirmwareVersion() {
        return newFirmwareVersion;
    }

    public void setNewFirmwareVersion(String newFirmwareVersion) {
        this.newFirmwareVersion = newFirmwareVersion;
    }

    public String getSoftAPDisplayName() {
        return softAPDisplayName;
    }

    public void setSoftAPDisplayName(String softAPDisplayName) {
        this.softAPDisplayName = softAPDisplayName;
    }

    public int getTimeUntilBatteryCharged() {
        return timeUntilBatteryCharged;
    }

    public void setTimeUntilBatteryCharged(int timeUntilBatteryCharged) {
        this.timeUntilBatteryCharged = timeUntilBatteryCharged;
    }

    public int getTimeUntilBatteryDischarged() {
        return timeUntilBatteryDischarged;
    }

    public void setTimeUntilBatteryDischarged(int timeUntilBatteryDischarged) {
        this.timeUntilBatteryDischarged = timeUntilBatteryDischarged;
    }

    public String getWifiIPAddress() {
        return wifiIPAddress;
    }

    public void setWifiIPAddress(String wifiIPAddress) {
        this.wifiIPAddress = wifiIPAddress;
    }

    public String getWifiMacAddress() {
        return wifiMacAddress;
    }

    public void setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
    }

    public int getWifiQuality() {
        return wifiQuality;
    }

    public void setWifiQuality(int wifiQuality) {
        this.wifiQuality = wifiQuality;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    /**
     * Returns the stored field, not the result of hashCode().
     */
    public int getHashCode() {
        return hashCode;
    }

    /**
     * Only changes the stored field; the object's identity hash, used by collections, is
     * unaffected.
     */
    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    /**
     * Boolean accessors keep a get prefix even for is-named fields, so getIsOnboarded returns
     * isOnboarded and setIsOnboarded sets it.
     */
    public boolean getHasValidConnection() {
        return hasValidConnection;
    }

    public void setHasValidConnection(boolean hasValidConnection) {
        this.hasValidConnection = hasValidConnection;
    }

    public boolean getHaveNewFirmware() {
        return haveNewFirmware;
    }

    public void setHaveNewFirmware(boolean haveNewFirmware) {
        this.haveNewFirmware = haveNewFirmware;
    }

    public boolean getIsAutoUpdate() {
        return isAutoUpdate;
    }

    public void setIsAutoUpdate(boolean isAutoUpdate) {
        this.isAutoUpdate = isAutoUpdate;
    }

    public boolean getIsBatteryPowerSupported() {
        return isBatteryPowerSupported;
    }

    public void setIsBatteryPowerSupported(boolean isBatteryPowerSupported) {
        this.isBatteryPowerSupported = isBatteryPowerSupported;
    }

    public boolean getIsFirmwareUpdateProgressSupported() {
        return isFirmwareUpdateProgressSupported;
    }

    public void setIsFirmwareUpdateProgressSupported(boolean isFirmwareUpdateProgressSupported) {
        this.isFirmwareUpdateProgressSupported = isFirmwareUpdateProgressSupported;
    }

    public boolean getIsOnboarded() {
        return isOnboarded;
    }

    public void setIsOnboarded(boolean isOnboarded) {
        this.isOnboarded = isOnboarded;
    }

    public boolean getIsOnboardingSupported() {
        return isOnboardingSupported;
    }

    public void setIsOnboardingSupported(boolean isOnboardingSupported) {
        this.isOnboardingSupported = isOnboardingSupported;
    }

    public boolean getIsPasswordSet() {
        return isPasswordSet;
    }

    public void setIsPasswordSet(boolean isPasswordSet) {
        this.isPasswordSet = isPasswordSet;
    }

    public boolean getIsPasswordSupported() {
        return isPasswordSupported;
    }

    public void setIsPasswordSupported(boolean isPasswordSupported) {
        this.isPasswordSupported = isPasswordSupported;
    }

    public boolean getIsPhysicalRebootRequired() {
        return isPhysicalRebootRequired;
    }

    public void setIsPhysicalRebootRequired(boolean isPhysicalRebootRequired) {
        this.isPhysicalRebootRequired = isPhysicalRebootRequired;
    }

    /**
     * False on a new instance until set here or read from a parcel, like every other flag.
     */
    public boolean getOnBatteryPower() {
        return onBatteryPower;
    }

    public void setOnBatteryPower(boolean onBatteryPower) {
        this.onBatteryPower = onBatteryPower;
    }
}
