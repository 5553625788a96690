/*
 * A top-aligned dialog with a title, a text field and OK and cancel buttons. onCreate loads the
 * layout and then runs findViews, addAction and initData in that order, because each step relies
 * on the views found before it. OK refuses blank input with a short toast and keeps the dialog
 * open. Otherwise it closes the dialog and hands the text to TextInputOkListener. Cancel closes
 * the dialog and then calls its own listener.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.t13.R;

public class TextInputDialog extends Dialog {

	private String title;

	private String okButtonLabel;

	private String cancelButtonLabel;

	/** 对输入框内容的点击回调事件 */
	private TextInputOkListener okListener;

	/** 对取消按钮的点击监听动作 */
	private android.view.View.OnClickListener cancelButtonListener;

	/** 标题栏 */
	private TextView textViewTitle;

	/**确认按钮 */
	private Button okButton;

	/** 取消按钮 */
	private Button cancelButton;

	/** 输入框 */
	private EditText editTextInput;

	/**
	 * Kept for the toast shown when OK is pressed with blank input.
	 */
	private Context context;

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			if (v == okButton) {

                String addr = editTextInput.getText().toString();
                // Input made only of spaces counts as empty, so "  " shows the toast and gives no
                // callback.
                if (addr == null || "".equals(addr.trim())) {
                    Toast.makeText(context, "请输入您的地址", Toast.LENGTH_SHORT).show();
                    return;
                }

				dismiss();

				if (okListener != null) {

					// The text is passed untrimmed, so " a " arrives with its spaces.
					okListener
							.chooseTextEvent(editTextInput.getText().toString());
				}

			}

			if (v == cancelButton) {

				dismiss();

				if (cancelButtonListener != null) {

					cancelButtonListener.onClick(v);

				}

			}

		}
	};

	/**
	 * 
	 * @param context
	 * @param title
	 *            标题控件文字
	 * @param okLable
	 *            确认按钮文字
	 * @param cancelLable
	 *            取消按钮文字
	 * @param okListener
	 *            确认之后回调函数
	 * @param cancelButtonListener
	 *            取消之后回调函数
	 */
	public TextInputDialog(Context context, String title, String okLable,
			String cancelLable, TextInputOkListener okListener,
			View.OnClickListener cancelButtonListener) {

		super(context, R.style.dialog);

		this.title = title;

		this.okButtonLabel = okLable;

		this.cancelButtonLabel = cancelLable;

		this.okListener = okListener;

		this.cancelButtonListener = cancelButtonListener;
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_info_input);

		Window dialogWindow = getWindow();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		dialogWindow.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);

		lp.alpha = 1.0f;

		dialogWindow.setAttributes(lp);

		findViews();

		addAction();

		initData();
	}

	public void findViews() {

		textViewTitle = findViewById(R.id.textViewTitle);

		okButton = findViewById(R.id.buttonOk);

		cancelButton = findViewById(R.id.buttonCancel);

		editTextInput = findViewById(R.id.editTextInfo);

	}

	public void addAction() {

		okButton.setOnClickListener(onClickListener);

		cancelButton.setOnClickListener(onClickListener);

	}

	/**
	 * A null title or label keeps the text the layout already gives that view.
	 */
	public void initData() {

		if (title != null) {

			textViewTitle.setText(title);

		}

		if (okButtonLabel != null) {

			okButton.setText(okButtonLabel);

		}

		if (cancelButtonLabel != null) {

			cancelButton.setText(cancelButtonLabel);

		}

	}

	/**
	 * Called by OK only with input that is not blank, after the dialog has been dismissed.
	 */
	public interface TextInputOkListener {

		public void chooseTextEvent(String text);

	}

}
