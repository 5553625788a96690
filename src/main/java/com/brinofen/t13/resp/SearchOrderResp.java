package com.brinofen.t13.resp;

import com.brinofen.t13.bean.OrderInfo;
import com.brinofen.t13.sys.ResponseBean;

import java.util.ArrayList;

/**
 * 查询挂号订单
 */
public class SearchOrderResp extends ResponseBean {

	/** 订单列表 */
	private ArrayList<OrderInfo> orderInfo = new ArrayList<OrderInfo>();

	/**
	 * Returns the list held here, not a copy. It is empty when the reply lists none.
	 */
	public ArrayList<OrderInfo> getOrderInfo() {
		return orderInfo;
	}

	@Override
	public String toString() {
		return "SearchOrderResp [orderInfo=" + orderInfo + "]";
	}
}
