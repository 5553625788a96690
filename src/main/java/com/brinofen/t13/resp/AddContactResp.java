package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

/**
 * 添加联系人
 */
public class AddContactResp extends ResponseBean {

	/** 新联系人编号 */
	private String contactNo;

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	@Override
	public String toString() {
		return "AddContactResp [contactNo=" + contactNo + "]";
	}
}
