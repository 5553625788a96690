package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

/**
 * 用户注册
 */
public class RegisterUserResp extends ResponseBean {}
