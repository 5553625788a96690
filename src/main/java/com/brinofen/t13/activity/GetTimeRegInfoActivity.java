/*
 * Shows the time slots of one doctor on one date. initData copies regDate, regFee and treatFee
 * from the intent into Global and builds a GetTimeRegInfoReq from the Global ids, that date and
 * Global.timeFlag. It submits the request through ProcessManager behind a cancellable progress
 * dialog. findView builds a header from Global fields, including the bitmap that
 * GetRegInfoActivity stored, so it relies on that screen having run first. onDone posts the
 * returned TimeInfo list through runCallFunctionInHandler to call, which refreshes
 * TimeInfoAdapter.
 */
package com.brinofen.t13.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.adapter.TimeInfoAdapter;
import com.brinofen.t13.bean.TimeInfo;
import com.brinofen.t13.req.GetTimeRegInfoReq;
import com.brinofen.t13.resp.GetTimeRegInfoResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ProcessManager;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.TextMsgProcess;

import java.util.List;

/**
 * 功能：获取分时号源信息页面
 */
public class GetTimeRegInfoActivity extends BaseActivity {

    /**
     * Draws its value from the same inherited counter as GetRegInfoActivity.UPDATE_REGINFO_LIST,
     * so the two ids differ.
     */
    public static final int UPDATE_TIMEREGINFO_LIST = FIRST_VALUE++;

    private Button btnTimeRegReturn;

    private ImageButton btnTimeToDocDetail;

    private ListView listView;

    private LayoutInflater layoutInflater;
    private TimeInfoAdapter timeInfoAdapter;

    private TextView timeReginfoDoctorName;
    private TextView timeReginfoDoctorTitle;
    private TextView timeReginfoDeptName;
    private TextView timeReginfoHospitalName;
    private TextView timeReginfoDesc;

    private ImageView docImageView;

    private TextMsgProcess process;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gettimereginfo);

        initData();

        findView();
        addAction();

        listView.setAdapter(timeInfoAdapter);
    }

    public void initData() {
        // Created before findView and onCreate attach it, because onCreate sets it on the list
        // right after findView.
        timeInfoAdapter = new TimeInfoAdapter(GetTimeRegInfoActivity.this);
        // The date goes into Global and is read from the intent again for the request below, so
        // both hold the same string.
        Global.regDate = getIntent().getStringExtra("regDate");

        // The fees are only stored in Global; nothing in this class reads them back.
        Global.regFee = getIntent().getStringExtra("regFee");
        Global.treatFee = getIntent().getStringExtra("treatFee");

        GetTimeRegInfoReq req = new GetTimeRegInfoReq();
        req.setHospitalId(Global.hospitalId);
        req.setDeptId(Global.deptId);
        req.setDoctorId(Global.doctorId);
        req.setDeptId(Global.deptId);
        req.setDoctorId(Global.doctorId);
        req.setRegDate(getIntent().getStringExtra("regDate"));
        // The time flag comes from Global, not from the intent, so it reflects whatever an earlier
        // screen set.
        req.setTimeFlag(Global.timeFlag);
        showProgressDialogCanCancel("正在查询分时号源信息...", CALL_ID_CANCEL);
        process = ProcessManager.getInstance().addProcess(this, req,
                GetTimeRegInfoActivity.this);
    }

    public void findView() {
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View headview = layoutInflater.inflate(R.layout.headview_timereginfo,
                null);

        listView = findViewById(R.id.list_gettimereginfo);

        btnTimeRegReturn = findViewById(R.id.activity_timereginfo_back);

        btnTimeToDocDetail = (ImageButton) headview
                .findViewById(R.id.btn_gettimereg_doctordetail);
        timeReginfoDoctorName = (TextView) headview
                .findViewById(R.id.gettimereginfo_doctor_name);
        timeReginfoDoctorTitle = (TextView) headview
                .findViewById(R.id.gettimereginfo_doctor_title);
        timeReginfoHospitalName = (TextView) headview
                .findViewById(R.id.gettimereginfo_hospital_name);
        timeReginfoDeptName = (TextView) headview
                .findViewById(R.id.gettimereginfo_dept_name);
        timeReginfoDesc = (TextView) headview
                .findViewById(R.id.gettimereginfo_desc);

        docImageView = (ImageView) headview
                .findViewById(R.id.gettimereginfo_doctor_img);

        listView.addHeaderView(headview);

        timeReginfoHospitalName.setText(Global.hospitalName);
        timeReginfoDoctorTitle.setText(Global.doctorTitle);
        timeReginfoDoctorName.setText(Global.doctorName);
        timeReginfoDeptName.setText(Global.deptName);

        // GetRegInfoActivity.onResume sets this to the cached photo or to the placeholder, so
        // arriving from there gives a non-null bitmap.
        docImageView.setImageBitmap(Global.docBitmap);

        // Null or empty description: shows "暂无" and hides the detail button, as on the slot
        // screen.
        if (Global.doctorDesc == null || "".equals(Global.doctorDesc)) {
            timeReginfoDesc.setText("简  介：暂无");
            btnTimeToDocDetail.setVisibility(View.INVISIBLE);
        } else {
            timeReginfoDesc.setText("简  介：" + Global.doctorDesc);
        }

    }

    public void addAction() {
        btnTimeRegReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(BACK_TO_HOME);
                GetTimeRegInfoActivity.this.finish();
            }
        });

        btnTimeToDocDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GetTimeRegInfoActivity.this,
                        GetDoctorInfoDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onDone(ResponseBean responseBean) {
        // Dismissed first, whatever the outcome of the query.
        cancelProgressDialog();

        if (responseBean.isOk()) {
            // 处理分时号源查询活动
            if (responseBean.getRequestKey().equals("getTimeRegInfo")
                    || responseBean.getRequestKey().equals("getTimeRegInfoToday")) {
                GetTimeRegInfoResp timeRegInfoResp = (GetTimeRegInfoResp) responseBean;
                // On this path isOk() is true, so only a null list gets here; the screen closes
                // without setting a result code, unlike the NO_REGINFO of GetRegInfoActivity.
                if (!timeRegInfoResp.isOk()
                        || timeRegInfoResp.getTimeRegInfo() == null) {
                    showToastText("暂无该医生的号源！");

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    GetTimeRegInfoActivity.this.finish();
                    return false;
                }

                List<TimeInfo> timeInfoList = timeRegInfoResp.getTimeRegInfo();

                // An empty list posts nothing, so the list keeps only its header and no message is
                // shown.
                if (timeInfoList != null && timeInfoList.size() > 0) {
                    runCallFunctionInHandler(UPDATE_TIMEREGINFO_LIST,
                            timeInfoList);
                }
            }
        } else {
            showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(),
                    "查询失败！"));
        }
        // Unlike GetRegInfoActivity, handled replies also reach super.onDone.
        return super.onDone(responseBean);
    }

    @Override
    public void call(int callID, Object[] objs) {
        // 设置号源信息ListView
        if (callID == UPDATE_TIMEREGINFO_LIST) {
            // objs[0] is the TimeInfo list posted from onDone.
            timeInfoAdapter.setTimeInfos((List<TimeInfo>) objs[0]);
            timeInfoAdapter.notifyDataSetChanged();
        } else if (CALL_ID_CANCEL == callID) {
            cancelProcess(process);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PAY_SUCCESS is passed back to GetRegInfoActivity, which passes it up in turn.
        if (resultCode == PAY_SUCCESS) {
            setResult(PAY_SUCCESS);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
