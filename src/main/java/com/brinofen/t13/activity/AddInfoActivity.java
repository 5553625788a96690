/*
 * Lets the user bind a new health card or citizen card number. The TYPE intent extra picks the
 * title and keyboard. On OK the number is validated, compared with the logged-in account's current
 * card, and sent as a ChangeCardInfoReq through addProcess. onDone then writes the accepted number
 * into the login response and Global before finishing.
 */
package com.brinofen.t13.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.req.ChangeCardInfoReq;
import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.ValidateUtils;

public class AddInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each constant takes the next value from the shared FIRST_VALUE counter when the class loads,
	 * so the three are distinct and in declared order; callers put one of them in the TYPE extra.
	 */
	public static final int TYPE_JKK = FIRST_VALUE++;
	public static final int TYPE_SMK = FIRST_VALUE++;
	public static final int TYPE_MOBILE = FIRST_VALUE++;

	private Button buttonOk;
	private Button buttonBack;
	private TextView textViewTitle;
	private EditText editTextNewInfo;

	private int type;
	private String cardNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_cardinfo);
		Intent intent = getIntent();
		// A missing extra yields 0; unless 0 equals one of the constants, the screen gets an empty
		// title and the request an empty card type.
		type = intent.getIntExtra("TYPE", 0);
		findViews();
		addAction();
		updateUI();
	}

	public void updateUI() {
		// Health card numbers get a signed numeric keyboard and citizen card numbers get text
		// input with automatic capitals; TYPE_MOBILE and any other value keep the layout's input
		// type.
		if (type == TYPE_JKK) {
			textViewTitle.setText("健康卡");
			editTextNewInfo.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_SIGNED);
		} else if (type == TYPE_SMK) {
			textViewTitle.setText("市民卡");
			editTextNewInfo.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		} else {
			textViewTitle.setText("");
		}
	}

	public void findViews() {
		buttonBack = findViewById(R.id.activity_add_cardinfo_back);
		buttonOk = findViewById(R.id.activity_add_cardinfo_buttonOK);
		textViewTitle = findViewById(R.id.activity_add_cardinfo_title_text);
		editTextNewInfo = findViewById(R.id.activity_add_cardinfo_editTextNewInfo);
	}

	public void addAction() {
		buttonOk.setOnClickListener(this);
		buttonBack.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
		if (buttonOk == v) {
			// Kept in a field because onDone needs the same number when the reply arrives.
			cardNo = getTextFromEditText(editTextNewInfo);
			T13Application application = (T13Application) getApplication();
			LoginResp loginResp = application.loginResp;
			ChangeCardInfoReq changeCardInfoReq = new ChangeCardInfoReq();
			String cardnoResult = null;
			if (type == TYPE_JKK) {
				// The validators return ValidateUtils.OK or a message to show. loginResp must be
				// set, because its current card is compared next; re-entering the same number
				// stops here without sending a request.
				cardnoResult = ValidateUtils.checkJKKNo(cardNo);
				if (!ValidateUtils.OK.equals(cardnoResult)) {
					showMessageDialog(cardnoResult);
					return;
				} else if (cardNo.equals(loginResp.getUserJKK())) {
					showMessageDialog("您已经绑定该健康卡，无需重新绑定");
					return;
				}
				changeCardInfoReq.setCardType(ChangeCardInfoReq.JJK);
			} else if (type == TYPE_SMK) {
				cardnoResult = ValidateUtils.checkSMK(cardNo);
				if (!ValidateUtils.OK.equals(cardnoResult)) {
					showMessageDialog(cardnoResult);
					return;
				} else if (cardNo.equals(loginResp.getUserSMK())) {
					showMessageDialog("您已经绑定该市民卡，无需重新绑定");
					return;
				}
				changeCardInfoReq.setCardType(ChangeCardInfoReq.SMK);
			} else {
				// Any other type skips validation and sends an empty card type.
				changeCardInfoReq.setCardType("");
			}
			changeCardInfoReq.setCardNo(cardNo);
			changeCardInfoReq.setApplication((T13Application) getApplication());
			showProgressDialog("正在修改卡号");
			addProcess(changeCardInfoReq);
		} else if (v == buttonBack) {
			finish();
		}
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		cancelProgressDialog();
		if (responseBean.isOk()) {
			// Only replies keyed addCard update state; a successful reply with any other key
			// leaves the screen open.
			if (responseBean.getRequestKey().equals("addCard")) {
				showToastText("卡号修改成功");
				if (type == TYPE_JKK) {
					((T13Application) getApplication()).loginResp
							.setUserJKK(cardNo);
					Global.userJKK = cardNo;
				} else if (type == TYPE_SMK) {
					((T13Application) getApplication()).loginResp
							.setUserSMK(cardNo);
					Global.userSMK = cardNo;
				}
				finish();
			}
		} else {
			// Falls back to a fixed failure text when the response message is null.
			showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(), "卡号修改失败"));
		}
		return false;
	}

	@Override
	public void call(int callID, Object[] objs) {
	}

}
