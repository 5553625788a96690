/*
 * Shows a fixed protocol text with no title bar and closes when its back button is pressed; it
 * sends no requests, so call does nothing.
 */
package com.brinofen.t13.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.t13.R;
import com.brinofen.t13.sys.BaseActivity;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
    private TextView textViewProtocol;
    private Button protocolBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android throws an AndroidRuntimeException if a window
        // feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_protocol);
        findViews();
        addAction();
    }

    public void findViews() {
        textViewProtocol = findViewById(R.id.textViewProtocol);
        protocolBack = findViewById(R.id.activity_protocol_back);
    }

    public void addAction() {
        protocolBack.setOnClickListener(this);
    }

    @Override
    public void call(int callID, Object[] objs) {
    }

    @Override
    public void onClick(View v) {
        // The activity itself is the listener and only the back button registers it.
        if (v == protocolBack) {
            finish();
        }
    }
}
