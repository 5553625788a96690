/*
 * Turns a view about the Y axis while moving it along Z. Each frame takes the interpolated angle,
 * shifts a Camera in depth, copies the camera's rotation into the frame's matrix and then moves
 * the pivot to the given centre. The Camera is created in initialize, so applyTransformation
 * depends on the framework calling initialize first.
 */
package com.brinofen.t13.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴的 3D 旋转动画：从 fromDegrees 转到 toDegrees，旋转中心为 (centerX, centerY)。
 * reverse 为 true 时 Z 方向由 0 推远到 depthZ，为 false 时由 depthZ 拉回到 0。
 */
public class Rotate3dAnimation extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private final float mDepthZ;
	private final boolean mReverse;
	/**
	 * Created in initialize rather than the constructor, and reused by every frame.
	 */
	private Camera mCamera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees,
			float centerX, float centerY, float depthZ, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in interpolated time: from 0 to 90 at time 0.5 gives 45 degrees.
		final float degrees = mFromDegrees
				+ ((mToDegrees - mFromDegrees) * interpolatedTime);
		final Camera camera = mCamera;
		final Matrix matrix = t.getMatrix();

		// save and restore bracket the translate and rotate so they do not build up across frames.
		camera.save();
		if (mReverse) {
			camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
		} else {
			// With depthZ 300 the view starts 300 back at time 0 and reaches depth 0 at time 1.
			camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// 以 (centerX, centerY) 为中心旋转
		matrix.preTranslate(-mCenterX, -mCenterY);
		// Without the two translations the camera matrix would turn the view about its top-left
		// corner.
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
