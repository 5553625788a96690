package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

/**
 * 挂号订单支付（PurchaseReq，键 "purchase"）。现有代码中没有读取它的地方，字段与
 * PurchaseForBigOrderResp 相同：支付订单号和流水号。
 */
public class PurchaseResp extends ResponseBean {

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
		return "PurchaseResp [orderNo=" + orderNo + ", traceNo=" + traceNo + "]";
	}
}
