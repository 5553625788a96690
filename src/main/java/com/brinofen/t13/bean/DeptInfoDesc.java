/*
 * Groups departments: each DeptInfoItem pairs one main DeptInfo with a list of further DeptInfo
 * entries, and DeptInfoDesc holds a list of these items in a public field that its getter and
 * setter also expose.
 */
package com.brinofen.t13.bean;

import java.util.ArrayList;

public class DeptInfoDesc {
	public ArrayList<DeptInfoItem> deptInfoItems;

	public DeptInfoDesc(ArrayList<DeptInfoItem> deptInfoItems) {
		this.deptInfoItems = deptInfoItems;
	}

	/**
	 * @return the deptInfoItems
	 */
	public ArrayList<DeptInfoItem> getDeptInfoItems() {
		return deptInfoItems;
	}

	/**
	 * @param deptInfoItems
	 *            the deptInfoItems to set
	 */
	public void setDeptInfoItems(ArrayList<DeptInfoItem> deptInfoItems) {
		this.deptInfoItems = deptInfoItems;
	}

	public static class DeptInfoItem {
		public DeptInfo mainDeptInfo;
		public ArrayList<DeptInfo> deptInfos;
	}

}
