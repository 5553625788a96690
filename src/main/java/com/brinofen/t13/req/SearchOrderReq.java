/*
 * Sends the searchOrder call with a user number and an order number. Both are put under keys
 * matching the field names, even when null, and getRequestStr then returns getReqStrFromReqDatas.
 * The reply is parsed into SearchOrderResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.SearchOrderResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class SearchOrderReq extends RequestBean{
	
	private String userNo;
	private String orderNo;
	

	@Override
	public String getRequestKey() {
		return "searchOrder";
	}

	@Override
	public String getRequestStr() {
		put("userNo", userNo);
		put("orderNo", orderNo);
		return getReqStrFromReqDatas();	
	}

	@Override
	public TextMsgParser getMessageParser() {
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(SearchOrderResp.class, resp);
			}
		};
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

}
