/*
 * Queries one department's information by hospitalId and deptId and reads the reply as a
 * GetDeptInfoResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.GetDeptInfoResp;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * @Description 查询科室信息
 */

public class GetDeptInfoReq extends RequestBean
{
    private String hospitalId;
    private String deptId;

    @Override
    public String getRequestKey()
    {
	// The endpoint follows the shared Global.isToday flag at call time: getDeptInfoToday when
	// true, getDeptInfo when false. The flag must be set before the request is built.
	return Global.isToday ? "getDeptInfoToday" : "getDeptInfo";
    }

    @Override
    public String getRequestStr()
    {
	// Both ids are written as set, without checks, so null ones reach put as null.
	put("hospitalId", hospitalId);
	put("deptId", deptId);
	return getReqStrFromReqDatas();
    }

    @Override
    public TextMsgParser getMessageParser()
    {
	return new TextMsgParser()
	{
	    @Override
	    public ResponseBean parser(String resp)
	    {
		return parser(GetDeptInfoResp.class, resp);
	    }
	};
    }

    public String getHospitalId()
    {
	return hospitalId;
    }

    public void setHospitalId(String hospitalId)
    {
	this.hospitalId = hospitalId;
    }

    public String getDeptId()
    {
	return deptId;
    }

    public void setDeptId(String deptId)
    {
	this.deptId = deptId;
    }
}
