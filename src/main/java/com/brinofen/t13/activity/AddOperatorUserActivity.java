/*
 * Activity form that either adds a new contact or edits an existing one, depending on intent
 * extras. onCreate binds the views, attaches listeners, then loads state from the intent. The
 * card-type spinner and the age radio group show or hide the age and sex rows. Submit validates
 * the input, sends an add or update request through addProcess and copies the form values into
 * contactUser. On success, onDone stores that object in the application's login contact list and
 * returns it as the activity result. checkedAge and checkedSex are shared by the listeners, the
 * submit step and both request builders.
 */
package com.brinofen.t13.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.bean.ContactVo;
import com.brinofen.t13.dialog.DataPickerDialog;
import com.brinofen.t13.req.AddContactReq;
import com.brinofen.t13.req.UpdateContactReq;
import com.brinofen.t13.resp.AddContactResp;
import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.resp.UpdateContactResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.ValidateUtils;

import java.util.ArrayList;

public class AddOperatorUserActivity extends BaseActivity {
	private TextView textViewTitle;
	private Button buttonBack;
	private RadioGroup radioGroupAge;
	private RadioGroup radioGroupSex;
	private EditText editTextName;
	private Spinner spinnerCardType;
	private EditText editTextIDCard;
	private TextView textViewBrith;
	private EditText editTextMblNo;
	private EditText editTextAddress;
	private Button buttonSubmit;

	private LinearLayout linearLayoutAge;
	private LinearLayout linearLayoutSex;
	private RadioButton radioYoung;
	private RadioButton radioChild;
	private RadioButton radioMale;
	private RadioButton radioFemale;

