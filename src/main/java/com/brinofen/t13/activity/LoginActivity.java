/*
 * Login screen that also returns user data to its caller: if the application already holds a
 * LoginResp, onCreate returns the packed PluginStartData at once without showing any UI. Otherwise
 * it binds views, wires clicks, fills in saved credentials and may log in automatically. login
 * validates the input and queues a LoginReq; onDone stores the response on the application and in
 * Global, may save the credentials, and finishes with the packed data as RESULT_OK. Register and
 * reset-password screens share REQ_REG and feed new credentials back into login.
 */
package com.brinofen.t13.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.bean.PluginStartData;
import com.brinofen.t13.bean.UserBeanForLogin;
import com.brinofen.t13.dialog.LodingDialog;
import com.brinofen.t13.req.LoginReq;
import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.sys.AutoLoginInfoKeeper;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.UserInfoKeeper;
import com.brinofen.t13.sys.ValidateUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText editTextLoginInfo;
	private EditText editTextPassword;
	private CheckBox checkBoxAutoLogin;
	private CheckBox checkBoxRemeberPwd;

	private TextView textViewFindPwd;
	private Button buttonLogin;
	private Button buttonToReg;
	private Button buttonToBack;

	LodingDialog lodingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginResp loginResp = ((T13Application)getApplication()).loginResp;
		if(loginResp != null) {
			// The arguments are the user fields in a fixed order, with three positions left as
			// empty strings and the current time in milliseconds as a string; onDone builds the
			// same object.
			PluginStartData pluginStartData = new PluginStartData(
					loginResp.getUserNo(), loginResp.getUserIdCard(), "", "",
					"", loginResp.getUserJKK(),
					loginResp.getUserSMK(), loginResp.getUserYBK(),loginResp.getMobile(),
					System.currentTimeMillis()+"",
					loginResp.getUserName(),loginResp.getUserGender(),loginResp.getUserBirthday());

			Intent intent = new Intent();
			intent.putExtra("t13_data", pluginStartData.getData());
			intent.putExtra("userIdCard", loginResp.getUserIdCard());
			// This path also returns userIdCard, which the onDone path does not.
			setResult(RESULT_OK, intent);
			finish();
		} else {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_login);
			findViews();
			addAction();
			// checkAutoLogin runs after addAction, so the checkbox listener is already attached
			// when it sets the box.
			boolean isAutoLogin = checkAutoLogin();
			if(isAutoLogin) {
				login();
			}
		}
	}

	/**
	 * 登录
	 */
	public void login() {
		String userName = getTextFromEditText(editTextLoginInfo);
		String userPwd = getTextFromEditText(editTextPassword);

		// The identifier passes if any one validator returns "-OK", tried in order: checkUserName,
		// checkJKKNo, checkIDCardNo, checkHKIdNo, checkTWIdNo. Their own error texts are dropped,
		// and a generic prompt is shown only when all five fail.
		String tempResult;
		tempResult = ValidateUtils.checkUserName(userName);
		if(!"-OK".equals(tempResult)) {
			tempResult = ValidateUtils.checkJKKNo(userName);
			if(!"-OK".equals(tempResult)) {
				tempResult = ValidateUtils.checkIDCardNo(userName);
				if(!"-OK".equals(tempResult)) {
					tempResult = ValidateUtils.checkHKIdNo(userName);
					if(!"-OK".equals(tempResult)) {
						tempResult = ValidateUtils.checkTWIdNo(userName);
						if(!"-OK".equals(tempResult)) {
							showMessageDialog("请输入正确的登陆信息");
							return;
						}
					}
				}
			}
		}

		// Unlike the identifier, a failing password shows the validator's returned text; only on
		// success is the progress dialog shown and LoginReq queued.
		tempResult = ValidateUtils.checkPassword(userPwd);
		if(!"-OK".equals(tempResult)) {
			showMessageDialog(tempResult);
		}  else {
			showProgressDialog("正在登录");
			addProcess(new LoginReq(userName, userPwd));
		}
	}

	/**
	 * 自动登陆检查
	 */
	public boolean checkAutoLogin() {
		boolean result = false;

		UserBeanForLogin user = UserInfoKeeper.readUserInfo(this);
		// The box follows the saved flag even with no saved user, but auto-login is reported only
		// when a user exists and the flag is set.
		checkBoxRemeberPwd.setChecked(AutoLoginInfoKeeper.readAutoLogin(this));
		if(user != null) {
			editTextLoginInfo.setText(user.getUsername());
			editTextPassword.setText(user.getPassword());

			result = AutoLoginInfoKeeper.readAutoLogin(this);
		}
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQ_REG) {
			if(resultCode == RESULT_OK) {
				//刷新用户信息
				checkBoxRemeberPwd.setChecked(true);
				editTextLoginInfo.setText(data.getStringExtra("u"));
				editTextPassword.setText(data.getStringExtra("p"));
				login();
			}
		}
	}

	@Override
	public void call(int callID, Object[] objs) {
	}


	public void findViews() {
		editTextLoginInfo = findViewById(R.id.editTextLoginInfo);
		editTextPassword = findViewById(R.id.editTextPassword);
		checkBoxRemeberPwd = findViewById(R.id.checkBoxRemeberPwd);
		textViewFindPwd = findViewById(R.id.textViewFindPwd);
		buttonLogin = findViewById(R.id.btn_activity_login);
		buttonToReg = findViewById(R.id.btn_activity_login_register);
		buttonToBack = findViewById(R.id.activity_login_back);
		// Same view id as checkBoxRemeberPwd, so both fields refer to one CheckBox. Its state is
		// set here before addAction adds the listener, so this does not save the flag.
		checkBoxAutoLogin = findViewById(R.id.checkBoxRemeberPwd);
		checkBoxAutoLogin.setChecked(AutoLoginInfoKeeper.readAutoLogin(this));
	}

	public void addAction() {

		buttonLogin.setOnClickListener(this);
		buttonToReg.setOnClickListener(this);
		buttonToBack.setOnClickListener(this);
		textViewFindPwd.setOnClickListener(this);
		checkBoxAutoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Fires on each state change after addAction, programmatic setChecked calls
				// included, and saves the flag at once.
				AutoLoginInfoKeeper.saveInfo(LoginActivity.this, isChecked);
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (textViewFindPwd == v) {
			Intent intent = new Intent(LoginActivity.this,
					ResetPswActivity.class);
			startActivityForResult(intent, REQ_REG);
		} else if (buttonLogin == v) {
			login();
		} else if (buttonToReg == v) {
			Intent intent = new Intent(LoginActivity.this,
					RegisterActivity.class);
			startActivityForResult(intent, REQ_REG);
		} else if (buttonToBack == v) {
			finish();
		}
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		cancelProgressDialog();
		if (responseBean.getRequestKey().equals("userLogin")) {
			if(responseBean.isOk()) {
				T13Application application = (T13Application) getApplication();
				LoginResp loginResp = (LoginResp) responseBean;
				application.loginResp = loginResp;

				PluginStartData pluginStartData = new PluginStartData(
						loginResp.getUserNo(), loginResp.getUserIdCard(), "", "",
						"", loginResp.getUserJKK(),
						loginResp.getUserSMK(), loginResp.getUserYBK(),loginResp.getMobile(),
						System.currentTimeMillis()+"",
						loginResp.getUserName(),loginResp.getUserGender(),loginResp.getUserBirthday());

				// Credentials are saved from the current field text only when the box is checked;
				// otherwise earlier saved credentials are left as they are.
				if(checkBoxAutoLogin.isChecked()) {
					String strUserName =  getTextFromEditText(editTextLoginInfo);
					String strPassword =  getTextFromEditText(editTextPassword);
					UserBeanForLogin userBean = new UserBeanForLogin();
					userBean.setUsername(strUserName);
					userBean.setPassword(strPassword);
					UserInfoKeeper.saveUserInfo(LoginActivity.this, userBean);
				}

				Global.userNo = loginResp.getUserNo();
				Global.userIdCard = loginResp.getUserIdCard();
				Global.userIdType = loginResp.getUserIdType();
				Global.userName = loginResp.getUserName();
				Global.userGender = loginResp.getUserGender();
				Global.userBirthday = loginResp.getUserBirthday();
				Global.userJKK = loginResp.getUserJKK();
				Global.userSMK = loginResp.getUserSMK();
				Global.userYBK = loginResp.getUserYBK();
				Global.mobile = loginResp.getMobile();

				Intent intent = new Intent();
				intent.putExtra("t13_data", pluginStartData.getData());
				// The packed data is kept in Global.dataStr as well as returned to the caller.
				Global.dataStr = pluginStartData.getData();
				Global.debug("Global.dataStr------------>" + Global.dataStr);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// Failure keeps the screen open and shows the server message, or a default
				// login-failed text when it is null.
				showToastText(StreamsUtils.replaceIfNull(
						responseBean.getRespMsg(), "登录失败"));
			}
		}

		// true is returned for every reply, failures included.
		return true;
	}


}
