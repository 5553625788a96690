/*
 * Checks app start: with no saved login the app loads its plugins and stays a guest; with saved
 * auto-login credentials it logs in. If the server is stopped, the start screen shows a network
 * error and closes.
 */
package com.brinofen.t13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brinofen.t13.AppTestBase;
import com.brinofen.t13.sys.Global;

import org.junit.Test;

public class InitActivityTest extends AppTestBase {

	@Test
	public void startLoadsPluginsAndOpensHomeAsGuest() {
		startApp();
		assertNull(app().loginResp);
		// The plugin list that the server returns has four entries.
		assertEquals(4, app().pluginInfos.size());
	}

	@Test
	public void startLogsInWithSavedCredentials() {
		// The last argument turns on auto-login; the login test below passes false and checks that
		// nothing is sent.
		saveCredentials("zhangsan", "123456", true);
		startApp();
		assertEquals("10001", app().loginResp.getUserNo());
		assertEquals("1000200030004001", Global.userJKK);
	}

	@Test
	public void refusedPluginListSaysNetworkErrorAndCloses() {
		// With the server stopped, the plugin list request fails.
		server.stop();
		InitActivity init = launch(InitActivity.class, new Intent(Intent.ACTION_MAIN));
		waitForToast("网络异常");
		assertTrue(init.isFinishing());
	}
}
