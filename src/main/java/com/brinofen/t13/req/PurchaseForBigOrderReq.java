/*
 * Carries the nine fields of a purchaseForBigOrder call: a user number, three card numbers, a
 * hospital id, doctor and department names, a source sequence and an amount. Callers fill them
 * through setters. getRequestStr puts each under a key equal to its field name, nulls included,
 * and returns the getReqStrFromReqDatas result. getMessageParser maps the reply to
 * PurchaseForBigOrderResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.PurchaseForBigOrderResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class PurchaseForBigOrderReq extends RequestBean{
	
	private String userNo;
	private String userJKK;
	private String userSMK;
	private String userYBK;
	private String hospitalId;//   医院编号
	private String doctorName;//      医生名
	private String deptName;//       科室名
	private String infoSeq;//  号源编号
	/**
	 * The amount is held as a String, not a number, so it is sent in whatever text form the caller
	 * set. The key keeps the same spelling, payAmout.
	 */
	private String payAmout;//  订单价格
	
	@Override
	public String getRequestKey() {
		return "purchaseForBigOrder";
	}

	@Override
	public String getRequestStr() {
		// The put order follows the field order, and each call puts all nine values again.
		put("userNo", userNo);
		put("userJKK", userJKK);
		put("userSMK", userSMK);
		put("userYBK", userYBK);
		put("hospitalId", hospitalId);
		put("doctorName", doctorName);
		put("deptName", deptName);
		put("infoSeq", infoSeq);
		put("payAmout", payAmout);
		return getReqStrFromReqDatas();	
	}

	@Override
	public String toString() {
		// Prints all nine fields in the same order as the request.
		return "PurchaseForBigOrderReq [userNo=" + userNo + ", userJKK="
				+ userJKK + ", userSMK=" + userSMK + ", userYBK=" + userYBK
				+ ", hospitalId=" + hospitalId + ", doctorName=" + doctorName
				+ ", deptName=" + deptName + ", infoSeq=" + infoSeq
				+ ", payAmout=" + payAmout + "]";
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

	@Override
	public TextMsgParser getMessageParser() {
		// A fresh parser on each call. It holds no state and only names the response class.
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(PurchaseForBigOrderResp.class, resp);
			}
		};
	}

	public String getUserNo() {
		return userNo;
	}

	public String getUserJKK() {
		return userJKK;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public String getInfoSeq() {
		return infoSeq;
	}

	public String getPayAmout() {
		return payAmout;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public void setUserJKK(String userJKK) {
		this.userJKK = userJKK;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setInfoSeq(String infoSeq) {
		this.infoSeq = infoSeq;
	}

	public void setPayAmout(String payAmout) {
		this.payAmout = payAmout;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}


}
