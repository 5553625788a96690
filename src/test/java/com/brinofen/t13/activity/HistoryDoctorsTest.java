/*
 * Checks the list of doctors the logged-in user has booked before, opened from the booking menu
 * through its login gate. Each listed doctor shows a hospital, and tapping a doctor opens that
 * doctor's schedule. A user with no past bookings gets a toast, and the list closes.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brinofen.t13.R;

import java.util.List;

import org.junit.Test;

public class HistoryDoctorsTest extends BookingScreens {

	/** Home -> booking tile -> doctors booked before, through its login gate. */
	private Activity openHistory(String account, String password) {
		return openLoggedIn(openBookingMenu(startApp()), R.id.activity_reg_main_by_doctor, account, password);
	}

	@Test
	public void doctorsBookedBeforeShowOnceEachAndOpenTheirSchedule() {
		Activity history = openHistory("zhangsan", "123456");
		// The check needs exactly these rows in this order, so each doctor must appear once.
		waitForRows(history, R.id.activity_historyregdoctorinfo_listview, R.id.textview_history_doctor_name, "王建国", "王丽");
		assertEquals(List.of("南方示范医院", "荔湾示范人民医院"),
				column(history, R.id.activity_historyregdoctorinfo_listview, R.id.textview_history_doctor_hospital));

		Activity schedule = tap(history, R.id.activity_historyregdoctorinfo_listview, R.id.textview_history_doctor_name, "王建国", 0);
		assertEquals("心血管内科", text(schedule, R.id.getreginfo_dept_name));
		// The schedule reached from here shows the same five days as when it is reached from the
		// hospital list.
		waitForRows(schedule, R.id.list_getreginfo, R.id.list_item_reginfo_date, day(1).substring(5), day(2).substring(5),
				day(3).substring(5), day(4).substring(5), day(5).substring(5));
	}

	@Test
	public void userWithoutBookingsIsToldThereAreNoDoctors() {
		Activity history = openHistory("lisi", "abc12345");
		waitForToast("未找到相关医生信息");
		// The screen closes by itself after the toast.
		waitFor("the list to close", history::isFinishing);
	}
}
