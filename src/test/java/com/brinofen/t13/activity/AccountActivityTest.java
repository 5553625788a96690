/*
 * Drives the account screen end to end against the test platform server. Each test logs in through
 * the screen's login gate, then changes the mobile number with an SMS code, binds health and
 * citizen cards, or adds, edits and deletes contacts. Checks are made at three levels: what the
 * screen shows, the app's Global fields or cached login response, and the records in the server's
 * store. The account screen is resumed after a child screen closes, so its onResume runs again
 * before its fields are read. ShadowToast is reset before each awaited toast.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brinofen.t13.AppTestBase;
import com.brinofen.t13.R;
import com.brinofen.t13.bean.ContactVo;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.util.DatePicker;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platform.Store;

/** The account screen and what it leads to: mobile, cards, contacts. */
public class AccountActivityTest extends AppTestBase {
	/**
	 * Not the number bound at login, which the screen shows as 13800138000.
	 */
	private static final String NEW_MOBILE = "13500135000";

	/** Home -> account button -> login gate -> log in -> back on the account screen. */
	private UserInfoActivity openAccount() {
		MainActivity main = startApp();
		click(main, R.id.person_info_btn);
		// The account button opens the account screen, which starts the login screen at once;
		// openNext opens each in turn.
		UserInfoActivity account = (UserInfoActivity) openNext(main);
		// returnResult waits for the login screen to finish, then passes its result code and
		// intent back to the account screen.
		returnResult(account, logIn((LoginActivity) openNext(account), "zhangsan", "123456"));
		// Resumed so the account screen fills its fields from the logged-in user.
		resume(account);
		return account;
	}

