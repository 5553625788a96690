/*
 * Tests same-day booking from the home screen's same-day tile. That tile's hospital list holds
 * four of the seven hospitals that the normal booking-by-hospital list shows. A booking made
 * through it takes today's afternoon slot, is stored with regType 1, and leads to the payment
 * screen. tap, tapDept, waitForRows, day and the other helpers come from BookingScreens. The
 * schedule list is expected to show day(0) without its first five characters.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brinofen.t13.R;

import org.junit.Test;

import platform.Store;

public class TodayBookingTest extends BookingScreens {

	/** Home -> same-day tile: the hospitals that book for today. */
	private GetHospitalActivity openTodayHospitals(MainActivity main) {
		click(main, R.id.today_reg_square);
		GetHospitalActivity hospitals = (GetHospitalActivity) openNext(main);
		waitForRows(hospitals, R.id.list_gethospital, R.id.list_hospital_name, "南方示范医院", "荔湾示范人民医院",
				"海珠示范社区卫生服务中心", "番禺示范妇幼保健院");
		return hospitals;
	}

	@Test
	public void sameDayBookingTakesTodaysSlotAndGoesToPayment() {
		Activity dept = tap(openTodayHospitals(startApp()), R.id.list_gethospital, R.id.list_hospital_name, "南方示范医院", 0);
		tapDept(dept, "内科");
		tapDept(dept, "消化内科");
		tapDept(dept, "胃肠门诊");
		Activity schedule = tap(openNext(dept), R.id.activity_doctor_list, R.id.list_item_getdoctor_name, "李明", 0);
		waitForRows(schedule, R.id.list_getreginfo, R.id.list_item_reginfo_date, day(0).substring(5));
		Activity slots = tapHalfDay(schedule, day(0), R.id.list_btn_reginfo_pm);
		waitForRows(slots, R.id.list_gettimereginfo, R.id.list_time_reginfo_time, "14:00~15:00", "15:00~16:00");
		// lisi is logged in when the slot is tapped, and the confirmation screen opens after that
		// login.
		AsureRegInfoActivity confirm = logInAt(tapSlot(slots, "15:00~16:00"), "lisi", "abc12345");

		click(confirm, R.id.btn_confrim_reg);
		Activity cashier = follow(confirm);
		// Confirming creates an order on the server and opens the payment screen, which carries
		// the order number as the orderNo extra.
		assertEquals(AddOrderActivity.class, cashier.getClass());
		Store.Rec order = server.store().order(cashier.getIntent().getStringExtra("orderNo"));
		assertEquals(day(0), order.get("regDate"));
		// The order is for today with regType 1, and the slot's remaining count in the store drops
		// to zero, so this booking took the last number.
		assertEquals("1", order.get("regType"));
		assertEquals(0, server.store().left("1051003", day(0), "2", "15:00"));
	}

	// ---------------------------------------------------------------- the same-day switch

	@Test
	public void sameDayListsOnlyDoctorsAndNumbersOfToday() {
		Activity dept = tap(openTodayHospitals(startApp()), R.id.list_gethospital, R.id.list_hospital_name, "南方示范医院", 0);
		tapDept(dept, "内科");
		tapDept(dept, "心血管内科");
		Activity doctors = openNext(dept);
		// Under the same-day switch, the expected rows are cut down to today's: one doctor and one
		// date.
		waitForRows(doctors, R.id.activity_doctor_list, R.id.list_item_getdoctor_name, "王建国");
		Activity schedule = tap(doctors, R.id.activity_doctor_list, R.id.list_item_getdoctor_name, "王建国", 0);
		waitForRows(schedule, R.id.list_getreginfo, R.id.list_item_reginfo_date, day(0).substring(5));
	}

	@Test
	public void bookingTileAfterSameDayBooksAheadAgain() {
		MainActivity main = startApp();
		// Opening the same-day list first must not leave that mode on, because the
		// booking-by-hospital list opened afterwards shows all seven hospitals again.
		openTodayHospitals(main);
		Activity menu = openBookingMenu(main);
		click(menu, R.id.activity_reg_main_select_byhosipital);
		waitForRows(openNext(menu), R.id.list_gethospital, R.id.list_hospital_name, "南方示范医院", "荔湾示范人民医院",
				"越秀示范中心医院", "海珠示范社区卫生服务中心", "黄埔示范中医院", "番禺示范妇幼保健院", "花都示范第二人民医院");
	}
}
