/*
 * Shows a list of payment orders, one row each with the info sequence, department, doctor, amount,
 * a coloured status label and an action button. getView reuses rows through a ViewHolder kept both
 * as the row's tag and as the button's tag, and it rewrites the holder's orderList on every bind.
 * A single shared click listener reads the holder back from the button. It hands the bound order
 * to the hosting activity's handler with PaymentListActivity.CLICK_ITEM, so the context passed in
 * must be a BaseActivity.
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
import com.brinofen.t13.activity.PaymentListActivity;
import com.brinofen.t13.bean.OrderList;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.ValidateUtils;

import java.util.ArrayList;

public class PaymentListAdapter extends BaseAdapter {

	private ArrayList<OrderList> orderLists;
	private LayoutInflater inflater;
	private Context context;

	public PaymentListAdapter(ArrayList<OrderList> orderLists, Context context) {
		super();
		this.context = context;
		this.orderLists = orderLists;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (orderLists == null)
			return 0;
		return orderLists.size();
	}

	@Override
	public Object getItem(int position) {
		return orderLists.get(position);
	}

	/**
	 * The row id is the order's info sequence parsed as a long; a non-numeric or overlong value
	 * makes parseLong throw NumberFormatException.
	 */
	@Override
	public long getItemId(int position) {
		return Long.parseLong(orderLists.get(position).getInfoSeq());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderList orderList = orderLists.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_payment, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.textviewPaymentInfoSeq = (TextView) convertView
					.findViewById(R.id.textviewPaymentInfoSeq);
			viewHolder.textviewPaymentDept = (TextView) convertView
					.findViewById(R.id.textviewPaymentDeptName);
			viewHolder.textviewPaymentState = (TextView) convertView
					.findViewById(R.id.textviewPaymentState);
			viewHolder.textviewPaymentFee = (TextView) convertView
					.findViewById(R.id.textviewPaymentFee);
			viewHolder.textviewPaymentDoctor = (TextView) convertView
					.findViewById(R.id.textviewPaymentDoctorName);
			viewHolder.paymentBtn = (Button) convertView
					.findViewById(R.id.list_item_paymentBtn);
			// The button carries the same holder as its row, which lets the shared listener find
			// the order from the clicked view alone.
			viewHolder.paymentBtn.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.textviewPaymentInfoSeq.setText("就诊登记："
				+ orderList.getInfoSeq());
		viewHolder.textviewPaymentDept.setText("科室名称："
				+ orderList.getDeptName());
		viewHolder.textviewPaymentDoctor.setText("医生名称："
				+ orderList.getDoctorName());
		viewHolder.textviewPaymentFee.setText(ValidateUtils.getMoneyAsYuan(orderLists.get(
				position).getPayAmout())+"元");
		// This is refreshed on every bind because a recycled row keeps its old holder; without it,
		// a tap would report the order previously shown in that row.
		viewHolder.orderList = orderList;
		Resources resource = context.getResources();
		// Each known status code sets the label text, the label colour and the button text. U
		// alone puts the pay wording on the button. H, P, R, S, C, W and T show the view-details
		// wording, with colours from the cancel, pay or break resources. Any other code gets the
		// content green colour, an empty label and the view-details text, so a recycled row never
		// keeps an old status. A null status throws NullPointerException at this first equals.
		if (orderList.getOrderStatus().equals("U")) {
			viewHolder.textviewPaymentState
					.setBackgroundColor(resource
							.getColor(R.color.list_item_unpay));
			viewHolder.textviewPaymentState.setText("待付款");
			viewHolder.paymentBtn.setText("付款");
		} else if (orderList.getOrderStatus().equals("H")) {
			viewHolder.textviewPaymentState
					.setBackgroundColor(resource
							.getColor(R.color.list_item_cancel));
			viewHolder.textviewPaymentState.setText("付款待确认");
			viewHolder.paymentBtn.setText("查看详情");
		} else if (orderList.getOrderStatus().equals("P")) {
			viewHolder.textviewPaymentState
					.setBackgroundColor(resource
							.getColor(R.color.list_item_cancel));
			viewHolder.textviewPaymentState.setText("已付款通知医院中");
			viewHolder.paymentBtn.setText("查看详情");
		} else if (orderList.getOrderStatus().equals("R")) {
			viewHolder.textviewPaymentState
					.setBackgroundColor(resource
							.getColor(R.color.list_item_cancel));
			viewHolder.textviewPaymentState.setText("已取消");
			viewHolder.paymentBtn.setText("查看详情");
		}else if (orderList.getOrderStatus().equals("S")) {
			viewHolder.textviewPaymentState
					.setBackgroundColor(resource
							.getColor(R.color.list_item_pay));
			viewHolder.textviewPaymentState.setText("缴费成功");
			viewHolder.paymentBtn.setText("查看详情");
		}else if (orderList.getOrderStatus().equals("C")) {
			viewHolder.textviewPaymentState
					.setBackgroundColor(resource
							.getColor(R.color.list_item_break));
			viewHolder.textviewPaymentState.setText("缴费失败已退款");
			viewHolder.paymentBtn.setText("查看详情");
		}else if (orderList.getOrderStatus().equals("W")) {
			viewHolder.textviewPaymentState
					.setBackgroundColor(resource
							.getColor(R.color.list_item_break));
			viewHolder.textviewPaymentState.setText("已申请退款");
			viewHolder.paymentBtn.setText("查看详情");
		}else if (orderList.getOrderStatus().equals("T")) {
			viewHolder.textviewPaymentState
					.setBackgroundColor(resource
							.getColor(R.color.list_item_cancel));
			viewHolder.textviewPaymentState.setText("退款成功");
			viewHolder.paymentBtn.setText("查看详情");
		}else {
			viewHolder.textviewPaymentState
					.setBackgroundColor(resource.getColor(R.color.content_green));
			viewHolder.textviewPaymentState.setText("");
			viewHolder.paymentBtn.setText("查看详情");
		}
		// The same listener instance is attached on every bind, so binding allocates no new
		// listener.
		viewHolder.paymentBtn.setOnClickListener(listener);
		return convertView;
	}

	/**
	 * Created once per adapter and shared by all buttons; it depends on the button's tag being a
	 * ViewHolder, as set when the row was inflated.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewHolder viewHolder = (ViewHolder) v.getTag();
			((BaseActivity) context).runCallFunctionInHandler(PaymentListActivity.CLICK_ITEM, viewHolder.orderList);
		}
	};

	public ArrayList<OrderList> getOrderLists() {
		return orderLists;
	}

	/**
	 * Only the reference is replaced; the list redraws after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setOrderLists(ArrayList<OrderList> orderLists) {
		this.orderLists = orderLists;
	}

	class ViewHolder {
		TextView textviewPaymentInfoSeq;
		TextView textviewPaymentDept;
		TextView textviewPaymentState;
		TextView textviewPaymentFee;
		TextView textviewPaymentDoctor;
		Button paymentBtn;
		OrderList orderList;
		String orderNumber;
		String infoSeq;
		String hospitalId;
	}

}
