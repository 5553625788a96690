/*
 * Gathers the user and plugin details handed to a plugin at launch and serialises them into a
 * small XML string. Both constructors just store their arguments, and the thirteen-argument one
 * leaves processType and messageData null. getData writes thirteen elements inside a data root.
 * getData2 writes the same thirteen followed by processType and messageData. addNode produces each
 * element.
 */
package com.brinofen.t13.bean;

import android.text.TextUtils;

import com.brinofen.t13.sys.StreamsUtils;

/**
 * 启动插件时，传入的数据
 */
public class PluginStartData {
	private String userNo; // 用户编号
	private String userIdCard; // 用户身份证
	private String pluginId; // 业务插件id
	private String pluginName; // 业务插件包名
	private String token; // 令牌
	private String userJKK; // 用户就诊卡
	private String userSMK; // 用户智能卡
	private String userYBK; // 用户医保卡
	private String mobile; // 手机号码
	private String callbackId; // 回调Id
	private String userName; // 用户姓名
	private String userGender; // 用户性别 1-男 2-女
	private String userBirthday; // 用户生辰
	private String processType; // 处理类型 N：未完成 Y：完成
	private String messageData; // 消息数据

	public PluginStartData(String userNo, String userIdCard, String pluginId,
			String pluginName, String token, String userJKK, String userSMK,
			String userYBK, String mobile, String callbackId, String userName,
			String userGender, String userBirthday, String processType,
			String messageData) {
		super();
		this.userNo = userNo;
		this.userIdCard = userIdCard;
		this.pluginId = pluginId;
		this.pluginName = pluginName;
		this.token = token;
		this.userJKK = userJKK;
		this.userSMK = userSMK;
		this.userYBK = userYBK;
		this.mobile = mobile;
		this.callbackId = callbackId;
		this.userName = userName;
		this.userGender = userGender;
		this.userBirthday = userBirthday;
		this.processType = processType;
		this.messageData = messageData;
	}

	/**
	 * Leaves processType and messageData null. getData2 still emits both of them as empty
	 * elements, because addNode handles null values.
	 */
	public PluginStartData(String userNo, String userIdCard, String pluginId,
			String pluginName, String token, String userJKK, String userSMK,
			String userYBK, String mobile, String callbackId, String userName,
			String userGender, String userBirthday) {
		super();
		this.userNo = userNo;
		this.userIdCard = userIdCard;
		this.pluginId = pluginId;
		this.pluginName = pluginName;
		this.token = token;
		this.userJKK = userJKK;
		this.userSMK = userSMK;
		this.userYBK = userYBK;
		this.mobile = mobile;
		this.callbackId = callbackId;
		this.userName = userName;
		this.userGender = userGender;
		this.userBirthday = userBirthday;
	}

	/**
	 * Appends <node>value</node>, with a null value replaced by an empty string. The value is
	 * escaped, so text containing "<" or "&" stays text.
	 */
	private void addNode(StringBuffer stringBuffer, String node, String value) {
		stringBuffer.append("<");
		stringBuffer.append(node);
		stringBuffer.append(">");
		// Example: a value of a<b becomes the element text a&lt;b. The node name itself is
		// appended unescaped, which works because every caller passes a fixed element name.
		stringBuffer.append(TextUtils.htmlEncode(StreamsUtils.replaceIfNull(value, "")));
		stringBuffer.append("</");
		stringBuffer.append(node);
		stringBuffer.append(">");
	}

	/**
	 * The element order here differs from the constructor order, with callbackId placed before
	 * mobile. Example: with userNo U1 and every other field null, the string opens with the data
	 * root. Next come a userNo element holding U1 and an empty userIdCard element. It closes after
	 * an empty userBirthday element.
	 */
	public String getData() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<data>");
		addNode(stringBuffer, "userNo", userNo);
		addNode(stringBuffer, "userIdCard", userIdCard);
		addNode(stringBuffer, "pluginId", pluginId);
		addNode(stringBuffer, "pluginName", pluginName);
		addNode(stringBuffer, "token", token);
		addNode(stringBuffer, "userJKK", userJKK);
		addNode(stringBuffer, "userSMK", userSMK);
		addNode(stringBuffer, "userYBK", userYBK);
		addNode(stringBuffer, "callbackId", callbackId);
		addNode(stringBuffer, "mobile", mobile);
		addNode(stringBuffer, "userName", userName);
		addNode(stringBuffer, "userGender", userGender);
		addNode(stringBuffer, "userBirthday", userBirthday);
		stringBuffer.append("</data>");
		return stringBuffer.toString();
	}

	/**
	 * Uses the same layout as getData with processType and messageData appended last. A reader
	 * parsing by element name therefore sees two extra elements while the first thirteen stay in
	 * place.
	 */
	public String getData2() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<data>");
		addNode(stringBuffer, "userNo", userNo);
		addNode(stringBuffer, "userIdCard", userIdCard);
		addNode(stringBuffer, "pluginId", pluginId);
		addNode(stringBuffer, "pluginName", pluginName);
		addNode(stringBuffer, "token", token);
		addNode(stringBuffer, "userJKK", userJKK);
		addNode(stringBuffer, "userSMK", userSMK);
		addNode(stringBuffer, "userYBK", userYBK);
		addNode(stringBuffer, "callbackId", callbackId);
		addNode(stringBuffer, "mobile", mobile);
		addNode(stringBuffer, "userName", userName);
		addNode(stringBuffer, "userGender", userGender);
		addNode(stringBuffer, "userBirthday", userBirthday);
		addNode(stringBuffer, "processType", processType);
		addNode(stringBuffer, "messageData", messageData);
		stringBuffer.append("</data>");
		return stringBuffer.toString();
	}
}
