/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location / com.baidu.mapapi), which is not
 * served by any package registry. It takes its fix from Android's LocationManager and keeps only
 * the members the app calls.
 */
package com.baidu.location;

/**
 * 定位参数。scanSpan 不小于 1000 毫秒时按该间隔持续定位，否则只定位一次（与 Baidu SDK 相同）。
 */
public class LocationClientOption {
	private boolean openGps;
	private String coorType = "gcj02";
	private int scanSpan;

	/** 是否使用 GPS */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public boolean isOpenGps() {
		return openGps;
	}

	/** 坐标类型；此替身只记录，不做坐标转换 */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public String getCoorType() {
		return coorType;
	}

	/** 定位间隔（毫秒） */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public int getScanSpan() {
		return scanSpan;
	}
}
