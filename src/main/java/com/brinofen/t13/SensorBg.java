/*
 * Shows an oversized background bitmap in MyView and shifts it as the phone tilts, giving a
 * parallax effect. onCreate passes the drawable, a 1.5× screen size and the screen size to
 * MyView.setBitmap, then takes the largest allowed offsets from the bitmap it returns.
 * onSensorChanged turns orientation angles into offsets within those limits. The listener is
 * registered in onCreate and onResume and removed in onPause and onDestroy. Two buttons share one
 * scale animation on click.
 */
package com.brinofen.t13;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;

import com.brinofen.t13.dialog.ConfirmDialog;
import com.brinofen.t13.util.MyView;

public class SensorBg extends Activity implements SensorEventListener {

	private SensorManager mSensorManager;
	/**
	 * Half of the amount by which the returned bitmap exceeds the screen. It stays 0 if setBitmap
	 * returns null, so the view is never offset.
	 */
	private int maxDx;
	private int maxDy;
	private MyView myView;
	private Button personRecord;
	private ImageButton recordSquare;
	/**
	 * Tilt limit in degrees. Readings beyond ±90 are clamped, so an offset never exceeds maxDx or
	 * maxDy.
	 */
	private static final float angle = 90;
	private Bitmap bitmap;
	private long preTime = 0;
	private Animation scaleAnimation;

	// 获取手机屏幕的宽度
	public int getWidthPixels() {
		// Reads the default display's metrics on every call and returns only the width.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// For the orientation sensor, indices 1 and 2 are pitch and roll in degrees.
		float pitch = event.values[1];
		float roll = event.values[2];
		if (pitch > angle) {
			pitch = angle;
		} else if (pitch < -angle) {
			pitch = -angle;
		}
		if (roll > angle) {
			roll = angle;
		} else if (roll < -angle) {
			roll = -angle;
		}
		// Each ratio lies in [-1, 1]. Roll 45 gives 0.5, so with maxDx 270 the horizontal offset
		// is 135.
		float pitchRatio = pitch / angle;
		float rollRatio = roll / angle;
		// The pitch ratio scales maxDy and moves the view vertically; the roll ratio scales maxDx
		// and moves it horizontally.
		float dy = pitchRatio * maxDy;
		float dx = rollRatio * maxDx;
		myView.setPostion(dx, dy);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		myView = findViewById(R.id.myview);
		personRecord = findViewById(R.id.person_info_btn);
		recordSquare = findViewById(R.id.record_square);
		// 背景图 实际预期为宽度的1.5倍
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取资源图片
		Bitmap source = BitmapFactory.decodeResource(getResources(),
				R.drawable.back_image_1);
		bitmap = myView.setBitmap(source, (int) (dm.widthPixels * 1.5f),
				(int) (dm.heightPixels * 1.5f), dm.widthPixels, dm.heightPixels);
		if (bitmap != null) {
			// Half the overflow, so the image can move that far either way: a 1080-px-wide screen
			// with a 1620-px bitmap gives 270.
			maxDx = (bitmap.getWidth() - dm.widthPixels) / 2;
			maxDy = (bitmap.getHeight() - dm.heightPixels) / 2;
		}
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Uses the deprecated orientation sensor, whose values are in degrees, matching the
		// 90-degree clamp. It is unregistered while the screen is paused.
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);

		// Loaded once and reused by both click listeners.
		scaleAnimation = AnimationUtils.loadAnimation(SensorBg.this,
				R.anim.scale);

		personRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				personRecord.startAnimation(scaleAnimation);
			}
		});

		recordSquare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				recordSquare.startAnimation(scaleAnimation);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops orientation updates while the screen is hidden; onResume registers the listener
		// again.
		mSensorManager.unregisterListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and opens a confirm dialog with an empty title; only its
		// confirm listener finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			ConfirmDialog confirmDialog = new ConfirmDialog(SensorBg.this, "",
					"您确认退出" + getString(R.string.app_name) + "？",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					}, null);
			confirmDialog.show();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
