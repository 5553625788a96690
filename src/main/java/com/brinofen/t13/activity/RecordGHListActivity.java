/*
 * Lists the signed-in user's registration orders and sends unpaid ones to payment. onCreate reads
 * the application's loginResp; without it, LoginActivity is launched and the query waits until
 * onActivityResult reports success. queryOrders sends a SearchOrderReq whose response reaches
 * onDone, then the adapter through call. Item clicks arrive in call as CLICK_ITEM and open
 * AddOrderActivity for orders in status "U". cancelOrder uses its own listener and reloads the
 * list after a successful cancel.
 */
package com.brinofen.t13.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.adapter.GHRecordsAdapter;
import com.brinofen.t13.bean.OrderInfo;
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

public class RecordGHListActivity extends BaseActivity implements View.OnClickListener {
    private boolean isLoaded = false;
    private ListView listView;
    private GHRecordsAdapter adapter;
    /**
     * Handle of the search request, kept so a cancel in call can stop it.
     */
    private TextMsgProcess process;
    private Button recordGHBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_record_gh_list);
        LoginResp loginResp = ((T13Application) getApplication()).loginResp;
        // onCreate keeps going after starting login; getInitData checks loginResp again, so no
        // query is sent until login succeeds.
        if (loginResp == null) {
            Intent intent = new Intent(RecordGHListActivity.this, LoginActivity.class);
            startActivityForResult(intent, REQ_LOGIN);
        }
        // This only starts the request; its result reaches the adapter later through onDone and
        // call.
        initData();
        findViews();
        addAction();
        adapter = new GHRecordsAdapter(null, this);
        listView.setAdapter(adapter);
    }

    public void initData() {
        getInitData();
    }

    @Override
    public void call(int callID, Object[] objs) {
        if (callID == LOAD_ORDER_LISTS_SUCCESS) {
            if (objs[0] != null) {
                ArrayList<OrderInfo> orderInfos = (ArrayList<OrderInfo>) objs[0];
                adapter.setOrderInfos(orderInfos);
                adapter.notifyDataSetChanged();
            }
        } else if (CALL_ID_CANCEL == callID) {
            cancelProcess(process);
            finish();
        } else if (CLICK_ITEM == callID) {
            OrderInfo orderInfo = (OrderInfo) objs[0];
            // Only status "U" can be paid; any other status gets a toast and no navigation.
            if (orderInfo.getOrderSts().equals("U")) {
                Intent intent = new Intent(this, AddOrderActivity.class);
                intent.putExtra("orderNo", orderInfo.getOrderNo());
                // Registration and treatment fees go into Global before AddOrderActivity starts,
                // the same fields PaymentListDetailActivity fills for outpatient payments.
                Global.regFee = orderInfo.getFee();
                Global.treatFee = orderInfo.getTreatfee();
                startActivityForResult(intent, 0);
            } else {
                Global.debug("viewHolder.orderSts--->" + orderInfo.getOrderSts());
                showToastText("该订单状态不能支付！");
            }
        }

    }

    public void cancelOrder(OrderInfo orderInfo) {
        CancelOrderReq cancelOrderReq = new CancelOrderReq();
        cancelOrderReq.setOrderNo(orderInfo.getOrderNo());
        showProgressDialog("正在取消订单");
        // A separate listener keeps this response out of the activity's onDone, which would cast
        // it to SearchOrderResp.
        addProcess(this, cancelOrderReq, new ProcessListener() {

            @Override
            public boolean onDone(ResponseBean responseBean) {
                cancelProgressDialog();
                if (responseBean.isOk()) {
                    showToastText("取消成功");
                    // On success the list is queried again so the cancelled order shows its new
                    // state.
                    queryOrders();
                } else {
                    showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(), "取消失败"));
                }
                return false;
            }
        });
    }

    public void findViews() {
        listView = findViewById(R.id.activity_record_listview);
        recordGHBack = findViewById(R.id.activity_record_gh_back);
    }

    public void addAction() {
        recordGHBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        showToastText(v.getId() + "");
    }

    @Override
    public boolean onDone(ResponseBean responseBean) {
        cancelProgressDialog();
        // A failed search only dismisses the dialog; the list keeps whatever it showed before.
        if (responseBean.isOk()) {
            SearchOrderResp searchOrderResp = (SearchOrderResp) responseBean;
            runCallFunctionInHandler(LOAD_ORDER_LISTS_SUCCESS, searchOrderResp.getOrderInfo());
        }
        Global.debug(responseBean);
        return true;
    }

    /**
     * Returns the Md5.MD5 value of the first signing certificate of the given package, or null
     * when the lookup or hashing throws.
     */
    public String getSingInfo(String packName) {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packName, PackageManager.GET_SIGNATURES);
            Signature sign = packageInfo.signatures[0];
            return Md5.MD5(sign.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getInitData() {
        LoginResp loginResp = ((T13Application) getApplication()).loginResp;
        if (loginResp != null) {
            queryOrders();
        }
    }

    public void queryOrders() {
        SearchOrderReq req = new SearchOrderReq();
        // Requires a logged-in user: loginResp is dereferenced without a check, so callers must
        // first confirm it is non-null, as getInitData does.
        req.setUserNo(((T13Application) getApplication()).loginResp.getUserNo());
        req.setOrderNo("");

        showProgressDialogCanCancel("正在查询挂号记录...", CALL_ID_CANCEL);
        // Queued directly on ProcessManager with this activity as listener, so the result arrives
        // in onDone.
        process = ProcessManager.getInstance().addProcess(this, req, this);
        isLoaded = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK or PAY_SUCCESS re-runs getInitData, which requeries only when a login exists.
        if (resultCode == Activity.RESULT_OK || resultCode == PAY_SUCCESS) {
            getInitData();
        } else if (requestCode != Activity.RESULT_OK && requestCode == REQ_LOGIN) {
            finish();
        }

    }
}
