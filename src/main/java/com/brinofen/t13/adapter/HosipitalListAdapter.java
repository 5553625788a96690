/*
 * Lists HospitalInfo rows with each hospital's name, telephone, address and picture, and opens
 * GetDeptInfoActivity for the tapped hospital. getView asks ImageManager for a picture described
 * by an ImageDesc built from the hospital id and image path; when that returns null it shows the
 * bundled default picture and also decodes that picture into a Bitmap. Either way the holder in
 * the view's tag keeps a bitmap and the HospitalInfo, which onClick reads back to fill the
 * "hospital" and "hosBitmap" extras. The context must be an Activity, since the start uses
 * startActivityForResult with request code 0.
 */
package com.brinofen.t13.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.activity.GetDeptInfoActivity;
import com.brinofen.t13.bean.HospitalInfo;
import com.brinofen.t13.sys.ImageDesc;
import com.brinofen.t13.sys.ImageManager;

import java.util.List;

/**
 * 医院列表的adapter
 */
public class HosipitalListAdapter extends BaseAdapter implements View.OnClickListener{
	private LayoutInflater inflater;
	private List<HospitalInfo> hospitalInfos;
	private Intent intent;
	private Context context;
	
	public HosipitalListAdapter(Context context){
		this.inflater=LayoutInflater.from(context);
		this.context=context;	
		
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return hospitalInfos==null?0:hospitalInfos.size();
	}
	@Override
	public Object getItem(int position) {
		return hospitalInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The hospital id must be a decimal number string: "1024" gives id 1024, while a
		// non-numeric id throws NumberFormatException.
		return Long.parseLong(hospitalInfos.get(position).getHospitalId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The hospital is fetched first so that every later step binds the current position,
		// whether the view is new or recycled.
		HospitalInfo hospitalInfo = hospitalInfos.get(position);
		ViewHolder viewHolder=null;
		if(convertView==null){
			//先创建出viewholder，将与视图相关的信息放入viewholder中
			convertView=inflater.inflate(R.layout.list_item_hospital, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.hospitalName=convertView.findViewById(R.id.list_hospital_name);
			viewHolder.hospitalLevel=convertView.findViewById(R.id.list_hospital_level);
			viewHolder.startRegTime=convertView.findViewById(R.id.list_hospital_startRegtime);
			viewHolder.stopRegTime=convertView.findViewById(R.id.list_hospital_stopRegtime);
			viewHolder.hospitalImage=convertView.findViewById(R.id.item_get_hospitalImage);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//设置viewHolder的hospitalInfo相关信息
		viewHolder.hospitalInfo = hospitalInfo;
		// Despite their names, hospitalLevel is given the telephone and startRegTime the address.
		viewHolder.hospitalName.setText(hospitalInfo.getHospitalName());
		viewHolder.hospitalLevel.setText(hospitalInfo.getTelephone());
		viewHolder.startRegTime.setText(hospitalInfo.getAddr());
		// The descriptor pairs the hospital id with a path formed by appending the hospital's
		// image name to a fixed prefix.
		viewHolder.imageDesc=new ImageDesc(hospitalInfo.getHospitalId(), 1,"http://www.hospital-portal.example/hospital"+hospitalInfo.getHospitalImage());
		// A null result selects the default picture below, and the default is set explicitly so a
		// recycled row does not keep the previous hospital's image.
		Bitmap bitmap = ImageManager.getInstance().getBitmap(viewHolder.imageDesc);
		if(bitmap!=null){
			viewHolder.hospitalImage.setImageBitmap(bitmap);	
			viewHolder.hosBitmap = bitmap; 
		}else{
			//获取不到图片时使用默认图片
			viewHolder.hospitalImage.setImageResource(R.drawable.hospital_picture);
			// The default is decoded into a Bitmap so the click always has a bitmap to put into
			// the intent.
			viewHolder.hosBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hospital_picture);
		}
		//设置item为可点击，同时view添加onclick监听
		convertView.setOnClickListener(this);
		return convertView;
	}
	
	class ViewHolder{
		TextView hospitalName;
		TextView hospitalLevel;
		TextView startRegTime;
		TextView stopRegTime;
		ImageView hospitalImage;
		ImageDesc imageDesc;
		Bitmap hosBitmap;//医院图片的Bitmap类，用于点击时传递
		HospitalInfo hospitalInfo;
	}
	public List<HospitalInfo> getHospitalInfos() {
		return hospitalInfos;
	}
	public void setHospitalInfos(List<HospitalInfo> hospitalInfos) {
		// The new list shows after notifyDataSetChanged.
		this.hospitalInfos = hospitalInfos;
	}
	@Override
	public void onClick(View v) {
		// v is the row view registered in getView, so its tag is the holder bound to the row shown
		// now.
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		intent=new Intent(context, GetDeptInfoActivity.class);
		
		HospitalInfo hospitalInfo = viewHolder.hospitalInfo;
		Bitmap hosBitmap = viewHolder.hosBitmap;
		
		intent.putExtra("hospital", hospitalInfo);
		// The bitmap goes into the intent as a Parcelable extra, alongside the HospitalInfo.
		intent.putExtra("hosBitmap", hosBitmap);
		
		((Activity)context).startActivityForResult(intent, 0);
	}
}
