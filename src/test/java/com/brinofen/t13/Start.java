package com.brinofen.t13;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.t13.activity.InitActivity;
import com.brinofen.t13.bean.PluginInfo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platform.PlatformServer;

/**
 * The start of the app: runs the stub platform server and launches the launcher activity under
 * Robolectric, the app's host, until the home screen opens, then prints what the home screen shows.
 * Not a test: run it with the README's start command.
 */
public class Start {

	public static void main(String[] args) {
		// An optional first argument sets the port. Without it, port 0 picks a free port.
		PlatformServer server = PlatformServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		// The property is set before JUnit starts Host, because the app reads its server address
		// from it.
		System.setProperty("t13.server", server.baseUrl());
		System.out.println("platform stub: " + server.baseUrl());
		// Host runs under RobolectricTestRunner. Its failures are printed, and the exit code is 0
		// only if it passed.
		Result result = JUnitCore.runClasses(Host.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Robolectric needs a runner to set up the Android host; this class is that host's entry. */
	@RunWith(RobolectricTestRunner.class)
	public static class Host {
		@Test
		public void launch() throws Exception {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setClassName("com.brinofen.t13", InitActivity.class.getName());
			Activity init = Robolectric.buildActivity(InitActivity.class, launcher).setup().get();
			System.out.println("InitActivity shown, loading ...");
			Intent next = null;
			// The loop polls for up to 20 seconds, idling the main looper every 50 ms until the
			// launcher starts a screen.
			for (long end = System.currentTimeMillis() + 20000; next == null
					&& System.currentTimeMillis() < end; Thread.sleep(50)) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(init).getNextStartedActivity();
				// If the launcher finishes without starting anything, there is nothing left to
				// wait for.
				if (next == null && init.isFinishing()) {
					break;
				}
			}
			if (next == null) {
				// The latest toast is included because it is the only reason the launcher shows
				// the user.
				throw new IllegalStateException("the home screen did not open: "
						+ org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			}
			Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			System.out.println("Home screen: " + home.getClass().getSimpleName());
			print(home.getWindow().getDecorView(), "  ");
			T13Application app = (T13Application) home.getApplication();
			System.out.println("Logged in: " + (app.loginResp != null ? app.loginResp.getUserName() : "no (guest)"));
			for (PluginInfo plugin : app.pluginInfos) {
				System.out.println("Plugin: " + plugin.getPluginName() + " (" + plugin.getPluginPackageName() + ")");
			}
		}

		private static void print(View view, String indent) {
			// Hidden views are skipped together with their whole subtree.
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			String id = "";
			try {
				// An id that has no resource entry throws, and the id is then printed as empty.
				id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				// a view with an id that has no resource name
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
			} else if (!id.isEmpty() && !(view instanceof ViewGroup)) {
				System.out.println(indent + view.getClass().getSimpleName() + " " + id);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					// Children keep the same indent, so the output is a flat list.
					print(((ViewGroup) view).getChildAt(i), indent);
				}
			}
		}
	}
}
