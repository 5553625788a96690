/*
 * Wraps a reply that lists hospitals as an ArrayList of HospitalInfo. The getter returns and the
 * setter stores the same list object rather than a copy, and toString prints the list.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.bean.HospitalInfo;
import com.brinofen.t13.sys.ResponseBean;

import java.util.ArrayList;

/**
 * 获取医院信息
 */
public class GetHospitalInfoResp extends ResponseBean {

    /**
     * 医院信息
     */
    private ArrayList<HospitalInfo> hospitalInfo;

    public ArrayList<HospitalInfo> getHospitalInfo() {
        return hospitalInfo;
    }

    public void setHospitalInfo(ArrayList<HospitalInfo> hospitalInfo) {
        this.hospitalInfo = hospitalInfo;
    }

    @Override
    public String toString() {
        return "GetHospitalInfoResp [hospitalInfo=" + hospitalInfo + "]";
    }
}
