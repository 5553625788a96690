/*
 * Holds a reply made of a list of TimeInfo entries. The getter returns and the setter stores the
 * same list object rather than a copy, and toString prints it.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.bean.TimeInfo;
import com.brinofen.t13.sys.ResponseBean;

import java.util.ArrayList;

/**
 * 挂号时间段
 */
public class GetTimeRegInfoResp extends ResponseBean {
    /**挂号时间段*/
    private ArrayList<TimeInfo> timeRegInfo;

    public ArrayList<TimeInfo> getTimeRegInfo() {
        return timeRegInfo;
    }

    public void setTimeRegInfo(ArrayList<TimeInfo> timeRegInfo) {
        this.timeRegInfo = timeRegInfo;
    }

    @Override
    public String toString() {
        return "GetTimeRegInfoResp [timeRegInfo=" + timeRegInfo + "]";
    }
}
