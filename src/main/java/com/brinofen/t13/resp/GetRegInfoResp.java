/*
 * Holds a reply made of a list of RegInfo entries. The getter and setter pass the same list object
 * without copying, and toString prints it.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.bean.RegInfo;
import com.brinofen.t13.sys.ResponseBean;

import java.util.ArrayList;

/**
 * 挂号信息
 */
public class GetRegInfoResp extends ResponseBean {
    /**挂号信息节点*/
    private ArrayList<RegInfo> regInfo;

    public ArrayList<RegInfo> getRegInfo() {
        return regInfo;
    }

    public void setRegInfo(ArrayList<RegInfo> regInfo) {
        this.regInfo = regInfo;
    }

    @Override
    public String toString() {
        return "GetRegInfoResp [regInfo=" + regInfo + "]";
    }
}
