/*
 * Shows DoctorInfo rows with each doctor's name and title, and opens GetRegInfoActivity when a row
 * is tapped. getView keeps the row's DoctorInfo and image URL in a holder stored as the view's
 * tag, and it registers the adapter itself as the click listener of every row. onClick reads that
 * holder back from the tapped view and puts the doctor and URL into the intent as "doctorInfo" and
 * "docImgUrl". The context must be an Activity, because the start goes through
 * startActivityForResult with request code 0.
 */
package com.brinofen.t13.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.activity.GetRegInfoActivity;
import com.brinofen.t13.bean.DoctorInfo;

import java.util.List;

public class DoctorListAdapter extends BaseAdapter implements View.OnClickListener{

	private LayoutInflater inflater;
	private List<DoctorInfo> doctorInfos;
	private Intent intent;
	private Context context;
	
	public DoctorListAdapter(Context context){
		this.inflater=LayoutInflater.from(context);
		this.context=context;
	}
	
	@Override
	public int getCount() {
		// With no list set yet, the adapter reports an empty list.
		return doctorInfos==null?0:doctorInfos.size();
	}
	@Override
	public Object getItem(int position) {
		return doctorInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the row position, so it does not follow a doctor when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorViewHolder doctorViewHolder=null;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.list_item_getdoctor, null);
			// The holder is stored as the tag before onClick can run, since onClick finds the
			// row's data only through this tag.
			doctorViewHolder = new DoctorViewHolder();
			convertView.setTag(doctorViewHolder);
			doctorViewHolder.doctorName=convertView.findViewById(R.id.list_item_getdoctor_name);
			doctorViewHolder.doctorTitle=convertView.findViewById(R.id.list_item_getdoctor_title);
		}else{
			doctorViewHolder = (DoctorViewHolder) convertView.getTag();
		}
		//设置视图的doctorInfo相关信息
		doctorViewHolder.doctorInfo = doctorInfos.get(position);
		doctorViewHolder.doctorName.setText(doctorInfos.get(position).getDoctorName());
		doctorViewHolder.doctorTitle.setText(doctorInfos.get(position).getTitle());
		// The image URL is kept in the holder only so that the click can pass it on; this row does
		// not load an image.
		doctorViewHolder.docImgUrl = doctorInfos.get(position).getDoctorImage();
		//设置item为可点击，同时view添加onclick监听
		convertView.setOnClickListener(this);
		return convertView;
	}

	class DoctorViewHolder{
		TextView doctorName;
		TextView doctorTitle;
		TextView doctorDesc;
		ImageView doctorImage;
		String docImgUrl;
		DoctorInfo doctorInfo;
	}
	public List<DoctorInfo> getDoctorInfos() {
		return doctorInfos;
	}
	public void setDoctorInfos(List<DoctorInfo> doctorInfos) {
		// Replacing the list does not redraw it; notifyDataSetChanged must follow.
		this.doctorInfos = doctorInfos;
	}

	/**
	 * 点击事件响应方法
	 */
	@Override
	public void onClick(View v) {
		DoctorViewHolder doctorViewHolder = null;
		intent=new Intent(context, GetRegInfoActivity.class);
		//从相应的view的tag中找出holder，即可获得启动新的activity所需要的东西
		doctorViewHolder = (DoctorViewHolder) v.getTag();
		DoctorInfo doctorInfo = doctorViewHolder.doctorInfo;
		String docImgUrl = doctorViewHolder.docImgUrl;
		
		// DoctorInfo is passed as an extra, so it must be Serializable or Parcelable for this
		// putExtra call to compile.
		intent.putExtra("doctorInfo", doctorInfo);
		intent.putExtra("docImgUrl",docImgUrl);
		((Activity)context).startActivityForResult(intent, 0);
	}
}
