package com.brinofen.t13.sys;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存是否自动登录的开关
 */
public class AutoLoginInfoKeeper {
	private static final String PREFERENCES_NAME = "auto_login";
	private static final String KEY_AUTO_LOGIN = "autoLogin";

	public static void saveInfo(Context context, boolean autoLogin) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		pref.edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).commit();
	}

	public static boolean readAutoLogin(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
				.getBoolean(KEY_AUTO_LOGIN, false);
	}
}
