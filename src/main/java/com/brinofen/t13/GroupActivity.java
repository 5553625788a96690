/*
 * Hosts MainActivity's window inside a FrameLayout through the local activity manager and flips
 * its content with a 3D rotation. applyRotation turns the container towards its end angle. The
 * animation's listener then posts SwapViews, which clears the container, embeds a fresh
 * MainActivity under an id chosen from the position, and rotates the new view in from -90 to 0
 * degrees. The back key is consumed and opens a confirm dialog; only that dialog's confirm button
 * finishes the group.
 */
package com.brinofen.t13;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.brinofen.t13.activity.MainActivity;
import com.brinofen.t13.dialog.ConfirmDialog;
import com.brinofen.t13.util.ITabHostMenuHandler;
import com.brinofen.t13.util.Rotate3dAnimation;

public class GroupActivity extends ActivityGroup implements
		ITabHostMenuHandler {

	private static final long serialVersionUID = 1L;

	private View view;
	private FrameLayout container = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_group);
		container = findViewById(R.id.container);

		// 移除所有的View
		container.removeAllViews();

		Intent intent = new Intent(this, MainActivity.class);
		// 设置当前Intent
		intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
		Bundle extras = new Bundle();
		// The group passes itself as a Serializable extra, keyed by the same string it uses as the
		// sub-activity id.
		extras.putSerializable(SUB_NAME.TAG_ONE, GroupActivity.this);
		intent.putExtras(extras);
		// What goes into the container is the embedded activity's decor view, not the activity
		// itself; the field keeps the latest one.
		view = getLocalActivityManager().startActivity(SUB_NAME.TAG_ONE, intent)
				.getDecorView();
		// 添加View
		container.addView(view);
		// Keeps the drawing cache while the container animates.
		container.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
	}

	@Override
	public void applyRotation(int position, float start, float end) {
		// Find the center of the container
		float centerX = container.getWidth() / 2.0f;
		// The pivot is half the current size. A 1080×1920 container turns about (540, 960); before
		// layout both sizes are 0, so the pivot is the top-left corner.
		float centerY = container.getHeight() / 2.0f;

		Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX,
				centerY, 310.0f, true);
		rotation.setDuration(700);
		// Fill-after holds the container at the end angle once the 700 ms run ends, so it does not
		// snap back before SwapViews replaces its content.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new LinearInterpolator());
		// The position travels through the listener to SwapViews, where it picks which
		// sub-activity id and intent flag to use.
		rotation.setAnimationListener(new DisplayNextView(position));
		container.startAnimation(rotation);
	}

	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// Posting moves the view swap to a later pass of the UI thread's queue instead of
			// running it inside the animation callback.
			container.post(new SwapViews(mPosition));
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	private final class SwapViews implements Runnable {
		private final int mPosition;

		public SwapViews(int position) {
			mPosition = position;
		}

		public void run() {
			// The pivot is recomputed from the container's size at the moment the swap runs, using
			// the same formula as applyRotation.
			final float centerX = container.getWidth() / 2.0f;
			final float centerY = container.getHeight() / 2.0f;
			Rotate3dAnimation rotation;
			// A position of 0 or more loads the sub-activity under TAG_ONE with CLEAR_TOP. -1 or
			// below loads it under TAG_TWO with PREVIOUS_IS_TOP. Both branches rotate the new view
			// in from -90 to 0 degrees.
			if (mPosition > -1) {
				// Clearing first means the container holds only the view just started.
				container.removeAllViews();

				Intent intent = new Intent(GroupActivity.this,
						MainActivity.class);
				// 设置当前Intent
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle extras = new Bundle();
				extras.putSerializable(SUB_NAME.TAG_ONE, GroupActivity.this);
				intent.putExtras(extras);
				view = getLocalActivityManager().startActivity(SUB_NAME.TAG_ONE,
						intent).getDecorView();
				container.addView(view);
				rotation = new Rotate3dAnimation(-90, 0, centerX, centerY,
						310.0f, false);
			} else {
				container.removeAllViews();

				Intent intent = new Intent(GroupActivity.this,
						MainActivity.class);
				// 设置当前Intent
				intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
				Bundle extras = new Bundle();
				extras.putSerializable(SUB_NAME.TAG_TWO, GroupActivity.this);
				intent.putExtras(extras);
				view = getLocalActivityManager().startActivity(SUB_NAME.TAG_TWO,
						intent).getDecorView();
				container.addView(view);
				rotation = new Rotate3dAnimation(-90, 0, centerX, centerY,
						310.0f, false);
			}

			rotation.setDuration(700);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new LinearInterpolator());

			container.startAnimation(rotation);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true below consumes the back key, so the group stays open until the
			// dialog's confirm listener calls finish. The empty string is the dialog title, and no
			// listener is given for the other button.
			ConfirmDialog confirmDialog = new ConfirmDialog(GroupActivity.this,
					"", "您确认退出" + getString(R.string.app_name) + "？",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					}, null);

			Window window = confirmDialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// Pins the dialog to the top at full width, 300 px tall and fully opaque.
			window.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP);
			params.y = 0;
			params.height = 300;
			params.alpha = 1;
			window.setAttributes(params);
			confirmDialog.show();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
