/*
 * Shows the detail lines of one payment order and, for an unpaid order, lets the user submit it
 * for payment. onCreate binds the views, wires the buttons, then initData starts the detail
 * request and picks the header layout from the launching Intent's "orderStatus" extra. Both
 * requests are queued with addProcess, and onDone tells their results apart by request key. List
 * updates and abort paths go through runCallFunctionInHandler to call. Every request reads its
 * parameters from the launching Intent's extras, and a PAY_SUCCESS result from the payment screen
 * is passed back to this screen's caller.
 */
package com.brinofen.t13.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.adapter.PaymentDetailListAdapter;
import com.brinofen.t13.bean.OrderDetailInfo;
import com.brinofen.t13.req.GetDetailToPaymentReq;
import com.brinofen.t13.req.PurchaseForBigOrderReq;
import com.brinofen.t13.resp.GetDetailToPaymentResp;
import com.brinofen.t13.resp.PurchaseForBigOrderResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.TextMsgProcess;
import com.brinofen.t13.sys.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentListDetailActivity extends BaseActivity {
    private View toPayView;
    private TextView textInfoSeq;
    private TextView textUserName;
    private TextView textpayAmount;
    private Button btnToPay;
    private Button btnPaymentdetailBack;
    private ListView listPaymentDetail;
    /**
     * Created with no data; rows appear only after call receives LOAD_LISTS_SUCCESS.
     */
    private PaymentDetailListAdapter paymentDetailListAdapter;
    /**
     * Handle of the latest queued request; both requests overwrite it, so a cancel in call stops
     * only the most recent one.
     */
    private TextMsgProcess process;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list_detail);
        // Order matters: addAction and initData dereference the fields that findView assigns.
        findView();
        addAction();
        initData();
    }

    public void findView() {
        toPayView = findViewById(R.id.activity_paymentDetail_toPay);
        textInfoSeq = findViewById(R.id.activity_paymentDetail_list_infoSeq);
        textUserName = findViewById(R.id.activity_paymentDetail_list_userName);
        textpayAmount = findViewById(R.id.activity_paymentDetail_list_payAmout);

        btnToPay = findViewById(R.id.DetailList_item_paymentBtn);
        btnPaymentdetailBack = findViewById(R.id.activity_payment_detail_list_back);
        listPaymentDetail = findViewById(R.id.activity_paymentDetail_list);
        // A null list leaves the ListView empty until the detail response arrives.
        paymentDetailListAdapter = new PaymentDetailListAdapter(null, this);
        listPaymentDetail.setAdapter(paymentDetailListAdapter);
    }

    public void addAction() {
        btnToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseForBigOrder();
            }
        });
        btnPaymentdetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData() {
        getPaymentDetailList();
        // getStringExtra returns null for a missing extra, and equals would then throw
        // NullPointerException, so the caller must always pass "orderStatus".
        if (getIntent().getStringExtra("orderStatus").equals("U")) {
            // For status "U" the pay bar stays visible and the total goes into the user-name
            // field, while the registration-number and amount fields are hidden; every other
            // status hides the pay bar and shows both of those fields instead.
            textUserName.setText("总金额：" + ValidateUtils.getMoneyAsYuan(getIntent().getStringExtra("payAmout")) + "元");
            textInfoSeq.setVisibility(View.GONE);
            textpayAmount.setVisibility(View.GONE);

        } else {
            toPayView.setVisibility(View.GONE);
            textInfoSeq.setText("就诊登记号：" + getIntent().getStringExtra("infoSeq"));
            textpayAmount.setText("总金额：" + ValidateUtils.getMoneyAsYuan(getIntent().getStringExtra("payAmout"))
                    + "元");
        }

    }

    private void getPaymentDetailList() {
        GetDetailToPaymentReq req = new GetDetailToPaymentReq();

        req.setHospitalId(getIntent().getStringExtra("hospitalId"));
        req.setInfoSeq(getIntent().getStringExtra("infoSeq"));
        req.setBusiness(getIntent().getStringExtra("business"));
        req.setReceipt(getIntent().getStringExtra("receipt"));
        // userJKK is passed as stored, while the SMK and YBK numbers and the order number fall
        // back to an empty string when null.
        req.setUserJKK(Global.userJKK);
        req.setUserSMK(StreamsUtils.replaceIfNull(Global.userSMK, ""));
        req.setUserYBK(StreamsUtils.replaceIfNull(Global.userYBK, ""));
        req.setOrderNumber(StreamsUtils.replaceIfNull(getIntent().getStringExtra("orderNumber"), ""));
        // The dialog is tied to CALL_ID_CANCEL, which call handles by cancelling the request and
        // closing the screen.
        showProgressDialogCanCancel("正在获取明细列表信息...", CALL_ID_CANCEL);
        process = addProcess(req);
    }

    private void purchaseForBigOrder() {
        PurchaseForBigOrderReq req = new PurchaseForBigOrderReq();
        req.setHospitalId(getIntent().getStringExtra("hospitalId"));
        req.setDeptName(getIntent().getStringExtra("deptName"));
        req.setDoctorName(getIntent().getStringExtra("doctorName"));
        req.setInfoSeq(getIntent().getStringExtra("infoSeq"));
        req.setUserNo(StreamsUtils.replaceIfNull(Global.userNo, ""));
        req.setUserJKK(StreamsUtils.replaceIfNull(Global.userJKK, ""));
        req.setUserSMK(StreamsUtils.replaceIfNull(Global.userSMK, ""));
        req.setUserYBK(StreamsUtils.replaceIfNull(Global.userYBK, ""));
        // Same "payAmout" extra that the header shows; an empty string is sent when it is absent.
        req.setPayAmout(StreamsUtils.replaceIfNull(getIntent().getStringExtra("payAmout"), ""));
        showProgressDialogCanCancel("正在提交订单...", CALL_ID_CANCEL);
        process = addProcess(req);
    }

    @Override
    public boolean onDone(ResponseBean responseBean) {
        // The dialog is dismissed before the request key is checked, so it closes for both
        // requests and for failures.
        cancelProgressDialog();
        if (responseBean.getRequestKey().equals("getDetailToPayment")) {
            // A failed detail fetch closes the screen because there is nothing to list; a null
            // server message falls back to a default text.
            if (!responseBean.isOk()) {
                showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(), "请求失败！"));
                finish();
                return false;
            }
            GetDetailToPaymentResp getDetailToPaymentResp = (GetDetailToPaymentResp) responseBean;
            List<OrderDetailInfo> orderDetailInfos = getDetailToPaymentResp.getOrderDetailInfo();
            // Only a null list counts as failure; an empty list takes the success path and leaves
            // the ListView empty.
            if (orderDetailInfos == null) {
                showToastText("列表解析为空");
                runCallFunctionInHandler(LOAD_LISTS_FAILD);
            } else {
                runCallFunctionInHandler(LOAD_LISTS_SUCCESS, orderDetailInfos);
            }
        }
        // A response carries one request key, so at most one of the two branches runs.
        if (responseBean.getRequestKey().equals("purchaseForBigOrder")) {
            if (!responseBean.isOk()) {
                showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(), "请求失败！"));
                // Unlike the detail request, a failed purchase keeps the screen open so the user
                // can press pay again.
                return false;
            }
            PurchaseForBigOrderResp purchaseForBigOrderResp = (PurchaseForBigOrderResp) responseBean;
            String orderNo = purchaseForBigOrderResp.getOrderNo();
            String traceNo = purchaseForBigOrderResp.getTraceNo();
            Intent intent = new Intent(this, AddOrderActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("traceNo", traceNo);
            intent.putExtra("payTitle", "门诊缴费");
            // Fees are put in Global before AddOrderActivity starts: the treatment fee is the
            // order total ("0" if absent) and the registration fee is zero; RecordGHListActivity
            // fills the same fields from an order's fee and treatfee.
            Global.treatFee = StreamsUtils.replaceIfNull(getIntent().getStringExtra("payAmout"), "0");
            Global.regFee = "0";
            startActivityForResult(intent, 0);
        }
        return true;
    }

    @Override
    public void call(int callID, Object[] objs) {
        if (callID == LOAD_LISTS_SUCCESS) {
            // Guards against a null payload before the cast.
            if (objs[0] != null) {
                ArrayList<OrderDetailInfo> orderDetailInfos = (ArrayList<OrderDetailInfo>) objs[0];
                paymentDetailListAdapter.setOrderDetailInfos(orderDetailInfos);
                paymentDetailListAdapter.notifyDataSetChanged();
            }
        } else if (CALL_ID_CANCEL == callID || LOAD_LISTS_FAILD == callID) {
            // Both the user's cancel and a null list end the same way: stop the pending request
            // and close the screen.
            cancelProcess(process);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result leaves this screen open so the user can retry.
        if (resultCode == PAY_SUCCESS) {
            setResult(PAY_SUCCESS);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
