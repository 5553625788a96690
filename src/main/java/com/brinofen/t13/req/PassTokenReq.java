/*
 * Sends the passToken call for one plugin. The user id card and user number are read from the
 * shared Global fields at the moment getRequestStr runs. pluginId comes from this object, and the
 * reply is parsed into PassTokenResp.
 */
package com.brinofen.t13.req;

import com.brinofen.t13.resp.PassTokenResp;
import com.brinofen.t13.sys.Global;
import com.brinofen.t13.sys.RequestBean;
import com.brinofen.t13.sys.ResponseBean;
import com.brinofen.t13.sys.TextMsgParser;

public class PassTokenReq extends RequestBean{
	
	private String pluginId;
	private String pluginName;
	
	@Override
	public String getRequestKey() {
		return "passToken";
	}

	@Override
	public String getRequestStr() {
		put("userIdCard", Global.userIdCard);
		put("userNo", Global.userNo);
		// pluginName is only held for callers; it is never put into the request.
		put("pluginId", pluginId);
		return getReqStrFromReqDatas();	
	}

	@Override
	public TextMsgParser getMessageParser() {
		return new TextMsgParser() {
			public ResponseBean parser(String resp) {
				return TextMsgParser.parser(PassTokenResp.class, resp);
			}
		};
	}

	public String getPluginId() {
		return pluginId;
	}

	public String getPluginName() {
		return pluginName;
	}

	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}

	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}

}
