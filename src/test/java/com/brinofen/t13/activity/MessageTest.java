/*
 * Robolectric tests of the new-message flow. A logged-in start makes MainActivity poll the test
 * server for a message, and the banner appears only when that message's plugin package is
 * installed in Robolectric's package manager. Tapping the banner opens MessageActivity, whose
 * details button asks for a token and starts the plugin with the token and the message data in the
 * "t13_data" extra. The install and login helpers must run before the app starts, because the poll
 * happens at once.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.brinofen.t13.AppTestBase;
import com.brinofen.t13.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MessageTest extends AppTestBase {

	/**
	 * Registers the package with Robolectric's package manager so the app finds it installed;
	 * these tests never check the version name.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "1.0.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	/** Starts the app with zhangsan's saved credentials, so it logs in and polls for messages at once. */
	private MainActivity startLoggedIn() {
		saveCredentials("zhangsan", "123456", true);
		return startApp();
	}

	/** Logged-in start -> new-message banner -> the message screen. */
	private MessageActivity openMessage() {
		// The first polled message belongs to this package; without it the banner stays hidden, as
		// the last test shows.
		install("com.brinofen.plugin.report");
		MainActivity main = startLoggedIn();
		View banner = main.findViewById(R.id.viewNewMessage);
		// The poll's reply arrives asynchronously, so a click before the banner is visible would
		// do nothing.
		waitFor("the new-message banner", () -> banner.getVisibility() == View.VISIBLE);
		click(main, R.id.viewNewMessage);
		return (MessageActivity) openNext(main);
	}

	@Test
	public void bannerOpensMessageWhoseDetailsStartThePluginWithToken() {
		MessageActivity message = openMessage();
		assertEquals("您于本周做的血常规检验报告已出，请点击查看详情。",
				text(message, R.id.textviewMessage));

		click(message, R.id.buttonSeeDetail);
		waitFor("the plugin to start", () -> shadowOf(message).peekNextStartedActivity() != null);
		Intent plugin = shadowOf(message).getNextStartedActivity();
		assertEquals("com.brinofen.plugin.report", plugin.getComponent().getPackageName());
		assertEquals("com.brinofen.plugin.report.ReportActivity", plugin.getComponent().getClassName());
		String data = plugin.getStringExtra("t13_data");
		// The expected token is read from the test server's store for the arguments "10001" and
		// "1", so the test does not depend on how tokens are made.
		assertTrue(data, data.contains("<token>" + server.store().token("10001", "1") + "</token>"));
		assertTrue(data, data.contains("<messageData>reportId=R20001</messageData>"));
		// Starting the plugin also finishes the message screen.
		assertTrue(message.isFinishing());
	}

	@Test
	public void detailsAfterLoggingOutStartNoPlugin() {
		MessageActivity message = openMessage();
		// With loginResp cleared, the details button's token request cannot succeed: no plugin
		// starts and the screen stays open.
		app().loginResp = null; // logged out in settings while the banner stayed
		click(message, R.id.buttonSeeDetail);
		// The request shows a dialog while it runs; the dialog closing marks that the reply has
		// been handled.
		waitFor("the token reply", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(message).getNextStartedActivity());
		assertFalse(message.isFinishing());
	}

	@Test
	public void noBannerWhenTheMessagesPluginIsNotInstalled() throws Exception {
		install("com.brinofen.plugin.record"); // the second message's plugin only
		MainActivity main = startLoggedIn();
		// When the banner stays hidden, the poll leaves no visible trace, so the private "message"
		// field is read by reflection to know the reply has come before the banner is checked.
		java.lang.reflect.Field polled = MainActivity.class.getDeclaredField("message");
		polled.setAccessible(true);
		waitFor("the poll's reply", () -> {
			try {
				return polled.get(main) != null;
			} catch (IllegalAccessException e) {
				// Rethrown unchecked so the lambda fits waitFor.
				throw new AssertionError(e);
			}
		});
		assertEquals(View.GONE, main.findViewById(R.id.viewNewMessage).getVisibility());
		// A click on the hidden banner must start nothing.
		click(main, R.id.viewNewMessage);
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
