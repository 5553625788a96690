/*
 * Builds the resetPassword call. Of its eight fields, only newPassword is transformed:
 * getRequestStr passes it through toMD5 before putting it, while the other seven are put as set.
 * The field itself keeps the raw value, so getNewPassword and toString expose it untransformed.
 * The reply is parsed into BaseResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.BaseResp;
import com.brinofen.t13.sys.Md5;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class ResetPasswordReq extends RequestBean {

	private String userIdType;// usertype   1、身份证	2、医疗卡
	private String resetType;// 重置密码类型 1:通过原密码修改密码 2:通过手机验证码重置密码
	private String userIdCard;// 用户身份证编号
	private String userAccount;
	private String mobile; // 用户手机号
	private String verificationCode;// 手机验证码
	private String newPassword;// 新密码
	private String business;

	@Override
	public String getRequestKey() {
		return "resetPassword";
	}

	@Override
	public String getRequestStr() {
		put("userIdType", userIdType);
		put("resetType", resetType);
		put("userIdCard", userIdCard);
		put("userAccount", userAccount);
		put("mobile", mobile);
		put("verificationCode", verificationCode);
		// toMD5 runs on each call and never writes back to the field, so calling getRequestStr
		// twice puts the same transformed value both times.
		put("newPassword", toMD5(newPassword));
		put("business", business);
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

	public String getResetType() {
		return resetType;
	}

	public void setResetType(String resetType) {
		this.resetType = resetType;
	}

	public String getUserIdCard() {
		return userIdCard;
	}

	public void setUserIdCard(String userIdCard) {
		this.userIdCard = userIdCard;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	/**
	 * Null maps to null, so getBytes is never called on it. Any other value is turned into bytes
	 * with the platform default charset and handed to Md5.MD5. The method is public, so callers
	 * can transform a value the same way.
	 */
	public String toMD5(String password) {
		return password == null ? password : Md5.MD5(password.getBytes());
	}

	public String getUserIdType() {
		return userIdType;
	}

	public void setUserIdType(String userIdType) {
		this.userIdType = userIdType;
	}

	@Override
	public String toString() {
		// Shows newPassword as set, not the value toMD5 produces for the request.
		return "ResetPasswordReq [userIdType=" + userIdType + ", resetType="
				+ resetType + ", userIdCard=" + userIdCard + ", userAccount="
				+ userAccount + ", mobile=" + mobile + ", verificationCode="
				+ verificationCode + ", newPassword=" + newPassword
				+ ", business=" + business + "]";
	}

	

}
