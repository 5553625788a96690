/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location / com.baidu.mapapi), which is not
 * served by any package registry. It takes its fix from Android's LocationManager and keeps only
 * the members the app calls.
 */
package com.baidu.location;

import android.location.Location;

/**
 * 一次定位结果。坐标为 LocationManager 给出的 WGS84 经纬度，不做 bd09ll 转换。
 */
public class BDLocation {
	private double latitude;
	private double longitude;
	private float radius;
	private float direction;

	public BDLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		radius = location.hasAccuracy() ? location.getAccuracy() : 0.0f;
		direction = location.hasBearing() ? location.getBearing() : 0.0f;
	}

	/** 纬度 */
	public double getLatitude() {
		return latitude;
	}

	/** 经度 */
	public double getLongitude() {
		return longitude;
	}

	/** 定位精度半径（米），没有时为 0 */
	public float getRadius() {
		return radius;
	}

	/** 方向（度），没有时为 0；名称沿用 Baidu SDK 的拼写 */
	public float getDerect() {
		return direction;
	}
}
