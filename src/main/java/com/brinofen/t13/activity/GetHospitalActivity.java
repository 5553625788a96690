/*
 * Lists hospitals filtered by name, district and level, or switches to searching doctors by name,
 * and shows either result in one ListView by swapping its adapter. Hospital queries go through
 * getHospitalList, which builds a request, cancels the previous process and stores the new one.
 * The reply arrives in onDone, which posts UPDATE_HOSPITAL_LIST back to call through the handler.
 * Doctor queries use an inline listener that posts UPDATE_DOCTOR_LIST to call instead.
 * isSearchDoctor decides which path the search button and a mode switch take, while hospitalName,
 * hospAreaId and hospLevel keep the hospital filters between requests.
 */
package com.brinofen.t13.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.adapter.HosipitalListAdapter;
import com.brinofen.t13.adapter.SearchDoctorListAdapter;
import com.brinofen.t13.bean.DoctorInfo2;
import com.brinofen.t13.bean.HospitalInfo;
import com.brinofen.t13.dialog.SelectedDialog;
import com.brinofen.t13.req.GetDoctorByNameReq;
import com.brinofen.t13.req.GetHospitalInfoReq;
import com.brinofen.t13.resp.GetDoctorByNameResp;
import com.brinofen.t13.resp.GetHospitalInfoResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ImageDesc;
import com.brinofen.t13.sys.ImageManager;
import com.brinofen.t13.sys.ProcessListener;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.TextMsgProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取医院信息界面
 */
public class GetHospitalActivity extends BaseActivity {
	private Button btnReturn, btnNameSearch;
	private EditText editSearchBar;
	private TextMsgProcess process;
	private ListView listView;
	private HosipitalListAdapter hosipitalListAdapter;
	private SearchDoctorListAdapter searchDoctorListAdapter;
	private int hospAreaId;
	private int hospLevel;
	private String hospitalName;
	/**
	 * The index of the chosen entry becomes hospAreaId, so entry 0 means no district filter.
	 */
	private static final String[] districtArry = new String[] { "全部地区",
			"荔湾区", "越秀区", "海珠区", "天河区", "黄埔区", "番禺区", "花都区" };
	/**
	 * As with districts, the chosen index becomes hospLevel and index 0 means any level.
	 */
	private static final String[] levelArry = new String[] { "全部等级", "一级医院",
			"二级医院", "三级医院" };
	private static final String[] searchTypes = new String[] { "医院", "医生" };

	private TextView btnSelectAddress;
	private TextView btnSelectCategory;
	private TextView btnSearchType;
	private TextView btnSelectLevel;
	private View title;
	private LinearLayout actionBarLayout;
	private RelativeLayout searchBarLayout;
	/**
	 * Starts in hospital mode, and only the search-type dialog changes it.
	 */
	private boolean isSearchDoctor = false;

