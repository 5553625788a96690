/*
 * Tests the my-bookings list, reached from home through the booking menu and the login gate.
 * book() creates orders on the test server, openMyBookings waits for the list adapter to fill, and
 * bookingRow picks a row by the booking's day relative to today. Besides the orders a test books,
 * the server already holds three past bookings on days -10, -20 and -15, each in its own state, so
 * one extra booking gives four rows. Payment goes through the cashier screen, whose result is
 * handed back to the list, which then reloads.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.brinofen.t13.AppTestBase;
import com.brinofen.t13.R;
import com.brinofen.t13.adapter.GHRecordsAdapter;
import com.brinofen.t13.bean.OrderInfo;
import com.brinofen.t13.req.PurchaseReq;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MyBookingsTest extends AppTestBase {

	/** Home -> booking menu -> my bookings, through the login gate; waits for the list. */
	private ListView openMyBookings() {
		// openLoggedIn passes the login gate with the given account on the way to the query
		// screen.
		Activity bookings = openLoggedIn(openBookingMenu(startApp()), R.id.activity_reg_main_query, "zhangsan", "123456");
		ListView list = bookings.findViewById(R.id.activity_record_listview);
		// The list is filled by an asynchronous reply; an empty adapter means it has not come yet.
		waitFor("the bookings", () -> list.getAdapter().getCount() > 0);
		return list;
	}

	/** The row of the order booked for this date, bound as the list binds it. */
	@Test
	public void listsEveryBookingWithItsStateAndAnUnpaidOneIsPaidAtTheCashier() {
		// Books for two days ahead; the returned order number is later matched on the cashier
		// screen and marked paid on the server.
		String orderNo = book("1051001", 2, "2");
		ListView list = openMyBookings();
		assertEquals(4, list.getAdapter().getCount());
		View unpaid = bookingRow(list, 2);
		assertEquals("已挂号未支付", text(unpaid, R.id.textviewState));
		assertEquals("15.00元", text(unpaid, R.id.textviewFee));
		// The time text is the booked date, printed as LocalDate prints it, followed by the
		// half-day label.
		assertEquals("诊疗时间：" + LocalDate.now().plusDays(2) + " 下午", text(unpaid, R.id.textviewTime));
		assertEquals("已取号", text(bookingRow(list, -10), R.id.textviewState));
		assertEquals("已取消", text(bookingRow(list, -20), R.id.textviewState));
		assertEquals("已爽约", text(bookingRow(list, -15), R.id.textviewState));

		unpaid.findViewById(R.id.list_ordertopay_btn).performClick();
		Activity cashier = follow((Activity) list.getContext());
		assertEquals(orderNo, cashier.getIntent().getStringExtra("orderNo"));
		assertEquals("15.00元", text(cashier, R.id.activity_add_order_total));

		// Marking the order paid on the server first lets the cashier's pay request succeed.
		server.store().setPaid(orderNo);
		click(cashier, R.id.activity_add_order_pay);
		// Handing the cashier's result back to the list screen makes it reload, which the next
		// wait relies on.
		returnResult((Activity) list.getContext(), cashier);
		waitFor("the paid booking", () -> "已挂号已支付".equals(text(bookingRow(list, 2), R.id.textviewState)));
	}

	/** A row reused for an order of a state or fee it cannot read keeps neither of the order before. */
	@Test
	public void aReusedRowShowsNoStateOrFeeOfTheOrderBeforeIt() {
		book("1051001", 2, "2");
		ListView list = openMyBookings();
		View row = bookingRow(list, 2);
		OrderInfo odd = new OrderInfo();
		odd.setOrderSts("X");
		odd.setFee("");
		// The row is already bound to the unpaid order; binding an order with the unknown state
		// "X" and an empty fee must clear both texts rather than leave the earlier ones.
		new GHRecordsAdapter(new ArrayList<>(List.of(odd)), list.getContext()).getView(0, row, list);
		assertEquals("", text(row, R.id.textviewState));
		assertEquals("", text(row, R.id.textviewFee));
	}

	@Test
	public void onlyAnUnpaidBookingOffersPayment() {
		book("1051001", 2, "2");
		book("1002002", 3, "2"); // pay at the hospital: U1
		// A third order is marked paid on the server and confirmed by sending a PurchaseReq
		// directly, so it shows the paid state without the cashier.
		String paid = book("1051001", 5, "3");
		server.store().setPaid(paid);
		PurchaseReq purchase = new PurchaseReq();
		purchase.setOrderNo(paid);
		send(purchase);
		ListView list = openMyBookings();
		assertEquals(View.VISIBLE, bookingRow(list, 2).findViewById(R.id.list_ordertopay_btn).getVisibility());
		assertEquals("已挂号未支付", text(bookingRow(list, 3), R.id.textviewState));
		assertEquals("已挂号已支付", text(bookingRow(list, 5), R.id.textviewState));
		// Every row but the day-2 booking hides the pay button, including the day-3 booking, which
		// is still unpaid, as its state text shows above.
		for (int day : new int[] { 3, 5, -10, -20, -15 }) {
			assertEquals("day " + day, View.GONE, bookingRow(list, day).findViewById(R.id.list_ordertopay_btn).getVisibility());
		}
	}
}
