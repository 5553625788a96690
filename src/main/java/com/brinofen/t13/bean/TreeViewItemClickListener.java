/*
 * Handles taps on the department tree by editing the adapter's visible list in place and then
 * asking it to redraw. A tap is mapped past any list headers to a node index; a leaf opens the
 * doctor list, a parent toggles. Collapse deletes the run of deeper rows right after the node, and
 * expand inserts its direct children from the full data in their stored order. Both lists hold the
 * same Element objects, so expanded flags set here are seen through either list.
 */
package com.brinofen.t13.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.brinofen.t13.activity.GetDoctorActivity;
import com.brinofen.t13.adapter.TreeViewAdapter;

import java.util.ArrayList;

/**
 * 科室树的点击监听：点击有子节点的科室时展开（把 elementsData 中它的直接子节点插到它后面）或
 * 收起（移除它后面所有层级更深的节点）；点击叶子科室时以 "deptInfo" extra 打开 GetDoctorActivity
 * （startActivityForResult，请求码 0，支付成功的结果由 GetDeptInfoActivity 接收）。
 */
public class TreeViewItemClickListener implements OnItemClickListener {

	private TreeViewAdapter treeViewAdapter;

	public TreeViewItemClickListener(TreeViewAdapter treeViewAdapter) {
		this.treeViewAdapter = treeViewAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// ListView 带有头部视图时，position 包含头部，需要减去头部个数才是树节点的下标
		int index = position;
		if (parent instanceof ListView) {
			index = position - ((ListView) parent).getHeaderViewsCount();
		}
		ArrayList<Element> elements = treeViewAdapter.getElements();
		// Taps outside the node range, such as on a header or footer, and a null list are ignored.
		if (elements == null || index < 0 || index >= elements.size()) {
			return;
		}
		Element element = elements.get(index);

		if (!element.isHasChildren()) {
			// 叶子科室：进入医生列表
			startDoctorActivity(parent, element);
			return;
		}

		if (element.isExpanded()) {
			// 收起：移除后面所有层级比它深的节点（子孙节点）
			element.setExpanded(false);
			int next = index + 1;
			// Deeper rows right after the node are its descendants, because expand always inserts
			// directly after the parent. Example: collapsing a level-0 node followed by rows at
			// levels 1, 2, 1, 0 removes the three deeper rows and stops at the level-0 row.
			while (next < elements.size()
					&& elements.get(next).getLevel() > element.getLevel()) {
				elements.get(next).setExpanded(false);
				// Removing at next moves the following row into next, so next is not advanced.
				// Descendants are also marked collapsed so that a later expand shows them closed.
				elements.remove(next);
			}
		} else {
			// 展开：按 elementsData 中的顺序插入直接子节点，子节点都以收起状态显示
			element.setExpanded(true);
			int insert = index + 1;
			ArrayList<Element> elementsData = treeViewAdapter.getElementsData();
			if (elementsData != null) {
				for (Element child : elementsData) {
					// A child must be exactly one level deeper and name this node as parent;
					// checking the id for null first keeps a node without an id from throwing.
					if (child.getLevel() == element.getLevel() + 1
							&& element.getId() != null
							&& element.getId().equals(child.getParendId())) {
						child.setExpanded(false);
						elements.add(insert, child);
						// insert advances so the children keep their elementsData order instead of
						// coming out reversed.
						insert++;
					}
				}
			}
		}
		// Without this the ListView keeps drawing the old rows.
		treeViewAdapter.notifyDataSetChanged();
	}

	private void startDoctorActivity(AdapterView<?> parent, Element element) {
		Context context = treeViewAdapter.getContext();
		// Falls back to the ListView's own context when the adapter has none.
		if (context == null) {
			context = parent.getContext();
		}
		Intent intent = new Intent(context, GetDoctorActivity.class);
		intent.putExtra("deptInfo", element.getDeptInfo());
		// Only an Activity can start a screen for a result; any other context starts it in a new
		// task, and no result comes back.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 0);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
