/*
 * Shows a checkout for one order and pays it when asked. onCreate reads the order number and an
 * optional title from the Intent, and shows the registration and treatment fees that the calling
 * screen left in Global, each formatted as yuan, plus a total built by passing both through
 * Global.convert_fee. The pay button sends a PurchaseReq with the stored order number through
 * addProcess while a progress dialog shows. Replies arrive in onDone: a successful "purchase"
 * reply sets PAY_SUCCESS and closes the screen, a failed one shows a toast and keeps it open. Back
 * closes the screen without setting a result.
 */
package com.brinofen.t13.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.req.PurchaseReq;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.ValidateUtils;

/**
 * 收银台：显示订单号和调用页面放在 Global 中的费用（分），支付成功后以 PAY_SUCCESS 返回。
 * 
 * extras: orderNo；门诊缴费另有 traceNo 和 payTitle。
 */
public class AddOrderActivity extends BaseActivity implements View.OnClickListener {
	private Button buttonBack;
	private Button buttonPay;
	private String orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_order);
		// orderNo is kept in a field because onClick sends it later; it is null if the caller gave
		// no extra, and the title falls back to 挂号缴费 when payTitle is absent.
		orderNo = getIntent().getStringExtra("orderNo");
		((TextView) findViewById(R.id.activity_add_order_title)).setText(StreamsUtils
				.replaceIfNull(getIntent().getStringExtra("payTitle"), "挂号缴费"));
		((TextView) findViewById(R.id.activity_add_order_orderNo)).setText(orderNo);
		((TextView) findViewById(R.id.activity_add_order_regFee)).setText(ValidateUtils.getMoneyAsYuan(Global.regFee) + "元");
		((TextView) findViewById(R.id.activity_add_order_treatFee)).setText(ValidateUtils.getMoneyAsYuan(Global.treatFee) + "元");
		((TextView) findViewById(R.id.activity_add_order_total)).setText(ValidateUtils.getMoneyAsYuan(Global.convert_fee(Global.regFee)
						+ Global.convert_fee(Global.treatFee)) + "元");
		buttonBack = findViewById(R.id.activity_add_order_back);
		buttonPay = findViewById(R.id.activity_add_order_pay);
		buttonBack.setOnClickListener(this);
		buttonPay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == buttonPay) {
			PurchaseReq req = new PurchaseReq();
			req.setOrderNo(orderNo);
			showProgressDialog("正在支付...");
			// The dialog shown here is dismissed in onDone, so it stays up until some reply comes
			// back.
			addProcess(req);
		} else if (v == buttonBack) {
			finish();
		}
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		// The dialog is cancelled first, for every reply, so a reply to any request clears it
		// before the key is checked.
		cancelProgressDialog();
		if (responseBean.getRequestKey().equals("purchase")) {
			if (responseBean.isOk()) {
				showToastText("支付成功");
				// The result must be set before finish; without it the caller would not receive
				// PAY_SUCCESS.
				setResult(PAY_SUCCESS);
				finish();
			} else {
				// A failure keeps this screen open so the user can press pay again; a null server
				// message falls back to 支付失败.
				showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(), "支付失败"));
			}
		}
		// Returns true for every reply, whatever its key.
		return true;
	}

	@Override
	public void call(int callID, Object[] objs) {
	}
}
