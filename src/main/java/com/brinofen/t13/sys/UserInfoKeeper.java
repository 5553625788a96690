/*
 * Stores, reads and clears the saved login username and password in a private SharedPreferences
 * file named by PREFERENCES_NAME.
 */
package com.brinofen.t13.sys;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinofen.t13.bean.UserBeanForLogin;

/**
 * 保存用户登录信息的工具类
 * 
 */
public class UserInfoKeeper {

	// 用户密码、用户名存储文件名称
	private static final String PREFERENCES_NAME = "user_info";

	/**
	 * 向SharedPreferences向写入用户信息 参数说明:
	 * 
	 * @param user
	 */
	public static void saveUserInfo(Context context, UserBeanForLogin user) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("username", user.getUsername());
		editor.putString("password", user.getPassword());
		// commit() writes synchronously, so a readUserInfo call made afterwards sees the new
		// values.
		editor.commit();
	}

	/**
	 * 清除登录信息
	 * 
	 * @param context
	 */
	public static void clear(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Removes every key in the file, not only the two written by saveUserInfo.
		editor.clear();
		editor.commit();
	}

	/**
	 * 从SharedPreferences中读取用户信息
	 * 
	 * @return 未保存用户名时返回null
	 */
	public static UserBeanForLogin readUserInfo(Context context) {
		UserBeanForLogin user = new UserBeanForLogin();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		user.setUsername(pref.getString("username", null));
		// A missing username means nothing is saved; the password is read only after that check
		// and can still be null.
		if (user.getUsername() == null) {
			return null;
		}

		user.setPassword(pref.getString("password", null));
		return user;
	}

}
