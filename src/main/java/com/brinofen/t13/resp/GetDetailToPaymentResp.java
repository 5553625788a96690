/*
 * Carries a payment-detail reply as a total amount string plus a list of OrderDetailInfo items,
 * with getters, setters and a toString that shows both.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.bean.OrderDetailInfo;
import com.brinofen.t13.sys.ResponseBean;

import java.util.ArrayList;

public class GetDetailToPaymentResp extends ResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * 总金额
     */
    private String totalAmout;

    /**
     * The getter returns, and the setter stores, the same list object rather than a copy. Changes
     * made through either side therefore alter this response's list.
     */
    public ArrayList<OrderDetailInfo> getOrderDetailInfo() {
        return orderDetailInfo;
    }

    public void setOrderDetailInfo(ArrayList<OrderDetailInfo> orderDetailInfo) {
        this.orderDetailInfo = orderDetailInfo;
    }

    /** 
    * 项目列表,list节点
    */
    private ArrayList<OrderDetailInfo> orderDetailInfo;

    public String getTotalAmout() {
        return totalAmout;
    }

    public void setTotalAmout(String totalAmout) {
        this.totalAmout = totalAmout;
    }
    
    @Override
    public String toString() {
        return "GetDetailToPaymentResp [totalAmout="
               + totalAmout + ", orderDetailInfo="
               + orderDetailInfo + "]";
       
    }
}
