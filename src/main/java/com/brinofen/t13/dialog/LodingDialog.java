/*
 * A cancelable loading dialog that shows a message next to an icon that keeps spinning. The text
 * passed to the constructor is applied in onCreate. The rotation also starts in onCreate, so the
 * icon spins for as long as the dialog is shown.
 */
package com.brinofen.t13.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.t13.R;

public class LodingDialog extends Dialog implements View.OnClickListener {

	private ImageView imageViewIcon;

	private TextView textViewLoading;

	private String lodingStr = "";

	/**
	 * Only this constructor stores a message, and it is shown once, when onCreate runs.
	 */
	public LodingDialog(Context context, String lodingStr) {
		super(context, R.style.dialog);
		this.lodingStr = lodingStr;
	}

	public LodingDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, R.style.dialog);

	}

	// 执行动画
	public void setRotate() {
		// The angle runs from 360 down to 0, so the icon turns counterclockwise. It pivots on its
		// own centre, at 0.5 of its width and 0.5 of its height.
		RotateAnimation rotateAnimation = new RotateAnimation(360, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// 每次转动时间
		rotateAnimation.setDuration(881);
		// The icon spins until the dialog goes away. The linear interpolator keeps the speed even
		// across repeats.
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		// 开始执行动画
		imageViewIcon.startAnimation(rotateAnimation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loding);
		imageViewIcon = findViewById(R.id.imageViewLoading);
		textViewLoading = findViewById(R.id.textViewDialogMessage);
		textViewLoading.setText(lodingStr);
		setRotate();
		// Back can close the dialog, but a touch outside it cannot.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	public void onClick(View v) {
		dismiss();
	}

}
