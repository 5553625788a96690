package com.brinofen.t13.resp;

import com.brinofen.t13.bean.DeptInfo;
import com.brinofen.t13.sys.ResponseBean;

import java.util.ArrayList;

/**
 * 获取科室信息
 */
public class GetDeptInfoResp extends ResponseBean {

	/** 科室信息（全部科室，树形由 parentId/hasChild 拼出） */
	private ArrayList<DeptInfo> deptInfo;

	/**
	 * Returns the list held here, not a copy. It may be null when the reply lists none.
	 */
	public ArrayList<DeptInfo> getDeptInfo() {
		return deptInfo;
	}

	public void setDeptInfo(ArrayList<DeptInfo> deptInfo) {
		this.deptInfo = deptInfo;
	}

	@Override
	public String toString() {
		return "GetDeptInfoResp [deptInfo=" + deptInfo + "]";
	}
}
