/*
 * Runs a two-step password reset: the user identifies themselves either by account name or, after
 * switching mode, by an ID document type and number, then requests an SMS code for a mobile
 * number, then submits a new password together with that code. Requests go out through addProcess,
 * and their results arrive in onDone, which posts GET_MSG_CODE_SUCCESS through
 * runCallFunctionInHandler to call. A background countdown thread posts LAST_TIME_CHANGED about
 * once a second, and call unlocks the form again when the count reaches zero. The identifier and
 * mobile captured for the code request are reused as they are by the reset request.
 */
package com.brinofen.t13.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.req.ResetPasswordReq;
import com.brinofen.t13.req.VerificationCodeReq;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.ValidateUtils;

public class ResetPswActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener
{

	private Button btnGetMessageCode, btnResetPSW, btnBack;
	/**
	 * Selects which validator applies and whether the name field is read as an account or a
	 * document number; it is always switched together with resetType (1 for document, 2 for
	 * account).
	 */
	private boolean isIDCard = false;
	private TextView textResetMod, textViewMod, textUserNameMod;
	private EditText editUserName, editMobile, editCode, editNewPSW, editConfirmPSW;
	/**
	 * Captured when the code is requested, and the reset request sends these snapshots rather than
	 * the current text, which is why the name and mobile fields are disabled while a code is live.
	 */
	private String mobile, userIdCard, userName;
	/**
	 * Set only after the server confirms a code was sent, and cleared when the countdown runs out;
	 * the reset button checks it before submitting.
	 */
	private boolean getMessageSuccessed = false;
	private int resetType = 2;

	/**
	 * Seconds left on the current code; the countdown thread writes it and the handler side reads
	 * it.
	 */
	private int lastTime = 180;
	private Thread lastTimeThread;

