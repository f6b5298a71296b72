/*
 * Holds three mutable Wi-Fi strings (MAC, signal intensity, SSID); each starts as its own key text
 * until its setter replaces it.
 */
package com.valdanix.xm.common;

public class WifiParam {
	/**
	 * Package-private, so classes in this package can also read or set these fields without the
	 * accessors.
	 */
	String MAC = "mac";
	String SIGNAL_INTENSITY = "signalIntensity ";
	String SSID = "ssid";

	public String getMAC() {
		return MAC;
	}

	public void setMAC(String mAC) {
		MAC = mAC;
	}

	public String getSIGNAL_INTENSITY() {
		return SIGNAL_INTENSITY;
	}

	public void setSIGNAL_INTENSITY(String sIGNAL_INTENSITY) {
		SIGNAL_INTENSITY = sIGNAL_INTENSITY;
	}

	public String getSSID() {
		return SSID;
	}

	public void setSSID(String sSID) {
		SSID = sSID;
	}

}
