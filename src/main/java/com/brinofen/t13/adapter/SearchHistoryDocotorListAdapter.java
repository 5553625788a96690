/*
 * Shows a list of previously chosen doctors and opens the registration screen for the one tapped.
 * The caller hands over the list through setDoctorInfos, and the list view then drives getCount
 * and getView. getView binds each row's holder to its DoctorInfo2, and onClick reads that holder
 * back from the clicked row to build the Intent. On the way it also writes the doctor's
 * description into the shared Global.doctorDesc.
 */
package com.brinofen.t13.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.activity.GetRegInfoActivity;
import com.brinofen.t13.bean.DoctorInfo2;
import com.brinofen.t13.sys.Global;

import java.util.List;

/**
 * 选择医生历史记录的适配器
 * 
 */
public class SearchHistoryDocotorListAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Intent intent;
	/** 医生的信息对象集合 */
	private List<DoctorInfo2> doctorInfos;
	private LayoutInflater inflater;
	private Context context;

	public SearchHistoryDocotorListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view asks for no rows until setDoctorInfos
		// has supplied data.
		return doctorInfos == null ? 0 : doctorInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return doctorInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorViewHolder doctorViewHolder = null;
		if (null == convertView) {
			// Inflated with a null parent, so the layout's root layout parameters are not resolved
			// against the list; a holder is made only for a fresh view and kept as its tag.
			convertView = inflater.inflate(R.layout.list_item_history_doctor, null);
			doctorViewHolder = new DoctorViewHolder();
			convertView.setTag(doctorViewHolder);
			doctorViewHolder.doctorName = convertView.findViewById(R.id.textview_history_doctor_name);
			doctorViewHolder.doctorTitle = convertView.findViewById(R.id.textview_history_doctor_title);
			doctorViewHolder.doctorDept = convertView.findViewById(R.id.textview_history_doctor_dept);
			doctorViewHolder.hospitalname = convertView.findViewById(R.id.textview_history_doctor_hospital);
		} else {
			doctorViewHolder = (DoctorViewHolder) convertView.getTag();
		}
		// Runs for both new and recycled rows, so the holder always points at the doctor currently
		// shown; onClick depends on this.
		doctorViewHolder.doctorInfo = doctorInfos.get(position);
		doctorViewHolder.doctorName.setText(doctorViewHolder.doctorInfo.getDoctorName());
		doctorViewHolder.doctorTitle.setText(doctorViewHolder.doctorInfo.getTitle());
		doctorViewHolder.doctorDept.setText(doctorViewHolder.doctorInfo.getDeptName());
		doctorViewHolder.hospitalname.setText(doctorViewHolder.doctorInfo.getHospitalName());
		
		// The whole row is the click target, so the view passed to onClick carries the holder as
		// its tag.
		convertView.setOnClickListener(this);
		return convertView;
	}

	public List<DoctorInfo2> getDoctorInfos() {
		return doctorInfos;
	}

	/**
	 * Keeps the caller's list reference as is; after replacing it, notifyDataSetChanged is needed
	 * for the list view to redraw.
	 */
	public void setDoctorInfos(List<DoctorInfo2> doctorInfos) {
		this.doctorInfos = doctorInfos;
	}

	@Override
	public void onClick(View v) {
		DoctorViewHolder viewHolder=(DoctorViewHolder) v.getTag();
		// The context must be an Activity, because the Intent is started through a cast with
		// startActivityForResult and request code 0.
		intent = new Intent(context, GetRegInfoActivity.class);
		intent.putExtra("from", false);
		DoctorInfo2 doctorinfo = viewHolder.doctorInfo;
		// The description travels through the shared Global field, while the rest of the doctor
		// goes as a Parcelable extra.
		Global.doctorDesc = doctorinfo.getDesc();
		intent.putExtra("doctorInfo2", doctorinfo);
		((Activity) context).startActivityForResult(intent, 0);
	}

	class DoctorViewHolder {
		TextView doctorName;
		TextView doctorTitle;
		TextView hospitalname;
		TextView doctorDept;
		DoctorInfo2 doctorInfo;
		String docImgUrl;
	}
}
