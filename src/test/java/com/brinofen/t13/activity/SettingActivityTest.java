/*
 * Tests the settings screen and the screens it opens against the test platform server: update
 * checks with download and install, the auto-login switch, logout, the login-password change, and
 * the About and Help pages. Each test reaches settings through openSettings. There, the settings
 * button first opens a login gate, and the login result is handed back to settings. The remember
 * box at that login decides whether credentials are saved. The auto-login tests check this across
 * new startApp calls, clearing app().loginResp so that only saved credentials carry over. press
 * idles the main looper after each dialog click, so the click's effects are in place before the
 * next check.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinofen.t13.AppTestBase;
import com.brinofen.t13.R;
import com.brinofen.t13.dialog.ConfirmDialog;
import com.brinofen.t13.sys.UserInfoKeeper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platform.Store;

/** Settings and what it leads to: update check, auto-login, log out, password, About, Help. */
public class SettingActivityTest extends AppTestBase {

	/** Home -> settings button -> login gate -> log in (ticking the remember box or not) -> back on settings. */
	private SettingActivity openSettings(boolean remember) {
		MainActivity main = startApp();
		click(main, R.id.activity_main_setting);
		SettingActivity settings = (SettingActivity) openNext(main);
		LoginActivity login = (LoginActivity) openNext(settings);
		((CheckBox) login.findViewById(R.id.checkBoxRemeberPwd)).setChecked(remember);
		// Hands the login result back to settings, as the system would when the gate returns;
		// settings must still be open afterwards.
		returnResult(settings, logIn(login, "zhangsan", "123456"));
		assertFalse(settings.isFinishing());
		return settings;
	}

