/*
 * Collects the criteria for a payment query (date range, hospital and health card number) and
 * opens PaymentListActivity with them. onCreate sends the user to LoginActivity when no login
 * response exists, then wires the views and fills them from the login data. onActivityResult fills
 * them again after a successful result, or closes the screen when login does not succeed. Choosing
 * a hospital sends a hospital-info request; onDone forwards the response through
 * runCallFunctionInHandler to call(), which shows the choice dialog. Values are shared through
 * Global: the picked date, the chosen hospital, the user number and the card number.
 */
package com.brinofen.t13.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.bean.HospitalInfo;
import com.brinofen.t13.dialog.ChooseHospitalDialog;
import com.brinofen.t13.dialog.TimePickerDialog;
import com.brinofen.t13.req.GetHospitalInfoReq;
import com.brinofen.t13.resp.GetHospitalInfoResp;
import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.TextMsgProcess;
import com.brinofen.t13.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 缴费View主界面
 */
public class PaymentActivity extends BaseActivity {
	/**
	 * Single suggestion for the card-number field. initData overwrites slot 0 with the logged-in
	 * user's card number, or with an empty string. Because the array is static, every instance of
	 * this screen sees the same value.
	 */
	private static final String[] JKK_SUGGESTIONS = new String[] { "1243141" };
	private ImageView paymentChooseHospitalBtn; // 选择医院按钮
	private Button paymentBack; // 返回键
	private TextView payStartTime; // 开始日期
	private TextView payEndTime; // 结束日期
	private TextView payHospitalText; // 选择医院显示
	private TextView payUserName; // 登录显示姓名
	private TextView payIdCard; // 登录显示身份证
	private TextView payMobile; // 登录显示手机号
	private AutoCompleteTextView payJKKText; // 输入健康卡号
	private Button queryBtn; // 查询按钮
	private TextMsgProcess process;
	private RelativeLayout paymentChooseHosipitalView;
	/**
	 * Starts at the current time; initData formats it as the end date, then moves it back for the
	 * start date.
	 */
	private Calendar calendar = Calendar.getInstance();
	private ArrayAdapter<String> autoTextAdapter = null;// 输入框帮助适配器
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		LoginResp loginResp = ((T13Application)getApplication()).loginResp;
		// Login is started, but setup below still runs. The fields stay empty until
		// onActivityResult calls initData again.
		if(loginResp==null){
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, REQ_LOGIN);
		}
		findView();
		addAction();
		initData();
	}
	
	public void findView() {
		paymentChooseHospitalBtn = findViewById(R.id.choose_hospital_imgView);
		paymentBack = findViewById(R.id.activity_payment_back);
		payStartTime = findViewById(R.id.payment_startDate);
		payEndTime = findViewById(R.id.payment_endDate);
		payHospitalText = findViewById(R.id.payment_choose_hospital_text);
		payUserName = findViewById(R.id.payment_usename);
		payIdCard = findViewById(R.id.payment_idcard);
		payMobile = findViewById(R.id.payment_mobile);
		queryBtn = findViewById(R.id.btn_activity_payment);
		payJKKText = findViewById(R.id.payment_jkkCard);
		paymentChooseHosipitalView = findViewById(R.id.payment_choose_hospital_relativeLayout);		
		autoTextAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, JKK_SUGGESTIONS);
		payJKKText.setAdapter(autoTextAdapter);    //自动输入框帮助
		payJKKText.setThreshold(0);
	}

	public void addAction() {
		//autoEdittext的监听事件
		payJKKText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				payJKKText.append("");
				// Opens the suggestion list on every tap, whatever has been typed.
				payJKKText.showDropDown();			
			}
			
		});
	//AutoEditText中item的监听事件
		payJKKText.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE); 
				// Hides the keyboard after a suggestion is picked; toggleSoftInput flips the
				// keyboard's current state.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			
			}
			
		});
		paymentBack.setOnClickListener(new View.OnClickListener() { // 返回
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		payStartTime.setOnClickListener(new View.OnClickListener() { // 显示开始日期
					@Override
					public void onClick(View v) {

						TimePickerDialog timePickerDialog = new TimePickerDialog(
								PaymentActivity.this, "开始时间", "",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The picker stores the chosen date in
										// Global.datePickerTime; this confirm listener copies it
										// into the field. The end-date picker below works the same
										// way.
										payStartTime.setText(Global.datePickerTime);
									}
								}, null);
						timePickerDialog.show();
					}
				});

		payEndTime.setOnClickListener(new View.OnClickListener() { // 结束时间
					@Override
					public void onClick(View v) {

						TimePickerDialog timePickerDialog = new TimePickerDialog(
								PaymentActivity.this, "结束时间", "",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										payEndTime.setText(Global.datePickerTime);
									}
								}, null);
						timePickerDialog.show();
					}
				});
		
		paymentChooseHospitalBtn.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
					}								
		});
		paymentChooseHosipitalView.setOnClickListener(new View.OnClickListener() { // "选择医院"view的监听事件
			@Override
			public void onClick(View v) {
				// The flag goes into the request and selects the hospital list used for payments.
				getHospitalList(Global.CONSTANS_GETHOSPITALINFO_FLAG_PAYHOSPITAL);
			}
		});

		queryBtn.setOnClickListener(new View.OnClickListener() { // 查询
					@Override
					public void onClick(View v) {
						String startStr = payStartTime.getText() + "";
						String endStr = payEndTime.getText() + "";
						String hosptialText = payHospitalText.getText() + "";
						String jkk = payJKKText.getText() + "";

						// Checks run in field order and only the first blank field is reported.
						// All four must be filled before the list screen opens.
						if (StreamsUtils.isStrBlank(startStr)) {
							showToastText("请选择开始日期");
						} else if (StreamsUtils.isStrBlank(endStr)) {
							showToastText("请选择结束日期");
						} else if (StreamsUtils.isStrBlank(hosptialText)) {
							showToastText("请选择医院");
						} else if (StreamsUtils.isStrBlank(jkk)) {
							showToastText("请输入健康卡号");
						} else {
							Intent intent = new Intent(PaymentActivity.this,
									PaymentListActivity.class);
							String startTime = payStartTime.getText() + "";
							String endTime = payEndTime.getText() + "";
							// Dates are shown as yyyy/MM/dd but passed on as yyyy-MM-dd. The
							// hospital is not put in the intent; PaymentListActivity reads
							// Global.paymentHospitalId instead.
							intent.putExtra("payStartTime", startTime.replace('/', '-'));
							intent.putExtra("payEndTime", endTime.replace('/', '-'));
							intent.putExtra("userJKK", jkk);
							startActivity(intent); // 开始新的Activity
						}
					}
				});
	}

	/**
	 * Does nothing without a login response. User number and card number are copied into Global
	 * only when non-blank, so earlier values stay when a field is blank.
	 */
	public void initData() {
		LoginResp loginResp = ((T13Application)getApplication()).loginResp;
		if(loginResp!=null){
			Global.debug("JKK" + loginResp.getUserJKK());
			if (!StreamsUtils.isStrBlank(loginResp.getUserNo())) {
				Global.userNo = loginResp.getUserNo();
			}
			if (!StreamsUtils.isStrBlank(loginResp.getUserJKK())) {
				Global.userJKK = loginResp.getUserJKK();
			}
			if (!StreamsUtils.isStrBlank(loginResp.getUserName())) {
				payUserName.setText(loginResp.getUserName());
			}
			if (!StreamsUtils.isStrBlank(loginResp.getUserIdCard())) {
				payIdCard.setText(loginResp.getUserIdCard());
			}
			if (!StreamsUtils.isStrBlank(loginResp.getMobile())) {
				payMobile.setText(loginResp.getMobile());
			}
			if(StreamsUtils.isStrBlank(loginResp.getUserJKK())){
				JKK_SUGGESTIONS[0] = "";
			}else{
				//重新赋值
				JKK_SUGGESTIONS[0]=loginResp.getUserJKK(); 
				Global.debug("JKK_SUGGESTIONS[0]:"+JKK_SUGGESTIONS[0]);
			}
			//计算
			String endDate = com.brinofen.t13.util.DateUtil.getInstance().convertDateToString(calendar.getTime(), "yyyy/MM/dd");
			calendar.add(Calendar.DATE, -31);
			String beginDate = com.brinofen.t13.util.DateUtil.getInstance().convertDateToString(calendar.getTime(), "yyyy/MM/dd");
			payStartTime.setText(beginDate);
			payEndTime.setText(endDate);
		}
	}

	@Override
	public void call(int callID, Object[] objs) {
		if(callID==UPDATE_HOSPITAL_LIST){
			// An empty argument list means no hospitals came back, so an empty list is stored.
			// Otherwise objs[0] is the list from onDone. The list is put in
			// Global.chooseHospitalList before the dialog is created.
			Global.chooseHospitalList = objs.length == 0 ? new ArrayList<HospitalInfo>() : (List<HospitalInfo>)objs[0];
			ChooseHospitalDialog chooseHospitalDialog = new ChooseHospitalDialog(PaymentActivity.this, "选择医院", "",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirming copies the selected hospital name from Global into the
							// display field.
							payHospitalText.setText(Global.paymentHospitalName);
						}
					},  new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
			chooseHospitalDialog.show();
		} else if (callID == CALL_ID_CANCEL) {
			// CALL_ID_CANCEL is the ID given to the cancellable progress dialog in
			// getHospitalList, so it stops the pending hospital request.
			cancelProcess(process);
		}
	}
	
	/**
	 * Every filter except the flag is sent empty. Any earlier request held in process is cancelled
	 * first, so only the latest one is tracked.
	 */
	public void getHospitalList(String flag) {
		GetHospitalInfoReq req = new GetHospitalInfoReq();
		req.setHospitalId("");
		req.setHospitalName("");
		req.setHospAreaId("");
		req.setHospLevel("");
		req.setFlag(flag);
		
		cancelProcess(process);
		showProgressDialogCanCancel("正在获取医院列表信息...",CALL_ID_CANCEL);
		process = addProcess(req);

	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		cancelProgressDialog();
		if(responseBean.getRequestKey().equals("getHospitalInfo")){
			if(responseBean.isOk()){
				GetHospitalInfoResp getHospitalInfoResp = (GetHospitalInfoResp)responseBean;
				List<HospitalInfo> hospitalInfo = getHospitalInfoResp.getHospitalInfo();
				// A null or empty list is forwarded with no arguments, which call() turns into an
				// empty list.
				if(hospitalInfo == null || hospitalInfo.size()==0){
					runCallFunctionInHandler(UPDATE_HOSPITAL_LIST);
				}else{
					runCallFunctionInHandler(UPDATE_HOSPITAL_LIST,hospitalInfo);
				}			
			}else{
				showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(), "请求失败！"));
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any successful result refreshes the fields. A login that does not succeed closes the
		// screen, because it needs a logged-in user.
		if (resultCode == RESULT_OK) {
			initData();
		} else if (resultCode != RESULT_OK && requestCode == REQ_LOGIN) {
			finish();
		}
	}
}
