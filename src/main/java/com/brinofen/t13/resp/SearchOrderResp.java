package com.brinofen.t13.resp;

import com.brinofen.t13.bean.OrderInfo;
import com.brinofen.t13.sys.ResponseBean;

import java.util.ArrayList;

/**
 * 查询挂号订单
 */
public class SearchOrderResp extends ResponseBean {

	/** 订单列表 */
	private ArrayList<OrderInfo> orderInfo;

	/**
	 * Returns the list held here, not a copy. It may be null when the reply lists none.
	 */
	public ArrayList<OrderInfo> getOrderInfo() {
		return orderInfo;
	}

	@Override
	public String toString() {
		return "SearchOrderResp [orderInfo=" + orderInfo + "]";
	}
}
