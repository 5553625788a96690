/*
 * Shows a dialog holding a custom DatePicker and writes the chosen date into Global.datePickerTime
 * as text, once when the dialog opens and again on every change. OK and Cancel only dismiss the
 * dialog and call the matching listener. Since the date is already in Global by then, the caller
 * reads Global.datePickerTime in its OK listener. Cancel does not restore the value that was there
 * before the dialog opened.
 */
package com.brinofen.t13.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.util.DatePicker;

public class DataPickerDialog extends Dialog {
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
	
	private boolean canCancel = true;
	/**
	 * A custom picker from the app's util package, not the Android widget, with its own
	 * OnChangeListener and getters.
	 */
	private DatePicker datePicker;
	private View.OnClickListener onClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Dismisses, then calls the caller's listener. Global.datePickerTime already holds the
			// shown date at this point.
			if(v == okButton){//如果是确定
				DataPickerDialog.this.dismiss();
				if(okButtonListener != null){
					okButtonListener.onClick(v);
				}
			}
			if(v == cancelButton){
				DataPickerDialog.this.dismiss();
				if(cancelButtonListener != null){
					cancelButtonListener.onClick(v);
				}
			}	
		}
	};

	private String title;
	private String content;
	View.OnClickListener okButtonListener;
	View.OnClickListener cancelButtonListener;
	private String okButtonLabel;
	private String cancelButtonLabel;

	/**
	 * Only stores the arguments. The picker and buttons are found in onCreate.
	 */
	public DataPickerDialog(Context context, String title, String content, View.OnClickListener okButtonListener, View.OnClickListener cancelButtonListener) {
		super(context, R.style.dialog);
		this.title = title;
		this.content = content;
		this.okButtonListener = okButtonListener;
		this.cancelButtonListener = cancelButtonListener;
	}
	public DataPickerDialog(Context context, String title, String content, String okButtonLabel, View.OnClickListener okButtonListener, String cancelButtonLabel, View.OnClickListener cancelButtonListener) {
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must follow requestWindowFeature, since Android accepts window features only before the
		// content is set.
		setContentView(R.layout.timepicker_dialog);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
		// Together with top gravity, keeps the dialog flush against the top edge and stretched
		// across the width.
		lp.y = 0; // 新位置Y坐标
		lp.alpha = 1.0f; // 透明度
		dialogWindow.setAttributes(lp);	
		findViews();
	}
	
	public void findViews(){
		
		okButton = findViewById(R.id.btn_time_picker_ok);
		cancelButton = findViewById(R.id.btn_time_picker_cancel);
		contentTextView = findViewById(R.id.time_picker_tips);
		titleTextView = findViewById(R.id.time_picker_title);
		// The rest of findViews dereferences this view, so the layout must contain this id.
		datePicker = findViewById(R.id.time_picker_datepicker);
		// Registered before any user change; the date first shown is written too, so OK without a
		// change gives that date rather than an older value (or null).
		datePicker.setOnChangeListener(dateChangeListener);
		dateChangeListener.onChange(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay(), datePicker.getDayOfWeek());
		
		okButton.setOnClickListener(onClickListener);
		cancelButton.setOnClickListener(onClickListener);
		contentTextView.setText(content);
		titleTextView.setText(title);
		//按钮文本
		if (okButtonLabel != null) {
			okButton.setText(okButtonLabel);
		}
		if(cancelButtonLabel!=null){
			cancelButton.setText(cancelButtonLabel);
		}
	}
	
	/**
	 * A field initializer, so it is assigned when the dialog is constructed, well before onCreate
	 * calls findViews and passes it to the picker.
	 */
	DatePicker.OnChangeListener dateChangeListener =  new DatePicker.OnChangeListener() {
		
		@Override
		public void onChange(int year, int month, int day, int day_of_week) {
			// 以 yyyy/MM/dd 格式保存所选日期
			Global.datePickerTime = year+"/"+(month<10?"0"+month:month)+"/"+(day<10?"0"+day:day);
		}
	};

	/**
	 * Replaces the shared handler, so OK no longer dismisses the dialog. The date is still written
	 * to Global on each change. Usable only after onCreate.
	 */
	public void setOnOkBtnClickListener(View.OnClickListener onOkBtnClickListener) {
		okButton.setOnClickListener(onOkBtnClickListener);
	}
	/**
	 * Replaces the shared handler, so Cancel no longer dismisses the dialog. The button is null
	 * before onCreate.
	 */
	public void setOnCancelBtnClickListener(View.OnClickListener onCancelBtnClickListener) {
		cancelButton.setOnClickListener(onCancelBtnClickListener);
	}
}
