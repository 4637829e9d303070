package com.drasavia.mobile.module.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altalor.amap.R;
import com.drasavia.mobile.module.common.model.Logis;

/**
 * A locker on the map (extra "logisinfo"). No map SDK is here: the map is a plain stand-in, and the
 * locker's marker and info window (name, address, position) are shown on it.
 */
public class MultyLocationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logis logis = (Logis) getIntent().getSerializableExtra("logisinfo");
        FrameLayout map = new FrameLayout(this);
        map.setBackgroundColor(0xFFE8F0E0);
        View window = View.inflate(this, R.layout.custom_mapinfo_window, null);
        ((TextView) window.findViewById(R.id.title)).setText(logis.getName());
        ((TextView) window.findViewById(R.id.snippet)).setText(logis.getAddress());
        ((TextView) window.findViewById(R.id.badge)).setText(logis.getLatitude() + ", " + logis.getLongitude());
        map.addView(window);
        setContentView(map);
    }
}
