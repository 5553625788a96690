/*
 * Builds the cancelOrder request for one booking and reads the reply as a plain ResponseBean. The
 * user number sent is taken from the shared Global.userNo and the reason is a fixed text, so
 * setOrderNo is the only setter that changes what goes out. The userNo and cancelReason fields are
 * read only by their getters.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * @Description 取消预约单
 */

public class CancelOrderReq extends RequestBean
{
    private String userNo;
    private String orderNo;
    private String cancelReason;

    @Override
    public String getRequestKey()
    {
	return "cancelOrder";
    }

    @Override
    public String getRequestStr()
    {
	// Global.userNo must hold the current user before this runs; the instance's own userNo is not
	// read here.
	put("userNo", Global.userNo);
	put("orderNo", orderNo);
	put("cancelReason", "客户端发起取消");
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
		return parser(ResponseBean.class, resp);
	    }
	};
    }

    public String getUserNo()
    {
	return userNo;
    }

    public String getOrderNo()
    {
	return orderNo;
    }

    public String getCancelReason()
    {
	return cancelReason;
    }

    public void setUserNo(String userNo)
    {
	this.userNo = userNo;
    }

    public void setOrderNo(String orderNo)
    {
	this.orderNo = orderNo;
    }

    public void setCancelReason(String cancelReason)
    {
	this.cancelReason = cancelReason;
    }
}
