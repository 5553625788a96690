/*
 * Builds the schedule query for one doctor over a date range: five fields go into the request data
 * and the reply is parsed into GetRegInfoResp. The key is chosen from the shared Global.isToday
 * flag each time it is asked for, so the flag must be set before sending, and the same object can
 * produce either key.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.GetRegInfoResp;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * 查询医生号源（排班）信息
 * 请求键按 Global.isToday 区分当天挂号（getRegInfoToday）和预约挂号（getRegInfo），每次取键时读取。
 */
public class GetRegInfoReq extends RequestBean {

	private String hospitalId;// 医院编码
	private String deptId;// 科室编码
	private String doctorId;// 医生编码
	private String startDate;// 开始日期
	private String endDate;// 结束日期

	@Override
	public String getRequestKey() {
		return Global.isToday ? "getRegInfoToday" : "getRegInfo";
	}

	@Override
	public String getRequestStr() {
		put("hospitalId", hospitalId);
		put("deptId", deptId);
		put("doctorId", doctorId);
		// The date range is passed through unchecked; the request carries whatever strings the
		// caller set, null included.
		put("startDate", startDate);
		put("endDate", endDate);
		return getReqStrFromReqDatas();
	}

	@Override
	public TextMsgParser getMessageParser() {
		// Both modes share this parser; only the key distinguishes same-day from advance
		// schedules.
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(GetRegInfoResp.class, resp);
			}
		};
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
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
		return "GetRegInfoReq [hospitalId=" + hospitalId + ", deptId=" + deptId
				+ ", doctorId=" + doctorId + ", startDate=" + startDate
				+ ", endDate=" + endDate + "]";
	}
}
