/*
 * Shows the logged-in user's profile and lets them change their mobile number, fill in card
 * details and manage contacts. onCreate binds the views and, when the application holds no login
 * data, opens the login page. onResume reloads that login data and redraws the fields. Choosing a
 * contact either opens the contact editor or sends a delete request, and onDone removes the
 * deleted contact from the cached list. A login that returns without RESULT_OK closes the page.
 */
package com.brinofen.t13.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.bean.ContactVo;
import com.brinofen.t13.dialog.ChooseContactDialog;
import com.brinofen.t13.dialog.ConfirmDialog;
import com.brinofen.t13.req.DeleteContactReq;
import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;

/**
 * 用户信息页面
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes for the contact editor. Each initializer reads FIRST_VALUE and then increments
	 * it, so the two codes are consecutive distinct values that onActivityResult can tell apart
	 * from REQ_LOGIN.
	 */
	public static final int ADD_CONTACT = FIRST_VALUE++;
	public static final int UPDATE_CONTACT = FIRST_VALUE++;
	private Button userInfoBack;
	private TextView textViewUserName;
	private TextView textViewIDCard;
	private TextView textViewJKK;
	private TextView textViewSMK;
	private TextView textViewMobile;
	private TextView textViewCount;
	private TextView textViewKJCard;
	private LoginResp loginResp;
	private LinearLayout linearLayoutContact;
	private View viewJKK;
	private View viewSMK;
	private View viewMobile;
	/** 要删除的联系人对象，只在删除联系人时要用 */
	private ContactVo deleteingContact;

	@Override
	public void call(int callID, Object[] objs) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_userinfo);
		// Login data is read from the application object. When it is absent, the login page is
		// opened, but the views are still bound so onResume can fill them once login returns.
		loginResp = ((T13Application) this.getApplication()).loginResp;
		if (loginResp == null) {
			Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
			startActivityForResult(intent, REQ_LOGIN);
		}
		deleteingContact = null;
		findViews();
		addAction();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The login data is read again on every resume, so values set while another page was on
		// top, such as the result of a login, are shown. updateUI does nothing while it is still
		// null.
		loginResp = ((T13Application) this.getApplication()).loginResp;
		updateUI();
	}

	/**
	 * 更新页面
	 */
	private void updateUI() {
		if (loginResp != null) {
			textViewUserName.setText("用户名:" + StreamsUtils.replaceIfNull(loginResp.getUserName(), "暂无"));
			// The ID line starts with the label for the user's document type, from
			// getCardTypeByRest, followed by the ID number or 暂无.
			textViewIDCard.setText(getCardTypeByRest(loginResp.getUserIdType())
					+ StreamsUtils.replaceIfNull(loginResp.getUserIdCard(), "暂无"));
			textViewJKK.setText("统一诊疗卡号:" + StreamsUtils.replaceIfNull(loginResp.getUserJKK(), "暂无"));
			textViewSMK.setText(StreamsUtils.replaceIfNull(loginResp.getUserSMK(), "暂无"));
			textViewMobile.setText(StreamsUtils.replaceIfNull(loginResp.getMobile(), "暂无"));
			// The login data holds no balance and no quick card, so both lines show their
			// fallbacks.
			textViewCount.setText("0 元");
			textViewKJCard.setText("暂无");
			// For HK or TW document types the health card and city card rows are hidden, which
			// also removes them as click targets. Any other type makes both rows visible again.
			if (Global.CONSTANS_CARDTYPE_HK.equals(loginResp.getUserIdType())
					|| Global.CONSTANS_CARDTYPE_TW.equals(loginResp.getUserIdType())) {
				// 隐藏诊疗卡和市民卡
				viewJKK.setVisibility(View.GONE);
				viewSMK.setVisibility(View.GONE);
			} else {
				viewJKK.setVisibility(View.VISIBLE);
				viewSMK.setVisibility(View.VISIBLE);
			}

		}
	}

	public void findViews() {
		textViewUserName = findViewById(R.id.activity_userinfo_textViewUserName);
		textViewIDCard = findViewById(R.id.activity_userinfo_textViewIDCard);
		textViewJKK = findViewById(R.id.activity_userinfo_textViewHealthCard);
		userInfoBack = findViewById(R.id.activity_userinfo_back);
		textViewSMK = findViewById(R.id.activity_userinfo_city_card);
		textViewMobile = findViewById(R.id.activity_userinfo_text_mobile);
		textViewCount = findViewById(R.id.activity_userinfo_text_count);
		textViewKJCard = findViewById(R.id.activity_userinfo_text_KJ);
		linearLayoutContact = findViewById(R.id.linearLayoutContact);
		viewJKK = findViewById(R.id.activity_userinfo_viewJKK);
		viewSMK = findViewById(R.id.activity_userinfo_ViewCityCard);
		viewMobile = findViewById(R.id.activity_userinfo_viewMobile);
	}

	public void addAction() {
		userInfoBack.setOnClickListener(this);
		viewJKK.setOnClickListener(this);
		viewSMK.setOnClickListener(this);
		viewMobile.setOnClickListener(this);
		linearLayoutContact.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (userInfoBack == v) {
			finish();
		} else if (viewMobile == v) {
			Intent intent = new Intent(UserInfoActivity.this, ChangeMobileActivity.class);
			startActivity(intent);
		} else if (viewJKK == v) {
			Intent intent = new Intent(UserInfoActivity.this, AddInfoActivity.class);
			intent.putExtra("TYPE", AddInfoActivity.TYPE_JKK);
			startActivity(intent);
		} else if (viewSMK == v) {
			Intent intent = new Intent(UserInfoActivity.this, AddInfoActivity.class);
			intent.putExtra("TYPE", AddInfoActivity.TYPE_SMK);
			startActivity(intent);
		} else if (linearLayoutContact == v) {
			// The chooser is filled from the contact list held in the login data, and the chosen
			// entry comes back through setChoosedContace.
			ChooseContactDialog chooseContactDialog = new ChooseContactDialog(this, "选择联系人", "",
					new ChooseContactDialog.ChoosedContactSuccessListener() {

						@Override
						public void setChoosedContace(final ContactVo contact) {
							if (contact == null) {
								return;
							}
							// An entry whose number is -1 and whose name is 添加联系人 opens the add
							// editor instead of being treated as a real contact. Any other entry
							// gets an edit-or-delete prompt.
							if ("-1".equals(contact.getContactNo()) && "添加联系人".equals(contact.getContactName())) {
								gotoAddUserActivity();
							} else {
								ConfirmDialog confirmDialog = new ConfirmDialog(UserInfoActivity.this, "",
										"您需要修改还是删除该联系人？", "修改", new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										gotoUpdateUserActivity(contact);
									}
								}, "删除", new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The contact is kept before the request is sent, so
										// onDone can remove that same object from the cached list
										// when the deletion succeeds.
										deleteingContact = contact;
										sendDelContactRequest(contact.getContactNo());
									}
								});
								confirmDialog.show();
							}

						}
					}, null, loginResp.getContactList());
			chooseContactDialog.show();
		}
	}

	/**
	 * 跳转到增加联系人的activity
	 */
	private void gotoAddUserActivity() {
		Intent intent = new Intent(UserInfoActivity.this, AddOperatorUserActivity.class);
		// Results under ADD_CONTACT are excluded in onActivityResult, so this page stays open
		// whatever the editor returns.
		intent.putExtra("userNo", loginResp.getUserNo());
		startActivityForResult(intent, ADD_CONTACT);
	}

	/**
	 * 跳转到修改联系人的activity
	 * @param contact
	 */
	private void gotoUpdateUserActivity(ContactVo contact) {
		Intent intent = new Intent(UserInfoActivity.this, AddOperatorUserActivity.class);
		// The same editor as for adding, switched to update mode by the flag and given the contact
		// to edit.
		intent.putExtra(Global.INTENT_UPDATECONTACT_FLAG, Global.INTENT_UPDATECONTACT_FLAG_YES);
		intent.putExtra(Global.INTENT_UPDATECONTACT_OBJ, contact);
		intent.putExtra("userNo", loginResp.getUserNo());
		startActivityForResult(intent, UPDATE_CONTACT);
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		// Dismisses the progress dialog shown by sendDelContactRequest before checking which
		// request finished.
		cancelProgressDialog();
		if ("deleteContact".equals(responseBean.getRequestKey())) {
			if (responseBean.isOk()) {
				showToastText("删除联系人成功");
				if (deleteingContact != null) {
					// The deleted contact is dropped from the list held by the login data, so the
					// next chooser no longer shows it. The field is then cleared.
					loginResp.getContactList().remove(deleteingContact);
					deleteingContact = null;
				}
			} else if (responseBean.getRespMsg() == null || "".equals(responseBean.getRespMsg())) {
				showToastText("删除联系人失败");
			} else {
				showToastText(responseBean.getRespMsg());
			}
		}
		return super.onDone(responseBean);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for any request other than the contact editor, which here is the login from
		// onCreate, closes this page unless it is RESULT_OK. So backing out of login leaves no
		// empty profile open.
		if (requestCode != ADD_CONTACT && requestCode != UPDATE_CONTACT) {
			if (resultCode != RESULT_OK) {
				finish();
			}
		}
	}

	private void sendDelContactRequest(String contactNo) {
		// The progress dialog stays up until onDone handles the response. The request carries the
		// user number and the contact number.
		showProgressDialog("正在处理中，请稍后...");
		DeleteContactReq req = new DeleteContactReq();
		req.setUserNo(loginResp.getUserNo());
		req.setContactNo(contactNo);
		addProcess(req);
	}

	private String getCardTypeByRest(String userIdType) {
		// Starts from the ID card label, so a null or unrecognised type falls back to it. For
		// example, the HK type returns the card_type_hk string.
		String userIdTypeStr = getResources().getString(R.string.card_type_id);
		if (Global.CONSTANS_CARDTYPE_ID.equals(userIdType)) {
			userIdTypeStr = getResources().getString(R.string.card_type_id);
		} else if (Global.CONSTANS_CARDTYPE_HK.equals(userIdType)) {
			userIdTypeStr = getResources().getString(R.string.card_type_hk);
		} else if (Global.CONSTANS_CARDTYPE_TW.equals(userIdType)) {
			userIdTypeStr = getResources().getString(R.string.card_type_tw);
		}
		return userIdTypeStr;
	}

}
