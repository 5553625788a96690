/*
 * Tests the home tiles that launch plugin apps. A tile compares the installed package's version
 * with the one the server lists. A missing or older plugin leads to a confirm dialog, a download
 * into Global.PLUGIN_CACHE_NAME and an ACTION_VIEW install intent. An up-to-date or newer plugin
 * goes through login when needed and then starts with a token in "t13_data". External storage is
 * marked mounted before each test because the download needs it.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.brinofen.t13.AppTestBase;
import com.brinofen.t13.R;
import com.brinofen.t13.sys.Global;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class PluginTilesTest extends AppTestBase {

	@Before
	public void sdCardPresent() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * The version name is what the tile compares with the server's listed version.
	 */
	private void install(String packageName, String version) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	private String confirmText() {
		// Text of the confirm dialog that a tile opens for a missing or outdated plugin.
		return dialogText(R.id.tips);
	}

	private void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_dialog_exit_ok).performClick();
		// Idling the main looper runs whatever the click queued there before the test checks the
		// outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextStarted(Activity from) {
		// The start follows an asynchronous step such as a download or a login, so it is polled
		// for rather than read at once.
		waitFor("a start from " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** The install intent must name the package fetched from the server into the plugin cache. */
	private void assertInstallOf(Intent install, String cacheName, String serverFile) throws Exception {
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The package must sit in the plugin cache under the given name, such as 1_1.2.0.apk, with
		// bytes equal to the server's file.
		assertEquals(new File(Global.PLUGIN_CACHE_NAME + cacheName), apk);
		assertArrayEquals(server.store().file(serverFile), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void missingPluginIsDownloadedIntoTheCacheAndHandedToTheInstaller() throws Exception {
		MainActivity main = startApp();
		click(main, R.id.record_square);
		assertEquals("您暂未安装该插件，是否需要下载安装?", confirmText());
		confirm();
		// With nothing installed, the record tile fetches version 1.2.0 of the report plugin.
		assertInstallOf(nextStarted(main), "1_1.2.0.apk", "com.brinofen.plugin.report_1.2.0.apk");
	}

	@Test
	public void olderPluginIsOfferedTheUpdateButANewerOneIsNot() throws Exception {
		install("com.brinofen.plugin.report", "1.1.9");
		install("com.brinofen.plugin.query", "2.1.0");
		MainActivity main = startApp();
		click(main, R.id.record_square);
		assertEquals("您的插件需要更新，是否下载安装新插件?", confirmText());
		confirm();
		assertInstallOf(nextStarted(main), "1_1.2.0.apk", "com.brinofen.plugin.report_1.2.0.apk");

		click(main, R.id.query_square); // 2.1.0 is newer than the listed 2.0.1: no offer, straight to login
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void upToDatePluginAsksAGuestToLogInThenStartsWithAToken() {
		install("com.brinofen.plugin.info", "1.1.0");
		MainActivity main = startApp();
		click(main, R.id.info_square);
		LoginActivity login = (LoginActivity) openNext(main);
		logIn(login, "zhangsan", "123456");
		// Returning the login result to home lets the tile go straight on to start the plugin.
		returnResult(main, login);

		Intent plugin = nextStarted(main);
		assertEquals("com.brinofen.plugin.info", plugin.getComponent().getPackageName());
		assertEquals("com.brinofen.plugin.info.InfoActivity", plugin.getComponent().getClassName());
		String data = plugin.getStringExtra("t13_data");
		assertTrue(data, data.contains("<token>" + server.store().token("10001", "4") + "</token>"));
		// The data also carries the health card number of the logged-in account.
		assertTrue(data, data.contains("<userJKK>1000200030004001</userJKK>"));

		click(main, R.id.info_square); // now logged in: straight to the plugin
		assertEquals("com.brinofen.plugin.info.InfoActivity", nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void tilesStillFindTheirPluginsAfterHomeIsRecreated() {
		// Starting from InitActivity with ACTION_MAIN follows the launcher path; the intent it
		// starts next is used to build home.
		Activity init = launch(InitActivity.class, new Intent(Intent.ACTION_MAIN));
		waitFor("the home screen", () -> shadowOf(init).peekNextStartedActivity() != null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(init).getNextStartedActivity())
				.setup().recreate().get(); // as on turning the phone
		click(main, R.id.record_square);
		assertEquals("您暂未安装该插件，是否需要下载安装?", confirmText());
	}

	@Test
	public void downloadNeedsTheCardAndReportsAFailedFetch() {
		// With no card mounted, the download stops before any fetch and shows the storage message.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity main = startApp();
		click(main, R.id.record_square);
		confirm();
		waitForToast("内存卡状态异常，无法下载插件");

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = startApp();
		// Stopping the server makes the fetch fail, which shows the failure dialog instead of
		// starting an install.
		server.stop();
		click(main, R.id.record_square);
		confirm();
		// The confirm dialog stays the latest until the failure dialog appears, so the wait looks
		// for the failure dialog's text view.
		waitFor("the failure dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.message_tips) != null);
		assertEquals("下载插件失败，请重试",
				dialogText(R.id.message_tips));
	}
}
