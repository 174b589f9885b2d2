/*
 * Stand-in for the AllPlay controller SDK class of this name (its Java side is missing here); written
 * from the app's and PlayerManager's calls. A speaker as a network device: either a configured one of
 * the simulated network kept by AllPlayControllerSDK (its ID is its player's ID), or an unconfigured
 * one seen as a Wi-Fi SoftAP (an IOnboardee) that onboarding puts on the phone's network.
 */
package com.qualcomm.qce.allplay.controllersdk;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

public class Device implements Comparable<Device> {
	private String mID;
	private IOnboardee mOnboardee;
	String mDisplayName;
	private final List<ScanInfo> mScanInfoList = new ArrayList<ScanInfo>();
	private final OnboardingError mLastOnboardingError = new OnboardingError();

	Device(String id) {
		mID = id;
	}

	Device(IOnboardee onboardee) {
		mOnboardee = onboardee;
	}

	IOnboardee getOnboardee() {
		return mOnboardee;
	}

	void setOnboardee(IOnboardee onboardee) {
		mOnboardee = onboardee;
	}

	void setID(String id) {
		mID = id;
	}

	public String getID() {
		return mID;
	}

	public String getDisplayName() {
		if (mDisplayName == null && mOnboardee != null && mOnboardee.getScanInfo() != null) {
			return mOnboardee.getScanInfo().SSID;
		}
		return mDisplayName;
	}

	public String getSoftAPDisplayName() {
		return (mOnboardee != null && mOnboardee.getScanInfo() != null) ? mOnboardee.getScanInfo().SSID : null;
	}

	/** A device is reachable when it is on the phone's network (it has an ID) or its SoftAP is joined. */
	public boolean hasValidConnection() {
		return mID != null || (mOnboardee != null && mOnboardee.isConnected());
	}

	public boolean isOnboarded() {
		return mOnboardee == null && mID != null;
	}

	public boolean isOnboardingSupported() {
		return true;
	}

	/** Joins the unconfigured speaker's SoftAP. */
	public Error connect() {
		if (mOnboardee == null) {
			return Error.NOT_SUPPORTED;
		}
		return OnboardingManager.getInstance().connect(mOnboardee, null);
	}

	public Error disconnect() {
		if (mOnboardee == null) {
			return Error.NOT_SUPPORTED;
		}
		return OnboardingManager.getInstance().disconnect(mOnboardee);
	}

	/** The Wi-Fi networks the speaker can be put on: those the phone sees, as the SoftAP would. */
	public void updateScanInfoListAsync(final IStatusCallback callback) {
		final Error error = (mOnboardee != null && mOnboardee.isConnected()) ? Error.NONE : Error.NOT_CONNECTED;
		if (error == Error.NONE) {
			List<ScanResult> results = OnboardingManager.getInstance().getWifiManager().getScanResults();
			synchronized (mScanInfoList) {
				mScanInfoList.clear();
				for (ScanResult result : results) {
					if (result.SSID != null && !result.SSID.isEmpty() && !result.SSID.endsWith("_AJ")) {
						mScanInfoList.add(new ScanInfo(result.SSID, ScanInfo.capabilitiesToAuthType(result.capabilities)));
					}
				}
			}
		}
		AllPlayControllerSDK.post(new Runnable() {
			@Override
			public void run() {
				callback.onComplete(error);
			}
		});
	}

	public List<ScanInfo> getScanInfoList() {
		synchronized (mScanInfoList) {
			return new ArrayList<ScanInfo>(mScanInfoList);
		}
	}

	public Error onboard(ScanInfo scanInfo, String password) {
		if (mOnboardee == null || !mOnboardee.isConnected()) {
			return Error.NOT_CONNECTED;
		}
		if (scanInfo == null || scanInfo.SSID == null || scanInfo.SSID.isEmpty()) {
			mLastOnboardingError.errorCode = OnboardingError.OnboardingErrorCode.SSID_EMPTY;
			return Error.REQUEST;
		}
		mLastOnboardingError.errorCode = OnboardingError.OnboardingErrorCode.NONE;
		AllPlayControllerSDK.onboarded(this);
		return Error.NONE;
	}

	public void onboardAsync(final ScanInfo scanInfo, final String password, final IOnboardingCallback callback) {
		final Error error = onboard(scanInfo, password);
		AllPlayControllerSDK.post(new Runnable() {
			@Override
			public void run() {
				callback.onComplete(error, mLastOnboardingError.errorCode);
			}
		});
	}

	public OnboardingError getLastOnboardingError() {
		return mLastOnboardingError;
	}

	public void setDisplayNameAsync(String displayName, IControllerCallback callback) {
		AllPlayControllerSDK.setDisplayName(this, displayName, callback);
	}

	public void factoryResetAsync(IControllerCallback callback) {
		AllPlayControllerSDK.factoryReset(this, callback);
	}

	public NetworkInterface getNetworkInterface() {
		return NetworkInterface.WIFI;
	}

	public String getWifiIPAddress() {
		return (mID != null) ? "127.0.0.1" : "";
	}

	public String getEthernetIPAddress() {
		return "";
	}

	public String getWifiMacAddress() {
		return AllPlayControllerSDK.macOf(mID);
	}

	public String getEthernetMacAddress() {
		return "";
	}

	public String getWifiSSID() {
		return "";
	}

	public int getWifiQuality() {
		return 100;
	}

	public String getManufacturer() {
		return "";
	}

	public String getModelNumber() {
		return "";
	}

	public String getFirmwareVersion() {
		return "";
	}

	public String getNewFirmwareVersion() {
		return "";
	}

	public String getNewFirmwareUrl() {
		return "";
	}

	public boolean haveNewFirmware() {
		return false;
	}

	public boolean isAutoUpdate() {
		return false;
	}

	public UpdateStatus getUpdateStatus() {
		return UpdateStatus.NONE;
	}

	public double getFirmwareUpdateProgress() {
		return 0;
	}

	public boolean isFirmwareUpdateProgressSupported() {
		return false;
	}

	public int getChargeLevel() {
		return 0;
	}

	public int getTimeUntilBatteryCharged() {
		return 0;
	}

	public int getTimeUntilBatteryDischarged() {
		return 0;
	}

	public boolean isBatteryPowerSupported() {
		return false;
	}

	public boolean onBatteryPower() {
		return false;
	}

	public boolean isPasswordSet() {
		return false;
	}

	public boolean isPasswordSupported() {
		return false;
	}

	public boolean isPhysicalRebootRequired() {
		return false;
	}

	/** Sorted by display name, unnamed ones last. */
	@Override
	public int compareTo(Device other) {
		String name = getDisplayName();
		String otherName = other.getDisplayName();
		if (name == null || otherName == null) {
			return (name == null) ? ((otherName == null) ? 0 : 1) : -1;
		}
		return name.compareToIgnoreCase(otherName);
	}
}
