/*
 * Draws a scaled bitmap through a translation matrix that centres it and then pans it by the
 * public dx and dy offsets. setBitmap scales the input, stores the centring offset and asks for a
 * redraw. The first onDraw that has a bitmap uses only the centring offset and sets inited. After
 * that, setPostion takes effect.
 */
package com.brinofen.t13.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.brinofen.t13.sys.ImageProcessUtils;

public class MyView extends View {

	private Bitmap mBitmap; // 图片
	private Matrix mMatrix = new Matrix();
	public float dx;
	public float dy;
	private float initddx;
	private float initddy;
	private boolean inited = false;

	public MyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null) {
			// inited is never reset, so only the first draw with a bitmap skips dx and dy.
			if (!inited) {
				mMatrix.setTranslate(-initddx, -initddy);
				System.out.println("onDraw() " + initddx + ", " + initddy);
				inited = true;
			} else {
				// For example, with initddx 99 and dx 10, the bitmap's left edge lands at x =
				// -109.
				mMatrix.setTranslate(-dx-initddx, -dy-initddy);
			}
			canvas.drawBitmap(mBitmap, mMatrix, null);

		}

	}

	public float getDistance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	public Bitmap getBitmap() {
		return this.mBitmap;
	}

	public Bitmap setBitmap(Bitmap bitmap, int w, int h, int sw, int sh) {
		if (bitmap != null) {
			synchronized (this) {
				mBitmap = ImageProcessUtils.zoomBitmap(bitmap, w, h);
				// offset that centres the scaled bitmap in an sw x sh area
				initddx = (mBitmap.getWidth() - sw) / 2;
				// Integer division truncates: a width of 500 with sw 301 gives 99, not 99.5.
				initddy = (mBitmap.getHeight() - sh) / 2;
				System.out.println("initddx=" + initddx + ", initddy"
						+ initddy);
				// The caller's bitmap is recycled when scaling returned a new object, so callers
				// should use the returned bitmap instead.
				if (bitmap != mBitmap) {
					bitmap.recycle();
				}
				invalidate();
				return mBitmap;
			}
		} else {
			return null;
		}
	}

	public void recycle() {
		Bitmap bt = getBitmap();
		this.setBitmap(null, 0, 0, 0, 0);
		mBitmap = null;
		if (bt != null) {
			if (!bt.isRecycled()) {
				bt.recycle();
			}
		}
	}

	public void setPostion(float dx, float dy) {
		// Moves made before the first draw are dropped, not stored.
		if (inited) {
			this.dx = dx;
			this.dy = dy;
			invalidate();
		}

	}
}
