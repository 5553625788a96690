/*
 * Splash screen that spins a loading indicator, may log in with saved credentials, then fetches
 * the plugin list and opens MainActivity. onCreate runs findView, addAction and initData in that
 * order, because the animation needs imgProgress bound first. initData goes to autoLogin, which
 * either queues a LoginReq or goes straight to loadPlugins. The login reply in onDone always leads
 * on to loadPlugins, and the plugin reply posts PLUGIN_LOAD_SUCCESS or PLUGIN_LOAD_FAILD to
 * call(), which ends this screen either way. Login data is shared through the application object
 * and the static fields of Global.
 */
package com.brinofen.t13.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.bean.UserBeanForLogin;
import com.brinofen.t13.req.LoginReq;
import com.brinofen.t13.req.PluginListsReq;
import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.resp.PluginListsResp;
import com.brinofen.t13.sys.AutoLoginInfoKeeper;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.UserInfoKeeper;

public class InitActivity extends BaseActivity {
	/**
	 * Each constant takes the current FIRST_VALUE and then advances it, so the four get
	 * consecutive, distinct ids in declaration order.
	 */
	public static final int AUTO_LOGIN_CANCEL = FIRST_VALUE++;
	public static final int AUTO_LOGIN_SUCCESS = FIRST_VALUE++;
	public static final int PLUGIN_LOAD_FAILD = FIRST_VALUE++;
	public static final int PLUGIN_LOAD_SUCCESS = FIRST_VALUE++;

	private ImageView imgProgress;
	private Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);
		findView();
		addAction();
		initData();
	}

	public void findView() {
		imgProgress = findViewById(R.id.loading_progress);
	}

	public void addAction() {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.rotate);
		animation.setInterpolator(new LinearInterpolator());
		imgProgress.startAnimation(animation);
	}

	public void initData() {
		autoLogin();
	}

	public void loadPlugins() {
		PluginListsReq pluginListsReq = new PluginListsReq();
		// The request carries the app's version name and the platform constant; its reply comes
		// back to onDone under the key pluginLists.
		pluginListsReq.version = ((T13Application)getApplication()).versionName;
		pluginListsReq.plat = Global.PLAT;
		addProcess(pluginListsReq);
	}

	public void autoLogin() {
		UserBeanForLogin user = UserInfoKeeper.readUserInfo(this);

		// Auto-login needs both a saved user and the saved auto-login flag; otherwise the login
		// step is skipped and plugins load with no session set.
		if(user != null && AutoLoginInfoKeeper.readAutoLogin(this)) {// 自动登录
			addProcess(new LoginReq(user.getUsername(), user.getPassword()));
		} else {
			loadPlugins();
		}
	}

	@Override
	public void call(int id, Object[] objs) {
		// Any other id, including PLUGIN_LOAD_FAILD, counts as failure: a network-error toast is
		// shown and the screen closes without opening MainActivity.
		if(id == PLUGIN_LOAD_SUCCESS) {// 界面加载
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		} else {
			showToastText("网络异常");
			finish();
		}
	}


	@Override
	public boolean onDone(ResponseBean responseBean) {
		cancelProgressDialog();
		// A login reply leads to the plugin request whether or not it succeeded; on success the
		// response is first kept on the application and its user fields copied into Global.
		if (responseBean.getRequestKey().equals("userLogin")) {
			if(responseBean.isOk()) {
				T13Application application = (T13Application) getApplication();
				LoginResp loginResp = (LoginResp) responseBean;
				application.loginResp = loginResp;

				Global.userNo = loginResp.getUserNo();
				Global.userIdType = loginResp.getUserIdType();
				Global.userIdCard = loginResp.getUserIdCard();
				Global.userName = loginResp.getUserName();
				Global.userGender = loginResp.getUserGender();
				Global.userBirthday = loginResp.getUserBirthday();
				Global.userJKK = loginResp.getUserJKK();
				Global.userSMK = loginResp.getUserSMK();
				Global.userYBK = loginResp.getUserYBK();
				Global.mobile = loginResp.getMobile();

			}
			loadPlugins();

		} else if(responseBean.getRequestKey().equals("pluginLists")) {
			if(responseBean.isOk()) {
				if(responseBean.getRequestKey().equals("pluginLists")) {
					PluginListsResp pluginListsResp = (PluginListsResp) responseBean;
					((T13Application)getApplication()).pluginInfos = pluginListsResp.getPluginInfo();
					// The plugin list is stored on the application before the success call is
					// posted, so it is already set when call() starts MainActivity.
					runCallFunctionInHandler(PLUGIN_LOAD_SUCCESS, null);
				}
			} else {
				runCallFunctionInHandler(PLUGIN_LOAD_FAILD, null);
			}
		}
		// true is returned for every reply, whatever its key or outcome.
		return true;
	}

	public void loadingDisplay()
	{
		HandlerThread ht = new HandlerThread("myHandlerThread");
		ht.start();
		handler = new Handler(ht.getLooper());
		handler.post(new MyRunnable());
	}

	private class MyRunnable implements Runnable{

		@Override
		public void run() {
			try {
				Thread.sleep(1000);
				Intent intent = new Intent(InitActivity.this,MainActivity.class);
				startActivityForResult(intent, 1);
				InitActivity.this.finish();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

	}

}
