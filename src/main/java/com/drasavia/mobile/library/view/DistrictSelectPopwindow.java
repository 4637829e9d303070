/*
 * Full-screen popup that lists districts and marks the one currently chosen. setData replaces the
 * list and stores the chosen id. The inner adapter draws that row red with a check mark and every
 * other row black without one. A touch released below the list area closes the popup.
 */
package com.drasavia.mobile.library.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.mobile.module.common.ui.BaseAdapter;
import com.drasavia.mobile.module.shoppingcart.model.DistrictInfo;
import com.drasavia.mobile.utils.ResUtils;

import java.util.List;

public class DistrictSelectPopwindow extends PopupWindow {
    private Context context;
    private View conentView;
    private ListView lv_school;
    private MyAdapter adapter;
    /**
     * Id of the chosen district; rows whose id equals it are drawn as selected.
     */
    private int last_district_id;
    private OnDistictSelectedListener mOnSelectedDistictListener;

    public interface OnDistictSelectedListener {
        public void onDistictSelected(DistrictInfo itemGoods);
    }

    public DistrictSelectPopwindow(Context context) {
        super();
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's size comes from the MATCH_PARENT width and
        // height set below.
        conentView = inflater.inflate(R.layout.popwindow_select_school, null);
        setContentView(conentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 刷新状态
        this.update();
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.popStyles);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        lv_school = (ListView) conentView.findViewById(R.id.lv_school);
        adapter = new MyAdapter(context);
        lv_school.setAdapter(adapter);
        // 点击外部隐藏弹出的view------------
        conentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = conentView.findViewById(R.id.ll_school).getTop();
                int bootom = conentView.findViewById(R.id.ll_school).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bootom) {
                        dismiss();
                    }
                }
                adapter.notifyDataSetChanged();
                // Returning true consumes every touch on the background, including those that
                // don't close the popup.
                return true;
            }
        });

    }

    public void setData(List<DistrictInfo> list, int district_id) {
        // Clearing first makes each call a full replacement, so calling twice does not stack
        // entries.
        adapter.clear();
        adapter.addAll(list);
        this.last_district_id = district_id;
        adapter.notifyDataSetChanged();
    }

    private class MyAdapter extends BaseAdapter<DistrictInfo> {

        @Override
        public int getContentView() {
            return R.layout.item_categroy_school;
        }

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public void onInitView(View conentView, final int position) {
            TextView tv_name = (TextView) get(conentView, R.id.tv_goodsName);
            ImageView iv_check = (ImageView) get(conentView, R.id.iv_check);
            DistrictInfo districtInfo = getItem(position);
            tv_name.setText(districtInfo.name);
            // Both branches set the text color and the check icon, so a row never keeps the look
            // set for a different item.
            if (districtInfo.id == last_district_id) {
                tv_name.setTextColor(ResUtils.getColor(R.color.txt_color_red));
                iv_check.setVisibility(View.VISIBLE);
            } else {
                tv_name.setTextColor(ResUtils.getColor(R.color.txt_color_black));
                iv_check.setVisibility(View.INVISIBLE);
            }
        }

    }

    public void setOnItemClickListener(OnDistictSelectedListener onSelectedDistictListener) {
        this.mOnSelectedDistictListener = onSelectedDistictListener;
    }
}
