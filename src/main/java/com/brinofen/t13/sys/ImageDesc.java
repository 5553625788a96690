package com.brinofen.t13.sys;

/**
 * 图片描述：缓存键、类型（1 为列表图片）和下载地址
 */
public class ImageDesc {
	private String key;
	private int type;
	private String url;

	public ImageDesc(String key, int type, String url) {
		this.key = key;
		this.type = type;
		this.url = url;
	}

	public String getKey() {
		return key;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
