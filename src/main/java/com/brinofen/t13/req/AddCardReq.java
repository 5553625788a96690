/*
 * Builds the addCard request that binds a card to a user. The four fields are filled through
 * setters, then getRequestStr writes them into the inherited request data under keys equal to the
 * field names and returns the resulting string. Replies are parsed into AddCardResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.AddCardResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * @Description 添加卡绑定
 */

public class AddCardReq extends RequestBean
{
    private String userNo;
    private String cardType;
    private String cardNo;
    private String userIdCard;

    @Override
    public String getRequestKey()
    {
	return "addCard";
    }

    @Override
    public String getRequestStr()
    {
	// Values go in as set, with no null check, so fields left unset are passed to put as null.
	put("userNo", userNo);
	put("cardType", cardType);
	put("cardNo", cardNo);
	put("userIdCard", userIdCard);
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
		return parser(AddCardResp.class, resp);
	    }
	};
    }

    public String getUserNo()
    {
	return userNo;
    }

    public void setUserNo(String userNo)
    {
	this.userNo = userNo;
    }

    public String getCardType()
    {
	return cardType;
    }

    public void setCardType(String cardType)
    {
	this.cardType = cardType;
    }

    public String getCardNo()
    {
	return cardNo;
    }

    public void setCardNo(String cardNo)
    {
	this.cardNo = cardNo;
    }

    public String getUserIdCard()
    {
	return userIdCard;
    }

    public void setUserIdCard(String userIdCard)
    {
	this.userIdCard = userIdCard;
    }
}
