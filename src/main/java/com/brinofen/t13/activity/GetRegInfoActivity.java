/*
 * Shows the registration slots of one doctor, with a header describing that doctor. initData reads
 * the doctor from the intent into Global static fields. It then builds a GetRegInfoReq from the
 * Global hospital, department and doctor ids and a date range, and submits it through
 * ProcessManager behind a cancellable progress dialog. findView fills the header from those Global
 * fields, so it must run after initData. onResume puts the doctor photo, or a placeholder, into
 * Global.docBitmap, which GetTimeRegInfoActivity shows in its own header. The reply reaches
 * onDone, which passes the first entry's time list through runCallFunctionInHandler to call, where
 * the adapter is refreshed.
 */
package com.brinofen.t13.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.adapter.RegInfoAdapter;
import com.brinofen.t13.bean.DoctorInfo;
import com.brinofen.t13.bean.DoctorInfo2;
import com.brinofen.t13.bean.TimeRegInfoLists;
import com.brinofen.t13.req.GetRegInfoReq;
import com.brinofen.t13.resp.GetRegInfoResp;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.ImageDesc;
import com.brinofen.t13.sys.ImageManager;
import com.brinofen.t13.sys.ProcessManager;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.StreamsUtils;
import com.brinofen.t13.sys.TextMsgProcess;

import java.util.List;

/**
 * 功能：获取号源信息页面
 */
public class GetRegInfoActivity extends BaseActivity {

    /**
     * Post-increments the static counter inherited from BaseActivity, so this id takes the
     * counter's current value and the next class that does the same gets the next one.
     */
    public static final int UPDATE_REGINFO_LIST = FIRST_VALUE++;

    private Button btnRegInfoReturn;

    private ImageButton btnToDocDetail;

    private TextView regInfoDoctorName;
    private TextView regInfoDoctorTitle;
    private TextView regInfoDeptName;
    private TextView regInfoHospitalName;
    private TextView regInfoDesc;

    private ImageView doctorImage;

    // 从intent中获得大图的URL
    private String docImgUrl;

    private ListView listView;

    private LayoutInflater layoutInflater;
    private RegInfoAdapter regInfoAdapter;

    private TextMsgProcess process;

    // 缓存加载图片
    private ImageDesc imageDesc;
    
