/*
 * Builds the addContact request that adds a contact for a user. Callers set the eight contact
 * fields. getRequestStr copies each of them into the inherited request data under a key equal to
 * the field name and returns the string that getReqStrFromReqDatas builds. getMessageParser
 * supplies a parser that maps the reply onto AddContactResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.AddContactResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class AddContactReq extends RequestBean
{
    private String userNo;
    private String contactType;
    private String contactName;
    private String contactMobile;
    private String contactIdCard;
    private String contactIdType;
    private String contactGender;
    private String contactBirthday;

    @Override
    public String getRequestKey()
    {
	return "addContact";
    }

    @Override
    public String getRequestStr()
    {
	// All eight keys are written on every call with no null handling. Unset fields are handed to
	// put as null, and how that is encoded is decided in RequestBean.
	put("userNo", userNo);
	put("contactType", contactType);
	put("contactName", contactName);
	put("contactMobile", contactMobile);
	put("contactIdCard", contactIdCard);
	put("contactIdType", contactIdType);
	put("contactGender", contactGender);
	put("contactBirthday", contactBirthday);
	return getReqStrFromReqDatas();
    }

    @Override
    public TextMsgParser getMessageParser()
    {
	// Returns a new anonymous parser on each call. Its parser method passes AddContactResp.class
	// to the two-argument TextMsgParser.parser, so the reply is mapped onto that type.
	return new TextMsgParser()
	{
	    @Override
	    public ResponseBean parser(String resp)
	    {
		return parser(AddContactResp.class, resp);
	    }
	};
    }

    public String getUserNo()
    {
	return userNo;
    }

    public void setUserNo(String userNo)
    {
	this.userNo = userNo;
    }

    public String getContactType()
    {
	return contactType;
    }

    public void setContactType(String contactType)
    {
	this.contactType = contactType;
    }

    public String getContactName()
    {
	return contactName;
    }

    public void setContactName(String contactName)
    {
	this.contactName = contactName;
    }

    public String getContactMobile()
    {
	return contactMobile;
    }

    public void setContactMobile(String contactMobile)
    {
	this.contactMobile = contactMobile;
    }

    public String getContactIdCard()
    {
	return contactIdCard;
    }

    public void setContactIdCard(String contactIdCard)
    {
	this.contactIdCard = contactIdCard;
    }

    public String getContactIdType()
    {
	return contactIdType;
    }

    public void setContactIdType(String contactIdType)
    {
	this.contactIdType = contactIdType;
    }

    public String getContactGender()
    {
	return contactGender;
    }

    public void setContactGender(String contactGender)
    {
	this.contactGender = contactGender;
    }

    public String getContactBirthday()
    {
	return contactBirthday;
    }

    public void setContactBirthday(String contactBirthday)
    {
	this.contactBirthday = contactBirthday;
    }

    @Override
    public String toString()
    {
	// Lists every field, the contact ID number and mobile included, in the order they are
	// declared.
	return "AddContactReq [userNo=" + userNo + ", contactType="
		+ contactType + ", contactName=" + contactName
		+ ", contactMobile=" + contactMobile + ", contactIdCard="
		+ contactIdCard + ", contactIdType=" + contactIdType
		+ ", contactGender=" + contactGender + ", contactBirthday="
		+ contactBirthday + "]";
    }
}