	/**
	 * Each thread restarts at 180, and every decrement posts a tick: 179 first, 0 last, then -1
	 * ends the loop, giving 180 ticks. Interrupting the sleep returns at once, which is how a
	 * newer countdown or onDestroy stops an older one.
	 */
	Runnable lastTimeChangeRunnable = new Runnable()
	{

		@Override
		public void run()
		{
			lastTime = 180;
			while (true)
			{
				lastTime = lastTime - 1;
				if (lastTime < 0)
					break;
				runCallFunctionInHandler(LAST_TIME_CHANGED, null);
				try {Thread.sleep(1000l);} catch (Exception e) {return;}
			}
		}
	};
	private CheckBox checkBoxShowPsw;
	private LinearLayout linearLayoutSpinner;
	private Spinner spinnerUserIdType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_psw);
		// findView must run first, because addAction and initData dereference the views it
		// assigns.
		findView();
		addAction();
		initData();
	}

	public void findView()
	{
		btnBack = findViewById(R.id.activity_reset_psw_back);
		btnGetMessageCode = findViewById(R.id.activity_reset_psw_buttonGetMsgCode);
		btnResetPSW = findViewById(R.id.activity_reset_psw_buttonReset);
		textResetMod = findViewById(R.id.activity_reset_psw_textViewResetMod);
		textViewMod = findViewById(R.id.activity_reset_psw_mode);
		editUserName = findViewById(R.id.activity_reset_psw_editTextUserName);
		editMobile = findViewById(R.id.activity_reset_psw_editTextMobile);
		editCode = findViewById(R.id.activity_reset_psw_editTextMessageCode);
		editNewPSW = findViewById(R.id.activity_reset_psw_editTextNewPSW);
		editConfirmPSW = findViewById(R.id.activity_reset_psw_editTextConfirmPSW);
		checkBoxShowPsw = findViewById(R.id.activity_reset_psw_checkBoxShowPwd);
		textUserNameMod = findViewById(R.id.activity_reset_psw_textViewUserNameResetMod);
		linearLayoutSpinner = findViewById(R.id.linearLayoutSpinner);
		spinnerUserIdType = findViewById(R.id.spinnerUserIdType);
	}

	public void addAction()
	{
		btnBack.setOnClickListener(this);
		textResetMod.setOnClickListener(this);
		textUserNameMod.setOnClickListener(this);
		btnGetMessageCode.setOnClickListener(this);
		btnResetPSW.setOnClickListener(this);
		checkBoxShowPsw.setOnCheckedChangeListener(this);
		spinnerUserIdType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The label shows document wording for the three recognised card types and account
				// wording for anything else, including the null that getUserIdType can return.
				String userIdType = getUserIdType();
				if (Global.CONSTANS_CARDTYPE_ID.equals(userIdType) || Global.CONSTANS_CARDTYPE_HK.equals(userIdType) || Global.CONSTANS_CARDTYPE_TW.equals(userIdType))
					{
						textViewMod.setText("证件号:");
					} else
					{
						textViewMod.setText("用户名:");
					}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
	}

	public void initData()
	{
		// Starts in account mode with the spinner hidden, and the code field and reset button stay
		// locked until a code has been sent.
		textViewMod.setText("用户名:");
		linearLayoutSpinner.setVisibility(View.GONE);
		btnResetPSW.setEnabled(false);
		editCode.setEnabled(false);
	}

	@Override
	public void call(int callID, Object[] objs)
	{
		if (callID == GET_MSG_CODE_SUCCESS)
			{
				getMessageSuccessed = true;
				showToastText("成功下发验证码，请填入验证码并点击确定");
				editCode.setEnabled(true);
				editUserName.setEnabled(false);
				editMobile.setEnabled(false);
				btnResetPSW.setEnabled(true);
				// A second successful request stops the previous countdown so that only one thread
				// ticks.
				if (lastTimeThread != null)
					{
						lastTimeThread.interrupt();
					}
				lastTimeThread = new Thread(lastTimeChangeRunnable);
				lastTimeThread.start();
			} else if (callID == LAST_TIME_CHANGED)
			{
				// lastTime is read when the message is handled, not when it was posted. At zero
				// the form returns to its state before the request, and a fresh code must be
				// requested.
				if (lastTime == 0)
					{
						editMobile.setEnabled(true);
						editCode.setEnabled(false);
						getMessageSuccessed = false;
						editUserName.setEnabled(true);
						btnResetPSW.setEnabled(false);
						editCode.setText("");
						btnResetPSW.setText("确定");
					} else
					{
						// For example, the label reads 确定(179) after the first tick.
						btnResetPSW.setText("确定" + "(" + lastTime + ")");
					}
			}
	}

	@Override
	public void onClick(View v)
	{
		if (v == btnBack)
			{
				ResetPswActivity.this.finish();
			} else if (v == textResetMod)
			{
				textResetMod.setVisibility(View.GONE);
				textUserNameMod.setVisibility(View.VISIBLE);
				// Switching mode clears the typed identifier, so a name is not sent as a document
				// number, or the reverse.
				editUserName.setText("");
				textViewMod.setText("证件号:");
				editUserName.setHint("请输入证件号");
				linearLayoutSpinner.setVisibility(View.VISIBLE);
				isIDCard = true;
				resetType = 1;
			} else if (v == textUserNameMod)
			{
				textResetMod.setVisibility(View.VISIBLE);
				textUserNameMod.setVisibility(View.GONE);
				editUserName.setText("");
				textViewMod.setText("用户名:");
				editUserName.setHint("请输入用户名");
				linearLayoutSpinner.setVisibility(View.GONE);
				isIDCard = false;
				resetType = 2;
			} else if (v == btnGetMessageCode)
			{
				mobile = getTextFromEditText(editMobile);
				if (!isIDCard)
					{
						userName = getTextFromEditText(editUserName);
						userIdCard = "";
						String result = ValidateUtils.checkUserName(userName);
						// The validators return the literal "-OK" on success; any other string is
						// an error message shown to the user as it is.
						if (!"-OK".equals(result))
							{
								showMessageDialog(result);
								return;
							}
					} else
					{
						userName = "";
						userIdCard = getTextFromEditText(editUserName);
						// Only the mainland ID type is format-checked here; the HK and TW numbers
						// are sent without a check.
						if (Global.CONSTANS_CARDTYPE_ID.equals(getUserIdType()))
							{
								String result = ValidateUtils.checkIDCardNo(userIdCard);
								if (!"-OK".equals(result))
									{
										showMessageDialog(result);
										return;
									}
							}
					}
				// The mobile check runs only after the identifier passes, so each tap shows at
				// most one error dialog.
				String result = ValidateUtils.checkMobileNo(mobile);
				if (!"-OK".equals(result))
					{
						showMessageDialog(result);
					} else
					{
						VerificationCodeReq req = new VerificationCodeReq();
						req.setMobile(mobile);
						req.setUserIdType(getUserIdType());
						req.setUserIdCard(userIdCard);
						req.setUserAccount(userName);
						req.setBusiness(Global.CONSTANS_VERIFICATIONTYPE_RSTPWD);
						showProgressDialog("正在请求下发验证码");
						addProcess(req);
					}
			} else if (v == btnResetPSW)
			{
				// The checks run in order: password format, confirmation match, code format, then
				// whether a code was issued. The first failure stops the submit.
				String password = getTextFromEditText(editNewPSW);
				String result = ValidateUtils.checkPassword(password);
				if (!"-OK".equals(result))
					{
						showMessageDialog(result);
					} else
					{
						String checkPwd = getTextFromEditText(editConfirmPSW);
						if (!password.equals(checkPwd))
							{
								showMessageDialog("两次密码输入不一致");
							} else
							{
								String verificationCode = getTextFromEditText(editCode);
								result = ValidateUtils.checkMsgCode(verificationCode);
								if (!"-OK".equals(result))
									{
										showMessageDialog(result);
									} else
									{
										// A well-formed code typed before any request, or after
										// expiry, is rejected here without contacting the server.
										if (!getMessageSuccessed)
											{
												showToastText("请先获取短信验证码");
											} else
											{
												showProgressDialog("正在提交修改");
												ResetPasswordReq req = new ResetPasswordReq();
												req.setResetType(resetType + "");
												req.setUserIdCard(userIdCard);
												req.setUserIdType(getUserIdType());
												req.setUserAccount(userName);
												req.setMobile(mobile);
												req.setVerificationCode(verificationCode);
												req.setNewPassword(password);
												req.setResetType(resetType + "");
												req.setBusiness(Global.CONSTANS_VERIFICATIONTYPE_RSTPWD);
												addProcess(req);
											}
									}
							}
					}

			}
	}

	/**
	 * Returns CONSTANS_CARDTYPE_NULL in account mode. In document mode it matches the spinner's
	 * displayed text against string resources, and returns null if none of the three matches.
	 */
	private String getUserIdType()
	{
		String userIdType = null;
		if (linearLayoutSpinner.getVisibility() == View.VISIBLE)
			{
				String userIdTypeStr = (String) spinnerUserIdType.getSelectedItem();
				if (getResources().getString(R.string.card_type_id).equals(userIdTypeStr))
					{
						userIdType = Global.CONSTANS_CARDTYPE_ID;
					} else if (getResources().getString(R.string.card_type_hk).equals(userIdTypeStr))
					{
						userIdType = Global.CONSTANS_CARDTYPE_HK;
					} else if (getResources().getString(R.string.card_type_tw).equals(userIdTypeStr))
					{
						userIdType = Global.CONSTANS_CARDTYPE_TW;
					}
			} else
			{
				userIdType = Global.CONSTANS_CARDTYPE_NULL;
			}
		return userIdType;
	}

	@Override
	public boolean onDone(ResponseBean responseBean)
	{
		cancelProgressDialog();
		if (responseBean.isOk())
			{
				// The code-sent path goes through the handler so that call can change the views; a
				// successful reset simply closes the screen.
				if (responseBean.getRequestKey().equals("verificationCode"))
					{
						runCallFunctionInHandler(GET_MSG_CODE_SUCCESS, null);
					} else if (responseBean.getRequestKey().equals("resetPassword"))
					{
						showToastText("修改登陆密码成功");
						finish();
					}
			} else
			{
				showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(), "请求失败"));
			}
		return false;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (buttonView == checkBoxShowPsw)
			{
				if (isChecked)
					{
						// Both password fields switch together between plain visible text and
						// masked input.
						editNewPSW.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						editConfirmPSW.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					} else
					{
						editNewPSW.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						editConfirmPSW.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
			}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Interrupting the sleeping countdown makes it return, so it stops posting ticks after the
		// activity is gone.
		if (lastTimeThread != null)
			{
				lastTimeThread.interrupt();
			}
	}

}
