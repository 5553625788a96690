package com.brinofen.t13.sys;

/**
 * 平台服务地址。基地址取系统属性 t13.server，没有时用默认地址；每个请求发往 基地址 + 请求键。
 */
public class Address {
	public static final String DEFAULT_SERVER = "http://www.registry.example/t13/";

	public static String getServer() {
		String server = System.getProperty("t13.server", DEFAULT_SERVER);
		return server.endsWith("/") ? server : server + "/";
	}

	public static String getUrl(String requestKey) {
		return getServer() + requestKey;
	}

	/** 是否记录该请求的报文日志 */
	public static boolean isLog(String requestKey) {
		return Global.isDebug;
	}
}
