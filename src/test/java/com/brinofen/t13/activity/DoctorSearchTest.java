/*
 * Checks the hospital list after it is switched to search by doctor. Matching doctors are listed
 * with their hospitals, and tapping one opens that doctor's schedule directly, with no hospital or
 * department steps. The booking made from there carries the doctor, department and date of the
 * doctor that was found. A blank or unmatched name gives a toast and an empty list.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.brinofen.t13.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import platform.Store;

public class DoctorSearchTest extends BookingScreens {

	/** The hospital list switched to search by doctor (its blank search runs at once). */
	private GetHospitalActivity openDoctorSearch() {
		GetHospitalActivity search = openHospitals();
		click(search, R.id.activity_hospital_type);
		// The second row of the type dialog switches the search to doctors, and the blank search
		// starts at once.
		select(1);
		return search;
	}

	private void search(Activity search, String name) {
		search.findViewById(R.id.activity_hospital_searchbar_edit).requestFocus();
		type(search, R.id.activity_hospital_searchbar_edit, name);
		click(search, R.id.activity_hospital_searchbar_searchbtn);
	}

	@Test
	public void doctorFoundByPartOfNameIsBookedAtHisHospital() {
		GetHospitalActivity search = openDoctorSearch();
		// The level and district filter bar is hidden while searching by doctor.
		assertEquals(View.GONE, search.findViewById(R.id.activity_hospital_select).getVisibility());
		search(search, "王");
		waitForRows(search, R.id.list_gethospital, R.id.textview_doctor_name, "王建国", "王丽", "王振华");
		// The hospital column lines up row by row with the doctor names above.
		assertEquals(List.of("南方示范医院", "荔湾示范人民医院", "黄埔示范中医院"),
				column(search, R.id.list_gethospital, R.id.textview_hospital));

		Activity schedule = tap(search, R.id.list_gethospital, R.id.textview_doctor_name, "王丽", 0);
		assertEquals("呼吸内科", text(schedule, R.id.getreginfo_dept_name));
		assertEquals("荔湾示范人民医院", text(schedule, R.id.getreginfo_hospital_name));
		// This booking is made under the second account.
		AsureRegInfoActivity confirm = logInAt(tapHalfDay(schedule, day(2), R.id.list_btn_reginfo_am), "lisi", "abc12345");
		click(confirm, R.id.btn_confrim_reg);
		Store.Rec order = server.store().order(follow(confirm).getIntent().getStringExtra("orderNo"));
		assertEquals("1001001", order.get("doctorId"));
		assertEquals("100111", order.get("deptId"));
		assertEquals(day(2), order.get("regDate"));
	}

	// ---------------------------------------------------------------- the blank search

	@Test
	public void blankOrUnmatchedNameFindsNothing() {
		GetHospitalActivity search = openDoctorSearch();
		waitForToast("未找到相关信息");
		assertEquals(List.of(), column(search, R.id.list_gethospital, R.id.textview_doctor_name));

		// The toast from the blank search is cleared so that the wait below can only match the
		// toast from the unmatched name.
		ShadowToast.reset();
		search(search, "张三丰");
		waitForToast("未找到相关信息");
		assertEquals(List.of(), column(search, R.id.list_gethospital, R.id.textview_doctor_name));
	}
}
