/*
 * One time slot's range and counts, all kept as strings exactly as received; regLeaveCount alone
 * has no setter.
 */
package com.brinofen.t13.bean;

/**
 * 分时号源：getTimeRegInfo 应答 timeRegInfo 列表的一项。数量按报文原样保存为字符串，
 * regLeaveCount 为 "0" 时该时段不可挂号。
 */
public class TimeInfo {
	/** 开始时间 */
	private String startTime;
	/** 结束时间 */
	private String endTime;
	/** 号源总数 */
	private String regTotalCount;
	/** 剩余号源数 */
	private String regLeaveCount;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getRegTotalCount() {
		return regTotalCount;
	}

	public void setRegTotalCount(String regTotalCount) {
		this.regTotalCount = regTotalCount;
	}

	/**
	 * A caller testing for a full slot must compare the text "0" or parse it; null means the count
	 * was never filled.
	 */
	public String getRegLeaveCount() {
		return regLeaveCount;
	}

	@Override
	public String toString() {
		return "TimeInfo [startTime=" + startTime + ", endTime=" + endTime
				+ ", regTotalCount=" + regTotalCount + ", regLeaveCount="
				+ regLeaveCount + "]";
	}
}
