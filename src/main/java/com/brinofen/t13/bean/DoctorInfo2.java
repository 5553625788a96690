package com.brinofen.t13.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A doctor record that is passed between screens as the "doctorInfo2" extra. Every field is a
 * String and may be null, since the Parcel handles null strings.
 */
public class DoctorInfo2 implements Parcelable {
	/** 医院编码 */
	private String hospitalId;
	/** 科室编码 */
	private String deptId;
	/** 医生编码 */
	private String doctorId;
	/** 医生姓名 */
	private String doctorName;
	/** 职称 */
	private String title;
	/** 医院地址 */
	private String hospitalAddr;
	/** 医院电话 */
	private String hospitalMobile;
	/** 医院等级 */
	private String hospitalLevel;
	/** 医院名称 */
	private String hospitalName;
	/** 科室名称 */
	private String deptName;
	/** 描述 */
	private String Desc;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in CREATOR exactly. A new field has to be
		// added at the same position in both places, or every later field is read into the wrong
		// member.
		dest.writeString(hospitalId);
		dest.writeString(deptId);
		dest.writeString(doctorId);
		dest.writeString(doctorName);
		dest.writeString(title);
		dest.writeString(hospitalAddr);
		dest.writeString(hospitalMobile);
		dest.writeString(hospitalLevel);
		dest.writeString(hospitalName);
		dest.writeString(deptName);
		dest.writeString(Desc);
	}

	@Override
	public int describeContents() {
		// Nothing here is a file descriptor, so no content flags are reported.
		return 0;
	}

	/**
	 * @return the hospitalId
	 */
	public String getHospitalId() {
		return hospitalId;
	}

	/**
	 * @return the deptId
	 */
	public String getDeptId() {
		return deptId;
	}

	/**
	 * @return the doctorId
	 */
	public String getDoctorId() {
		return doctorId;
	}

	/**
	 * @return the doctorName
	 */
	public String getDoctorName() {
		return doctorName;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the hospitalAddr
	 */
	public String getHospitalAddr() {
		return hospitalAddr;
	}

	/**
	 * @return the hospitalMobile
	 */
	public String getHospitalMobile() {
		return hospitalMobile;
	}

	/**
	 * @return the hospitalLevel
	 */
	public String getHospitalLevel() {
		return hospitalLevel;
	}

	/**
	 * @param hospitalId
	 *            the hospitalId to set
	 */
	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	/**
	 * @param deptId
	 *            the deptId to set
	 */
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	/**
	 * @param doctorId
	 *            the doctorId to set
	 */
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	/**
	 * @param doctorName
	 *            the doctorName to set
	 */
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param hospitalAddr
	 *            the hospitalAddr to set
	 */
	public void setHospitalAddr(String hospitalAddr) {
		this.hospitalAddr = hospitalAddr;
	}

	/**
	 * @param hospitalMobile
	 *            the hospitalMobile to set
	 */
	public void setHospitalMobile(String hospitalMobile) {
		this.hospitalMobile = hospitalMobile;
	}

	/**
	 * @param hospitalLevel
	 *            the hospitalLevel to set
	 */
	public void setHospitalLevel(String hospitalLevel) {
		this.hospitalLevel = hospitalLevel;
	}

	/**
	 * Includes Desc, which can make log lines long.
	 */
	@Override
	public String toString() {
		return "DoctorInfo2 [hospitalId=" + hospitalId + ", deptId=" + deptId
				+ ", doctorId=" + doctorId + ", doctorName=" + doctorName
				+ ", title=" + title + ", hospitalAddr=" + hospitalAddr
				+ ", hospitalMobile=" + hospitalMobile + ", hospitalLevel="
				+ hospitalLevel + ", hospitalName=" + hospitalName
				+ ", deptName=" + deptName + ", Desc=" + Desc + "]";
	}

	/**
	 * Android looks up this public static CREATOR field by name to rebuild instances from a
	 * Parcel.
	 */
	public static final Creator<DoctorInfo2> CREATOR = new Creator<DoctorInfo2>() {

		@Override
		public DoctorInfo2 createFromParcel(Parcel source) {
			// Reads follow the writeToParcel order, from hospitalId first to Desc last.
			DoctorInfo2 dinfo = new DoctorInfo2();
			dinfo.hospitalId = source.readString();
			dinfo.deptId = source.readString();
			dinfo.doctorId = source.readString();
			dinfo.doctorName = source.readString();
			dinfo.title = source.readString();
			dinfo.hospitalAddr = source.readString();
			dinfo.hospitalMobile = source.readString();
			dinfo.hospitalLevel = source.readString();
			dinfo.hospitalName = source.readString();
			dinfo.deptName = source.readString();
			dinfo.Desc = source.readString();
			return dinfo;
		}

		@Override
		public DoctorInfo2[] newArray(int size) {
			return new DoctorInfo2[size];
		}

	};

	/**
	 * @return the hospitalName
	 */
	public String getHospitalName() {
		return hospitalName;
	}

	/**
	 * @param hospitalName
	 *            the hospitalName to set
	 */
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	/**
	 * @return the deptName
	 */
	public String getDeptName() {
		return deptName;
	}

	/**
	 * @param deptName
	 *            the deptName to set
	 */
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return Desc;
	}

	/**
	 * @param desc
	 *            the desc to set
	 */
	public void setDesc(String desc) {
		Desc = desc;
	}
	
	
}
