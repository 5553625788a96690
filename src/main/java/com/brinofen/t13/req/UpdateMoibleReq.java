/*
 * Builds the "updateMoible" request, which carries a user number, ID type, ID card, new mobile and
 * the optional verificationCode and business fields. Callers fill the fields through the setters
 * before calling getRequestStr, which reads them at that moment. getRequestStr puts them into the
 * inherited request data and serializes it with getReqStrFromReqDatas. The reply goes to
 * TextMsgParser.parser with UpdateMoibleResp.class.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.UpdateMoibleResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * 手机号更换
 */
public class UpdateMoibleReq extends RequestBean {
    /**用户注册号*/
    private String userNo;
    
    /** 用户证件类型 */
    private String userIdType;
        
    /** 用户证件号码 */
    private String userIdCard;
    
    /** 新手机号 */
    private String newMobile;

    /** 验证码 */
    private String verificationCode;
    
    /** 验证码类别 */
    private String business;
    
    @Override
    public String getRequestKey() {
        return "updateMoible";
    }

    /**
     * The first four fields are always put, even when null. verificationCode and business are put
     * only when non-null, so a request without them has no such keys. For example, with only the
     * first four set, exactly four puts happen; setting the code as well makes five.
     */
    @Override
    public String getRequestStr() {
    	put("userNo", userNo);
		put("userIdType", userIdType);
		put("userIdCard", userIdCard);
		put("newMobile", newMobile);
		if(verificationCode != null)
			put("verificationCode", verificationCode);
		if(business != null)
			put("business", business);
        return getReqStrFromReqDatas();
    }

    /**
     * Each call creates a fresh parser that forwards the reply text with UpdateMoibleResp.class to
     * the static TextMsgParser.parser.
     */
    @Override
    public TextMsgParser getMessageParser() {
        return new TextMsgParser() {
            @Override
            public ResponseBean parser(String resp) {
                return TextMsgParser.parser(UpdateMoibleResp.class,resp);
            }
        };
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserIdCard() {
        return userIdCard;
    }

    public void setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
    }

    public String getNewMobile() {
        return newMobile;
    }

    public void setNewMobile(String newMobile) {
        this.newMobile = newMobile;
    }

    public String getVerificationCode() {
        return verificationCode;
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
		return "UpdateMoibleReq [userNo=" + userNo + ", userIdType="
				+ userIdType + ", userIdCard=" + userIdCard + ", newMobile="
				+ newMobile + ", verificationCode=" + verificationCode
				+ ", business=" + business + "]";
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}
}
