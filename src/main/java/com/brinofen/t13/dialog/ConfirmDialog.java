/*
 * Shows a two-button confirmation dialog with a title and message, using the exit_dialog layout
 * placed at the top of the screen across its full width. Each button dismisses the dialog and then
 * calls the matching caller listener if one was given, so a null listener makes that button close
 * the dialog and do nothing else. Labels left null keep the layout's own button text.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.t13.R;

/**
 * 确认对话框
 * 
 * @ClassName ConfirmDialog
 */
public class ConfirmDialog extends Dialog {

	public static final int REQUEST_DIALOG_EXIT = 0xC9;
	public static final int RESULT_OK = 100;
	public static final int RESULT_CANCEL = 101;
	public static final int RESULT_BACK = 102;

	public static final String MSG_DIALOG_TITLE_KEY = "MSG_TITLE";
	public static final String MSG_DIALOG_CONTEXT_KEY = "MSG_CONTEXT";
	public static final String MSG_DIALOG_CAN_CANCEL_FLAG = "CanCancel";

	private Button okButton = null;
	private Button cancelButton = null;
	/**
	 * Tells the buttons apart by view identity. Dismissing first means the dialog is already
	 * closing when the caller's listener runs.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == okButton) {// 如果是确定
				ConfirmDialog.this.dismiss();
				if (okButtonListener != null) {
					okButtonListener.onClick(v);
				}
			}
			if (v == cancelButton) {
				ConfirmDialog.this.dismiss();
				if (cancelButtonListener != null) {
					cancelButtonListener.onClick(v);
				}
			}
		}
	};

	private String title;
	private String content;
	Button.OnClickListener okButtonListener;
	Button.OnClickListener cancelButtonListener;
	private String okButtonLabel;
	private String cancelButtonLabel;

	/**
	 * Only stores the arguments. Views are created in onCreate, so the button setters work only
	 * after the dialog is shown.
	 */
	public ConfirmDialog(Context context, String title, String content,
			Button.OnClickListener okButtonListener,
			Button.OnClickListener cancelButtonListener) {
		super(context, R.style.dialog);
		this.title = title;
		this.content = content;
		this.okButtonListener = okButtonListener;
		this.cancelButtonListener = cancelButtonListener;
	}

	public ConfirmDialog(Context context, String title, String content,
			String okButtonLabel, Button.OnClickListener okButtonListener,
			String cancelButtonLabel, Button.OnClickListener cancelButtonListener) {
		super(context, R.style.dialog);
		this.title = title;
		this.content = content;
		this.okButtonListener = okButtonListener;
		this.cancelButtonListener = cancelButtonListener;
		this.okButtonLabel = okButtonLabel;
		this.cancelButtonLabel = cancelButtonLabel;
	}

	private ImageView iconImageView;
	private TextView contentTextView;
	private TextView titleTextView;

	private boolean canCancel = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exit_dialog);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
		// With top gravity, a y offset of 0 places the dialog flush against the top edge.
		lp.y = 0; // 新位置Y坐标
		lp.alpha = 1.0f; // 透明度
		dialogWindow.setAttributes(lp);
		findViews();
	}

	/**
	 * 初始化 控件
	 */
	public void findViews() {
		okButton = findViewById(R.id.btn_dialog_exit_ok);
		cancelButton = findViewById(R.id.btn_dialog_exit_cancel);
		contentTextView = findViewById(R.id.tips);
		titleTextView = findViewById(R.id.text_dialog_title);
		// Both buttons route through the same handler, which dismisses the dialog and then
		// delegates.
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

	/**
	 * 初始化为确认按钮 设置单击监听事件
	 * 
	 * @param onOkBtnClickListener
	 */
	public void setOnOkBtnClickListener(
			View.OnClickListener onOkBtnClickListener) {
		// Overrides the shared handler, so this button stops dismissing the dialog automatically
		// and the constructor's listener is no longer called.
		okButton.setOnClickListener(onOkBtnClickListener);
	}

	/**
	 * 初始化为取消按钮 设置单击监听事件
	 * 
	 * @param onCancelBtnClickListener
	 */
	public void setOnCancelBtnClickListener(
			View.OnClickListener onCancelBtnClickListener) {
		// Overrides the shared handler in the same way, so Cancel must close the dialog itself.
		cancelButton.setOnClickListener(onCancelBtnClickListener);
	}

}
