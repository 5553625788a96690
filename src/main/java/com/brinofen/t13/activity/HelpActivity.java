/*
 * Shows a fixed help page from the activity_help layout, whose back button only closes the screen.
 */
package com.brinofen.t13.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.brinofen.t13.R;
import com.brinofen.t13.sys.BaseActivity;

/**
 * Static help screen: the text comes from its layout, with a back button.
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {
    private Button helpBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help);
        helpBack = findViewById(R.id.activity_help_back);
        helpBack.setOnClickListener(this);
    }

    /**
     * Left empty because this screen sends no requests.
     */
    @Override
    public void call(int callID, Object[] objs) {
    }

    @Override
    public void onClick(View v) {
        if (v == helpBack) {
            finish();
        }
    }
}
