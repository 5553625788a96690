package com.brinofen.t13.sys;

/**
 * 应答报文基类：resultCode 为 OK_CODE 时成功；NET_ERROR、PARSER_ERROR 由 TextMsgProcess 给出。
 */
public class ResponseBean {
	public static final String OK_CODE = "0";

	private String requestKey;
	private String respCode;
	private String respMsg;

	public ResponseBean() {
	}

	public ResponseBean(String requestKey, String respCode) {
		this.requestKey = requestKey;
		this.respCode = respCode;
	}

	public boolean isOk() {
		return OK_CODE.equals(respCode);
	}

	public String getRequestKey() {
		return requestKey;
	}

	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
}
