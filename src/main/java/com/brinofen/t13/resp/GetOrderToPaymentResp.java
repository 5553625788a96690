package com.brinofen.t13.resp;

import com.brinofen.t13.bean.OrderList;
import com.brinofen.t13.sys.ResponseBean;

import java.util.ArrayList;

/**
 * 获取门诊待缴费列表
 */
public class GetOrderToPaymentResp extends ResponseBean {

	/** 医院登记的就诊人姓名 */
	private String patientName;

	/** 缴费单列表 */
	private ArrayList<OrderList> orderList;

	public String getPatientName() {
		return patientName;
	}

	/**
	 * Returns the list held here, not a copy. It may be null when the reply lists none.
	 */
	public ArrayList<OrderList> getOrderList() {
		return orderList;
	}

	@Override
	public String toString() {
		return "GetOrderToPaymentResp [patientName=" + patientName + ", orderList=" + orderList + "]";
	}
}
