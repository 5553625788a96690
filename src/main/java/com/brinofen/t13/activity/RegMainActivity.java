/*
 * Registration menu screen: a back button closes it, and five image buttons each open another
 * screen (hospital selection, order records, doctor history, order cancel, nearby search). Every
 * target is started with startActivityForResult and request code 1, so the code alone cannot tell
 * their results apart.
 */
package com.brinofen.t13.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.brinofen.t13.R;

/**
 * Extends plain Activity rather than BaseActivity, so the request and progress-dialog helpers used
 * by the other screens are not available here.
 */
public class RegMainActivity extends Activity {
    private Button regMainBackBtn;
    private ImageButton selectByHospitalImgBtn;
    private ImageButton cancelRegImgBtn;
    private ImageButton queryRecordImgBtn;
    private ImageButton doctorRecordImgBtn;
    private ImageButton nearByImgBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_main);
        // findView must come first because addAction sets listeners on the fields it assigns.
        findView();
        addAction();
        initData();
    }
    
    public void findView(){
        regMainBackBtn = findViewById(R.id.activity_reg_main_back);
        // Each id must exist in activity_reg_main; otherwise findViewById returns null and
        // addAction throws a NullPointerException.
        selectByHospitalImgBtn = findViewById(R.id.activity_reg_main_select_byhosipital);
        
        cancelRegImgBtn = findViewById(R.id.activity_reg_main_cancel);
        queryRecordImgBtn = findViewById(R.id.activity_reg_main_query);
        doctorRecordImgBtn = findViewById(R.id.activity_reg_main_by_doctor);
        nearByImgBtn = findViewById(R.id.activity_reg_main_nearby);
    }
    public void addAction(){
        regMainBackBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selectByHospitalImgBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegMainActivity.this,GetHospitalActivity.class);
                RegMainActivity.this.startActivityForResult(intent, 1);
            }
        }); 
        queryRecordImgBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegMainActivity.this,RecordGHListActivity.class);
                RegMainActivity.this.startActivityForResult(intent, 1);
            }
        });
        doctorRecordImgBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegMainActivity.this,HistoryRegDoctorInfoActivity.class);
                RegMainActivity.this.startActivityForResult(intent, 1);
            }
        });
        cancelRegImgBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegMainActivity.this,CancelOrderActivity.class);
                RegMainActivity.this.startActivityForResult(intent, 1);
            }
        });
        nearByImgBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegMainActivity.this,LngLatSearchActivity.class);
                RegMainActivity.this.startActivityForResult(intent, 1);
            }
        });
    }
    /**
     * Empty, but it runs last in onCreate, after all views are bound and wired.
     */
    public void initData(){
        
    }
}
