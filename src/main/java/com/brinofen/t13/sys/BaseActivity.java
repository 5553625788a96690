package com.brinofen.t13.sys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.brinofen.t13.dialog.LodingDialog;
import com.brinofen.t13.dialog.MessageDialog;

/**
 * 页面基类：发出请求、在主线程回调 call()、进度框、提示和拨号。
 */
public abstract class BaseActivity extends Activity implements ProcessListener {
	/** 页面常量的计数器，子类用 FIRST_VALUE++ 取值 */
	public static int FIRST_VALUE = 1000;

	public static final int REQ_LOGIN = FIRST_VALUE++;
	public static final int REQ_REG = FIRST_VALUE++;
	public static final int PAY_SUCCESS = FIRST_VALUE++;
	public static final int BACK_TO_HOME = FIRST_VALUE++;
	public static final int NO_REGINFO = FIRST_VALUE++;
	public static final int CALL_ID_CANCEL = FIRST_VALUE++;
	public static final int UPDATE_IMG = FIRST_VALUE++;
	public static final int UPDATE_HOSPITAL_LIST = FIRST_VALUE++;
	public static final int LOAD_LISTS_SUCCESS = FIRST_VALUE++;
	public static final int LOAD_LISTS_FAILD = FIRST_VALUE++;
	public static final int GET_REG_MESSAGE = FIRST_VALUE++;
	public static final int LAST_TIME_CHANGED = FIRST_VALUE++;
	public static final int GET_MSG_CODE_SUCCESS = FIRST_VALUE++;
	public static final int UPDATE_DOCTOR_LIST = FIRST_VALUE++;
	public static final int LOAD_ORDER_LISTS_SUCCESS = FIRST_VALUE++;
	public static final int CLICK_ITEM = FIRST_VALUE++;
	public static final int GPS_INFO_REFRESH = FIRST_VALUE++;
	private static final int CALL_FUNCTION = FIRST_VALUE++;

	/** SD 卡可用时才缓存图片 */
	public static boolean canUserCache = false;

	private LodingDialog progressDialog;

	protected InputMethodManager inputMethodManager;

	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == CALL_FUNCTION) {
				call(msg.arg1, (Object[]) msg.obj);
			} else {
				processMessage(msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		canUserCache = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/** 屏幕宽度（像素） */
	public int getWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/** 在主线程执行 call(callID, objs) */
	public abstract void call(int callID, Object[] objs);

	/** 除 call 之外的 Handler 消息，如 UPDATE_IMG */
	protected void processMessage(Message msg) {
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		return true;
	}

	public void runCallFunctionInHandler(int callID, Object... objs) {
		handler.obtainMessage(CALL_FUNCTION, callID, 0, objs).sendToTarget();
	}

	public TextMsgProcess addProcess(RequestBean req) {
		return addProcess(this, req, this);
	}

	public TextMsgProcess addProcess(Context context, RequestBean req, ProcessListener listener) {
		return ProcessManager.getInstance().addProcess(context, req, listener);
	}

	public void cancelProcess(TextMsgProcess process) {
		ProcessManager.getInstance().cancelProcess(process);
	}

	public String getTextFromEditText(EditText editText) {
		return editText.getText().toString().trim();
	}

	public void showToastText(final String text) {
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showMessageDialog(final String message) {
		handler.post(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					new MessageDialog(BaseActivity.this, "", message).show();
				}
			}
		});
	}

	public void showProgressDialog(String text) {
		showProgress(text, false, 0);
	}

	/** 可按返回键取消的进度框，取消时执行 call(callID, null) */
	public void showProgressDialogCanCancel(String text, int callID) {
		showProgress(text, true, callID);
	}

	private void showProgress(final String text, final boolean canCancel, final int callID) {
		handler.post(new Runnable() {
			public void run() {
				dismissProgress();
				if (isFinishing()) {
					return;
				}
				progressDialog = new LodingDialog(BaseActivity.this, text);
				if (canCancel) {
					progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							call(callID, null);
						}
					});
				}
				progressDialog.show();
				progressDialog.setCancelable(canCancel);
			}
		});
	}

	public void cancelProgressDialog() {
		handler.post(new Runnable() {
			public void run() {
				dismissProgress();
			}
		});
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/** 拨打电话 */
	public void call(String tel) {
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
	}

	/**
	 * Returns the MD5 of the first signing certificate of the package, or null if the lookup fails
	 * for any reason.
	 */
	public String getSignInfo(String packName) {
		PackageInfo packageInfo;
		String md5 = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(packName,
					PackageManager.GET_SIGNATURES);

			Signature sign = packageInfo.signatures[0];
			md5 = Md5.MD5(sign.toByteArray());	
		} catch (Exception e) {
			e.printStackTrace();
			md5 = null;
		}

		return md5;
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		super.onDestroy();
	}
}
