package com.brinofen.t13.resp;

import com.brinofen.t13.sys.ResponseBean;

/**
 * 验证码
 */
public class VerificationCodeResp extends ResponseBean {}
