package com.drasavia.mobile.module.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drasavia.mobile.express.adapter.ExpressCompanyAdapter;
import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.library.net.Apis1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Call-an-express tab: the express companies with their phone numbers.
 */
public class ExpressCompanyFragment extends Fragment {

    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(getActivity());
        HttpHelper1.sendPostRequest(getActivity(), 0, Apis1.Urls.SERACH_COMPANYINFO, null,
                new SimpleHttpResponseHandler1(getActivity()) {
                    @Override
                    public void requestSucc(int requestCode, String response, int action) {
                        HttpResult<List<Bill.ExpressInfo>> result = new Gson().fromJson(response,
                                new TypeToken<HttpResult<List<Bill.ExpressInfo>>>() {
                                }.getType());
                        mListView.setAdapter(new ExpressCompanyAdapter(getActivity(), result.getBody()));
                    }

                    @Override
                    public void requestError(int requestCode, String errorMsg, int action, int errCode) {
                    }

                    @Override
                    public void requestException(int requestCode, int action, String errorPrompt, Throwable cause,
                            int errorCode) {
                    }
                });
        return mListView;
    }
}
