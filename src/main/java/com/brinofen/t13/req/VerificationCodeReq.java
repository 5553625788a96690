/*
 * Builds the "verificationCode" request from a user's ID type, ID card, mobile and account, plus
 * an optional code and business value. The setters fill the fields. getRequestStr then puts them
 * into the inherited request data and serializes it with getReqStrFromReqDatas, so all setting has
 * to happen before that call. Replies are handed to TextMsgParser.parser with
 * VerificationCodeResp.class.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.VerificationCodeResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * 验证码
 */
public class VerificationCodeReq extends RequestBean {
    /** 用户证件类型 */
    private String userIdType;
    
    /** 用户证件号码 */
    private String userIdCard;
    
    /** 手机号 */
    private String mobile;
    
    /** 用户帐号 */
    private String userAccount;
    
    /** 验证码 */
    private String verificationCode;
    
    /** 验证码类型 */
    private String business;
    
    @Override
    public String getRequestKey() {
        return "verificationCode";
    }

    /**
     * The four identity fields are always put, null or not. verificationCode and business are put
     * only when non-null, so one class serves requests with or without a code. For example,
     * leaving the code and business unset gives four puts; setting the code adds a fifth.
     */
    @Override
    public String getRequestStr() {
		put("userIdType", userIdType);
		put("userIdCard", userIdCard);
		put("mobile", mobile);
		put("userAccount", userAccount);
		if(verificationCode != null)
			put("verificationCode",verificationCode);
    	if(business!=null)
               put("business", business);
        return getReqStrFromReqDatas();
    }

    /**
     * A new parser per call forwards the reply text with VerificationCodeResp.class to the static
     * TextMsgParser.parser.
     */
    @Override
    public TextMsgParser getMessageParser() {
        return new TextMsgParser() {
            @Override
            public ResponseBean parser(String resp) {
                return TextMsgParser.parser(VerificationCodeResp.class,resp);
            }
        };
    }

    public String getUserIdCard() {
        return userIdCard;
    }
  
    public String getMobile() {
        return mobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    
    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getUserIdType() {
        return userIdType;
    }

    public void setUserIdType(String userIdType) {
        this.userIdType = userIdType;
    }

	@Override
	public String toString() {
		return "VerificationCodeReq [userIdType=" + userIdType
				+ ", userIdCard=" + userIdCard + ", mobile=" + mobile
				+ ", userAccount=" + userAccount + ", verificationCode="
				+ verificationCode + "]";
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}
}