	private void press(int id) {
		// Clicks a button in the newest dialog, then runs the queued main-thread work so its
		// effects are done.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps "check for update" and returns the text of the answer's dialog. */
	private String checkForUpdate(SettingActivity settings) {
		// Keeps the current dialog so that the wait accepts only a new ConfirmDialog, not one left
		// over from an earlier check.
		Dialog before = ShadowDialog.getLatestDialog();
		click(settings, R.id.activity_setting_update);
		waitFor("the update answer", () -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		return dialogText(R.id.tips);
	}

	// ------------------------------------------------------------------ update

	@Test
	public void suggestedUpdateDownloadsFromTheRepliedAddressAndOpensTheInstaller() throws Exception {
		SettingActivity settings = openSettings(false);
		assertEquals("有新版本 (1.1.0),是否更新", checkForUpdate(settings));
		press(R.id.btn_dialog_exit_ok);
		// The install intent only comes after the download, so the test waits for it instead of
		// checking at once.
		waitFor("the installer", () -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("t13_1.1.0.apk", apk.getName());
		// The saved APK must match, byte for byte, what the server serves under that name.
		assertArrayEquals(server.store().file("t13_1.1.0.apk"), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void latestAndForcedAnswersShowTheirDialogs() {
		SettingActivity settings = openSettings(false);
		// The app's version stays the same throughout; only the server's versions change, and each
		// change gives a different answer.
		server.store().setVersions("1.0", "0.9");
		assertEquals("您当前使用的是最新版本", checkForUpdate(settings));
		press(R.id.btn_dialog_exit_ok);
		server.store().setVersions("1.2", "1.1");
		assertEquals("有重要版本更新(1.2),您必须更新新版本才能继续使用", checkForUpdate(settings));
		// A forced update's cancel button reads 退出 (exit).
		assertEquals("退出", dialogText(R.id.btn_dialog_exit_cancel));
	}

	// ------------------------------------------------------------------ auto-login and log out

	@Test
	public void autoLoginTurnedOnRemembersTheNextLoginForTheNextStart() {
		SettingActivity settings = openSettings(false);
		// Tapping the row toggles the checkbox, which turns auto-login on here.
		click(settings, R.id.activity_setting_viewAutoLogin);
		assertTrue(((CheckBox) settings.findViewById(R.id.checkAutoLogin)).isChecked());

		// Clears the in-memory session, so the next start has only saved credentials to go on.
		app().loginResp = null;
		MainActivity main = startApp();
		click(main, R.id.activity_main_setting);
		LoginActivity login = (LoginActivity) openNext(openNext(main));
		// With auto-login on, the login screen opens with remember ticked, so this login saves
		// credentials and the following start logs in by itself as user 10001.
		assertTrue(((CheckBox) login.findViewById(R.id.checkBoxRemeberPwd)).isChecked());
		logIn(login, "zhangsan", "123456");
		app().loginResp = null;
		startApp();
		assertEquals("10001", app().loginResp.getUserNo());
	}

	@Test
	public void autoLoginTurnedOffMakesTheNextStartAGuest() {
		openSettings(true);
		app().loginResp = null;
		// Remember was ticked in openSettings, so the credentials were saved.
		MainActivity main = startApp(); // logged in by the saved credentials: no login gate
		click(main, R.id.activity_main_setting);
		SettingActivity settings = (SettingActivity) openNext(main);
		CheckBox box = settings.findViewById(R.id.checkAutoLogin);
		assertTrue(box.isChecked());
		click(settings, R.id.activity_setting_viewAutoLogin);
		assertFalse(box.isChecked());
		// Turning auto-login off also deletes the saved user info, so the next start finds no
		// session.
		assertNull(UserInfoKeeper.readUserInfo(app()));
		app().loginResp = null;
		startApp();
		assertNull(app().loginResp);
	}

	@Test
	public void logOutAfterConfirmingEndsTheSessionAndTheNextStartIsAGuest() {
		SettingActivity settings = openSettings(true);
		click(settings, R.id.activity_setting_logout);
		// Logout happens only after OK in this confirm dialog.
		assertEquals("您确认注销T13？", dialogText(R.id.tips));
		press(R.id.btn_dialog_exit_ok);
		waitForToast("注销成功!");
		assertTrue(settings.isFinishing());
		// Both the current session and the saved credentials are gone, so the restart also comes
		// up without a login.
		assertNull(app().loginResp);
		startApp();
		assertNull(app().loginResp);
	}

	// ------------------------------------------------------------------ login password

	private ChangeLoginPswActivity changePassword(SettingActivity settings, String old, String next, String confirm) {
		// Opens the change screen, fills old, new and confirm, clears old toasts and submits; each
		// caller checks the toast or dialog that follows.
		click(settings, R.id.activity_setting_change_psw);
		ChangeLoginPswActivity change = (ChangeLoginPswActivity) openNext(settings);
		type(change, R.id.update_loginpsw_oldpsw, old);
		type(change, R.id.update_loginpsw_newpsw, next);
		type(change, R.id.update_loginpsw_asurenewpsw, confirm);
		ShadowToast.reset();
		click(change, R.id.update_loginpsw_btnok);
		return change;
	}

	@Test
	public void loginPasswordIsChanged() {
		ChangeLoginPswActivity change = changePassword(openSettings(false), "123456", "newpass1", "newpass1");
		waitForToast("登录密码修改成功");
		assertTrue(change.isFinishing());
		// The server now stores the MD5 of the new password.
		assertEquals(Store.md5("newpass1"), server.store().user("zhangsan").get("password"));
	}

	@Test
	public void passwordChangeChecksTheNewPasswordAndTheServerRefusesAWrongOldOne() {
		ChangeLoginPswActivity change = changePassword(openSettings(false), "123456", "new12", "new12");
		// new12 has five characters, so the client refuses it before any request.
		assertEquals("密码须为6-16位字符", dialogText(R.id.message_tips));
		type(change, R.id.update_loginpsw_newpsw, "newpass1");
		click(change, R.id.update_loginpsw_btnok);
		assertEquals("两次密码输入不一致", dialogText(R.id.message_tips));
		// shown passwords hide the confirm field, so it is no longer compared
		((CheckBox) change.findViewById(R.id.update_loginpsw_checkBoxShowPwd)).setChecked(true);
		// Showing passwords switches the new-password field to a visible-password input type.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
				((TextView) change.findViewById(R.id.update_loginpsw_newpsw)).getInputType());
		// A wrong old password passes every client check; only the server refuses it, and the
		// stored hash stays that of 123456.
		type(change, R.id.update_loginpsw_oldpsw, "654321");
		click(change, R.id.update_loginpsw_btnok);
		waitForToast("原密码错误");
		assertFalse(change.isFinishing());
		assertEquals(Store.md5("123456"), server.store().user("zhangsan").get("password"));
	}

	// ------------------------------------------------------------------ About and Help

	@Test
	public void aboutShowsTheVersionAndDialsTheHotline() {
		SettingActivity settings = openSettings(false);
		click(settings, R.id.activity_setting_about);
		AboutActivity about = (AboutActivity) openNext(settings);
		assertEquals("版本号: 1.0", text(about, R.id.activity_about_textViewVersion));
		// Dialing needs OK in the confirm dialog and then starts ACTION_CALL, which places the
		// call directly instead of opening the dialer.
		click(about, R.id.activity_about_viewCall);
		assertEquals("是否致电020-55501234？", dialogText(R.id.tips));
		press(R.id.btn_dialog_exit_ok);
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:020-55501234", dial.getData().toString());
	}

	@Test
	public void helpShowsItsPageAndGoesBack() {
		SettingActivity settings = openSettings(false);
		click(settings, R.id.activity_setting_help);
		HelpActivity help = (HelpActivity) openNext(settings);
		// Help is checked only by the start of its text; its back button finishes the page.
		assertTrue(text(help, R.id.activity_help_text).startsWith("使用帮助"));
		click(help, R.id.activity_help_back);
		assertTrue(help.isFinishing());
	}
}
