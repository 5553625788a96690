package com.brinofen.t13.req;

import com.brinofen.t13.resp.BaseResp;
import com.brinofen.t13.sys.Md5;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * 修改登录密码
 */
public class UpdatePasswordReq extends RequestBean {

	private String userNo;// 用户注册号
	private String oldPassword;// 原密码（发送时做 MD5）
	private String newPassword;// 新密码（发送时做 MD5）

	@Override
	public String getRequestKey() {
		return "updatePassword";
	}

	@Override
	public String getRequestStr() {
		put("userNo", userNo);
		put("oldPassword", toMD5(oldPassword));
		put("newPassword", toMD5(newPassword));
		return getReqStrFromReqDatas();
	}

	@Override
	public TextMsgParser getMessageParser() {
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(BaseResp.class, resp);
			}
		};
	}

	/**
	 * 与登录、重置密码一致，密码以 MD5 发送；null 原样保留。
	 */
	private static String toMD5(String password) {
		return password == null ? password : Md5.MD5(password.getBytes());
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	@Override
	public String toString() {
		return "UpdatePasswordReq [userNo=" + userNo + "]";
	}
}
