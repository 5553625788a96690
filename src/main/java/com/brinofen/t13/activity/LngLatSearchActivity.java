/*
 * Finds hospitals near the device: a Baidu LocationClient reports fixes to MyLocationListenner,
 * the first usable fix triggers a LngLatSearchReq, and the reply fills a ListView through
 * LocalHospitalListAdapter. The search reply returns through onDone, which posts
 * UPDATE_HOSPITAL_LIST to call(), where the adapter is attached and refreshed. The location and
 * process fields carry state between the listener, the search and the cancel path. UPDATE_IMG
 * messages reach processMessage and refresh the list.
 */
package com.brinofen.t13.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.brinofen.t13.R;
import com.brinofen.t13.adapter.LocalHospitalListAdapter;
import com.brinofen.t13.bean.HospitalInfo;
import com.brinofen.t13.req.LngLatSearchReq;
import com.brinofen.t13.resp.LngLatSearchResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ImageDesc;
import com.brinofen.t13.sys.ImageManager;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.TextMsgProcess;

import java.util.List;

public class LngLatSearchActivity extends BaseActivity {
	private static final String TAG = "T13_GPS_INFO";

	private TextView activityTitle;
	private Button btnReturn;
	private ListView listView;
	private String lng;
	private String lat;
	private LocalHospitalListAdapter localHospitalListAdapter;
	private View title;
	private LocationManager lm;
	private TextMsgProcess process;

	private LocationClient mLocClient;
	private BDLocation location;
	/**
	 * Cleared by the first non-null fix, so only that fix starts a search.
	 */
	private boolean isFrist = true;
	private LocationData locData;

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == GPS_INFO_REFRESH) {
				Global.debug("Latitude:" + location.getLatitude() + "\n Longitude:"
						+ location.getLongitude());
				getLocalHosipital();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lnglatsearch);
		findView();
		addAction();
		initData();
		// location is still null on a fresh create, so the client is set up in every onCreate; it
		// uses GPS, bd09ll coordinates and a 1000 ms scan span, and keeps running until onDestroy
		// stops it.
		if(location == null) {
			//获取Baidu位置
			mLocClient = new LocationClient(getApplicationContext());
			locData = new LocationData();
			mLocClient.registerLocationListener(new MyLocationListenner());
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setScanSpan(1000);
			mLocClient.setLocOption(option);
			mLocClient.start();
		}
	}

	@Override
	protected void processMessage(Message msg) {
		if(msg.what == UPDATE_IMG) {
			ImageDesc desc = (ImageDesc) msg.obj;
			// Only type-1 image results refresh the hospital list; other types are ignored here.
			if(desc.getType() == 1) {
				localHospitalListAdapter.notifyDataSetChanged();
			}
		}
	}

	public void findView() {
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		activityTitle = findViewById(R.id.activity_lnglatsearch_title_text);
		btnReturn = findViewById(R.id.activity_lnglatsearch_back);
		listView = findViewById(R.id.activity_lnglatsearch_listview);
		activityTitle.setText("周边医院");
	}

	public void addAction() {
		getGpsInfo();
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(BACK_TO_HOME);
				finish();
			}
		});
	}

	public void initData() {
		localHospitalListAdapter = new LocalHospitalListAdapter(this);
		// Gives the shared ImageManager this activity's handler; UPDATE_IMG messages arriving on
		// it are handled in processMessage.
		ImageManager.getInstance().setHandler(handler);
	}

	public void getLocalHosipital() {
		cancelProgressDialog();
		LngLatSearchReq req = new LngLatSearchReq();
		// Without a fix nothing is sent. Coordinates go as strings, e.g. longitude 120.15 becomes
		// "120.15". Any earlier search is cancelled before the new one is queued, and cancelling
		// the dialog routes CALL_ID_CANCEL to call().
		if (this.location != null) {
			req.setLng(location.getLongitude() + "");
			req.setLat(location.getLatitude() + "");
			cancelProcess(process);
			showProgressDialogCanCancel("正在获取周边医院信息...", CALL_ID_CANCEL);
			process = addProcess(req);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocClient != null) {
			mLocClient.stop();
		}
	}

	public void getGpsInfo() {

	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		cancelProgressDialog();
		if (responseBean.getRequestKey().equals("lngLatSearch")) {
			if (responseBean.isOk()) {
				LngLatSearchResp lngLatSearchResp = (LngLatSearchResp) responseBean;
				List<HospitalInfo> hospitalInfo_List = lngLatSearchResp
						.getHospitalInfo();
				// An empty list posts the call with no list argument; a non-empty one passes the
				// list as the first argument.
				if (lngLatSearchResp.getHospitalInfo().size() == 0) {
					runCallFunctionInHandler(UPDATE_HOSPITAL_LIST);
				} else {
					runCallFunctionInHandler(UPDATE_HOSPITAL_LIST,
							hospitalInfo_List);
				}
			} else {
				// Failure shows the server message, or a default text when it is null, and returns
				// false; every other path returns true.
				showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(),
						"请求失败！"));
				return false;
			}
		}
		return true;
	}

	@Override
	public void call(int callID, Object[] objs) {
		if (callID == UPDATE_HOSPITAL_LIST) {
			listView.setAdapter(localHospitalListAdapter);
			// A null or an empty list both set the adapter's data to null, so no hospitals are
			// shown; the adapter is re-attached to the ListView on every update.
			if(objs[0] == null) {
				localHospitalListAdapter.setHospitalInfos(null);
			} else {
				List<HospitalInfo> list = (List<HospitalInfo>) objs[0];
				if(list.size() > 0) {
					localHospitalListAdapter.setHospitalInfos(list);
				} else {
					localHospitalListAdapter.setHospitalInfos(null);
				}
			}
			localHospitalListAdapter.notifyDataSetChanged();
		} else if(CALL_ID_CANCEL == callID) {
			cancelProcess(process);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a child screen returns PAY_SUCCESS, this screen closes as well.
		if(resultCode == PAY_SUCCESS) {
			finish();
		}
	}

	public void setLocationInfo(BDLocation location) {
		this.location = location;
		// Only the first non-null fix searches; after that each fix just logs its coordinates, so
		// the list is not refreshed as the device moves.
		if (location != null && isFrist) {
			isFrist = false;
			getLocalHosipital();
		} else {
			Global.debug("当前经度：" + this.location.getLongitude());
			Global.debug("当前纬度：" + this.location.getLatitude());
		}
	}

	/**
	 * 监听函数，收到新位置时更新定位信息
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are dropped before any state changes, so setLocationInfo only receives a
			// non-null location from here.
			if (location == null)
				return;

			Global.debug("获取到一个地点, receive location, animate to it");

			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			setLocationInfo(location);

			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

}
