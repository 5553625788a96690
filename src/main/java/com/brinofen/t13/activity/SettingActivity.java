/*
 * Runs the settings screen: it opens the about, help and change-password screens, toggles
 * auto-login, logs out, and checks for a new app version. If the application holds no login
 * response, it first launches LoginActivity and closes itself unless that returns RESULT_OK. The
 * update check is a chain of handler messages: onDone posts UPDATE_SUCCESS, the dialog's confirm
 * posts DOWNLOAD_APK, a worker thread downloads the package and posts APK_LOAD_SUCCESS or
 * APK_LOAD_FAILED, and success opens the system installer on the file. Each step receives the same
 * CheckUpdateResp as objs[0].
 */
package com.brinofen.t13.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.dialog.ConfirmDialog;
import com.brinofen.t13.req.CheckUpdateReq;
import com.brinofen.t13.resp.CheckUpdateResp;
import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.sys.AutoLoginInfoKeeper;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.NetworkManager;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.UserInfoKeeper;

import java.io.File;
import java.io.IOException;

public class SettingActivity extends BaseActivity implements View.OnClickListener
{
	private View viewCheckUpdate, viewAbout, viewHelp, viewUpdateLoginPSW, viewAutoLogin;
	private Button loginOut, settingBack;
	private CheckBox checkBoxAuto;

