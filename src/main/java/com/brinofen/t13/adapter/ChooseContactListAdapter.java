/*
 * Lists contacts for a chooser dialog, labelling each contact with its name and a relation tag and
 * highlighting the row at the selected position. The list and the selection are set from outside.
 * Every bind resets the row background, so only the selected row shows the highlighted drawable.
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
import com.brinofen.t13.bean.ContactVo;
import com.brinofen.t13.sys.Global;

import java.util.List;

/**
 * 选择联系人列表适配器
 */
public class ChooseContactListAdapter extends BaseAdapter {
	private List<ContactVo> contactInfos;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * -1 matches no position, so no row is highlighted until a position is set.
	 */
	private int selectedPosition = -1;

	public ChooseContactListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return contactInfos == null ? 0 : contactInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return contactInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置选中项的position
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		// Only stores the index. Backgrounds change when the rows are next drawn.
		this.selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactVo contactInfo = contactInfos.get(position);
		ViewHolder viewHolder;
		// 如果convertView为空
		if (convertView == null) {
			// 加载对应的布局文件
			convertView = inflater.inflate(R.layout.list_choose_hospital_item, null);
			// 创建ViewHolder
			viewHolder = new ViewHolder();
			// 给convertView设置tag是ViewHolder
			convertView.setTag(viewHolder);
			// 从加载的布局中查询对应的控件并赋值给相应的ViewHolder对象
			viewHolder.textViewContactName = convertView.findViewById(R.id.list_choose_hospital_1);
		} else {
			// 不为空就直接取出ViewHolder
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.contactObj = contactInfo;
		// Entries numbered -1 or -2 show just the name. Others get (子女) for the child contact type
		// or (他人) for any other type, so a child contact named X shows X(子女).
		viewHolder.textViewContactName.setText(contactInfo.getContactName()
				+ ("-1".equals(contactInfo.getContactNo()) || "-2".equals(contactInfo.getContactNo()) ? ""
						: ("(" + (Global.CONSTANS_AGE_CHILD.equals(contactInfo.getContactType()) ? "子女" : "他人") + ")")));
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

	public List<ContactVo> getContactInfos() {
		return contactInfos;
	}

	/**
	 * Must be called before rows are drawn, because getView reads the list without a null check.
	 */
	public void setContactInfos(List<ContactVo> contactInfos) {
		this.contactInfos = contactInfos;
	}

	/**
	 * 内部ViewHolder类
	 */
	class ViewHolder {
		TextView textViewContactName;
		TextView textViewContactId;
		ContactVo contactObj;// 每一个item对应的联系人bean
	}
}
