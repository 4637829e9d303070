/*
 * Reuses ExpressCompanyFragment's request, callback and list view, and overrides only the URL and
 * the row building. Each courier in the answer becomes one text row of name, company and phone.
 */
package com.drasavia.mobile.module.common.ui;

import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.library.net.Apis1;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Call-an-express tab: the couriers of the user's garden (the express phone book), name and phone.
 */
public class CourierFragment extends ExpressCompanyFragment {

    @Override
    protected String url() {
        return Apis1.Urls.GET_EXPRESS_PHONE_BOOK_LIST;
    }

    @Override
    protected ListAdapter adapterOf(String response) {
        HttpResult<List<Bill.CourierInfo>> result = new Gson().fromJson(response,
                new TypeToken<HttpResult<List<Bill.CourierInfo>>>() {
                }.getType());
        List<String> rows = new ArrayList<String>();
        // The rows are joined with two spaces, so courier A of company B with phone 123 becomes "A
        // B  123". An empty body list gives an empty list.
        for (Bill.CourierInfo courier : result.getBody()) {
            rows.add(courier.name + "  " + courier.express + "  " + courier.phone);
        }
        return new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
    }
}
