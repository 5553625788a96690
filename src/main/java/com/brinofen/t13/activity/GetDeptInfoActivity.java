/*
 * Shows a header for the hospital passed in the launching intent and a three-level department tree
 * below it. initData keeps the hospital's id, name and bitmap in Global for later screens, then
 * sends a department query through ProcessManager behind a progress dialog that can be cancelled.
 * findView fills the header from the hospital fields. When the reply arrives, onDone passes the
 * department list to runCallFunctionInHandler under UPDATE_DEPT_LIST, and call turns that list
 * into Element rows and installs a new TreeViewAdapter. Cancelling the dialog sends CALL_ID_CANCEL
 * to call, which stops the pending request and closes the screen.
 */
package com.brinofen.t13.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.adapter.TreeViewAdapter;
import com.brinofen.t13.bean.DeptInfo;
import com.brinofen.t13.bean.Element;
import com.brinofen.t13.bean.HospitalInfo;
import com.brinofen.t13.bean.TreeViewItemClickListener;
import com.brinofen.t13.dialog.ConfirmDialog;
import com.brinofen.t13.req.GetDeptInfoReq;
import com.brinofen.t13.resp.GetDeptInfoResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ProcessManager;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.TextMsgProcess;

import java.util.ArrayList;

public class GetDeptInfoActivity extends BaseActivity {

	private LayoutInflater layoutInflater;

	private Button btnDeptReturn;// 科室信息返回button
	private ImageButton btnToDetail;// 医院信息模块的跳转按钮

	private ListView elistview;

	private TreeViewAdapter treeViewAdapter;
	/**
	 * Holds only the top-level rows, while elementsData holds rows of all three levels; call
	 * rebuilds both on every update.
	 */
	private ArrayList<Element> elements;
	private ArrayList<Element> elementsData;

	private ImageView hosImageView;
	private TextView hospitalName;
	private TextView hospitalLevel;
	private TextView hospitalTel;
	private TextView hospitalArea;
	private TextView hospitalDes;
	private TextView startTime;
	private TextView endTime;

	private HospitalInfo hospital;
	private Intent intent;

	/**
	 * Takes the current FIRST_VALUE and advances it, so other screens that draw their ids the same
	 * way get different values.
	 */
	static final public int UPDATE_DEPT_LIST = FIRST_VALUE++;

	private String hospitalId;
	private String hospitalLevelStr;

