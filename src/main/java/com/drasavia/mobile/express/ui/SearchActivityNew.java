/*
 * Lets the user look up a parcel by tracking number and express company, keeping past lookups in a
 * local FinalDb table. The company comes from ExpressListActivity (request code 1), which sets
 * mExpressName, mImgUrl and expressId, and a scanned code from ScanActivity (PAGE_REQUEST_CODE)
 * fills the number field. A search needs both a number and a company name. The search button also
 * stores the pair in history when no row with the same name and number exists, then
 * doSearchExpressNo opens the logistics detail screen if the network is up. onResume reloads
 * history into mExpressList, which the adapter shares, and tapping a history row repeats that
 * lookup.
 */
package com.drasavia.mobile.express.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.DeviceUtil;
import com.drasavia.lib.utils.NetUtils;
import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.express.entity.QueryExpressInfo;
import com.drasavia.mobile.express.ui.receive.ExpressLogisticsDetailActivity;
import com.drasavia.mobile.express.ui.send.ExpressListAdapter;
import com.drasavia.mobile.library.view.ScrolledListView;
import com.drasavia.mobile.loadingview.AloadingView;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.utils.HeaderHelper;
import com.zbar.lib.ScanActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class SearchActivityNew extends BaseActivity implements
        OnClickListener, OnEditorActionListener, OnItemClickListener {
    /**
     * Database name passed to FinalDb.create; history rows are QueryExpressInfo objects.
     */
    public static final String SEARCH_HISTORY_BD_NAME = "expressDB";
    public static final String KEY_EXPRESSNUM = "express_no";
    public static final String KEY_EXPRESS_ID = "express_id";
    public static final String KEY_EXPRESS_NAME = "express_name";
    /**
     * Request code for the scanner. The company picker uses the literal 1, and onActivityResult
     * branches on these two values.
     */
    private static final int PAGE_REQUEST_CODE = 2;

    private EditText et_search;
    private LinearLayout ll_express_company;
    private Button bt_express;

    private ImageView iv_clear_edit;
    private FinalDb mFinalDb;// 数据库
    /**
     * Stays null until a company with a name comes back from the picker, and while it is empty
     * every search is refused with a toast.
     */
    private String mExpressName;


    /**
     * The same list object is given to the adapter, so it is cleared and refilled in place rather
     * than replaced, and notifyDataSetChanged then redraws it.
     */
    private List<QueryExpressInfo> mExpressList;// 定义历史列表数据源

    private Dialog dialog;
    private ExpressListAdapter adapter;
    private ScrolledListView lv_history_express;
    private AloadingView loadingLayout;
    private ScrollView sv_content;
    private String mImgUrl;
    private String expressId;

    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_new);
        HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.express_search);
        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
        HeaderHelper.setClickListener(this, R.id.ll_header_left_ll, this);
        et_search = (EditText) findViewById(R.id.et_search);
        ll_express_company = (LinearLayout) findViewById(R.id.ll_express_company);
        bt_express = (Button) findViewById(R.id.bt_express);
        iv_clear_edit = (ImageView) findViewById(R.id.iv_clear_edit);
        sv_content = (ScrollView) findViewById(R.id.sv_content);
        // 输入框的回车搜索
        et_search.setOnEditorActionListener(this);
        ll_express_company.setOnClickListener(this);
        iv_clear_edit.setOnClickListener(this);
        findViewById(R.id.bt_search).setOnClickListener(this);
        findViewById(R.id.bt_scan).setOnClickListener(this);
        lv_history_express = (ScrolledListView) findViewById(R.id.lv_history_express);
        loadingLayout = (AloadingView) findViewById(R.id.loadingview);
        mExpressList = new ArrayList<QueryExpressInfo>();
        mFinalDb = FinalDb.create(SearchActivityNew.this, SEARCH_HISTORY_BD_NAME); // 搜索历史数据库

    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }


    @Override
    public void onResume() {
        super.onResume();

        // History is read on every resume, so a row saved by a search shows up once the user
        // returns from the detail screen.
        loadingLayout.showLoading();
        mExpressList.clear();
        // Rows come back sorted by id from highest to lowest.
        mExpressList.addAll(mFinalDb.findAll(QueryExpressInfo.class, "id desc"));
        // The adapter is created on the first resume only; later resumes just notify it, since it
        // already wraps mExpressList.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ExpressListAdapter(SearchActivityNew.this, mExpressList);
            lv_history_express.setAdapter(adapter);
        }
        lv_history_express.setOnItemClickListener(this);

        // With no history the scroll content is hidden and the empty state is shown instead.
        if (mExpressList.size() == 0) {
            loadingLayout.showEmpty();
            sv_content.setVisibility(View.GONE);
        } else {
            loadingLayout.showContent();
            sv_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_express_company://选择快递公司
                startActivityForResult(new Intent(SearchActivityNew.this,
                        ExpressListActivity.class), 1);
                break;
            case R.id.iv_clear_edit:
                et_search.setText("");
                break;
            case R.id.bt_search:// 搜索
                // Trimmed first, so input of only spaces counts as empty.
                String expressNum = et_search.getText().toString().trim();
                if (TextUtils.isEmpty(expressNum)) {
                    Toast.makeText(SearchActivityNew.this, R.string.express_number_is_not_null, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mExpressName)) {
                    Toast.makeText(SearchActivityNew.this, R.string.select_company, Toast.LENGTH_SHORT).show();
                } else {
                    // 组装数据
                    QueryExpressInfo expressInfo = new QueryExpressInfo();
                    expressInfo.setExpressName(mExpressName);
                    expressInfo.setExpressNumber(expressNum);
                    // expressId and mImgUrl may still be null here, since only the company name is
                    // checked.
                    expressInfo.setExpressId(expressId);
                    expressInfo.setIconUrl(mImgUrl);

                    // 保存到数据库（双引号转义后再拼入查询条件）
                    List<QueryExpressInfo> resultList = mFinalDb.findAllByWhere(
                            QueryExpressInfo.class, " expressName=\"" + mExpressName.replace("\"", "\"\"")
                                    + "\" and expressNumber =\"" + expressNum.replace("\"", "\"\"") + "\"");
                    // Doubling quotes keeps a value such as a"b inside its quoted condition as
                    // a""b. A lookup already stored with this name and number is not saved again,
                    // and a null result also skips the save. The search runs either way.
                    if (resultList != null && resultList.size() == 0) {
                        mFinalDb.save(expressInfo);
                    }
                    doSearchExpressNo(expressId, expressNum, mExpressName);
                }
                break;
            case R.id.bt_scan:// 扫描
                Intent intent = new Intent(this, ScanActivity.class);
                // Extra passed to ScanActivity; the scanned text comes back in the result under
                // "value".
                intent.putExtra("requesttype", 101);
                startActivityForResult(intent, PAGE_REQUEST_CODE);
                break;
            case R.id.ll_header_left_ll:// 返回
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Runs the same checks as the search button but writes no history row. Returning false
        // leaves the editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String expressNum = et_search.getText().toString().trim();

            if (TextUtils.isEmpty(expressNum)) {
                Toast.makeText(SearchActivityNew.this, R.string.express_number_is_not_null, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mExpressName)) {
                Toast.makeText(SearchActivityNew.this, R.string.select_company, Toast.LENGTH_SHORT).show();
            } else {
                doSearchExpressNo(expressId, expressNum, mExpressName);
            }
        }
        return false;
    }


    /**
     * 跳转到详情页面
     * @param expressId 快递id
     * @param expressno 快递单号
     */
    private void doSearchExpressNo(String expressId,String expressno,String expressName) {
        // Without a network only a toast is shown and nothing is opened.
        if (!NetUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(SearchActivityNew.this, R.string.confirmation_network, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(mContext, ExpressLogisticsDetailActivity.class);
            // The three extras use this class's public key constants, so a reader must use the
            // same keys.
            intent.putExtra(KEY_EXPRESS_ID, expressId);
            intent.putExtra(KEY_EXPRESSNUM, expressno);
            intent.putExtra(KEY_EXPRESS_NAME, expressName);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or data-less results are ignored, leaving the current number and company
        // unchanged.
        if (RESULT_OK == resultCode && data != null) {
            if (requestCode == PAGE_REQUEST_CODE) {
                String code = data.getStringExtra("value");
                // An empty scan leaves the field's previous text in place.
                if (!TextUtils.isEmpty(code)) {
                    et_search.setText(code);
                }

            } else if (requestCode == 1) {
                Bill.ExpressInfo info = (Bill.ExpressInfo) data.getSerializableExtra(ExpressListActivity.VALUE);
                // A missing or unnamed company keeps the earlier selection and only shows a toast.
                if (info == null || TextUtils.isEmpty(info.name)) {
                    Toast.makeText(mContext, "快递无效", Toast.LENGTH_SHORT).show();
                    return;
                }
                Logger.e(TAG, info.toString() + "," + info.exp100_code);

                // These three values are kept together and later copied into each history row and
                // into the detail Intent.
                mExpressName = info.name;
                mImgUrl = info.img;
                expressId = info.id;
                bt_express.setText(info.name);
            }

        }
    }

    // 删除记录的确认Dialog
    private void dialog(final QueryExpressInfo info) {
        // Shows a yes/no prompt for deleting one history row, with the layout's own delete icon
        // hidden.
        dialog = new Dialog(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_express_delete, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_prompt);
        tv.setText(Html.fromHtml("<b>提示</b>"));
        dialog.setContentView(view);
        dialog.show();
        // The size is set from screen fractions: on a 1080 by 1920 screen the dialog becomes 864
        // wide and 480 high.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int screenWidth = DeviceUtil.getScreenWidth(mContext);
        int screenHight = DeviceUtil.getScreenHight(mContext);
        double wedth = screenWidth * 0.8;
        params.width = (int) wedth;
        params.height = screenHight / 4;
        dialog.getWindow().setAttributes(params);

        Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
        Button btn_no = (Button) view.findViewById(R.id.btn_no);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_delete.setVisibility(View.GONE);

        btn_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the delete the list is rebuilt from the database in the same order as
                // onResume, and the empty or content state is chosen again.
                mFinalDb.delete(info);
                dialog.dismiss();
                mExpressList.clear();
                mExpressList.addAll(mFinalDb.findAll(QueryExpressInfo.class, "id desc"));
                adapter.notifyDataSetChanged();
                if (mExpressList.size() == 0) {
                    loadingLayout.showEmpty();
                    sv_content.setVisibility(View.GONE);
                } else {
                    loadingLayout.showContent();
                    sv_content.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes mExpressList, the list backing the adapter. The stored id, number and
        // name are reused rather than the current screen fields.
        if (mExpressList != null && mExpressList.size() > 0) {
            String expressNumber = mExpressList.get(position).getExpressNumber();
            String expressId = mExpressList.get(position).getExpressId();
            String expressName = mExpressList.get(position).getExpressName();
            doSearchExpressNo(expressId, expressNumber, expressName);
        }
    }

}
