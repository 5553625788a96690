/*
 * Sends the historyRegDoctorInfo call keyed only by userNo. getRequestStr puts that one value and
 * returns getReqStrFromReqDatas, and the parser builds a HistoryRegDoctorInfoResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.HistoryRegDoctorInfoResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class HistoryRegDoctorInfoReq extends RequestBean {

	private String userNo;

	@Override
	public String getRequestKey() {
		return "historyRegDoctorInfo";
	}

	@Override
	public String getRequestStr() {
		put("userNo", userNo);
		return getReqStrFromReqDatas();
	}

	public String toString() {
		return "HistoryRegDoctorInfoReq [userNo=" + userNo + "]";
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	@Override
	public TextMsgParser getMessageParser() {
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(HistoryRegDoctorInfoResp.class,
						resp);
			}
		};
	}

}
