/*
 * Holds the same shape as GetHospitalInfoResp, a single ArrayList of HospitalInfo. The getter and
 * setter share that list object with the caller, and toString prints it.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.bean.HospitalInfo;
import com.brinofen.t13.sys.ResponseBean;

import java.util.ArrayList;

/**
 * 经纬度查询医院
 */
public class LngLatSearchResp extends ResponseBean {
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
        return "LngLatSearchResp [hospitalInfo=" + hospitalInfo + "]";
    }
}
