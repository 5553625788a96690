/*
 * Shows a single-choice list of hospitals taken from Global.chooseHospitalList. On OK, it stores
 * the tapped hospital's name and id in Global, then calls the caller's OK listener. onCreate finds
 * the views, builds the adapter in initData, then attaches the adapter and the row tap handler in
 * addAction. Cancel only dismisses the dialog and calls the cancel listener.
 */
package com.brinofen.t13.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.brinofen.t13.adapter.ChooseHospitalListAdapter;
import com.brinofen.t13.bean.HospitalInfo;
import com.brinofen.t13.sys.Global;

public class ChooseHospitalDialog extends Dialog {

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
	private ListView chooseHospitalList;
	private ChooseHospitalListAdapter chooseHospitalListAdapter;

	private boolean canCancel = true;

	/**
	 * Dismisses first, then, for OK, stores the tapped hospital in Global, then calls the caller's
	 * listener if one was given; a null listener just closes the dialog.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v == okButton) {// 如果是确定
				ChooseHospitalDialog.this.dismiss();
				if (choosedHospitalInfo != null) {
					Global.paymentHospitalName = choosedHospitalInfo.getHospitalName();
					Global.paymentHospitalId = choosedHospitalInfo.getHospitalId();
				}
				if (okButtonListener != null) {
					okButtonListener.onClick(v);
				}
			}
			if (v == cancelButton) {
				ChooseHospitalDialog.this.dismiss();
				if (cancelButtonListener != null) {
					cancelButtonListener.onClick(v);
				}
			}
		}
	};

	private String title;
	private String content;
	/**
	 * Null until a row is tapped. OK with no row tapped leaves the hospital name and id in Global
	 * unchanged.
	 */
	private HospitalInfo choosedHospitalInfo;
	View.OnClickListener okButtonListener;
	View.OnClickListener cancelButtonListener;
	private String okButtonLabel;
	private String cancelButtonLabel;

	/**
	 * Without labels, the buttons keep the text from the layout.
	 */
	public ChooseHospitalDialog(Context context, String title, String content,
			View.OnClickListener okButtonListener,
			View.OnClickListener cancelButtonListener) {
		super(context, R.style.dialog);
		this.title = title;
		this.content = content;
		this.okButtonListener = okButtonListener;
		this.cancelButtonListener = cancelButtonListener;
	}

	public ChooseHospitalDialog(Context context, String title, String content,
			String okButtonLabel, View.OnClickListener okButtonListener,
			String cancelButtonLabel, View.OnClickListener cancelButtonListener) {
		super(context, R.style.dialog);
		this.title = title;
		this.content = content;
		this.okButtonListener = okButtonListener;
		this.cancelButtonListener = cancelButtonListener;
		this.okButtonLabel = okButtonLabel;
		this.cancelButtonLabel = cancelButtonLabel;
	}

	private TextView contentTextView;
	private TextView titleTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_hospital_dialog);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
		lp.alpha = 1.0f; // 透明度
		dialogWindow.setAttributes(lp);
		findViews();
		// The order matters because addAction uses chooseHospitalListAdapter immediately. Swapping
		// the two calls would hit a null adapter.
		initData();
		addAction();
	}

	public void findViews() {
		okButton = findViewById(R.id.btn_hospital_choose_ok);
		cancelButton = findViewById(R.id.btn_hospital_choose_cancel);
		contentTextView = findViewById(R.id.hospital_choose_tips);
		titleTextView = findViewById(R.id.hospital_choose_title);
		chooseHospitalList = findViewById(R.id.choose_hospital_list);
		// Both buttons share one handler, which tells them apart by view identity.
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

	public void initData() {
		chooseHospitalList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		chooseHospitalListAdapter = new ChooseHospitalListAdapter(getContext());
		// Global.chooseHospitalList is read here during onCreate, so assigning a new list to that
		// field later is not seen by this dialog.
		chooseHospitalListAdapter.setHospitalInfos(Global.chooseHospitalList);
	}

	public void addAction() {

		chooseHospitalList.setAdapter(chooseHospitalListAdapter);
		chooseHospitalListAdapter.notifyDataSetChanged();
		chooseHospitalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the adapter's hospital list, which comes from Global at
				// creation.
				HospitalInfo hospitalInfo = chooseHospitalListAdapter
						.getHospitalInfos().get(position);
				// Tapping a row only marks it; OK writes the hospital name and id to Global, so
				// Cancel leaves the earlier choice.
				choosedHospitalInfo = hospitalInfo;
				chooseHospitalListAdapter.setSelectedPosition(position);
				chooseHospitalListAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Replaces the shared handler, so OK no longer dismisses the dialog or writes the choice to
	 * Global. Usable only after onCreate.
	 */
	public void setOnOkBtnClickListener(
			View.OnClickListener onOkBtnClickListener) {
		okButton.setOnClickListener(onOkBtnClickListener);
	}

	/**
	 * Replaces the shared handler, so Cancel no longer dismisses the dialog. The button is null
	 * before onCreate.
	 */
	public void setOnCancelBtnClickListener(
			View.OnClickListener onCancelBtnClickListener) {
		cancelButton.setOnClickListener(onCancelBtnClickListener);
	}

}
