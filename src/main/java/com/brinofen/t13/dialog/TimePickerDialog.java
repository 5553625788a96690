/*
 * A top-aligned dialog for picking a date with a DatePicker, with a title, a message and OK and
 * cancel buttons. The chosen date is not kept in the dialog. Every change is written to the shared
 * static Global.datePickerTime, for code to read after OK. onCreate loads the layout and calls
 * findViews, which wires the picker, seeds the date and sets the texts and labels. Either button
 * closes the dialog and then calls its listener, if one was given. The two setters replace that
 * behaviour and work only once the dialog has been created.
 */
package com.brinofen.t13.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.util.DatePicker;

/**
 * 选择时间的Dialog
 * 
 * 
 */
public class TimePickerDialog extends Dialog {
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

    /** 标题Text */
    private TextView titleTextView;

    /** 内容Text */
    private TextView contentTextView;

    /** 确认按钮 */
    private Button okButton;

    /** 取消按钮 */
    private Button cancelButton;

    /** 自定义万年历控件 **/
    private DatePicker datePicker;

    /**
     * Each change writes the date to Global.datePickerTime as year/MM/dd. Month and day get a
     * leading zero below 10, so month 3 and day 7 give "year/03/07". The month is written exactly
     * as the picker reports it, with no offset. The date first shown is written when the dialog
     * opens, so OK without a change gives that date.
     */
    DatePicker.OnChangeListener dateChangeListener = new DatePicker.OnChangeListener() {
        // day_of_week is ignored, and only year, month and day are stored.
        public void onChange(int year, int month, int day, int day_of_week) {

            // Each call overwrites the previous value, so only the last date picked remains in the
            // shared static field.
            Global.datePickerTime = year + "/"
                    + (month < 10 ? "0" + month : month) + "/"
                    + (day < 10 ? "0" + day : day);

        }
    };

    private String title;

    private String content;

    /** 内容确认之后的监听动作 */
    View.OnClickListener okButtonListener;

    /** 取消显示信息的监听动作 */
    View.OnClickListener cancelButtonListener;

    private boolean canCancel = true;

    private String okButtonLabel;

    private String cancelButtonLabel;

    /**
     * Both buttons share this handler. dismiss runs before the matching listener, so the listener
     * runs after the dialog has begun closing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v == okButton) {
                dismiss();
                if (okButtonListener != null) {
                    okButtonListener.onClick(v);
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
     * 创建选择时间Dialog对象
     * 
     * @param context
     * @param title
     *            标题
     * @param message
     *            显示消息体
     * @param okButtonListener
     *            确认按钮监听器
     * @param cancelButtonListener
     *            取消按钮监听器
     */
    public TimePickerDialog(Context context, String title, String message,
            View.OnClickListener okButtonListener,
            View.OnClickListener cancelButtonListener) {
        super(context, R.style.dialog);
        this.title = title;
        this.content = message;
        this.okButtonListener = okButtonListener;
        this.cancelButtonListener = cancelButtonListener;
    }

    /**
     * 创建选择时间Dialog对象
     * 
     * @param context
     * @param title
     *            标题
     * @param message
     *            显示消息体
     * @param okButtonLabel
     *            确认按钮文字
     * @param okButtonListener
     *            确认按钮监听器
     * @param cancelButtonLabel
     *            取消按钮文字
     * @param cancelButtonListener
     *            取消按钮监听器
     */
    public TimePickerDialog(Context context, String title, String message,
            String okButtonLabel, View.OnClickListener okButtonListener,
            String cancelButtonLabel, View.OnClickListener cancelButtonListener) {
        super(context, R.style.dialog);
        this.title = title;
        this.content = message;
        this.okButtonListener = okButtonListener;
        this.cancelButtonListener = cancelButtonListener;
        // A null label here leaves the layout's own button text in place, as checked in findViews.
        this.okButtonLabel = okButtonLabel;
        this.cancelButtonLabel = cancelButtonLabel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.timepicker_dialog);
        android.view.Window dialogWindow = getWindow();
        android.view.WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();
        dialogWindow.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);

        // With TOP gravity this is the offset from the top edge, so the dialog sits flush against
        // it.
        lp.y = 0;
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        findViews();
    }

    public void findViews() {
        okButton = findViewById(R.id.btn_time_picker_ok);
        cancelButton = findViewById(R.id.btn_time_picker_cancel);
        contentTextView = findViewById(R.id.time_picker_tips);
        titleTextView = findViewById(R.id.time_picker_title);
        datePicker = findViewById(R.id.time_picker_datepicker);
        // The listener is set before the date is seeded, so later changes by the user keep
        // updating the shared date.
        datePicker.setOnChangeListener(dateChangeListener);
        dateChangeListener.onChange(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay(), datePicker.getDayOfWeek());
        okButton.setOnClickListener(onClickListener);
        cancelButton.setOnClickListener(onClickListener);
        contentTextView.setText(content);
        // Unlike the button labels, the title and message are set even when null, which shows
        // empty text.
        titleTextView.setText(title);
        if (okButtonLabel != null) {
            okButton.setText(okButtonLabel);
        }
        if (cancelButtonLabel != null) {
            cancelButton.setText(cancelButtonLabel);
        }
    }

    /**
     * Valid only after onCreate, since okButton stays null until findViews runs. The given
     * listener replaces the shared handler. The button then no longer dismisses the dialog or
     * calls okButtonListener unless the new listener does so.
     */
    public void setOnOkBtnClickListener(
            View.OnClickListener onOkBtnClickListener) {
        okButton.setOnClickListener(onOkBtnClickListener);
    }

    /**
     * The same rule as for OK applies: call it after onCreate. The new listener takes over closing
     * the dialog and any cancel callback.
     */
    public void setOnCancelBtnClickListener(
            View.OnClickListener onCancelBtnClickListener) {
        cancelButton.setOnClickListener(onCancelBtnClickListener);
    }

}
