/*
 * Keeps downloaded images as files in the image cache folder, each named by the descriptor's key
 * plus an extension taken from its URL. A bitmap or GIF request first reads that file. On a miss
 * it queues a loader on the thread pool, at most once per key as tracked by LoadingKeys, and
 * returns null. The loader fetches the bytes, writes the file, then posts an UPDATE_IMG message
 * carrying the descriptor to the handler, so the screen can ask again and hit the cache. Every
 * step is gated by BaseActivity.canUserCache.
 */
package com.brinofen.t13.sys;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageManager {

	private static ImageManager instance;

	ThreadPoolExecutor threadPoolExecutor;
	/**
	 * Receives the download-finished messages; while it is null, no message is sent.
	 */
	private Handler handler;
	private Object lock = new Object();
	/**
	 * Holds the keys whose download is queued or running; every read and write is guarded by lock.
	 */
	private HashSet<String> LoadingKeys;

	/**
	 * Does a linear equals scan, and a null key returns false without looking at the list.
	 */
	public boolean isKeyInCache(String key, ArrayList<String> keys) {
		if (key != null) {
			for (int i = 0; i < keys.size(); i++) {
				if (keys.get(i).equals(key)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	public ImageManager() {
		// 4 threads with an unbounded queue, so downloads wait their turn and never run on the
		// calling thread, which may be the UI thread.
		threadPoolExecutor = new ThreadPoolExecutor(4, 10, 3, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.CallerRunsPolicy());
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public static ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
			// LoadingKeys is assigned only here, so getBitmap and getGifBytes rely on the instance
			// coming from this method.
			instance.LoadingKeys = new HashSet<String>();
		}
		return instance;
	}

	/**
	 * Returns the decoded bitmap on a cache hit. It returns null when the file is missing (a
	 * download is queued), when desc is null or when caching is off.
	 */
	public Bitmap getBitmap(ImageDesc imageDesc) {

		if (imageDesc != null && BaseActivity.canUserCache) {

			final String key = imageDesc.getKey();
			byte[] bs = getByteArrayFromSDcrad(imageDesc);

			if (bs == null) {
				// The check and the add are under one lock, so only one download runs per key.
				synchronized (lock) {
					if (!LoadingKeys.contains(key)) {// 没有任务缓存图片
						LoadingKeys.add(key);
						// The loader removes the key when it ends, whether or not it succeeded, so
						// a later call after a failed download queues it again.
						threadPoolExecutor.execute(new ImageLoader(imageDesc));
					}
				}
			} else {
				return ImageProcessUtils.getBitmapFromBytesProccessed(bs,
						800 * 800);
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Works the same way as getBitmap, but returns the raw cached bytes without decoding and
	 * queues a GifImageLoader on a miss.
	 */
	public byte[] getGifBytes(ImageDesc imageDesc) {
		if (imageDesc != null && BaseActivity.canUserCache) {
			final String key = imageDesc.getKey();
			byte[] bs = getByteArrayFromSDcrad(imageDesc);

			if (bs == null) {
				synchronized (lock) {
					if (!LoadingKeys.contains(key)) {
						LoadingKeys.add(key);
						threadPoolExecutor.execute(new GifImageLoader(imageDesc));
					}
				}
			} else {
				return bs;
			}
			return null;
		} else {
			return null;
		}
	}

	public String getImageFile(ImageDesc desc) {
		try {
			String extendsName = ImageProcessUtils.getImageExtendsName(desc
					.getUrl());
			File file = new File(Global.IMG_CACHE_NAME + desc.getKey()
					+ extendsName);
			File fileTag = new File(Global.IMG_CACHE_NAME + desc.getKey()
					+ extendsName);
			file.renameTo(fileTag);
			// Returns the cache path for the descriptor without checking that the file exists.
			return fileTag.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * Runs on a pool thread. The message is delivered on the handler's own looper thread, where
	 * the screen can safely touch its views.
	 */
	public void notifyImageDownloaded(ImageDesc desc) {
		if (desc != null && handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = BaseActivity.UPDATE_IMG;
			msg.obj = desc;
			msg.sendToTarget();
		}
	}

	/**
	 * Computes only the cache path, with no existence check. It returns null when desc is null,
	 * the URL is blank or caching is off.
	 */
	public static String getImagePath(ImageDesc desc) {
		String dstPth = null;
		if (desc != null && !StreamsUtils.isStrBlank(desc.getUrl())
				&& BaseActivity.canUserCache) {
			String extendsName = ImageProcessUtils.getImageExtendsName(desc
					.getUrl());
			dstPth = Global.IMG_CACHE_NAME + desc.getKey() + extendsName;
		}
		return dstPth;
	}

	public static String getImagePathOnExits(ImageDesc desc) {
		String path = getImagePath(desc);
		// Turns the path into null when no cached file exists yet, so callers can tell "not
		// downloaded" from "no path".
		if (path != null && !new File(path).exists()) {
			path = null;
		}
		return path;
	}

	/**
	 * 从SD卡缓存读取图片数据,如果没有则返回null
	 */
	private byte[] getByteArrayFromSDcrad(ImageDesc desc) {
		byte[] rtn = null;
		if (desc != null && !StreamsUtils.isStrBlank(desc.getUrl())
				&& BaseActivity.canUserCache) {
			String extendsName = ImageProcessUtils.getImageExtendsName(desc
					.getUrl());
			File file = new File(Global.IMG_CACHE_NAME + desc.getKey()
					+ extendsName);
			// A read error is printed and leaves null, which callers treat as a miss and answer by
			// downloading again.
			if (file.exists()) {
				try {
					rtn = StreamsUtils.readByteArrayFromFile(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return rtn;
	}

	/**
	 * 从网络加载图片
	 */
	private byte[] getByteArrayFromNet(ImageDesc desc, Context c) {
		byte[] rtn = null;
		if (desc != null && !StreamsUtils.isStrBlank(desc.getUrl())) {
			String url = getUrlEncodeImageUrl(desc.getUrl());
			Global.debug(url + ", " + desc.getUrl());
			// The loaders pass a null Context through here.
			rtn = new NetworkManager(c).sendAndGetByteArray(url);
		}
		return rtn;
	}
	
	public static String getUrlEncodeImageUrl(String fullName) {
		String rtnName = null;
		int lastDot = -1;
		int lastSlash = -1;
		int numDot = 0;
		for (int i = (fullName.length() - 1); i >= 0; i--) {
			// Only the last dot of the file name counts; the scan stops at the nearest slash.
			if (fullName.charAt(i) == '.' && numDot == 0) {
				lastDot = i;
				numDot++;
				continue;
			} else if (fullName.charAt(i) == '/') {
				lastSlash = i;
				break;
			}
		}
		if (lastSlash != -1) {
			String name = fullName.substring(lastSlash + 1);
			String pre = fullName.substring(0, lastSlash + 1);
			System.out.println(pre);
			System.out.println(name);
			try {
				rtnName = pre + URLEncoder.encode(name, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return rtnName;
	}

	public void deleteImageFile(ImageDesc desc) {

		if (BaseActivity.canUserCache && desc != null) {

			String extendsName = ImageProcessUtils.getImageExtendsName(desc
					.getUrl());
			String filename = Global.IMG_CACHE_NAME + desc.getKey()
					+ extendsName;
			File file = new File(filename);
			if (file != null && file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * 保存缓存图片
	 * 
	 * @param desc
	 *            图片描述
	 * @param bytes
	 *            字节数据
	 */
	public void saveImageToSDacrd(ImageDesc desc, byte[] bytes) {

		// Null or empty bytes are not written. An existing file with the same name is overwritten.
		if (BaseActivity.canUserCache && desc != null && bytes != null
				&& bytes.length != 0) {

			String extendsName = ImageProcessUtils.getImageExtendsName(desc
					.getUrl());
			String filename = Global.IMG_CACHE_NAME + desc.getKey()
					+ extendsName;
			File file = new File(filename);

			// The stream is closed either way, and a failed write leaves no partial file that
			// later reads would treat as cached.
			try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
				fileOutputStream.write(bytes);
				fileOutputStream.flush();

			} catch (IOException e) {
				e.printStackTrace();
				file.delete();
			}

		}

	}

	class ImageLoader implements Runnable {

		ImageDesc imageDesc;

		public ImageLoader(ImageDesc imageDesc) {
			this.imageDesc = imageDesc;
		}

		@Override
		public void run() {
			// Runs on a pool thread and fetches with a null Context.
			String key = imageDesc.getKey();
			byte[] bytes = getByteArrayFromNet(imageDesc, null);
			if (bytes != null && bytes.length > 0) {
				saveImageToSDacrd(imageDesc, bytes);
				// The file is written before the notice is sent, so a handler that calls getBitmap
				// again can find it on disk.
				notifyImageDownloaded(imageDesc);
			}
			// This removal also runs when the fetch returned nothing, which frees the key for a
			// retry.
			synchronized (lock) {
				LoadingKeys.remove(key);
			}
		}

	}

	class GifImageLoader implements Runnable {

		ImageDesc imageDesc;

		public GifImageLoader(ImageDesc imageDesc) {
			this.imageDesc = imageDesc;
		}

		@Override
		public void run() {
			// Follows the same steps as ImageLoader and shares the same LoadingKeys set, so a key
			// in flight for either kind of request blocks both.
			String key = imageDesc.getKey();
			byte[] bytes = getByteArrayFromNet(imageDesc, null);
			if (bytes != null && bytes.length > 0) {
				saveImageToSDacrd(imageDesc, bytes);
				notifyImageDownloaded(imageDesc);
			}
			synchronized (lock) {
				LoadingKeys.remove(key);
			}
		}
	}
}
