/*
 * Builds the query for orders awaiting payment. getRequestStr puts all seven fields, the user
 * number, three card numbers, the hospital and a date range, into the request data and builds the
 * body with getReqStrFromReqDatas; getMessageParser parses the reply into GetOrderToPaymentResp.
 * No field is checked or required here, so any that was not set goes to put as null. The setters
 * must run before getRequestStr, which reads the fields when called.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.GetOrderToPaymentResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * 查询门诊待缴费列表
 */
public class GetOrderToPaymentReq extends RequestBean {

	private String userNo;// 用户注册号
	private String userJKK;// 用户健康卡号
	private String userSMK;// 用户市民卡号
	private String userYBK;// 用户医保卡号
	private String hospitalId;// 医院编码
	private String startDate;// 开始日期 yyyy-MM-dd
	private String endDate;// 结束日期 yyyy-MM-dd

	@Override
	public String getRequestKey() {
		return "getOrderToPayment";
	}

	@Override
	public String getRequestStr() {
		// Puts follow the field order and read the current values, so later setter calls affect
		// only later calls to this method.
		put("userNo", userNo);
		put("userJKK", userJKK);
		put("userSMK", userSMK);
		put("userYBK", userYBK);
		put("hospitalId", hospitalId);
		// The dates are sent as given; nothing checks the yyyy-MM-dd form or that startDate comes
		// before endDate.
		put("startDate", startDate);
		put("endDate", endDate);
		return getReqStrFromReqDatas();
	}

	@Override
	public TextMsgParser getMessageParser() {
		// Each call returns a new parser that always produces a GetOrderToPaymentResp.
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(GetOrderToPaymentResp.class, resp);
			}
		};
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getUserJKK() {
		return userJKK;
	}

	public void setUserJKK(String userJKK) {
		this.userJKK = userJKK;
	}

	public String getUserSMK() {
		return userSMK;
	}

	public void setUserSMK(String userSMK) {
		this.userSMK = userSMK;
	}

	public String getUserYBK() {
		return userYBK;
	}

	public void setUserYBK(String userYBK) {
		this.userYBK = userYBK;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	@Override
	public String toString() {
		// The output includes all three card numbers along with the user number.
		return "GetOrderToPaymentReq [userNo=" + userNo + ", userJKK=" + userJKK
				+ ", userSMK=" + userSMK + ", userYBK=" + userYBK
				+ ", hospitalId=" + hospitalId + ", startDate=" + startDate
				+ ", endDate=" + endDate + "]";
	}
}
