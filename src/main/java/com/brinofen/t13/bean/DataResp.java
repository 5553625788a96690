/*
 * Holds the user and plugin values read from a plugin's data message, each kept as a String
 * exactly as it is set, with no conversion, trimming or validation. Setters are the only way
 * values get in, so a field is null until its setter runs, and a reader must be ready for null in
 * any of them. Gender, birthday and card numbers stay in whatever text form the sender used, so
 * any comparison or parsing is up to the caller. toString prints all thirteen fields.
 */
package com.brinofen.t13.bean;

/**
 * 插件回传的 &lt;data&gt; 数据（PluginStartData.getData() 的逆向），由 parser.DataParser 逐项填充；
 * 报文中没有的项保持 null。
 */
public class DataResp {
	private String userNo; // 用户编号
	private String userIdCard; // 用户身份证
	private String userName; // 用户姓名
	private String userGender; // 用户性别 1-男 2-女
	private String userBirthday; // 用户生辰
	private String pluginId; // 业务插件id
	private String pluginName; // 业务插件包名
	private String token; // 令牌
	private String userJKK; // 用户就诊卡
	private String userSMK; // 用户智能卡
	private String userYBK; // 用户医保卡
	private String mobile; // 手机号码
	private String callbackId; // 回调Id

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getUserIdCard() {
		return userIdCard;
	}

	public void setUserIdCard(String userIdCard) {
		this.userIdCard = userIdCard;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserGender() {
		return userGender;
	}

	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

	public String getUserBirthday() {
		return userBirthday;
	}

	public void setUserBirthday(String userBirthday) {
		this.userBirthday = userBirthday;
	}

	public String getPluginId() {
		return pluginId;
	}

	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}

	public String getPluginName() {
		return pluginName;
	}

	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}

	public String getToken() {
		return token;
	}

	/**
	 * The token is stored as given; nothing here checks its format or whether it has expired.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public String getUserJKK() {
		return userJKK;
	}

	public void setUserJKK(String userJKK) {
		this.userJKK = userJKK;
	}

	public String getUserSMK() {
		return userSMK;
	}

	public void setUserSMK(String userSMK) {
		this.userSMK = userSMK;
	}

	public String getUserYBK() {
		return userYBK;
	}

	public void setUserYBK(String userYBK) {
		this.userYBK = userYBK;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCallbackId(String callbackId) {
		this.callbackId = callbackId;
	}

	@Override
	public String toString() {
		// The output includes the token and all three card numbers alongside the user fields, so
		// anything that logs it logs those as well.
		return "DataResp [userNo=" + userNo + ", userIdCard=" + userIdCard
				+ ", userName=" + userName + ", userGender=" + userGender
				+ ", userBirthday=" + userBirthday + ", pluginId=" + pluginId
				+ ", pluginName=" + pluginName + ", token=" + token
				+ ", userJKK=" + userJKK + ", userSMK=" + userSMK
				+ ", userYBK=" + userYBK + ", mobile=" + mobile
				+ ", callbackId=" + callbackId + "]";
	}
}
