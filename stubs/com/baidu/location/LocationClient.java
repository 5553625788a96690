/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location / com.baidu.mapapi), which is not
 * served by any package registry. It takes its fix from Android's LocationManager and keeps only
 * the members the app calls.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端。start() 先把 LocationManager 的最近一次位置（GPS 优先，其次 network、passive）
 * 交给监听，再在主线程注册位置更新，以后的位置也交给监听。没有定位权限或没有相应 provider 时
 * 不报错，只是收不到位置。
 */
public class LocationClient {
	private final LocationManager locationManager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	private final LocationListener updateListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * 开始定位：最近一次位置在主线程异步交给监听，随后的位置更新也在主线程到达。
	 */
	public void start() {
		boolean registered = false;
		for (String provider : providers()) {
			// passive 会收到所有 provider 的位置，只在前面都注册不上时才用它，避免重复回调
			if (LocationManager.PASSIVE_PROVIDER.equals(provider) && registered) {
				continue;
			}
			try {
				// A scan span below 1000 ms, including the default 0, goes to LocationManager
				// unchanged, so updates keep coming; the Baidu SDK treats such a span as a single
				// fix.
				locationManager.requestLocationUpdates(provider, option.getScanSpan(), 0.0f,
						updateListener, Looper.getMainLooper());
				registered = true;
			} catch (RuntimeException e) {
				// 没有权限或没有该 provider
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				deliver(getLastKnownLocation());
			}
		});
	}

	/**
	 * 停止定位，注销位置更新。
	 */
	public void stop() {
		locationManager.removeUpdates(updateListener);
	}

	private List<String> providers() {
		List<String> providers = new ArrayList<String>();
		if (option.isOpenGps()) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		providers.add(LocationManager.NETWORK_PROVIDER);
		providers.add(LocationManager.PASSIVE_PROVIDER);
		return providers;
	}

	private Location getLastKnownLocation() {
		for (String provider : providers()) {
			try {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			} catch (RuntimeException e) {
				// 没有权限（SecurityException）或没有该 provider（IllegalArgumentException）
			}
		}
		return null;
	}

	private void deliver(Location location) {
		if (location == null) {
			return;
		}
		BDLocation bdLocation = new BDLocation(location);
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(bdLocation);
		}
	}
}
