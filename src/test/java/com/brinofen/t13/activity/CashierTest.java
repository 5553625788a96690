/*
 * Books the morning after tomorrow's date with a doctor from the logged-in user's list of doctors
 * seen before, then checks the cashier. A pay tap on an unpaid order is refused and changes
 * nothing. Once the store marks the order paid, the next tap sets status S, and PAY_SUCCESS is
 * handed back through confirm and schedule until the schedule closes.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.brinofen.t13.AppTestBase;
import com.brinofen.t13.R;
import com.brinofen.t13.sys.BaseActivity;

import java.time.LocalDate;

import org.junit.Test;

public class CashierTest extends AppTestBase {

	/** Home -> booking menu -> doctors seen before (login) -> 王丽 -> tomorrow morning -> confirm. */
	@Test
	public void bookingIsPaidAtTheCashierAndTheBookingChainCloses() {
		Activity history = openLoggedIn(openBookingMenu(startApp()), R.id.activity_reg_main_by_doctor, "zhangsan", "123456");
		ListView doctors = history.findViewById(R.id.activity_historyregdoctorinfo_listview);
		waitFor("the doctors seen before", () -> doctors.getAdapter().getCount() > 0);
		shadowOf(doctors).findItemContainingText("王丽").performClick();
		Activity regInfo = openNext(history);
		ListView days = regInfo.findViewById(R.id.list_getreginfo);
		String tomorrow = LocalDate.now().plusDays(1).toString();
		// The day rows show tomorrow as MM-dd, the ISO date without its year and dash.
		waitFor("the doctor's days", () -> shadowOf(days).findItemContainingText(tomorrow.substring(5)) != null);
		shadowOf(days).findItemContainingText(tomorrow.substring(5)).findViewById(R.id.list_btn_reginfo_am).performClick();
		Activity confirm = openNext(regInfo);
		if (shadowOf(confirm).peekNextStartedActivity() != null) { // its own login check, passed at once
			// The confirm screen may start its own login check; if it did, the login is handed
			// straight back.
			returnResult(confirm, openNext(confirm));
		}
		click(confirm, R.id.btn_confrim_reg);

		Activity cashier = follow(confirm);
		String orderNo = cashier.getIntent().getStringExtra("orderNo");
		assertEquals(orderNo, text(cashier, R.id.activity_add_order_orderNo));
		assertEquals("3.00元", text(cashier, R.id.activity_add_order_regFee));
		assertEquals("8.00元", text(cashier, R.id.activity_add_order_treatFee));
		// The total is the registration fee plus the treatment fee: 3.00 + 8.00 = 11.00.
		assertEquals("11.00元", text(cashier, R.id.activity_add_order_total));

		click(cashier, R.id.activity_add_order_pay);
		waitForToast("支付未完成，请完成支付后再试");
		assertFalse(cashier.isFinishing());
		// While the store still says unpaid, the order stays U and the cashier stays open.
		assertEquals("U", server.store().order(orderNo).get("orderSts"));

		server.store().setPaid(orderNo);
		click(cashier, R.id.activity_add_order_pay);
		returnResult(confirm, cashier);
		assertEquals(BaseActivity.PAY_SUCCESS, shadowOf(cashier).getResultCode());
		returnResult(regInfo, confirm);
		assertEquals(BaseActivity.PAY_SUCCESS, shadowOf(confirm).getResultCode());
		// The result is handed back one screen at a time, and the schedule screen closes once
		// PAY_SUCCESS reaches it.
		waitFor("the schedule screen to close", regInfo::isFinishing);
		assertEquals("S", server.store().order(orderNo).get("orderSts"));
	}
}
