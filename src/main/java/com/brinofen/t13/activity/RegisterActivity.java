/*
 * Registers a new account through a form that is filled in, checked, and sent in two requests:
 * first a request for an SMS verification code, then the registration itself. Both go through
 * addProcess, and their answers come back to onDone, which tells them apart by request key.
 * Success of the code request moves to call via GET_MSG_CODE_SUCCESS, which locks the mobile and
 * ID fields and starts a background countdown. The countdown reports back through
 * LAST_TIME_CHANGED, and at zero the form unlocks so a new code can be requested. Registration is
 * refused until a code request has succeeded inside that window.
 */
package com.brinofen.t13.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.dialog.DataPickerDialog;
import com.brinofen.t13.req.RegisterReq;
import com.brinofen.t13.req.VerificationCodeReq;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.ValidateUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener{
	
	//页面组件
	private Button buttonRegisterBack;		//返回按钮
	private Button buttonOK;			//注册确定按钮按钮
	private EditText editTextUserName;	//用户名
	private EditText editTextIDCard;	//身份证
	private EditText editTextPasswrod;	//密码
	private EditText editTextPasswrod2;	//密码确认
	private CheckBox checkBoxShowPwd;	//显示密码
	
	private EditText editTextMobile;		//手机号
	private EditText editTextMessageCode;	//手机验证码
	private Button buttonGetMessageCode;		//获取手机验证码按钮
	private CheckBox checkBoxAgreeProtocal; //同意协议
	private View viewPasswrod2;	//密码2
	private EditText editTextRealName;	//真实姓名
	private EditText editTextAddress;	//地址
	private TextView textViewProtocol;	//协议文本框
	private Spinner spinnerCardType;
	
	private LinearLayout linearLayoutSex; 
	private LinearLayout linearLayoutAge;
	private RadioGroup radioGroupSex;
	private TextView textViewBrith; 
	/**
	 * Gender code sent with every registration, even when the sex row is hidden for mainland ID
	 * cards; it starts as male in onCreate and the radio listener keeps it in sync.
	 */
	private String checkedSex;
	//剩余时间
	private int lastTime = 180;
	/**
	 * The running countdown thread, kept so it can be interrupted when a new code arrives or the
	 * screen is destroyed.
	 */
	private Thread lastTimeThread;
	/**
	 * Runs on a worker thread and posts one LAST_TIME_CHANGED per second, counting 179 down to 0,
	 * so the UI sees 0 exactly once. A new countdown, or leaving the screen, interrupts the running
	 * one, which then ends.
	 */
	Runnable lastTimeChangeRunnable = new Runnable() {
		
		@Override
		public void run() {
			lastTime = 180;
			while(true){
				lastTime--;
				if(lastTime < 0){
					return;
				}
				runCallFunctionInHandler(LAST_TIME_CHANGED, null);
				try {
					Thread.sleep(1000L);
				} catch (Exception e) {
					return;
				}
			}
		}
	};
	
	/**
	 * Filled from the form on each click and kept between clicks.
	 */
	String mobile = null;
	String userIdCard = null;
	/**
	 * True while the password is shown in clear text, in which case the confirmation field is
	 * hidden and not compared.
	 */
	private boolean isPasswordVisible = false;
	
	/**
	 * Gate for registration: set when a code request succeeds and cleared when the countdown
	 * reaches zero.
	 */
	private boolean getMessageSuccessed = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去出标题栏
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);
        findViews();
        addAction();
        
        // Must match the radio button the layout shows as checked, because the listener only fires
        // on a change.
        checkedSex = Global.CONSTANS_SEX_MALE;
	}
	
	public void findViews() {
		buttonRegisterBack = findViewById(R.id.activity_register_back);
		buttonOK = findViewById(R.id.buttonregister);
		editTextUserName = findViewById(R.id.editTextUserName);
		editTextIDCard = findViewById(R.id.editTextIDCard);
		editTextPasswrod = findViewById(R.id.editTextPasswrod);
		editTextPasswrod2 = findViewById(R.id.editTextPasswrod2);
		checkBoxShowPwd = findViewById(R.id.checkBoxShowPwd);
		editTextMobile = findViewById(R.id.editTextMobile);
		editTextMessageCode = findViewById(R.id.editTextMessageCode);
		buttonGetMessageCode = findViewById(R.id.buttonGetMsgCode);
		checkBoxAgreeProtocal = findViewById(R.id.checkBoxAgreeProtocal);
		viewPasswrod2 = findViewById(R.id.viewPasswrod2);
		editTextRealName = findViewById(R.id.editTextRealName);
		editTextAddress = findViewById(R.id.editTextAddress);
		textViewProtocol = findViewById(R.id.textViewProtocol);
		
		spinnerCardType = findViewById(R.id.spinnerCardType);
		
		linearLayoutSex = findViewById(R.id.linearLayoutSex);
		linearLayoutAge = findViewById(R.id.linearLayoutAge);
		radioGroupSex = findViewById(R.id.radioGroupSex);
		textViewBrith = findViewById(R.id.textViewBrith);
		
		// Enabled up front so the first submit shows which field fails; the countdown disables it
		// when a code window expires, and a new code enables it again.
		buttonOK.setEnabled(true);
	}

	public void addAction() {
		buttonRegisterBack.setOnClickListener(this);
		buttonGetMessageCode.setOnClickListener(this);
		buttonOK.setOnClickListener(this);
		checkBoxShowPwd.setOnCheckedChangeListener(this);
		textViewProtocol.setOnClickListener(this);
		textViewBrith.setOnClickListener(this);
		
		//注册单选按钮点击事件
		radioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
		    @Override  
		    public void onCheckedChanged(RadioGroup group, int checkedId) {
		    	//获取变更后的选中项的ID  
                int radioButtonId = group.getCheckedRadioButtonId();
                // Any other checked id, such as none after a clear, leaves the previous value in
                // place.
                if(radioButtonId==R.id.radioMale){
                	checkedSex = Global.CONSTANS_SEX_MALE;
                }else if(radioButtonId==R.id.radioFemale){
                	checkedSex = Global.CONSTANS_SEX_FEMALE; 
                }
		    }  
		});
		
		//注册下拉列表点击事件
		spinnerCardType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Shows sex and birthday only for the two travel-permit types, whose numbers carry
				// no such data; a null type from getUserIdType changes nothing.
				String userIdType = getUserIdType();
				if (Global.CONSTANS_CARDTYPE_ID.equals(userIdType)){
					editTextIDCard.setHint("请输入15或18位号码");
					linearLayoutSex.setVisibility(View.GONE);
					linearLayoutAge.setVisibility(View.GONE);
				}else if(Global.CONSTANS_CARDTYPE_HK.equals(userIdType)){
					editTextIDCard.setHint("请输入港澳通行证号码");
					linearLayoutSex.setVisibility(View.VISIBLE);
					linearLayoutAge.setVisibility(View.VISIBLE);
				}else if(Global.CONSTANS_CARDTYPE_TW.equals(userIdType)){
					editTextIDCard.setHint("请输入台胞通行证号码");
					linearLayoutSex.setVisibility(View.VISIBLE);
					linearLayoutAge.setVisibility(View.VISIBLE);
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onClick(View v) {
		// There is no return here, but v is not buttonOK, so the checks below do not run.
		if(buttonRegisterBack==v){
			finish();
		}
		// Fields are checked top to bottom and the first failure stops the submit; every
		// ValidateUtils check returns "-OK" on success, and otherwise a message that is shown as
		// is.
		if(buttonOK==v){
			//校验用户名
			String userAccount = getTextFromEditText(editTextUserName);
			String result = ValidateUtils.checkUserName(userAccount);
			if(!"-OK".equals(result)){
				showMessageDialog(result);
				return;
			}
			//校验身份证
			userIdCard = getTextFromEditText(editTextIDCard);
			// If getUserIdType returns null, no branch matches and the number is sent unchecked.
			if (Global.CONSTANS_CARDTYPE_ID.equals(getUserIdType())){
				//中国身份证
				result = ValidateUtils.checkIDCardNo(userIdCard);
				if(!"-OK".equals(result)){
					showMessageDialog(result);
					return;
				}
			}else if(Global.CONSTANS_CARDTYPE_HK.equals(getUserIdType())){
				//港澳通行证
				result = ValidateUtils.checkHKIdNo(userIdCard);
				if(!"-OK".equals(result)){
					showMessageDialog(result);
					return;
				}
			}else if(Global.CONSTANS_CARDTYPE_TW.equals(getUserIdType())){
				//台胞通行证
				result = ValidateUtils.checkTWIdNo(userIdCard);
				if(!"-OK".equals(result)){
					showMessageDialog(result);
					return;
				}
			}
			
			//手机号
			mobile = getTextFromEditText(editTextMobile);
			
			//校验密码
			String password = getTextFromEditText(editTextPasswrod);
			result = ValidateUtils.checkPassword(password);
			if(!"-OK".equals(result)){
				showMessageDialog(result);
				return;
			}
			
			//校验确认密码
			String checkPwd = getTextFromEditText(editTextPasswrod2);
			// Example: with "show password" ticked, isPasswordVisible is true and a stale or empty
			// confirmation is ignored.
			if(!isPasswordVisible&&!password.equals(checkPwd)){
				showMessageDialog("两次密码输入不一致");
				return;
			}
			
			//校验验证码
			String verificationCode = getTextFromEditText(editTextMessageCode);
			result = ValidateUtils.checkMsgCode(verificationCode);
			if(!"-OK".equals(result)){
				showMessageDialog(result);
				return;
			}
			
			//校验姓名
			String userName = getTextFromEditText(editTextRealName);
			result = ValidateUtils.checkRealName(userName);
			if(!"-OK".equals(result)){
				showMessageDialog(result);
				return;
			}
			
			//校验地址
			String address = getTextFromEditText(editTextAddress);
			result = ValidateUtils.checkAddress(address);
			if(!"-OK".equals(result)){
				showMessageDialog(result);
				return;
			}
			
			//校验是否获取过验证码
			if(!getMessageSuccessed){
				showToastText("请先获取短信验证码");
				return;
			}
			
			//校验是否已阅读并同意协议
			if(!checkBoxAgreeProtocal.isChecked()){
				showMessageDialog("请先阅读并勾选同意《预约注册协议》");
				return;
			}

			
			showProgressDialog("正在提交注册");
			//注册数据
			
			RegisterReq req = new RegisterReq();
			req.setUserAccount(userAccount);
			
			String userIdType=getUserIdType();
			req.setUserIdType(userIdType);
			req.setUserName(userName);
			req.setUserGender(checkedSex);
			// The birthday text is sent whatever card type is chosen, including when its row is
			// hidden.
			req.setUserBirthday(textViewBrith.getText().toString());
			req.setUserIdCard(userIdCard);
			req.setMobile(mobile);
			req.setPassword(password);	
			req.setVerificationCode(verificationCode);
			req.setAddress(address);
			req.setBusiness(Global.CONSTANS_VERIFICATIONTYPE_REG);
			addProcess(req);

		}else if(buttonGetMessageCode==v){
			//校验手机号，校验身份证号，通过才可以下发验证码
			mobile = getTextFromEditText(editTextMobile);
			userIdCard = getTextFromEditText(editTextIDCard);
			
			//手机号码
			String result = ValidateUtils.checkMobileNo(mobile);
			if(!"-OK".equals(result)){
				showMessageDialog(result);
				return;
			}
			
			// Reads the same field again just after the read above.
			userIdCard = getTextFromEditText(editTextIDCard);
			if (Global.CONSTANS_CARDTYPE_ID.equals(getUserIdType())){
				//中国身份证
				result = ValidateUtils.checkIDCardNo(userIdCard);
				if(!"-OK".equals(result)){
					showMessageDialog(result);
					return;
				}
			}else if(Global.CONSTANS_CARDTYPE_HK.equals(getUserIdType())){
				//港澳通行证
				result = ValidateUtils.checkHKIdNo(userIdCard);
				if(!"-OK".equals(result)){
					showMessageDialog(result);
					return;
				}
			}else if(Global.CONSTANS_CARDTYPE_TW.equals(getUserIdType())){
				//台胞通行证
				result = ValidateUtils.checkTWIdNo(userIdCard);
				if(!"-OK".equals(result)){
					showMessageDialog(result);
					return;
				}
			}
			
			//下发验证码
			VerificationCodeReq req = new VerificationCodeReq();
			req.setMobile(mobile);
			//增加校验字段
			req.setUserIdType(getUserIdType());
			req.setUserIdCard(userIdCard);
			req.setBusiness(Global.CONSTANS_VERIFICATIONTYPE_REG);
			showProgressDialog("正在请求下发验证码");
			addProcess(req);
			
		}else if(textViewProtocol==v){
			//协议，跳转协议请求
			startActivity(new Intent(this,ProtocolActivity.class));
		}else if(textViewBrith==v){
			DataPickerDialog dataDailog=new DataPickerDialog(this, "Tips", "请选择您的出生年月", 
					new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Turns the picker's slash-separated date into dashes, e.g. "1990/05/01"
					// becomes "1990-05-01".
					textViewBrith.setText(Global.datePickerTime.replaceAll("/", "-"));
				}
			},new View.OnClickListener() {
				@Override
				public void onClick(View v) {}
			});
			dataDailog.show();
		}
	}
	
	private String getUserIdType() {
		// Maps the spinner label to a card-type constant by comparing it with the string
		// resources, and returns null if no label matches.
		String userIdTypeStr = spinnerCardType.getSelectedItem().toString();
		String userIdType = null;
		if (getResources().getString(R.string.card_type_id).equals(userIdTypeStr)){
			userIdType = Global.CONSTANS_CARDTYPE_ID;
		}else if(getResources().getString(R.string.card_type_hk).equals(userIdTypeStr)){
			userIdType = Global.CONSTANS_CARDTYPE_HK;
		}else if(getResources().getString(R.string.card_type_tw).equals(userIdTypeStr)){
			userIdType = Global.CONSTANS_CARDTYPE_TW;
		}
		return userIdType;
	}
	
	//回调处理
	@Override
	public void call(int callID, Object[] objs) {
		
		// Locks the mobile and ID fields so they stay the same as the values the code was sent
		// for, and hides the button so no second request can start while this window runs.
		if(callID==GET_MSG_CODE_SUCCESS){
			getMessageSuccessed = true;
			showToastText("成功下发验证码，请填入验证码并点击确定");
			editTextMobile.setEnabled(false);
			editTextMessageCode.setEnabled(true);
			editTextIDCard.setEnabled(false);
			buttonOK.setEnabled(true);
			buttonGetMessageCode.setVisibility(View.GONE);
			// Stops any earlier countdown so only one thread ticks lastTime.
			if (lastTimeThread != null) {
				lastTimeThread.interrupt();
			}
			lastTimeThread = new Thread(lastTimeChangeRunnable);
			lastTimeThread.start();
		}else if(callID==LAST_TIME_CHANGED){
			//更新时间
			if(lastTime==0){
				editTextMobile.setEnabled(true);
				editTextMessageCode.setEnabled(false);
				getMessageSuccessed = false;
				editTextIDCard.setEnabled(true);
				buttonOK.setEnabled(false);
				buttonGetMessageCode.setVisibility(View.VISIBLE);
				editTextMessageCode.setText("");
				buttonOK.setText("确定");
			}else{
				// Example: the first tick shows "确定(179)", and the last one before zero shows
				// "确定(1)".
				buttonOK.setText("确定(" + lastTime +")");
			}
		}
		
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView==checkBoxShowPwd){
			if(isChecked){
				// Visible-password input keeps the field plain text without masking; the
				// confirmation row is hidden, and onClick then skips the match check.
				editTextPasswrod.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				viewPasswrod2.setVisibility(View.GONE);
				isPasswordVisible = true;
			}else{
				editTextPasswrod.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
				viewPasswrod2.setVisibility(View.VISIBLE);
				isPasswordVisible = false;
			}
		}
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		// Runs for both request kinds, closing the progress dialog opened before addProcess.
		cancelProgressDialog();
		
		if(responseBean.isOk()){
			
			//下发验证码回调
			if(responseBean.getRequestKey().equals("verificationCode")){
				// Goes through the handler so the UI changes and the countdown start run in call.
				runCallFunctionInHandler(GET_MSG_CODE_SUCCESS,null);
				
			}else if(responseBean.getRequestKey().equals("registerUser")){
				showToastText("注册成功");
				Intent intent = new Intent();
				// Hands the new credentials back to the launching activity under the keys "u" and
				// "p", read from the still-filled fields.
				intent.putExtra("u", getTextFromEditText(editTextUserName));
				intent.putExtra("p", getTextFromEditText(editTextPasswrod));
				setResult(Activity.RESULT_OK,intent);
				finish();
			}
		}else{
			// Uses "请求失败" when the server sends no message.
			showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(), "请求失败"));
		}
		// Always returns false, whether or not the response was handled.
		return false;	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupts the countdown: sleep throws at once, even if the interrupt came between
		// sleeps, and the loop returns without posting again.
		if (lastTimeThread != null) {
			lastTimeThread.interrupt();
		}
	}

}
