package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.t13.AppTestBase;
import com.brinofen.t13.R;
import com.brinofen.t13.req.PurchaseReq;

import java.time.LocalDate;

import org.junit.Test;

public class MyBookingsTest extends AppTestBase {

	/** Home -> booking menu -> my bookings, through the login gate; waits for the list. */
	private ListView openMyBookings() {
		MainActivity main = startApp();
		click(main, R.id.reg_square);
		Activity regMain = openNext(main);
		click(regMain, R.id.activity_reg_main_query);
		Activity bookings = openNext(regMain);
		returnResult(bookings, logIn((LoginActivity) openNext(bookings), "zhangsan", "123456"));
		ListView list = bookings.findViewById(R.id.activity_record_listview);
		waitFor("the bookings", () -> list.getAdapter().getCount() > 0);
		return list;
	}

	/** The row of the order booked for this date, bound as the list binds it. */
	private View row(ListView list, int day) {
		int i = shadowOf(list).findIndexOfItemContainingText("诊疗时间：" + LocalDate.now().plusDays(day));
		assertNotEquals("no booking on day " + day, -1, i);
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listsEveryBookingWithItsStateAndAnUnpaidOneIsPaidAtTheCashier() {
		String orderNo = book("1051001", 2, "2");
		ListView list = openMyBookings();
		assertEquals(4, list.getAdapter().getCount());
		View unpaid = row(list, 2);
		assertEquals("已挂号未支付", text(unpaid, R.id.textviewState));
		assertEquals("15.00元", text(unpaid, R.id.textviewFee));
		assertEquals("诊疗时间：" + LocalDate.now().plusDays(2) + " 下午", text(unpaid, R.id.textviewTime));
		assertEquals("已取号", text(row(list, -10), R.id.textviewState));
		assertEquals("已取消", text(row(list, -20), R.id.textviewState));
		assertEquals("已爽约", text(row(list, -15), R.id.textviewState));

		unpaid.findViewById(R.id.list_ordertopay_btn).performClick();
		Activity cashier = follow((Activity) list.getContext());
		assertEquals(orderNo, cashier.getIntent().getStringExtra("orderNo"));
		assertEquals("15.00元", ((TextView) cashier.findViewById(R.id.activity_add_order_total)).getText().toString());

		server.store().setPaid(orderNo);
		click(cashier, R.id.activity_add_order_pay);
		returnResult((Activity) list.getContext(), cashier);
		waitFor("the paid booking", () -> "已挂号已支付".equals(text(row(list, 2), R.id.textviewState)));
	}

	@Test
	public void onlyAnUnpaidBookingOffersPayment() {
		book("1051001", 2, "2");
		book("1002002", 3, "2"); // pay at the hospital: U1
		String paid = book("1051001", 5, "3");
		server.store().setPaid(paid);
		PurchaseReq purchase = new PurchaseReq();
		purchase.setOrderNo(paid);
		send(purchase);
		ListView list = openMyBookings();
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.list_ordertopay_btn).getVisibility());
		assertEquals("已挂号未支付", text(row(list, 3), R.id.textviewState));
		assertEquals("已挂号已支付", text(row(list, 5), R.id.textviewState));
		for (int day : new int[] { 3, 5, -10, -20, -15 }) {
			assertEquals("day " + day, View.GONE, row(list, day).findViewById(R.id.list_ordertopay_btn).getVisibility());
		}
	}
}
