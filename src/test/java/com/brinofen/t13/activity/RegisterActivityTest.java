/*
 * Tests RegisterActivity, opened from the login screen. fill types a valid form, enterCode asks
 * the test server for an SMS code and types it in, and submit clears earlier toasts before tapping
 * OK so that any awaited toast is new. Field checks stop the form at the bad field with a dialog,
 * the server refuses an account or ID number already taken, and a requested code locks the mobile
 * and ID fields while a countdown runs on the OK button. A successful registration logs the new
 * user in and ends the login screen with RESULT_OK.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.t13.AppTestBase;
import com.brinofen.t13.R;
import com.brinofen.t13.sys.Global;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTestBase {
	/**
	 * Passes the ID check; the same number ending in 4 instead of 5 is refused in the checks test.
	 */
	private static final String ID = "440106199505121235";
	/**
	 * Eleven digits; the ten-digit form is refused as a mobile number.
	 */
	private static final String MOBILE = "13600136000";

	private RegisterActivity openRegister(LoginActivity login) {
		click(login, R.id.btn_activity_login_register);
		return (RegisterActivity) openNext(login);
	}

	private void fill(RegisterActivity reg, String account, String id) {
		type(reg, R.id.editTextUserName, account);
		type(reg, R.id.editTextIDCard, id);
		type(reg, R.id.editTextPasswrod, "wang1234");
		type(reg, R.id.editTextPasswrod2, "wang1234");
		type(reg, R.id.editTextMobile, MOBILE);
		type(reg, R.id.editTextRealName, "王五");
		type(reg, R.id.editTextAddress, "广州市越秀区中山路1号");
	}

	/** Gets an SMS code and types it in. */
	private void enterCode(RegisterActivity reg) {
		click(reg, R.id.buttonGetMsgCode);
		waitForToast("成功下发验证码，请填入验证码并点击确定");
		// The code is read from the test server's store for this mobile with the argument "1", so
		// it is the one just sent.
		type(reg, R.id.editTextMessageCode, server.store().smsCode(MOBILE, "1"));
	}

	private void submit(RegisterActivity reg) {
		// Clearing earlier toasts lets waitForToast see only what this submit shows.
		ShadowToast.reset();
		click(reg, R.id.buttonregister);
	}

	/** Types a bad value into one field, submits, then puts the good value back; returns the message shown. */
	private String refused(RegisterActivity reg, int field, String bad) {
		EditText edit = reg.findViewById(field);
		String good = edit.getText().toString();
		// Each bad value is tried while every other field is valid, so the message comes from this
		// field alone; restoring the good value readies the form for the next call.
		edit.setText(bad);
		click(reg, R.id.buttonregister);
		edit.setText(good);
		// The message is read from the dialog the click left showing.
		return dialogText(R.id.message_tips);
	}

	@Test
	public void newUserRegistersAndIsLoggedIn() {
		LoginActivity login = openLoginFromHome();
		RegisterActivity reg = openRegister(login);
		click(reg, R.id.textViewProtocol);
		// The protocol link opens ProtocolActivity, which stays open in front of the form.
		assertTrue(openNext(reg) instanceof ProtocolActivity);
		fill(reg, "wangwu", ID);
		enterCode(reg);
		((CheckBox) reg.findViewById(R.id.checkBoxAgreeProtocal)).setChecked(true);
		submit(reg);
		waitForToast("注册成功");
		returnResult(login, reg);
		// On the server's reply the new user is logged in, and the login screen then finishes
		// itself.
		waitFor("the new user's login", login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(ID, app().loginResp.getUserIdCard());
		// Global holds the new user's name and mobile after the login.
		assertEquals("王五", Global.userName);
		assertEquals(MOBILE, Global.mobile);
	}

	@Test
	public void eachCheckStopsTheFormWithItsMessage() {
		RegisterActivity reg = openRegister(openLoginFromHome());
		fill(reg, "wangwu", ID);
		// Ten digits, so the code request is refused before anything is sent.
		type(reg, R.id.editTextMobile, "1360013600");
		click(reg, R.id.buttonGetMsgCode);
		assertEquals("请输入正确的手机号码", dialogText(R.id.message_tips));
		type(reg, R.id.editTextMobile, MOBILE);
		// Any six digits pass the format check; whether a code was requested is checked only at
		// submit, after every field check.
		type(reg, R.id.editTextMessageCode, "123456");

		assertEquals("用户名须为字母开头的4-20位字母、数字或下划线", refused(reg, R.id.editTextUserName, "9wangwu"));
		assertEquals("请输入正确的身份证号码", refused(reg, R.id.editTextIDCard, "440106199505121234"));
		assertEquals("密码须为6-16位字符", refused(reg, R.id.editTextPasswrod, "wang1"));
		assertEquals("两次密码输入不一致", refused(reg, R.id.editTextPasswrod2, "wang12345"));
		assertEquals("请输入6位数字短信验证码", refused(reg, R.id.editTextMessageCode, "12345"));
		assertEquals("请输入正确的姓名", refused(reg, R.id.editTextRealName, "王"));
		assertEquals("请输入地址", refused(reg, R.id.editTextAddress, " "));
		// Every field check now passes, but no code has been requested yet.
		submit(reg);
		waitForToast("请先获取短信验证码");

		// shown passwords hide the confirm field, so it is no longer compared
		((CheckBox) reg.findViewById(R.id.checkBoxShowPwd)).setChecked(true);
		// With passwords shown, a mismatching confirm value is not refused; the next stop is the
		// unchecked agreement box.
		type(reg, R.id.editTextPasswrod2, "other123");
		enterCode(reg);
		submit(reg);
		assertEquals("请先阅读并勾选同意《预约注册协议》", dialogText(R.id.message_tips));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void takenAccountOrIdNumberIsRefusedByTheServer() {
		RegisterActivity reg = openRegister(openLoginFromHome());
		// Both the account and the ID number already exist on the server; the account is refused
		// first, then, once it is changed, the ID number.
		fill(reg, "zhangsan", "440106199003071231");
		enterCode(reg);
		((CheckBox) reg.findViewById(R.id.checkBoxAgreeProtocal)).setChecked(true);
		submit(reg);
		waitForToast("该用户名已被注册");
		type(reg, R.id.editTextUserName, "wangwu");
		submit(reg);
		waitForToast("该证件号码已被注册");
		assertFalse(reg.isFinishing());
	}

	@Test
	public void codeLocksMobileAndIdUntilItsCountdownRunsOut() throws Exception {
		RegisterActivity reg = openRegister(openLoginFromHome());
		fill(reg, "wangwu", ID);
		ShadowToast.reset();
		// A second tap before the first reply; both requests end with a toast, as the wait for two
		// toasts shows.
		click(reg, R.id.buttonGetMsgCode); // tapped twice before the first code has come
		enterCode(reg);
		waitFor("both codes", () -> ShadowToast.shownToastCount() == 2);
		int start = lastTime(reg);
		// Over 2.2 s the countdown may drop by at most 3, that is about one tick per second plus
		// some slack.
		Thread.sleep(2200);
		assertTrue("one second a tick", start - lastTime(reg) <= 3);
		TextView ok = reg.findViewById(R.id.buttonregister);
		assertFalse(reg.findViewById(R.id.editTextMobile).isEnabled());
		assertFalse(reg.findViewById(R.id.editTextIDCard).isEnabled());
		assertEquals(View.GONE, reg.findViewById(R.id.buttonGetMsgCode).getVisibility());
		// The OK button shows the remaining seconds in brackets; a value from 100 to 199 means the
		// countdown is still early.
		waitFor("the countdown on the OK button", () -> ok.getText().toString().matches("确定\\(1\\d\\d\\)"));

		// Setting lastTime to 1 makes the next tick end the countdown.
		runOutCountdown(reg);
		waitFor("the code to expire", () -> reg.findViewById(R.id.editTextMobile).isEnabled());
		assertEquals("确定", ok.getText().toString());
		assertFalse(ok.isEnabled());
		assertTrue(reg.findViewById(R.id.editTextIDCard).isEnabled());
		// Expiry clears the code, disables OK and unlocks the mobile and ID fields and the code
		// button.
		assertEquals("", text(reg, R.id.editTextMessageCode));
		assertEquals(View.VISIBLE, reg.findViewById(R.id.buttonGetMsgCode).getVisibility());
	}

	/** Brings the running 180 s countdown to its last second instead of waiting three minutes. */
	private static void runOutCountdown(Activity activity) throws Exception {
		// lastTime is private, so reflection reaches it; getDeclaredField on the runtime class
		// finds it only if that exact class declares it.
		java.lang.reflect.Field lastTime = activity.getClass().getDeclaredField("lastTime");
		lastTime.setAccessible(true);
		lastTime.setInt(activity, 1);
	}

	private static int lastTime(Activity activity) throws Exception {
		java.lang.reflect.Field lastTime = activity.getClass().getDeclaredField("lastTime");
		lastTime.setAccessible(true);
		return lastTime.getInt(activity);
	}
}
