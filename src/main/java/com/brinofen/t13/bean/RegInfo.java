package com.brinofen.t13.bean;

import java.util.ArrayList;

/**
 * 医生号源：getRegInfo 应答 regInfo 列表的一项，timeRegInfoList 为按日期排列的号源。
 */
public class RegInfo {
	/** 每日号源列表 */
	private ArrayList<TimeRegInfoLists> timeRegInfoList;

	/**
	 * Returns the list held here, not a copy. It may be null when no day is listed.
	 */
	public ArrayList<TimeRegInfoLists> getTimeRegInfoList() {
		return timeRegInfoList;
	}

	@Override
	public String toString() {
		// Prints every day through TimeRegInfoLists.toString, so the text grows with the schedule.
		return "RegInfo [timeRegInfoList=" + timeRegInfoList + "]";
	}
}