    /**
     * Set only when the intent comes from the doctor list; doctorInfo2 is set otherwise, so one of
     * the two stays null.
     */
    private DoctorInfo doctorInfo;
    private DoctorInfo2 doctorInfo2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getreginfo);
        // 初始化部分布局参数数据（从上一个页面得来的部分数据）

        initData();
        // Runs after initData because the header texts are read from the Global fields that
        // initData has just written.
        findView();
        addAction();

        // The header was added in findView, before the adapter is set here; older ListView
        // versions require that order.
        listView.setAdapter(regInfoAdapter);
    }

    public void initData() {
        // Defaults to true, so an intent without "from" is handled as coming from the doctor list
        // and must carry "doctorInfo".
        boolean fromDoctorList = getIntent().getBooleanExtra("from", true);
        if(fromDoctorList){
            docImgUrl = "http://www.reg-portal.example/hospital"
                    + getIntent().getStringExtra("docImgUrl");

            doctorInfo = getIntent().getParcelableExtra("doctorInfo");
            // This branch overwrites only the doctor fields; hospital and department values stay
            // as earlier screens left them in Global.
            Global.doctorName = doctorInfo.getDoctorName();
            Global.doctorTitle = doctorInfo.getTitle();
            Global.doctorId = doctorInfo.getDoctorId();
            Global.doctorDesc = doctorInfo.getDesc();
        }else{
            doctorInfo2 = getIntent().getParcelableExtra("doctorInfo2");
            docImgUrl = "http://www.reg-portal.example/hospital";
            // This branch also sets hospital and department, so the request below never depends on
            // earlier screens here.
            Global.hospitalId = doctorInfo2.getHospitalId();
            Global.hospitalName = doctorInfo2.getHospitalName();
            Global.deptName = doctorInfo2.getDeptName();
            Global.deptId = doctorInfo2.getDeptId();
            Global.doctorName =doctorInfo2.getDoctorName();
            Global.doctorTitle = doctorInfo2.getTitle();
            Global.doctorId = doctorInfo2.getDoctorId();
            Global.doctorDesc = doctorInfo2.getDesc();
        }
        regInfoAdapter = new RegInfoAdapter(GetRegInfoActivity.this);

        // The ids are read back from Global after the branch, so the request is the same whichever
        // intent path filled them.
        GetRegInfoReq req = new GetRegInfoReq();
        req.setHospitalId(Global.hospitalId);
        req.setDeptId(Global.deptId);
        req.setDoctorId(Global.doctorId);
        // When isToday is set, start and end are both today's date, which makes a one-day range.
        if (Global.isToday) {
            req.setStartDate(Global.getTodayDate());
            req.setEndDate(Global.getTodayDate());
        } else {
            req.setStartDate(Global.getStartDate());
            req.setEndDate(Global.getEndDate());
        }
        // CALL_ID_CANCEL makes a cancel of the dialog reach call(), which cancels the request and
        // closes the screen.
        showProgressDialogCanCancel("正在查询号源信息...", CALL_ID_CANCEL);
        // Kept so call() can cancel this exact request.
        process = ProcessManager.getInstance().addProcess(this, req,
                GetRegInfoActivity.this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The image is looked up again on each resume, so a photo that has reached the cache since
        // the last visit replaces the placeholder.
        doctorImage = findViewById(R.id.get_doctorImage);
        imageDesc = new ImageDesc(Global.doctorId,
                1, docImgUrl);

        Bitmap bitmap = ImageManager.getInstance().getBitmap(imageDesc);

        // A null bitmap means the cache has nothing for this ImageDesc yet, so the bundled
        // placeholder is shown.
        if (bitmap != null) {
            doctorImage.setImageBitmap(bitmap);
            Global.docBitmap = bitmap;
        } else {
            doctorImage.setImageResource(R.drawable.medical_picture);
            // The placeholder is decoded into Global.docBitmap as well, so the time-slot screen
            // gets a bitmap in both cases.
            Global.docBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.medical_picture);
        }
    }

    public void findView() {
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; it gets its place in the list when addHeaderView attaches it
        // below.
        View headview = layoutInflater
                .inflate(R.layout.headview_reginfo, null);

        listView = findViewById(R.id.list_getreginfo);

        btnRegInfoReturn = findViewById(R.id.activity_reginfo_back);

        regInfoDoctorName = (TextView) headview
                .findViewById(R.id.getreginfo_doctor_name);
        regInfoDoctorTitle = (TextView) headview
                .findViewById(R.id.getreginfo_doctor_title);
        regInfoDeptName = (TextView) headview
                .findViewById(R.id.getreginfo_dept_name);
        regInfoHospitalName = (TextView) headview
                .findViewById(R.id.getreginfo_hospital_name);
        regInfoDesc = (TextView) headview
                .findViewById(R.id.getreginfo_docotr_desc);

        btnToDocDetail = (ImageButton) headview
                .findViewById(R.id.btn_getdoctor_dept_detail);

        doctorImage = headview.findViewById(R.id.get_doctorImage);

        listView.addHeaderView(headview);

        // 获得之前页面的新数据
        regInfoDoctorName.setText(Global.doctorName);
        regInfoDoctorTitle.setText(Global.doctorTitle);
        regInfoDeptName.setText(Global.deptName);
        regInfoHospitalName.setText(Global.hospitalName);
        // A null or empty description shows "暂无" and hides the detail button; INVISIBLE keeps its
        // space in the layout.
        if (Global.doctorDesc == null || "".equals(Global.doctorDesc)) {
            regInfoDesc.setText("简  介：暂无");
            btnToDocDetail.setVisibility(View.INVISIBLE);
        } else {
            regInfoDesc.setText("简  介：" + Global.doctorDesc);
        }
    }

    public void addAction() {
        btnRegInfoReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // BACK_TO_HOME tells the calling screen that the user left with the back button.
                setResult(BACK_TO_HOME);
                GetRegInfoActivity.this.finish();
            }
        });

        btnToDocDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GetRegInfoActivity.this,
                        GetDoctorInfoDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    // 获得回复后返回的报文
    public boolean onDone(ResponseBean responseBean) {
        // Runs first for every response, so the dialog closes whether the query succeeded or not.
        cancelProgressDialog();
        // 获得正常返回的报文
        if (responseBean.isOk()) {
            // 处理号源信息查询活动
            if (responseBean.getRequestKey().equals("getRegInfo")
                    || responseBean.getRequestKey().equals("getRegInfoToday")) {
                GetRegInfoResp getRegInfoResp = (GetRegInfoResp) responseBean;
                // isOk() is already true inside this branch, so only a null or empty list leads
                // here.
                if (!responseBean.isOk() || getRegInfoResp.getRegInfo() == null
                        || getRegInfoResp.getRegInfo().isEmpty()) {
                    // Shows the toast and waits one second on the calling thread, then returns
                    // NO_REGINFO to the caller and closes.
                    showToastText("暂无该医生的号源！");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    setResult(NO_REGINFO);
                    GetRegInfoActivity.this.finish();
                    return false;
                }

                // 获得号源具体信息
                List<TimeRegInfoLists> timetimeRegInfos = getRegInfoResp
                        .getRegInfo().get(0).getTimeRegInfoList();

                // A null or empty time list leaves the adapter unchanged and shows no message.
                if (timetimeRegInfos != null && timetimeRegInfos.size() > 0) {
                    runCallFunctionInHandler(UPDATE_REGINFO_LIST,
                            timetimeRegInfos);

                }
                // Handled replies return true without calling super.onDone; other request keys
                // fall through to it.
                return true;
            }
        } else {
            // A failed reply shows a toast built from the response message, with "查询失败！" as the
            // alternative text, then reaches super.onDone.
            showToastText(StreamsUtils.replaceIfNull(responseBean.getRespMsg(),
                    "查询失败！"));
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int callID, Object[] objs) {
        // 设置号源信息ListView
        if (callID == UPDATE_REGINFO_LIST) {
            // objs[0] is the List<TimeRegInfoLists> that onDone posted with this id.
            regInfoAdapter.setTimetimeRegInfos((List<TimeRegInfoLists>) objs[0]);

            regInfoAdapter.notifyDataSetChanged();
        } else if (CALL_ID_CANCEL == callID) {
            cancelProcess(process);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A PAY_SUCCESS from a screen started for result here is passed up with the same code and
        // this screen closes, so the whole chain unwinds.
        if (resultCode == PAY_SUCCESS) {
            setResult(PAY_SUCCESS);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
