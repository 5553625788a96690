/*
 * Shows a registration order for confirmation and submits it. The screen shows the chosen
 * hospital, department, doctor, date, time slot and fees read from Global, and lets the user
 * choose whose identity the order is for. initData needs a login result: without one it opens
 * LoginActivity, and the screen is filled only after a successful return; otherwise the activity
 * closes. Confirming needs the agreement checkbox, may first collect an address, then sends an
 * add-order request through ProcessManager. onDone then routes the response either to a success
 * message through call or to AddOrderActivity.
 */
package com.brinofen.t13.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.bean.ContactVo;
import com.brinofen.t13.dialog.ChooseContactDialog;
import com.brinofen.t13.dialog.ChooseContactDialog.ChoosedContactSuccessListener;
import com.brinofen.t13.dialog.MessageDialog;
import com.brinofen.t13.dialog.TextInputDialog;
import com.brinofen.t13.req.AddAddressReq;
import com.brinofen.t13.req.AddOrderReq;
import com.brinofen.t13.resp.AddOrderResp;
import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.Md5;
import com.brinofen.t13.sys.ProcessManager;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.ValidateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AsureRegInfoActivity extends BaseActivity {
	/**
	 * Request codes for startActivityForResult, taken in declaration order from the inherited
	 * FIRST_VALUE counter. Each post-increment yields the next value, so the four codes differ
	 * from each other.
	 */
	public static final int GOTO_LOGIN = FIRST_VALUE++;
	public static final int GOTO_PROTOCOL = FIRST_VALUE++;
	public static final int GOTO_ADDORDER = FIRST_VALUE++;
	public static final int ADD_USER = FIRST_VALUE++;
	
	private Calendar calendar = Calendar.getInstance();
	private Button btnAsureReturn, btnConfrim, btnProtocol;
	private TextView aureHospitalName, aureDeptName, aureDoctorName;
	private TextView aureRegDate, aureTreatFee, aureRegFee;
	private TextView countFee, aureUserName, aureUserCard, aureUserIdType;

	private LoginResp loginResp;
	private CheckBox checkBox;
	/**
	 * Patient fields. initUI starts them as the logged-in user, updateContactInfo replaces them
	 * with a chosen contact, and addOrder sends them as the person being registered.
	 */
	private String userName, userIdCard, userSex, userIdType,userBirthDay;
	private int REG_TYP = 2;
	private String orderNo;
	private Intent intent;
	/**
	 * Holds the typed address until the address request succeeds; onDone then copies it into
	 * loginResp.
	 */
	private String addressStr;
	private ImageButton imageButtonAddUser; //添加联系人按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findView must run before addAction because the listeners attach to the found views.
		// initData comes last because it either fills those views or starts login.
		setContentView(R.layout.activity_asurereginfo);
		findView();
		addAction();
		initData();
	}

	private void findView() {
		btnConfrim = findViewById(R.id.btn_confrim_reg);
		btnAsureReturn = findViewById(R.id.activity_asurereginfo_back);
		aureHospitalName = findViewById(R.id.asure_reginfo_hospital_name);
		aureDeptName = findViewById(R.id.asure_reginfo_dept_name);
		aureDoctorName = findViewById(R.id.asure_reginfo_doctor_name);
		aureRegDate = findViewById(R.id.asure_reginfo_regdate);
		aureTreatFee = findViewById(R.id.asure_reginfo_treatfee);
		aureRegFee = findViewById(R.id.asure_reginfo_regfee);
		countFee = findViewById(R.id.asure_reginfo_countfee);
		checkBox = findViewById(R.id.asure_check_agrment);

		aureUserName = findViewById(R.id.asure_username);
		aureUserCard = findViewById(R.id.asure_userIdCard);
		btnProtocol = findViewById(R.id.asurereg_protocol);
		aureUserIdType = findViewById(R.id.asure_userIdType);
		
		imageButtonAddUser = findViewById(R.id.imageButtonAddUser);
	}

	private void addAction() {
		btnProtocol.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(AsureRegInfoActivity.this,
						ProtocolActivity.class);
				startActivityForResult(intent, GOTO_PROTOCOL);

			}
		});

		btnAsureReturn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(BACK_TO_HOME);
				AsureRegInfoActivity.this.finish();
			}
		});

		btnConfrim.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!checkBox.isChecked()) {
					showToastText("请先阅读预约挂号协议！");
				} else {
					// An address is asked for only when the login has none and the hospital is the
					// south hospital constant. Entering one sends only the address request, so the
					// order goes out on the next confirm press, once onDone has stored the
					// address.
					if (loginResp.getAddress() == null || "".equals(loginResp.getAddress())){
						if(Global.CONSTANS_HOSPITAL_ID_SOUTHHOSPITAL.equals(Global.hospitalId)){
							TextInputDialog dialog = new TextInputDialog(AsureRegInfoActivity.this,"请输入您的地址","确认","取消",
									new TextInputDialog.TextInputOkListener(){

										@Override
										public void chooseTextEvent(String inputValue) {
											addressStr  = inputValue;
											sendAddAddressRequest(loginResp.getUserNo(),inputValue);
										}		
									},new OnClickListener() {			 
										// Cancelling the address dialog leaves the order unsent.
										@Override
										public void onClick(View v) {
											
										}
									}
							);
							dialog.show();
						}else{
							addOrder();
						}	
					}else{
						addOrder();
					}
				}

			}
		});
		
		
		imageButtonAddUser.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//加入本人和添加联系人
				if (loginResp.getContactList() == null) {
					ArrayList<ContactVo> contactList = new ArrayList<ContactVo>();
					loginResp.setContactList(contactList);
				}
				
				// A placeholder for the logged-in user, with contact number "-2", is inserted at
				// index 0 so the dialog lists that user first. Both the selection and cancel
				// callbacks remove index 0 again, so the shared list in loginResp does not gain an
				// extra entry with each opening.
				ContactVo thisPersonVo  = new ContactVo();
				thisPersonVo.setContactNo("-2");
				thisPersonVo.setContactName("本人");
				loginResp.getContactList().add(0,thisPersonVo);
				
				ChooseContactDialog chooseContactDialog = new ChooseContactDialog(AsureRegInfoActivity.this,
						"选择联系人","",new ChoosedContactSuccessListener(){

							@Override
							public void setChoosedContace(ContactVo myContactVo) {
								loginResp.getContactList().remove(0);
								if ( myContactVo != null) {
									// An entry numbered "-1" and named 添加联系人 is not a person.
									// Choosing it opens AddOperatorUserActivity, whose result
									// comes back under ADD_USER.
									if ("-1".equals(myContactVo.getContactNo()) && "添加联系人".equals(myContactVo.getContactName())) {
										gotoAddUserActivity();
									} else{
										if ("-2".equals(myContactVo.getContactNo()) && "本人".equals(myContactVo.getContactName()) ) {
											//本人
											ContactVo thisPersonVo  = new ContactVo();
											thisPersonVo.setContactIdType(Global.userIdType);
											thisPersonVo.setContactIdCard(Global.userIdCard);
											thisPersonVo.setContactName(Global.userName);
											thisPersonVo.setContactGender(Global.userGender);
											thisPersonVo.setContactBirthday(Global.userBirthday);
											updateContactInfo(thisPersonVo);
											
										}else{
											updateContactInfo(myContactVo);
										}
									}
									
							
								}else {
									showToastText("联系人信息有误，请重新选择");
								}
							}
						},new OnClickListener() {			 
							@Override
							public void onClick(View v) {
								loginResp.getContactList().remove(0);
							}
						},loginResp.getContactList());
				chooseContactDialog.show();
			}
		});

	}
	
	
	/**
	 * Both a false Global.isLogin and a missing loginResp lead to LoginActivity. onActivityResult
	 * then calls initUI on success or finishes on failure.
	 */
	public void initData() {
		loginResp = ((T13Application) this.getApplication()).loginResp;
		if (Global.isLogin) {
			if (loginResp == null) {
				Intent intent = new Intent(AsureRegInfoActivity.this,LoginActivity.class);
				startActivityForResult(intent, GOTO_LOGIN);
			} else {
				initUI();
			}
		} else {
			Intent intent = new Intent(AsureRegInfoActivity.this,LoginActivity.class);
			startActivityForResult(intent, GOTO_LOGIN);
		}		
	}
	
	public void initUI() {		
		if (Global.isLogin) {
			userIdType = Global.userIdType;
			userIdCard = Global.userIdCard;
			userName = Global.userName;
			userSex = Global.userGender;
			userBirthDay = Global.userBirthday;
			
			Global.debug("isTimeReg" + Global.isTimeReg);
			Global.debug("timeFlag" + Global.timeFlag);
			Global.debug("regDate" + Global.regDate);
			
			aureHospitalName.setText(Global.hospitalName);
			aureDeptName.setText(Global.deptName);
			aureDoctorName.setText(Global.doctorName);
			// The date and the time-slot text from returnTime are joined with two spaces.
			aureRegDate.setText(Global.regDate + "  " + returnTime());
			aureTreatFee.setText(ValidateUtils.getMoneyAsYuan(Global.treatFee)
					+ "");
			aureRegFee.setText(ValidateUtils.getMoneyAsYuan(Global.regFee) + "");
			// Each fee goes through Global.convert_fee and the two results are summed. The total
			// is then turned back into a string for getMoneyAsYuan, in the same way as the single
			// fees above.
			int totalFee = Global.convert_fee(Global.treatFee)+ Global.convert_fee(Global.regFee);
			
			countFee.setText(ValidateUtils.getMoneyAsYuan(totalFee + ""));
			// The agreement box starts checked, so confirm works unless the user unchecks it.
			checkBox.setChecked(true);
			aureUserName.setText(Global.userName);
			aureUserIdType.setText(getUserIdTypeById());
			aureUserCard.setText(userIdCard);
		}
	}
	
    private void gotoAddUserActivity() {
    	
    	// The contact being added is tied to the logged-in user through the userNo extra.
    	Intent intent = new Intent(AsureRegInfoActivity.this,AddOperatorUserActivity.class);
    	intent.putExtra("userNo", loginResp.getUserNo());
    	startActivityForResult(intent, ADD_USER);
    	
    }
    
    /**
     * Sent through the inherited addProcess. The success branch in onDone then stores addressStr
     * in loginResp.
     */
    private void sendAddAddressRequest(String userNo, String addressStr) {
    	AddAddressReq addAddressReq = new AddAddressReq();
    	addAddressReq.setUserNo(userNo);
    	addAddressReq.setUserAddress(addressStr);
		addProcess(addAddressReq);
	}
    
	/**
	 * When isTimeReg is "0", the slot flag becomes a part-of-day label: "1" gives 上午, "2" gives
	 * 下午, "3" gives 晚上, and any other value gives an empty string. Otherwise the exact range is
	 * shown, for example startTime "08:00" and endTime "08:30" give "08:00~08:30".
	 */
	private String returnTime() {
		if (Global.isTimeReg.equals("0")) {
			if (Global.timeFlag.equals("1")) {
				return "上午";
			} else if (Global.timeFlag.equals("2")) {
				return "下午";
			} else if (Global.timeFlag.equals("3")) {
				return "晚上";
			} else {
				return "";
			}
		} else {
			return Global.startTime + "~" + Global.endTime;
		}
	}

	// addOrder
	private void addOrder() {
		AddOrderReq addOrderReq = new AddOrderReq();
		addOrderReq.setHospitalId(Global.hospitalId);
		addOrderReq.setDeptId(Global.deptId);
		addOrderReq.setDoctorId(Global.doctorId);
		addOrderReq.setRegDate(Global.regDate);
		addOrderReq.setTimfFlag(Global.timeFlag);
		// This is the same split as returnTime. Part-of-day orders send empty start and end times,
		// and timed orders send the range with nulls replaced by empty strings.
		if (Global.isTimeReg.equals("0")) {
			addOrderReq.setStartTime("");
			addOrderReq.setEndTime("");
		} else {
			addOrderReq.setStartTime(StreamsUtils.replaceIfNull(Global.startTime, ""));
			addOrderReq.setEndTime(StreamsUtils.replaceIfNull(Global.endTime, ""));
		}
		// regType is "1" only when Global.regDate equals today's date in yyyy-MM-dd form, and "2"
		// otherwise. A regDate in any other format always yields "2".
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String thisDay = dateFormat.format(new Date());
		Global.debug("thisday-------------->" + thisDay);
		if (Global.regDate.equals(thisDay)){
			addOrderReq.setRegType("1");
		}else{
			addOrderReq.setRegType("2");
		}
		
		addOrderReq.setUserIdType(userIdType);
		addOrderReq.setUserIdCard(userIdCard);
		addOrderReq.setUserName(userName);
		addOrderReq.setUserGender(userSex);
		addOrderReq.setUserBirthday(userBirthDay);
		addOrderReq.setUserJKK(Global.userJKK);
		
		// A null SMK or YBK value is sent as an empty string, while JKK is passed as it stands.
		if (Global.userSMK == null){
			addOrderReq.setUserSMK("");
		}else{
			addOrderReq.setUserSMK(Global.userSMK);
		}
		
		if (Global.userYBK == null){
			addOrderReq.setUserYBK("");
		}else{
			addOrderReq.setUserYBK(Global.userYBK);
		}
		
		// The operator is always the logged-in user from Global, even when the patient fields hold
		// a chosen contact.
		addOrderReq.setOperIdType(Global.userIdType);
		addOrderReq.setOperIdCard(Global.userIdCard);
		addOrderReq.setOperName(Global.userName);
		addOrderReq.setOperMobile(Global.mobile);
		addOrderReq.setFee(Global.regFee);
		addOrderReq.setTreatfee(Global.treatFee);
		// The progress dialog stays up until onDone cancels it at its start.
		showProgressDialog("正在提交挂号订单...");
		ProcessManager.getInstance().addProcess(
				AsureRegInfoActivity.this, addOrderReq, AsureRegInfoActivity.this);
	}

	@Override
	public void call(int callID, Object[] objs) {
		// GET_REG_MESSAGE is posted by onDone through runCallFunctionInHandler. Dismissing the
		// message returns PAY_SUCCESS to the caller and closes this screen.
		if (callID == GET_REG_MESSAGE) {
			MessageDialog messageDialog = new MessageDialog(
					AsureRegInfoActivity.this, "", "挂号成功，请在看病当天到医院取号！",
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							setResult(PAY_SUCCESS);
							AsureRegInfoActivity.this.finish();
						}
					});
			messageDialog.show();
		}
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		cancelProgressDialog();
		// Orders are handled under the keys addOrder and addOrderToday. When Global.isToday is
		// false and payFlag is "1", only the success message is shown. In every other case the
		// order number goes to AddOrderActivity. On failure the server message is shown, or 查询失败！
		// when it is null. The method always returns false.
		if (responseBean.isOk()) {
			if (responseBean.getRequestKey().equals("addOrder")
					|| responseBean.getRequestKey().equals("addOrderToday")) {
				AddOrderResp addOrderResp = (AddOrderResp) responseBean;
				if (!Global.isToday) {
					if ("1".equals(addOrderResp.getPayFlag())) {
						runCallFunctionInHandler(GET_REG_MESSAGE);
					} else {
						orderNo = addOrderResp.getOrderNo();
						intent = new Intent(AsureRegInfoActivity.this,
								AddOrderActivity.class);
						intent.putExtra("orderNo", orderNo);
						startActivityForResult(intent, GOTO_ADDORDER);
					}

				} else {
					orderNo = addOrderResp.getOrderNo();
					intent = new Intent(AsureRegInfoActivity.this,
							AddOrderActivity.class);
					intent.putExtra("orderNo", orderNo);
					startActivityForResult(intent, GOTO_ADDORDER);
				}
			} else if ("addAddress".equals(responseBean.getRequestKey())) {

				loginResp.setAddress(addressStr);
				showToastText("添加地址成功");
			}
		} else {
			showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(),"查询失败！"));
		}
		return false;
	}

	/**
	 * Looks up the package's first signing certificate and returns the Md5.MD5 result of its
	 * bytes. Returns null if the lookup or hashing throws.
	 */
	public String getSingInfo(String packageName) {
		PackageInfo packageInfo;
		String signMd5 = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			Signature sign = packageInfo.signatures[0];
			signMd5 = Md5.MD5(sign.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signMd5;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == GOTO_LOGIN) {
			if (resultCode == Activity.RESULT_OK) {
				loginResp = ((T13Application) this.getApplication()).loginResp;
				Global.isLogin = true;
				Toast.makeText(AsureRegInfoActivity.this, "登陆成功！",
						Toast.LENGTH_SHORT).show();
				initUI();
			} else {
				// Leaving login without RESULT_OK closes this screen, since it cannot work without
				// a login.
				AsureRegInfoActivity.this.finish();
			}
		} 
		else if (requestCode == GOTO_PROTOCOL) {

		} 
		else if (requestCode == GOTO_ADDORDER) {
			// A PAY_SUCCESS result from AddOrderActivity is passed up so the caller also sees the
			// payment.
			if (resultCode == PAY_SUCCESS) {
				setResult(PAY_SUCCESS);
				finish();
			}
		}
		else if(requestCode == ADD_USER) {
			// A contact is applied only when the result is RESULT_OK and it carries the contact
			// object extra.
			if(resultCode == RESULT_OK && data != null
					&& data.getSerializableExtra(Global.INTENT_ADDCONTACT_BACK_OBJ) != null){
				ContactVo myContactVo =  (ContactVo) data.getSerializableExtra(Global.INTENT_ADDCONTACT_BACK_OBJ);
				//更新联系人信息的界面
				updateContactInfo(myContactVo);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Changes only this screen's patient fields and labels. loginResp and Global keep the
	 * logged-in user, which addOrder still sends as the operator.
	 */
	private void updateContactInfo(ContactVo contactVo) {
		userIdType = contactVo.getContactIdType();
		userIdCard = contactVo.getContactIdCard();
		userName = contactVo.getContactName();
		userSex = contactVo.getContactGender();
		userBirthDay = contactVo.getContactBirthday();
		
		aureUserName.setText(userName);
		aureUserIdType.setText(getUserIdType(userIdType));
		aureUserCard.setText(userIdCard);
	}

	/**
	 * Maps an ID-type code to its string resource, falling back to card_type_null for unknown
	 * codes. The code must not be null, since equals is called on it.
	 */
	private String getUserIdType(String userIdType) {
		String retStr = "";
		if (userIdType.equals(Global.CONSTANS_CARDTYPE_ID)) {
			retStr = getResources().getString(R.string.card_type_id);
		} else if (userIdType.equals(Global.CONSTANS_CARDTYPE_HK)) {
			retStr = getResources().getString(R.string.card_type_hk);
		} else if (userIdType.equals(Global.CONSTANS_CARDTYPE_TW)) {
			retStr = getResources().getString(R.string.card_type_tw);
		} else {
			retStr = getResources().getString(R.string.card_type_null);
		}
		return retStr;
	}
	
	/**
	 * The same mapping, applied to Global.userIdType for the logged-in user shown by initUI.
	 */
	private String getUserIdTypeById() {
		String retStr = "";
		if (Global.userIdType.equals(Global.CONSTANS_CARDTYPE_ID)) {
			retStr = getResources().getString(R.string.card_type_id);
		} else if (Global.userIdType.equals(Global.CONSTANS_CARDTYPE_HK)) {
			retStr = getResources().getString(R.string.card_type_hk);
		} else if (Global.userIdType.equals(Global.CONSTANS_CARDTYPE_TW)) {
			retStr = getResources().getString(R.string.card_type_tw);
		} else {
			retStr = getResources().getString(R.string.card_type_null);
		}
		return retStr;
	}
}
