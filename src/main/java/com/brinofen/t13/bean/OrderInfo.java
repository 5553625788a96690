/*
 * Holds one registration order as strings that travel between Android components through
 * Parcelable, from the hospital and order number to the visit slot and fees. writeToParcel and the
 * CREATOR's createFromParcel move fifteen strings in one shared order, so the two lists must
 * change together. getOrderStsDesc is the only method that interprets a value: it turns the
 * one-letter status code into Chinese display text.
 */
package com.brinofen.t13.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable{
	
	//医院名称
	private String hospitalName;

	//订单号
	private String orderNo;
	
	//订单日期
	private String orderDate;
	
	private String infoSeq;
	
	//订单状态,U:未支付;S:已挂号;G:已取号;R：退号成功（二次预约）；B：已爽约;L:12580已锁号；Q：停诊
	private String orderSts;

	//就诊类型（门诊,急诊）
	private String regType;

	//就诊科室
	private String deptName;

	//就诊医生
	private String doctorName;
	
	//就诊日期
	private String regDate;

	//上下午标志,A:上午;P:下午;Q：停诊
	private String timeFlag;
	
	//就诊开始时间
	private String regBeginTime;
	
	//就诊结束时间
	private String regEndTime;

	//附加费用
	private String fee;
	
	//就诊费
	private String treatfee;
	
	private String title;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The Parcel order is positional, with hospitalName first and title last. createFromParcel
		// below reads the same fifteen strings in this order, and any mismatch shifts values into
		// the wrong fields.
		parcel.writeString(hospitalName);
		parcel.writeString(orderNo);
		parcel.writeString(orderDate);
		parcel.writeString(infoSeq);
		parcel.writeString(orderSts);
		parcel.writeString(regType);
		parcel.writeString(deptName);
		parcel.writeString(doctorName);
		parcel.writeString(regDate);
		parcel.writeString(timeFlag);
		parcel.writeString(regBeginTime);
		parcel.writeString(regEndTime);
		parcel.writeString(fee);
		parcel.writeString(treatfee);
		parcel.writeString(title);
	}
	
	/**
	 * The Android framework looks this up by name to rebuild orders. newArray just allocates an
	 * array of nulls of the given size.
	 */
	public static final Parcelable.Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
		@Override
		public OrderInfo[] newArray(int size) {
			return new OrderInfo[size];
		}
		@Override
		public OrderInfo createFromParcel(Parcel source) {
			// Builds the order through the implicit no-argument constructor and writes private
			// fields directly, which the nested anonymous class is allowed to do.
			OrderInfo bean = new OrderInfo();
			bean.hospitalName = source.readString();
			bean.orderNo = source.readString();
			bean.orderDate = source.readString();
			bean.infoSeq = source.readString();
			bean.orderSts = source.readString();
			bean.regType = source.readString();
			bean.deptName = source.readString();
			bean.doctorName = source.readString();
			bean.regDate = source.readString();
			bean.timeFlag = source.readString();
			bean.regBeginTime = source.readString();
			bean.regEndTime = source.readString();
			bean.fee = source.readString();
			bean.treatfee = source.readString();
			bean.title = source.readString();
			return bean;
		} 
	};
	
	public String getOrderNo() {
		return orderNo;
	}
	
	public String getOrderDate() {
		return orderDate;
	}
	
	public String getInfoSeq() {
		return infoSeq;
	}
	
	public String getOrderSts() {
		return orderSts;
	}
	
	/**
	 * Maps orderSts through a chain of exact, case-sensitive string comparisons, so orderSts must
	 * be non-null because equals is called on it. Codes R and C both give the same cancelled text.
	 * Any code not listed, such as a lowercase u or an empty string, falls through to the unknown
	 * text. Example: orderSts S returns the text for a registration that is paid.
	 */
	public String getOrderStsDesc() {
		String desc = "";
		if(orderSts.equals("U")) desc="已挂号未支付";
		else if(orderSts.equals("S"))desc = "已挂号支付成功";
		else if(orderSts.equals("G"))desc = "已取号";
		else if(orderSts.equals("R"))desc = "已取消挂号";
		else if(orderSts.equals("C"))desc = "已取消挂号";
		else if(orderSts.equals("Q"))desc = "停诊待退费";
		else if(orderSts.equals("P"))desc = "付费处理中";
		else if(orderSts.equals("W"))desc = "申请退费";
		else if(orderSts.equals("T"))desc = "已退费";
		else if(orderSts.equals("B"))desc = "已爽约";
		else if(orderSts.equals("L"))desc = "12580锁号";
		else desc = "未知";
		return desc;
	}
	
	public String getRegType() {
		return regType;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getRegDate() {
		return regDate;
	}

	public String getTimeFlag() {
		return timeFlag;
	}

	public String getRegBeginTime() {
		return regBeginTime;
	}

	public String getRegEndTime() {
		return regEndTime;
	}

	public String getFee() {
		return fee;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setInfoSeq(String infoSeq) {
		this.infoSeq = infoSeq;
	}

	public void setOrderSts(String orderSts) {
		this.orderSts = orderSts;
	}

	public void setRegType(String regType) {
		this.regType = regType;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public void setTimeFlag(String timeFlag) {
		this.timeFlag = timeFlag;
	}

	public void setRegBeginTime(String regBeginTime) {
		this.regBeginTime = regBeginTime;
	}

	public void setRegEndTime(String regEndTime) {
		this.regEndTime = regEndTime;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getTreatfee() {
		return treatfee;
	}

	public void setTreatfee(String treatfee) {
		this.treatfee = treatfee;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// Prints all fifteen fields by name, and null fields appear as the text null.
		return "OrderInfo [hospitalName=" + hospitalName + ", orderNo="
				+ orderNo + ", orderDate=" + orderDate + ", infoSeq="
				+ infoSeq + ", orderSts=" + orderSts + ", regType=" + regType
				+ ", deptName=" + deptName + ", doctorName=" + doctorName
				+ ", regDate=" + regDate + ", timeFlag=" + timeFlag
				+ ", regBeginTime=" + regBeginTime + ", regEndTime="
				+ regEndTime + ", fee=" + fee + ", treatfee=" + treatfee
				+ ", title=" + title + "]";
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	
}
