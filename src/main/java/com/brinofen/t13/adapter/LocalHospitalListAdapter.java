/*
 * Lists nearby HospitalInfo rows with name, telephone, address, distance and picture, and opens
 * GetDeptInfoActivity for the tapped hospital. getView fills a holder kept in the row's tag, picks
 * the distance text and colour, and asks ImageManager for the picture, falling back to the bundled
 * default picture decoded into a Bitmap. onClick reads that holder back from the tapped row and
 * passes the HospitalInfo as "hospital" and the bitmap as "hosBitmap" through
 * startActivityForResult with request code 0, so the context must be an Activity. Data comes from
 * setHospitalInfos, and until it is set the list is empty.
 */
package com.brinofen.t13.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.brinofen.t13.sys.StreamsUtils;

import java.util.List;

/**
 * 附近医院查询的对应list的adapter
 */
public class LocalHospitalListAdapter extends BaseAdapter implements View.OnClickListener{
	private LayoutInflater inflater;
	private List<HospitalInfo> hospitalInfos;
	private Intent intent;
	private Context context;
	
	public LocalHospitalListAdapter(Context context){
		this.inflater=LayoutInflater.from(context);
		this.context=context;		
		
	}
	
	@Override
	public int getCount() {
		// Until setHospitalInfos is called the count is zero.
		return hospitalInfos==null?0:hospitalInfos.size();
	}
	@Override
	public Object getItem(int position) {
		return hospitalInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the hospital id parsed as a long; "88" gives 88, and a non-numeric id throws
		// NumberFormatException.
		return Long.parseLong(hospitalInfos.get(position).getHospitalId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The hospital is read before the recycling check, so a reused view is filled from the
		// current position.
		HospitalInfo hospitalInfo = hospitalInfos.get(position);
		ViewHolder viewHolder=null;
		if(convertView==null){
			//先创建出viewholder，将与视图相关的信息放入viewholder中
			convertView=inflater.inflate(R.layout.list_item_localhospital, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.hospitalName=convertView.findViewById(R.id.list_localhospital_name);
			viewHolder.hospitalTel=convertView.findViewById(R.id.list_localhospital_tel);
			viewHolder.hospitalAddr=convertView.findViewById(R.id.list_localhospital_addr);
			viewHolder.hospitalDistance=convertView.findViewById(R.id.list_localhospital_distance);
			viewHolder.hospitalImage=convertView.findViewById(R.id.item_get_hospitalImage);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.hospitalInfo = hospitalInfo;
		
		viewHolder.hospitalName.setText(hospitalInfo.getHospitalName());
		// Telephone and address get fixed labels; a null value would appear as the text "null"
		// after the label.
		viewHolder.hospitalTel.setText("电  话:"+hospitalInfo.getTelephone());
		viewHolder.hospitalAddr.setText("地  址:"+hospitalInfo.getAddr());
		Resources resource = context.getResources();
		// A blank distance or the value 9.9999999E7 is shown as not available, in the colour of the
		// telephone line; a distance is shown in green.
		if(!StreamsUtils.isStrBlank(hospitalInfo.getDistance())&&!hospitalInfo.getDistance().equals("9.9999999E7")){
			// For example, distance "3.2" shows as 距  离:3.2公里.
			viewHolder.hospitalDistance.setText("距  离:"+hospitalInfo.getDistance()+"公里");
			// The green colour is loaded as a ColorStateList, so it applies to every state of the
			// text.
			viewHolder.hospitalDistance.setTextColor(resource.getColorStateList(R.color.content_green));
		}
		else{
			viewHolder.hospitalDistance.setText("距  离:"+"暂无");
			// The colour is copied from the telephone line, so a recycled row that showed a
			// distance in green goes back to the normal colour.
			viewHolder.hospitalDistance.setTextColor(viewHolder.hospitalTel.getTextColors());
		}
		
		// The descriptor is the hospital id plus a path built from a fixed prefix and the
		// hospital's image name, the same form the other hospital list uses.
		viewHolder.imageDesc=new ImageDesc(hospitalInfo.getHospitalId(), 1,"http://www.hospital-portal.example/hospital"+hospitalInfo.getHospitalImage());
		Bitmap bitmap = ImageManager.getInstance().getBitmap(viewHolder.imageDesc);
		// A null bitmap falls through to the default picture, which is set explicitly so a reused
		// row drops the previous image.
		if(bitmap!=null){
			viewHolder.hospitalImage.setImageBitmap(bitmap);
			viewHolder.hosBitmap = bitmap;
		}else{
			//获取不到图片时使用默认图片
			viewHolder.hospitalImage.setImageResource(R.drawable.hospital_picture);
			// The default picture is decoded so that onClick always has a Bitmap to send.
			viewHolder.hosBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hospital_picture);
		}
		//设置item为可点击，同时view添加onclick监听
		convertView.setOnClickListener(this);
		return convertView;
	}
	
	class ViewHolder{
		TextView hospitalName;
		TextView hospitalTel;
		TextView hospitalAddr;
		TextView hospitalDistance;
		Bitmap hosBitmap;
		ImageView hospitalImage;
		ImageDesc imageDesc;
		HospitalInfo hospitalInfo;
	}
	public List<HospitalInfo> getHospitalInfos() {
		return hospitalInfos;
	}
	public void setHospitalInfos(List<HospitalInfo> hospitalInfos) {
		this.hospitalInfos = hospitalInfos;
	}
	@Override
	public void onClick(View v) {
		// The tag of the tapped row is the holder last bound to it, so the intent carries the
		// hospital shown now.
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		intent=new Intent(context, GetDeptInfoActivity.class);
		
		HospitalInfo hospitalInfo = viewHolder.hospitalInfo;
		Bitmap hosBitmap = viewHolder.hosBitmap;
		
		// Both extras go in before the start; the bitmap travels as a Parcelable and HospitalInfo
		// must be Serializable or Parcelable.
		intent.putExtra("hospital", hospitalInfo);
		intent.putExtra("hosBitmap", hosBitmap);
		
		((Activity)context).startActivityForResult(intent, 0);
	}
}
