package com.brinofen.t13.sys;

/**
 * 输入校验：通过时返回 "-OK"，否则返回提示信息
 */
public class ValidateUtils {
	public static final String OK = "-OK";

	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CHECK_CODES = "10X98765432";

	private static String check(String value, String regex, String message) {
		return value != null && value.matches(regex) ? OK : message;
	}

	/** 用户名：字母开头，4-20 位字母、数字或下划线 */
	public static String checkUserName(String userName) {
		return check(userName, "[A-Za-z][A-Za-z0-9_]{3,19}", "用户名须为字母开头的4-20位字母、数字或下划线");
	}

	/** 健康卡号：10-20 位数字 */
	public static String checkJKKNo(String jkk) {
		return check(jkk, "\\d{10,20}", "请输入正确的健康卡号");
	}

	/** 市民卡号：8-20 位数字 */
	public static String checkSMK(String smk) {
		return check(smk, "\\d{8,20}", "请输入正确的市民卡号");
	}

	/** 15 位（一代）或 18 位居民身份证号码，18 位的末位校验码按 GB 11643 计算 */
	public static String checkIDCardNo(String idCard) {
		String message = "请输入正确的身份证号码";
		if (idCard != null && idCard.matches("\\d{15}")) {
			return OK;
		}
		if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
			return message;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11) ? OK : message;
	}

	/** 港澳通行证：H 或 M 加 8 或 10 位数字 */
	public static String checkHKIdNo(String hkId) {
		return check(hkId, "[HMhm](\\d{8}|\\d{10})", "请输入正确的港澳通行证号码");
	}

	/** 台胞证：8 位或 10 位数字 */
	public static String checkTWIdNo(String twId) {
		return check(twId, "\\d{8}|\\d{10}", "请输入正确的台胞证号码");
	}

	/** 密码：6-16 位，不含空白 */
	public static String checkPassword(String password) {
		return check(password, "\\S{6,16}", "密码须为6-16位字符");
	}

	/** 手机号码：1 开头的 11 位数字 */
	public static String checkMobileNo(String mobile) {
		return check(mobile, "1[3-9]\\d{9}", "请输入正确的手机号码");
	}

	/** 短信验证码：6 位数字 */
	public static String checkMsgCode(String code) {
		return check(code, "\\d{6}", "请输入6位数字短信验证码");
	}

	/** 姓名：2-20 位汉字、字母或间隔号 */
	public static String checkRealName(String name) {
		return check(name, "[\\u4e00-\\u9fa5A-Za-z·. ]{2,20}", "请输入正确的姓名");
	}

	/** 地址：1-100 个字符 */
	public static String checkAddress(String address) {
		return check(address == null ? null : address.trim(), ".{1,100}", "请输入地址");
	}

	/** 以分为单位的金额转为元，保留两位小数；空值为 0.00 */
	public static String getMoneyAsYuan(String fen) {
		return getMoneyAsYuan(StreamsUtils.isStrBlank(fen) ? 0 : Long.parseLong(fen.trim()));
	}

	public static String getMoneyAsYuan(long fen) {
		return String.format("%s%d.%02d", fen < 0 ? "-" : "", Math.abs(fen) / 100, Math.abs(fen) % 100);
	}
}