	@Override
	protected void processMessage(Message msg) {
		// ImageManager reports loaded images through the handler registered in initData, and only
		// type 1 images redraw the hospital adapter.
		if (msg.what == UPDATE_IMG) {
			ImageDesc desc = (ImageDesc) msg.obj;
			if (desc.getType() == 1) {
				hosipitalListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public void getDoctorList() {
		cancelProcess(process);
		String docName = getTextFromEditText(editSearchBar);
		// A blank search box sends the fixed name "frist" instead of an empty string.
		if(StreamsUtils.isStrBlank(docName)){
			docName = "frist";
		}
		GetDoctorByNameReq req = new GetDoctorByNameReq();
		showProgressDialog("请稍后");
		req.setDoctorName(docName);
		addProcess(this, req, new ProcessListener() {

			@Override
			public boolean onDone(ResponseBean responseBean) {
				cancelProgressDialog();
				if (!responseBean.isOk()) {
					showToastText("未找到相关信息");
				} else {
					GetDoctorByNameResp resp = (GetDoctorByNameResp) responseBean;
					// The doctor list goes to call through the handler, and the adapter is updated
					// there.
					runCallFunctionInHandler(UPDATE_DOCTOR_LIST,
							resp.getDoctorInfo());
				}

				return false;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital);
		// initData must come first because it creates the adapters used below, and findView must
		// come before addAction because the listeners attach to the views it finds.
		initData();
		findView();
		addAction();

		// isSearchDoctor is still its initial false here, so a new screen always opens in hospital
		// mode.
		if (!isSearchDoctor) {
			getHospitalList();
			actionBarLayout.setVisibility(View.VISIBLE);
			listView.setAdapter(hosipitalListAdapter);
		} else {
			getDoctorList();
			listView.setAdapter(searchDoctorListAdapter);
			actionBarLayout.setVisibility(View.GONE);
		}

	}

	public void hideInput() {
		// getCurrentFocus() is null when no view holds focus, and then there is nothing to hide.
		if (inputMethodManager.isActive() && getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void initData() {
		hosipitalListAdapter = new HosipitalListAdapter(this);
		searchDoctorListAdapter = new SearchDoctorListAdapter(this);
		ImageManager.getInstance().setHandler(handler);
	}

	public void findView() {
		btnReturn = findViewById(R.id.activity_hospital_back);
		btnSelectAddress = findViewById(R.id.activity_hospital_select_district);
		btnSelectCategory = findViewById(R.id.activity_hospital_select_category);
		btnSelectLevel = findViewById(R.id.activity_hospital_select_level);
		btnNameSearch = findViewById(R.id.activity_hospital_searchbar_searchbtn);
		editSearchBar = findViewById(R.id.activity_hospital_searchbar_edit);
		listView = findViewById(R.id.list_gethospital);
		btnSearchType = findViewById(R.id.activity_hospital_type);
		title = findViewById(R.id.activity_hospital_title);
		actionBarLayout = findViewById(R.id.activity_hospital_select);
		searchBarLayout = findViewById(R.id.activity_hospital_searchbar);
	}

	public void addAction() {
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(BACK_TO_HOME);
				finish();
			}
		});

		editSearchBar.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// hospitalName follows every edit, so a reload started from a filter dialog also
				// uses the current text, not only a press of the search button.
				hospitalName = getTextFromEditText(editSearchBar);
			}
		});

		btnNameSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideInput();
				if(isSearchDoctor){
					getDoctorList();
				}else{
					getHospitalList();
				}
			}
		});

		btnSelectAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectedDialog selectedDialog = new SelectedDialog(
						GetHospitalActivity.this, GetHospitalActivity.this,
						R.style.dialog, 0, districtArry,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								btnSelectAddress.setText(districtArry[which]);
								// Index 0 ("全部地区") is later sent as an empty area id.
								hospAreaId = which;
								getHospitalList();
							}
						});
				Window dialogWindow = selectedDialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP);

				Rect barRect = new Rect();
				Rect titleRect = new Rect();
				actionBarLayout.getGlobalVisibleRect(barRect);
				title.getGlobalVisibleRect(titleRect);
				// The dialog's top offset is the filter bar's bottom measured from the title's
				// top. For example, a title top of 50 and a bar bottom of 230 give y = 180, so the
				// list opens just under the bar.
				lp.y = barRect.bottom - titleRect.top;
				lp.width = getWidthPixels();
				lp.height = 300;
				lp.alpha = 1.0f;
				dialogWindow.setAttributes(lp);
				selectedDialog.show();
			}
		});

		btnSearchType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectedDialog selectedDialog = new SelectedDialog(
						GetHospitalActivity.this, GetHospitalActivity.this,
						R.style.dialog, 0, searchTypes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								btnSearchType.setText(searchTypes[which]);
								// The list is reloaded only when the mode really changes, so
								// picking the current mode leaves the text and results alone.
								boolean wasSearchDoctor = isSearchDoctor;
								isSearchDoctor = (which == 1 ? true : false);
								if(wasSearchDoctor != isSearchDoctor){
									// Clearing the box also fires the TextWatcher and resets
									// hospitalName. In doctor mode, the empty box then makes
									// getDoctorList send its placeholder name.
									editSearchBar.setText("");
									//切换时需初始化查询数据
									if (!isSearchDoctor) {
										getHospitalList();
										actionBarLayout
												.setVisibility(View.VISIBLE);
										listView.setAdapter(hosipitalListAdapter);
									} else {
										getDoctorList();
										listView.setAdapter(searchDoctorListAdapter);
										actionBarLayout.setVisibility(View.GONE);
									}
								}
							}
						});
				Window dialogWindow = selectedDialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP);

				Rect barRect = new Rect();
				Rect titleRect = new Rect();
				// This dialog is anchored under the search bar rather than the filter bar, because
				// the filter bar is hidden in doctor mode.
				searchBarLayout.getGlobalVisibleRect(barRect);
				title.getGlobalVisibleRect(titleRect);
				lp.y = barRect.bottom - titleRect.top;
				lp.width = getWidthPixels();
				lp.height = 300;
				lp.alpha = 1.0f;
				dialogWindow.setAttributes(lp);
				selectedDialog.show();
			}
		});

		btnSelectLevel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectedDialog selectedDialog = new SelectedDialog(
						GetHospitalActivity.this, GetHospitalActivity.this,
						R.style.dialog, 0, levelArry,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								btnSelectLevel.setText(levelArry[which]);
								hospLevel = which;
								getHospitalList();
							}
						});
				Window dialogWindow = selectedDialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				// Unlike the district dialog, the level list is pinned to the right edge.
				dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);

				Rect barRect = new Rect();
				Rect titleRect = new Rect();
				actionBarLayout.getGlobalVisibleRect(barRect);
				title.getGlobalVisibleRect(titleRect);
				lp.y = barRect.bottom - titleRect.top;
				lp.width = getWidthPixels();
				lp.height = 300;
				lp.alpha = 1.0f;
				dialogWindow.setAttributes(lp);
				selectedDialog.show();
			}
		});
	}

	@Override
	public void call(int callID, Object[] objs) {
		if (callID == UPDATE_DOCTOR_LIST) {
			listView.setAdapter(searchDoctorListAdapter);
			// A null payload keeps whatever doctors the adapter already held.
			if (objs[0] != null) {
				searchDoctorListAdapter.setDoctorInfos((ArrayList<DoctorInfo2>) objs[0]);
				searchDoctorListAdapter.notifyDataSetChanged();
			}			

		} else if (callID == UPDATE_HOSPITAL_LIST) {
			listView.setAdapter(hosipitalListAdapter);
			// onDone posts no payload for an empty result, so a missing payload and an empty list
			// both clear the adapter with null.
			if (objs == null || objs.length == 0 || objs[0] == null) {
				hosipitalListAdapter.setHospitalInfos(null);
			} else {
				List<HospitalInfo> list = (List<HospitalInfo>) objs[0];
				if (list.size() <= 0) {
					hosipitalListAdapter.setHospitalInfos(null);
				} else {
					hosipitalListAdapter.setHospitalInfos(list);
				}
			}

			hosipitalListAdapter.notifyDataSetChanged();

		} else if (CALL_ID_CANCEL == callID) {
			cancelProcess(process);
			finish();
		}

	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		cancelProgressDialog();
		// Only the two hospital request keys are handled. Any other reply just closes the progress
		// dialog and returns true.
		if (responseBean.getRequestKey().equals("getHospitalInfo")
				|| responseBean.getRequestKey().equals("getHospitalInfoToday")) {
			if (!responseBean.isOk()) {
				// The server message is shown, with the fixed failure text passed as the fallback
				// to replaceIfNull.
				showToastText(StreamsUtils.replaceIfNull(
						responseBean.getRespMsg(), "请求失败！"));
				return false;
			} else {
				GetHospitalInfoResp getHospitalInfoResp = (GetHospitalInfoResp) responseBean;
				List<HospitalInfo> hospitalInfo = getHospitalInfoResp
						.getHospitalInfo();
				if (getHospitalInfoResp.getHospitalInfo() == null
						|| getHospitalInfoResp.getHospitalInfo().size() == 0) {
					runCallFunctionInHandler(UPDATE_HOSPITAL_LIST);
				} else {
					runCallFunctionInHandler(UPDATE_HOSPITAL_LIST,
							hospitalInfo);
				}
			}
		}

		return true;
	}

	private void getHospitalList() {
        GetHospitalInfoReq req = new GetHospitalInfoReq();
		req.setHospitalId("");

		if (StreamsUtils.isStrBlank(hospitalName)) {
			req.setHospitalName("");
		} else {
			req.setHospitalName(hospitalName);
		}

		// Index 0 is the "all" entry and is sent as an empty string. Any other index is sent as
		// its decimal text, so picking 番禺区 (index 6) sends "6".
		if(hospAreaId == 0){
			req.setHospAreaId("");
		}else{
			req.setHospAreaId(hospAreaId + "");
		}
		
		if (hospLevel == 0) {
			req.setHospLevel("");
		} else {
			req.setHospLevel(hospLevel + "");
		}

		// Global.isToday selects which hospital flag the server receives.
		if (Global.isToday) {
			req.setFlag(Global.CONSTANS_GETHOSPITALINFO_FLAG_CURRENTHOSPITAL);
		} else {
			req.setFlag(Global.CONSTANS_GETHOSPITALINFO_FLAG_USEDHOSPITAL);
		}

		// The running request is cancelled before the new dialog opens. Since process is then
		// reassigned, later cancels target the newest hospital request.
		cancelProcess(process);

		showProgressDialogCanCancel("正在获取医院列表信息...", CALL_ID_CANCEL);

		process = addProcess(req);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A PAY_SUCCESS result from a screen started here closes this screen as well.
		if (resultCode == PAY_SUCCESS) {
			finish();
		}
	}
}