	/**
	 * Each post-increment takes the next value of the shared counter, so these four ids are
	 * distinct from one another.
	 */
	public static final int UPDATE_SUCCESS = FIRST_VALUE++;
	public static final int DOWNLOAD_APK = FIRST_VALUE++;
	public static final int APK_LOAD_SUCCESS = FIRST_VALUE++;
	public static final int APK_LOAD_FAILED = FIRST_VALUE++;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		T13Application application = (T13Application) getApplication();
		LoginResp loginResp = application.loginResp;
		// The views are still set up below even while the login screen is showing;
		// onActivityResult decides whether this screen stays open.
		if (loginResp == null)
			{
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, REQ_LOGIN);
			}
		findView();
		addAction();
		initData();
	}

	public void findView()
	{
		checkBoxAuto = findViewById(R.id.checkAutoLogin);
		// The stored flag is applied before addAction attaches the listener, so this initial
		// setChecked neither saves the flag nor clears the user info.
		checkBoxAuto.setChecked(AutoLoginInfoKeeper.readAutoLogin(this));
		settingBack = findViewById(R.id.activity_setting_back);
		viewCheckUpdate = findViewById(R.id.activity_setting_update);
		viewAbout = findViewById(R.id.activity_setting_about);
		viewHelp = findViewById(R.id.activity_setting_help);
		viewUpdateLoginPSW = findViewById(R.id.activity_setting_change_psw);
		loginOut = findViewById(R.id.activity_setting_logout);
		viewAutoLogin = findViewById(R.id.activity_setting_viewAutoLogin);
	}

	public void addAction()
	{
		viewAutoLogin.setOnClickListener(this);
		viewCheckUpdate.setOnClickListener(this);
		viewAbout.setOnClickListener(this);
		loginOut.setOnClickListener(this);
		viewHelp.setOnClickListener(this);
		viewUpdateLoginPSW.setOnClickListener(this);
		settingBack.setOnClickListener(this);
		checkBoxAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// autologin
				AutoLoginInfoKeeper.saveInfo(SettingActivity.this, isChecked);
				// Turning auto-login off also erases the stored user info.
				if (!isChecked)
					{
						UserInfoKeeper.clear(SettingActivity.this);
					}
			}
		});
	}

	public void initData()
	{

	}

	@Override
	public void onClick(View v)
	{
		if (viewAbout == v)
			{
				startActivity(new Intent(this, AboutActivity.class));
			} else if (loginOut == v)
			{
				ConfirmDialog confirmDialog = new ConfirmDialog(this, "", "您确认注销" + getString(R.string.app_name) + "？", new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						((T13Application) getApplication()).loginResp = null;
						// Confirming clears both the in-memory login response and the stored user
						// info, then closes the screen.
						UserInfoKeeper.clear(SettingActivity.this);
						showToastText("注销成功!");
						SettingActivity.this.finish();
					}
				}, null);
				confirmDialog.show();
			} else if (viewCheckUpdate == v)
			{
				showProgressDialog("正在检查更新");
				addProcess(new CheckUpdateReq(((T13Application) getApplication()).versionName));
				Global.debug("版本号：------>" + ((T13Application) getApplication()).versionName);
			} else if (viewHelp == v)
			{
				startActivity(new Intent(this, HelpActivity.class));
			} else if (viewAutoLogin == v)
			{
				// Tapping the row flips the checkbox, which fires the checkbox listener and so
				// persists the change.
				checkBoxAuto.setChecked(!checkBoxAuto.isChecked());
			} else if (viewUpdateLoginPSW == v)
			{
				startActivity(new Intent(this, ChangeLoginPswActivity.class));
			} else if (settingBack == v)
			{
				finish();
			}
	}

	@Override
	public void call(int callID, final Object[] objs)
	{
		if (UPDATE_SUCCESS == callID)
			{
				final CheckUpdateResp checkUpdateResp = (CheckUpdateResp) objs[0];
				// Any flag value other than "0", "1" or "2" shows no dialog at all.
				if (checkUpdateResp.getVersionUpdateFlag().equals("0"))
					{
						// 已经是最新版
						ConfirmDialog confirmDialog = new ConfirmDialog(this, "", "您当前使用的是最新版本", "确定", null, null, null);
						confirmDialog.show();
					} else if (checkUpdateResp.getVersionUpdateFlag().equals("1"))
					{
						// 建议更新
						ConfirmDialog confirmDialog = new ConfirmDialog(this, "", "有新版本 (" + checkUpdateResp.getLastVersion() + "),是否更新", "确定更新", new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								runCallFunctionInHandler(DOWNLOAD_APK, checkUpdateResp);
							}
						}, "暂不更新", null);
						confirmDialog.show();
					} else if (checkUpdateResp.getVersionUpdateFlag().equals("2"))
					{
						// 强制更新
						ConfirmDialog confirmDialog = new ConfirmDialog(this, "", "有重要版本更新(" + checkUpdateResp.getLastVersion() + "),您必须更新新版本才能继续使用", "确定更新", new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								runCallFunctionInHandler(DOWNLOAD_APK, checkUpdateResp);
							}
						}, "退出", new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								// Declining a mandatory update closes this activity and the ones
								// below it in the task.
								finishAffinity();
							}
						});
						confirmDialog.show();
					}
			} else if (callID == DOWNLOAD_APK)
			{
				showProgressDialog("正在下载新版本");
				final CheckUpdateResp checkUpdateResp = (CheckUpdateResp) objs[0];
				// The path depends only on the version, so APK_LOAD_SUCCESS recomputes the same
				// path from the same response.
				final String path = apkPath(checkUpdateResp.getLastVersion());
				Thread downloadThread = new Thread(new Runnable()
				{

					@Override
					public void run()
					{
						boolean downloaded = new NetworkManager(SettingActivity.this).urlDownloadToFile(SettingActivity.this, checkUpdateResp.getUdateAddress(), path);
						// The progress dialog is dismissed whatever the outcome, before the result
						// is posted.
						cancelProgressDialog();
						if (downloaded)
							{
								runCallFunctionInHandler(APK_LOAD_SUCCESS, checkUpdateResp);
							} else
							{
								runCallFunctionInHandler(APK_LOAD_FAILED, checkUpdateResp);
							}
					}
				});
				downloadThread.start();
			} else if (callID == APK_LOAD_SUCCESS)
			{
				final CheckUpdateResp checkUpdateResp = (CheckUpdateResp) objs[0];
				String path = apkPath(checkUpdateResp.getLastVersion());
				// Sets the file to mode 644 (owner read-write, others read) before the installer
				// opens it; a failure is only logged.
				chmod(path);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
				startActivity(intent);
			} else if (callID == APK_LOAD_FAILED)
			{
				ConfirmDialog confirmDialog = new ConfirmDialog(this, "", "更新失败", "确认", null, null, null);
				confirmDialog.show();
			}
	}

	private String apkPath(String version)
	{
		// getName keeps only the last path segment, so version 1.2 gives t13_1.2.apk, which is
		// appended directly to the cache prefix.
		String fileName = new File("t13_" + version + ".apk").getName();
		return Global.PLUGIN_CACHE_NAME + fileName;
	}

	private void chmod(String path)
	{
		try
		{
			String[] command = new String[] { "chmod", "644", path };
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command).waitFor();
		} catch (IOException | InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onDone(ResponseBean responseBean)
	{
		cancelProgressDialog();
		if (responseBean.isOk())
			{
				// Every successful response is cast to CheckUpdateResp, since the update check is
				// the only request this screen sends.
				CheckUpdateResp checkUpdateResp = (CheckUpdateResp) responseBean;
				runCallFunctionInHandler(UPDATE_SUCCESS, checkUpdateResp);
			} else
			{
				showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(), "请求失败"));
			}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, including backing out of the login screen, closes
		// settings.
		if (resultCode != RESULT_OK)
			{
				finish();
			}
	}
}
