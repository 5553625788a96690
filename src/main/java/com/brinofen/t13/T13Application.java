/*
 * Holds app-wide state that any screen can read or replace through public fields: the login reply,
 * the plugin list and the installed version name, which onCreate reads from the package manager.
 */
package com.brinofen.t13;

import android.app.Application;
import android.content.pm.PackageManager;

import com.brinofen.t13.bean.PluginInfo;
import com.brinofen.t13.resp.LoginResp;

import java.util.ArrayList;

/**
 * 应用对象：保存登录结果、插件列表和已安装的版本号
 */
public class T13Application extends Application {
	/** 登录应答，未登录时为 null */
	public LoginResp loginResp;
	/** 启动时加载的插件列表 */
	public ArrayList<PluginInfo> pluginInfos;
	/** 已安装的版本名 */
	public String versionName;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// If the package lookup fails, the stack trace is printed and versionName stays null.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
