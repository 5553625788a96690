/*
 * Holds the fields of an update-check reply: the latest version and its name, a description of the
 * changes, an install address, a last update version and an update flag. Each is a String with a
 * plain getter and setter. The class does no comparison or parsing of its own, so any reading of
 * the flag or the version strings is left to the code that uses it.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

/**
 * 检查更新
 */
public class CheckUpdateResp extends ResponseBean {
    
	private String lastVersion;
    /**
     * 版本名称
     */
    private String lastVersionName;
    /**
     * 更新内容描述
     */
    private String updateDes;
    /**
     * 安装地址
     */
    private String udateAddress;
    private String lastUpdateVersion;
    private String versionUpdateFlag;
    
	public String getLastVersion() {
		return lastVersion;
	}
	public String getLastVersionName() {
		return lastVersionName;
	}
	public String getUpdateDes() {
		return updateDes;
	}
	public String getUdateAddress() {
		return udateAddress;
	}
	public void setLastVersion(String lastVersion) {
		this.lastVersion = lastVersion;
	}
	public void setLastVersionName(String lastVersionName) {
		this.lastVersionName = lastVersionName;
	}
	public void setUpdateDes(String updateDes) {
		this.updateDes = updateDes;
	}
	public void setUdateAddress(String udateAddress) {
		this.udateAddress = udateAddress;
	}
	public String getLastUpdateVersion() {
		return lastUpdateVersion;
	}
	public void setLastUpdateVersion(String lastUpdateVersion) {
		this.lastUpdateVersion = lastUpdateVersion;
	}
	public String getVersionUpdateFlag() {
		return versionUpdateFlag;
	}
	public void setVersionUpdateFlag(String versionUpdateFlag) {
		this.versionUpdateFlag = versionUpdateFlag;
	}
}
