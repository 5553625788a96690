package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

/**
 * 获取插件令牌
 */
public class PassTokenResp extends ResponseBean {

	/** 令牌 */
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		return "PassTokenResp [token=" + token + "]";
	}
}
