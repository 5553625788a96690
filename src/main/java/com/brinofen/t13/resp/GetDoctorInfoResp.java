/*
 * Wraps a reply that lists doctors as an ArrayList of DoctorInfo. The getter and setter share one
 * list object with the caller, not a copy, and toString prints it.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.bean.DoctorInfo;
import com.brinofen.t13.sys.ResponseBean;

import java.util.ArrayList;

/**
 * 获取医生信息
 */
public class GetDoctorInfoResp extends ResponseBean {

    /**
     * 医生信息
     */
    private ArrayList<DoctorInfo> doctorInfo;

    public ArrayList<DoctorInfo> getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(ArrayList<DoctorInfo> doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    @Override
    public String toString() {
        return "GetDoctorInfoResp [doctorInfo=" + doctorInfo + "]";
    }
}
