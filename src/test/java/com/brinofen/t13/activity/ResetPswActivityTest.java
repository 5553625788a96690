/*
 * Drives the password-reset screen, reached from the login screen's forgot-password link, against
 * the test platform server. It covers reset by user name and by ID number, refusals from the
 * client and from the server, and the code countdown. Calls go in order: openReset, then
 * enterCode, then submit. enterCode can only read the code from the server store after the code
 * request has been accepted. The login screen stays open under the reset screen, so a test can log
 * in with the new password once the reset screen finishes.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.brinofen.t13.AppTestBase;
import com.brinofen.t13.R;
import com.brinofen.t13.sys.Global;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ResetPswActivityTest extends AppTestBase {
	/**
	 * The mobile the tests treat as bound to zhangsan's account; the third test shows that any
	 * other number is refused.
	 */
	private static final String MOBILE = "13800138000";

	private ResetPswActivity openReset(LoginActivity login) {
		click(login, R.id.textViewFindPwd);
		return (ResetPswActivity) openNext(login);
	}

	/** Types who and which mobile, gets a code and types it in. */
	private void enterCode(ResetPswActivity reset, String who, String mobile) {
		type(reset, R.id.activity_reset_psw_editTextUserName, who);
		type(reset, R.id.activity_reset_psw_editTextMobile, mobile);
		// Drops toasts shown so far, so a leftover toast cannot satisfy the wait for this
		// request's answer.
		ShadowToast.reset();
		click(reset, R.id.activity_reset_psw_buttonGetMsgCode);
		waitForToast("成功下发验证码，请填入验证码并点击确定");
		// Takes the code the server store kept for this mobile instead of reading a text message,
		// so the form gets exactly the code the server will accept.
		type(reset, R.id.activity_reset_psw_editTextMessageCode, server.store().smsCode(mobile, "2"));
	}

	private void submit(ResetPswActivity reset, String password, String confirm) {
		type(reset, R.id.activity_reset_psw_editTextNewPSW, password);
		type(reset, R.id.activity_reset_psw_editTextConfirmPSW, confirm);
		ShadowToast.reset();
		click(reset, R.id.activity_reset_psw_buttonReset);
	}

	@Test
	public void resetByUserNameLetsTheNewPasswordInAndKeepsTheOldOneOut() {
		LoginActivity login = openLoginFromHome();
		ResetPswActivity reset = openReset(login);
		enterCode(reset, "zhangsan", MOBILE);
		submit(reset, "newpass1", "newpass1");
		waitForToast("修改登陆密码成功");
		// A successful reset finishes its own screen, which leaves the login screen underneath for
		// the checks below.
		assertTrue(reset.isFinishing());

		type(login, R.id.editTextLoginInfo, "zhangsan");
		// 123456 is the old password, the one whose MD5 the third test expects to stay stored, so
		// this login must now be refused.
		type(login, R.id.editTextPassword, "123456");
		click(login, R.id.btn_activity_login);
		waitForToast("用户名或密码错误");
		logIn(login, "zhangsan", "newpass1");
		assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(login).getResultCode());
		assertEquals("10001", Global.userNo);
	}

	@Test
	public void resetByIdNumberLetsTheNewPasswordIn() {
		LoginActivity login = openLoginFromHome();
		ResetPswActivity reset = openReset(login);
		// The mode link switches the first field from user name to ID number, and the label shows
		// the change.
		click(reset, R.id.activity_reset_psw_textViewResetMod);
		assertEquals("证件号:", text(reset, R.id.activity_reset_psw_mode));
		enterCode(reset, "440106199003071231", MOBILE);
		submit(reset, "newpass2", "newpass2");
		waitForToast("修改登陆密码成功");
		logIn(login, "440106199003071231", "newpass2");
		// The ID number logs in to the same account as zhangsan, user number 10001.
		assertEquals("10001", Global.userNo);
	}

	@Test
	public void resetNeedsTheAccountsMobileMatchingPasswordsAndTheRightCode() {
		ResetPswActivity reset = openReset(openLoginFromHome());
		// Reset starts disabled, before any code has been asked for.
		assertFalse(reset.findViewById(R.id.activity_reset_psw_buttonReset).isEnabled());
		type(reset, R.id.activity_reset_psw_editTextUserName, "zs");
		click(reset, R.id.activity_reset_psw_buttonGetMsgCode);
		// The client refuses zs under the user-name rule before sending anything, and shows the
		// refusal in a tips dialog rather than a toast.
		assertEquals("用户名须为字母开头的4-20位字母、数字或下划线", dialogText(R.id.message_tips));

		type(reset, R.id.activity_reset_psw_editTextUserName, "zhangsan");
		type(reset, R.id.activity_reset_psw_editTextMobile, "13900139000");
		click(reset, R.id.activity_reset_psw_buttonGetMsgCode);
		waitForToast("手机号码与账户绑定的手机号码不一致");

		enterCode(reset, "zhangsan", MOBILE);
		submit(reset, "newpass1", "newpass2");
		assertEquals("两次密码输入不一致", dialogText(R.id.message_tips));
		String code = server.store().smsCode(MOBILE, "2");
		// Picks a six-digit code that surely differs from the real one: 000000, or 000001 if the
		// real code happens to be 000000.
		type(reset, R.id.activity_reset_psw_editTextMessageCode, code.equals("000000") ? "000001" : "000000");
		submit(reset, "newpass1", "newpass1");
		waitForToast("验证码错误或已失效");
		assertFalse(reset.isFinishing());
		// Neither failed submit changed the stored password hash.
		assertEquals(platform.Store.md5("123456"), server.store().user("zhangsan").get("password"));
	}

	@Test
	public void codeCountdownEndsWithResetDisabledAndTheFormOpen() throws Exception {
		ResetPswActivity reset = openReset(openLoginFromHome());
		enterCode(reset, "zhangsan", MOBILE);
		TextView button = reset.findViewById(R.id.activity_reset_psw_buttonReset);
		assertFalse(reset.findViewById(R.id.activity_reset_psw_editTextMobile).isEnabled());
		// The pattern 1\d\d means the button shows between 100 and 199 seconds left, so the
		// countdown has started.
		waitFor("the countdown on the reset button", () -> button.getText().toString().matches("确定\\(1\\d\\d\\)"));
		// Writing the private lastTime field as 1 makes the countdown end at its next tick instead
		// of after more than 100 seconds; the test breaks if the field is renamed or its type
		// changes.
		java.lang.reflect.Field lastTime = ResetPswActivity.class.getDeclaredField("lastTime");
		lastTime.setAccessible(true);
		lastTime.setInt(reset, 1);
		waitFor("the code to expire", () -> !button.isEnabled());
		assertEquals("确定", button.getText().toString());
		// Once the countdown ends, the mobile can be edited again and the code field is locked, so
		// a new code has to be requested.
		assertTrue(reset.findViewById(R.id.activity_reset_psw_editTextMobile).isEnabled());
		assertFalse(reset.findViewById(R.id.activity_reset_psw_editTextMessageCode).isEnabled());
	}
}
