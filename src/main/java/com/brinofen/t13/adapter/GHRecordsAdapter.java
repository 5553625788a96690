/*
 * Renders the user's registration orders (OrderInfo) as list rows showing hospital, department, a
 * coloured status label, total fee, visit date with its period, and doctor. The order status code
 * picks the label text, the colour and whether the pay button shows, and the button is visible
 * only for "U". Each pay button carries the row holder as its tag, and the single shared listener
 * reads that holder's orderInfo and hands it to the hosting BaseActivity through
 * runCallFunctionInHandler with RecordGHListActivity.CLICK_ITEM. The context must therefore be a
 * BaseActivity, and the list comes from the constructor or from setOrderInfos.
 */
package com.brinofen.t13.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.activity.RecordGHListActivity;
import com.brinofen.t13.bean.OrderInfo;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.ValidateUtils;

import java.util.ArrayList;

/**
 * 挂号记录对应的list的adapter
 *
 */
public class GHRecordsAdapter extends BaseAdapter {

	private ArrayList<OrderInfo> orderInfos;
	private LayoutInflater inflater;
	private Context context;
	
	public GHRecordsAdapter(ArrayList<OrderInfo> orderInfos,Context context){
		this.context = context;
		this.orderInfos = orderInfos;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty.
		return orderInfos==null?0:orderInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return orderInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// The order is read before the recycling check, so the fields below are filled from the
		// current position whether the view is new or reused.
		OrderInfo orderInfo= orderInfos.get(position);
		if(convertView==null){ 
			holder = new ViewHolder();
			convertView=inflater.inflate(R.layout.item_gh_record, null);
			convertView.setTag(holder);
			holder.textviewHospitalName = convertView.findViewById(R.id.textviewHospitalName);
			holder.textviewDeptName = convertView.findViewById(R.id.textviewDeptName);
			holder.textviewState = convertView.findViewById(R.id.textviewState);
			holder.textviewFee = convertView.findViewById(R.id.textviewFee);
			holder.textviewTime = convertView.findViewById(R.id.textviewTime);
			holder.textviewDoctor = convertView.findViewById(R.id.textviewDoctor);
			holder.btnToPay =convertView.findViewById(R.id.list_ordertopay_btn);
			// The holder is also tagged on the pay button, so a button click can reach the row's
			// order without the row view.
			holder.btnToPay.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.textviewHospitalName.setText(orderInfo.getHospitalName());
		holder.textviewDeptName.setText("科室："+orderInfo.getDeptName());
		Resources resource=context.getResources();
		// Every branch sets the button visibility, the colour and the text, because a recycled row
		// may still show the state of the order it displayed before.
		if(orderInfo.getOrderSts().equals("U")){
			holder.btnToPay.setVisibility(View.VISIBLE);
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.list_item_unpay));
			holder.textviewState.setText("已挂号未支付");
		}
		else if(orderInfo.getOrderSts().equals("U1")){
			holder.btnToPay.setVisibility(View.GONE);
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.list_item_unpay));
			holder.textviewState.setText("已挂号未支付");
		}
		else if(orderInfo.getOrderSts().equals("R")){
			holder.btnToPay.setVisibility(View.GONE);
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.list_item_cancel));
			holder.textviewState.setText("已取消");
		}
		else if(orderInfo.getOrderSts().equals("S") ){
			holder.btnToPay.setVisibility(View.GONE);
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.list_item_pay));
			holder.textviewState.setText("已挂号已支付");
		}
		else if(orderInfo.getOrderSts().equals("B")){
			holder.btnToPay.setVisibility(View.GONE);
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.list_item_break));
			holder.textviewState.setText("已爽约");
		}else if("W".equals(orderInfo.getOrderSts())){
			holder.btnToPay.setVisibility(View.GONE);
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.list_item_cancel));
			holder.textviewState.setText("申请退费");
		}else if("T".equals(orderInfo.getOrderSts())){
			holder.btnToPay.setVisibility(View.GONE);
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.list_item_cancel));
			holder.textviewState.setText("已退费");
		}else if("G".equals(orderInfo.getOrderSts())){
			holder.btnToPay.setVisibility(View.GONE);
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.list_item_pay));
			holder.textviewState.setText("已取号");
		}
		else{
			holder.btnToPay.setVisibility(View.GONE);
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.content_green));
			holder.textviewState.setText("");
		}
		try {
			// Fee and treatment fee are parsed as whole numbers and added before formatting; for
			// example fee 500 and treatfee 200 give 700, which getMoneyAsYuan formats. A blank or
			// non-numeric value is caught and the fee text is cleared.
			holder.textviewFee.setText(ValidateUtils.getMoneyAsYuan(Long.parseLong(orderInfo.getFee())+Long.parseLong(orderInfo.getTreatfee()))+"元");
		} catch (Exception e) {
			e.printStackTrace();
			holder.textviewFee.setText("");
		}
		// These holder fields are rewritten on every bind, so a click on a reused button delivers
		// the order now shown, not the earlier one.
		holder.orderNo=orderInfo.getOrderNo();
		holder.fee = orderInfo.getFee();
		holder.treatfee = orderInfo.getTreatfee();
		holder.orderSts = orderInfo.getOrderSts();
		holder.orderInfo = orderInfo;
		// timeFlag "1", "2" and "3" map to morning, afternoon and evening; null or any other value
		// leaves the period empty, so for example regDate plus flag "2" shows the date followed by
		// 下午.
		String period="";
		if(orderInfo.getTimeFlag()==null){
			period="";
		}else if(orderInfo.getTimeFlag().equals("1")){
			period="上午";
		}else if(orderInfo.getTimeFlag().equals("2")){
			period="下午";
		}else if(orderInfo.getTimeFlag().equals("3")){
			period="晚上";
			
		}
		holder.textviewTime.setText("诊疗时间："+orderInfo.getRegDate()+" "+period);
		holder.textviewDoctor.setText("医生："+orderInfo.getDoctorName());
		// The same listener instance is attached on every bind; it tells rows apart only through
		// the button's tag.
		holder.btnToPay.setOnClickListener(listener);
		return convertView;
	}
	
	/**
	 * 按钮点击事件的监听
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// v is the pay button, whose tag was set to the row holder when the view was inflated.
			ViewHolder viewholder = (ViewHolder) v.getTag();
			
			//发送一个点击事件的消息
			((BaseActivity)context).runCallFunctionInHandler(
					RecordGHListActivity.CLICK_ITEM,
					viewholder.orderInfo);
		}
	};
	/**
	 * ViewHolder的内部类
	 *
	 */
	class ViewHolder{
		OrderInfo orderInfo;
		TextView textviewHospitalName;
		TextView textviewDeptName;
		TextView textviewState;
		TextView textviewFee;
		TextView textviewTime;
		TextView textviewDoctor;
		Button btnToPay;
		String orderNo;
		String fee;
		String treatfee;
		String orderSts;
	}
	
	public ArrayList<OrderInfo> getOrderInfos() {
		return orderInfos;
	}
	/**
	 * Replacing the list takes effect in the view after notifyDataSetChanged.
	 */
	public void setOrderInfos(ArrayList<OrderInfo> orderInfos) {
		this.orderInfos = orderInfos;
	}
}
