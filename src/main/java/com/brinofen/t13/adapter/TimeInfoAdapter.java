/*
 * Lists bookable time slots, each with its total and remaining counts and a register button, and
 * starts the confirmation screen for a chosen slot. getView binds each row and tags its button
 * with a new TimeInfoData holding that slot's TimeInfo. onClick reads the tag back and turns away
 * a slot whose remaining count is "0" with a toast. Otherwise it copies the slot's start and end
 * times into Global and forwards other Global values as extras.
 */
package com.brinofen.t13.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.t13.R;
import com.brinofen.t13.activity.AsureRegInfoActivity;
import com.brinofen.t13.bean.TimeInfo;
import com.brinofen.t13.sys.Global;

import java.util.List;

public class TimeInfoAdapter extends BaseAdapter implements View.OnClickListener {
	private List<TimeInfo> timeInfos;
	private LayoutInflater inflater;
	private Context context;
	private Intent intent;

	public TimeInfoAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view requests no rows before setTimeInfos is
		// called.
		return timeInfos == null ? 0 : timeInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return timeInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int i=0;
		TimeInfoViewHolder viewHolder = null;
		TimeInfoData timeInfoData=null;
		if (null == convertView) {
			// Inflated only for a fresh row; its holder is stored as the tag so recycled rows skip
			// the findViewById lookups.
			convertView = inflater.inflate(R.layout.list_item_gettimereginfo,
					null);
			viewHolder = new TimeInfoViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.regTime = (TextView) convertView
					.findViewById(R.id.list_time_reginfo_time);
			viewHolder.regTotalCount = (TextView) convertView
					.findViewById(R.id.list_item_timereginfo_TotalCount);
			viewHolder.regLeaveCount = (TextView) convertView
					.findViewById(R.id.list_item_timereginfo_LeaveCount);
			viewHolder.btnReg = (Button) convertView
					.findViewById(R.id.btn_list_timereginfo_reg);
		} else {
			viewHolder = (TimeInfoViewHolder) convertView.getTag();
		}
		
			// Shown as start~end; a slot starting at 08:00 and ending at 08:30 reads 08:00~08:30.
			viewHolder.regTime.setText(timeInfos.get(position).getStartTime() + "~"
					+ timeInfos.get(position).getEndTime());
			viewHolder.regTotalCount.setText(timeInfos.get(position)
					.getRegTotalCount());
			viewHolder.regLeaveCount.setText(timeInfos.get(position)
					.getRegLeaveCount());
			
			// i is 0 here, so this block runs on every bind and gives the button a new
			// TimeInfoData, which the assignment below then fills.
			if (i == 0) {
				timeInfoData=new TimeInfoData();
				viewHolder.btnReg.setTag(timeInfoData);
				// A remaining count of exactly "0" hides the button and frees its space. Any other
				// value makes it visible again, which matters because a recycled row keeps the
				// previous row's visibility.
				if ("0".equals(timeInfos.get(position).getRegLeaveCount())) {
					viewHolder.btnReg.setVisibility(View.GONE);
				} else {
					viewHolder.btnReg.setVisibility(View.VISIBLE);
				}
			}
			
			
			// Filled after setTag, but the button holds the same object, so onClick sees this
			// row's slot.
			timeInfoData.timeInfo=timeInfos.get(position);
			viewHolder.btnReg.setOnClickListener(this);
		return convertView;
	}

	public List<TimeInfo> getTimeInfos() {
		return timeInfos;
	}

	public void setTimeInfos(List<TimeInfo> timeInfos) {
		this.timeInfos = timeInfos;
	}

	class TimeInfoViewHolder {
		TextView regTime;
		TextView endTime;
		TextView regTotalCount;
		TextView regLeaveCount;
		Button btnReg;
	}

	@Override
	public void onClick(View v) {
		// A view with no tag is ignored.
		if (v.getTag() != null) {
			TimeInfoData timeInfoData = (TimeInfoData) v.getTag();
			intent = new Intent(context, AsureRegInfoActivity.class);
			// The remaining count is checked again at click time; a "0" slot only shows a short
			// toast and starts nothing.
			if (timeInfoData.timeInfo.getRegLeaveCount().equals("0")) {
				Toast.makeText(context, "此时段没有号源剩余！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The slot times are stored in Global, not in extras; the context must be an
				// Activity for the startActivityForResult cast below.
				Global.startTime=timeInfoData.timeInfo.getStartTime();
				Global.endTime=timeInfoData.timeInfo.getEndTime();
				intent.putExtra("isTimeReg", Global.isTimeReg);
				intent.putExtra("regDate", Global.regDate);
				intent.putExtra("timeFlag", Global.timeFlag);
				intent.putExtra("regFee", Global.regFee);
				intent.putExtra("treatFee", Global.treatFee);
				((Activity) context).startActivityForResult(intent, 0);
			}
		}
	}

	/**
	 * Wrapper kept as the button's tag, so onClick can reach the slot bound to that button.
	 */
	class TimeInfoData {
		TimeInfo timeInfo;
	}

}
