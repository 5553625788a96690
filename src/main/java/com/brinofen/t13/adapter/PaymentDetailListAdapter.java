/*
 * Binds a list of order-detail entries to rows of a list widget, one row per entry, showing its
 * name, fee category, count, unit and amount. getView inflates the row layout once per row view
 * and caches its text views in a ViewHolder stored as the row's tag. A recycled row reuses that
 * holder, so only the text is rewritten. The list can be swapped with setOrderDetailInfos, and a
 * null list counts as empty.
 */
package com.brinofen.t13.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.bean.OrderDetailInfo;
import com.brinofen.t13.bean.OrderList;
import com.brinofen.t13.sys.ValidateUtils;

import java.util.ArrayList;

public class PaymentDetailListAdapter extends BaseAdapter {
	
	private ArrayList<OrderDetailInfo> orderDetailInfos;
	private LayoutInflater inflater;
	private Context context;

	public PaymentDetailListAdapter(ArrayList<OrderDetailInfo> orderDetailInfos,
			Context context) {
		super();
		this.context = context;
		this.orderDetailInfos = orderDetailInfos;
		this.inflater = LayoutInflater.from(context);
	}
	
	
	/**
	 * A null list yields zero rows, so the adapter can be built before any data arrives.
	 */
	@Override
	public int getCount() {
		if (orderDetailInfos == null)
			return 0;
		return orderDetailInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return orderDetailInfos.get(position);
	}

	/**
	 * The id is the entry's detail ID parsed as a long, so that ID must be a decimal number that
	 * fits in a long; otherwise parseLong throws NumberFormatException.
	 */
	@Override
	public long getItemId(int position) {
		return Long.parseLong(orderDetailInfos.get(position).getDetailID());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderDetailInfo orderDetailInfo = orderDetailInfos.get(position);
		ViewHolder viewHolder;
		// A fresh row gets its holder set as the tag before the view lookups, and a recycled row
		// hands back that same holder, so findViewById runs only once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_payment_detail, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.textviewPaymentDetailFeeCategory = (TextView) convertView
					.findViewById(R.id.textviewPaymentDetailFeeCategory);
			viewHolder.textviewPaymentDetailName = (TextView) convertView
					.findViewById(R.id.textviewPaymentDetailName);
			viewHolder.textviewPaymentDetailCount = (TextView) convertView
					.findViewById(R.id.textviewDetailCount);
			viewHolder.textviewPaymentDetailUnit = (TextView) convertView
					.findViewById(R.id.textviewPaymentDetailUnit);
			viewHolder.textviewPaymentDetailAmout = (TextView) convertView
					.findViewById(R.id.textviewPaymentDetailFee);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.textviewPaymentDetailName.setText("项目或药物名称：" + orderDetailInfo.getDetailName());
		viewHolder.textviewPaymentDetailFeeCategory.setText("费别：" + orderDetailInfo.getDetailFee());
		viewHolder.textviewPaymentDetailCount.setText("数量：" + orderDetailInfo.getDetailCount());
		viewHolder.textviewPaymentDetailUnit.setText("单位："	+ orderDetailInfo.getDetailUnit());
		// The amount is formatted by ValidateUtils.getMoneyAsYuan and suffixed with the yuan
		// character, while the other fields get a label prefix instead.
		viewHolder.textviewPaymentDetailAmout.setText(ValidateUtils.getMoneyAsYuan(orderDetailInfo.getDetailAmout())+"元");
		
		return convertView;
	}


	public ArrayList<OrderDetailInfo> getOrderDetailInfos() {
		return orderDetailInfos;
	}

	/**
	 * Only the reference is replaced; the rows change on screen after the caller notifies the
	 * adapter of the data change.
	 */
	public void setOrderDetailInfos(ArrayList<OrderDetailInfo> orderDetailInfos) {
		this.orderDetailInfos = orderDetailInfos;
	}

	class ViewHolder {
		TextView textviewPaymentDetailFeeCategory;
		TextView textviewPaymentDetailName;
		TextView textviewPaymentDetailCount;
		TextView textviewPaymentDetailUnit;
		TextView textviewPaymentDetailAmout;
		OrderList orderList;
		String orderNumber;
		String infoSeq;
		String hospitalId;
	}

}