	/**
	 * Owner number read from the intent extra "userNo" and sent with both add and update requests.
	 */
	private String userNo;
	/**
	 * True only when the intent carries INTENT_UPDATECONTACT_FLAG equal to
	 * INTENT_UPDATECONTACT_FLAG_YES; it selects the update path in initData and submitEvent.
	 */
	private boolean updateFlag;
	/**
	 * In edit mode this is the deserialized extra; in add mode it is a new empty ContactVo.
	 * submitEvent fills it and onDone publishes it.
	 */
	private ContactVo contactUser;
	/**
	 * Age category sent in requests; initData defaults it to CONSTANS_AGE_YOUNG and the age radio
	 * listener overwrites it.
	 */
	private String checkedAge;
	/**
	 * Gender sent in requests; initData defaults it to CONSTANS_SEX_MALE and the sex radio
	 * listener overwrites it.
	 */
	private String checkedSex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_addoperator);

		// Order matters: listeners need the bound views, and initData runs last so its setChecked
		// and setSelection calls reach listeners that are already attached.
		findView();
		addAction();
		initData();
	}

	private void findView() {
		textViewTitle = this.findViewById(R.id.textViewTitle);
		buttonBack = this.findViewById(R.id.buttonBack);
		radioGroupAge = this.findViewById(R.id.radioGroupAge);
		radioGroupSex=this.findViewById(R.id.radioGroupSex);
		editTextName = this.findViewById(R.id.editTextName);
		spinnerCardType = this.findViewById(R.id.spinnerCardType);
		editTextIDCard = this.findViewById(R.id.editTextIDCard);
		textViewBrith = this.findViewById(R.id.textViewBrith);
		editTextMblNo = this.findViewById(R.id.editTextMblNo);
		editTextAddress = this.findViewById(R.id.editTextAddress);
		buttonSubmit = this.findViewById(R.id.buttonSubmit);
		linearLayoutAge = this.findViewById(R.id.linearLayoutAge);
		linearLayoutSex = this.findViewById(R.id.linearLayoutSex);
		radioYoung = this.findViewById(R.id.radioYoung);
		radioChild = this.findViewById(R.id.radioChild);
		radioMale = this.findViewById(R.id.radioMale);
		radioFemale = this.findViewById(R.id.radioFemale);
	}

	private void addAction() {
		buttonBack.setOnClickListener(buttonClickListener);
		buttonSubmit.setOnClickListener(buttonClickListener);
		textViewBrith.setOnClickListener(buttonClickListener);
		
		spinnerCardType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// getUserIdType returns null for an unrecognised label; then no branch below
				// matches and the hint and row visibility stay as they were.
				String userIdType = getUserIdType();
				if(Global.CONSTANS_CARDTYPE_ID.equals(userIdType)){
					editTextIDCard.setHint("请输入15或18位号码");
					// With an ID card and the young age category, both rows are hidden.
					if (Global.CONSTANS_AGE_YOUNG.equals(checkedAge)) {
						linearLayoutAge.setVisibility(View.GONE);
						linearLayoutSex.setVisibility(View.GONE);
					} else {
						// In edit mode, a non-empty ID number also hides both rows. The field is
						// read when the selection event fires, so the text set by initData counts.
						if(updateFlag && !"".equals(editTextIDCard.getText().toString())){
							linearLayoutAge.setVisibility(View.GONE);
							linearLayoutSex.setVisibility(View.GONE);
						}else{
							linearLayoutSex.setVisibility(View.VISIBLE);
							linearLayoutAge.setVisibility(View.VISIBLE);
						}
					}
				}else if(Global.CONSTANS_CARDTYPE_HK.equals(userIdType)){//香港
					editTextIDCard.setHint("请输入港澳通行证号码");
					linearLayoutSex.setVisibility(View.VISIBLE);
					linearLayoutAge.setVisibility(View.VISIBLE);
				}else if(Global.CONSTANS_CARDTYPE_TW.equals(userIdType)){//台湾
					editTextIDCard.setHint("请输入台胞通行证号码");
					linearLayoutSex.setVisibility(View.VISIBLE);
					linearLayoutAge.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		radioGroupAge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the group's current selection rather than checkedId; either gives the
				// button just checked.
				int checkedButtonId = group.getCheckedRadioButtonId();
				if(checkedButtonId==R.id.radioYoung){
					checkedAge = Global.CONSTANS_AGE_YOUNG;
					//如果是身份证选项
					if(Global.CONSTANS_CARDTYPE_ID.equals(getUserIdType())){
						linearLayoutSex.setVisibility(View.GONE);
						linearLayoutAge.setVisibility(View.GONE);
					}else{
						linearLayoutSex.setVisibility(View.VISIBLE);
						linearLayoutAge.setVisibility(View.VISIBLE);
					}
				}else if(checkedButtonId == R.id.radioChild){
					// Choosing child always shows both rows, whatever the card type.
					checkedAge = Global.CONSTANS_AGE_CHILD;
					linearLayoutSex.setVisibility(View.VISIBLE);
					linearLayoutAge.setVisibility(View.VISIBLE);
				}
			}
			
		});
		radioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int checkedButtonId = group.getCheckedRadioButtonId();
				// Only these two ids change checkedSex; any other id leaves the previous value.
				if(checkedButtonId == R.id.radioMale){
					checkedSex = Global.CONSTANS_SEX_MALE;
				}else if(checkedButtonId == R.id.radioFemale){
					checkedSex = Global.CONSTANS_SEX_FEMALE;
				}
			}
			
		});

	}

	private void initData() {
		Intent i = this.getIntent();
		userNo = i.getStringExtra("userNo");
		String updateFlagExtra = i.getStringExtra(Global.INTENT_UPDATECONTACT_FLAG);
		// An absent extra yields null, which fails the null test and leads to add mode.
		if ((updateFlagExtra != null) && Global.INTENT_UPDATECONTACT_FLAG_YES.equals(updateFlagExtra)) {
			updateFlag = true;
			contactUser = (ContactVo) i
					.getSerializableExtra(Global.INTENT_UPDATECONTACT_OBJ);
		} else {
			updateFlag = false;
			contactUser = new ContactVo();
		}
		
		// Defaults are set before the edit-mode branch so add mode starts as young and male.
		checkedAge = Global.CONSTANS_AGE_YOUNG;
		checkedSex = Global.CONSTANS_SEX_MALE;

		if (updateFlag && contactUser!=null) {// 修改就诊人信息
			textViewTitle.setText("修改就诊人信息");
			// In edit mode the age category is locked by making the group and both buttons
			// unclickable.
			radioGroupAge.setClickable(false);
			radioChild.setClickable(false);
			radioYoung.setClickable(false);
			if (Global.CONSTANS_AGE_CHILD.equals(contactUser.getContactType())) {
				// setChecked fires the age listener, which sets checkedAge and shows both rows for
				// child; the next lines set the same values directly.
				radioChild.setChecked(true);
				radioYoung.setChecked(false);
				checkedAge = Global.CONSTANS_AGE_CHILD;
				if(!"".equals(editTextIDCard.getText().toString())){
					linearLayoutAge.setVisibility(View.GONE);
					linearLayoutSex.setVisibility(View.GONE);
				}else{
					linearLayoutSex.setVisibility(View.VISIBLE);
					linearLayoutAge.setVisibility(View.VISIBLE);
				}
			} else {
				radioChild.setChecked(false);
				radioYoung.setChecked(true);
				checkedAge = Global.CONSTANS_AGE_YOUNG;
			}
			editTextName.setText(contactUser.getContactName());
			if (Global.CONSTANS_CARDTYPE_ID.equals(contactUser.getContactIdType())) {
				// Spinner positions 0, 1 and 2 are assumed to hold the ID, HK and TW labels. A
				// null card type and any unknown type both fall back to position 0.
				spinnerCardType.setSelection(0);
			} else if (Global.CONSTANS_CARDTYPE_HK.equals(contactUser
					.getContactIdType())) {
				spinnerCardType.setSelection(1);
			} else if (Global.CONSTANS_CARDTYPE_TW.equals(contactUser
					.getContactIdType())) {
				spinnerCardType.setSelection(2);
			} else if(Global.CONSTANS_CARDTYPE_NULL.equals(contactUser
					.getContactIdType())) {
				spinnerCardType.setSelection(0);
			}else{
				spinnerCardType.setSelection(0);
			}

			editTextIDCard.setText(contactUser.getContactIdCard());
			if (Global.CONSTANS_SEX_FEMALE.equals(contactUser.getContactGender())) {
				radioFemale.setChecked(true);
				radioMale.setChecked(false);
				checkedSex = Global.CONSTANS_SEX_FEMALE;
			} else {
				radioFemale.setChecked(false);
				radioMale.setChecked(true);
				checkedSex = Global.CONSTANS_SEX_MALE;
			}
			textViewBrith.setText(contactUser.getContactBirthday());
			editTextMblNo.setText(contactUser.getContactMobile());
		}

	}

	/**
	 * Shared click handler for back, submit and the birthday field, routed by view id.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.buttonBack) {
				AddOperatorUserActivity.this.finish();
			} else if (id == R.id.buttonSubmit) {
				submitEvent();
			} else if (id == R.id.textViewBrith){
				DataPickerDialog dataDailog =new DataPickerDialog(AddOperatorUserActivity.this,"Tips","请选择您的出生年月",
						new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								// On confirm, takes the picker's value from Global.datePickerTime
								// and turns each "/" into "-", so "a/b/c" is shown as "a-b-c". The
								// cancel handler does nothing.
								textViewBrith.setText(Global.datePickerTime.replaceAll("/", "-"));
							}
				}, new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						
					}
		});
				
				dataDailog.show();
			}
		}
	};

	@Override
	public boolean onDone(ResponseBean data) {
		cancelProgressDialog();
		String requestKey = data.getRequestKey();
		if ("addContact".equals(requestKey)) {
			if (data.isOk()) {
				AddContactResp acResp = (AddContactResp) data;
				// contactUser already holds the submitted values from submitEvent; the
				// server-assigned contact number completes it.
				contactUser.setContactNo(acResp.getContactNo());
				LoginResp loginResp = ((T13Application) getApplication()).loginResp;
				// The application-wide contact list is created on demand, so the first contact
				// added to an empty account can still be appended.
				if (loginResp.getContactList() == null) {
					loginResp.setContactList(new ArrayList<ContactVo>());
				}
				loginResp.getContactList().add(contactUser);

				showToastText("添加联系人成功");
				Intent intent = new Intent();
				// The contact is returned under INTENT_ADDCONTACT_BACK_OBJ with RESULT_OK so the
				// caller can use it without reloading.
				intent.putExtra(Global.INTENT_ADDCONTACT_BACK_OBJ, contactUser);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				// Shows the server message, or "请求失败" when that message is null, and keeps the
				// form open.
				showToastText(StreamsUtils.replaceIfNull(
						data.getRespMsg(), "请求失败"));
			}
		} else if ("updateContact".equals(requestKey)) {
			if (data.isOk()) {
				UpdateContactResp updateResp = (UpdateContactResp) data;
				LoginResp loginResp = ((T13Application) getApplication()).loginResp;
				if (loginResp.getContactList() == null) {
					loginResp.setContactList(new ArrayList<ContactVo>());
				}
				// Replaces only the first entry whose contact number equals the edited contact's.
				// If none matches, the list is unchanged but the result is still returned.
				if (loginResp.getContactList() != null
						&& loginResp.getContactList().size() > 0) {
					int size = loginResp.getContactList().size();
					ContactVo contace;
					for (int i = 0; i < size; i++) {
						contace = loginResp.getContactList().get(i);
						if (contactUser.getContactNo().equals(
								contace.getContactNo())) {
							loginResp.getContactList().set(i, contactUser);
							break;
						}
					}
				}
				showToastText("修改联系人成功");
				Intent intent = new Intent();
				intent.putExtra(Global.INTENT_ADDCONTACT_BACK_OBJ, contactUser);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				showToastText(StreamsUtils.replaceIfNull(
						data.getRespMsg(), "请求失败"));
			}
		}
		// Both branches still delegate to the base class and return its value.
		return super.onDone(data);
	}

	@Override
	public void call(int callID, Object[] objs) {
	}

	/**
	 * Validation stops at the first failure and shows that message in a dialog. Mobile number and
	 * birthday are sent without checks here.
	 */
	private void submitEvent() {
		String name = getTextFromEditText(editTextName);
		String mblNo = getTextFromEditText(editTextMblNo);
		String idType = getUserIdType();
		String idNo = getTextFromEditText(editTextIDCard);
		String brith = textViewBrith.getText().toString();
		
		String validateResult = null;
		validateResult = ValidateUtils.checkRealName(name);
		// Validators return ValidateUtils.OK ("-OK") on success. Any other value is the message shown to
		// the user.
		if(!ValidateUtils.OK.equals(validateResult)){
			showMessageDialog(validateResult);
			return;
		}
		//非儿童时按证件类型校验证件号码
		if(Global.CONSTANS_AGE_YOUNG.equals(checkedAge)){
			if(Global.CONSTANS_CARDTYPE_ID.equals(idType)){
				validateResult = ValidateUtils.checkIDCardNo(idNo);
				if(!ValidateUtils.OK.equals(validateResult)){
					showMessageDialog(validateResult);
					return;
				}
			}else if(Global.CONSTANS_CARDTYPE_HK.equals(idType)){
				validateResult = ValidateUtils.checkHKIdNo(idNo);
				if(!ValidateUtils.OK.equals(validateResult)){
					showMessageDialog(validateResult);
					return;
				}
			}else if(Global.CONSTANS_CARDTYPE_TW.equals(idType)){
				validateResult = ValidateUtils.checkTWIdNo(idNo);
				if(!ValidateUtils.OK.equals(validateResult)){
					showMessageDialog(validateResult);
					return;
				}
			}
		}else{
			// In the child category the number is not validated. A non-empty number keeps the
			// spinner's card type, and an empty one sends CONSTANS_CARDTYPE_NULL.
			if(idNo!=null && !"".equals(idNo)){
				
			}else{
				idType = Global.CONSTANS_CARDTYPE_NULL;
			}
		}
		
		// The request is built from these locals and the checked fields, so updating contactUser
		// after sending is fine. onDone reads contactUser only once the response arrives.
		if (updateFlag) {
			sendUpdateContractRequest(contactUser.getContactNo(), name, mblNo,
					idType, idNo, brith);
			contactUser.setContactType(checkedAge);
			contactUser.setContactName(name);
			contactUser.setContactIdType(idType);
			contactUser.setContactIdCard(idNo);
			contactUser.setContactGender(checkedSex);
			contactUser.setContactBirthday(brith);
			contactUser.setContactMobile(mblNo);
		} else {
			sendAddContractRequest(name, mblNo, idType, idNo, brith);
			contactUser.setContactType(checkedAge);
			contactUser.setContactName(name);
			contactUser.setContactIdType(idType);
			contactUser.setContactIdCard(idNo);
			contactUser.setContactGender(checkedSex);
			contactUser.setContactBirthday(brith);
			contactUser.setContactMobile(mblNo);
		}

	}

	/**
	 * Maps the spinner's label back to a card-type constant by comparing it with the string
	 * resources, returning null when none matches.
	 */
	private String getUserIdType() {
		String cardTypeSelectItemStr = spinnerCardType.getSelectedItem().toString();
		String idType = null;
		if(getResources().getString(R.string.card_type_id).equals(cardTypeSelectItemStr)){
			idType = Global.CONSTANS_CARDTYPE_ID;
		}else if(getResources().getString(R.string.card_type_hk).equals(cardTypeSelectItemStr)){
			idType = Global.CONSTANS_CARDTYPE_HK;
		}else if(getResources().getString(R.string.card_type_tw).equals(cardTypeSelectItemStr)){
			idType = Global.CONSTANS_CARDTYPE_TW;
		}
		return idType;
	}

	/**
	 * Shows a progress dialog that onDone closes, then queues an add request; its response reaches
	 * onDone under the "addContact" branch.
	 */
	private void sendAddContractRequest(String name, String mblNo,
			String idType, String idNo, String brith) {
		showProgressDialog("正在添加联系人信息，请稍后...");
		AddContactReq req = new AddContactReq();
		req.setUserNo(userNo);
		req.setContactType(checkedAge);
		req.setContactName(name);
		req.setContactMobile(mblNo);
		req.setContactIdType(idType);
		req.setContactIdCard(idNo);
		req.setContactGender(checkedSex);
		req.setContactBirthday(brith);
		addProcess(req);
	}

	/**
	 * The contact number identifies the record to change, and onDone uses the same number to find
	 * and replace the cached entry.
	 */
	private void sendUpdateContractRequest(String contactNo, String name,
			String mblNo, String idType, String idNo, String brith) {
		showProgressDialog("正在修改联系人信息，请稍后...");
		UpdateContactReq req = new UpdateContactReq();
		req.setUserNo(userNo);
		req.setContactNo(contactNo);
		req.setContactType(checkedAge);
		req.setContactName(name);
		req.setContactMobile(mblNo);
		req.setContactIdType(idType);
		req.setContactIdCard(idNo);
		req.setContactGender(checkedSex);
		req.setContactBirthday(brith);
		addProcess(req);
	}
}
