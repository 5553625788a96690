package com.brinofen.t13.sys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片处理工具类
 */
public class ImageProcessUtils {

	/** 解码图片，像素数超过 maxNumOfPixels 时按 2 的幂缩小采样 */
	public static Bitmap getBitmapFromBytesProccessed(byte[] bytes, int maxNumOfPixels) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
		int sample = 1;
		while ((long) (opts.outWidth / sample) * (opts.outHeight / sample) > maxNumOfPixels) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
	}

	/** 取地址的图片扩展名（含点），没有时为 ".jpg" */
	public static String getImageExtendsName(String url) {
		int dot = url == null ? -1 : url.lastIndexOf('.');
		if (dot < 0 || dot < url.lastIndexOf('/') || url.length() - dot > 5) {
			return ".jpg";
		}
		return url.substring(dot);
	}

	/** 缩放到 w x h；尺寸相同时返回原图 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		if (bitmap.getWidth() == w && bitmap.getHeight() == h) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
