/*
 * Describes a getHospitalInfo query with five filters: hospital id, name, area id, level and a
 * display flag. getRequestStr puts all five under keys matching the field names and returns the
 * string from getReqStrFromReqDatas. The parser from getMessageParser builds a GetHospitalInfoResp
 * from the reply text.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.GetHospitalInfoResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class GetHospitalInfoReq extends RequestBean{
	
	private String hospitalId;// 医院编号
	private String hospitalName;// 医院名称
	private String hospAreaId;// 医院地区id
	private String hospLevel;// 医院级别
	private String flag;// 展示标志

	@Override
	public String getRequestKey() {
		return "getHospitalInfo";
	}

	@Override
	public String getRequestStr() {
		// The five puts run in declaration order on every call. No filter is skipped when unset,
		// so a field left null is still handed to put.
		put("hospitalId", hospitalId);
		put("hospitalName", hospitalName);
		put("hospAreaId", hospAreaId);
		put("hospLevel", hospLevel);
		put("flag", flag);
		return getReqStrFromReqDatas();	
	}

	@Override
	public TextMsgParser getMessageParser() {
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(GetHospitalInfoResp.class, resp);
			}
		};
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getHospAreaId() {
		return hospAreaId;
	}

	public void setHospAreaId(String hospAreaId) {
		this.hospAreaId = hospAreaId;
	}

	public String getHospLevel() {
		return hospLevel;
	}

	public void setHospLevel(String hospLevel) {
		this.hospLevel = hospLevel;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	@Override
	public String toString() {
		return "GetHospitalInfoReq [hospitalId=" + hospitalId
				+ ", hospitalName=" + hospitalName + ", hospAreaId="
				+ hospAreaId + ", hospLevel=" + hospLevel + ", flag=" + flag
				+ "]";
	}
}
