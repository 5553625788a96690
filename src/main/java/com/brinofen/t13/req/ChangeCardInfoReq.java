/*
 * Builds a card-binding change that is sent with the same addCard key as AddCardReq. Unlike
 * AddCardReq, it takes userIdCard and userNo from the logged-in user's loginResp rather than from
 * setters. Callers set only cardType and cardNo, and the reply is read as a BaseResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.BaseResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * @Description 修改卡绑定
 */

public class ChangeCardInfoReq extends RequestBean
{
    public static final String JJK = "1";
    public static final String SMK = "2";
    private String cardNo;
    private String cardType;

    @Override
    public String getRequestKey()
    {
	return "addCard";
    }

    @Override
    public String getRequestStr()
    {
	// When the inherited application or its loginResp is null, the two user keys are left out and
	// only the card keys are written.
	if (application != null && application.loginResp != null)
	{
	    put("userIdCard", application.loginResp.getUserIdCard());
	    put("userNo", application.loginResp.getUserNo());
	}
	// Concatenating with an empty string means a null cardType is sent as the text null.
	put("cardType", cardType + "");
	put("cardNo", cardNo);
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
		return parser(BaseResp.class, resp);
	    }
	};
    }

    public String getCardType()
    {
	return cardType;
    }

    public String getCardNo()
    {
	return cardNo;
    }

    public void setCardType(String cardType)
    {
	this.cardType = cardType;
    }

    public void setCardNo(String cardNo)
    {
	this.cardNo = cardNo;
    }
}
