/*
 * Tests the nearby-hospitals screen. fixAt stores a last-known GPS location in the shadowed
 * LocationManager before the app starts; the screen reads it and lists the hospitals by increasing
 * distance, so two fixes give two different orders. The row helpers from BookingScreens read the
 * list and walk from a hospital into its departments and doctors. The adapter's distance text is
 * also tested directly, without a screen.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brinofen.t13.R;
import com.brinofen.t13.adapter.LocalHospitalListAdapter;
import com.brinofen.t13.bean.HospitalInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NearbyHospitalsTest extends BookingScreens {

	/** Gives the device's location (read by the Baidu stand-in through LocationManager). */
	private void fixAt(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	private List<String> names(Activity nearby) {
		return column(nearby, R.id.activity_lnglatsearch_listview, R.id.list_localhospital_name);
	}

	@Test
	public void nearbyListsHospitalsByDistanceAndOpensOne() {
		fixAt(23.0840, 113.3170);
		MainActivity main = startApp();
		click(main, R.id.nearby_square);
		Activity nearby = openNext(main);
		// The rows must come in exactly this order; the first hospital lies at the fix itself,
		// hence the 0.00 km checked next.
		waitForRows(nearby, R.id.activity_lnglatsearch_listview, R.id.list_localhospital_name, "海珠示范社区卫生服务中心",
				"越秀示范中心医院", "南方示范医院", "荔湾示范人民医院", "黄埔示范中医院", "番禺示范妇幼保健院", "花都示范第二人民医院");
		// Distances are shown in km with two decimals; only the first two rows are compared.
		assertEquals(List.of("距  离:0.00公里", "距  离:7.15公里"),
				column(nearby, R.id.activity_lnglatsearch_listview, R.id.list_localhospital_distance).subList(0, 2));

		// Tapping a hospital opens its department screen, titled with that hospital's name.
		Activity dept = tap(nearby, R.id.activity_lnglatsearch_listview, R.id.list_localhospital_name, "海珠示范社区卫生服务中心", 0);
		assertEquals("海珠示范社区卫生服务中心", text(dept, R.id.activity_dept_hospital_title));
		tapDept(dept, "全科");
		waitForRows(openNext(dept), R.id.activity_doctor_list, R.id.list_item_getdoctor_name, "郑洁");
	}

	// ---------------------------------------------------------------- the fix and the distance text

	@Test
	public void fixElsewhereGivesAnotherOrderAndLeavingStopsTheUpdates() {
		// From this fix the same seven hospitals come in another order.
		fixAt(23.4040, 113.2200);
		Activity menu = openBookingMenu(startApp());
		click(menu, R.id.activity_reg_main_nearby);
		Activity nearby = openNext(menu);
		waitForRows(nearby, R.id.activity_lnglatsearch_listview, R.id.list_localhospital_name, "花都示范第二人民医院",
				"越秀示范中心医院", "荔湾示范人民医院", "南方示范医院", "海珠示范社区卫生服务中心", "黄埔示范中医院", "番禺示范妇幼保健院");
		LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// The screen listens for location updates while it is open; leaving and destroying it must
		// remove every listener.
		assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		click(nearby, R.id.activity_lnglatsearch_back);
		// The back click only finishes the activity; Robolectric does not destroy it on its own,
		// so onDestroy is called directly.
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(nearby);
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void distanceReadsInKmOrNotAvailable() {
		LocalHospitalListAdapter adapter = new LocalHospitalListAdapter(app());
		List<HospitalInfo> hospitals = new ArrayList<>();
		// Both an empty distance and a huge one must show the not-available text instead of a
		// number; only "3.21" is printed in km.
		for (String distance : new String[] { "3.21", "", "9.9999999E7" }) {
			HospitalInfo h = new HospitalInfo();
			h.setHospitalId("1");
			h.setDistance(distance);
			hospitals.add(h);
		}
		adapter.setHospitalInfos(hospitals);
		ListView list = new ListView(app());
		List<String> texts = new ArrayList<>();
		// Each row is built fresh, with no recycled view.
		for (int i = 0; i < 3; i++) {
			texts.add(text(adapter.getView(i, null, list), R.id.list_localhospital_distance));
		}
		assertEquals(List.of("距  离:3.21公里", "距  离:暂无", "距  离:暂无"), texts);
	}

	@Test
	public void nearbyAfterSameDayBooksAhead() {
		fixAt(23.1355, 113.3612);
		MainActivity main = startApp();
		click(main, R.id.today_reg_square);
		// The same-day screen is opened and left behind; the nearby path taken next must still
		// list the doctors for booking ahead, so the same-day mode must not carry over.
		openNext(main);
		click(main, R.id.nearby_square);
		Activity dept = tap(openNext(main), R.id.activity_lnglatsearch_listview, R.id.list_localhospital_name, "南方示范医院", 0);
		tapDept(dept, "内科");
		tapDept(dept, "心血管内科");
		waitForRows(openNext(dept), R.id.activity_doctor_list, R.id.list_item_getdoctor_name, "王建国", "陈静");
	}
}
