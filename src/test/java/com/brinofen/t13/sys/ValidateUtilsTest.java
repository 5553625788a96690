/*
 * Checks the ValidateUtils rules. Each rule returns ValidateUtils.OK for accepted input and
 * otherwise the message to show the user, so the tests only compare strings. The cases sit at both
 * ends of each length range and at the limits of each character set.
 */
package com.brinofen.t13.sys;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The input rules the account screens apply before anything is sent. */
public class ValidateUtilsTest {
	private static final String OK = ValidateUtils.OK;

	@Test
	public void idCardNumberNeedsItsCheckDigitOrTheOldFifteenDigits() {
		String refused = "请输入正确的身份证号码";
		// An 18-digit number needs its check digit, and a lower-case x is accepted there. Changing
		// the last digit from 1 to 2 fails, as do 17 digits or a letter other than x. 15 digits
		// pass without a check digit, and null gives the message rather than an exception.
		assertEquals(OK, ValidateUtils.checkIDCardNo("440106199003071231"));
		assertEquals(OK, ValidateUtils.checkIDCardNo("11010519491231002x"));
		assertEquals(OK, ValidateUtils.checkIDCardNo("440106900307123"));
		assertEquals(refused, ValidateUtils.checkIDCardNo("440106199003071232"));
		assertEquals(refused, ValidateUtils.checkIDCardNo("44010619900307123"));
		assertEquals(refused, ValidateUtils.checkIDCardNo("44010619900307123A"));
		assertEquals(refused, ValidateUtils.checkIDCardNo(null));
	}

	@Test
	public void userNameAndPasswordLengthsAndCharacters() {
		String name = "用户名须为字母开头的4-20位字母、数字或下划线";
		// zs_1 (4 characters) and a 20-character name pass; 3 or 21 characters fail, as do a
		// leading digit and a hyphen.
		assertEquals(OK, ValidateUtils.checkUserName("zs_1"));
		assertEquals(OK, ValidateUtils.checkUserName("a1234567890123456789"));
		assertEquals(name, ValidateUtils.checkUserName("zs1"));
		assertEquals(name, ValidateUtils.checkUserName("a12345678901234567890"));
		assertEquals(name, ValidateUtils.checkUserName("1zhang"));
		assertEquals(name, ValidateUtils.checkUserName("zhang-san"));

		String password = "密码须为6-16位字符";
		// Symbols are accepted and 6 and 16 characters pass, while 5, 17 and anything with a space
		// fail.
		assertEquals(OK, ValidateUtils.checkPassword("a#3456"));
		assertEquals(OK, ValidateUtils.checkPassword("1234567890123456"));
		assertEquals(password, ValidateUtils.checkPassword("12345"));
		assertEquals(password, ValidateUtils.checkPassword("12345678901234567"));
		assertEquals(password, ValidateUtils.checkPassword("123 456"));
	}

	@Test
	public void mobileCodeNameAndAddress() {
		assertEquals(OK, ValidateUtils.checkMobileNo("13800138000"));
		// This number differs from the accepted one only in its second digit; the next one fails
		// on having twelve digits.
		assertEquals("请输入正确的手机号码", ValidateUtils.checkMobileNo("12800138000"));
		assertEquals("请输入正确的手机号码", ValidateUtils.checkMobileNo("138001380001"));
		// The SMS code is six digits, and a leading zero is allowed.
		assertEquals(OK, ValidateUtils.checkMsgCode("012345"));
		assertEquals("请输入6位数字短信验证码", ValidateUtils.checkMsgCode("12345a"));
		// Chinese names pass, including one with the middle dot; a single character or a digit
		// fails.
		assertEquals(OK, ValidateUtils.checkRealName("欧阳娜娜"));
		assertEquals(OK, ValidateUtils.checkRealName("买买提·艾力"));
		assertEquals("请输入正确的姓名", ValidateUtils.checkRealName("王"));
		assertEquals("请输入正确的姓名", ValidateUtils.checkRealName("王5"));
		// An address made only of blanks counts as empty.
		assertEquals("请输入地址", ValidateUtils.checkAddress("   "));
	}

	@Test
	public void cardAndPermitNumbers() {
		// Health card 10 digits pass and 9 fail; citizen card 8 pass and 7 fail; Taiwan permit 10
		// pass and 9 fail.
		assertEquals(OK, ValidateUtils.checkJKKNo("1000200030"));
		assertEquals("请输入正确的健康卡号", ValidateUtils.checkJKKNo("100020003"));
		assertEquals(OK, ValidateUtils.checkSMK("88001234"));
		assertEquals("请输入正确的市民卡号", ValidateUtils.checkSMK("8800123"));
		// The Hong Kong/Macau permit takes H or M in either case followed by 8 or 10 digits; 9
		// digits, or a leading A, fail.
		assertEquals(OK, ValidateUtils.checkHKIdNo("H12345678"));
		assertEquals(OK, ValidateUtils.checkHKIdNo("m1234567890"));
		assertEquals("请输入正确的港澳通行证号码", ValidateUtils.checkHKIdNo("H123456789"));
		assertEquals("请输入正确的港澳通行证号码", ValidateUtils.checkHKIdNo("A12345678"));
		assertEquals(OK, ValidateUtils.checkTWIdNo("1234567890"));
		assertEquals("请输入正确的台胞证号码", ValidateUtils.checkTWIdNo("123456789"));
	}
}
