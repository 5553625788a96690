/*
 * Lists the doctors of the department passed in the "deptInfo" extra. initData stores the
 * department's id, name and description in Global for the department detail screen. It then sends
 * a doctor query that uses the hospital id GetDeptInfoActivity left in Global, showing a
 * cancellable progress dialog. onDone passes a non-empty reply to runCallFunctionInHandler under
 * UPDATE_DOCTOR_LIST, and call puts the list into the adapter. CALL_ID_CANCEL stops the query and
 * closes the screen.
 */
package com.brinofen.t13.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.adapter.DoctorListAdapter;
import com.brinofen.t13.bean.DeptInfo;
import com.brinofen.t13.bean.DoctorInfo;
import com.brinofen.t13.req.GetDoctorInfoReq;
import com.brinofen.t13.resp.GetDoctorInfoResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ProcessManager;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.TextMsgProcess;

import java.util.List;

/**
 *@Description 查询医生信息主界面
 */
public class GetDoctorActivity extends BaseActivity {
	private LayoutInflater inflater;
	
	private Button btnDoctorReturn;
	private ImageButton btnToDeptDetail;
	private ListView listView;
	private TextView deptName;
	private TextView deptDesc;
	private TextView hospitalName;
	private ImageView hosImageView;
	
	private DeptInfo deptInfo;
	
	private DoctorListAdapter doctorListAdapter;

	private TextMsgProcess process;
	
	static final public int UPDATE_DOCTOR_LIST = FIRST_VALUE++;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_doctor);
		
		deptInfo = getIntent().getParcelableExtra("deptInfo");
		// Without the extra, the screen closes before any request is sent or any view is set up.
		if(deptInfo == null) {
			finish();
		} else {
			initData();

			findView();
			addAction();
			listView.setAdapter(doctorListAdapter);
		}
	}

	public void initData() {
		// These Global values are read by GetDeptInfoDetailActivity.
		Global.deptId = deptInfo.getDeptId();
		Global.deptName = deptInfo.getDeptName();
		Global.deptDesc = deptInfo.getDesc();
		// The adapter is created before findView, so onCreate can attach it right after the header
		// is added.
		doctorListAdapter = new DoctorListAdapter(this);

		// 注册查医生信息请求
		GetDoctorInfoReq req = new GetDoctorInfoReq();
		req.setHospitalId(Global.hospitalId);
		req.setDeptId(deptInfo.getDeptId());
		req.setDoctorId("");

		showProgressDialogCanCancel("正在查询医生列表...", CALL_ID_CANCEL);
		process = ProcessManager.getInstance().addProcess(this, req, this);

	}

	public void findView() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headview = inflater.inflate(R.layout.headview_doctor, null);
		listView = this.findViewById(R.id.activity_doctor_list);
		btnDoctorReturn = this.findViewById(R.id.activity_doctor_back);
		deptName = headview.findViewById(R.id.getdoctor_dept_name);
		deptDesc = headview.findViewById(R.id.getdoctor_dept_desc);
		hospitalName = headview.findViewById(R.id.getdoctor_hospital_name);
		btnToDeptDetail = headview.findViewById(R.id.btn_getdoctor_dept_detail);
		hosImageView = headview.findViewById(R.id.getdoctor_hospital_img);
		
		// Added before onCreate calls setAdapter, because older ListView versions reject header
		// views added after an adapter is set.
		listView.addHeaderView(headview);

		deptName.setText(deptInfo.getDeptName());
		// A blank description shows the placeholder text and hides the detail button. INVISIBLE
		// still keeps its space in the layout.
		if (StreamsUtils.isStrBlank(deptInfo.getDesc())) {
			deptDesc.setText("简  介：暂无");
			btnToDeptDetail.setVisibility(View.INVISIBLE);
		} else {
			deptDesc.setText("简  介：" + deptInfo.getDesc());
		}
		if (Global.hosBitmap != null) {
			hosImageView.setImageBitmap(Global.hosBitmap);
		} else {
			hosImageView.setImageResource(R.drawable.hospital_picture);
		}
		hospitalName.setText(Global.hospitalName);
	}

	public void addAction() {
		btnDoctorReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(BACK_TO_HOME);
				finish();
			}
		});
		
		btnToDeptDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GetDoctorActivity.this, GetDeptInfoDetailActivity.class);
				startActivity(intent);
			}
		});
		
	}

	//处理入口地址为getDoctorInfoToday的业务交易
	@Override
	public boolean onDone(ResponseBean responseBean) {
		cancelProgressDialog();

		// Any failure here closes the screen, either here or in the else branch below.
		if (responseBean.isOk()) {
			if (responseBean.getRequestKey().equals("getDoctorInfo")
					|| responseBean.getRequestKey().equals("getDoctorInfoToday")) {
				GetDoctorInfoResp getDoctorInfoResp = (GetDoctorInfoResp) responseBean;
				if (responseBean.isOk()
						&& getDoctorInfoResp.getDoctorInfo() != null) {
					List<DoctorInfo> doctorInfo = getDoctorInfoResp
							.getDoctorInfo();
					// An empty doctor list returns true without posting an update, so the list
					// shows only the header.
					if (doctorInfo != null && doctorInfo.size() > 0) {
						runCallFunctionInHandler(UPDATE_DOCTOR_LIST, doctorInfo);
					}
					return true;

				} else {
					showToastText("获取失败，请返回重新刷新！");
					finish();
					return false;
				}
			}
		} else {
			showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(),
					"查询失败！"));
			finish();
		}
		return super.onDone(responseBean);
	}

	@Override
	public void call(int callID, Object[] objs) {
		if (callID == UPDATE_DOCTOR_LIST) {
			// Replaces the adapter's data with the reply's doctors, then redraws the list.
			doctorListAdapter.setDoctorInfos((List<DoctorInfo>) objs[0]);
			doctorListAdapter.notifyDataSetChanged();
		}else if(callID == CALL_ID_CANCEL) {
			cancelProcess(process);
			finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Calls super first, then passes a payment success back to the caller and closes this
		// screen as well.
		super.onActivityResult(requestCode, resultCode, data);
		//接收支付成功的通知,然后支付成功消息
		if(resultCode == PAY_SUCCESS){
			setResult(PAY_SUCCESS);
			finish();
		}
	}
}
