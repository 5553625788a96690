package com.brinofen.t13.bean;

/**
 * 记住密码时保存的登录信息（用户名、密码），由 UserInfoKeeper 读写 SharedPreferences "user_info"
 */
public class UserBeanForLogin {
	/** 用户名（登录账号） */
	private String username;
	/** 密码（明文保存，登录时由 LoginReq 做 MD5） */
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Store the raw password. LoginReq does the MD5, so hashing here would hash it twice.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The password is left out so it never reaches a log line.
	 */
	@Override
	public String toString() {
		return "UserBeanForLogin [username=" + username + "]";
	}
}
