package com.brinofen.t13.req;

import com.brinofen.t13.resp.GetTimeRegInfoResp;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * 查询分时号源信息
 * 请求键按 Global.isToday 区分当天挂号（getTimeRegInfoToday）和预约挂号（getTimeRegInfo），每次取键时读取。
 */
public class GetTimeRegInfoReq extends RequestBean {

	private String hospitalId;// 医院编码
	private String deptId;// 科室编码
	private String doctorId;// 医生编码
	private String regDate;// 出诊日期
	private String timeFlag;// 时段标志 1:上午 2:下午 3:晚上

	@Override
	public String getRequestKey() {
		return Global.isToday ? "getTimeRegInfoToday" : "getTimeRegInfo";
	}

	@Override
	public String getRequestStr() {
		put("hospitalId", hospitalId);
		put("deptId", deptId);
		put("doctorId", doctorId);
		put("regDate", regDate);
		put("timeFlag", timeFlag);
		return getReqStrFromReqDatas();
	}

	@Override
	public TextMsgParser getMessageParser() {
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(GetTimeRegInfoResp.class, resp);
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

	public String getRegDate() {
		return regDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public String getTimeFlag() {
		return timeFlag;
	}

	public void setTimeFlag(String timeFlag) {
		this.timeFlag = timeFlag;
	}

	@Override
	public String toString() {
		return "GetTimeRegInfoReq [hospitalId=" + hospitalId
				+ ", deptId=" + deptId + ", doctorId=" + doctorId
				+ ", regDate=" + regDate + ", timeFlag=" + timeFlag + "]";
	}
}