	/** The screen comes to the front again, as after a screen it started has closed. */
	private void resume(Activity activity) {
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		// Pause then resume mirrors what Android does when a started screen closes; the idle runs
		// work that onResume posts.
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnResume(activity);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void press(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		// Runs the click handler's posted work before the caller reads dialogs or toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void submit(Activity activity, int id) {
		// waitForToast compares only the latest toast. Resetting it first keeps a toast from an
		// earlier step with the same text from passing the wait.
		ShadowToast.reset();
		click(activity, id);
	}

	@Test
	public void accountScreenShowsTheLoggedInUser() {
		UserInfoActivity account = openAccount();
		assertEquals("用户名:张三", text(account, R.id.activity_userinfo_textViewUserName));
		assertEquals("身份证440106199003071231", text(account, R.id.activity_userinfo_textViewIDCard));
		assertEquals("统一诊疗卡号:1000200030004001", text(account, R.id.activity_userinfo_textViewHealthCard));
		assertEquals("暂无", text(account, R.id.activity_userinfo_city_card));
		assertEquals("13800138000", text(account, R.id.activity_userinfo_text_mobile));
		assertEquals("0 元", text(account, R.id.activity_userinfo_text_count));
		assertEquals("暂无", text(account, R.id.activity_userinfo_text_KJ));
	}

	// ------------------------------------------------------------------ mobile

	private ChangeMobileActivity openChangeMobile(UserInfoActivity account) {
		click(account, R.id.activity_userinfo_viewMobile);
		return (ChangeMobileActivity) openNext(account);
	}

	private void enterCode(ChangeMobileActivity change, String mobile) {
		type(change, R.id.editTextMobile, mobile);
		// Reset for the same reason, since several tests request a code more than once.
		ShadowToast.reset();
		click(change, R.id.buttonGetMessageCode);
		waitForToast("成功下发验证码，请填入验证码并点击确定");
		// Reads the code the server generated for this number, so the test types exactly what an
		// SMS would carry.
		type(change, R.id.editTextMessageCode, server.store().smsCode(mobile, "4"));
	}

	@Test
	public void newMobileIsBoundWithTheCodeSentToIt() {
		UserInfoActivity account = openAccount();
		ChangeMobileActivity change = openChangeMobile(account);
		enterCode(change, NEW_MOBILE);
		submit(change, R.id.activity_change_mobile_buttonOK);
		waitForToast("手机号码修改成功");
		// The change screen closes itself after a successful bind.
		assertTrue(change.isFinishing());
		resume(account);
		assertEquals(NEW_MOBILE, text(account, R.id.activity_userinfo_text_mobile));
		// The new number must reach the Global field and the server's user record as well as the
		// screen.
		assertEquals(NEW_MOBILE, Global.mobile);
		assertEquals(NEW_MOBILE, server.store().user("zhangsan").get("mobile"));
	}

	@Test
	public void mobileChangeRefusesABadOrSameNumberAndAWrongCode() {
		ChangeMobileActivity change = openChangeMobile(openAccount());
		// OK stays hidden until a code has been requested.
		assertEquals(View.GONE, change.findViewById(R.id.activity_change_mobile_buttonOK).getVisibility());
		// Ten digits, one short, so the number check rejects it.
		type(change, R.id.editTextMobile, "1350013500");
		submit(change, R.id.buttonGetMessageCode);
		waitForToast("请输入正确的手机号码");
		// The number that is already bound is refused without sending a code.
		type(change, R.id.editTextMobile, "13800138000");
		submit(change, R.id.buttonGetMessageCode);
		waitForToast("您已经绑定该手机号码，无需重复绑定");

		enterCode(change, NEW_MOBILE);
		// Five digits fail the six-digit format check.
		type(change, R.id.editTextMessageCode, "12345");
		submit(change, R.id.activity_change_mobile_buttonOK);
		waitForToast("请输入6位数字短信验证码");
		String code = server.store().smsCode(NEW_MOBILE, "4");
		// Picks a six-digit code that cannot match the real one: 000000, unless that is the real
		// code, then 000001.
		type(change, R.id.editTextMessageCode, code.equals("000000") ? "000001" : "000000");
		submit(change, R.id.activity_change_mobile_buttonOK);
		waitForToast("验证码错误或已失效");
		// Neither failed attempt changed the stored mobile.
		assertEquals("13800138000", server.store().user("zhangsan").get("mobile"));
	}

	@Test
	public void mobileCodeCountdownEndsWithTheGetCodeButtonBack() throws Exception {
		ChangeMobileActivity change = openChangeMobile(openAccount());
		enterCode(change, NEW_MOBILE);
		TextView ok = change.findViewById(R.id.activity_change_mobile_buttonOK);
		assertEquals(View.VISIBLE, ok.getVisibility());
		// Once a code is sent, the get-code button gives way to OK and the number field is locked.
		assertEquals(View.GONE, change.findViewById(R.id.buttonGetMessageCode).getVisibility());
		assertFalse(change.findViewById(R.id.editTextMobile).isEnabled());
		// The pattern matches a three-digit count from 100 to 199, such as 确定(119), which shows
		// that the countdown is running.
		waitFor("the countdown on the OK button", () -> ok.getText().toString().matches("确定\\(1\\d\\d\\)"));
		java.lang.reflect.Field lastTime = ChangeMobileActivity.class.getDeclaredField("lastTime");
		lastTime.setAccessible(true);
		// Setting the private counter to 1 ends the countdown on its next tick, so the test does
		// not wait it out.
		lastTime.setInt(change, 1);
		// At expiry the screen reverts: OK hidden, get-code back, number editable, code field
		// disabled.
		waitFor("the code to expire", () -> ok.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, change.findViewById(R.id.buttonGetMessageCode).getVisibility());
		assertTrue(change.findViewById(R.id.editTextMobile).isEnabled());
		assertFalse(change.findViewById(R.id.editTextMessageCode).isEnabled());
	}

	// ------------------------------------------------------------------ cards

	private AddInfoActivity openCard(UserInfoActivity account, int row) {
		click(account, row);
		return (AddInfoActivity) openNext(account);
	}

	@Test
	public void healthAndCitizenCardsAreBound() {
		UserInfoActivity account = openAccount();
		AddInfoActivity jkk = openCard(account, R.id.activity_userinfo_viewJKK);
		assertEquals("健康卡", text(jkk, R.id.activity_add_cardinfo_title_text));
		// A sixteen-digit number, the same length as the one bound at login.
		type(jkk, R.id.activity_add_cardinfo_editTextNewInfo, "1000200030004999");
		submit(jkk, R.id.activity_add_cardinfo_buttonOK);
		waitForToast("卡号修改成功");
		// The card screen closes on success, so the citizen card is opened fresh from the account
		// screen.
		assertTrue(jkk.isFinishing());
		AddInfoActivity smk = openCard(account, R.id.activity_userinfo_ViewCityCard);
		assertEquals("市民卡", text(smk, R.id.activity_add_cardinfo_title_text));
		type(smk, R.id.activity_add_cardinfo_editTextNewInfo, "66001234");
		submit(smk, R.id.activity_add_cardinfo_buttonOK);
		waitForToast("卡号修改成功");

		// Resuming makes the account screen reread both cards.
		resume(account);
		assertEquals("统一诊疗卡号:1000200030004999", text(account, R.id.activity_userinfo_textViewHealthCard));
		assertEquals("66001234", text(account, R.id.activity_userinfo_city_card));
		assertEquals("1000200030004999", Global.userJKK);
		assertEquals("66001234", Global.userSMK);
		Store.Rec user = server.store().user("zhangsan");
		assertEquals("1000200030004999", user.get("userJKK"));
		assertEquals("66001234", user.get("userSMK"));
	}

	@Test
	public void cardNumbersAreCheckedOnScreenAndOneBoundElsewhereIsRefused() {
		UserInfoActivity account = openAccount();
		AddInfoActivity jkk = openCard(account, R.id.activity_userinfo_viewJKK);
		// Nine digits fail the on-screen check. The dialog text is read right after the click
		// without waiting, so this check happens before any reply.
		type(jkk, R.id.activity_add_cardinfo_editTextNewInfo, "100020003");
		click(jkk, R.id.activity_add_cardinfo_buttonOK);
		assertEquals("请输入正确的健康卡号", dialogText(R.id.message_tips));
		// The card already bound to this user is refused on screen as a duplicate.
		type(jkk, R.id.activity_add_cardinfo_editTextNewInfo, "1000200030004001");
		click(jkk, R.id.activity_add_cardinfo_buttonOK);
		assertEquals("您已经绑定该健康卡，无需重新绑定", dialogText(R.id.message_tips));
		// A well-formed number that the server reports as bound elsewhere; the refusal comes back
		// as a toast and the screen stays open.
		type(jkk, R.id.activity_add_cardinfo_editTextNewInfo, "2000300040005002");
		submit(jkk, R.id.activity_add_cardinfo_buttonOK);
		waitForToast("该卡号已被其他用户绑定");
		assertFalse(jkk.isFinishing());

		AddInfoActivity smk = openCard(account, R.id.activity_userinfo_ViewCityCard);
		// Seven digits fail the citizen card check.
		type(smk, R.id.activity_add_cardinfo_editTextNewInfo, "8800123");
		click(smk, R.id.activity_add_cardinfo_buttonOK);
		assertEquals("请输入正确的市民卡号", dialogText(R.id.message_tips));
		// None of the refused attempts changed the stored health card.
		assertEquals("1000200030004001", server.store().user("zhangsan").get("userJKK"));
	}

	// ------------------------------------------------------------------ contacts

	/** Opens the contact list, picks a row (or none, -1) and presses OK. */
	private void chooseContact(UserInfoActivity account, int position) {
		click(account, R.id.linearLayoutContact);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.choose_hospital_list);
		// Rows 0 and 1 are contacts, row 2 is the add entry.
		assertEquals(3, list.getAdapter().getCount()); // two contacts and "添加联系人"
		if (position >= 0) {
			// A null view still selects the row by position.
			list.performItemClick(null, position, position);
		}
		press(dialog, R.id.btn_hospital_choose_ok);
	}

