/*
 * Single entry point every handler uses to send a request. It builds the full URL and diverts the
 * test path to HttpTest; otherwise it form-encodes params into a POST on the shared OkHttp client.
 * The asynchronous reply or failure is turned into a Result by ResultHandler and passed on to the
 * callback.
 */
package com.pelvelix.http.utils;

import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.entity.Result;
import com.pelvelix.http.handler.ResultHandler;
import com.pelvelix.utils.CLog;
import com.pelvelix.utils.Constants;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpUtils {


    /**
     * Posts params as a form to DOMAIN_NAME_PREFIX + path. The Result passed to callBack carries
     * requestCode and the original params. Both callbacks run on an OkHttp thread, not the
     * caller's. A null callBack drops the reply.
     */
    public static void request(final int requestCode, String path, final HashMap<String, String> params, final IResultCallBack callBack) {
        // Every path is relative to DOMAIN_NAME_PREFIX, so the check below compares whole URLs; a
        // path equal to test_url takes the HttpTest branch and makes no network call.
        final String url = Constants.DOMAIN_NAME_PREFIX + path;
        // 测试URL
        if (url.equals(Constants.DOMAIN_NAME_PREFIX + Constants.test_url)) {
            HttpTest.request(requestCode, url, params, callBack);
        } else {
            CLog.i("requestCode:\t" + requestCode);
            CLog.i("url:\t\t\t" + url);

            FormEncodingBuilder builder = new FormEncodingBuilder();

            // 获取提交的参数
            if (params != null && params.size() > 0) {
                // Null or empty params give an empty form body, and the POST is still sent. Field
                // order follows the HashMap's iteration order.
                for (Iterator<Map.Entry<String, String>> i = params.entrySet()
                        .iterator(); i.hasNext(); ) {
                    Map.Entry<String, String> entry = i.next();
                    String key = entry.getKey().toString();
                    String value = entry.getValue().toString();
                    // 参数值可能含密码等敏感信息，只记录参数名
                    CLog.i("params:\t\t\t" + key);
                    builder.add(key, value);
                }
            }

            RequestBody formBody = builder.build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();

            Call call = OkHttpUtil.getInstance().newCall(request);
            // enqueue returns immediately, so request() never blocks its caller.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    CLog.i("Http onFailure()");
                    if (callBack != null) {
                        Result result = ResultHandler.getFailResult(requestCode);
                        // Attaching params lets the callback see which inputs the failed call
                        // used.
                        result.setParams(params);
                        callBack.onResult(result);
                    }

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // Any HTTP status reaches here, so an error page is parsed like any other
                    // body; content that will not parse ends as the -500 failure Result.
                    String resultContent = response.body().string();
                    CLog.i("Http onResponse()");
                    CLog.i("resultContent:" + resultContent);
                    CLog.i("callBack == null?  " + (callBack == null));
                    if (callBack != null) {
                        Result result = ResultHandler.getSuccessResult(requestCode, resultContent);
                        result.setParams(params);
                        callBack.onResult(result);
                    }
                }
            });
        }

    }
}
