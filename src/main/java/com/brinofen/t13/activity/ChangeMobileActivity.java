/*
 * Rebinds the signed-in user's mobile number in two steps, guarded by an SMS code. The first click
 * checks the number, rejects the one already stored in the login response, and sends a
 * VerificationCodeReq. On success, call unlocks the code field, swaps the get-code button for OK
 * and starts a background thread that counts down from 180 seconds, posting LAST_TIME_CHANGED
 * every second. OK sends a ChangeMobileReq with the saved number and code; its success updates
 * both the login response and Global.mobile, then finishes. When the countdown reaches 0, the form
 * goes back to its first step.
 */
package com.brinofen.t13.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.req.ChangeMobileReq;
import com.brinofen.t13.req.VerificationCodeReq;
import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.ValidateUtils;

public class ChangeMobileActivity extends BaseActivity implements OnClickListener {

	private EditText editTextMobile; // 手机号码
	private EditText editTextMessageCode; // 短信验证码
	private Button buttonGetMessageCode; // 获取短信验证码按钮
	private Button buttonOK;
	private Button buttonBack;

	/**
	 * Seconds left on the countdown; the countdown thread writes it and call reads it to label the
	 * OK button.
	 */
	private int lastTime = 180;
	private Thread lastTimeThread;

	public static final int GET_MSG_CODE_SUCCESS = FIRST_VALUE++;

	/**
	 * Set only by a successful code request and cleared when the countdown ends, so OK is refused
	 * outside that window.
	 */
	private boolean getMessageSuccessed = false;

	/**
	 * 获取验证码上面的倒计时时间变更通知
	 */
	Runnable lastTimeChangeRunnable = new Runnable() {

		@Override
		public void run() {
			// Reset here so that each new thread starts a full window. Because the value is
			// decremented before each post, the loop posts 179, 178 and so on down to 0, one per
			// second, then exits at -1. The post with 0 resets the form in call. An interrupt
			// during sleep ends the thread at once.
			lastTime = 180;
			while (true) {
				lastTime--;
				if (lastTime < 0)
					break;
				runCallFunctionInHandler(LAST_TIME_CHANGED, null);
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					return;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.activity_change_mobile);
		findViews();
		addAction();
	}

	public void findViews() {
		editTextMobile = findViewById(R.id.editTextMobile);
		editTextMessageCode = findViewById(R.id.editTextMessageCode);
		buttonGetMessageCode = findViewById(R.id.buttonGetMessageCode);
		buttonBack = findViewById(R.id.activity_change_mobile_back);
		buttonOK = findViewById(R.id.activity_change_mobile_buttonOK);
		// OK stays hidden until a code has been sent, so only the get-code button works at first.
		buttonOK.setVisibility(View.GONE);

		editTextMessageCode.setEnabled(false); // 获取验证码之前，验证码输入框状态为不可编辑
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * The number read at the last get-code click; OK submits this value rather than the field's
	 * current text, and the field is disabled once the code has been sent.
	 */
	String mobile = null;// 手机号

	@Override
	public void onClick(View v) {
		// 获取验证码
		if (buttonGetMessageCode == v) {
			mobile = getTextFromEditText(editTextMobile);
			LoginResp loginResp = ((T13Application)getApplication()).loginResp;
			String resultOfCheckMobile = ValidateUtils.checkMobileNo(mobile);
			// 手机号验证
			if (!ValidateUtils.OK.equals(resultOfCheckMobile)) {
				showToastText(resultOfCheckMobile);
			} else if (mobile.equals(loginResp.getMobile())) {
				showToastText("您已经绑定该手机号码，无需重复绑定");
			} else {
				VerificationCodeReq verificationCodeReq = new VerificationCodeReq();
				verificationCodeReq.setMobile(mobile);
				verificationCodeReq.setUserIdType(loginResp.getUserIdType());
				verificationCodeReq.setUserIdCard(loginResp.getUserIdCard());
				verificationCodeReq.setBusiness(Global.CONSTANS_VERIFICATIONTYPE_UPDMBL);// 修改手机号码

				showProgressDialog("正在请求下发验证码");
				addProcess(verificationCodeReq);// 提交
			}
		} else if (buttonOK == v) {
			if (!getMessageSuccessed) {
				showToastText("请先获取短信验证码");
			} else {
				String messageCode = getTextFromEditText(editTextMessageCode);
				String resultOfMsgCode = ValidateUtils.checkMsgCode(messageCode);
				if (!ValidateUtils.OK.equals(resultOfMsgCode)) {
					showToastText(resultOfMsgCode + "");
				} else {
					ChangeMobileReq mobileReq = new ChangeMobileReq();
					// The change request takes the identity and user number from Global, while the
					// code request took them from the login response.
					mobileReq.setUserIdType(Global.userIdType);
					mobileReq.setUserIdCard(Global.userIdCard);
					mobileReq.setUserNo(Global.userNo);
					mobileReq.setMobile(mobile);
					mobileReq.setVerificationCode(messageCode);
					mobileReq.setBusiness(Global.CONSTANS_VERIFICATIONTYPE_UPDMBL);
					
					showProgressDialog("正在修改手机号码");
					Global.debug("req---------->"+mobileReq.getRequestStr());
					addProcess(mobileReq);
				}
			}
		} else if (buttonBack == v) {
			finish();
		}
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		cancelProgressDialog();
		if (responseBean.isOk()) {
			// 获取验证码请求
			if (responseBean.getRequestKey().equals("verificationCode")) {
				runCallFunctionInHandler(GET_MSG_CODE_SUCCESS, null); // 通知获取验证码成功
			} else if (responseBean.getRequestKey().equals("updateMobile")) {
				showToastText("手机号码修改成功");
				((T13Application)getApplication()).loginResp.setMobile(mobile); // LoginResp里面的手机号也要更新
				Global.mobile = mobile;
				finish();
			}
		} else {
			showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(), "请求失败"));
		}
		return false;
	}

