/*
 * Carries one hospital's details, with every field held as a String, including counts and times
 * such as maxRegDays and the booking cut-offs, so callers parse them themselves. Implementing
 * Parcelable lets an instance go into an Intent or Bundle. writeToParcel writes the sixteen fields
 * in a fixed order, and CREATOR.createFromParcel reads them back in that same order into a new
 * instance. The getters and setters do no checking or conversion, and toString lists every field
 * by name.
 */
package com.brinofen.t13.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 医院信息
 * 
 */
public class HospitalInfo implements Parcelable {
	/** 医院编码 */
	private String hospitalId;
	/** 医院名称 */
	private String hospitalName;
	/** 医院地址 */
	private String addr;
	/** 医院描述 */
	private String desc;
	/** 医院图片地址 */
	private String hospitalImage;
	/** 医院网址 */
	private String webSite;
	/** 医院等级 */
	private String hospLevel;
	/** 所属区域 */
	private String hospArea;
	/** 医院区域ID */
	private String hospAreaId;
	/** 医院电话 */
	private String telephone;
	/** 可预约天数 */
	private String maxRegDays;
	/** 挂号开始时间 */
	private String startRegTime;
	/** 挂号截止时间 */
	private String stopRegTime;
	/** 排班预约截止时间（上午） */
	private String stopBookTimeM;
	/** 排班预约截止时间（下午） */
	private String stopBookTimeA;

	/** 距离 */
	private String Distance;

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

	/**
	 * Returned exactly as stored; a caller wanting a number of days must parse it and cope with a
	 * null or non-numeric value.
	 */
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

	/**
	 * Backed by the capitalised field Distance; the setter assigns its lower-case parameter to it
	 * without this., which works because the two names differ in case.
	 */
	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	@Override
	public String toString() {
		return "HospitalInfo [hospitalId=" + hospitalId + ", hospitalName="
				+ hospitalName + ", addr=" + addr + ", desc=" + desc
				+ ", hospitalImage=" + hospitalImage + ", webSite=" + webSite
				+ ", hospLevel=" + hospLevel + ", hospArea=" + hospArea
				+ ", hospAreaId=" + hospAreaId + ", telephone=" + telephone
				+ ", maxRegDays=" + maxRegDays + ", startRegTime="
				+ startRegTime + ", stopRegTime=" + stopRegTime
				+ ", stopBookTimeM=" + stopBookTimeM + ", stopBookTimeA="
				+ stopBookTimeA + ", Distance=" + Distance + "]";
	}

	/**
	 * Returns 0 because only strings are written, with no file descriptors in the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This order is the parcel format, and createFromParcel must read the same fields in the same
	 * order. Adding, removing or reordering a field means changing both places; dropping one write
	 * would shift every later value, so Distance would be read into stopBookTimeA.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null and readString returns it, so unset fields come back as null
		// after the round trip.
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
	 * Android looks up this public static field named CREATOR when rebuilding a HospitalInfo from
	 * a parcel, so its name and modifiers must stay as they are.
	 */
	public static final android.os.Parcelable.Creator<HospitalInfo> CREATOR = new Creator<HospitalInfo>() {

		@Override
		public HospitalInfo createFromParcel(Parcel source) {
			// Uses the implicit no-argument constructor and assigns the private fields directly,
			// which the nested class is allowed to do.
			HospitalInfo hi = new HospitalInfo();
			hi.hospitalId = source.readString();
			hi.hospitalName = source.readString();
			hi.addr = source.readString();
			hi.desc = source.readString();
			hi.hospitalImage = source.readString();
			hi.webSite = source.readString();
			hi.hospLevel = source.readString();
			hi.hospArea = source.readString();
			hi.hospAreaId = source.readString();
			hi.telephone = source.readString();
			hi.maxRegDays = source.readString();
			hi.startRegTime = source.readString();
			hi.stopRegTime = source.readString();
			hi.stopBookTimeM = source.readString();
			hi.stopBookTimeA = source.readString();
			hi.Distance = source.readString();
			return hi;
		}

		// Lets the framework create a typed array when a HospitalInfo[] is read from a parcel.
		@Override
		public HospitalInfo[] newArray(int size) {
			return new HospitalInfo[size];
		}

	};

}
