/*
 * Stand-in for the delivery backend, which can't be had here: a small working server with
 * in-memory data, answering the app's form POSTs under /app with {"code", "msg", "result"}.
 * Run: java stubs/backend/DeliverBackend.java PORT   (listens on 127.0.0.1)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class DeliverBackend {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class User {
        String userId, account, password, nickName, storeId, workType = "1";
    }

    static class Goods {
        String itemName, nums, salePrice;
    }

    static class Order {
        String orderId, orderNo, storeId, payWay, remarks, receiver, receivePhone, address;
        String status = "0", courierId;
        BigDecimal totalAmount, actualAmount;
        LocalDateTime createTime, finishTime;
        List<Goods> goods = new ArrayList<>();
    }

    static class Reply extends RuntimeException {
        final int code;

        Reply(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();       // token -> userId
    final Map<String, String> deviceTokens = new HashMap<>(); // userId -> device token
    final Map<String, String> captchas = new HashMap<>();     // account -> code
    final List<Order> orders = new ArrayList<>();
    final Map<String, Object> version = new LinkedHashMap<>();
    final Random random = new Random();

    DeliverBackend(int port) {
        addUser("u1", "13800000001", "12345678", "张三");
        addUser("u2", "13800000002", "12345678", "李四");
        LocalDateTime now = LocalDateTime.now();
        String[][] goods = {{"矿泉水", "2.00"}, {"牛奶", "6.50"}, {"面包", "8.00"}, {"苹果", "12.80"}};
        for (int i = 1; i <= 30; i++) {
            Order o = new Order();
            o.orderId = String.valueOf(i);
            o.orderNo = String.format("DD%06d", i);
            o.storeId = "s1";
            o.payWay = String.valueOf(i % 4);
            o.remarks = i % 3 == 0 ? "请放门口" : "";
            o.receiver = "客户" + i;
            o.receivePhone = "1390000" + String.format("%04d", i);
            o.address = "幸福路" + i + "号";
            o.createTime = now.minusMinutes(30L * i);
            o.totalAmount = BigDecimal.ZERO;
            for (int g = 0; g <= i % 3; g++) {
                Goods item = new Goods();
                item.itemName = goods[(i + g) % goods.length][0];
                item.nums = String.valueOf(1 + g);
                item.salePrice = goods[(i + g) % goods.length][1];
                o.goods.add(item);
                o.totalAmount = o.totalAmount.add(new BigDecimal(item.salePrice).multiply(new BigDecimal(item.nums)));
            }
            o.actualAmount = BigDecimal.ZERO;
            if (i > 22) { // 23-24 in delivery, 25-30 delivered: today, then days and months back
                o.courierId = "u1";
                o.status = i <= 24 ? "1" : "2";
                if (i > 24) {
                    o.finishTime = i <= 26 ? now : now.minusDays(i <= 28 ? 1 : 40);
                    o.actualAmount = o.totalAmount;
                }
            }
            orders.add(o);
        }
        version.put("versions", 2);
        version.put("versionInfo", "新版本：修复已知问题");
        version.put("downUrl", "http://127.0.0.1:" + port + "/app/download/app_delivery.apk");
        version.put("forceUpdate", "0");
    }

    void addUser(String id, String account, String password, String nickName) {
        User u = new User();
        u.userId = id;
        u.account = account;
        u.password = password;
        u.nickName = nickName;
        u.storeId = "s1";
        users.put(id, u);
    }

    User byAccount(String account) {
        return users.values().stream().filter(u -> u.account.equals(account)).findFirst()
                .orElseThrow(() -> new Reply(1001, "账号不存在"));
    }

    User signedIn(Map<String, String> p) {
        String userId = tokens.get(p.get("token"));
        if (userId == null) throw new Reply(1002, "登陆已失效，请重新登陆");
        return users.get(userId);
    }

    synchronized Object handle(String path, Map<String, String> p) {
        switch (path) {
            case "/delivery/open/systemUser/MemberLogin.do": {
                User u = users.values().stream().filter(x -> x.account.equals(p.get("userName"))).findFirst().orElse(null);
                if (u == null || !u.password.equals(p.get("password"))) throw new Reply(1001, "账号或密码错误");
                String token = UUID.randomUUID().toString();
                tokens.put(token, u.userId);
                return map("tokenStr", token, "userInfo", map("userId", u.userId, "userName", u.account,
                        "nickName", u.nickName, "mobile", u.account, "workType", u.workType), "store", map("storeId", u.storeId));
            }
            case "/delivery/open/SendCaptcha.do": {
                User u = byAccount(p.get("account"));
                String code = String.format("%06d", random.nextInt(1000000));
                captchas.put(u.account, code);
                System.out.println("SMS to " + u.account + ": verification code " + code);
                return null;
            }
            case "/delivery/open/forgetPwd.do": {
                User u = byAccount(p.get("account"));
                if (!p.getOrDefault("captcha", "").equals(captchas.get(u.account))) throw new Reply(1003, "验证码错误");
                captchas.remove(u.account);
                u.password = p.get("pwd");
                return null;
            }
            case "/client/open/queryVersion.do":
                return version;
        }
        User u = signedIn(p);
        LocalDateTime now = LocalDateTime.now();
        switch (path) {
            case "/delivery/systemUser/deviceToken.do":
                deviceTokens.put(u.userId, p.get("deviceToken"));
                return null;
            case "/delivery/loginOut.do":
                tokens.remove(p.get("token"));
                return null;
            case "/delivery/resetPassword.do":
                if (!u.password.equals(p.get("oldPassword"))) throw new Reply(1004, "当前密码不正确");
                u.password = p.get("newPassword");
                return null;
            case "/delivery/updateWorkType.do":
                u.workType = "0".equals(p.get("workType")) ? "0" : "1";
                return null;
            case "/delivery/order/memberOrderListService.do": {
                String status = p.getOrDefault("deliveryStatus", "0");
                Predicate<Order> filter = "0".equals(status) ? o -> o.status.equals("0") && o.storeId.equals(u.storeId)
                        : "1".equals(status) ? o -> o.status.equals("1") && u.userId.equals(o.courierId)
                        : o -> o.status.equals("2") && u.userId.equals(o.courierId);
                return page(orders.stream().filter(filter).sorted(Comparator.comparing((Order o) -> o.createTime).reversed())
                        .map(this::orderJson).collect(Collectors.toList()), p);
            }
            case "/delivery/gettingOrder/memberUpdateType.do": {
                Order o = order(p.get("orderId"));
                if (!o.status.equals("0")) throw new Reply(1303, "该订单已被接单");
                o.status = "1";
                o.courierId = u.userId;
                return null;
            }
            case "/delivery/gettingOrder/memberUpdateSuccessType.do": {
                Order o = order(p.get("orderId"));
                if (!o.status.equals("1") || !u.userId.equals(o.courierId)) throw new Reply(1303, "该订单已不在配送中");
                o.status = "2";
                o.finishTime = now;
                o.actualAmount = o.totalAmount;
                return null;
            }
            case "/delivery/gettingOrder/MemberOrderCount.do":
                return map("todayOrder", String.valueOf(delivered(u, now.toLocalDate().toString()).size()),
                        "monthOrder", String.valueOf(delivered(u, now.toString().substring(0, 7)).size()),
                        "yearOrder", String.valueOf(delivered(u, now.toString().substring(0, 4)).size()));
            case "/delivery/MemberTodayAmount.do": {
                List<Order> today = delivered(u, now.toLocalDate().toString());
                BigDecimal total = today.stream().map(o -> o.actualAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
                return map("totalActualAmount", today.isEmpty() ? "" : total.toPlainString(), "todayData",
                        page(today.stream().map(o -> map("orderNo", o.orderNo, "totalAmount", o.totalAmount.toPlainString(),
                                "actualAmount", o.actualAmount.toPlainString())).collect(Collectors.toList()), p));
            }
            case "/delivery/MemberSuccessPercent.do": {
                int done = delivered(u, now.toLocalDate().toString()).size();
                int open = (int) orders.stream().filter(o -> o.status.equals("1") && u.userId.equals(o.courierId)).count();
                int total = done + open;
                return map("totalOrder", total, "startOrder", open, "actualOrder", done,
                        "successPercent", total == 0 ? 0 : done * 100 / total);
            }
        }
        throw new Reply(404, "接口不存在");
    }

    Order order(String id) {
        return orders.stream().filter(o -> o.orderId.equals(id)).findFirst().orElseThrow(() -> new Reply(1303, "订单不存在"));
    }

    /** This courier's orders delivered at a time that starts with the given day, month or year. */
    List<Order> delivered(User u, String prefix) {
        return orders.stream().filter(o -> o.status.equals("2") && u.userId.equals(o.courierId)
                && o.finishTime.toString().startsWith(prefix)).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int num = Integer.parseInt(p.getOrDefault("pageNum", "1"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int from = Math.min(all.size(), (num - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    Map<String, Object> orderJson(Order o) {
        List<Object> detail = new ArrayList<>();
        for (Goods g : o.goods) detail.add(map("itemName", g.itemName, "nums", g.nums, "salePrice", g.salePrice));
        return map("orderId", o.orderId, "orderNo", o.orderNo, "deliveryStatus", o.status, "createTime", o.createTime.format(TIME),
                "receiver", o.receiver, "receivePhone", o.receivePhone, "address", o.address, "totalAmount", o.totalAmount.toPlainString(),
                "actualAmount", o.actualAmount.toPlainString(), "payWay", o.payWay, "remarks", o.remarks, "detail", detail);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object v) {
        if (v == null) return "null";
        if (v instanceof Number || v instanceof Boolean) return v.toString();
        if (v instanceof Map) {
            return ((Map<?, ?>) v).entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        }
        if (v instanceof List) return ((List<?>) v).stream().map(DeliverBackend::json).collect(Collectors.joining(",", "[", "]"));
        StringBuilder sb = new StringBuilder("\"");
        for (char c : v.toString().toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    void serve(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String path = ex.getRequestURI().getPath().substring("/app".length());
        Object reply;
        try {
            reply = map("code", 200, "msg", "操作成功", "result", handle(path, params));
        } catch (Reply r) {
            reply = map("code", r.code, "msg", r.getMessage());
        }
        System.out.println(path + " " + params.keySet() + " -> " + ((Map<?, ?>) reply).get("code"));
        byte[] out = json(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        DeliverBackend backend = new DeliverBackend(port);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/", backend::serve);
        server.start();
        System.out.println("Delivery backend on http://127.0.0.1:" + port + "/app");
    }
}
