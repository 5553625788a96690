/*
 * Wraps a reply that lists doctors as an ArrayList of DoctorInfo2. The getter returns and the
 * setter stores that same list object, not a copy, and toString prints it.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.bean.DoctorInfo2;
import com.brinofen.t13.sys.ResponseBean;

import java.util.ArrayList;

/**
 * 历史挂号医生信息
 */
public class HistoryRegDoctorInfoResp extends ResponseBean {
    /**医生信息*/
    private ArrayList<DoctorInfo2> doctorInfo;

    public ArrayList<DoctorInfo2> getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(ArrayList<DoctorInfo2> doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    @Override
    public String toString() {
        return "GetDoctorInfoResp [doctorInfo=" + doctorInfo + "]";
    }
}
