/*
 * Stand-in for the AllPlay controller SDK class of this name (its Java side is missing here); written
 * from PlayerManager's and OnboardingManager's calls. A Wi-Fi network the phone joins for onboarding:
 * an unconfigured speaker's SoftAP, or the home network the speaker was put on.
 */
package com.qualcomm.qce.allplay.controllersdk;

class WifiOnboardee implements IOnboardee {
	private final ScanInfo mScanInfo;
	private final OnboardingManager.ConnectMode mConnectMode;
	private ConnectionState mConnectionState = ConnectionState.DISCONNECTED;

	WifiOnboardee(String ssid, ScanInfo.AuthType authType, boolean hidden) {
		this(ssid, authType, hidden, OnboardingManager.ConnectMode.CONNECT_SOFT_AP);
	}

	WifiOnboardee(String ssid, ScanInfo.AuthType authType, boolean hidden, OnboardingManager.ConnectMode connectMode) {
		mScanInfo = new ScanInfo(ssid, authType, hidden);
		mConnectMode = connectMode;
	}

	Error connect(String password) {
		return OnboardingManager.getInstance().connect(this, password);
	}

	@Override
	public ScanInfo getScanInfo() {
		return mScanInfo;
	}

	@Override
	public synchronized ConnectionState getConnectionState() {
		return mConnectionState;
	}

	@Override
	public synchronized void setConnectionState(ConnectionState connectionState) {
		mConnectionState = connectionState;
	}

	@Override
	public OnboardingManager.ConnectMode getConnectMode() {
		return mConnectMode;
	}

	@Override
	public boolean isConnected() {
		return getConnectionState() == ConnectionState.CONNECTED;
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof WifiOnboardee) && mConnectMode == ((WifiOnboardee) other).mConnectMode
				&& String.valueOf(mScanInfo.SSID).equals(((WifiOnboardee) other).mScanInfo.SSID);
	}

	@Override
	public int hashCode() {
		return String.valueOf(mScanInfo.SSID).hashCode();
	}
}
