/*
 * Builds the addAddress request. getRequestStr copies userNo and userAddress into the inherited
 * request data and returns the string built from it. getMessageParser hands back a parser that
 * reads the reply as an AddAddressResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.AddAddressResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * @Description 添加地址
 */

public class AddAddressReq extends RequestBean
{
    private String userAddress;
    private String userNo;

    @Override
    public String getRequestKey()
    {
	return "addAddress";
    }

    @Override
    public String getRequestStr()
    {
	put("userNo", userNo);
	put("userAddress", userAddress);
	return getReqStrFromReqDatas();
    }

    @Override
    public TextMsgParser getMessageParser()
    {
	// An anonymous TextMsgParser whose one-argument parser delegates to the inherited two-argument
	// form with the response class; each call returns a new instance.
	return new TextMsgParser()
	{
	    @Override
	    public ResponseBean parser(String resp)
	    {
		return parser(AddAddressResp.class, resp);
	    }
	};
    }

    public String getUserAddress()
    {
	return userAddress;
    }

    public void setUserAddress(String userAddress)
    {
	this.userAddress = userAddress;
    }

    public String getUserNo()
    {
	return userNo;
    }

    public void setUserNo(String userNo)
    {
	this.userNo = userNo;
    }

    @Override
    public String toString()
    {
	return "AddAddressReq [userNo=" + userNo + ", userAddress="
		+ userAddress + "]";
    }
}
