/*
 * Shows the hospital name together with the current department's name and description, all read
 * from Global fields set by earlier screens: GetDeptInfoActivity sets hospitalName, and
 * GetDoctorActivity sets deptName and deptDesc. This screen makes no request of its own and only
 * offers a back button.
 */
package com.brinofen.t13.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;

public class GetDeptInfoDetailActivity extends BaseActivity {

	private Button btnDeptDetailReturn;
	private TextView deptDetailHospitalName;
	private TextView deptDetailName;
	private TextView deptDetailDesc;
	private ImageView hosImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_dept_detail);

		initData();
		findView();
		addAction();
	}

	public void initData() {

	}

	/**
	 * To find the view which need to dealt in current activity use by
	 * findViewById() method,and initial the view by using some the api
	 */
	public void findView() {
		btnDeptDetailReturn = findViewById(R.id.activity_doctor_dept_detail_back);
		deptDetailHospitalName = findViewById(R.id.getdoctor_detail_hospital_name);
		deptDetailName = findViewById(R.id.getdoctor_detail_dept_name);
		deptDetailDesc = findViewById(R.id.getdoctor_detail_dept_desc);
		hosImageView = findViewById(R.id.getdept_detail_hospital_img);
	}

	/**
	 * Also fills in the text views, so it must run after findView has looked them up.
	 */
	public void addAction() {
		btnDeptDetailReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		deptDetailHospitalName.setText(Global.hospitalName);
		deptDetailName.setText(Global.deptName);
		deptDetailDesc.setText(Global.deptDesc);

	}

	/**
	 * No call ids are handled; this screen posts no updates and has no cancellable dialog.
	 */
	@Override
	public void call(int callID, Object[] objs) {

	}

}
