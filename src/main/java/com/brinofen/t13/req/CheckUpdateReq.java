/*
 * Asks the versionCheckNormal service for update information and reads the reply as a
 * CheckUpdateResp. The constructor stores the given version and Global.PLAT in the version and
 * plat fields. This class uses those fields but does not declare them, so they come from
 * RequestBean.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.CheckUpdateResp;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * @Description 获取更新信息
 */

public class CheckUpdateReq extends RequestBean
{
    public CheckUpdateReq(String version)
    {
	this.version = version;
	this.plat = Global.PLAT;
    }

    @Override
    public String getRequestKey()
    {
	return "versionCheckNormal";
    }

    @Override
    public String getRequestStr()
    {
	// Nothing is put here; the request string is whatever getReqStrFromReqDatas builds from data
	// already held.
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
		return parser(CheckUpdateResp.class, resp);
	    }
	};
    }

    public String getVersion()
    {
	return version;
    }

    public String getPlat()
    {
	return plat;
    }

    public void setVersion(String version)
    {
	this.version = version;
    }

    public void setPlat(String plat)
    {
	this.plat = plat;
    }
}
