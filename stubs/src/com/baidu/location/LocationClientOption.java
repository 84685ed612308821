/*
 * Stand-in for the Baidu location SDK's LocationClientOption: the settings of a LocationClient.
 * Only the address flag changes what the stand-in answers.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	boolean isNeedAddress;

	/** The fix comes from a setting, so every mode gives the same one. */
	public void setLocationMode(LocationMode mode) {
	}

	/** The position of the setting is answered as given, whatever the coordinate type. */
	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
