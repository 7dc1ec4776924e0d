/*
 * Turns the outcome of a request into a Result tagged with its requestCode. A network failure maps
 * to code -500 with a fixed user message. A reply body is parsed as JSON and its code copied over;
 * on success, its "result" field is decoded into an entity chosen by the requestCode. HttpUtils
 * and HttpTest both route their replies through here.
 */
package com.pelvelix.http.handler;

import com.pelvelix.entity.LoginResult;
import com.pelvelix.entity.MissionData;
import com.pelvelix.entity.Order;
import com.pelvelix.entity.OrderCounts;
import com.pelvelix.entity.Result;
import com.pelvelix.entity.TodayOrders;
import com.pelvelix.entity.UpdateInfo;
import com.pelvelix.http.utils.JsonUtils;
import com.pelvelix.utils.CLog;
import com.pelvelix.utils.Constants;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

public class ResultHandler {
    /**
     * One failure shape is shared by network errors and by any parse error in getSuccessResult, so
     * callers see a single code, -500, for both.
     */
    public static Result getFailResult(int requestCode) {
        Result result = new Result();
        result.setRequestCode(requestCode);
        result.setCode(-500);
        result.setMsg("亲，网络好像出问题了~");
        return result;
    }

    public static Result getSuccessResult(int requestCode, String resultContent) {
        Result result;
        try {
            result = new Result();
            result.setRequestCode(requestCode);
            JsonNode jn = JsonUtils.getInstance().readTree(resultContent);
            int resultCode = jn.get("code").asInt();
            result.setCode(resultCode);
            // A body whose code differs from CODE_SUCCESS keeps the server's msg and sets no
            // payload.
            if (resultCode != Constants.CODE_SUCCESS) {
                String msg = jn.get("msg").asText();
                result.setMsg(msg);
                CLog.i("result:" + result.toString());
            } else {
                // The payload type depends only on requestCode, never on the URL the reply came
                // from.
                switch (requestCode) {
                    case Constants.REQUEST_CHECK_UPDATE:
                        UpdateInfo ui = JsonUtils.decode(jn.get("result"), UpdateInfo.class);
                        result.setObj(ui);
                        CLog.i("result:" + result.toString());
                        break;

                    case Constants.REQUEST_USER_LOGIN:
                        result.setMsg("登陆成功！");
                        LoginResult loginResult = JsonUtils.decode(jn.get("result"), LoginResult.class);
                        // Login is the only case stored through setEntity rather than setObj, so
                        // readers must look there for the LoginResult.
                        result.setEntity(loginResult);
                        CLog.i("loginResult:" + loginResult.toString());
                        CLog.i("result:" + result.toString());
                        break;
                    case Constants.REQUEST_ORDER_DATA:
                        // A generic list needs a TypeReference, so the node is read through a
                        // parser from traverse() instead of by class.
                        List<Order> orderList = JsonUtils.decode(jn.get("result").traverse(), new TypeReference<List<Order>>() {
                        });
                        result.setObj(orderList);
                        CLog.i("result:" + result.toString());
                        break;

                    case Constants.REQUEST_WORKING_DATA:
                        MissionData data = JsonUtils.decode(jn.get("result"), MissionData.class);
                        result.setObj(data);
                        break;
                    case Constants.REQUEST_TODAY_ORDER_COUNT:
                        OrderCounts counts = JsonUtils.decode(jn.get("result"), OrderCounts.class);
                        result.setObj(counts);
                        CLog.i("result:"+result.toString());
                        break;
                    case Constants.REQUEST_TODAY_ORDER_DATA:
                        TodayOrders ts = JsonUtils.decode(jn.get("result"), TodayOrders.class);
                        result.setObj(ts);
                        break;
                    // Any other request code gets no payload, only a fixed success message.
                    default:
                        result.setMsg("操纵成功！");
                }
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON, a missing code field or a failed decode,
            // replaces the partly built Result with the -500 failure one.
            CLog.i(e.getMessage());
            result = getFailResult(requestCode);
        }
        return result;
    }
}
