/*
 * Wraps a platform Spinner that fills the layout's width, and forwards each selection to a
 * listener as the element at that position in a separately held list. The adapter passed to
 * setAdapter decides what the spinner shows, while setList supplies the objects handed back, so
 * the two must be in the same order for a position to map from one to the other.
 */
package com.drasavia.mobile.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * A drop-down of items that reports the chosen item to its listener.
 */
public class JlbSpinner<T> extends LinearLayout {

    public interface JlbSpinnerItemClickListener {
        void onItemClick(Object item);
    }

    private final Spinner mSpinner;
    private ArrayList<T> mList = new ArrayList<T>();
    private JlbSpinnerItemClickListener mListener;

    public JlbSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpinner = new Spinner(context);
        addView(mSpinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList, not the adapter, so a position past the list's end
                // is dropped instead of throwing. With no listener set, nothing is reported.
                if (mListener != null && position < mList.size()) {
                    mListener.onItemClick(mList.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setList(ArrayList<T> list) {
        mList = list;
    }

    public void setAdapter(ArrayAdapter<T> adapter) {
        mSpinner.setAdapter(adapter);
    }

    public void setLister(JlbSpinnerItemClickListener listener) {
        mListener = listener;
    }
}
