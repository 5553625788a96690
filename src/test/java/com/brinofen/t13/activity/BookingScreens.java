package com.brinofen.t13.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brinofen.t13.AppTestBase;
import com.brinofen.t13.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** The booking chain's screens as a user goes through them: lists, their rows and the taps on them. */
abstract class BookingScreens extends AppTestBase {

	/**
	 * Today plus offset days as yyyy-MM-dd. Schedule rows show the date without its year, so
	 * callers take substring(5) to get "MM-dd".
	 */
	static String day(int offset) {
		return LocalDate.now().plusDays(offset).toString();
	}

	/** Home -> booking tile -> booking menu -> by hospital. */
	GetHospitalActivity openHospitals() {
		Activity menu = openBookingMenu(startApp());
		click(menu, R.id.activity_reg_main_select_byhosipital);
		return (GetHospitalActivity) openNext(menu);
	}

	/** The text of view textId in each row of the list (rows as the list's adapter makes them, headers left out). */
	static List<String> column(Activity screen, int listId, int textId) {
		ListView list = screen.findViewById(listId);
		List<String> texts = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		// Starts past the header rows, so index 0 of the result is the first data row. A list with
		// no adapter yet gives an empty result, which lets waitFor keep polling instead of
		// throwing.
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
			texts.add(text(row(list, i), textId));
		}
		return texts;
	}

	static View row(ListView list, int position) {
		// Builds a fresh row from the adapter (no view to recycle) rather than reading what is on
		// screen. Taps on it only work through listeners that getView itself sets.
		return list.getAdapter().getView(position, null, list);
	}

	/** Waits until the list's rows read the given texts in view textId. */
	void waitForRows(Activity screen, int listId, int textId, String... texts) {
		waitFor("rows " + List.of(texts) + " in " + screen.getClass().getSimpleName(),
				() -> column(screen, listId, textId).equals(List.of(texts)));
	}

	/** Waits for the row whose view textId reads text, taps view tapId in it (or the row itself for 0) and opens the next screen. */
	Activity tap(Activity screen, int listId, int textId, String text, int tapId) {
		ListView list = screen.findViewById(listId);
		// A one-element array, because the lambda may only capture effectively final locals.
		int[] at = { -1 };
		waitFor("a row " + text + " in " + screen.getClass().getSimpleName(), () -> {
			at[0] = column(screen, listId, textId).indexOf(text);
			return at[0] >= 0;
		});
		// column() leaves headers out, so the header count is added back to get the adapter
		// position.
		View row = row(list, at[0] + list.getHeaderViewsCount());
		(tapId == 0 ? row : row.findViewById(tapId)).performClick();
		// Runs the work the click posted to the main looper, so the next activity is started
		// before openNext looks for it.
		shadowOf(Looper.getMainLooper()).idle();
		return openNext(screen);
	}

	/** The department tree's rows: "+ " before a closed parent, "- " before an open one. */
	static List<String> tree(Activity dept) {
		return column(dept, R.id.activity_dept_expandlist, android.R.id.text1);
	}

	/** Taps a department in the tree (waiting for the tree first); a leaf opens its doctors. */
	void tapDept(Activity dept, String name) {
		ListView list = dept.findViewById(R.id.activity_dept_expandlist);
		int[] at = { -1 };
		waitFor("department " + name, () -> {
			// Drops the two-character prefix ("+ ", "- " or two spaces) so the bare name can be
			// matched.
			at[0] = tree(dept).stream().map(row -> row.substring(2)).toList().indexOf(name);
			return at[0] >= 0;
		});
		int position = at[0] + list.getHeaderViewsCount();
		// An item click, not a row click: the tree opens and closes parents through its item
		// listener. The position doubles as the id.
		list.performItemClick(row(list, position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A doctor's schedule, from the start: booking menu, hospital, department path, doctor. */
	GetRegInfoActivity openSchedule(String hospital, String doctor, String... depts) {
		Activity dept = tap(openHospitals(), R.id.list_gethospital, R.id.list_hospital_name, hospital, 0);
		for (String name : depts) {
			tapDept(dept, name);
		}
		Activity doctors = openNext(dept);
		return (GetRegInfoActivity) tap(doctors, R.id.activity_doctor_list, R.id.list_item_getdoctor_name, doctor, 0);
	}

	/** Taps the half-day button (am, pm or night id) of the schedule's row for date. */
	Activity tapHalfDay(Activity schedule, String date, int buttonId) {
		// The schedule row shows the date as "MM-dd", the part of "yyyy-MM-dd" after index 5.
		return tap(schedule, R.id.list_getreginfo, R.id.list_item_reginfo_date, date.substring(5), buttonId);
	}

	/** Taps the booking button of the time slot "start~end". */
	Activity tapSlot(Activity slots, String time) {
		return tap(slots, R.id.list_gettimereginfo, R.id.list_time_reginfo_time, time, R.id.btn_list_timereginfo_reg);
	}

	/** The confirm screen's login gate: the login screen it opened, filled in, its result handed back. */
	AsureRegInfoActivity logInAt(Activity confirm, String account, String password) {
		LoginActivity login = (LoginActivity) openNext(confirm);
		returnResult(confirm, logIn(login, account, password));
		return (AsureRegInfoActivity) confirm;
	}


	static Dialog latestDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog also returns a dialog that was already dismissed, so it must be checked
		// for showing.
		assertTrue("no dialog is showing", dialog != null && dialog.isShowing());
		return dialog;
	}

	/** Picks a row of the open SelectedDialog. */
	static void select(int index) {
		((ViewGroup) latestDialog().findViewById(R.id.linearLayoutContent)).getChildAt(index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
