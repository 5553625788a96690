/*
 * Drives the booking screens end to end with the BookingScreens helpers and checks both what each
 * screen shows and what the server's store holds afterwards. Most tests follow one chain: hospital
 * list, department tree, doctor list, schedule, then either time slots or a half-day, then a
 * confirm screen behind a login, and finally the cashier or a booked message. The expected names,
 * counts, fees and statuses must match the server's data exactly, because the row checks compare
 * whole lists in order. Dates are built with day(n), an offset from today, rather than written as
 * fixed values.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.brinofen.t13.R;
import com.brinofen.t13.dialog.MessageDialog;
import com.brinofen.t13.sys.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import platform.Store;

public class BookingTest extends BookingScreens {

	@Test
	public void hospitalListOpensHospitalWithDetailAndAsksBeforeDialling() {
		GetHospitalActivity hospitals = openHospitals();
		// waitForRows needs every name in this exact order, so adding a hospital to the server
		// data or reordering them makes this check fail.
		waitForRows(hospitals, R.id.list_gethospital, R.id.list_hospital_name, "南方示范医院", "荔湾示范人民医院", "越秀示范中心医院",
				"海珠示范社区卫生服务中心", "黄埔示范中医院", "番禺示范妇幼保健院", "花都示范第二人民医院");
		// Adapter position 0 is the first hospital only while the list has no header views.
		ImageView picture = row(hospitals.findViewById(R.id.list_gethospital), 0).findViewById(R.id.item_get_hospitalImage);
		// getCreatedFromResId shows which resource the row's picture was loaded from, not just
		// that some picture is set.
		assertEquals(R.drawable.hospital_picture, shadowOf(picture.getDrawable()).getCreatedFromResId());

		Activity dept = tap(hospitals, R.id.list_gethospital, R.id.list_hospital_name, "南方示范医院", 0);
		assertEquals("南方示范医院", text(dept, R.id.activity_dept_hospital_title));
		assertEquals("三级医院", text(dept, R.id.activity_dept_hospital_level));

		click(dept, R.id.btn_activity_dept_hospital_detail);
		Activity detail = openNext(dept);
		assertEquals("南方示范医院", text(detail, R.id.activity_hospital_detail_title));
		assertEquals("三级甲等综合医院，预约时须登记地址。", text(detail, R.id.activity_hospital_detail_hospDes));

		click(dept, R.id.activity_dept_tel);
		Dialog ask = latestDialog();
		assertEquals("是否致电020-55510510？", text(ask, R.id.tips));
		// No activity has been started yet, so tapping the phone number only asks first; the call
		// begins only after OK is tapped.
		assertNull(shadowOf(dept).peekNextStartedActivity());
		ask.findViewById(R.id.btn_dialog_exit_ok).performClick();
		// getNextStartedActivity consumes the intent, unlike the peek call just above.
		Intent dial = shadowOf(dept).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:020-55510510", dial.getDataString());
	}

	@Test
	public void departmentTreeOpensDoctorsOfALeaf() {
		Activity dept = tap(openHospitals(), R.id.list_gethospital, R.id.list_hospital_name, "南方示范医院", 0);
		// A two-space prefix marks a leaf, so tapDept's substring(2) removes either kind of marker
		// before matching names.
		waitFor("the department roots", () -> tree(dept).equals(List.of("+ 内科", "+ 外科", "  儿科")));
		tapDept(dept, "内科");
		// The children of an expanded parent appear directly below it, and the parent's marker
		// changes from "+ " to "- ".
		assertEquals(List.of("- 内科", "  心血管内科", "+ 消化内科", "+ 外科", "  儿科"), tree(dept));

		tapDept(dept, "心血管内科");
		Activity doctors = openNext(dept);
		assertEquals("心血管内科", text(doctors, R.id.getdoctor_dept_name));
		waitForRows(doctors, R.id.activity_doctor_list, R.id.list_item_getdoctor_name, "王建国", "陈静");

		click(doctors, R.id.btn_getdoctor_dept_detail);
		Activity about = openNext(doctors);
		assertEquals("南方示范医院", text(about, R.id.getdoctor_detail_hospital_name));
		assertEquals("高血压、冠心病等心血管疾病诊治", text(about, R.id.getdoctor_detail_dept_desc));
	}

	@Test
	public void doctorScheduleOffersOnlyBookableHalfDays() {
		GetRegInfoActivity schedule = openSchedule("南方示范医院", "王建国", "内科", "心血管内科");
		assertEquals("王建国", text(schedule, R.id.getreginfo_doctor_name));
		waitForRows(schedule, R.id.list_getreginfo, R.id.list_item_reginfo_date, day(1).substring(5), day(2).substring(5),
				day(3).substring(5), day(4).substring(5), day(5).substring(5));
		// An empty entry means the third day's row is listed but offers no half-day button.
		assertEquals(List.of("AM", "PM", "", "AM", "NIGHT"), halfDaysOffered(schedule));

		click(schedule, R.id.btn_getdoctor_dept_detail);
		Activity about = openNext(schedule);
		assertEquals("王建国", text(about, R.id.activity_doctor_detail_dept_name));
		assertEquals("从事心血管内科临床工作三十年", text(about, R.id.activity_doctor_detail_desc));
	}

	@Test
	public void timeSlotsShowCountsAndOnlyOpenSlotsCanBeTaken() {
		// On this day the morning button leads to a list of time slots, not straight to the
		// confirm screen.
		Activity slots = tapHalfDay(openSchedule("南方示范医院", "王建国", "内科", "心血管内科"), day(1), R.id.list_btn_reginfo_am);
		waitForRows(slots, R.id.list_gettimereginfo, R.id.list_time_reginfo_time, "08:00~09:00", "09:00~10:00", "10:00~11:00");
		assertEquals(List.of("3", "0", "5"), column(slots, R.id.list_gettimereginfo, R.id.list_item_timereginfo_LeaveCount));
		ListView list = slots.findViewById(R.id.list_gettimereginfo);
		// The second slot, at header count + 1, has a count of 0 (see the line above), so its
		// booking button is hidden.
		assertEquals(View.GONE, row(list, list.getHeaderViewsCount() + 1).findViewById(R.id.btn_list_timereginfo_reg).getVisibility());

		Activity confirm = tapSlot(slots, "10:00~11:00");
		assertTrue(confirm instanceof AsureRegInfoActivity);
		// The list rows show only MM-dd, but the full ISO date is passed on in the regDate extra.
		assertEquals(day(1), confirm.getIntent().getStringExtra("regDate"));
	}

	@Test
	public void confirmLogsInTakesAddressBooksSlotAndPaymentClosesChain() {
		GetHospitalActivity hospitals = openHospitals();
		Activity dept = tap(hospitals, R.id.list_gethospital, R.id.list_hospital_name, "南方示范医院", 0);
		tapDept(dept, "内科");
		tapDept(dept, "心血管内科");
		Activity doctors = openNext(dept);
		Activity schedule = tap(doctors, R.id.activity_doctor_list, R.id.list_item_getdoctor_name, "王建国", 0);
		Activity slots = tapHalfDay(schedule, day(1), R.id.list_btn_reginfo_am);
		// logInAt expects the confirm screen to have opened the login screen already, and it hands
		// the login result back to it.
		AsureRegInfoActivity confirm = logInAt(tapSlot(slots, "08:00~09:00"), "zhangsan", "123456");
		assertEquals(day(1) + "  08:00~09:00", text(confirm, R.id.asure_reginfo_regdate));
		assertEquals("张三", text(confirm, R.id.asure_username));

		// This user has no address yet, so the first tap asks for one; the second tap further down
		// goes on to the cashier.
		click(confirm, R.id.btn_confrim_reg);
		Dialog address = latestDialog();
		((EditText) address.findViewById(R.id.editTextInfo)).setText("广州市天河区体育东路2号");
		address.findViewById(R.id.buttonOk).performClick();
		waitForToast("添加地址成功");
		assertEquals("广州市天河区体育东路2号", server.store().user("zhangsan").get("address"));

		click(confirm, R.id.btn_confrim_reg);
		Activity cashier = follow(confirm);
		Store.Rec order = server.store().order(cashier.getIntent().getStringExtra("orderNo"));
		// A newly made unpaid order has status U; the pay-at-hospital test below expects U1
		// instead.
		assertEquals("U", order.get("orderSts"));
		assertEquals("张三", order.get("patientName"));
		assertEquals("2", order.get("regType"));
		// The morning slot that showed 3 left in the slot list has 2 left after this booking.
		assertEquals(2, server.store().left("1051001", day(1), "1", "08:00"));

		cashier.setResult(BaseActivity.PAY_SUCCESS);
		cashier.finish();
		// The loop hands each screen's result to the screen before it, newest first, so
		// PAY_SUCCESS has to pass through every screen before the hospital list finishes.
		List<Activity> chain = List.of(hospitals, dept, doctors, schedule, slots, confirm, cashier);
		for (int i = chain.size() - 1; i > 0; i--) {
			returnResult(chain.get(i - 1), chain.get(i));
		}
		assertTrue(hospitals.isFinishing());
	}

	// ---------------------------------------------------------------- rules the booking jobs rest on

	@Test
	public void nameLevelAndDistrictFiltersNarrowTheHospitalList() {
		GetHospitalActivity hospitals = openHospitals();
		hospitals.findViewById(R.id.activity_hospital_searchbar_edit).requestFocus();
		type(hospitals, R.id.activity_hospital_searchbar_edit, "示范中");
		click(hospitals, R.id.activity_hospital_searchbar_searchbtn);
		waitForRows(hospitals, R.id.list_gethospital, R.id.list_hospital_name, "越秀示范中心医院", "黄埔示范中医院");

		// The name filter is cleared so that the level and district filters are checked on their
		// own.
		type(hospitals, R.id.activity_hospital_searchbar_edit, "");
		click(hospitals, R.id.activity_hospital_select_level);
		select(1);
		waitForRows(hospitals, R.id.list_gethospital, R.id.list_hospital_name, "海珠示范社区卫生服务中心", "花都示范第二人民医院");

		click(hospitals, R.id.activity_hospital_select_district);
		select(3);
		// The level and district filters combine: of the two hospitals at this level, only one is
		// in the chosen district.
		waitForRows(hospitals, R.id.list_gethospital, R.id.list_hospital_name, "海珠示范社区卫生服务中心");
		// The district button now shows the chosen district in place of its default label.
		assertEquals("海珠区", text(hospitals, R.id.activity_hospital_select_district));
	}

	@Test
	public void departmentTreeShowsThreeLevelsAndCollapsingHidesAllBelow() {
		Activity dept = tap(openHospitals(), R.id.list_gethospital, R.id.list_hospital_name, "南方示范医院", 0);
		tapDept(dept, "内科");
		tapDept(dept, "消化内科");
		assertEquals(List.of("- 内科", "  心血管内科", "- 消化内科", "  胃肠门诊", "  肝病门诊", "+ 外科", "  儿科"), tree(dept));
		tapDept(dept, "内科");
		// Collapsing the top parent also hides the open grandchild rows.
		assertEquals(List.of("+ 内科", "+ 外科", "  儿科"), tree(dept));
		tapDept(dept, "内科");
		// Expanding it again brings back only the first level, and the sub-parent shows as closed.
		assertEquals(List.of("- 内科", "  心血管内科", "+ 消化内科", "+ 外科", "  儿科"), tree(dept));

		tapDept(dept, "消化内科");
		tapDept(dept, "胃肠门诊");
		Activity doctors = openNext(dept);
		assertEquals("胃肠门诊", text(doctors, R.id.getdoctor_dept_name));
		waitForRows(doctors, R.id.activity_doctor_list, R.id.list_item_getdoctor_name, "李明");
	}

	@Test
	public void doctorWithoutScheduleSaysSoAndGoesBack() {
		GetRegInfoActivity schedule = openSchedule("南方示范医院", "陈静", "内科", "心血管内科");
		// A doctor with no schedule gets a toast, and the schedule screen closes by itself.
		waitForToast("暂无该医生的号源！");
		waitFor("the schedule to close", schedule::isFinishing);
	}

	@Test
	public void confirmRefusesUntickedProtocolAndBlankAddress() {
		Activity halfDay = tapHalfDay(openSchedule("南方示范医院", "王建国", "内科", "心血管内科"), day(2), R.id.list_btn_reginfo_pm);
		// The afternoon of the second day goes straight to the confirm screen, with no slot list
		// between.
		AsureRegInfoActivity confirm = logInAt(halfDay, "zhangsan", "123456");
		((CheckBox) confirm.findViewById(R.id.asure_check_agrment)).setChecked(false);
		click(confirm, R.id.btn_confrim_reg);
		// An unticked agreement is refused with a toast before the address dialog can appear.
		waitForToast("请先阅读预约挂号协议！");

		((CheckBox) confirm.findViewById(R.id.asure_check_agrment)).setChecked(true);
		click(confirm, R.id.btn_confrim_reg);
		Dialog address = latestDialog();
		((EditText) address.findViewById(R.id.editTextInfo)).setText("  ");
		// An address of only spaces counts as blank.
		address.findViewById(R.id.buttonOk).performClick();
		waitForToast("请输入您的地址");
		// The dialog stays open, the store's address stays empty and the user still has 3 orders,
		// so a refused address creates no order.
		assertTrue(address.isShowing());
		assertEquals("", server.store().user("zhangsan").get("address"));
		assertEquals(3, server.store().orders("10001").size());
	}

	@Test
	public void patientMayBeANewContactOrAContact() {
		Activity halfDay = tapHalfDay(openSchedule("荔湾示范人民医院", "王丽", "内科", "呼吸内科"), day(2), R.id.list_btn_reginfo_am);
		AsureRegInfoActivity confirm = logInAt(halfDay, "zhangsan", "123456");
		// The first row of the patient list opens a new-contact form instead of choosing an
		// existing person.
		choosePatient(confirm, "添加联系人");
		Activity form = openNext(confirm);
		click(form, R.id.radioChild);
		type(form, R.id.editTextName, "张小明");
		click(form, R.id.buttonSubmit);
		// The confirm screen shows the new patient only after the form's result has been handed
		// back to it.
		returnResult(confirm, form);
		assertEquals("张小明", text(confirm, R.id.asure_username));

		choosePatient(confirm, "李秀英(他人)");
		assertEquals("李秀英", text(confirm, R.id.asure_username));
		assertEquals("44010319620815242X", text(confirm, R.id.asure_userIdCard));
		click(confirm, R.id.btn_confrim_reg);
		String orderNo = follow(confirm).getIntent().getStringExtra("orderNo");
		assertEquals("李秀英", server.store().order(orderNo).get("patientName"));
	}

	@Test
	public void payAtHospitalHalfDayShowsFeesInYuanThenBookedMessage() {
		Activity halfDay = tapHalfDay(openSchedule("越秀示范中心医院", "吴敏", "骨科", "脊柱外科"), day(3), R.id.list_btn_reginfo_pm);
		AsureRegInfoActivity confirm = logInAt(halfDay, "zhangsan", "123456");
		// For a pay-at-hospital half-day, the date is followed by the half-day label where a time
		// slot would otherwise be.
		assertEquals(day(3) + "  下午", text(confirm, R.id.asure_reginfo_regdate));
		assertEquals("8.00", text(confirm, R.id.asure_reginfo_regfee));
		assertEquals("10.00", text(confirm, R.id.asure_reginfo_treatfee));
		// The total is the sum of the two fees above: 8.00 + 10.00 = 18.00.
		assertEquals("18.00", text(confirm, R.id.asure_reginfo_countfee));

		click(confirm, R.id.btn_confrim_reg);
		// The wait is for a MessageDialog in particular, so that any other dialog still showing is
		// not taken for the booked message.
		waitFor("the booked message", () -> ShadowDialog.getLatestDialog() instanceof MessageDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		assertEquals("挂号成功，请在看病当天到医院取号！", text(latestDialog(), R.id.message_tips));
		assertEquals("U1", server.store().orders("10001").get(0).get("orderSts"));
		// No cashier screen is started for this kind of booking.
		assertNull(shadowOf(confirm).peekNextStartedActivity());
		latestDialog().findViewById(R.id.message_dialog_ok).performClick();
		// Tapping OK on the message closes the confirm screen with the same PAY_SUCCESS that a
		// paid cashier would send back.
		assertTrue(confirm.isFinishing());
		assertEquals(BaseActivity.PAY_SUCCESS, shadowOf(confirm).getResultCode());
	}

	/** Opens the patient list of the confirm screen and picks the row reading name. */
	private void choosePatient(Activity confirm, String name) {
		click(confirm, R.id.imageButtonAddUser);
		Dialog dialog = latestDialog();
		ListView list = dialog.findViewById(R.id.choose_hospital_list);
		int at = -1;
		// If several rows match, the last one is used; positions start at 0 because no header
		// offset is applied here.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text(row(list, i), R.id.list_choose_hospital_1).equals(name)) {
				at = i;
			}
		}
		// The row has to be selected before OK is tapped, because OK acts on the current
		// selection.
		list.performItemClick(row(list, at), at, at);
		dialog.findViewById(R.id.btn_hospital_choose_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Per schedule row, the half-days that show a button ("AM", "PM", "NIGHT", or "" for none). */
	private static List<String> halfDaysOffered(Activity schedule) {
		ListView list = schedule.findViewById(R.id.list_getreginfo);
		List<String> offered = new ArrayList<>();
		// Unlike choosePatient, this loop skips header views, the same way column does.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			String shown = "";
			if (row.findViewById(R.id.list_btn_reginfo_am).getVisibility() == View.VISIBLE) {
				shown += "AM";
			}
			if (row.findViewById(R.id.list_btn_reginfo_pm).getVisibility() == View.VISIBLE) {
				shown += "PM";
			}
			if (row.findViewById(R.id.list_btn_reginfo_night).getVisibility() == View.VISIBLE) {
				shown += "NIGHT";
			}
			// The visible buttons are joined in AM, PM, NIGHT order, so a row showing both morning
			// and afternoon gives "AMPM".
			offered.add(shown);
		}
		return offered;
	}
}
