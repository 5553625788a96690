/*
 * Checks the login screen. A correct login fills Global, returns the login data and, with the box
 * ticked, saves the credentials that a later start uses to log in. Saved credentials without
 * auto-login are only filled in. A wrong password shows the server's message, while a bad account
 * or a short password is refused on screen before anything is sent.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;

import com.brinofen.t13.AppTestBase;
import com.brinofen.t13.R;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.UserInfoKeeper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTestBase {

	@Test
	public void rightPasswordFillsGlobalReturnsDataAndSavesCredentials() {
		LoginActivity login = openLoginFromHome();
		((CheckBox) login.findViewById(R.id.checkBoxRemeberPwd)).setChecked(true);
		// Logging in with this number account leads to the same user 10001 as the user name used
		// in the other tests.
		logIn(login, "440106199003071231", "123456");
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// The login data is returned to the caller in the t13_data extra.
		assertTrue(shadowOf(login).getResultIntent().getStringExtra("t13_data").contains("10001"));
		assertEquals("10001", Global.userNo);
		assertEquals("13800138000", Global.mobile);
		assertEquals("123456", UserInfoKeeper.readUserInfo(app()).getPassword());

		// loginResp is cleared so that only the saved credentials can log the restarted app in
		// again.
		app().loginResp = null;
		startApp();
		assertEquals("10001", app().loginResp.getUserNo());
	}

	@Test
	public void savedCredentialsWithAutoLoginOffAreFilledInButNotSent() {
		saveCredentials("zhangsan", "123456", false);
		LoginActivity login = openLoginFromHome();
		assertEquals("zhangsan", text(login, R.id.editTextLoginInfo));
		assertFalse(((CheckBox) login.findViewById(R.id.checkBoxRemeberPwd)).isChecked());
		Dialog progress = ShadowDialog.getLatestDialog();
		// No progress dialog is showing, so no login request was sent.
		assertTrue(progress == null || !progress.isShowing());
		assertNull(app().loginResp);
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		LoginActivity login = openLoginFromHome();
		type(login, R.id.editTextLoginInfo, "zhangsan");
		type(login, R.id.editTextPassword, "654321");
		click(login, R.id.btn_activity_login);
		waitForToast("用户名或密码错误");
		// After a wrong password the screen stays open for another try.
		assertFalse(login.isFinishing());
		assertNull(app().loginResp);
	}

	@Test
	public void badAccountOrShortPasswordIsRefusedOnScreen() {
		LoginActivity login = openLoginFromHome();
		type(login, R.id.editTextLoginInfo, "1a");
		type(login, R.id.editTextPassword, "123456");
		click(login, R.id.btn_activity_login);
		// The account is refused on screen, shown in a message dialog, not by the server.
		assertEquals("请输入正确的登陆信息", dialogText(R.id.message_tips));

		type(login, R.id.editTextLoginInfo, "zhangsan");
		type(login, R.id.editTextPassword, "123");
		click(login, R.id.btn_activity_login);
		// A 3-character password is refused because the rule allows 6 to 16.
		assertEquals("密码须为6-16位字符", dialogText(R.id.message_tips));
		assertFalse(login.isFinishing());
	}
}
