/*
 * Lists the signed-in user's orders that can still be cancelled, and cancels one after the user
 * confirms. onCreate sends the user to login when the application holds no login response;
 * otherwise queryOrders sends a search request. onDone keeps only orders with status "S", "U" or
 * "U1" and passes them through the handler to call, which fills the adapter or finishes when
 * nothing is left. Tapping an item reaches call as CLICK_ITEM and opens a ConfirmDialog.
 * cancelOrder then sends the cancel request, and its listener runs queryOrders again on success so
 * the list refreshes.
 */
package com.brinofen.t13.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.adapter.CancelOrderAdapter;
import com.brinofen.t13.bean.OrderInfo;
import com.brinofen.t13.dialog.ConfirmDialog;
import com.brinofen.t13.req.CancelOrderReq;
import com.brinofen.t13.req.SearchOrderReq;
import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.resp.SearchOrderResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.Md5;
import com.brinofen.t13.sys.ProcessListener;
import com.brinofen.t13.sys.ProcessManager;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.TextMsgProcess;

import java.util.ArrayList;

public class CancelOrderActivity extends BaseActivity implements OnClickListener {

	/**
	 * Each ID takes the next value of the inherited FIRST_VALUE counter when the class loads, so
	 * these two IDs differ from each other and from other IDs drawn from the same counter.
	 */
	public static final int CLICK_ITEM = FIRST_VALUE++;
	public static final int LOAD_ORDER_LISTS_SUCCESS = FIRST_VALUE++;

	private ListView listView;// 可取消订单列表
	private CancelOrderAdapter adapter;

