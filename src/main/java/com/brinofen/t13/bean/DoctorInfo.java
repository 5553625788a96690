/*
 * A doctor record that can be passed between screens as a Parcelable. writeToParcel writes
 * doctorId, doctorName, title, desc and doctorImage in that order, and CREATOR's createFromParcel
 * reads them back in the same order into a fresh instance. doctorImage has only a getter, so
 * within this class only createFromParcel assigns it.
 */
package com.brinofen.t13.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 医生信息：getDoctorInfo 应答 doctorInfo 列表的一项，也作为 "doctorInfo" extra 传给
 * GetRegInfoActivity（医院、科室取自 Global，所以这里只有医生自己的字段）。
 */
public class DoctorInfo implements Parcelable {
	/** 医生编码 */
	private String doctorId;
	/** 医生姓名 */
	private String doctorName;
	/** 职称 */
	private String title;
	/** 医生简介 */
	private String desc;
	/** 医生图片地址（相对路径） */
	private String doctorImage;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Returns the path as stored; no host or prefix is added here, so the caller has to build a
	 * full address.
	 */
	public String getDoctorImage() {
		return doctorImage;
	}

	@Override
	public String toString() {
		return "DoctorInfo [doctorId=" + doctorId + ", doctorName="
				+ doctorName + ", title=" + title + ", desc=" + desc
				+ ", doctorImage=" + doctorImage + "]";
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 写入顺序必须与 CREATOR 中的读取顺序一致
		dest.writeString(doctorId);
		dest.writeString(doctorName);
		dest.writeString(title);
		dest.writeString(desc);
		dest.writeString(doctorImage);
	}

	/**
	 * Android looks up this public static field by its exact name when unparcelling, so renaming
	 * it breaks reading a DoctorInfo from an Intent.
	 */
	public static final Parcelable.Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {

		@Override
		public DoctorInfo createFromParcel(Parcel source) {
			// Example of a mismatch: reading desc before title would give each field the other's
			// value, so a new field must take the same position here and in writeToParcel.
			DoctorInfo info = new DoctorInfo();
			info.doctorId = source.readString();
			info.doctorName = source.readString();
			info.title = source.readString();
			info.desc = source.readString();
			info.doctorImage = source.readString();
			return info;
		}

		@Override
		public DoctorInfo[] newArray(int size) {
			return new DoctorInfo[size];
		}
	};
}
