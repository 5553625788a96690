/*
 * Sends the purchase call for one order. setOrderNo stores the order number, and getRequestStr
 * puts it under the key orderNo and returns getReqStrFromReqDatas. The reply is parsed into
 * PurchaseResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.PurchaseResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class PurchaseReq extends RequestBean{
	
	private String orderNo;// 订单编号
	
	@Override
	public String getRequestKey() {
		return "purchase";
	}

	@Override
	public String getRequestStr() {
		put("orderNo", orderNo);
		return getReqStrFromReqDatas();	
	}

	@Override
	public TextMsgParser getMessageParser() {
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(PurchaseResp.class, resp);
			}
		};
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
}
