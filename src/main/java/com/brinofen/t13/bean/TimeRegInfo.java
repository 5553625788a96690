/*
 * Holds one time slot's registration details as plain strings set and read through getters and
 * setters, with no parsing or checking of any field. isTimeReg turns the raw isTimeReg text into a
 * boolean, and toString prints every field in one line.
 */
package com.brinofen.t13.bean;

public class TimeRegInfo {
	private String timeFlag;
	private String regStatus;
	private String regTotalCount;
	private String regleaveCount;
	private String regFee;
	private String treatFee;
	private String isTimeReg;
	
	public String getTimeFlag() {
		return timeFlag;
	}
	public void setTimeFlag(String timeFlag) {
		this.timeFlag = timeFlag;
	}
	public String getRegStatus() {
		return regStatus;
	}
	public void setRegStatus(String regStatus) {
		this.regStatus = regStatus;
	}
	public String getRegTotalCount() {
		return regTotalCount;
	}
	public void setRegTotalCount(String regTotalCount) {
		this.regTotalCount = regTotalCount;
	}
	public String getRegleaveCount() {
		return regleaveCount;
	}
	public void setRegleaveCount(String regleaveCount) {
		this.regleaveCount = regleaveCount;
	}
	public String getRegFee() {
		return regFee;
	}
	public void setRegFee(String regFee) {
		this.regFee = regFee;
	}
	public String getTreatFee() {
		return treatFee;
	}
	public void setTreatFee(String treatFee) {
		this.treatFee = treatFee;
	}
	
	/**
	 * True only for the exact string "1". Null, "0", " 1" or any other text gives false, while
	 * getIsTimeReg still returns the raw text.
	 */
	public boolean isTimeReg() {
		return isTimeReg != null && isTimeReg.equals("1");
	}
	public String getIsTimeReg() {
		return isTimeReg;
	}
	public void setIsTimeReg(String isTimeReg) {
		this.isTimeReg = isTimeReg;
	}
	@Override
	public String toString() {
		// Null fields print as "null" through string concatenation rather than throwing.
		return "TimeRegInfo [timeFlag=" + timeFlag + ", regStatus="
				+ regStatus + ", regTotalCount=" + regTotalCount
				+ ", regleaveCount=" + regleaveCount + ", regFee=" + regFee
				+ ", treatFee=" + treatFee + ", isTimeReg=" + isTimeReg + "]";
	}
}
