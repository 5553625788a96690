/*
 * Sends the pluginLists call with no parameters of its own. getRequestStr puts nothing and just
 * returns getReqStrFromReqDatas, and the reply is parsed into PluginListsResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.PluginListsResp;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class PluginListsReq extends RequestBean {

	@Override
	public String getRequestKey() {
		return "pluginLists";
	}

	@Override
	public String getRequestStr() {
		return getReqStrFromReqDatas();
	}

	@Override
	public TextMsgParser getMessageParser() {
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(PluginListsResp.class, resp);
			}
		};
	}

}
