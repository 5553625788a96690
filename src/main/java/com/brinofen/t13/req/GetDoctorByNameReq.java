/*
 * Builds a lookup by doctor name. setDoctorName stores the single search value, and getRequestStr
 * puts it under the key doctorName and returns the getReqStrFromReqDatas result. The reply is
 * parsed into GetDoctorByNameResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.GetDoctorByNameResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class GetDoctorByNameReq extends RequestBean{
	
	private String doctorName;
	
	

	@Override
	public String getRequestKey() {
		return "getDoctorInfoByName";
	}

	@Override
	public String getRequestStr() {
		put("doctorName", doctorName);
		return getReqStrFromReqDatas();	
	}

	@Override
	public TextMsgParser getMessageParser() {
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(GetDoctorByNameResp.class, resp);
			}
		};
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}


}
