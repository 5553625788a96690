/*
 * Feeds an ExpandableListView from a DeptInfoDesc: each entry of its deptInfoItems becomes a group
 * titled with that entry's mainDeptInfo name, and the entry's deptInfos become the group's child
 * rows. The data arrives through setDeptInfoDesc, and until it is set getGroupCount reports zero
 * groups, so the list asks for no rows. Group and child views are inflated once and then reused
 * through holder objects kept in each view's tag, and the group arrow follows the expanded state
 * on every bind.
 */
package com.brinofen.t13.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.bean.DeptInfo;
import com.brinofen.t13.bean.DeptInfoDesc;
import com.brinofen.t13.sys.Global;

public class DeptExListAdapter extends BaseExpandableListAdapter{

	private Context context;
	private LayoutInflater inflater;
	private DeptInfoDesc deptInfoDesc;
	
	public DeptExListAdapter(Context context){
		this.context=context;
		this.inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getGroupCount() {
		// A null description gives zero groups, which keeps the list from calling the other
		// methods that read deptInfoDesc directly.
		return deptInfoDesc==null?0:deptInfoDesc.deptInfoItems.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// Children of a group are the deptInfos of the item at the same index, so group and child
		// positions always index the same nested lists.
		return deptInfoDesc.deptInfoItems.get(groupPosition).deptInfos.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return deptInfoDesc.deptInfoItems.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return deptInfoDesc.deptInfoItems.get(groupPosition).deptInfos.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The id follows position, not content.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id comes from the department id passed through Global.convert_num, not from
		// its position, unlike getGroupId.
		return Global.convert_num(deptInfoDesc.deptInfoItems.get(groupPosition).deptInfos.get(childPosition).getDeptId()); 
	}

	@Override
	public boolean hasStableIds() {
		// Declares that the ids above name the same item across data changes, which the list uses
		// when it restores expanded groups and selection.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new row is inflated and its holder stored as the tag only when the list hands in no
		// recycled view; otherwise the holder is read back from the tag.
		ViewHolder viewHolder=null;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.dept_group_layout, null);
			viewHolder=new ViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.iv=convertView.findViewById(R.id.giv);
			viewHolder.group=convertView.findViewById(R.id.gtv);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		viewHolder.group.setText(deptInfoDesc.deptInfoItems.get(groupPosition).mainDeptInfo.getDeptName());
		// Both branches set an image because a recycled group view may still show the arrow of the
		// group it last displayed.
		if(isExpanded){
			viewHolder.iv.setImageResource(R.drawable.up_arrow);
		}else{
			viewHolder.iv.setImageResource(R.drawable.down_arrow);
		}
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		// The child is looked up through getDeptInfoItems here, but it reaches the same list as
		// the fields used elsewhere.
		DeptInfo deptInfo=deptInfoDesc.getDeptInfoItems().get(groupPosition).deptInfos.get(childPosition);
		ChildViewHolder childViewHolder=null;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.dept_child_layout, null);
			childViewHolder=new ChildViewHolder();
			convertView.setTag(childViewHolder);
			childViewHolder.child=convertView.findViewById(R.id.ctv);
		}else{
			childViewHolder=(ChildViewHolder) convertView.getTag();
		}
		childViewHolder.child.setText(deptInfo.getDeptName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolder{
		TextView group;
		ImageView iv;
	}
	class ChildViewHolder{
		TextView child;
	}
	public DeptInfoDesc getDeptInfoDesc() {
		return deptInfoDesc;
	}

	public void setDeptInfoDesc(DeptInfoDesc deptInfoDesc) {
		// Only the reference is replaced; the list shows the new data after notifyDataSetChanged
		// is called on this adapter.
		this.deptInfoDesc = deptInfoDesc;
	}
}
