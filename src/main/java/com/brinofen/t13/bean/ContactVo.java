/*
 * Carries one contact's details, every one a String, through plain getters and setters that do no
 * checking, so any field may be null or empty. As a Serializable object it can be put into an
 * Intent as an extra and read back as a separate copy on the receiving screen. toString lists
 * every field, the ID card number, mobile and birthday included, so whatever prints it prints
 * those too.
 */
package com.brinofen.t13.bean;

import java.io.Serializable;

/**
 * 联系人（就诊人）信息。既是登录应答 contactList 的列表项（按字段名解析），也作为 Serializable 的
 * Intent extra 在页面之间传递。contactNo "-1"/"-2" 是选择对话框里“添加联系人”/“本人”的占位项。
 */
public class ContactVo implements Serializable {

	/**
	 * The fixed serialVersionUID keeps serialized forms readable after compatible changes to the
	 * fields; altering it makes forms written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 3127428917412537411L;

	/** 联系人编号 */
	private String contactNo;
	/** 联系人类型 1:儿童 2:成人 */
	private String contactType;
	/** 联系人姓名 */
	private String contactName;
	/** 联系人手机号 */
	private String contactMobile;
	/** 联系人证件号码 */
	private String contactIdCard;
	/** 联系人证件类型 */
	private String contactIdType;
	/** 联系人性别 */
	private String contactGender;
	/** 联系人生日 */
	private String contactBirthday;

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public String getContactType() {
		return contactType;
	}

	public void setContactType(String contactType) {
		this.contactType = contactType;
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

	@Override
	public String toString() {
		// Every field appears here, so the output holds personal details as well as the name.
		return "ContactVo [contactNo=" + contactNo + ", contactType="
				+ contactType + ", contactName=" + contactName
				+ ", contactMobile=" + contactMobile + ", contactIdCard="
				+ contactIdCard + ", contactIdType=" + contactIdType
				+ ", contactGender=" + contactGender + ", contactBirthday="
				+ contactBirthday + "]";
	}
}
