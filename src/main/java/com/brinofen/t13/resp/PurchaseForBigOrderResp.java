package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

/**
 * 门诊缴费下单
 */
public class PurchaseForBigOrderResp extends ResponseBean {

	/** 支付订单号 */
	private String orderNo;

	/** 支付流水号 */
	private String traceNo;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	@Override
	public String toString() {
		return "PurchaseForBigOrderResp [orderNo=" + orderNo + ", traceNo=" + traceNo + "]";
	}
}
