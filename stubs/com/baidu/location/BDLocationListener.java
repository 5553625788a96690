/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location / com.baidu.mapapi), which is not
 * served by any package registry. It takes its fix from Android's LocationManager and keeps only
 * the members the app calls.
 */
package com.baidu.location;

/**
 * 定位结果回调，在主线程调用。
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
