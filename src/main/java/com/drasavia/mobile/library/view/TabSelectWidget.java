/*
 * Builds a horizontal row of equal-width text tabs, one per list item, and shows the selected tab
 * with a green background and white text while the others get a transparent background and black
 * text. initPayments must run first: it clears the row, stores the list, adds one TextView per
 * item tagged with its index, puts a gray divider between neighbours, and sets the starting
 * selection. A tab click recolours every tab, records the clicked index and passes it to the
 * listener. setSelectedTab recolours the tabs without calling the listener.
 */
package com.drasavia.mobile.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.utils.DensityUtil;
import com.zbar.lib.R;

import java.util.List;

public class TabSelectWidget extends LinearLayout {

    private Context context;

    /**
     * Items backing the tabs; getSelectedTab indexes into this list with selectedTab.
     */
    private List<? extends TabDescStrategy> payments;

    /**
     * Index of the highlighted tab, or -1 when there is none; written by clicks, initPayments and
     * setSelectedTab.
     */
    private int selectedTab;

    public TabSelectWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A 1dp inset on all four sides is applied once here, so it holds for every constructor.
        int inset = DensityUtil.dip2px(context, 1);
        setPadding(inset, inset, inset, inset);
        this.context = context;
    }

    public TabSelectWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSelectWidget(Context context) {
        this(context, null);
    }

    public void initPayments(List<? extends TabDescStrategy> tabDescStrategies, OnTabClickListener onTabClickListener) {
        initPayments(tabDescStrategies, onTabClickListener, 0);
    }

    /**
     * @param defaultPosition    default is first one
     */
    public void initPayments(List<? extends TabDescStrategy> payments, final OnTabClickListener onTabClickListener, Integer defaultPosition) {
        // Clearing first lets the widget be filled again without keeping tabs from an earlier
        // list.
        removeAllViews();
        this.payments = payments;
        // A null list leaves the row empty, and selectedTab still comes from defaultPosition
        // below.
        for (int i = 0; payments != null && i < payments.size(); i++) {
            //set label
            TextView tv_Payment = new TextView(context);
            tv_Payment.setText(payments.get(i).getTabDesc());
            tv_Payment.setClickable(true);
            tv_Payment.setTag(i);
            tv_Payment.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Walks every child so the clicked tab turns green and all others are reset;
                    // divider views are skipped by the TextView check.
                    int childCount = getChildCount();
                    int position = 0;
                    for (int i = 0; i < childCount; i++) {
                        View view = getChildAt(i);
                        if (view instanceof TextView) {
                            TextView tv_ = (TextView) view;
                            if (v == tv_) {
                                tv_.setBackgroundResource(com.drasavia.henan.R.color.button_green);

                                // The tag holds the tab's index from creation, so the index
                                // reported matches the list position.
                                position = tv_.getTag() == null ? -1 : (int) tv_.getTag();
                                tv_.setTextColor(context.getResources().getColor(R.color.white));

                            } else {
                                tv_.setBackgroundResource(R.color.transparent);
                                tv_.setTextColor(context.getResources().getColor(com.drasavia.henan.R.color.txt_color_black));
                            }
                        }
                    }
                    selectedTab = position;
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(position);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly, so three tabs each take a third.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1f;
            tv_Payment.setGravity(Gravity.CENTER);
            tv_Payment.setMinimumHeight(DensityUtil.dip2px(context, 30));
            if (defaultPosition != null && defaultPosition == i) {
                tv_Payment.setBackgroundResource(com.drasavia.henan.R.color.button_green);
                tv_Payment.setTextColor(context.getResources().getColor(R.color.white));
                selectedTab = defaultPosition;
            } else {
                tv_Payment.setBackgroundResource(R.color.transparent);
                tv_Payment.setTextColor(context.getResources().getColor(com.drasavia.henan.R.color.txt_color_black));
            }
            addView(tv_Payment, params);

            View view = new View(context);
            LayoutParams params1 = new LayoutParams(context.getResources().getDimensionPixelSize(com.drasavia.henan.R.dimen.line_height), ViewGroup.LayoutParams.MATCH_PARENT);
            view.setBackgroundResource(com.drasavia.henan.R.color.gray_line);
            // Adding a divider only before the last tab gives n tabs 2n-1 children, which
            // setSelectedTab relies on.
            if (i < payments.size() - 1) {
                addView(view, params1);
            }
        }
        // Set after the loop, so a defaultPosition with no matching tab is still stored, and
        // getSelectedTab then returns null for it.
        if (defaultPosition != null) {
            selectedTab = defaultPosition;
        } else {
            selectedTab = -1;
        }
        requestLayout();
    }

    private void updateTab() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                TextView tv_ = (TextView) view;
                // Each tab TextView carries an Integer index tag from initPayments, so the cast
                // applies to every tab.
                int tabPosition = (int) tv_.getTag();
                if (tabPosition != selectedTab) {
                    tv_.setBackgroundResource(R.color.transparent);
                    tv_.setTextColor(context.getResources().getColor(com.drasavia.henan.R.color.txt_color_black));
                } else {
                    tv_.setBackgroundResource(com.drasavia.henan.R.color.button_green);
                    tv_.setTextColor(context.getResources().getColor(R.color.white));
                }

            }
        }
    }

    public TabDescStrategy getSelectedTab() {
        // The range check makes this return null for -1 or for an index past the list.
        if ((payments != null && selectedTab >= 0 && selectedTab < payments.size())) {
            return payments.get(selectedTab);
        }
        return null;
    }

    public int getSelectedTabPosition() {
        Logger.d("lk_test", "getSelectedTabPosition = " + selectedTab);
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        int childCount = getChildCount();
        if (childCount > 0) {
            //每两个标签之间有一条分隔线
            int tabCount = (childCount + 1) / 2;
            // An index at or above the tab count is ignored and the current selection stays.
            if (selectedTab < tabCount) {
                this.selectedTab = selectedTab;
                updateTab();
            }
        }
    }

    public interface TabDescStrategy {
        String getTabDesc();
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

}
