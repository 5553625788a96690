/*
 * One payable order from a reply, every field stored as a String. All fields except orderStatus
 * have setters, so in this class orderStatus can only be read. Amounts stay in fen as text and are
 * never converted here. toString prints all eight fields.
 */
package com.brinofen.t13.bean;

/**
 * 门诊缴费单：getOrderToPayment 应答 orderList 列表的一项。金额以分为单位的字符串保存，
 * 状态 U:待付款 H:付款待确认 P:已付款通知医院中 R:已取消 S:缴费成功 C:缴费失败已退款
 * W:已申请退款 T:退款成功。
 */
public class OrderList {
	/** 就诊登记号 */
	private String infoSeq;
	/** 缴费订单号 */
	private String orderNumber;
	/** 科室名称 */
	private String deptName;
	/** 医生名称 */
	private String doctorName;
	/** 应付金额（分） */
	private String payAmout;
	/** 订单状态 */
	private String orderStatus;
	/** 业务类型 */
	private String business;
	/** 收据号 */
	private String receipt;

	public String getInfoSeq() {
		return infoSeq;
	}

	public void setInfoSeq(String infoSeq) {
		this.infoSeq = infoSeq;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	/**
	 * Example: "1250" stands for 1250 fen, which is 12.50 yuan; no conversion or parsing happens
	 * here.
	 */
	public String getPayAmout() {
		return payAmout;
	}

	public void setPayAmout(String payAmout) {
		this.payAmout = payAmout;
	}

	/**
	 * Returns the raw one-letter code unchanged; a letter outside the listed statuses is passed
	 * through as is.
	 */
	public String getOrderStatus() {
		return orderStatus;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getReceipt() {
		return receipt;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	@Override
	public String toString() {
		return "OrderList [infoSeq=" + infoSeq + ", orderNumber="
				+ orderNumber + ", deptName=" + deptName + ", doctorName="
				+ doctorName + ", payAmout=" + payAmout + ", orderStatus="
				+ orderStatus + ", business=" + business + ", receipt="
				+ receipt + "]";
	}
}
