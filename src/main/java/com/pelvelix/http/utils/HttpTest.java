/*
 * Stands in for the network when HttpUtils sees the test path. It logs the call, then on a new
 * thread builds a code-200 JSON locally, runs it through ResultHandler and hands the Result to the
 * callback.
 */
package com.pelvelix.http.utils;

import com.pelvelix.callback.IResultCallBack;
import com.pelvelix.entity.Result;
import com.pelvelix.http.handler.ResultHandler;
import com.pelvelix.utils.CLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 这里主要用来测试接口是否已经写完
 * 延时后返回模拟的成功结果，提示当前功能尚待完善
 */
public class HttpTest {
    protected static void request(int requestCode, String url,
                                  HashMap<String, String> params, final IResultCallBack callBack) {
        CLog.i("TEST MODE NOW!");
        CLog.i("requestCode:\t" + requestCode);
        CLog.i("url:\t\t\t" + url);
        // 获取提交的参数
        if (params != null && params.size() > 0) {
            // Unlike HttpUtils, this logs each value in full as well as its key.
            for (Iterator<Map.Entry<String, String>> i = params.entrySet()
                    .iterator(); i.hasNext(); ) {
                Map.Entry<String, String> entry = i.next();
                String key = entry.getKey().toString();
                String value = entry.getValue().toString();
                CLog.i("params:\t\t\t" + key + " = " + value);
            }
        }

        // Copied into a final local so the anonymous Runnable can read it.
        final int finalRequestCode = requestCode;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt only cuts the two-second wait short; the mock reply is still
                    // delivered.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }

                String resultContent = getSuccessJSON();
                CLog.i(resultContent);
                Result result = ResultHandler.getSuccessResult(finalRequestCode, resultContent);
                // The callback runs on this worker thread, and this Result carries no params,
                // unlike the HttpUtils path.
                callBack.onResult(result);
            }
        });
        t.start();


    }

    private static String getFailJSON() {
        HashMap<String, Object> results = new HashMap<>();
        results.put("code", -500);
        results.put("msg", "测试操作失败！");
        return JsonUtils.encode(results);
    }

    /**
     * Holds only code and msg, with no result field, so it goes through the same parsing as a real
     * reply.
     */
    private static String getSuccessJSON() {
        HashMap<String, Object> results = new HashMap<>();
        results.put("code", 200);
        results.put("msg", "当前功能尚待完善，请勿进行任何操作！");
        return JsonUtils.encode(results);
    }
}
