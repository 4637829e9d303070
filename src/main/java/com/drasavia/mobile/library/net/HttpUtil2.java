/*
 * Sends form-encoded POST requests through one shared AsyncHttpClient. post copies the caller's
 * map and lets dealCommonParams add the timestamp, source id, signature algorithm, district, user
 * and temporary ids, then an MD5 signature over all of them. It sends the result to the address
 * HttpHelper1.toBackend builds from the url. upload adds only the timestamp, source id and uid,
 * attaches each file as an octet-stream part, and reports a failure straight to the handler when a
 * file cannot be opened. The MyJsonResponseHandler2 supplies the Context and receives the
 * response.
 */
package com.drasavia.mobile.library.net;

import android.util.Log;

import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.lib.utils.SignUtils;
import com.drasavia.mobile.module.common.base.JlbApp;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.utils.UserUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpUtil2 {
    private static final String TAG = "HTTP";
    /**
     * Used by post and upload; the static block sets its timeout to 3 * 1000 = 3000 ms for every
     * request made through it.
     */
    protected static AsyncHttpClient client = new AsyncHttpClient();
    static {
        client.setTimeout(3 * 1000);
    }

    /**
     * Changes the given map in place, so callers pass a copy. The signature is computed last, over
     * every key put before it, so a parameter added after signByMd5 would not be covered by it.
     */
    static void dealCommonParams(Map<String, String> params) {
        params.put("ts", "" + System.currentTimeMillis());//时间戳
        params.put("sid", UserUtils.getSID());//平台来源id
        params.put("sign_type","MD5");//数据签名算法
        // A missing district, or one of "0", is replaced by the stored garden_id, which itself
        // defaults to 0, so "0" is sent when nothing is stored.
        if (params.get("district_id") == null || params.get("district_id").equals("0")) {
            params.put("district_id", ""+ PreferenceHelper.readInt(JlbApp.getContext(),"garden_id",0));//小区id
        }
        // uid stays "0" unless the user is logged in.
        params.put("uid","0");
        if(UserUtils.isLogin()){
            params.put("uid",""+UserUtils.getUid());//登录用户id,0为未登录
            // The first logged-in request, while the transfer flag is unset, sends the temporary
            // id along with the uid and then sets the flag, so later logged-in requests leave
            // tmpid out.
            boolean transfer=PreferenceHelper.readBoolean(JlbApp.getContext(),"transfer");
            if(!transfer){
                params.put("tmpid",UserUtils.getTempId(JlbApp.getContext()));//临时用户id
                PreferenceHelper.write(JlbApp.getContext(), "transfer", true);
            }
            // A caller can force tmpid again by passing isFirstTime "0"; that key stays in the map
            // and is signed with the rest.
            if(params.get("isFirstTime")!=null&&params.get("isFirstTime").equals("0"))
            {
                params.put("tmpid",UserUtils.getTempId(JlbApp.getContext()));//临时用户id
                PreferenceHelper.write(JlbApp.getContext(), "isFirstTime", 1);
            }
        }else{
            params.put("tmpid", UserUtils.getTempId(JlbApp.getContext()));//临时用户id
        }
        // sign is put after signing, so it is never part of its own input.
        String sign= SignUtils.signByMd5(params, Constans.SIGN_MD5_KEY_STRING);
        params.put("sign",sign);//数据签名
    }

    public static RequestHandle post ( String url, Map<String, String> params,MyJsonResponseHandler2 responseHandler) {
        return post(client, url,params, responseHandler);
    }

    /**
     * Unlike post, this path skips dealCommonParams, so no sign, sign_type, district or tmpid is
     * sent. The caller's map is copied so it is left unchanged.
     */
    public static RequestHandle upload (String url, Map<String, File> fileParams, Map<String, String> paramsArg,MyJsonResponseHandler2 responseHandler) {
        Map<String, String> params = paramsArg == null ? new HashMap<String, String>() : new HashMap<String, String>(paramsArg);
        RequestParams requestParams = initUploadParams(fileParams, params);
        // A file that cannot be opened fails the upload instead of posting without it.
        if (requestParams == null) {
            // No request was started, so the failure and finish callbacks are sent by hand, and
            // callers get null instead of a RequestHandle.
            responseHandler.sendFailureMessage(0, null, null, new FileNotFoundException());
            responseHandler.sendFinishMessage();
            return null;
        }
        printLog(url, paramsArg, params, responseHandler.getObjectID());
        Logger.i(TAG, String.format("【%s】【上传文件时的参数：】%s", responseHandler.getObjectID() , fileParams.toString()));
        return client.post(responseHandler.getContext(), HttpHelper1.toBackend(url), requestParams, responseHandler);
    }

    /**
     * Returns null as soon as any file cannot be opened, dropping any parts already added. uid is
     * put whether or not the user is logged in.
     */
    private static RequestParams initUploadParams(Map<String, File> fileParams, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put("ts", "" + System.currentTimeMillis());
        params.put("sid", UserUtils.getSID());
        params.put("uid", "" + UserUtils.getUid());

        RequestParams requestParams = new RequestParams(params);
        try {
            // A null fileParams gives a null iterator, so the loop is skipped and only the text
            // fields are sent.
            Iterator<String> iterator = fileParams == null ? null : fileParams.keySet().iterator();
            while (iterator != null && iterator.hasNext()) {
                String key = iterator.next();
                requestParams.put(key, fileParams.get(key),"application/octet-stream");
            }
        } catch (FileNotFoundException e) {
            Log.d(TAG, "upload error " + e);
            return null;
        }
        return requestParams;
    }

    private static void printLog(String url, Map<String, String> userParas, Map<String, String> systemParas, String objectID) {
    }

    /**
     * Lets a caller pass another client and still get the same parameter handling. A null
     * paramsArg becomes an empty map; otherwise it is copied, so the signed fields never reach the
     * caller's map.
     */
    public static final RequestHandle post(AsyncHttpClient httpClient, String url, Map<String, String> paramsArg, MyJsonResponseHandler2 responseHandler) {
        Map<String, String> params = paramsArg == null ? new HashMap<String, String>() : new HashMap<String, String>(paramsArg);
        dealCommonParams(params);
        printLog(url, paramsArg, params, responseHandler.getObjectID());
        RequestParams rp = new RequestParams(params);
        return httpClient.post(responseHandler.getContext(), HttpHelper1.toBackend(url), rp, responseHandler);
    }

}
