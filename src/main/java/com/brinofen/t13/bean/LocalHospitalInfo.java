/*
 * Carries one hospital's details as plain strings so they can be passed between Android components
 * as a Parcelable: identity and contact data, booking limits and times, and a distance.
 * writeToParcel flattens the sixteen fields into a Parcel in a fixed order. The CREATOR's
 * createFromParcel reads them back in that same order into a fresh instance built with the default
 * constructor. No value is parsed or checked here: day counts, times and distance stay as text,
 * and any field may be null.
 */
package com.brinofen.t13.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalHospitalInfo implements Parcelable{

	//医院ID
	private String  hospitalId;
	//医院名称
	private String  hospitalName;
	//医院地址
	private String  addr;
	//医院介绍
	private String  desc;
	//医院图片
	private String  hospitalImage;
	//网址
	private String  webSite;
	//等级
	private String  hospLevel;
	//省市
	private String  hospArea;
	//省市ID
	private String  hospAreaId;
	//电话
	private String  telephone;
	//最大可预约天数
	private String  maxRegDays;
	//当日可预约开始时间
	private String  startRegTime;
	//当日可预约截止时间
	private String  stopRegTime;
	private String  stopBookTimeM;
	private String  stopBookTimeA;
	//距离
	private String Distance ;
	
	
	
	public String getHospitalId() {
		return hospitalId;
	}
	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getHospitalImage() {
		return hospitalImage;
	}
	public void setHospitalImage(String hospitalImage) {
		this.hospitalImage = hospitalImage;
	}
	public String getWebSite() {
		return webSite;
	}
	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}
	public String getHospLevel() {
		return hospLevel;
	}
	public void setHospLevel(String hospLevel) {
		this.hospLevel = hospLevel;
	}
	public String getHospArea() {
		return hospArea;
	}
	public void setHospArea(String hospArea) {
		this.hospArea = hospArea;
	}
	public String getHospAreaId() {
		return hospAreaId;
	}
	public void setHospAreaId(String hospAreaId) {
		this.hospAreaId = hospAreaId;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getMaxRegDays() {
		return maxRegDays;
	}
	public void setMaxRegDays(String maxRegDays) {
		this.maxRegDays = maxRegDays;
	}
	public String getStartRegTime() {
		return startRegTime;
	}
	public void setStartRegTime(String startRegTime) {
		this.startRegTime = startRegTime;
	}
	public String getStopRegTime() {
		return stopRegTime;
	}
	public void setStopRegTime(String stopRegTime) {
		this.stopRegTime = stopRegTime;
	}
	public String getStopBookTimeM() {
		return stopBookTimeM;
	}
	public void setStopBookTimeM(String stopBookTimeM) {
		this.stopBookTimeM = stopBookTimeM;
	}
	public String getStopBookTimeA() {
		return stopBookTimeA;
	}
	public void setStopBookTimeA(String stopBookTimeA) {
		this.stopBookTimeA = stopBookTimeA;
	}
	public String getDistance() {
		return Distance;
	}
	/**
	 * The field is spelled Distance with a capital D, so the parameter name does not shadow it and
	 * the assignment needs no this prefix.
	 */
	public void setDistance(String distance) {
		Distance = distance;
	}
	@Override
	public String toString() {
		// Lists all sixteen fields by name, and string concatenation turns a null field into the
		// text null.
		return "LocalHospitalInfo [hospitalId=" + hospitalId
				+ ", hospitalName=" + hospitalName + ", addr=" + addr
				+ ", desc=" + desc + ", hospitalImage=" + hospitalImage
				+ ", webSite=" + webSite + ", hospLevel=" + hospLevel
				+ ", hospArea=" + hospArea + ", hospAreaId=" + hospAreaId
				+ ", telephone=" + telephone + ", maxRegDays=" + maxRegDays
				+ ", startRegTime=" + startRegTime + ", stopRegTime="
				+ stopRegTime + ", stopBookTimeM=" + stopBookTimeM
				+ ", stopBookTimeA=" + stopBookTimeA + ", Distance=" + Distance
				+ "]";
	}
	@Override
	public int describeContents() {
		// Zero tells the Parcelable machinery that no field holds a file descriptor; all sixteen
		// fields are strings.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format, because a Parcel keeps no field names.
		// createFromParcel must read the same sixteen strings in exactly this sequence. Adding or
		// moving a field here without the matching change there shifts every later value into the
		// wrong field.
		dest.writeString(hospitalId);
		dest.writeString(hospitalName);
		dest.writeString(addr);
		dest.writeString(desc);
		dest.writeString(hospitalImage);
		dest.writeString(webSite);
		dest.writeString(hospLevel);
		dest.writeString(hospArea);
		dest.writeString(hospAreaId);
		dest.writeString(telephone);
		dest.writeString(maxRegDays);
		dest.writeString(startRegTime);
		dest.writeString(stopRegTime);
		dest.writeString(stopBookTimeM);
		dest.writeString(stopBookTimeA);
		dest.writeString(Distance);
	}
	
	/**
	 * Android looks this up by the exact name CREATOR, so it must stay public, static and final
	 * under that name. newArray only allocates an empty array of the requested size for
	 * typed-array unparceling.
	 */
	public static final Parcelable.Creator<LocalHospitalInfo> CREATOR = new Creator<LocalHospitalInfo>() {
		@Override
		public LocalHospitalInfo[] newArray(int size) {
			return new LocalHospitalInfo[size];
		}
		@Override
		public LocalHospitalInfo createFromParcel(Parcel source) {
			// Fields are assigned directly rather than through setters, which works because the
			// anonymous class sits inside LocalHospitalInfo and can reach its private members.
			// readString gives back null wherever null was written.
			LocalHospitalInfo bean = new LocalHospitalInfo();
			bean.hospitalId=source.readString();
			bean.hospitalName=source.readString();
			bean.addr=source.readString();
			bean.desc=source.readString();
			bean.hospitalImage=source.readString();
			bean.webSite=source.readString();
			bean.hospLevel=source.readString();
			bean.hospArea=source.readString();
			bean.hospAreaId=source.readString();
			bean.telephone=source.readString();
			bean.maxRegDays=source.readString();
			bean.startRegTime=source.readString();
			bean.stopRegTime=source.readString();
			bean.stopBookTimeM=source.readString();
			bean.stopBookTimeA=source.readString();
			bean.Distance=source.readString();
			return bean;
		} 
	};

}
