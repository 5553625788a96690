/*
 * Shows the details of one hospital passed in the launching Intent under the key "hospital". It
 * fills the text views, turns the level code into a label, and asks for confirmation before
 * calling the hospital's number. onCreate runs initData, findView and addAction in that order,
 * because addAction reads both hospitalInfo and the views.
 */
package com.brinofen.t13.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.bean.HospitalInfo;
import com.brinofen.t13.dialog.ConfirmDialog;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;

/**
 * 医院详情界面
 */
public class GetHospitalInfoDetailActivity extends BaseActivity {
	private HospitalInfo hospitalInfo;
	private Button btnDetailReturn;
	private TextView detailHospitalName;
	private TextView detailLevel;
	private TextView detailRegTime;
	private TextView detailAddr;
	private TextView detailTel;
	private TextView detailDesc;
	private ImageView hosImageView;
	private String hospitalLevelStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gethospitalinfo_detail);
		initData();
		findView();
		addAction();
	}

	public void initData() {
		hospitalInfo = this.getIntent().getParcelableExtra("hospital");
	}

	public void findView() {
		
		btnDetailReturn = findViewById((R.id.activity_hospitaldetail_back));

		detailHospitalName = findViewById(R.id.activity_hospital_detail_title);
		detailLevel = findViewById(R.id.activity_hospital_detail_level);
		detailAddr = findViewById(R.id.activity_hospital_detail_hospArea);
		detailRegTime = findViewById(R.id.activity_hospital_detail_startTime);
		detailTel =  findViewById(R.id.activity_hospital_detail_tel);
		detailDesc = findViewById(R.id.activity_hospital_detail_hospDes);
		
		hosImageView = findViewById(R.id.activity_hospital_detail_img);
	}

	public void addAction() {
		detailHospitalName.setText(hospitalInfo.getHospitalName());
		
		// The literal is compared first, so a null level falls through to the unknown-level label
		// instead of throwing. Codes "1" to "3" map to their labels.
		if ("3".equals(hospitalInfo.getHospLevel())) {
			hospitalLevelStr = "三级医院";
		} else if ("2".equals(hospitalInfo.getHospLevel())) {
			hospitalLevelStr = "二级医院";
		} else if ("1".equals(hospitalInfo.getHospLevel())) {
			hospitalLevelStr = "一级医院";
		} else {
			hospitalLevelStr = "未知级别医院";
		}
		// The picture comes from the shared static Global.hosBitmap, and the bundled hospital
		// picture is used when it is null.
		if(Global.hosBitmap!=null){
			hosImageView.setImageBitmap(Global.hosBitmap);
		}else{
			hosImageView.setImageResource(R.drawable.hospital_picture);
		}
		
		detailLevel.setText(hospitalLevelStr);
		// Start "08:00" and stop "11:30" show as "08:00~11:30".
		detailRegTime.setText(hospitalInfo.getStartRegTime()+"~"+hospitalInfo.getStopRegTime());
		detailAddr.setText(hospitalInfo.getAddr());
		detailTel.setText(hospitalInfo.getTelephone());
		detailDesc.setText(hospitalInfo.getDesc());
         
		btnDetailReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(BACK_TO_HOME);
				finish();
			}
		});
		
		detailTel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The confirm dialog opens only when a number exists. Its OK button uses the
				// inherited call(String), not the call(int, Object[]) override below.
				if(hospitalInfo.getTelephone() != null)
				{
					ConfirmDialog confirmDialog = new ConfirmDialog(
							GetHospitalInfoDetailActivity.this,
							"",
							"是否致电" + hospitalInfo.getTelephone() + "？",
							"确定", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									call(hospitalInfo.getTelephone());
								}
							}, "取消", null);
					confirmDialog.show();
				}
				
			}
		});
	}

	/**
	 * This screen takes no handler callbacks, so the override does nothing.
	 */
	@Override
	public void call(int callID, Object[] objs) {
		
	}
	
	
}
