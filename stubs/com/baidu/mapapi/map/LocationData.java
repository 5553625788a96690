/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location / com.baidu.mapapi), which is not
 * served by any package registry. It takes its fix from Android's LocationManager and keeps only
 * the members the app calls.
 */
package com.baidu.mapapi.map;

/**
 * 地图上显示的定位数据，只是一组公开字段。
 */
public class LocationData {
	/** 纬度 */
	public double latitude;
	/** 经度 */
	public double longitude;
	/** 精度半径（米） */
	public float accuracy;
	/** 方向（度） */
	public float direction;
}