	private Button cancelOrderBack;
	private LoginResp loginResp;
	@SuppressWarnings("unused")
	private boolean isLoaded = false;
	/**
	 * Holds the running search request so that cancelProcess can stop it when the user dismisses
	 * the cancellable progress dialog.
	 */
	private TextMsgProcess process;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cancelorder);

		loginResp = ((T13Application) getApplication()).loginResp;
		// With no login response, the login screen is started for a result. onActivityResult then
		// loads the orders on RESULT_OK. initData still runs below, but it does nothing because
		// getInitData checks the login again.
		if (loginResp == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, REQ_LOGIN);
		}

		initData();
		findViews();
		addAction();

		// The adapter starts with no orders; call fills it once LOAD_ORDER_LISTS_SUCCESS arrives.
		adapter = new CancelOrderAdapter(null, this);
		listView.setAdapter(adapter);

	}

	public void initData() {
		getInitData();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void call(int callID, Object[] objs) {
		// A null or empty list finishes the screen with a notice instead of showing an empty list.
		// This also happens when the last cancellable order has been cancelled and the refresh
		// returns none.
		if (callID == LOAD_ORDER_LISTS_SUCCESS) {
			if (objs[0] != null) {
				ArrayList<OrderInfo> orderInfos = (ArrayList<OrderInfo>) objs[0];
				if (orderInfos.size() > 0) {
					adapter.setOrderInfos(orderInfos);
					adapter.notifyDataSetChanged();
				} else {
					showToastText("暂无相关订单信息");
					finish();
				}
			} else {
				showToastText("暂无相关订单信息");
				finish();
			}
		} else if (CALL_ID_CANCEL == callID) {//关闭进度条
			// CALL_ID_CANCEL is the ID passed to showProgressDialogCanCancel in queryOrders, so
			// dismissing the search dialog stops the request and leaves the screen.
			cancelProcess(process);
			finish();
		} else if (CLICK_ITEM == callID) {// 点击Item
			final OrderInfo orderInfo = (OrderInfo) objs[0];
			// The same three statuses as the filter in onDone are accepted here; "U1" gets the
			// shorter prompt without the sentence about the fee returning to the account.
			if (orderInfo.getOrderSts().equals("U")
					|| orderInfo.getOrderSts().equals("S")
					|| orderInfo.getOrderSts().equals("U1")) {
				String cancelStr = "是否确认取消订单?取消后费用会退回到您的账户";
				if (orderInfo.getOrderSts().equals("U1")) {
					cancelStr = "是否确认取消订单?";
				}
				ConfirmDialog confirmDialog = new ConfirmDialog(this, "",
						cancelStr, new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								cancelOrder(orderInfo);
							}
						}, null);
				confirmDialog.show();

			} else {
				Global.debug("viewHolder.orderSts--->" + orderInfo.getOrderSts());
				Toast toast = Toast.makeText(CancelOrderActivity.this,
						"该订单状态不能取消！", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}	

	public void cancelOrder(OrderInfo orderInfo) {

		CancelOrderReq cancelOrderReq = new CancelOrderReq();
		cancelOrderReq.setOrderNo(orderInfo.getOrderNo());
		showProgressDialog("正在取消订单");
		// On success the whole order list is queried again rather than removing the row locally,
		// so the statuses shown come from the server's reply.
		addProcess(this, cancelOrderReq, new ProcessListener() {

			@Override
			public boolean onDone(ResponseBean responseBean) {
				cancelProgressDialog();
				if (responseBean.isOk()) {
					showToastText("取消成功");
					queryOrders();
				} else {
					showToastText(StreamsUtils
							.replaceIfNull(responseBean.getRespMsg(), "取消失败"));
				}
				return false;
			}
		});
	}

	public void findViews() {
		listView = findViewById(R.id.activity_cancel_order_listview);
		cancelOrderBack = findViewById(R.id.activity_cancel_order_back);

	}

	public void addAction() {

		cancelOrderBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Shows the clicked view's ID as a toast; the back button has its own listener, set in
		// addAction.
		showToastText(v.getId() + "");
		// orderSts是状态 “U”代表待支付，“U1”代表等待无卡支付，“S”代表待充值
	}

	// 消息回调
	@Override
	public boolean onDone(ResponseBean responseBean) {

		// The dialog is closed before the result is checked, so it also closes on failure; a
		// failed search leaves the list unchanged and is only logged.
		cancelProgressDialog();
		if (responseBean.isOk()) {
			// The cast relies on this activity being the listener only for the SearchOrderReq from
			// queryOrders, since cancelOrder passes its own listener.
			SearchOrderResp searchOrderResp = (SearchOrderResp) responseBean;

			// 过滤 ，只取可取消的订单
			ArrayList<OrderInfo> cancelOrderInfos = new ArrayList<OrderInfo>();
			for (int i = 0; i < searchOrderResp.getOrderInfo().size(); i++) {
				if (searchOrderResp.getOrderInfo().get(i).getOrderSts()
						.equals("S")
						|| searchOrderResp.getOrderInfo().get(i).getOrderSts()
								.equals("U")
						|| searchOrderResp.getOrderInfo().get(i).getOrderSts()
								.equals("U1")) {
					cancelOrderInfos.add(searchOrderResp.getOrderInfo().get(i));
				}
			}
			// The filtered list goes through runCallFunctionInHandler, so the adapter is changed
			// in call rather than here.
			runCallFunctionInHandler(LOAD_ORDER_LISTS_SUCCESS, cancelOrderInfos);
		}
		Global.debug(responseBean);
		return true;
	}

	/**
	 * 返回应用签名的MD5,失败时返回null
	 * 
	 * @param packName 包名
	 */
	public String getSingInfo(String packName) {
		// Passes the bytes of the package's first signing certificate to Md5.MD5. Any exception,
		// including an unknown package name, is caught, printed and turned into a null result.
		try {

			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					packName, PackageManager.GET_SIGNATURES);

			Signature sign = packageInfo.signatures[0];

			return Md5.MD5(sign.toByteArray());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void getInitData() {
		LoginResp appLoginResp = ((T13Application) getApplication()).loginResp;

		if (appLoginResp != null) {
			queryOrders();
		}

	}

	public void queryOrders() {

		SearchOrderReq orderReq = new SearchOrderReq();
		// Requires a non-null loginResp in the application; callers reach this method only after
		// getInitData's check, or from a cancel made on an already loaded list.
		orderReq.setUserNo(((T13Application) getApplication()).loginResp
				.getUserNo());
		orderReq.setOrderNo("");// 空字符串代表所有订单，其余为指定订单
		showProgressDialogCanCancel("正在查询挂号记录...", CALL_ID_CANCEL);
		process = ProcessManager.getInstance().addProcess(this, orderReq, this);
		isLoaded = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			getInitData();
		} else if (requestCode != RESULT_OK && requestCode == REQ_LOGIN) {
			finish();
		}

	}
}