	@Override
	public void call(int callID, Object[] objs) {

		if (callID == GET_MSG_CODE_SUCCESS) {
			getMessageSuccessed = true;

			showToastText("成功下发验证码，请填入验证码并点击确定");
			editTextMobile.setEnabled(false);
			editTextMessageCode.setEnabled(true);
			buttonOK.setVisibility(View.VISIBLE);// 显示确定按钮
			buttonGetMessageCode.setVisibility(View.GONE); // 进入倒计时，隐藏获取验证码button
			// Each successful code request starts a new thread and interrupts the one before, so
			// only one runs per window.
			if (lastTimeThread != null) {
				lastTimeThread.interrupt();
			}
			lastTimeThread = new Thread(lastTimeChangeRunnable);
			lastTimeThread.start();// 开始倒计时
		} else if (callID == LAST_TIME_CHANGED) { // 倒计时变更
			// At 0 the mobile field is enabled again and the get-code button returns, so a new
			// code must be requested. Otherwise the button label shows the seconds left, for
			// example the OK text followed by "(42)".
			if (lastTime == 0) {
				editTextMobile.setEnabled(true);
				editTextMessageCode.setEnabled(false);

				getMessageSuccessed = false;// 倒计时结束，显示获取验证码button
				buttonOK.setVisibility(View.GONE);
				buttonGetMessageCode.setVisibility(View.VISIBLE);
				editTextMessageCode.setEnabled(false);
				buttonOK.setText("确定");
			} else {
				buttonOK.setText("确定" + "(" + lastTime + ")");
			}

		}

	}

	public void addAction() {

		buttonGetMessageCode.setOnClickListener(this);
		buttonOK.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupting here makes the countdown thread's sleep throw, so the thread returns
		// instead of posting to a closed screen.
		if (lastTimeThread != null) {
			lastTimeThread.interrupt();
		}
	}

}
