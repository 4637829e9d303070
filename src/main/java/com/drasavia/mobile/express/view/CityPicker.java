/*
 * A horizontal row of three Spinners for province, city and district, over Cityinfo rows read once
 * from assets/area.json with Gson. Each level lists every row whose parent_code equals the
 * area_code selected one level up; level 0 uses the parent code "0". mShown holds the rows behind
 * each spinner, so a spinner position maps back to its Cityinfo. Selecting an item refills every
 * lower level, and the public getters read the current selections.
 */
package com.drasavia.mobile.express.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.express.entity.Cityinfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Province → city → district choosers over the area list in assets/area.json (Cityinfo rows linked by
 * parent_code; provinces have the parent code "0").
 */
public class CityPicker extends LinearLayout {

    private final List<Cityinfo> mAreas;
    private final Spinner[] mWheels = new Spinner[3];
    /**
     * One list per level, kept in step with the adapter set in fill, and indexed by selected()
     * with the spinner's position.
     */
    private final List<List<Cityinfo>> mShown = new ArrayList<List<Cityinfo>>();

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mAreas = load(context);
        for (int i = 0; i < 3; i++) {
            // The final copy lets each listener know which level it belongs to.
            final int level = i;
            mWheels[i] = new Spinner(context);
            mWheels[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a district calls fill(3), whose loop does nothing.
                    fill(level + 1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Width 0 with weight 1 gives the three spinners equal shares of the row.
            addView(mWheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // These lists are added in the same loop, so mShown index i always matches mWheels[i].
            mShown.add(new ArrayList<Cityinfo>());
        }
        // setAdapter on a non-empty list selects its first item. The next pass of fill's loop
        // reads that item as its parent, so the city and district levels start from the first
        // province.
        fill(0);
    }

    private static List<Cityinfo> load(Context context) {
        try {
            String json = StringUtil.getStringByFileName(context.getAssets().open("area.json"));
            // The TypeToken keeps the generic element type, so Gson builds Cityinfo objects rather
            // than maps.
            return new Gson().fromJson(json, new TypeToken<List<Cityinfo>>() {
            }.getType());
        } catch (IOException e) {
            // If the asset cannot be opened, the list is empty and every spinner stays empty.
            return new ArrayList<Cityinfo>();
        }
    }

    /** Refills the wheel of the level and those below it from the choice above. */
    private void fill(int level) {
        for (int i = level; i < 3; i++) {
            // If the level above has no selection, parent is null and no row matches, so this
            // level and the ones below it empty out.
            String parent = i == 0 ? "0" : selected(i - 1) == null ? null : selected(i - 1).area_code;
            List<Cityinfo> items = mShown.get(i);
            // Clearing and refilling the same list instance keeps the mShown slot valid.
            items.clear();
            for (Cityinfo c : mAreas) {
                if (c.parent_code != null && c.parent_code.equals(parent)) {
                    items.add(c);
                }
            }
            List<String> names = new ArrayList<String>();
            for (Cityinfo c : items) {
                names.add(c.area_name);
            }
            // A fresh adapter also resets this spinner's selection.
            mWheels[i].setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, names));
        }
    }

    private Cityinfo selected(int level) {
        List<Cityinfo> items = mShown.get(level);
        int position = mWheels[level].getSelectedItemPosition();
        // Covers INVALID_POSITION (-1) on an empty spinner and any position past the end of the
        // list.
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    /** The chosen area, as "province city district". */
    public String getCity_string() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            if (selected(i) != null) {
                // Levels without a selection are skipped, so an empty district list gives
                // "Province City".
                sb.append(sb.length() == 0 ? "" : " ").append(selected(i).area_name);
            }
        }
        return sb.toString();
    }

    /** The code of the deepest chosen area. */
    public String getArea_code_string() {
        // The search goes from district upward, so the most specific selection wins; the result is
        // "" when nothing is selected.
        for (int i = 2; i >= 0; i--) {
            if (selected(i) != null) {
                return selected(i).area_code;
            }
        }
        return "";
    }
}
