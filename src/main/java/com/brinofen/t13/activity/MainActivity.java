/*
 * Drives the app's main screen. It pans a background picture with the orientation sensor, shows
 * tiles that open built-in screens or launch separately installed plugin apps, and polls for
 * messages in the background. A plugin tile goes through clickItem, which checks the install, the
 * version (computeUpdateFlag and isUpVersoin) and the login, then sends a passToken request. That
 * request's listener posts GET_TOKEN_SUCCESS through runCallFunctionInHandler to call(), which
 * starts the plugin. A missing or outdated plugin is fetched by downLoad, whose result also
 * reaches call() and opens the package installer on success. The plugin list lives in the
 * application object and is restored from saved state.
 */
package com.brinofen.t13.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.adapter.PluginsAdapter;
import com.brinofen.t13.bean.PluginInfo;
import com.brinofen.t13.bean.PluginStartData;
import com.brinofen.t13.bean.T13Message;
import com.brinofen.t13.dialog.ConfirmDialog;
import com.brinofen.t13.req.GetMesssageReq;
import com.brinofen.t13.req.PassTokenReq;
import com.brinofen.t13.resp.GetMesssageResp;
import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.resp.PassTokenResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.NetworkManager;
import com.brinofen.t13.sys.ProcessListener;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.util.MyView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MainActivity extends BaseActivity implements SensorEventListener, View.OnClickListener {
	/**
	 * Sensor readings are clamped to plus or minus this many degrees, and that range maps onto the
	 * full pan offset in each direction.
	 */
	private static final float angle = 90;
	/**
	 * Call IDs dispatched by call(). Each constant takes the next value of the inherited
	 * FIRST_VALUE counter when the class initializes, so these five are distinct from one another.
	 */
	private static final int MESSAGE_READED = FIRST_VALUE++;
	public static final int GET_TOKEN_SUCCESS = FIRST_VALUE++;
	private static final int REQ_FOR_LOGIN = FIRST_VALUE++;
	public static  final int PLUGIN_LOAD_SUCCESS = FIRST_VALUE ++;
	public static final int PLUGIN_LOAD_FAILED = FIRST_VALUE ++;
	
	/**
	 * Half of the extra width and height of the scaled background beyond the screen, which is the
	 * most the picture may shift either way. They are set in initData and stay 0 if setBitmap
	 * returns null.
	 */
	private int maxDx;
	private int maxDy;
	private MyView myView;
	private Bitmap bitmap;
	private SensorManager mSensorManager;
	private Button settingBtn;
	private Button personInfoBtn;
	private ImageButton querySuare;
	private ImageButton todaySuare;
	private ImageButton nearbySquare;
	private ImageButton infoSquare;
	private ImageButton paymentSquare;
	private ImageButton recordSquare;
	private ImageButton regSquare;
	
	private PluginsAdapter adapter;

	private T13Message message;
	private View viewNewMessage;
	private Button buttonNewMessage;
	/**
	 * The tile index saved when a login is needed. onActivityResult replays clickItem with it
	 * after a successful login.
	 */
	private int clickIndex = 1;
	
	/**
	 * IDs of plugins whose download is in progress. The download thread removes entries, so adds
	 * and removes synchronize on the activity.
	 */
	private Set<String> downLoadIds = new HashSet<String>();
	/**
	 * Loop flag for the message poll thread. onDestroy clears it.
	 */
	private boolean isRunning = true;
	private Thread messageThread;
	
	@Override
	public int getWidthPixels() {
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// For the orientation sensor, values[1] is pitch and values[2] is roll, in degrees. Pitch
		// pans vertically and roll pans horizontally.
		float dy = event.values[1];
		float dx = event.values[2];
		
		if(dy>angle)dy=angle;
		if(dy<-angle)dy=-angle;
		if(dx>angle)dx=angle;
		if(dx<-angle)dx=-angle;
		// Example: with maxDy 120, a pitch of 45 gives 45/90*120 = 60. A pitch of 120 is first
		// clamped to 90 and gives the full 120.
		dy = dy / angle * maxDy;
		dx = dx / angle *maxDx;
		myView.setPostion(dx, dy);
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// The order matters. findView creates the views and the adapter, addAction attaches
		// listeners to them, and initData uses myView.
		findView();
		addAction();
		initData();
		
		ArrayList<PluginInfo> pluginInfos;
		// On a fresh start the list comes from the application. After recreation the saved list is
		// used and written back, so the adapter and the application refer to the same list.
		if(savedInstanceState == null){
			pluginInfos = ((T13Application)getApplication()).pluginInfos;
		}else{
			pluginInfos = savedInstanceState.getParcelableArrayList("pluginInfos");
			((T13Application)getApplication()).pluginInfos = pluginInfos;
		}
		adapter.setPluginInfos(pluginInfos);
		adapter.notifyDataSetChanged();
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// The package added and removed broadcasts carry package: URIs, so without this scheme the
		// filter would never match.
		intentFilter.addDataScheme("package");
		registerReceiver(receiver, intentFilter);
		
		
		
		// The poll thread is started once per activity instance. onDestroy stops it.
		messageThread = new Thread(messagePollRunnable);
		messageThread.start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("pluginInfos", adapter.getPluginInfos());
	}

	private long preTime = 0;
	public void findView(){
		buttonNewMessage = findViewById(R.id.buttonNewMessage);
		viewNewMessage = findViewById(R.id.viewNewMessage);
		
		myView=findViewById(R.id.myview);
		settingBtn = findViewById(R.id.activity_main_setting);
		personInfoBtn = findViewById(R.id.person_info_btn);
		recordSquare = findViewById(R.id.record_square);
		regSquare = findViewById(R.id.reg_square);
		infoSquare = findViewById(R.id.info_square);
		nearbySquare = findViewById(R.id.nearby_square);
		querySuare = findViewById(R.id.query_square);
		todaySuare = findViewById(R.id.today_reg_square);
		paymentSquare = findViewById(R.id.payment_square);
		// The adapter starts with a null list. onCreate supplies the real list after findView
		// returns.
		adapter = new PluginsAdapter(null,this);
	}
	public void addAction(){
		buttonNewMessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewNewMessage.setVisibility(View.GONE);
			}
		});
		// Tapping the banner opens the stored message, if any, and hides the banner. The close
		// button above only hides it.
		viewNewMessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(message != null){
					getMessage(message);
				}
				viewNewMessage.setVisibility(View.GONE);
			}
		});
		// Tiles that call clickItem pass adapter positions (record 0, query 2, info 3). The other
		// tiles open built-in screens directly.
		querySuare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickItem(2);
			}
		});
		personInfoBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this,UserInfoActivity.class);
		        startActivityForResult(i, 1);
			}
		});
		recordSquare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickItem(0);
				
			}
		});
		infoSquare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickItem(3);
			}
		});
		paymentSquare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,PaymentActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		settingBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,SettingActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		
		regSquare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,RegMainActivity.class);
				// Global.isToday is set before each of these three launches, and only the today
				// tile sets it to true. The target screen therefore gets the mode from shared
				// state rather than from the intent.
				Global.isToday = false;
				startActivityForResult(intent, 0);				
			}
		});
		nearbySquare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,LngLatSearchActivity.class);
				Global.isToday = false;
				startActivityForResult(intent, 0);	
			}
		});
		todaySuare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,GetHospitalActivity.class);
				Global.isToday = true;
				startActivityForResult(intent, 0);	
			}
		});
	}
	
	public void initData(){
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Bitmap backImage = BitmapFactory.decodeResource(getResources(), R.drawable.back_image_1);
		// The background is requested at 1.5 times the screen size to leave room to pan. If a
		// 1080-wide screen gets a 1620-wide bitmap, maxDx = (1620-1080)/2 = 270.
		bitmap = myView.setBitmap(backImage,(int)(dm.widthPixels*1.5f),(int)( dm.heightPixels*1.5f), dm.widthPixels, dm.heightPixels);
		if(bitmap != null ){
			maxDx = (bitmap.getWidth() - dm.widthPixels)/2;
			maxDy = (bitmap.getHeight() - dm.heightPixels)/2;
		}
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensorManager.registerListener(this,  
				mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),  
				SensorManager.SENSOR_DELAY_GAME);   
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onPause unregisters the listener and this re-registers it, so tilt updates arrive only
		// while the screen is in front.
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// The flag is cleared before the interrupt. The interrupt wakes the thread from sleep, its
		// catch returns to the loop test, which now sees false, and the thread exits.
		isRunning = false;
		messageThread.interrupt();
		mSensorManager.unregisterListener(this);
	};
	
    BroadcastReceiver receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
					|| intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
				// This only redraws the tiles; the plugin list itself is not reloaded here.
				adapter.notifyDataSetChanged();
			}
		}

    };
	
	private Runnable messagePollRunnable = new Runnable() {
		
		@Override
		public void run() {
			// The thread polls every five minutes. It reads loginResp on each pass, so a login
			// that happens later is picked up, and it skips the request but still sleeps while
			// logged out.
			while(isRunning){
				final LoginResp loginResp = ((T13Application)getApplication()).loginResp;
				if(loginResp != null){
					addProcess(MainActivity.this, new GetMesssageReq(), new ProcessListener() {
						
						@Override
						public boolean onDone(ResponseBean responseBean) {
							if(responseBean.isOk()){
								GetMesssageResp resp = (GetMesssageResp) responseBean;
								ArrayList<T13Message> msgs = resp.getMessages();
								if(msgs != null && msgs.size() != 0){
									// Only the first message is kept. The banner is shown through
									// call() only when the message's target package is installed.
									message = msgs.get(0);
									PackageInfo packageInfo = null;
									try {
										packageInfo = getPackageManager().getPackageInfo(message.getMessagePackage(), 0);
									} catch (Exception e) {
										e.printStackTrace();
									}
									if(packageInfo != null){
										runCallFunctionInHandler(MESSAGE_READED, null);
									}
								}
							}
							return true;
						}
					});
				}
				try {
					Thread.sleep(5 * 60 *1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;	
		// Back opens a confirmation dialog and finishes only on confirm. Returning true consumes
		// the key, so the default back handling does not close the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			ConfirmDialog confirmDialog = new ConfirmDialog(this,"","您确认退出" + getString(R.string.app_name) + "？",
                    new View.OnClickListener(){
	                    public void onClick(View v) {
	                    	finish();
	                    }
                    }, null);
			confirmDialog.show();
			handled = true;
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	public void onClick(View v) {
	}
	
	public void downLoad(PluginInfo pluginInfo){
		 // canUserCache is an inherited flag. When it is false, nothing is downloaded and a
		 // storage error toast is shown.
		 if(canUserCache){
			// A repeated tap while that plugin is downloading only shows the progress dialog again
			// and starts no second thread.
			if(downLoadIds.contains(pluginInfo.getPluginId())){
				showProgressDialog("正在下载插件...");
			}else{
				// The cache name is pluginId_version.apk. For example, ID p7 with version 1.2.0
				// becomes p7_1.2.0.apk under Global.PLUGIN_CACHE_NAME. call() rebuilds the same
				// path, so the two must stay in step.
				String fileName = new StringBuilder().append(pluginInfo.getPluginId()).append("_").append(pluginInfo.getPluginVersion()).append(".apk").toString();
				String path = new StringBuilder().append(Global.PLUGIN_CACHE_NAME).append(fileName).toString();
				if(new File(path).exists()){
					try {
						// A cached archive is reused only if its versionName equals the expected
						// version. Any exception, including one from an unparseable archive that
						// yields null, falls through to a fresh download.
						PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(path, 0);
						String versionName = packageInfo.versionName;
						if(versionName != null && versionName.equals(pluginInfo.getPluginVersion())){
							runCallFunctionInHandler(PLUGIN_LOAD_SUCCESS, pluginInfo);
							return ;
						}
					}catch (Exception e) {
						
					}
				}
				showProgressDialog("正在下载插件" );
				// The ID is added before the thread starts, so a second tap in the meantime takes
				// the branch above.
				synchronized (this) {
					downLoadIds.add(pluginInfo.getPluginId());
				}
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						NetworkManager network = new NetworkManager(MainActivity.this);
						boolean downloaded = network.urlDownloadToFile(MainActivity.this, pluginInfo.getPluginUpdateUrl(), new StringBuilder().append(Global.PLUGIN_CACHE_NAME).append(fileName).toString());
						Global.debug("--->"+ pluginInfo.getPluginUpdateUrl());
						cancelProgressDialog();
						// The result is posted to call() as PLUGIN_LOAD_SUCCESS or
						// PLUGIN_LOAD_FAILED, and the ID is freed only after that.
						if(downloaded){
							runCallFunctionInHandler(PLUGIN_LOAD_SUCCESS, pluginInfo);
						}else{
							runCallFunctionInHandler(PLUGIN_LOAD_FAILED, pluginInfo);
						}
						synchronized (MainActivity.this) {
							downLoadIds.remove(pluginInfo.getPluginId());
						}
					}
				}).start();
			}
		}else{
			showToastText("内存卡状态异常，无法下载插件");
		}
	}
	
	/**
	 * Returns 2 if the installed version is older than the recent update version, 1 if it is older
	 * only than the plugin version, and 0 otherwise. For example, installed 1.0.0 with recent
	 * 1.1.0 gives 2. clickItem treats any value above 0 the same way.
	 */
	public int computeUpdateFlag(PluginInfo pluginInfo,String pakcageVersion){
		int updateFlag = 0;
		if(isUpVersoin(pakcageVersion,pluginInfo.getRecentUpdateVersion())){
			updateFlag = 2;
		}else if(isUpVersoin(pakcageVersion,pluginInfo.getPluginVersion())){
			updateFlag = 1;
		}
		return updateFlag;
	}
	
	/**
	 * True only when both strings have exactly three numeric dot-separated parts and the new one
	 * is greater at the first part that differs. For example, 1.2.9 against 1.3.0 is true, and
	 * 2.0.0 against 1.9.9 is false. Other lengths, non-numeric parts and null inputs give false,
	 * because the length test fails or the exception is caught.
	 */
	public boolean isUpVersoin(String oldVersion,String newVersion){
		boolean newer = false;
		try{
			String[] oldParts = oldVersion.split("\\.");
			String[] newParts = newVersion.split("\\.");
			if(oldParts != null && newParts != null && oldParts.length == 3 && newParts.length == 3){				 			
				for (int i = 0; i < 3; i++) {
					int oldPart = Integer.parseInt(oldParts[i]);
					int newPart = Integer.parseInt(newParts[i]);
					if(oldPart < newPart){
						newer = true;
						break;
					}
					// a higher part in the installed version means it is already newer
					if(oldPart > newPart){
						break;
					}
				}
			}
		}catch(Exception e){ 
			 
		}
		return newer;
	}
	
	void clickItem(int i){
		final PluginInfo pluginInfo =  (PluginInfo) adapter.getItem(i);
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(pluginInfo.getPluginPackageName(), 0);
		}catch (Exception e) {
			e.printStackTrace();
		}
		// If the plugin package is not installed, the user is offered a download instead.
		if(packageInfo == null){
			 ConfirmDialog confirmDialog = new ConfirmDialog(this,"","您暂未安装该插件，是否需要下载安装?",
	                    "确认安装",new View.OnClickListener(){ public void onClick(View v) {
	                    	downLoad(pluginInfo);
	                    }}, 
	                    "取消", null);
			 confirmDialog.show();
		}else{
			try {
				// Any exception thrown here or below aborts the launch with an error toast.
				getSignInfo(packageInfo.packageName);
				int updateFlag = computeUpdateFlag(pluginInfo,packageInfo.versionName);
				if(updateFlag > 0){
					 ConfirmDialog confirmDialog = new ConfirmDialog(this,"提示","您的插件需要更新，是否下载安装新插件?",
			                    "确认安装",new View.OnClickListener(){ public void onClick(View v) {
			                    	downLoad(pluginInfo);
			                    }}, 
			                    "取消", null);
					 confirmDialog.show();
				}else{
					LoginResp loginResp = ((T13Application)getApplication()).loginResp;
					// If the user is not logged in, the tile index is saved and login opens. On
					// success, onActivityResult calls clickItem again, which re-checks install and
					// version.
					if(loginResp == null){
						clickIndex = i;
						Intent intent = new Intent(this,LoginActivity.class);
						startActivityForResult(intent, REQ_FOR_LOGIN);
					}else{
						PassTokenReq passTokenReq = new PassTokenReq();
						passTokenReq.setPluginId(pluginInfo.getPluginId());
						showProgressDialog("正在打开,请稍后");
						// The progress dialog shown here is cancelled in
						// GetTokenProcessListener.onDone.
						addProcess(this, passTokenReq, new GetTokenProcessListener(pluginInfo, packageInfo));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToastText("启动应用出错");
			}
		
		 }
		 
	}
	
	/**
	 * Carries the tapped plugin's info and installed package info until the passToken response
	 * arrives.
	 */
	class GetTokenProcessListener implements ProcessListener{
		PluginInfo pluginInfo;
		PackageInfo packageInfo;

		public GetTokenProcessListener(PluginInfo pluginInfo, PackageInfo packageInfo) {
			this.pluginInfo = pluginInfo;
			this.packageInfo = packageInfo;
		}

		@Override
		public boolean onDone(ResponseBean responseBean) {
			cancelProgressDialog();
			// Responses whose request key is not passToken are ignored apart from closing the
			// dialog.
			if (responseBean.getRequestKey().equals("passToken")) {
				if (responseBean.isOk()) {
					PassTokenResp resp = (PassTokenResp) responseBean;
					String token = resp.getToken();

					LoginResp loginResp = ((T13Application) getApplication()).loginResp;
					// Bundles the user fields from the login response, the plugin ID and name, the
					// token and the current time in milliseconds as a string. getData() produces
					// the text passed to the plugin.
					PluginStartData psData = new PluginStartData(
							loginResp.getUserNo(),
							loginResp.getUserIdCard(), pluginInfo.getPluginId(),
							pluginInfo.getPluginName(), token,
							loginResp.getUserJKK(), loginResp.getUserSMK(),
							loginResp.getUserYBK(), loginResp.getMobile(),
							new StringBuilder().append(System.currentTimeMillis()).toString(),
							loginResp.getUserName(),
							loginResp.getUserGender(),
							loginResp.getUserBirthday());
					runCallFunctionInHandler(GET_TOKEN_SUCCESS, pluginInfo,	packageInfo, psData.getData());
				} else {
					showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(),	"获取令牌失败"));
				}
			}
			return false;
		}

		public PluginInfo getPluginInfo() {
			return pluginInfo;
		}

		public void setPluginInfo(PluginInfo pluginInfo) {
			this.pluginInfo = pluginInfo;
		}
		
	}
	@Override
	public void call(int callID, Object[] objs) {
		// Dispatches IDs posted through runCallFunctionInHandler. The objs order must match what
		// was posted; for GET_TOKEN_SUCCESS that is plugin info, package info, then the data
		// string.
		if(callID == GET_TOKEN_SUCCESS){
			PluginInfo pluginInfo =  (PluginInfo) objs[0];
			PackageInfo packageInfo = (PackageInfo) objs[1];
			String reqData = (String) objs[2];
			try {
				Intent intent = new Intent();
				// The plugin is launched by its explicit package and start class with the t13_data
				// extra. Any failure, such as an unknown class, ends in a toast.
				intent.setClassName(pluginInfo.getPluginPackageName(), pluginInfo.getPluginStartClass());
				intent.putExtra("t13_data", reqData);
				startActivity(intent);
			}catch (Exception e) {
				showToastText("插件启动失败");
			}
		}else if(callID == MESSAGE_READED){
			viewNewMessage.setVisibility(View.VISIBLE);
		}else if(callID == PLUGIN_LOAD_SUCCESS){
			PluginInfo pluginInfo = (PluginInfo) objs[0];
			String fileName = new StringBuilder().append(pluginInfo.getPluginId()).append("_").append(pluginInfo.getPluginVersion()).append(".apk").toString();
			String path = new StringBuilder().append(Global.PLUGIN_CACHE_NAME).append(fileName).toString();

			chmod(path);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://"+path), "application/vnd.android.package-archive");
			startActivity(intent);
		}else if(callID == PLUGIN_LOAD_FAILED){
			showMessageDialog("下载插件失败，请重试");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful login started from clickItem replays the saved tile.
		if(REQ_FOR_LOGIN == requestCode && resultCode == RESULT_OK){
			clickItem(clickIndex);
		}
	}
	private void chmod(String path){
		String[] command = {"chmod", "644", path};
		Runtime runtime = Runtime.getRuntime();
		try {
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * Opens MessageActivity with the message only if its target package is installed. Otherwise it
	 * does nothing.
	 */
	public void getMessage(T13Message msg){
		PackageInfo packageInfo = null;
		try{
			packageInfo = getPackageManager().getPackageInfo(msg.getMessagePackage(), 0);
		}catch (Exception e) {
			e.printStackTrace();
		}
		if(packageInfo != null){
			Intent intent = new Intent(this, MessageActivity.class);
			intent.putExtra("msg", msg);
			startActivity(intent);
		}
	}
}