	/**
	 * Contacts are cached on the login response, so changes show here without a new login.
	 */
	private List<ContactVo> cachedContacts() {
		return app().loginResp.getContactList();
	}

	@Test
	public void contactAddedWithItsBirthdayIsKeptForTheNextLogin() {
		UserInfoActivity account = openAccount();
		// Row 2 is the add entry, which opens an empty contact form.
		chooseContact(account, 2);
		AddOperatorUserActivity add = (AddOperatorUserActivity) openNext(account);
		type(add, R.id.editTextName, "张小明");
		click(add, R.id.radioChild);
		click(add, R.id.textViewBrith); // OK without moving the picker takes the date it shows
		Dialog picker = ShadowDialog.getLatestDialog();
		DatePicker shown = picker.findViewById(R.id.time_picker_datepicker);
		press(picker, R.id.btn_time_picker_ok);
		// %02d pads month and day: 2015, 5, 1 gives 2015-05-01.
		assertEquals(String.format("%d-%02d-%02d", shown.getYear(), shown.getMonth(), shown.getDay()), text(add, R.id.textViewBrith));
		click(add, R.id.textViewBrith);
		picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.time_picker_datepicker)).updateDate(2015, 5, 1);
		press(picker, R.id.btn_time_picker_ok);
		assertEquals("2015-05-01", text(add, R.id.textViewBrith));
		type(add, R.id.editTextMblNo, "13800138000");
		submit(add, R.id.buttonSubmit);
		waitForToast("添加联系人成功");
		assertTrue(add.isFinishing());

		List<Store.Rec> stored = server.store().user("zhangsan").list;
		// A new contact is appended, so it is the last stored record.
		Store.Rec added = stored.get(stored.size() - 1);
		assertEquals("张小明", added.get("contactName"));
		// The type stored after the child button was chosen.
		assertEquals("1", added.get("contactType"));
		assertEquals("0", added.get("contactIdType"));
		assertEquals("2015-05-01", added.get("contactBirthday"));
		// The cache grows from two contacts to three.
		assertEquals(3, cachedContacts().size());
		assertEquals(added.get("contactNo"), cachedContacts().get(2).getContactNo());
	}

	@Test
	public void contactIsEdited() {
		UserInfoActivity account = openAccount();
		// Choosing an existing contact asks whether to edit or delete it.
		chooseContact(account, 1);
		assertEquals("您需要修改还是删除该联系人？", dialogText(R.id.tips));
		// The dialog's OK button leads to editing.
		press(ShadowDialog.getLatestDialog(), R.id.btn_dialog_exit_ok);
		AddOperatorUserActivity edit = (AddOperatorUserActivity) openNext(account);
		// The form opens in edit mode with the contact's fields filled in.
		assertEquals("修改就诊人信息", text(edit, R.id.textViewTitle));
		assertEquals("李秀英", text(edit, R.id.editTextName));
		type(edit, R.id.editTextMblNo, "13700137999");
		submit(edit, R.id.buttonSubmit);
		waitForToast("修改联系人成功");
		assertTrue(edit.isFinishing());
		assertEquals("13700137999", server.store().user("zhangsan").list.get(1).get("contactMobile"));
		assertEquals("13700137999", cachedContacts().get(1).getContactMobile());
		// An edit replaces the contact in place and does not add one.
		assertEquals(2, cachedContacts().size());
	}

	@Test
	public void contactIsDeletedAfterConfirming() {
		UserInfoActivity account = openAccount();
		chooseContact(account, 0);
		ShadowToast.reset();
		// In the edit-or-delete dialog, the cancel button deletes the chosen contact.
		press(ShadowDialog.getLatestDialog(), R.id.btn_dialog_exit_cancel);
		waitForToast("删除联系人成功");
		assertEquals(1, cachedContacts().size());
		// Row 0 was removed, so the contact from row 1 moves to the front.
		assertEquals("102", cachedContacts().get(0).getContactNo());
		// The server also no longer holds the deleted contact.
		assertTrue(server.store().user("zhangsan").list.stream().noneMatch(c -> c.get("contactNo").equals("101")));
	}

	@Test
	public void backOrOkWithoutAContactChoiceLeavesTheContactsAndTheFormChecksAnAdultBeforeAddingIt() {
		UserInfoActivity account = openAccount();
		click(account, R.id.linearLayoutContact);
		// Back closes the dialog with no change to the contacts.
		ShadowDialog.getLatestDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, cachedContacts().size());
		// OK with no row chosen neither opens a form nor changes the contacts.
		chooseContact(account, -1);
		assertFalse(account.isFinishing());
		assertEquals(2, cachedContacts().size());

		chooseContact(account, 2);
		AddOperatorUserActivity add = (AddOperatorUserActivity) openNext(account);
		// A one-character name is rejected.
		type(add, R.id.editTextName, "张");
		click(add, R.id.buttonSubmit);
		assertEquals("请输入正确的姓名", dialogText(R.id.message_tips));
		type(add, R.id.editTextName, "张大明");
		// This number is refused as an ID card. Spinner entry 1 then refuses the same text as a
		// travel permit.
		type(add, R.id.editTextIDCard, "440106199505121234");
		click(add, R.id.buttonSubmit);
		assertEquals("请输入正确的身份证号码", dialogText(R.id.message_tips));
		((android.widget.Spinner) add.findViewById(R.id.spinnerCardType)).setSelection(1);
		click(add, R.id.buttonSubmit);
		assertEquals("请输入正确的港澳通行证号码", dialogText(R.id.message_tips));
		// None of the refusals submitted the form.
		assertFalse(add.isFinishing());

		((android.widget.Spinner) add.findViewById(R.id.spinnerCardType)).setSelection(0);
		// Back on spinner entry 0, a different ID card number is accepted.
		type(add, R.id.editTextIDCard, "440106198503121237");
		submit(add, R.id.buttonSubmit);
		waitForToast("添加联系人成功");
		assertEquals("", cachedContacts().get(2).getContactBirthday()); // no birthday row for an adult
		// The server stores an empty birthday too.
		assertEquals("", server.store().user("zhangsan").list.get(2).get("contactBirthday"));
	}
}
