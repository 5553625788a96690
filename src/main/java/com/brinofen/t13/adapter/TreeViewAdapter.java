/*
 * Feeds a ListView with department tree rows. getView reads only elements, the visible list that
 * the click listener edits in place; elementsData is held just so the listener can fetch children
 * on expand. Each row is a reused or newly inflated TextView whose left padding grows with the
 * node's level and whose text begins with a two-character marker chosen from the node's child and
 * expanded flags. getCount tolerates a null list; the other methods do not.
 */
package com.brinofen.t13.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinofen.t13.bean.Element;

import java.util.ArrayList;

/**
 * 科室树的列表适配器。elements 是当前显示的节点（开始时只有一级科室），elementsData 是全部节点，
 * 展开和收起由 TreeViewItemClickListener 修改 elements 后刷新。每一行是一个按层级缩进的
 * TextView，有子节点的科室前显示 "+"（收起）或 "-"（展开）。
 */
public class TreeViewAdapter extends BaseAdapter {

	/** 每一级缩进的宽度（dp） */
	private static final int INDENT_DP = 24;
	/** 行左侧的基本边距（dp） */
	private static final int PADDING_DP = 16;

	private ArrayList<Element> elements;
	private ArrayList<Element> elementsData;
	private LayoutInflater inflater;
	private Context context;

	public TreeViewAdapter(ArrayList<Element> elements,
			ArrayList<Element> elementsData, LayoutInflater inflater,
			Context context) {
		this.elements = elements;
		this.elementsData = elementsData;
		this.context = context;
		// A null inflater is replaced by one built from context, so callers may pass null for it
		// but then need a non-null context.
		this.inflater = inflater != null ? inflater : LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows zero rows instead of throwing; getItem and getView still assume the
		// list is non-null.
		return elements == null ? 0 : elements.size();
	}

	@Override
	public Object getItem(int position) {
		return elements.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// A recycled view is reused only when it is a TextView; otherwise simple_list_item_1 is
		// inflated, and the cast relies on that layout's root being a TextView.
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = (TextView) inflater.inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		Element element = elements.get(position);
		// 按层级缩进
		int left = dp(textView, PADDING_DP + INDENT_DP * element.getLevel());
		textView.setPadding(left, textView.getPaddingTop(),
				textView.getPaddingRight(), textView.getPaddingBottom());
		String marker;
		if (element.isHasChildren()) {
			marker = element.isExpanded() ? "- " : "+ ";
		} else {
			// Leaf rows get two spaces so their text starts after a two-character prefix like the
			// "+ " and "- " rows.
			marker = "  ";
		}
		textView.setText(marker + element.getContentText());
		return textView;
	}

	/**
	 * Converts dp to pixels with the view's display metrics; the cast to int drops any fraction.
	 */
	private int dp(View view, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				value, view.getResources().getDisplayMetrics());
	}

	/**
	 * 当前显示的节点，展开/收起时直接修改这个列表
	 */
	public ArrayList<Element> getElements() {
		return elements;
	}

	/**
	 * 全部节点，展开时从这里取子节点
	 */
	public ArrayList<Element> getElementsData() {
		return elementsData;
	}

	public Context getContext() {
		return context;
	}
}
