/*
 * Builds the userLogin call from an account and password given to the constructor or setters. The
 * password field keeps the value as given and is transformed only when read. getPassword passes it
 * through Md5.MD5, and getRequestStr puts that result rather than the raw field.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.sys.Md5;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class LoginReq extends RequestBean{
	
	private String account;
	private String password;
	
	@Override
	public String getRequestKey() {
		return "userLogin";
	}

	public LoginReq(String account, String password) {
		this.account = account;
		this.password = password;
	}

	@Override
	public String getRequestStr() {
		put("account", account);
		
		put("password",getPassword());
		
		return getReqStrFromReqDatas();	
	}

	@Override
	public TextMsgParser getMessageParser() {
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(LoginResp.class, resp);
			}
		};
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		// A null password stays null instead of reaching getBytes. getBytes uses the platform
		// default charset, so the bytes for non-ASCII passwords depend on that charset.
		return password !=null?Md5.MD5(password.getBytes()):password;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
