/*
 * Changes the user's login password. A click on OK reads the old, new and confirmation fields,
 * checks the new password with ValidateUtils and sends an UpdatePasswordReq for Global.userNo.
 * onDone closes the progress dialog and finishes on an "updatePassword" success, or shows the
 * server's message. The show-password checkbox switches the old and new fields between visible and
 * masked text and hides the confirmation row while text is visible, which is why the match check
 * is skipped in that state.
 */
package com.brinofen.t13.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;

import com.brinofen.t13.R;
import com.brinofen.t13.req.UpdatePasswordReq;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.ValidateUtils;

public class ChangeLoginPswActivity extends BaseActivity implements
		OnClickListener, OnCheckedChangeListener {

	private EditText updateOldPSWEdit;
	private EditText updateNewPSWEdit;
	private EditText updateAsureNewPSWEdit;
	private View viewAsureLayout;
	private Button buttonOK;
	private Button buttonBack;
	private CheckBox checkShowPSW;
	/**
	 * Mirrors the checkbox; true means the confirmation row is hidden and its content is ignored
	 * when submitting.
	 */
	private boolean isPasswordVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_login_pwd);

		findView();
		addAction();
		initData();
	}

	// 查找并赋值
	public void findView() {
		viewAsureLayout = findViewById(R.id.update_loginpsw_asure_layout);
		updateOldPSWEdit = findViewById(R.id.update_loginpsw_oldpsw);
		updateNewPSWEdit = findViewById(R.id.update_loginpsw_newpsw);
		updateAsureNewPSWEdit = findViewById(R.id.update_loginpsw_asurenewpsw);

		buttonOK = findViewById(R.id.update_loginpsw_btnok);
		buttonBack = findViewById(R.id.update_loginpsw_btnback);

		checkShowPSW = findViewById(R.id.update_loginpsw_checkBoxShowPwd);
	}

	public void addAction() {
		buttonOK.setOnClickListener(this);
		buttonBack.setOnClickListener(this);

		checkShowPSW.setOnCheckedChangeListener(this);
	}

	public void initData() {

	}

	@Override
	public void call(int callID, Object[] objs) {

	}

	@Override
	public void onClick(View v) {
		if (buttonBack == v) {
			finish();// 注销此Activity
		} else if (buttonOK == v) {
			String oldPassword = getTextFromEditText(updateOldPSWEdit);
			String newPassword = getTextFromEditText(updateNewPSWEdit);
			String checkPassword = getTextFromEditText(updateAsureNewPSWEdit);

			String result = ValidateUtils.checkPassword(newPassword);
			// ValidateUtils returns ValidateUtils.OK ("-OK") on success and an error text otherwise,
			// which is shown as is.
			if (!ValidateUtils.OK.equals(result)) {
				// 密码格式验证
				showMessageDialog(result);
			} else {
				// Only the new password's format is checked; the old one is sent as typed and
				// judged by the server. With the checkbox on, a value left behind in the hidden
				// confirmation field does not block submission.
				if (isPasswordVisible || newPassword.equals(checkPassword)) {
					// 提交修改
					UpdatePasswordReq req = new UpdatePasswordReq();
					req.setUserNo(Global.userNo);
					req.setOldPassword(oldPassword);
					req.setNewPassword(newPassword);
					showProgressDialog("正在修改登陆密码");
					addProcess(req);
				} else {
					showMessageDialog("两次密码输入不一致");
				}

			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (buttonView == this.checkShowPSW) {
			if (isChecked) {
				// Only the old and new fields change input type here; the confirmation field is
				// left alone because it is hidden whenever text is shown.
				updateOldPSWEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
				updateNewPSWEdit
						.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
				isPasswordVisible = true;
				viewAsureLayout.setVisibility(View.GONE);
			} else {
				updateOldPSWEdit
						.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
				updateNewPSWEdit
						.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
				isPasswordVisible = false;				
				viewAsureLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		cancelProgressDialog();
		if (responseBean.isOk()) {
			// A success for any other request key leaves the screen open without a message.
			if (responseBean.getRequestKey().equals("updatePassword")) {
				showToastText("登录密码修改成功");
				finish();
			}
		} else {
			showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(), "请求失败"));
		}

		return false;
	}

}
