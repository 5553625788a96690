package com.brinofen.t13.req;

import com.brinofen.t13.resp.LngLatSearchResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

/**
 * 按经纬度查询周边医院
 */
public class LngLatSearchReq extends RequestBean {

	private String lng;// 经度
	private String lat;// 纬度

	@Override
	public String getRequestKey() {
		return "lngLatSearch";
	}

	@Override
	public String getRequestStr() {
		put("lng", lng);
		put("lat", lat);
		return getReqStrFromReqDatas();
	}

	@Override
	public TextMsgParser getMessageParser() {
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(LngLatSearchResp.class, resp);
			}
		};
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	@Override
	public String toString() {
		return "LngLatSearchReq [lng=" + lng + ", lat=" + lat + "]";
	}
}
