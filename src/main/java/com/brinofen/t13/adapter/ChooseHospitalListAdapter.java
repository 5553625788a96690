/*
 * Lists hospitals for a chooser, showing each name and highlighting the row at the selected
 * position. The list and the selection are set from outside, and row ids are taken from each
 * hospital's id. Every bind resets the row background, so the highlight follows the position and
 * not a reused view.
 */
package com.brinofen.t13.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.bean.HospitalInfo;

import java.util.List;

/**
 * 选择医院列表适配器
 */
public class ChooseHospitalListAdapter extends BaseAdapter {
	private List<HospitalInfo> hospitalInfos;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * -1 matches no position, so nothing is highlighted at first.
	 */
	private int selectedPosition = -1;

	public ChooseHospitalListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return hospitalInfos == null ? 0 : hospitalInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return hospitalInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is parsed from the hospital id string, so "1024" gives 1024. A null or
		// non-numeric id throws NumberFormatException.
		return Long.parseLong(hospitalInfos.get(position).getHospitalId());
	}

	/**
	 * 设置选中项的position
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		// Only stores the index. The highlight appears on the next redraw.
		this.selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HospitalInfo hospitalInfo = hospitalInfos.get(position);
		ViewHolder viewHolder;
		// 如果convertView为空
		if (convertView == null) {
			// 加载对应的布局文件
			convertView = inflater.inflate(R.layout.list_choose_hospital_item, null);
			// 创建ViewHolder
			viewHolder = new ViewHolder();
			// 给convertView设置tag是ViewHolder
			convertView.setTag(viewHolder);
			// Only the single text view is bound. The row layout is the same one the contact
			// chooser uses.
			viewHolder.hospitalSingular = convertView.findViewById(R.id.list_choose_hospital_1);
		} else {
			// 不为空就直接取出ViewHolder
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.hospitalInfo = hospitalInfo;
		viewHolder.hospitalSingular.setText(hospitalInfo.getHospitalName());
		final Resources res = context.getResources(); // Resource object to get
		// Drawables
		// 如果当前项是选中项时更换图片，否则默认图片
		if (position == selectedPosition) {
			final Drawable drawable = res.getDrawable(R.drawable.selection_but);
			convertView.setBackgroundDrawable(drawable);
		} else {
			final Drawable drawable = res.getDrawable(R.drawable.selection_but_1);
			convertView.setBackgroundDrawable(drawable);
		}
		return convertView;
	}

	public List<HospitalInfo> getHospitalInfos() {
		return hospitalInfos;
	}

	public void setHospitalInfos(List<HospitalInfo> hospitalInfos) {
		// Replaces the list without notifying the view, and getView needs it to be non-null.
		this.hospitalInfos = hospitalInfos;
	}

	/**
	 * 内部ViewHolder类
	 */
	class ViewHolder {
		TextView hospitalSingular;// 单独数据项
		TextView hospitalDual;
		HospitalInfo hospitalInfo;// 每一个item对应的医院bean
	}
}
