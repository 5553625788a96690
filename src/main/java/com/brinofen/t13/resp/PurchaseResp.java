package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

/**
 * 挂号订单支付（PurchaseReq，键 "purchase"）的应答：收银台只看是否成功。
 */
public class PurchaseResp extends ResponseBean {
}
