package com.brinofen.t13;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.t13.activity.InitActivity;
import com.brinofen.t13.activity.LoginActivity;
import com.brinofen.t13.activity.MainActivity;
import com.brinofen.t13.bean.UserBeanForLogin;
import com.brinofen.t13.req.AddOrderReq;
import com.brinofen.t13.resp.AddOrderResp;
import com.brinofen.t13.sys.AutoLoginInfoKeeper;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ProcessManager;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.UserInfoKeeper;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

/**
 * Runs each test against a fresh stub platform server and drives the app's real screens as a user
 * would: start, tap, wait for the reply, follow the screen that opened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected PlatformServer server;

	@Before
	public void startServer() {
		// Port 0 takes any free port. Its URL reaches the app through the "t13.server" property,
		// which is set before any screen starts.
		server = PlatformServer.start(0);
		System.setProperty("t13.server", server.baseUrl());
		// Global's static flags live for the whole JVM, so they are reset here to keep each test
		// from starting with the previous test's login.
		Global.isToday = false;
		Global.isLogin = false;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected T13Application app() {
		return (T13Application) org.robolectric.RuntimeEnvironment.getApplication();
	}

	/** Idles the main looper until the condition holds, failing after ten seconds. */
	protected void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The looper idles before every check, so a condition that already holds returns
			// without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				// The sleep gives background threads, such as a pending server reply, time to post
				// their work before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	protected void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits until the activity starts another screen, then opens that screen. */
	protected Activity follow(Activity from) {
		// The array lets the lambda store the peek. Peeking leaves the intent queued, so openNext
		// can still take it.
		Intent[] next = new Intent[1];
		waitFor("a screen started by " + from.getClass().getSimpleName(),
				() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null);
		return openNext(from);
	}

	/** Opens the screen that the activity has just started. */
	protected Activity openNext(Activity from) {
		// getNextStartedActivity removes the intent from the queue, so each call opens the next
		// started screen in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		try {
			// The screen class comes from the intent's component, so only explicit intents can be
			// followed here.
			return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the finished child's result back to the screen that started it. */
	protected void returnResult(Activity parent, Activity child) {
		waitFor(child.getClass().getSimpleName() + " to finish", child::isFinishing);
		// The child's own intent tells the parent which startActivityForResult call this result
		// answers.
		Intent started = new Intent(child.getIntent());
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app's start: the launcher screen loads the plugin list and opens the home screen. */
	protected MainActivity startApp() {
		Activity init = launch(InitActivity.class, new Intent(Intent.ACTION_MAIN));
		return (MainActivity) follow(init);
	}

	/** Home -> account button -> the account screen's login gate opens the login screen. */
	protected LoginActivity openLoginFromHome() {
		MainActivity main = startApp();
		click(main, R.id.person_info_btn);
		// The home screen starts the account screen, and the account screen's login gate then
		// starts the login screen.
		return (LoginActivity) openNext(openNext(main));
	}

	/** Home -> booking tile: the booking menu. */
	protected Activity openBookingMenu(MainActivity main) {
		click(main, R.id.reg_square);
		return openNext(main);
	}

	/** Opens the menu's entry and logs in at that screen's login gate; returns the screen. */
	protected Activity openLoggedIn(Activity menu, int entry, String account, String password) {
		click(menu, entry);
		Activity screen = openNext(menu);
		returnResult(screen, logIn((LoginActivity) openNext(screen), account, password));
		return screen;
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(Dialog dialog, int id) {
		return text(dialog.getWindow().getDecorView(), id);
	}

	/** The text of view id in the dialog shown last. */
	protected static String dialogText(int id) {
		return text(ShadowDialog.getLatestDialog(), id);
	}

	/** The row of the booking for this many days from today, bound as the list binds it. */
	protected static View bookingRow(ListView list, int day) {
		// Rows are matched by "诊疗时间：" followed by the date in yyyy-MM-dd form.
		int i = shadowOf(list).findIndexOfItemContainingText("诊疗时间：" + LocalDate.now().plusDays(day));
		assertNotEquals("no booking on day " + day, -1, i);
		// Passing a null convertView makes the adapter build a fresh row.
		return list.getAdapter().getView(i, null, list);
	}

	protected void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends a request as the app does and waits for its reply. */
	protected ResponseBean send(RequestBean req) {
		ResponseBean[] reply = new ResponseBean[1];
		ProcessManager.getInstance().addProcess(app(), req, r -> {
			reply[0] = r;
			return true;
		});
		// The request key serves only as the label in a timeout message.
		waitFor(req.getRequestKey(), () -> reply[0] != null);
		return reply[0];
	}

	/** Sends the booking request the confirm screen sends, for zhangsan; returns the order number. */
	protected String book(String doctorId, int day, String timeFlag) {
		AddOrderReq req = new AddOrderReq();
		req.setDoctorId(doctorId);
		req.setRegDate(LocalDate.now().plusDays(day).toString());
		req.setTimfFlag(timeFlag);
		req.setOperIdCard("440106199003071231");
		return ((AddOrderResp) send(req)).getOrderNo();
	}

	/** Credentials saved as the login screen saves them, with auto-login on or off. */
	protected void saveCredentials(String account, String password, boolean autoLogin) {
		UserBeanForLogin saved = new UserBeanForLogin();
		saved.setUsername(account);
		saved.setPassword(password);
		UserInfoKeeper.saveUserInfo(app(), saved);
		AutoLoginInfoKeeper.saveInfo(app(), autoLogin);
	}

	/** Fills in the login screen and logs in; returns once it has closed with its result. */
	protected LoginActivity logIn(LoginActivity login, String account, String password) {
		type(login, R.id.editTextLoginInfo, account);
		type(login, R.id.editTextPassword, password);
		click(login, R.id.btn_activity_login);
		waitFor("login to finish", login::isFinishing);
		return login;
	}
}
