/*
 * Checks the cancel-booking screen, which is reached from the booking menu through a login gate.
 * Bookings are made directly through book, and then the test looks at which of them the screen
 * lists, what the confirm dialog says and what happens in the store. Cancelling sets the order to
 * R and gives its number back to the count of numbers left.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.brinofen.t13.AppTestBase;
import com.brinofen.t13.R;
import com.brinofen.t13.dialog.ConfirmDialog;
import com.brinofen.t13.req.PurchaseReq;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CancelOrderTest extends AppTestBase {
	/**
	 * The booking menu is kept so that the first test can open "my bookings" from the same menu
	 * after the cancel screen closes.
	 */
	private Activity regMain;

	/** Home -> booking menu -> cancel a booking, through the login gate. */
	private Activity openCancel(String account, String password) {
		regMain = openBookingMenu(startApp());
		return openLoggedIn(regMain, R.id.activity_reg_main_cancel, account, password);
	}

	private ListView bookings(Activity cancel) {
		ListView list = cancel.findViewById(R.id.activity_cancel_order_listview);
		// This wait only succeeds when the user has something to cancel; a user with no bookings
		// is checked separately.
		waitFor("the bookings that can be cancelled", () -> list.getAdapter().getCount() > 0);
		return list;
	}

	/** Taps the row's cancel button; returns the confirm dialog that opens. */
	private Dialog tapCancel(ListView list, int day) {
		bookingRow(list, day).findViewById(R.id.list_cancel_order_btn).performClick();
		// The wait is for a ConfirmDialog in particular, not just the latest dialog.
		waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void cancelledBookingShowsAsCancelledAndFreesItsNumber() {
		// The third argument of book matches the half-day: "2" is later shown as afternoon and "3"
		// as night.
		String orderNo = book("1051001", 2, "2");
		String regDate = LocalDate.now().plusDays(2).toString();
		assertEquals(14, server.store().left("1051001", regDate, "2", ""));
		Activity cancel = openCancel("zhangsan", "123456");
		Dialog confirm = tapCancel(bookings(cancel), 2);
		assertEquals("是否确认取消订单?取消后费用会退回到您的账户", text(confirm, R.id.tips));
		confirm.findViewById(R.id.btn_dialog_exit_ok).performClick();
		waitForToast("暂无相关订单信息"); // the list is asked again and nothing is left to cancel
		assertTrue(cancel.isFinishing());
		assertEquals(15, server.store().left("1051001", regDate, "2", ""));

		click(regMain, R.id.activity_reg_main_query);
		Activity myBookings = openNext(regMain);
		ListView list = myBookings.findViewById(R.id.activity_record_listview);
		waitFor("my bookings", () -> list.getAdapter().getCount() > 0);
		assertEquals("已取消", text(bookingRow(list, 2), R.id.textviewState));
		// A cancelled order has status R, and the bookings list shows it as cancelled.
		assertEquals("R", server.store().order(orderNo).get("orderSts"));
	}

	@Test
	public void onlyUnpaidPayAtHospitalAndPaidBookingsAreListedWithTheirHalfDay() {
		book("1051001", 2, "2");
		String atHospital = book("1002002", 3, "2"); // pay at the hospital: U1
		String paid = book("1051001", 5, "3");
		server.store().setPaid(paid);
		PurchaseReq purchase = new PurchaseReq();
		purchase.setOrderNo(paid);
		// The order is marked paid in the store and a purchase request is sent, so that it is
		// listed as booked and paid.
		send(purchase);
		ListView list = bookings(openCancel("zhangsan", "123456"));
		assertEquals(3, list.getAdapter().getCount()); // not the taken (G), cancelled (R) or missed (B) ones
		assertEquals("诊疗时间：" + LocalDate.now().plusDays(2) + " 下午", text(bookingRow(list, 2), R.id.list_cancel_order_textviewTime));
		assertEquals("已挂号已支付", text(bookingRow(list, 5), R.id.list_cancel_order_textviewState));
		assertEquals("诊疗时间：" + LocalDate.now().plusDays(5) + " 晚上", text(bookingRow(list, 5), R.id.list_cancel_order_textviewTime));

		Dialog confirm = tapCancel(list, 3);
		// This is the pay-at-hospital booking, so the question has no refund sentence, unlike the
		// one in the first test.
		assertEquals("是否确认取消订单?", text(confirm, R.id.tips));
		confirm.findViewById(R.id.btn_dialog_exit_cancel).performClick();
		assertFalse(confirm.isShowing());
		// Tapping the dialog's cancel button closes it and leaves the order unchanged at U1.
		assertEquals("U1", server.store().order(atHospital).get("orderSts"));
	}

	@Test
	public void userWithoutBookingsIsToldSoAndTheScreenCloses() {
		Activity cancel = openCancel("lisi", "abc12345");
		waitForToast("暂无相关订单信息");
		assertTrue(cancel.isFinishing());
	}
}
