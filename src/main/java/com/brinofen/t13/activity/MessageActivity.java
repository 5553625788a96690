/*
 * Shows one pushed message and, on request, opens the activity the message names. onCreate reads
 * the parcelable "msg" extra and shows its description. The detail button looks up the plugin ID
 * for the message's package, sends a pass-token request, and its listener builds start data from
 * the login response and the returned token. That data goes through runCallFunctionInHandler to
 * call(), which starts the named activity with it under the "t13_data" extra and closes this
 * screen.
 */
package com.brinofen.t13.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.bean.PluginInfo;
import com.brinofen.t13.bean.PluginStartData;
import com.brinofen.t13.bean.T13Message;
import com.brinofen.t13.req.PassTokenReq;
import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.resp.PassTokenResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ProcessListener;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Call ID that routes the token result into call(); it takes the current FIRST_VALUE and
	 * advances that counter.
	 */
	private static final int GET_TOKEN_SUCCESS =FIRST_VALUE++;   
	private Button btnMessageBack;
	private TextView textViewMessage;
	private Button buttonSeeDetail;
	private T13Message msg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_message);
		findViews();
		addAction();
		msg = getIntent().getParcelableExtra("msg");
		// Without a message there is nothing to show or open, so the screen closes at once.
		if(msg==null){
			finish();
		}else{
			textViewMessage.setText(msg.getMessageDesc());
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void call(int callID, Object[] objs) {
		if(callID==GET_TOKEN_SUCCESS){
			Intent intent = new Intent();
			// Package and class both come from the message, so the target can be in another
			// package.
			intent.setClassName(msg.getMessagePackage(), msg.getMessageActivity());
			LoginResp loginResp = ((T13Application)getApplication()).loginResp;
			// With no login response nothing is started and this screen stays open.
			if(loginResp!=null){
				// objs[1] is the data2 string handed over by the click listener; objs[0] is the
				// message.
				String detailData = (String)objs[1];
				intent.putExtra("t13_data", detailData);
				Global.debug("详情数据："+detailData);
				startActivity(intent);
				finish();
			}
		}
	}
	
	public void findViews() {
		textViewMessage = findViewById(R.id.textviewMessage);
		buttonSeeDetail = findViewById(R.id.buttonSeeDetail);
		btnMessageBack = findViewById(R.id.activity_push_back);
	}
	
	public void addAction() {
		buttonSeeDetail.setOnClickListener(this);
		btnMessageBack.setOnClickListener(this);
	}
	
	
	/**
	 * Linear search of the application's plugin list for the first entry whose package name equals
	 * the given one. Returns null for a null name, a null or empty list, or no match. equals is
	 * called on each entry's package name, so those must be non-null.
	 */
	public String getPluginIDByPackageName(String packageName){
		if(packageName == null){
			return null;
		}else{
			ArrayList<PluginInfo> pluginInfos = ((T13Application)getApplication()).pluginInfos;
			if(pluginInfos!=null&&pluginInfos.size()!=0){
				for(PluginInfo pluginInfo:pluginInfos){
					if(pluginInfo.getPluginPackageName().equals(packageName)){
						return pluginInfo.getPluginId();
					}
				}
			}
			return null;
		}
	}
	@Override
	public void onClick(View v) {
		if(v==buttonSeeDetail){
			if(msg!=null){
				try {
					// Final because the listener below also uses it to build the start data.
					final String id = getPluginIDByPackageName(msg.getMessagePackage());
					Global.debug("待查询详情的ID为："+id);
					// For an unknown package no request is sent and no toast is shown.
					if(id!=null){
						PassTokenReq passTokenReq = new PassTokenReq();
						passTokenReq.setPluginId(id);
						showProgressDialog("请稍后");
						addProcess(this, passTokenReq, new ProcessListener() {

							@Override
							public boolean onDone(ResponseBean responseBean) {
								cancelProgressDialog();
								// Responses under any other request key are ignored.
								if(responseBean.getRequestKey().equals("passToken")){
									if(responseBean.isOk()){
										PassTokenResp resp = (PassTokenResp)responseBean;
										String token = resp.getToken();
										LoginResp loginResp = ((T13Application)getApplication()).loginResp;
										// Logged out meanwhile: no data to hand on, as in call().
										if(loginResp == null){
											return false;
										}
										PluginStartData data = new PluginStartData(loginResp.getUserNo(), loginResp.getUserIdCard(), id,"", token, loginResp.getUserJKK(), loginResp.getUserSMK(), loginResp.getUserYBK(), loginResp.getMobile(), System.currentTimeMillis()+"", loginResp.getUserName(), loginResp.getUserGender(), loginResp.getUserBirthday(),msg.getProcessType(), msg.getMessageData());
										// Hands the result to call() through the handler, where
										// the activity is actually started.
										runCallFunctionInHandler(GET_TOKEN_SUCCESS, msg, data.getData2());
									}else{
										showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(), "登录失败"));
									}
								}
								return false;
							}
						});
					}
				} catch (Exception e) {
					showToastText("启动失败");
				}
			}
		}else if(v==btnMessageBack){
			finish();
		}
	}

	/**
	 * Returns true without looking at the response; the pass-token result is handled by the
	 * listener given in onClick.
	 */
	@Override
	public boolean onDone(ResponseBean responseBean) {
		return true;
	}

}
