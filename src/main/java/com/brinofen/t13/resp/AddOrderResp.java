package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

/**
 * 添加预约单
 */
public class AddOrderResp extends ResponseBean {

	/** 订单号 */
	private String orderNo;

	/** 支付标志，"1" 为预约挂号无需在线支付 */
	private String payFlag;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPayFlag() {
		return payFlag;
	}

	@Override
	public String toString() {
		return "AddOrderResp [orderNo=" + orderNo + ", payFlag=" + payFlag + "]";
	}
}
