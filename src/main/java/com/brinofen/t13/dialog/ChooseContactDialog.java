/*
 * Shows a dialog listing the caller's contacts plus an appended "add contact" row, lets the user
 * mark one row, and on OK hands the marked contact to the caller's listener. onCreate finds the
 * views, then wires the handlers, then loads the data. initData adds the extra row to the caller's
 * list in place, unless that list was null or empty, in which case a fresh list is used. Tapping a
 * row only records and highlights it. The shared button handler removes the added row, then either
 * reports the selection or calls the cancel listener.
 */
package com.brinofen.t13.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.adapter.ChooseContactListAdapter;
import com.brinofen.t13.bean.ContactVo;

import java.util.ArrayList;
import java.util.List;

public class ChooseContactDialog extends Dialog {

	/**
	 * 请求退出
	 */
	public static final int REQUEST_DIALOG_EXIT = 0xC9;
	public static final int RESULT_OK = 100;
	public static final int RESULT_CANCEL = 101;
	public static final int RESULT_BACK = 102;

	public static final String MSG_DIALOG_TITLE_KEY = "MSG_TITLE";
	public static final String MSG_DIALOG_CONTEXT_KEY = "MSG_CONTEXT";
	public static final String MSG_DIALOG_CAN_CANCEL_FLAG = "CanCancel";
	
	private Button okButton = null;
	private Button cancelButton = null;
	private ListView chooseContactList;
	private ChooseContactListAdapter chooseContactListAdapter;

	
	private boolean canCancel = true;

