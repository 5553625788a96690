/*
 * Shows one doctor's details, with the doctor's picture, name, title and description, alongside
 * the hospital and department names. All values are read from Global fields that earlier screens
 * fill in. The screen sends no request; it only sets up its views and a back button.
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

public class GetDoctorInfoDetailActivity extends BaseActivity {

	private Button btndoctorDetailReturn;
	private ImageView docImageView;
	private TextView doctorDetailDeptName;
	private TextView doctorDetailHospitalName;
	private TextView doctorDetailName;
	private TextView doctorDetailTitle;
	private TextView doctorDetailDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_doctor_detail);

		initData();
		findView();
		addAction();
	}

	public void initData() {

	}

	public void findView() {
		btndoctorDetailReturn = findViewById(R.id.activity_doctor_detail_back);
		doctorDetailDeptName = findViewById(R.id.activity_doctor_detail_name);
		doctorDetailHospitalName = findViewById(R.id.activity_doctor_detail_hospital_name);
		doctorDetailTitle = findViewById(R.id.activity_doctor_detail_doctortitle);
		doctorDetailName = findViewById(R.id.activity_doctor_detail_dept_name);
		doctorDetailDesc = findViewById(R.id.activity_doctor_detail_desc);
		docImageView = findViewById(R.id.activity_doctor_docotr_img);

	}

	/**
	 * Also fills in the views, so it must run after findView.
	 */
	public void addAction() {
		btndoctorDetailReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Unlike the hospital image on other screens, there is no fallback drawable here, so a
		// null bitmap leaves the image empty.
		docImageView.setImageBitmap(Global.docBitmap);
		doctorDetailHospitalName.setText(Global.hospitalName);
		doctorDetailDeptName.setText(Global.deptName);
		doctorDetailName.setText(Global.doctorName);
		doctorDetailTitle.setText(Global.doctorTitle);
		doctorDetailDesc.setText(Global.doctorDesc);// 可以设置成滚动的trxtview

	}

	/**
	 * No call ids are handled, because this screen posts no updates.
	 */
	@Override
	public void call(int callID, Object[] objs) {

	}

}
