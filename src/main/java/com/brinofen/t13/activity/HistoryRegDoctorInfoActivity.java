/*
 * Lists the doctors from the logged-in user's past visits. The login state is the loginResp field
 * of T13Application; when it is null, LoginActivity is started for result with REQ_LOGIN. The
 * request is sent only once a login exists, either at once from initData or after RESULT_OK in
 * onActivityResult. onDone posts the returned doctor list with the inherited UPDATE_DOCTOR_LIST id
 * to call, which fills the adapter.
 */
package com.brinofen.t13.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.brinofen.t13.R;
import com.brinofen.t13.T13Application;
import com.brinofen.t13.adapter.SearchHistoryDocotorListAdapter;
import com.brinofen.t13.bean.DoctorInfo2;
import com.brinofen.t13.req.HistoryRegDoctorInfoReq;
import com.brinofen.t13.resp.HistoryRegDoctorInfoResp;
import com.brinofen.t13.resp.LoginResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.ProcessManager;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：历史就诊医生查询界面
 */
public class HistoryRegDoctorInfoActivity extends BaseActivity {

    private SearchHistoryDocotorListAdapter searchHistoryDocotorListAdapter;

    private ListView listView;

    private Button historyRegDoctorInfoBack;

    private TextMsgProcess process;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historyregdoctorinfo);

        LoginResp loginResp = ((T13Application) getApplication()).loginResp;
        // onCreate goes on after launching login; the views and adapter are still set up, and
        // getInitData skips the request while loginResp is null.
        if (loginResp == null) {
            Intent intent = new Intent(HistoryRegDoctorInfoActivity.this,
                    LoginActivity.class);
            startActivityForResult(intent, REQ_LOGIN);
        }
        findView();
        addAction();
        initData();
    }

    public void findView() {
        historyRegDoctorInfoBack = findViewById(R.id.activity_historyregdoctorinfo_back);

        listView = findViewById(R.id.activity_historyregdoctorinfo_listview);
    }

    public void addAction() {
        historyRegDoctorInfoBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HistoryRegDoctorInfoActivity.this.finish();
            }
        });
    }

    public void initData() {
        searchHistoryDocotorListAdapter = new SearchHistoryDocotorListAdapter(
                HistoryRegDoctorInfoActivity.this);

        listView.setAdapter(searchHistoryDocotorListAdapter);

        getInitData();
    }

    // 获取页面初始化用得数据
    public void getInitData() {
        // 获得用户登录信息
        LoginResp loginResp = ((T13Application) getApplication()).loginResp;
        // 如果用户登录信息不为空，则表明用户已经登录
        if (loginResp != null) {// 请求医生信息
            getDoctorList();
        }
    }

    public void getDoctorList() {
        // 请求就诊记录就诊医生信息
        HistoryRegDoctorInfoReq req = new HistoryRegDoctorInfoReq();
        // Requires a non-null loginResp; the callers only reach here after checking it or after a
        // RESULT_OK return.
        req.setUserNo(((T13Application) getApplication()).loginResp.getUserNo());
        showProgressDialogCanCancel("正在查询医生记录...", CALL_ID_CANCEL);
        process = ProcessManager.getInstance().addProcess(this, req,
                HistoryRegDoctorInfoActivity.this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(int callID, Object[] objs) {
        if (callID == UPDATE_DOCTOR_LIST) {
            // Sets the same adapter instance again before its data changes.
            listView.setAdapter(searchHistoryDocotorListAdapter);
            // A null list shows a toast and closes the screen; an empty non-null list just shows
            // an empty list.
            if (objs[0] == null) {
                showToastText("未找到相关医生信息");
                HistoryRegDoctorInfoActivity.this.finish();
            } else {
                List<DoctorInfo2> doctorInfo = (ArrayList<DoctorInfo2>) objs[0];
                searchHistoryDocotorListAdapter.setDoctorInfos(doctorInfo);
                searchHistoryDocotorListAdapter.notifyDataSetChanged();
            }
        } else if (CALL_ID_CANCEL == callID) {
            cancelProcess(process);
            finish();
        }
    };

    @Override
    public boolean onDone(ResponseBean responseBean) {
        cancelProgressDialog();
        if (responseBean.isOk()) {
            HistoryRegDoctorInfoResp historyRegDoctorInfoResp = (HistoryRegDoctorInfoResp) responseBean;
            runCallFunctionInHandler(UPDATE_DOCTOR_LIST,
                    historyRegDoctorInfoResp.getDoctorInfo());
        } else {
            showToastText("未找到相关信息");
            finish();
        }
        // Returns false in both branches and never calls super.onDone.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from any request code triggers the query; any other result closes the screen
        // only when it answers the login request.
        if (resultCode == RESULT_OK) {
            getDoctorList();
        } else if (resultCode != RESULT_OK) {
            if (requestCode == REQ_LOGIN) {
                finish();
            }
        }
    }

}
