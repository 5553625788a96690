/*
 * Carries the fields of a getDetailToPayment call. Callers fill the eight string fields through
 * setters. getRequestStr then puts each one under a key equal to its field name and returns the
 * string built by the inherited getReqStrFromReqDatas. getMessageParser supplies a parser that
 * turns the reply text into a GetDetailToPaymentResp. No field is checked or defaulted here, so
 * whatever the setters left, null included, is what gets put.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.GetDetailToPaymentResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class GetDetailToPaymentReq extends RequestBean {

	private String hospitalId;// 医院编号
	private String infoSeq;// 号源唯一序列号
	private String userJKK;
	private String userSMK;
	private String userYBK;
	private String orderNumber;// 订单号
	private String business;
	private String receipt;

	@Override
	public String getRequestKey() {
		return "getDetailToPayment";
	}

	@Override
	public String getRequestStr() {
		// All eight puts run on every call in this fixed order, whether or not a field was set,
		// before getReqStrFromReqDatas reads the collected entries.
		put("hospitalId", hospitalId);
		put("infoSeq", infoSeq);
		put("userJKK", userJKK);
		put("userSMK", userSMK);
		put("userYBK", userYBK);
		put("orderNumber", orderNumber);
		put("business", business);
		put("receipt", receipt);
		return getReqStrFromReqDatas();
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

	@Override
	public TextMsgParser getMessageParser() {
		// Each call returns a new stateless anonymous parser that only hands the reply text and
		// the target class GetDetailToPaymentResp to the static TextMsgParser.parser.
		return new TextMsgParser() {
			@Override
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(GetDetailToPaymentResp.class, resp);
			}
		};
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getInfoSeq() {
		return infoSeq;
	}

	public void setInfoSeq(String infoSeq) {
		this.infoSeq = infoSeq;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	@Override
	public String toString() {
		return "GetDetailToPaymentReq [hospitalId=" + hospitalId + ", infoSeq="
				+ infoSeq + ", userJKK=" + userJKK + ", userSMK=" + userSMK
				+ ", userYBK=" + userYBK + ", orderNumber=" + orderNumber
				+ ", business=" + business + ", receipt=" + receipt + "]";
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getReceipt() {
		return receipt;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

}
