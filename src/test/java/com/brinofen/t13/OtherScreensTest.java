/*
 * Covers three screens outside the booking and account flows. The group host embeds two
 * home-screen copies and swaps them with a 3D turn. The sensor background pans with orientation
 * readings. The test screen shows the department layout. The group test swaps a static SDK flag
 * for one run and always puts the original back.
 */
package com.brinofen.t13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.brinofen.t13.activity.MainActivity;
import com.brinofen.t13.util.MyView;
import com.brinofen.t13.util.Rotate3dAnimation;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class OtherScreensTest extends AppTestBase {

	@Test
	public void groupHostsHomeAndTurnsToTheOtherCopy() {
		// SDK 35 asks the SDK sandbox service about each embedded activity; Robolectric has no such service.
		FeatureFlags sdkFlags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
		// Wraps the current flags so that only the sandbox flag below differs from them.
		FakeFeatureFlagsImpl noSandbox = new FakeFeatureFlagsImpl(sdkFlags);
		noSandbox.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", noSandbox);
		// The swap is undone in finally, so a failed assertion cannot leave the static flag
		// changed for later tests in the same JVM.
		try {
			openGroupAndTurn();
		} finally {
			ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", sdkFlags);
		}
	}

	private void openGroupAndTurn() {
		GroupActivity group = launch(GroupActivity.class, new Intent());
		ViewGroup container = group.findViewById(R.id.container);
		assertTrue(group.getLocalActivityManager().getActivity("one") instanceof MainActivity);
		// The embedded activity's window content is placed as the container's first child.
		assertEquals(group.getLocalActivityManager().getActivity("one").getWindow().getDecorView(), container.getChildAt(0));

		group.applyRotation(-1, 0, 90);
		assertTrue(container.getAnimation() instanceof Rotate3dAnimation);
		// Advances the looper clock past the turn so the animation and the work it triggers at its
		// end run; the following idle runs anything posted meanwhile.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		shadowOf(Looper.getMainLooper()).idle();
		// After the turn, the container holds the copy under the other key.
		assertTrue(group.getLocalActivityManager().getActivity("two") instanceof MainActivity);
		assertEquals(group.getLocalActivityManager().getActivity("two").getWindow().getDecorView(), container.getChildAt(0));
	}

	@Test
	public void sensorBgPansTheBackgroundWithTheOrientationSensor() {
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		// Robolectric offers no orientation sensor by default; adding one lets the screen find and
		// register for it.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		SensorBg screen = launch(SensorBg.class, new Intent());
		MyView view = screen.findViewById(R.id.myview);
		Bitmap background = view.getBitmap();
		view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))); // the first frame

		// Orientation values are azimuth, pitch, roll: pitch 45 and roll -120, which is beyond the
		// -90 limit.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION))
				.setValues(new float[] {0, 45, -120}).build());
		// Half the amount the background is wider than the screen, the farthest it can slide
		// either way.
		int maxDx = (background.getWidth() - screen.getWidthPixels()) / 2;
		assertTrue(maxDx > 0);
		assertEquals(-maxDx, view.dx, 0.5f); // roll clamped to -90 degrees: the full overflow
		// Pitch 45 of 90 gives half the vertical overflow: with a background 400 taller than the
		// screen, the expected dy is 400 / 2 / 2 = 100.
		assertEquals((background.getHeight() - screen.getResources().getDisplayMetrics().heightPixels) / 2 / 2f, view.dy, 1f);
	}

	@Test
	public void testActivityShowsTheDepartmentLayout() {
		TestActivity screen = launch(TestActivity.class, new Intent());
		// Finding a view that belongs to the department layout shows that this layout was
		// inflated.
		assertNotNull(screen.findViewById(R.id.activity_dept_hospital_title));
	}
}
