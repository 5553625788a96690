/*
 * Wraps a reply listing client plugins as an ArrayList of PluginInfo. The getter and setter pass
 * that same list object without copying, and toString prints it.
 */
package com.brinofen.t13.resp;

import com.brinofen.t13.bean.PluginInfo;
import com.brinofen.t13.sys.ResponseBean;

import java.util.ArrayList;

public class PluginListsResp extends ResponseBean {
	//客户端插件
	private ArrayList<PluginInfo> pluginInfo;

	public ArrayList<PluginInfo> getPluginInfo() {
		return pluginInfo;
	}

	public void setPluginInfo(ArrayList<PluginInfo> pluginInfo) {
		this.pluginInfo = pluginInfo;
	}

	@Override
	public String toString() {
		return "PluginListsResp [pluginInfo=" + pluginInfo + "]";
	}
}
