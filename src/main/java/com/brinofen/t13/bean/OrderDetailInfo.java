/*
 * One bill line from a reply, readable through getters only, with every value, the amount
 * included, kept as the raw string; toString lists all six fields.
 */
package com.brinofen.t13.bean;

/**
 * 缴费明细：getDetailToPayment 应答 orderDetailInfo 列表的一项（项目或药品）。
 * 金额以分为单位的字符串保存。
 */
public class OrderDetailInfo {
	/** 明细编号 */
	private String detailID;
	/** 项目或药物名称 */
	private String detailName;
	/** 费别 */
	private String detailFee;
	/** 数量 */
	private String detailCount;
	/** 单位 */
	private String detailUnit;
	/** 金额（分） */
	private String detailAmout;

	public String getDetailID() {
		return detailID;
	}

	public String getDetailName() {
		return detailName;
	}

	public String getDetailFee() {
		return detailFee;
	}

	public String getDetailCount() {
		return detailCount;
	}

	public String getDetailUnit() {
		return detailUnit;
	}

	/**
	 * The amount is in fen as text, so a caller must parse it; it is null unless something filled
	 * it.
	 */
	public String getDetailAmout() {
		return detailAmout;
	}

	@Override
	public String toString() {
		return "OrderDetailInfo [detailID=" + detailID + ", detailName="
				+ detailName + ", detailFee=" + detailFee + ", detailCount="
				+ detailCount + ", detailUnit=" + detailUnit + ", detailAmout="
				+ detailAmout + "]";
	}
}
