/*
 * Tests the outpatient-bill flow. A form behind the login gate takes a hospital from
 * ChooseHospitalDialog, a health card number and an optional date range from TimePickerDialog,
 * then opens a list screen that queries the test server. The list screen finishes itself with a
 * toast when the range is invalid or holds no bills. Otherwise its rows lead to a detail screen
 * and on to the cashier, and each result is passed back up that chain. The helpers wait for
 * asynchronous dialogs and replies before returning, so the tests can read views at once.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.brinofen.t13.AppTestBase;
import com.brinofen.t13.R;
import com.brinofen.t13.dialog.ChooseHospitalDialog;
import com.brinofen.t13.dialog.TimePickerDialog;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.util.DatePicker;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import platform.Store;

public class OutpatientBillsTest extends AppTestBase {

	/** Home -> outpatient bills, through the login gate. */
	private Activity openForm() {
		MainActivity main = startApp();
		click(main, R.id.payment_square);
		Activity form = openNext(main);
		// The form opens the login screen as soon as it starts; logging in there and returning its
		// result lets the form go on.
		returnResult(form, logIn((LoginActivity) openNext(form), "zhangsan", "123456"));
		return form;
	}

	/**
	 * Waits until the newest dialog is both of the wanted type and showing, since an earlier
	 * dialog may still be the latest.
	 */
	private <T extends Dialog> T latest(Class<T> type) {
		waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
				&& ShadowDialog.getLatestDialog().isShowing());
		return type.cast(ShadowDialog.getLatestDialog());
	}

	private void chooseHospital(Activity form, String name) {
		click(form, R.id.payment_choose_hospital_relativeLayout);
		ChooseHospitalDialog dialog = latest(ChooseHospitalDialog.class);
		// Selecting a row alone does not choose the hospital; only the OK button confirms it, as a
		// later test shows with cancel.
		shadowOf((ListView) dialog.findViewById(R.id.choose_hospital_list)).clickFirstItemContainingText(name);
		dialog.findViewById(R.id.btn_hospital_choose_ok).performClick();
	}

	/** Opens the date picker of the field, sets the day (or leaves the picker as it is: null) and presses OK. */
	private void pickDate(Activity form, int field, LocalDate day) {
		click(form, field);
		TimePickerDialog dialog = latest(TimePickerDialog.class);
		// DatePicker is the app's own class; it is given getMonthValue, which counts months 1 to
		// 12.
		if (day != null) {
			((DatePicker) dialog.findViewById(R.id.time_picker_datepicker)).updateDate(day.getYear(), day.getMonthValue(),
					day.getDayOfMonth());
		}
		// With day null the picker keeps what it shows, which a later test expects to be today.
		dialog.findViewById(R.id.btn_time_picker_ok).performClick();
	}

	/** Queries and returns the bill list screen once its list has arrived. */
	private ListView query(Activity form) {
		click(form, R.id.btn_activity_payment);
		Activity listScreen = openNext(form);
		ListView bills = listScreen.findViewById(R.id.payment_listview);
		// A query that yields no bills never fills the adapter, so those cases wait for a toast
		// instead.
		waitFor("the bills", () -> bills.getAdapter().getCount() > 0);
		return bills;
	}

	private View row(ListView list, String text) {
		// findIndexOfItemContainingText gives -1 when no row matches, hence the check before the
		// index is used.
		int i = shadowOf(list).findIndexOfItemContainingText(text);
		assertNotEquals("no row with " + text, -1, i);
		// A fresh view is built on every call, so it reflects the adapter's current data after a
		// reload.
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void billOfTheLastMonthIsListedDetailedAndPaidAtTheCashier() {
		Activity form = openForm();
		chooseHospital(form, "南方示范医院");
		assertEquals("南方示范医院", text(form, R.id.payment_choose_hospital_text));
		// The card number selects the patient whose bills the server holds.
		type(form, R.id.payment_jkkCard, "1000200030004001");
		ListView bills = query(form);
		Activity listScreen = (Activity) bills.getContext();
		assertEquals(2, bills.getAdapter().getCount()); // not the one of 45 days ago, nor the other hospital's
		assertEquals("医院登记名：张三", text(listScreen, R.id.activity_payment_list_userName));
		// Rows are found by the visit number they contain, not by position.
		View unpaid = row(bills, "900001");
		assertEquals("待付款", text(unpaid, R.id.textviewPaymentState));
		assertEquals("81.00元", text(unpaid, R.id.textviewPaymentFee));

		unpaid.findViewById(R.id.list_item_paymentBtn).performClick();
		Activity detail = follow(listScreen);
		ListView items = detail.findViewById(R.id.activity_paymentDetail_list);
		waitFor("the bill's items", () -> items.getAdapter().getCount() == 2);
		View item = row(items, "阿司匹林肠溶片");
		assertEquals("数量：2", text(item, R.id.textviewDetailCount));
		assertEquals("36.00元", text(item, R.id.textviewPaymentDetailFee));
		// The total matches the row fee of 81.00: one item comes to 36.00, so the bill's other
		// item makes up 45.00.
		assertEquals("总金额：81.00元", text(detail, R.id.activity_paymentDetail_list_userName));

		click(detail, R.id.DetailList_item_paymentBtn);
		Activity cashier = follow(detail);
		assertEquals("门诊缴费", text(cashier, R.id.activity_add_order_title));
		// The cashier's order number is the bill number prefixed with B, and its registration fee
		// is zero, so the total equals the bill amount.
		assertEquals("B900001", text(cashier, R.id.activity_add_order_orderNo));
		assertEquals("0.00元", text(cashier, R.id.activity_add_order_regFee));
		assertEquals("81.00元", text(cashier, R.id.activity_add_order_total));
		server.store().setPaid("B900001");
		click(cashier, R.id.activity_add_order_pay);
		// Results go back in order, cashier to detail and then detail to list; the detail passes
		// PAY_SUCCESS up, after which the list reloads and shows the bill paid.
		returnResult(detail, cashier);
		returnResult(listScreen, detail);
		assertEquals(BaseActivity.PAY_SUCCESS, shadowOf(detail).getResultCode());
		waitFor("the list to show the bill paid", () -> "缴费成功".equals(text(row(bills, "900001"), R.id.textviewPaymentState)));
	}

	@Test
	public void eachMissingFieldHasItsMessage() {
		Activity form = openForm();
		click(form, R.id.btn_activity_payment);
		// With no hospital chosen, the hospital check fires first; the card check is reached only
		// once a hospital is set.
		waitForToast("请选择医院");
		chooseHospital(form, "南方示范医院");
		// Typing empty text clears the card field.
		type(form, R.id.payment_jkkCard, "");
		click(form, R.id.btn_activity_payment);
		waitForToast("请输入健康卡号");
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anEmptyHospitalListOpensAnEmptyChoice() throws Exception {
		// The test server's hospital list is private, so it is reached by reflection; setting
		// "payment" to "0" on every record offers none for payment, and the dialog must open with
		// an empty list.
		java.lang.reflect.Field hospitals = Store.class.getDeclaredField("hospitals");
		hospitals.setAccessible(true);
		for (Store.Rec h : (List<Store.Rec>) hospitals.get(server.store())) {
			h.set("payment", "0");
		}
		Activity form = openForm();
		click(form, R.id.payment_choose_hospital_relativeLayout);
		ChooseHospitalDialog dialog = latest(ChooseHospitalDialog.class);
		assertEquals(0, ((ListView) dialog.findViewById(R.id.choose_hospital_list)).getAdapter().getCount());
	}

	@Test
	public void theQueryTakesTheConfirmedHospitalAndTheTypedCard() {
		Activity form = openForm();
		chooseHospital(form, "南方示范医院");
		click(form, R.id.payment_choose_hospital_relativeLayout);
		ChooseHospitalDialog dialog = latest(ChooseHospitalDialog.class);
		shadowOf((ListView) dialog.findViewById(R.id.choose_hospital_list)).clickFirstItemContainingText("荔湾示范人民医院");
		// Cancel drops the second selection, so the query must still use the hospital confirmed
		// earlier.
		dialog.findViewById(R.id.btn_hospital_choose_cancel).performClick();
		type(form, R.id.payment_jkkCard, "1000200030004001");
		ListView bills = query(form);
		assertEquals(2, bills.getAdapter().getCount());
		row(bills, "900001");

		type(form, R.id.payment_jkkCard, "2000300040005002"); // a card with no bills
		click(form, R.id.btn_activity_payment);
		Activity listScreen = openNext(form);
		waitForToast("该时间段内没有缴费记录");
		// With no bills, the list screen shows the message and finishes instead of staying empty.
		assertTrue(listScreen.isFinishing());
	}

	@Test
	public void theDateRangeDecidesWhichBillsAreListed() {
		Activity form = openForm();
		chooseHospital(form, "南方示范医院");
		type(form, R.id.payment_jkkCard, "1000200030004001");
		// Going back 50 days takes in the bill from 45 days ago that the default range leaves out,
		// giving three rows instead of two.
		pickDate(form, R.id.payment_startDate, LocalDate.now().minusDays(50));
		pickDate(form, R.id.payment_endDate, null); // OK on the unmoved picker gives the day it shows
		// The field shows the ISO date from LocalDate with every '-' replaced by '/'.
		assertEquals(LocalDate.now().toString().replace('-', '/'), text(form, R.id.payment_endDate));
		assertEquals(3, query(form).getAdapter().getCount());

		pickDate(form, R.id.payment_startDate, LocalDate.now().minusDays(5));
		// A start after the end is refused by the list screen, which finishes itself with the
		// message.
		pickDate(form, R.id.payment_endDate, LocalDate.now().minusDays(6));
		click(form, R.id.btn_activity_payment);
		Activity listScreen = openNext(form);
		waitForToast("开始日期不能晚于结束日期");
		assertTrue(listScreen.isFinishing());

		// Only the start moves: 11 days back to the 6 days back set before is a range with no
		// bills.
		pickDate(form, R.id.payment_startDate, LocalDate.now().minusDays(11));
		click(form, R.id.btn_activity_payment);
		listScreen = openNext(form);
		waitForToast("该时间段内没有缴费记录");
		assertTrue(listScreen.isFinishing());
	}

	@Test
	public void onlyAnUnpaidBillCanBePaid() {
		Activity form = openForm();
		chooseHospital(form, "南方示范医院");
		type(form, R.id.payment_jkkCard, "1000200030004001");
		ListView bills = query(form);
		// The unpaid row's button offers payment; the paid row's button only opens the details.
		assertEquals("付款", text(row(bills, "900001"), R.id.list_item_paymentBtn));
		View paid = row(bills, "900002");
		assertEquals("缴费成功", text(paid, R.id.textviewPaymentState));
		assertEquals("查看详情", text(paid, R.id.list_item_paymentBtn));

		paid.findViewById(R.id.list_item_paymentBtn).performClick();
		Activity detail = follow((Activity) bills.getContext());
		assertEquals("就诊登记号：900002", text(detail, R.id.activity_paymentDetail_list_infoSeq));
		assertEquals("总金额：28.50元", text(detail, R.id.activity_paymentDetail_list_payAmout));
		// For a paid bill, the detail screen hides its pay button.
		assertEquals(View.GONE, detail.findViewById(R.id.activity_paymentDetail_toPay).getVisibility());
	}
}
