/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location / com.baidu.mapapi), which is not
 * served by any package registry. It takes its fix from Android's LocationManager and keeps only
 * the members the app calls.
 */
package com.baidu.location;

/**
 * 定位参数：是否用 GPS 和定位间隔（毫秒）；坐标类型只被接受，不做转换。
 */
public class LocationClientOption {
	private boolean openGps;
	private int scanSpan;

	/** 是否使用 GPS */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public boolean isOpenGps() {
		return openGps;
	}

	/** 坐标类型；此替身不做坐标转换 */
	public void setCoorType(String coorType) {
	}

	/** 定位间隔（毫秒） */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public int getScanSpan() {
		return scanSpan;
	}
}
