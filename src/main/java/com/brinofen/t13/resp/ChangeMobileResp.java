package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

/**
 * 修改手机号
 */
public class ChangeMobileResp extends ResponseBean {
}
