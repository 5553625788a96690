/*
 * Shows registration days, one row per day with its date, weekday and up to three slot buttons for
 * morning, afternoon and night. While binding, each slot whose time flag is 1, 2 or 3 and whose
 * status is 1 makes the matching button visible. It also stores the day's date, weekday and that
 * slot in a ClickTag on the button. Buttons with no such slot are hidden, disabled and lose their
 * listener. A click copies the tag's data into intent extras and into Global's static fields, then
 * starts one of two activities for result, so the context must be an Activity.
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

import com.brinofen.t13.R;
import com.brinofen.t13.activity.AsureRegInfoActivity;
import com.brinofen.t13.activity.GetTimeRegInfoActivity;
import com.brinofen.t13.bean.TimeRegInfo;
import com.brinofen.t13.bean.TimeRegInfoLists;
import com.brinofen.t13.sys.Global;

import java.util.Arrays;
import java.util.List;

public class RegInfoAdapter extends BaseAdapter implements View.OnClickListener {

	private List<TimeRegInfoLists> timeRegInfos;
	private LayoutInflater inflater;
	private Context context;

	public RegInfoAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		if (timeRegInfos == null)
			return 0;
		return timeRegInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return timeRegInfos.get(position);
	}

	/**
	 * The position itself serves as the id, so ids stay unique but follow the row's place in the
	 * list rather than the day.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RegInfoViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_getreginfo, null);
			viewHolder = new RegInfoViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.regInfoWeek = (TextView) convertView
					.findViewById(R.id.list_item_reginfo_week);
			viewHolder.regInfoDate = (TextView) convertView
					.findViewById(R.id.list_item_reginfo_date);
			viewHolder.btnAM = (Button) convertView
					.findViewById(R.id.list_btn_reginfo_am);

			viewHolder.btnPM = (Button) convertView
					.findViewById(R.id.list_btn_reginfo_pm);
			viewHolder.btnNight = (Button) convertView
					.findViewById(R.id.list_btn_reginfo_night);
		} else {
			viewHolder = (RegInfoViewHolder) convertView.getTag();
		}
		TimeRegInfoLists timeRegInfo = timeRegInfos.get(position);
		// show only month and day, dropping the leading year
		String regDate = timeRegInfo.getRegDate();
		// Keeps the characters from index 5 onward; a date string shorter than five characters
		// throws StringIndexOutOfBoundsException.
		String regDateWithoutYear = regDate.substring(5);
		viewHolder.regInfoDate.setText(regDateWithoutYear);
		viewHolder.regInfoWeek.setText(timeRegInfo.getRegWeekDay());
		
		// which of the morning, afternoon and night slots are bookable
		boolean[] flags = new boolean[3];
		// All three flags start false on every bind, so a slot counts as bookable only when this
		// day's data enables it, never because of a recycled row's earlier state.
		Arrays.fill(flags, false);
		if (timeRegInfo.getTimeRegInfo()!=null) {
			for(int i=0;i<timeRegInfo.getTimeRegInfo().size();i++) {
				TimeRegInfo slot = timeRegInfo.getTimeRegInfo().get(i);
				if (slot.getTimeFlag().equals("1")) {
					if(slot.getRegStatus().equals("1")){
						viewHolder.btnAM.setVisibility(View.VISIBLE);
						viewHolder.btnAM.setEnabled(true);
						// The ClickTag is created once per button and then overwritten on each
						// bind. If several slots share flag 1 with status 1, the last one in the
						// list is the one a click sends.
						ClickTag clickTag = (ClickTag) viewHolder.btnAM.getTag();
						if (clickTag==null) {
							clickTag = new ClickTag();
							viewHolder.btnAM.setTag(clickTag);
						}
						clickTag.regDate = timeRegInfo.getRegDate();
						clickTag.regWeekDay = timeRegInfo.getRegWeekDay();
						clickTag.timeRegInfo = slot;
						viewHolder.btnAM.setOnClickListener(this);
						flags[0] = true;
					}
				}else if (slot.getTimeFlag().equals("2")) {
					if(slot.getRegStatus().equals("1")){
						viewHolder.btnPM.setVisibility(View.VISIBLE);
						viewHolder.btnPM.setEnabled(true);
						ClickTag clickTag = (ClickTag) viewHolder.btnPM.getTag();
						if (clickTag==null) {
							clickTag = new ClickTag();
							viewHolder.btnPM.setTag(clickTag);
						}
						clickTag.regDate = timeRegInfo.getRegDate();
						clickTag.regWeekDay = timeRegInfo.getRegWeekDay();
						clickTag.timeRegInfo = slot;
						viewHolder.btnPM.setOnClickListener(this);
						flags[1] = true;
					}
				}else if (slot.getTimeFlag().equals("3")) {
					if(slot.getRegStatus().equals("1")){
						viewHolder.btnNight.setVisibility(View.VISIBLE);
						viewHolder.btnNight.setEnabled(true);
						ClickTag clickTag = (ClickTag) viewHolder.btnNight.getTag();
						if (clickTag==null) {
							clickTag = new ClickTag();
							viewHolder.btnNight.setTag(clickTag);
						}
						clickTag.regDate = timeRegInfo.getRegDate();
						clickTag.regWeekDay = timeRegInfo.getRegWeekDay();
						clickTag.timeRegInfo = slot;
						viewHolder.btnNight.setOnClickListener(this);
						flags[2] = true;
					}
				}
			}
		}
		
		// These resets are needed because recycled rows keep the visibility, enabled state and
		// listener of the day shown before. With a null or empty slot list, all three buttons are
		// hidden.
		if (!flags[0]) {
			viewHolder.btnAM.setVisibility(View.INVISIBLE);
			viewHolder.btnAM.setEnabled(false);
			viewHolder.btnAM.setOnClickListener(null);
		}
		
		if (!flags[1]) {
			viewHolder.btnPM.setVisibility(View.INVISIBLE);
			viewHolder.btnPM.setEnabled(false);
			viewHolder.btnPM.setOnClickListener(null);
		}
		
		if (!flags[2]) {
			viewHolder.btnNight.setVisibility(View.INVISIBLE);
			viewHolder.btnNight.setEnabled(false);
			viewHolder.btnNight.setOnClickListener(null);
		}
		
		
		return convertView;
	}



	public List<TimeRegInfoLists> getTimetimeRegInfos() {
		return timeRegInfos;
	}

	public void setTimetimeRegInfos(List<TimeRegInfoLists> timetimeRegInfos) {
		this.timeRegInfos = timetimeRegInfos;
	}

	class RegInfoViewHolder {
		TextView regInfoWeek;
		TextView regInfoDate;
		Button btnAM;
		Button btnPM;
		Button btnNight;
	}
	
	class ClickTag {
		String regDate;
		String regWeekDay;
		TimeRegInfo timeRegInfo;
	}

	/**
	 * The adapter attaches itself only to buttons that already hold a ClickTag; a view without a
	 * tag is ignored and nothing starts.
	 */
	@Override
	public void onClick(View v) {
	if (v.getTag()==null) {
		return;
	}
	ClickTag clickTag = (ClickTag) v.getTag();
	Intent intent;
	// A slot whose isTimeReg is true opens GetTimeRegInfoActivity, and any other slot opens
	// AsureRegInfoActivity; both receive the same extras.
	if (clickTag.timeRegInfo.isTimeReg()) {
		intent = new Intent(context,GetTimeRegInfoActivity.class);
	}else {
		intent = new Intent(context,AsureRegInfoActivity.class);
	}
	
	intent.putExtra("isTimeReg", clickTag.timeRegInfo.getIsTimeReg());
	intent.putExtra("regDate", clickTag.regDate);
	Global.debug("clickTag.regDate"+clickTag.regDate);
	intent.putExtra("timeFlag", clickTag.timeRegInfo.getTimeFlag());
	intent.putExtra("regFee", clickTag.timeRegInfo.getRegFee());
	intent.putExtra("treatFee", clickTag.timeRegInfo.getTreatFee());
	
	// The same values are also written to Global's static fields, where they stay until the next
	// click overwrites them.
	Global.regDate = clickTag.regDate;
	Global.regFee = clickTag.timeRegInfo.getRegFee();
	Global.treatFee = clickTag.timeRegInfo.getTreatFee();
	Global.isTimeReg = clickTag.timeRegInfo.getIsTimeReg();
	Global.timeFlag = clickTag.timeRegInfo.getTimeFlag();
	
	((Activity)context).startActivityForResult(intent, 0);

	}
	
	
}
