package com.drasavia.mobile.module.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.library.net.Apis1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Call-an-express tab: the couriers of the user's garden (the express phone book), name and phone.
 */
public class CourierFragment extends Fragment {

    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(getActivity());
        HttpHelper1.sendPostRequest(getActivity(), 0, Apis1.Urls.GET_EXPRESS_PHONE_BOOK_LIST, null,
                new SimpleHttpResponseHandler1(getActivity()) {
                    @Override
                    public void requestSucc(int requestCode, String response, int action) {
                        HttpResult<List<Bill.CourierInfo>> result = new Gson().fromJson(response,
                                new TypeToken<HttpResult<List<Bill.CourierInfo>>>() {
                                }.getType());
                        List<String> rows = new ArrayList<String>();
                        for (Bill.CourierInfo courier : result.getBody()) {
                            rows.add(courier.name + "  " + courier.express + "  " + courier.phone);
                        }
                        mListView.setAdapter(new ArrayAdapter<String>(getActivity(),
                                android.R.layout.simple_list_item_1, rows));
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