	/**
	 * Handle returned by addProcess, kept so that call can cancel the pending query when the user
	 * dismisses the dialog.
	 */
	private TextMsgProcess process;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dept_expandlist);

		/**
		 * Initialize data which it's input source is from activity before need
		 * to be function execute
		 */
		initData();
		findView();
		addAction();
		elistview.setAdapter(treeViewAdapter);

	}

	void initHeadImage() {
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headview = layoutInflater.inflate(R.layout.activity_dept, null);
		elistview.addHeaderView(headview);
	}

	public void initData() {
		// The hospital extra is required, because its id, name and fields are read right away here
		// and again in findView.
		hospital = getIntent().getParcelableExtra("hospital");// 接收hospital
		// May be null; findView then shows the bundled hospital picture instead.
		Global.hosBitmap = (Bitmap) getIntent().getExtras().get("hosBitmap");

		hospitalId = hospital.getHospitalId();
		Global.hospitalId = hospitalId;
		Global.hospitalName = hospital.getHospitalName();
		Global.debug("hospital:" + hospital.toString());

		//注册查询科室信息请求
		GetDeptInfoReq req = new GetDeptInfoReq();
		req.setHospitalId(hospitalId);
		req.setDeptId("");

		//弹出进度条
		showProgressDialogCanCancel("正在查询科室列表...", CALL_ID_CANCEL);
		process = ProcessManager.getInstance().addProcess(this, req, this);
	}

	/**
	 * To find the view which need to dealt in current activity use by
	 * findViewById() method,and initial the view by using some the api
	 */
	public void findView() {
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headview = layoutInflater.inflate(R.layout.activity_dept, null);
		btnToDetail = (ImageButton) headview
				.findViewById(R.id.btn_activity_dept_hospital_detail);
		btnDeptReturn = findViewById(R.id.activity_dept_back);
		elistview = findViewById(R.id.activity_dept_expandlist);

		hospitalLevel = (TextView) headview
				.findViewById(R.id.activity_dept_hospital_level);
		startTime = headview.findViewById(R.id.activity_dept_startTime);
		endTime = headview.findViewById(R.id.activity_dept_endTime);
		hospitalArea = headview.findViewById(R.id.activity_dept_hospArea);
		hospitalTel = headview.findViewById(R.id.activity_dept_tel);
		hospitalDes = headview.findViewById(R.id.activity_dept_hospDes);
		hospitalName = headview.findViewById(R.id.activity_dept_hospital_title);
		hosImageView = headview.findViewById(R.id.activity_dept_hospital_img);

		// The header is added before onCreate calls setAdapter, because on older Android versions
		// ListView only accepts header views before an adapter is set.
		elistview.addHeaderView(headview);

		hospitalName.setText(hospital.getHospitalName());
		// Maps level codes to labels, for example "2" becomes the second-level label; any other
		// value, null included, falls to the unknown-level label because "3".equals(null) is
		// false.
		if ("3".equals(hospital.getHospLevel())) {
			hospitalLevelStr = "三级医院";
		} else if ("2".equals(hospital.getHospLevel())) {
			hospitalLevelStr = "二级医院";
		} else if ("1".equals(hospital.getHospLevel())) {
			hospitalLevelStr = "一级医院";
		} else {
			hospitalLevelStr = "未知级别医院";
		}
		hospitalLevel.setText(hospitalLevelStr);
		hospitalTel.setText(hospital.getTelephone());
		hospitalArea.setText(hospital.getAddr());
		// The trailing "~" makes the start and stop labels read as a time range.
		startTime.setText(hospital.getStartRegTime() + "~");
		endTime.setText(hospital.getStopRegTime());
		// An empty description shows the placeholder text and disables the button that opens the
		// hospital detail screen.
		if (hospital.getDesc().equals("")) {
			hospitalDes.setText("简介：暂无");
			btnToDetail.setEnabled(false);
		} else {
			hospitalDes.setText("简介：" + hospital.getDesc());
		}
		if (Global.hosBitmap != null) {
			hosImageView.setImageBitmap(Global.hosBitmap);
		} else {
			hosImageView.setImageResource(R.drawable.hospital_picture);
		}
	}

	/**
	 * To prepare some action to deal with the events which occur from it.
	 */
	public void addAction() {
		btnDeptReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reports BACK_TO_HOME to the screen that started this one before closing.
				setResult(BACK_TO_HOME);
				finish();
			}
		});

		btnToDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(GetDeptInfoActivity.this,
						GetHospitalInfoDetailActivity.class);
				intent.putExtra("hospital", hospital);
				startActivity(intent);
			}
		});

		// 拨打电话
		hospitalTel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for confirmation in a dialog before handing the number to the base class
				// call(String).
				if (hospital.getTelephone() != null) {
					ConfirmDialog confirmDialog = new ConfirmDialog(
							GetDeptInfoActivity.this, "", "是否致电"
									+ hospital.getTelephone() + "？", "确定",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									call(hospital.getTelephone());
								}
							}, "取消", null);
					confirmDialog.show();
				}
			}
		});

	}

	/** 当服务器端数据返回时，对数据进行处理，有则解析显示，无则退出页面 */
	@Override
	public boolean onDone(ResponseBean responseBean) {
		cancelProgressDialog();//取消进度条

		if (responseBean.isOk()) {
			// Only the two department request keys are parsed here; replies with other keys fall
			// through to super.onDone.
			if (responseBean.getRequestKey().equals("getDeptInfo")
					|| responseBean.getRequestKey().equals("getDeptInfoToday")) {
				GetDeptInfoResp getDeptInfoResp = (GetDeptInfoResp) responseBean;
				if (responseBean.isOk() && getDeptInfoResp.getDeptInfo() != null) {
					ArrayList<DeptInfo> deptInfo = getDeptInfoResp.getDeptInfo();

					// An empty department list still returns true, but no update is posted, so the
					// tree stays empty.
					if (deptInfo != null && deptInfo.size() > 0) {
						//调用界面更新函数
						runCallFunctionInHandler(UPDATE_DEPT_LIST, deptInfo);
					}
					return true;

				} else {
					showToastText("获取失败，请返回重新刷新！");
					try {
						Thread.sleep(1000);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					finish();
					return false;
				}
			}
		} else {
			// A failed reply shows the server message, or a default text when it is null. This
			// screen stays open, unlike GetDoctorActivity.
			showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(),
					"查询失败！"));
		}
		return super.onDone(responseBean);
	}

	@Override
	public void call(int callID, Object[] objs) {
		// A new list is built on every call, so a repeated update replaces the tree instead of
		// adding to it.
		elements = new ArrayList<Element>();
		elementsData = new ArrayList<Element>();
		int groupLevel0ID = Element.TOP_LEVEL;
		int groupLevel1ID = 1;
		int groupLevel2ID = 2;

		if (callID == UPDATE_DEPT_LIST) {
			ArrayList<DeptInfo> deptInfos = (ArrayList<DeptInfo>) objs[0];
			ArrayList<DeptInfo> level0Parents = new ArrayList<DeptInfo>();
			ArrayList<DeptInfo> level1Parents = new ArrayList<DeptInfo>();

			Element e;
			// First pass: rows whose parentId equals Element.NO_PARENT become top-level rows in
			// both lists. Those with hasChild "1" are marked expandable and kept as level-0
			// parents for the next pass.
			for (DeptInfo deptInfo : deptInfos) {
				if (deptInfo.getParentId().equals(Element.NO_PARENT)) {
					if (deptInfo.getHasChild().equals("1")) {
						e = new Element(deptInfo.getDeptName(), groupLevel0ID,
								deptInfo.getDeptId(), Element.NO_PARENT, true, false,
								deptInfo);
						level0Parents.add(deptInfo);
					} else {
						e = new Element(deptInfo.getDeptName(), groupLevel0ID,
								deptInfo.getDeptId(), Element.NO_PARENT, false, false,
								deptInfo);
					}
					elements.add(e);
					elementsData.add(e);
				}
			}
			// Second pass: each department whose parent is a remembered level-0 parent becomes a
			// level-1 row, added to elementsData only. Expandable ones are kept as level-1
			// parents.
			for (DeptInfo deptInfo : deptInfos) {
				for (DeptInfo level0Parent : level0Parents) {
					if (deptInfo.getParentId().equals(level0Parent.getDeptId())) {
						if (deptInfo.getHasChild().equals("1")) {
							e = new Element(deptInfo.getDeptName(),
									groupLevel1ID, deptInfo.getDeptId(),
									deptInfo.getParentId(), true, false,
									deptInfo);
							level1Parents.add(deptInfo);
						} else {
							e = new Element(deptInfo.getDeptName(),
									groupLevel1ID, deptInfo.getDeptId(),
									deptInfo.getParentId(), false, false,
									deptInfo);
						}
						elementsData.add(e);
					}
				}
			}
			// Third pass, for level-2 rows. Nothing deeper is built: for a chain A → B → C → D,
			// rows exist for A, B and C, and D is left out.
			for (DeptInfo deptInfo : deptInfos) {
				for (DeptInfo level1Parent : level1Parents) {
					if (deptInfo.getParentId().equals(level1Parent.getDeptId())) {
						if (deptInfo.getHasChild().equals("1")) {
							e = new Element(deptInfo.getDeptName(),
									groupLevel2ID, deptInfo.getDeptId(),
									deptInfo.getParentId(), true, false,
									deptInfo);
						} else {
							e = new Element(deptInfo.getDeptName(),
									groupLevel2ID, deptInfo.getDeptId(),
									deptInfo.getParentId(), false, false,
									deptInfo);
						}
						elementsData.add(e);
					}
				}
			}

			// Each update creates a new adapter and click listener that replace the list's
			// previous ones; layoutInflater must already be set by findView.
			TreeViewAdapter treeViewAdapter = new TreeViewAdapter(elements, elementsData,
					layoutInflater, this);
			TreeViewItemClickListener treeViewItemClickListener = new TreeViewItemClickListener(
					treeViewAdapter);
			elistview.setAdapter(treeViewAdapter);
			elistview.setOnItemClickListener(treeViewItemClickListener);

			treeViewAdapter.notifyDataSetChanged();

		} else if (CALL_ID_CANCEL == callID) {
			cancelProcess(process);
			finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 接收支付成功的通知,然后支付成功消息
		if (resultCode == PAY_SUCCESS) {
			setResult(PAY_SUCCESS);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
