/*
 * Lists doctors found by a search, one row each showing name, title, department, hospital phone,
 * hospital name and hospital address. Rows are reused through a DoctorViewHolder kept as the row's
 * tag, and each bind stores the shown doctor in that holder. Tapping a row sends that doctor to
 * GetRegInfoActivity, started for result with a "from" extra of false, so the context must be an
 * Activity.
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

import java.util.List;

public class SearchDoctorListAdapter extends BaseAdapter implements
		View.OnClickListener {

	private List<DoctorInfo2> doctorInfos;
	private LayoutInflater inflater;
	private Context context;

	public SearchDoctorListAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		if (doctorInfos == null)
			return 0;
		return doctorInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return doctorInfos.get(position);
	}

	/**
	 * Every position reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_doctor, null);
			viewHolder = new DoctorViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.doctorName = (TextView) convertView
					.findViewById(R.id.textview_doctor_name);
			viewHolder.doctorTitle = (TextView) convertView
					.findViewById(R.id.textview_doctor_title);
			viewHolder.doctorDept = (TextView) convertView
					.findViewById(R.id.textview_doctor_dept);
			viewHolder.doctorPhone = (TextView) convertView
					.findViewById(R.id.textview_doctor_phone);
			viewHolder.hospitalname = (TextView) convertView
					.findViewById(R.id.textview_hospital);
			viewHolder.hospitalAddress = (TextView) convertView
					.findViewById(R.id.textview_address);

		} else {
			viewHolder = (DoctorViewHolder) convertView.getTag();
		}
		// onClick later reads the doctor stored here; refreshing it on every bind keeps a recycled
		// row from opening the doctor it showed before.
		viewHolder.doctorInfo = doctorInfos.get(position);
		viewHolder.doctorName.setText(viewHolder.doctorInfo.getDoctorName());
		viewHolder.doctorTitle.setText(viewHolder.doctorInfo.getTitle());
		viewHolder.doctorDept.setText(viewHolder.doctorInfo.getDeptName());
		viewHolder.doctorPhone.setText(viewHolder.doctorInfo
				.getHospitalMobile());
		viewHolder.hospitalname.setText(viewHolder.doctorInfo
				.getHospitalName());
		viewHolder.hospitalAddress.setText(viewHolder.doctorInfo
				.getHospitalAddr());
		// The whole row is the click target and the adapter itself is the listener, so the row's
		// tag doubles as the click payload.
		convertView.setOnClickListener(this);
		return convertView;
	}

	public List<DoctorInfo2> getDoctorInfos() {
		return doctorInfos;
	}

	/**
	 * The list stays null until this is called, which shows as zero rows; replacing it does not
	 * notify the list.
	 */
	public void setDoctorInfos(List<DoctorInfo2> doctorInfos) {
		this.doctorInfos = doctorInfos;
	}

	class DoctorViewHolder {
		TextView doctorName;
		TextView doctorTitle;
		TextView doctorDept;
		TextView doctorPhone;
		TextView hospitalname;
		TextView hospitalAddress;
		String docImgUrl;
		DoctorInfo2 doctorInfo;
	}

	/**
	 * Each click builds a new intent into this field, so it never carries extras over from an
	 * earlier click.
	 */
	private Intent intent;
	@Override
	public void onClick(View v) {
		DoctorViewHolder viewHolder = (DoctorViewHolder) v.getTag();
		intent = new Intent(context, GetRegInfoActivity.class);
		intent.putExtra("from", false);
		intent.putExtra("doctorInfo2", viewHolder.doctorInfo);
		((Activity)context).startActivityForResult(intent, 0);
	}
}
