/*
 * A department record that can be passed between screens as a Parcelable. writeToParcel writes the
 * five strings in one fixed order and CREATOR reads them back in that same order into a new
 * instance. Because parentId and hasChild have no setters, createFromParcel assigns the fields
 * directly, and the values stay the plain strings they were, "1" and "-1" included.
 */
package com.brinofen.t13.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 科室信息：getDeptInfo 应答 deptInfo 列表的一项，也作为 "deptInfo" extra 传给 GetDoctorActivity。
 * 科室树由 parentId（"-1" 为一级科室）和 hasChild（"1" 为有下级科室）拼出，最多三级。
 */
public class DeptInfo implements Parcelable {
	/** 科室编码 */
	private String deptId;
	/** 科室名称 */
	private String deptName;
	/** 上级科室编码，一级科室为 "-1" */
	private String parentId;
	/** 是否有下级科室 1:有 0:无 */
	private String hasChild;
	/** 科室描述 */
	private String desc;

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getParentId() {
		return parentId;
	}

	public String getHasChild() {
		return hasChild;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	public String toString() {
		return "DeptInfo [deptId=" + deptId + ", deptName=" + deptName
				+ ", parentId=" + parentId + ", hasChild=" + hasChild
				+ ", desc=" + desc + "]";
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 写入顺序必须与 CREATOR 中的读取顺序一致
		dest.writeString(deptId);
		dest.writeString(deptName);
		dest.writeString(parentId);
		dest.writeString(hasChild);
		dest.writeString(desc);
	}

	/**
	 * Android finds the creator through this public static field by its exact name when rebuilding
	 * the object, so it must not be renamed.
	 */
	public static final Parcelable.Creator<DeptInfo> CREATOR = new Creator<DeptInfo>() {

		@Override
		public DeptInfo createFromParcel(Parcel source) {
			// Fields are assigned directly, bypassing setters; a null written by writeToParcel
			// reads back as null.
			DeptInfo info = new DeptInfo();
			info.deptId = source.readString();
			info.deptName = source.readString();
			info.parentId = source.readString();
			info.hasChild = source.readString();
			info.desc = source.readString();
			return info;
		}

		@Override
		public DeptInfo[] newArray(int size) {
			return new DeptInfo[size];
		}
	};
}
