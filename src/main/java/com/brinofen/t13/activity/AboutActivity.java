/*
 * Shows the about screen: a fixed customer-service phone line, the version name taken from the
 * application object, and a back button. Tapping the phone row opens a confirm dialog. Its OK
 * button hands the number to the base class's call helper, and its cancel button has no listener.
 */
package com.brinofen.t13.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.dialog.ConfirmDialog;
import com.brinofen.t13.sys.BaseActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private View viewCall;
	private TextView textViewCallPhone;
	private Button aboutBack;
	private TextView textViewVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		findViews();
		addAction();
	}

	public void findViews() {
		aboutBack = findViewById(R.id.activity_about_back);
		textViewCallPhone = findViewById(R.id.activity_about_textViewCallPhone);
		textViewCallPhone.setText("客服电话：020-55501234");
		viewCall = findViewById(R.id.activity_about_viewCall);
		textViewVersion = findViewById(R.id.activity_about_textViewVersion);
		// The cast requires the manifest's application class to be T13Application, since the
		// version name is read from its field.
		T13Application application = (T13Application) getApplication();
		textViewVersion.setText("版本号: " + application.versionName);
	}

	public void addAction() {
		viewCall.setOnClickListener(this);
		aboutBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == viewCall) {
			ConfirmDialog confirmDialog = new ConfirmDialog(this, "", "是否致电020-55501234？", "确定",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// This is the String overload from the base class, not the empty
							// call(int, Object[]) callback further down.
							call("020-55501234");
						}
					}, "取消", null);
			confirmDialog.show();
		} else if (v == aboutBack) {
			finish();
		}
	}

	@Override
	public void call(int callID, Object[] objs) {
	}
}
