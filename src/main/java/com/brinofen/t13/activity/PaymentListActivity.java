/*
 * Lists the payable orders matching the criteria sent by PaymentActivity and opens a detail screen
 * for a tapped order. initData sends a get-order-to-payment request and sets up an adapter with no
 * orders. onDone forwards the result, or a failure, through runCallFunctionInHandler to call(),
 * which either fills the adapter or cancels and closes. Card number and dates come from the
 * intent; user number, other cards and hospital come from Global. After a successful payment, the
 * result is passed up and the list is fetched again.
 */
package com.brinofen.t13.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.adapter.PaymentListAdapter;
import com.brinofen.t13.bean.OrderList;
import com.brinofen.t13.req.GetOrderToPaymentReq;
import com.brinofen.t13.resp.GetOrderToPaymentResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.TextMsgProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费列表的Activity
 */
public class PaymentListActivity extends BaseActivity {

	private Button paymentBackBtn;  // 返回键
	private PaymentListAdapter paymentListAdapter; // 自定义适配器
	private TextView paymentUserName; // 姓名
	private ListView paymentListView;  // 列表
	private TextMsgProcess process; 
	/**
	 * Patient name from the last response; shown in the header and passed to the detail screen.
	 */
	private String paymentUserNameStr;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_list);
		findView();
		addAction();
		initData();
	}
	
	public void findView(){
		paymentListView = findViewById(R.id.payment_listview);
		paymentUserName = findViewById(R.id.activity_payment_list_userName);
		paymentBackBtn = findViewById(R.id.activity_payment_list_back);
	}
	
	public void addAction(){  // 动作
		paymentBackBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	public void initData(){  // 加载数据
		getPaymentList();
		// The adapter starts with no orders; call() fills it once the response arrives.
		paymentListAdapter = new PaymentListAdapter(null,this);
		paymentListView.setAdapter(paymentListAdapter);		
	}
	
	private void getPaymentList() {   // 调协议
		GetOrderToPaymentReq req = new GetOrderToPaymentReq();
		req.setUserNo(Global.userNo);
		req.setUserJKK(getIntent().getStringExtra("userJKK"));
		// Null SMK and YBK values are sent as empty strings.
		req.setUserSMK(StreamsUtils.replaceIfNull(Global.userSMK,""));
		req.setUserYBK(StreamsUtils.replaceIfNull(Global.userYBK,""));
		req.setHospitalId(Global.paymentHospitalId);
		/*time*/
		req.setStartDate(getIntent().getStringExtra("payStartTime"));
		req.setEndDate(getIntent().getStringExtra ("payEndTime"));
		showProgressDialogCanCancel("正在获取缴费列表信息...",CALL_ID_CANCEL);
		process = addProcess(req);
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		cancelProgressDialog();
		if("getOrderToPayment".equals(responseBean.getRequestKey())){
			// A failed request shows the server message, or a default, and closes the list.
			if(!responseBean.isOk()){
				showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(), "请求失败！"));
				finish();
				return false;
			}else{
				GetOrderToPaymentResp getOrderToPaymentResp = (GetOrderToPaymentResp)responseBean;
				List<OrderList> paymentLists = getOrderToPaymentResp.getOrderList();
				paymentUserNameStr = getOrderToPaymentResp.getPatientName();
				// Only a null list counts as a failure and closes the screen via call(); an empty
				// list is still shown.
				if(paymentLists==null){
					runCallFunctionInHandler(LOAD_LISTS_FAILD);
				}else{
					runCallFunctionInHandler(LOAD_LISTS_SUCCESS,paymentLists);
				}
			}
		}
		return true;
	}

	@Override
	public void call(int callID, Object[] objs) {
		// Runs for every call ID, so the header is set even on cancel or failure.
		paymentUserName.setText("医院登记名："+paymentUserNameStr);
		if(callID==LOAD_LISTS_SUCCESS){
			if(objs[0]!=null){
				@SuppressWarnings("unchecked")
				ArrayList<OrderList> paymentLists = (ArrayList<OrderList>)objs[0];
				paymentListAdapter.setOrderLists(paymentLists);
				paymentListAdapter.notifyDataSetChanged();
			}
		}else if(CALL_ID_CANCEL==callID||LOAD_LISTS_FAILD==callID){
			cancelProcess(process);
			finish();
		}else if(CLICK_ITEM == callID){
			// objs[0] is the tapped order. Its fields and the hospital ID are copied into the
			// intent, and the detail screen is started for a result.
			OrderList orderList = (OrderList)objs[0];
			Intent intent = new Intent(this,PaymentListDetailActivity.class);
			intent.putExtra("paymentUserNameStr", paymentUserNameStr);
			intent.putExtra("orderNumber", orderList.getOrderNumber());
			intent.putExtra("payAmout", orderList.getPayAmout());
			intent.putExtra("deptName", orderList.getDeptName());
			intent.putExtra("doctorName", orderList.getDoctorName());
			intent.putExtra("hospitalId", Global.paymentHospitalId);
			intent.putExtra("infoSeq", orderList.getInfoSeq());
			intent.putExtra("orderStatus", orderList.getOrderStatus());
			intent.putExtra("business", orderList.getBusiness());
			intent.putExtra("receipt", orderList.getReceipt());
			startActivityForResult(intent, 0);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// PAY_SUCCESS from the detail screen is passed on to this screen's caller, and the list is
		// requested again to show the new state.
		if(resultCode==PAY_SUCCESS){
			setResult(PAY_SUCCESS);
			getPaymentList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
