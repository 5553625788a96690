/*
 * Requests messages for a card. The id card number is read from the shared Global.userIdCard at
 * the moment getRequestStr runs, cardType and cardNo come from this object, and the reply is
 * parsed into GetMesssageResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.GetMesssageResp;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class GetMesssageReq extends RequestBean{
	
	/**
	 * Starts as JKK, so a caller that only sets cardNo still sends cardType "1".
	 */
	private String cardType = JKK;// 1 jkk or 2 smk 
	private String cardNo;//卡号
	public static final String JKK = "1";
	public static final String SMK = "2";

	@Override
	public String getRequestKey() {
		return "getMessage";
	}

	@Override
	public String getRequestStr() {
		put("idCardNumber", Global.userIdCard);
		put("cardType", cardType);
		// When cardNo is null, the shared Global.userJKK is sent instead, whatever cardType holds.
		put("cardNumber", cardNo != null ? cardNo : Global.userJKK);
		return getReqStrFromReqDatas();	
	}

	@Override
	public TextMsgParser getMessageParser() {
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(GetMesssageResp.class, resp);
			}
		};
	}

	public String getCardType() {
		return cardType;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

}
