package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

/**
 * 手机号更换
 */
public class UpdateMoibleResp extends ResponseBean {
}
