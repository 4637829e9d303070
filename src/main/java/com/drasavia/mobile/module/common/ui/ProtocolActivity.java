/*
 * Builds its layout in code: the agreement string in a TextView with 32 pixels of padding on each
 * side, placed inside a ScrollView so long text can scroll. The window title is set to the
 * register string.
 */
package com.drasavia.mobile.module.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasavia.henan.R;

/**
 * The user agreement shown from registration.
 */
public class ProtocolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.user_protocol);
        text.setPadding(32, 32, 32, 32);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
        setTitle(R.string.register);
    }
}
