/*
 * Builds the request sent under the key "updateContact" from nine contact fields that callers fill
 * through the setters. getRequestStr then copies every field into the inherited request data with
 * put and turns that data into the outgoing string with getReqStrFromReqDatas. The reply is read
 * by the parser that getMessageParser returns, which hands the raw text to TextMsgParser.parser
 * together with UpdateContactResp.class. The fields are read only when getRequestStr runs, so
 * every setter call must come before it for its value to be sent.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.UpdateContactResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class UpdateContactReq extends RequestBean {
    /**用户注册号*/
    private String userNo;
    /**联系人编号*/
    private String contactNo;
    /**联系人类型*/
    private String contactType;
    /**联系人姓名*/
    private String contactName;
    /**联系人手机号*/
    private String contactMobile;
    /**联系人身份证号*/
    private String contactIdCard;
    /**联系人证件类型*/
    private String contactIdType;
    /**联系人性别*/
    private String contactGender;
    /**联系人生日*/
    private String contactBirthday;
    
    /**
     * The key is a fixed literal, so every instance reports the same operation whatever its fields
     * hold.
     */
    @Override
    public String getRequestKey() {
        return "updateContact";
    }

    /**
     * All nine fields go to put with no null check, so a field that was never set still reaches
     * the request data as null. What a null becomes in the final string is decided by the
     * inherited put and getReqStrFromReqDatas.
     */
    @Override
    public String getRequestStr() {
    	put("userNo", userNo);
		put("contactNo", contactNo);
		put("contactType", contactType);
		put("contactName", contactName);
		put("contactMobile", contactMobile);
		put("contactIdCard", contactIdCard);
		put("contactIdType", contactIdType);
		put("contactGender", contactGender);
		put("contactBirthday", contactBirthday);
        return getReqStrFromReqDatas();
    }

    /**
     * A new anonymous parser is built on every call. Its only work is to pass
     * UpdateContactResp.class along with the reply text to the static TextMsgParser.parser, so the
     * response class is chosen here and not in the shared parser.
     */
    @Override
    public TextMsgParser getMessageParser() {
        return new TextMsgParser() {
            @Override
            public ResponseBean parser(String resp) {
                return TextMsgParser.parser(UpdateContactResp.class,resp);
            }
        };
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContactIdCard() {
        return contactIdCard;
    }

    public void setContactIdCard(String contactIdCard) {
        this.contactIdCard = contactIdCard;
    }

    public String getContactIdType() {
        return contactIdType;
    }

    public void setContactIdType(String contactIdType) {
        this.contactIdType = contactIdType;
    }

    public String getContactGender() {
        return contactGender;
    }

    public void setContactGender(String contactGender) {
        this.contactGender = contactGender;
    }

    public String getContactBirthday() {
        return contactBirthday;
    }

    public void setContactBirthday(String contactBirthday) {
        this.contactBirthday = contactBirthday;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

	/**
	 * Prints the fields in the same order that getRequestStr puts them, including the ID card
	 * number and the mobile.
	 */
	@Override
	public String toString() {
		return "UpdateContactReq [userNo=" + userNo + ", contactNo="
				+ contactNo + ", contactType=" + contactType + ", contactName="
				+ contactName + ", contactMobile=" + contactMobile
				+ ", contactIdCard=" + contactIdCard + ", contactIdType="
				+ contactIdType + ", contactGender=" + contactGender
				+ ", contactBirthday=" + contactBirthday + "]";
	}
}