	/**
	 * Called on OK with no null check, so it must be given. The cancel listener may be null.
	 */
	private ChoosedContactSuccessListener choosedListener;

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		// Runs for both buttons, and for back or a touch outside, and drops the last list entry
		// each time, which is the "add contact" row appended in initData; a second click or a
		// list without that row would remove a real contact.
		public void onClick(View v) {
			// 去掉末尾手动添加的"添加联系人"项
			contactInfos.remove(contactInfos.size() - 1);
			// Dismisses before reporting. choosedContactInfo is null if no row was tapped, and it
			// is the removed "add contact" entry (contact number "-1") if that row was the one
			// tapped.
			if (v == okButton) {// 如果是确定
				ChooseContactDialog.this.dismiss();
				choosedListener.setChoosedContace(choosedContactInfo);
			}
			// Cancel passes only the button view to the caller, and no contact.
			if (v == cancelButton) {
				ChooseContactDialog.this.dismiss();
				if (cancelButtonListener != null) {
					cancelButtonListener.onClick(v);
				}
			}
		}
	};

	private String title;
	private String content;
	View.OnClickListener cancelButtonListener;
	private String okButtonLabel;
	private String cancelButtonLabel;// 取消按钮的标签

	private List<ContactVo> contactInfos;// 联系人列表

	/**
	 * Set by the row tap handler from the adapter's list, which after initData is the same list as
	 * contactInfos. It stays null until a row is tapped.
	 */
	private ContactVo choosedContactInfo;

	/**
	 * Only stores the arguments. The buttons exist only after onCreate, so the
	 * setOn...BtnClickListener methods throw a NullPointerException if called before the dialog is
	 * shown.
	 */
	public ChooseContactDialog(Context context, String title, String content,
			ChoosedContactSuccessListener choosedListener,
			View.OnClickListener cancelButtonListener,
			List<ContactVo> contactInfos) {
		super(context, R.style.dialog);
		this.title = title;
		this.content = content;
		this.cancelButtonListener = cancelButtonListener;
		this.choosedListener = choosedListener;
		this.contactInfos = contactInfos;
	}

	/**
	 * Null labels leave the layout's own button text in place.
	 */
	public ChooseContactDialog(Context context, String title, String content,
			String okButtonLabel,
			ChoosedContactSuccessListener choosedListener,
			String cancelButtonLabel,
			View.OnClickListener cancelButtonListener,
			List<ContactVo> contactInfos) {
		super(context, R.style.dialog);
		this.title = title;
		this.content = content;
		this.cancelButtonListener = cancelButtonListener;
		this.okButtonLabel = okButtonLabel;
		this.cancelButtonLabel = cancelButtonLabel;
		this.choosedListener = choosedListener;
		this.contactInfos = contactInfos;
	}

	private TextView contentTextView;
	private TextView titleTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_hospital_dialog);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Pins the dialog to the top of the screen and stretches it across the full width.
		dialogWindow.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
		lp.alpha = 1.0f; // 透明度
		dialogWindow.setAttributes(lp);
		// findViews must run first because the later steps use the fields it fills. The tap
		// handler reads chooseContactListAdapter only when a row is tapped, so creating the
		// adapter afterwards in initData is fine.
		findViews();
		addAction();
		initData();
	}

	private void findViews() {
		// Uses the hospital chooser layout and its ids, the same ones ChooseHospitalDialog uses.
		okButton = findViewById(R.id.btn_hospital_choose_ok);
		cancelButton = findViewById(R.id.btn_hospital_choose_cancel);
		contentTextView = findViewById(R.id.hospital_choose_tips);
		titleTextView = findViewById(R.id.hospital_choose_title);
		chooseContactList = findViewById(R.id.choose_hospital_list);
		okButton.setOnClickListener(onClickListener);
		cancelButton.setOnClickListener(onClickListener);
		contentTextView.setText(content);
		titleTextView.setText(title);
		// 按钮文本
		if (okButtonLabel != null) {
			okButton.setText(okButtonLabel);
		}
		if (cancelButtonLabel != null) {
			cancelButton.setText(cancelButtonLabel);
		}
	}

	private void addAction() {
		// Back and a touch outside close the dialog as Cancel does, so the caller's list loses the
		// "add contact" row and the cancel listener runs.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				onClickListener.onClick(cancelButton);
			}
		});
		chooseContactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the adapter's list, whose last item is the added row. For
				// example, with two contacts, position 2 selects the "add contact" entry.
				choosedContactInfo = chooseContactListAdapter.getContactInfos()
						.get(position);
				// Records the highlighted row, then redraws the list so the highlight moves.
				chooseContactListAdapter.setSelectedPosition(position);
				chooseContactListAdapter.notifyDataSetChanged();
			}
		});
	}

	private void initData() {
		chooseContactListAdapter = new ChooseContactListAdapter(getContext());
		chooseContactList.setAdapter(chooseContactListAdapter);
		chooseContactList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		// A null or empty input is replaced with a new list. An empty list from the caller is then
		// left unchanged, and the dialog shows only the added row.
		if (contactInfos == null || contactInfos.size() == 0) {
			contactInfos = new ArrayList<>();
		}
		
		// The number "-1" marks this entry as the "add contact" row rather than a real contact.
		ContactVo contactVo = new ContactVo();
		contactVo.setContactNo("-1");
		contactVo.setContactName("添加联系人");
		contactInfos.add(contactVo);
		chooseContactListAdapter.setContactInfos(contactInfos);

		chooseContactListAdapter.notifyDataSetChanged();
	}

	/**
	 * Replaces the shared handler, so that button no longer dismisses, removes the added row or
	 * calls choosedListener. Usable only after onCreate.
	 */
	public void setOnOkBtnClickListener(View.OnClickListener onOkBtnClickListener) {
		okButton.setOnClickListener(onOkBtnClickListener);
	}

	/**
	 * Replaces the shared handler in the same way, so Cancel no longer dismisses the dialog or
	 * trims the list.
	 */
	public void setOnCancelBtnClickListener(
			View.OnClickListener onCancelBtnClickListener) {
		cancelButton.setOnClickListener(onCancelBtnClickListener);
	}

	/**
	 * 成功选中联系人的接口
	 * 
	 * @ClassName: ChoosedContactSuccessListener
	 */
	public interface ChoosedContactSuccessListener {
		/**
		 * 给外边提供一个接口
		 */
		public void setChoosedContace(ContactVo contactVo);
	}
}
