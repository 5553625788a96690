/*
 * A message dialog pinned to the top of the screen across its full width, showing the content text
 * and an OK button. The constructors only store the text and an optional callback. onCreate builds
 * the window and calls findViews, which binds the content. Pressing OK closes the dialog first and
 * then runs the callback, if one was given.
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

/**
 * 提示信息Dialog，一般提供提示框顶部方式显示
 * 
 * 
 */
public class MessageDialog extends Dialog {
	public static final String MSG_DIALOG_CONTEXT_KEY = "MSG_CONTEXT";
	public static final String MSG_DIALOG_TITLE_KEY = "MSG_TITLE";
	public static final String MSG_DIALOG_CAN_CANCEL_FLAG = "CanCancel";

	/** 请求确认退出常量 */
	public static final int REQUEST_DIALOG_EXIT = 201;

	/** 结果Ok常量 */
	public static final int RESULT_OK = 100;
	/** 结果取消常量 */
	public static final int RESULT_CANCEL = 101;
	/** 结果返回常量 */
	public static final int RESULT_BACK = 102;

	/** 内容Text */
	private TextView contentTextView;
	/** 确认按钮 */
	private Button okButton;

	private String title;
	private String content;

	/** 内容确认之后的监听动作 */
	View.OnClickListener onOkBtnClickListener;

	private int iconResourceId = -1;
	/** 是否可以取消，默认可以 */
	private boolean canCancel = true;

	/**
	 * This shared handler tests identity against okButton, so any other view it is attached to
	 * does nothing.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			if (v == okButton) {

				dismiss();

				if (onOkBtnClickListener != null) {

					onOkBtnClickListener.onClick(v);

				}

			}

		}
	};

	/**
	 * 创建Dialog对象
	 * 
	 * @param context
	 * @param message
	 */
	public MessageDialog(Context context, String title, String message) {

		super(context, R.style.dialog);

		this.title = title;

		this.content = message;

	}

	public MessageDialog(Context context, String title, String message,
			View.OnClickListener onOkBtnClickListener) {

		super(context, R.style.dialog);

		this.title = title;

		this.content = message;

		this.onOkBtnClickListener = onOkBtnClickListener;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content, as Android
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_message);

		Window dialogWindow = getWindow();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		dialogWindow.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);

		// With TOP gravity, y is the offset from the top edge, so 0 keeps the dialog flush against
		// the top.
		lp.y = 0;

		lp.alpha = 1.0f;

		dialogWindow.setAttributes(lp);

		findViews();
	}

	public void findViews() {

		okButton = findViewById(R.id.message_dialog_ok);

		contentTextView = findViewById(R.id.message_tips);

		okButton.setOnClickListener(onClickListener);

		// A null content leaves the text view empty.
		contentTextView.setText(content);

	}

}
