/*
 * Builds the updateMobile request that moves a user to a new mobile number, and reads the reply as
 * a ChangeMobileResp. The new number is held in mobile but sent under the key newMobile, next to
 * the user's ID type, ID number and user number. verificationCode and business are optional and
 * are written only when set.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.ChangeMobileResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * @Description 修改手机号
 * 
 */

public class ChangeMobileReq extends RequestBean
{
    private String mobile;
    private String userIdType;
    private String userIdCard;
    private String userNo;
    private String verificationCode;
    private String business;

    @Override
    public String getRequestKey()
    {
	return "updateMobile";
    }

    /**
     * userIdType就诊人证件类型 userIdCard就诊人证件号码 userNo用户编号 mobile新手机号码
     * verificationCode验证码
     * 
     */
    @Override
    public String getRequestStr()
    {
	put("userIdType", userIdType);
	put("userIdCard", userIdCard);
	put("userNo", userNo);
	// The key is newMobile even though the field and setter are named mobile; callers set it with
	// setMobile.
	put("newMobile", mobile);
	// Unlike the four keys above, these two are skipped when null, so an unset code or business
	// leaves its key out entirely rather than passing null to put.
	if (verificationCode != null)
	    put("verificationCode", verificationCode);
	if (business != null)
	    put("business", business);
	return getReqStrFromReqDatas();
    }

    @Override
    public TextMsgParser getMessageParser()
    {
	return new TextMsgParser()
	{
	    @Override
	    public ResponseBean parser(String resp)
	    {
		return parser(ChangeMobileResp.class, resp);
	    }
	};
    }

    public String getUserIdCard()
    {
	return userIdCard;
    }

    public void setUserIdCard(String userIdCard)
    {
	this.userIdCard = userIdCard;
    }

    public String getUserNo()
    {
	return userNo;
    }

    public void setUserNo(String userNo)
    {
	this.userNo = userNo;
    }

    public String getMobile()
    {
	return mobile;
    }

    public String getVerificationCode()
    {
	return verificationCode;
    }

    public void setMobile(String mobile)
    {
	this.mobile = mobile;
    }

    public void setVerificationCode(String verificationCode)
    {
	this.verificationCode = verificationCode;
    }

    public String getUserIdType()
    {
	return userIdType;
    }

    public void setUserIdType(String userIdType)
    {
	this.userIdType = userIdType;
    }

    public String getBusiness()
    {
	return business;
    }

    public void setBusiness(String business)
    {
	this.business = business;
    }

    @Override
    public String toString()
    {
	// The text includes the verification code and the ID number.
	return "ChangeMobileReq [mobile=" + mobile + ", userIdType="
		+ userIdType + ", userIdCard=" + userIdCard + ", userNo="
		+ userNo + ", verificationCode=" + verificationCode
		+ ", business=" + business + "]";
    }
}
