package com.brinofen.t13.sys;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import com.brinofen.t13.T13Application;

/**
 * 请求报文基类：子类用 put() 按顺序放入字段，getReqStrFromReqDatas() 把它们连同 version、plat
 * 组成 application/x-www-form-urlencoded 报文。
 */
public abstract class RequestBean {
	public static final String ENCODING = "UTF-8";

	public String version = "";
	public String plat = Global.PLAT;
	/** 需要登录信息的请求从这里取 loginResp */
	protected T13Application application;

	private final LinkedHashMap<String, String> reqDatas = new LinkedHashMap<String, String>();

	public abstract String getRequestKey();

	public abstract String getRequestStr();

	public abstract TextMsgParser getMessageParser();

	public void setApplication(T13Application application) {
		this.application = application;
	}

	protected void put(String key, String value) {
		reqDatas.put(key, value == null ? "" : value);
	}

	protected String getReqStrFromReqDatas() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : reqDatas.entrySet()) {
			append(sb, e.getKey(), e.getValue());
		}
		append(sb, "version", version);
		append(sb, "plat", plat);
		return sb.toString();
	}

	private static void append(StringBuilder sb, String key, String value) {
		try {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(key, ENCODING)).append('=')
					.append(URLEncoder.encode(value == null ? "" : value, ENCODING));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
