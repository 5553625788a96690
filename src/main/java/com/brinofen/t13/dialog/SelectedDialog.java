/*
 * A single-choice list dialog. Each item string becomes a row with a check box, and the entry at
 * the given index starts checked. Tapping a row checks it, clears the others, reports the row's
 * position to the DialogInterface listener and closes the dialog. Rows and check boxes are built
 * in onCreate in the same order as items, so a row's tag is also its index into checkBoxs.
 */
package com.brinofen.t13.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.sys.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectedDialog extends Dialog implements View.OnClickListener {

	private String[] items = {};

	private int index;

	private OnClickListener onClickListener;

	BaseActivity baseActivity;

	LinearLayout linearLayoutContent;

	private LayoutInflater layoutInflater;

	/**
	 * Filled in onCreate in step with items, so entry i is the box of row i.
	 */
	private List<CheckBox> checkBoxs;

	public SelectedDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, R.style.dialog);

	}

	public SelectedDialog(Context parent, BaseActivity activity, int style,
			int index, String[] items, OnClickListener onClickListener) {
		super(parent, R.style.dialog);

		this.baseActivity = activity;

		this.items = items;

		this.onClickListener = onClickListener;

		this.index = index;

	}

	public SelectedDialog(Context parent) {

		super(parent, R.style.dialog);

		this.baseActivity = (BaseActivity) parent;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.sp_select_dialog);

		linearLayoutContent = findViewById(R.id.linearLayoutContent);

		// Inflates rows with the dialog's own context, so the constructors without an activity
		// work too; with no items the list is empty.
		layoutInflater = LayoutInflater.from(getContext());

		checkBoxs = new ArrayList<CheckBox>();

		for (int i = 0; i < items.length; i++) {

			LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.sp_select_dialog_item, null);

			TextView textView = (TextView) linearLayout
					.findViewById(R.id.TextViewOption);

			textView.setText(items[i]);

			CheckBox checkBox = (CheckBox) linearLayout
					.findViewById(R.id.radioButton1);

			checkBoxs.add(checkBox);

			linearLayoutContent.addView(linearLayout,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));

			// An index outside 0 to items.length - 1, such as -1, leaves every box unchecked.
			if (i == index) {

				checkBox.setChecked(true);

			} else {

				checkBox.setChecked(false);

			}

			// The position is stored as a boxed Integer and cast back by onClick.
			linearLayout.setTag(i);

			linearLayout.setOnClickListener(this);

		}

		setCanceledOnTouchOutside(true);

	}

	public void onClick(View v) {

		// Rows are the only views this dialog registers itself on, and each row carries its
		// Integer tag.
		int position = (Integer) v.getTag();

		for (int i = 0; i < checkBoxs.size(); i++) {

			if (i == position) {

				checkBoxs.get(i).setChecked(true);

			} else {

				checkBoxs.get(i).setChecked(false);

			}

		}

		// The listener runs before dismiss, while the boxes already show the new choice. With no
		// listener the dialog just closes.
		if (onClickListener != null) {

			onClickListener.onClick(this, position);

		}

		dismiss();

	}

}
