package com.brinofen.t13.sys;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP 访问：提交请求报文并等待应答、下载数据或文件
 */
public class NetworkManager {
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private volatile HttpURLConnection connection;

	/** 调用方传入的 Context 不需要保存 */
	public NetworkManager(Context context) {
	}

	/** POST 请求报文，返回应答文本；出错或被取消时返回 null */
	public String SendAndWaitResponse(String request, String url, String encoding,
			Map<String, String> heads, boolean isLog) {
		if (isLog) {
			Global.debug("request " + url + " : " + request);
		}
		try {
			HttpURLConnection conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			for (Map.Entry<String, String> head : heads.entrySet()) {
				conn.setRequestProperty(head.getKey(), head.getValue());
			}
			OutputStream out = conn.getOutputStream();
			out.write(request.getBytes(encoding));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			String response = new String(read(conn), encoding);
			if (isLog) {
				Global.debug("response " + url + " : " + response);
			}
			return response;
		} catch (Exception e) {
			Global.error("SendAndWaitResponse() error", e);
			return null;
		} finally {
			cancel();
		}
	}

	/** GET 地址的内容；失败时返回 null */
	public byte[] sendAndGetByteArray(String url) {
		try {
			HttpURLConnection conn = open(url);
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? read(conn) : null;
		} catch (Exception e) {
			Global.error("sendAndGetByteArray() error", e);
			return null;
		} finally {
			cancel();
		}
	}

	/** 把地址的内容下载到 path，成功时返回 true */
	public boolean urlDownloadToFile(Context context, String url, String path) {
		byte[] data = sendAndGetByteArray(url);
		if (data == null) {
			return false;
		}
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			Global.error("urlDownloadToFile() error", e);
			return false;
		}
	}

	public void cancel() {
		HttpURLConnection conn = connection;
		connection = null;
		if (conn != null) {
			conn.disconnect();
		}
	}

	private HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		connection = conn;
		return conn;
	}

	private static byte[] read(HttpURLConnection conn) throws Exception {
		InputStream in = conn.getInputStream();
		try {
			return StreamsUtils.readByteArray(in);
		} finally {
			in.close();
		}
	}
}
