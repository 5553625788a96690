/*
 * Fills a list of registration orders with hospital, department, status, fee, time and doctor,
 * each row using a view holder. The holder is attached both to the row and to its cancel button.
 * One shared click listener reads the holder from the tapped button and passes that row's order to
 * the hosting activity under CancelOrderActivity.CLICK_ITEM.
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
import com.brinofen.t13.activity.CancelOrderActivity;
import com.brinofen.t13.bean.OrderInfo;
import com.brinofen.t13.sys.BaseActivity;
import com.brinofen.t13.sys.ValidateUtils;

import java.util.ArrayList;

/**
 * 可取消的订单列表适配器
 */
public class CancelOrderAdapter extends BaseAdapter {
	/**
	 * Must be a BaseActivity, because the click listener casts it to forward taps.
	 */
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<OrderInfo> orderInfos;

	public CancelOrderAdapter(ArrayList<OrderInfo> orderInfos, Context context) {
		this.context = context;
		this.orderInfos = orderInfos;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView still read the list without a null
		// check.
		return orderInfos == null ? 0 : orderInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return orderInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the ids do not tell orders apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		OrderInfo orderInfo = orderInfos.get(position);
		// 如果convertView为空
		if (convertView == null) {
			// 创建ViewHolder
			holder = new ViewHolder();
			// 加载对应的布局文件
			convertView = inflater.inflate(R.layout.list_cancel_reg_item, null);
			// 给convertView设置tag是ViewHolder
			convertView.setTag(holder);
			// 从加载的布局中查询对应的控件并赋值给相应的ViewHolder对象
			holder.textviewHospitalName = convertView.findViewById(R.id.list_cancel_order_textviewHospitalName);
			holder.textviewDeptName = convertView.findViewById(R.id.list_cancel_order_textviewDeptName);
			holder.textviewState = convertView.findViewById(R.id.list_cancel_order_textviewState);
			holder.textviewFee = convertView.findViewById(R.id.list_cancel_order_textviewFee);
			holder.textviewTime = convertView.findViewById(R.id.list_cancel_order_textviewTime);
			holder.textviewDoctor = convertView.findViewById(R.id.list_cancel_order_textviewDoctor);
			holder.cancelOrderBtn = convertView.findViewById(R.id.list_cancel_order_btn);
			// The button carries the same holder as the row. Because the holder's fields are
			// rewritten on each bind, a tap on a recycled row resolves to the order currently
			// shown.
			holder.cancelOrderBtn.setTag(holder); // 给cancelOrderBtn设置tag是ViewHolder
		} else {
			// 不为空就直接取出ViewHolder
			holder = (ViewHolder) convertView.getTag();
		}

		// 给相应的ViewHolder对象的控件赋值
		holder.textviewHospitalName.setText(orderInfo.getHospitalName());
		holder.textviewDeptName.setText("科室：" + orderInfo.getDeptName());
		// 判断状态(不同的状态颜色不同)
		final Resources resource = context.getResources();
		// Status codes map to label and colour; "U" and "U1" both show as registered unpaid. Any
		// other code gets the green colour and no label.
		if (orderInfo.getOrderSts().equals("U")) {
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.list_item_unpay));
			holder.textviewState.setText("已挂号未支付");
		} else if (orderInfo.getOrderSts().equals("R")) {
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.list_item_cancel));
			holder.textviewState.setText("已取消");
		} else if (orderInfo.getOrderSts().equals("S")) {
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.list_item_pay));
			holder.textviewState.setText("已挂号已支付");
		} else if (orderInfo.getOrderSts().equals("B")) {
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.list_item_break));
			holder.textviewState.setText("已爽约");
		} else if (orderInfo.getOrderSts().equals("U1")) {
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.list_item_unpay));
			holder.textviewState.setText("已挂号未支付");
		} else {
			holder.textviewState.setBackgroundColor(resource.getColor(R.color.content_green));
			holder.textviewState.setText("");
		}
		try {
			// Fee and treatment fee are parsed as whole numbers and summed before conversion to
			// yuan, for example 1500 and 500 give 2000. A null or non-numeric value clears the
			// fee text.
			holder.textviewFee.setText("费用：" + ValidateUtils.getMoneyAsYuan(Long.parseLong(orderInfo.getFee()) + Long.parseLong(orderInfo.getTreatfee())) + "元");
		} catch (Exception e) {
			e.printStackTrace();
			holder.textviewFee.setText("");
		}
		// These holder fields are refreshed on every bind so a reused row points at its current
		// order. The click listener reads only orderInfo.
		holder.orderNo = orderInfo.getOrderNo();
		holder.fee = orderInfo.getFee();
		holder.treatfee = orderInfo.getTreatfee();
		holder.orderSts = orderInfo.getOrderSts();
		holder.orderInfo = orderInfo;
		String time = "";
		// Time flags 1, 2 and 3 give 上午, 下午 and 晚上. A null or any other flag leaves only the date,
		// while flag 2 shows the date followed by 下午.
		if (orderInfo.getTimeFlag() == null) {
			time = "";
		} else if (orderInfo.getTimeFlag().equals("1")) {
			time = "上午";
		} else if (orderInfo.getTimeFlag().equals("2")) {
			time = "下午";
		} else if (orderInfo.getTimeFlag().equals("3")) {
			time = "晚上";
		}
		holder.textviewTime.setText("诊疗时间：" + orderInfo.getRegDate() + " " + time);
		holder.textviewDoctor.setText("医生：" + orderInfo.getDoctorName());
		// One listener instance serves every row and tells them apart by the button's tag.
		holder.cancelOrderBtn.setOnClickListener(listener);
		return convertView;
	}

	/**
	 * 内部ViewHolder类
	 */
	class ViewHolder {
		TextView textviewHospitalName;
		TextView textviewDeptName;
		TextView textviewState;
		TextView textviewTime;
		TextView textviewFee;
		TextView textviewDoctor;
		Button cancelOrderBtn;
		String orderNo;// 订单号
		String fee;// 费用
		String treatfee;// 处置费用
		String orderSts;// 订单状态
		OrderInfo orderInfo;
	}

	public ArrayList<OrderInfo> getOrderInfos() {
		return orderInfos;
	}

	public void setOrderInfos(ArrayList<OrderInfo> orderInfos) {
		// Replaces the list without calling notifyDataSetChanged, so rows change only when a
		// redraw is requested elsewhere.
		this.orderInfos = orderInfos;
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Recovers the holder set as the tag in getView and hands its order to the activity
			// through runCallFunctionInHandler.
			ViewHolder viewHolder = (ViewHolder) v.getTag();

			((BaseActivity) context).runCallFunctionInHandler(CancelOrderActivity.CLICK_ITEM, viewHolder.orderInfo);
		}
	};
}
