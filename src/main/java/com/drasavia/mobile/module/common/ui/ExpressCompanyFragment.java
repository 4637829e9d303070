/*
 * Builds a bare ListView, posts a request to url() when the view is created, and once the answer
 * arrives sets the adapter that adapterOf builds from the raw response. Subclasses change the list
 * by overriding url and adapterOf only, while the request, its handler and the view stay the same.
 * Error and exception callbacks do nothing, so a failed request leaves the list empty.
 */
package com.drasavia.mobile.module.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView listView = new ListView(getActivity());
        // The request is sent on every onCreateView, so each time the fragment's view is recreated
        // it is sent again.
        HttpHelper1.sendPostRequest(getActivity(), 0, url(), null, new SimpleHttpResponseHandler1(getActivity()) {
            @Override
            public void requestSucc(int requestCode, String response, int action) {
                // The final local lets the callback fill the ListView created in this same call.
                listView.setAdapter(adapterOf(response));
            }

            @Override
            public void requestError(int requestCode, String errorMsg, int action, int errCode) {
            }

            @Override
            public void requestException(int requestCode, int action, String errorPrompt, Throwable cause, int errorCode) {
            }
        });
        return listView;
    }

    /** The list's request. */
    protected String url() {
        return Apis1.Urls.SERACH_COMPANYINFO;
    }

    /** The rows of the answer. */
    protected ListAdapter adapterOf(String response) {
        // The TypeToken carries the full generic type HttpResult of List of ExpressInfo, which a
        // plain class object cannot express because of erasure.
        HttpResult<List<Bill.ExpressInfo>> result = new Gson().fromJson(response,
                new TypeToken<HttpResult<List<Bill.ExpressInfo>>>() {
                }.getType());
        return new ExpressCompanyAdapter(getActivity(), result.getBody());
    }
}
