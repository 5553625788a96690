/*
 * Holds a list of PluginInfo entries for a list widget, reporting the list's size and returning
 * entries by position. A null list counts as empty, and the list can be replaced through
 * setPluginInfos.
 */
package com.brinofen.t13.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinofen.t13.bean.PluginInfo;

import java.util.ArrayList;

public class PluginsAdapter extends BaseAdapter {

	private ArrayList<PluginInfo> pluginInfos;
	private LayoutInflater inflater;
	private Context mContext;

	public PluginsAdapter(ArrayList<PluginInfo> pluginInfos, Context context) {
		super();
		this.pluginInfos = pluginInfos;
		this.inflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		if (pluginInfos == null)
			return 0;
		return pluginInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return pluginInfos.get(position);
	}

	/**
	 * Every position reports id 0, so ids cannot tell items apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}


	public ArrayList<PluginInfo> getPluginInfos() {
		return pluginInfos;
	}

	/**
	 * Replacing the list does not notify observers.
	 */
	public void setPluginInfos(ArrayList<PluginInfo> pluginInfos) {
		this.pluginInfos = pluginInfos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
