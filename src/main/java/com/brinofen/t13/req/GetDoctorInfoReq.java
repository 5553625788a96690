/*
 * Builds the doctor-list query for one department: the hospital, department and doctor ids go into
 * the request data, and the reply is parsed into GetDoctorInfoResp. The key comes from the shared
 * Global.isToday flag, so the flag must already hold the wanted mode when the request is sent; if
 * it changes between two calls, the key changes too.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.GetDoctorInfoResp;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * 查询科室的医生信息
 * 请求键按 Global.isToday 区分当天挂号（getDoctorInfoToday）和预约挂号（getDoctorInfo），每次取键时读取。
 */
public class GetDoctorInfoReq extends RequestBean {

	private String hospitalId;// 医院编码
	private String deptId;// 科室编码
	private String doctorId;// 医生编码，空串为科室全部医生

	@Override
	public String getRequestKey() {
		return Global.isToday ? "getDoctorInfoToday" : "getDoctorInfo";
	}

	@Override
	public String getRequestStr() {
		put("hospitalId", hospitalId);
		put("deptId", deptId);
		// All three puts run on every call in this order, whatever the field values are.
		put("doctorId", doctorId);
		return getReqStrFromReqDatas();
	}

	@Override
	public TextMsgParser getMessageParser() {
		// Both modes share this one parser; only the key tells them apart.
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(GetDoctorInfoResp.class, resp);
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

	@Override
	public String toString() {
		return "GetDoctorInfoReq [hospitalId=" + hospitalId
				+ ", deptId=" + deptId + ", doctorId=" + doctorId + "]";
	}
}
