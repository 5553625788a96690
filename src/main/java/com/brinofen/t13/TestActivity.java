/*
 * Shows the department layout on a BaseActivity and ignores every callback delivered to call.
 */
package com.brinofen.t13;

import android.os.Bundle;

import com.brinofen.t13.sys.BaseActivity;

public class TestActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dept);
	}

	@Override
	public void call(int callID, Object[] objs) {

	}
}
