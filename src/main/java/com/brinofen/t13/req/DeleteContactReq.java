/*
 * A request that deletes one contact of a user. getRequestKey names the operation, getRequestStr
 * puts userNo and contactNo into the request data and builds the body with getReqStrFromReqDatas,
 * and getMessageParser turns the reply into a DeleteContactResp. The setters must be called before
 * getRequestStr, which reads the fields when it runs.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.DeleteContactResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * 删除联系人
 */
public class DeleteContactReq extends RequestBean {

	private String userNo;// 用户注册号
	private String contactNo;// 联系人编号

	@Override
	public String getRequestKey() {
		return "deleteContact";
	}

	@Override
	public String getRequestStr() {
		// A field that was never set is passed to put as null.
		put("userNo", userNo);
		put("contactNo", contactNo);
		return getReqStrFromReqDatas();
	}

	@Override
	public TextMsgParser getMessageParser() {
		// Each call returns a new parser that always produces a DeleteContactResp.
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(DeleteContactResp.class, resp);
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

	@Override
	public String toString() {
		return "DeleteContactReq [userNo=" + userNo + ", contactNo=" + contactNo + "]";
	}
}
