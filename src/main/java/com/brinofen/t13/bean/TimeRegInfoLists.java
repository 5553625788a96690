package com.brinofen.t13.bean;

import java.util.ArrayList;

/**
 * 某一天的号源：RegInfo.timeRegInfoList 的一项，timeRegInfo 里是这一天上午/下午/晚上
 * （timeFlag 1/2/3）各时段的号源。
 */
public class TimeRegInfoLists {
	/** 出诊日期 yyyy-MM-dd */
	private String regDate;
	/** 星期 */
	private String regWeekDay;
	/** 各时段号源 */
	private ArrayList<TimeRegInfo> timeRegInfo;

	public String getRegDate() {
		return regDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	/**
	 * There is no setter, so the weekday comes only from the parsed reply.
	 */
	public String getRegWeekDay() {
		return regWeekDay;
	}

	/**
	 * Returns the list held here, not a copy. It may be null when the day has no slots.
	 */
	public ArrayList<TimeRegInfo> getTimeRegInfo() {
		return timeRegInfo;
	}

	/**
	 * Keeps the list passed in rather than a copy, so later changes to it show up here.
	 */
	public void setTimeRegInfo(ArrayList<TimeRegInfo> timeRegInfo) {
		this.timeRegInfo = timeRegInfo;
	}

	@Override
	public String toString() {
		return "TimeRegInfoLists [regDate=" + regDate + ", regWeekDay="
				+ regWeekDay + ", timeRegInfo=" + timeRegInfo + "]";
	}
}
