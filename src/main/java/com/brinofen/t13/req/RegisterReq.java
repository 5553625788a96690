/*
 * Builds the registerUser call from eleven string fields set by the caller. getRequestStr always
 * puts the first eight (account, id type, id card, mobile, password, verification code, name and
 * address), even when they are null. It puts business, gender and birthday only when they are
 * non-null, then returns the getReqStrFromReqDatas result. The reply is parsed as a plain
 * BaseResp, not a call-specific response class.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.BaseResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class RegisterReq extends RequestBean {

	private String userAccount;//身份证号码等
	private String userIdType;// 1、身份证	2、医疗卡
	private String userIdCard;
	private String mobile;
	private String password;
	private String verificationCode;// 短信验证码
	private String userName;
	private String address;
	private String business;
	private String userGender;
	private String userBirthday;

	@Override
	public String getRequestKey() {
		return "registerUser";
	}

	@Override
	public String getRequestStr() {
		put("userAccount", userAccount);
		put("userIdType", userIdType);
		put("userIdCard", userIdCard);
		put("mobile", mobile);
		// The password is put exactly as set. Unlike LoginReq and ResetPasswordReq, this class
		// does not pass it through Md5.MD5.
		put("password", password);
		put("verificationCode", verificationCode);// 短信验证码
		put("userName", userName);
		put("address", address);
		// These three are optional: when one is null, no entry is added for it at all, whereas the
		// eight above are put even when null. For example, with only userGender set, userGender is
		// added and business and userBirthday are left out.
		if (business != null) {
			put("business", business);
		}
		if (userGender != null) {
			put("userGender", userGender);
		}
		if (userBirthday != null) {
			put("userBirthday", userBirthday);
		}

		return getReqStrFromReqDatas();
	}

	@Override
	public TextMsgParser getMessageParser() {
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				// The reply is parsed into BaseResp, the same class that ResetPasswordReq uses.
				return TextMsgParser.parser(BaseResp.class, resp);
			}
		};
	}

	public String getUserAccount() {
		return userAccount;
	}

	public String getUserIdCard() {
		return userIdCard;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setUserIdCard(String userIdCard) {
		this.userIdCard = userIdCard;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getUserIdType() {
		return userIdType;
	}

	public void setUserIdType(String userIdType) {
		this.userIdType = userIdType;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getUserGender() {
		return userGender;
	}

	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

	public String getUserBirthday() {
		return userBirthday;
	}

	public void setUserBirthday(String userBirthday) {
		this.userBirthday = userBirthday;
	}

	@Override
	public String toString() {
		return "RegisterReq [userAccount=" + userAccount + ", userIdType="
				+ userIdType + ", userIdCard=" + userIdCard + ", mobile="
				+ mobile + ", password=" + password + ", verificationCode="
				+ verificationCode + ", userName=" + userName + ", address="
				+ address + ", business=" + business + ", userGender="
				+ userGender + ", userBirthday=" + userBirthday + "]";
	}

	

}
