/*
 * Robolectric tests of the order lists and their rows: paging and refresh of the waiting list, the
 * courier's orders in delivery, the accept and complete button, status and payment labels, the
 * expandable goods list, the contact dialog, the courier's delivered history and today's
 * receivables. Replies are keyed by LIST#status, so each list, which asks with its own
 * deliveryStatus, can be fed separately. Rows are bound by hand through row, and in these tests
 * that binding is what triggers paging and the back-to-top button.
 */
package com.pelvelix.deliver;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvelix.deliver.activities.MainActivity;
import com.pelvelix.deliver.activities.deliver.MyDeliverActivity;
import com.pelvelix.deliver.activities.deliver.TodayOrdersActivity;
import com.pelvelix.deliver.fragments.OrderedFragment;
import com.pelvelix.deliver.fragments.WaitingOrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 to 10, 12 and 13: the order lists, accepting and completing, details, contacting. */
public class OrdersTest extends AppTest {
    /**
     * The single list endpoint; the deliveryStatus form value chooses the list: 0 waiting, 1 in
     * delivery and 4 the courier's delivered history.
     */
    private static final String LIST = "/delivery/order/memberOrderListService.do";

    @Before
    public void signedIn() throws Exception {
        signIn();
    }

    /**
     * Builds one order's JSON with orderNo DD plus id, receiver 客户 plus id, total 9.00 and goods1
     * to goodsN, where item g has quantity g and price g.50; goods 2 gives goods1 at 1 × 1.50 and
     * goods2 at 2 × 2.50.
     */
    private static String order(int id, String status, String payWay, String phone, int goods) {
        StringBuilder detail = new StringBuilder();
        for (int g = 1; g <= goods; g++) {
            // A comma goes before every item except the first.
            detail.append(g > 1 ? "," : "").append("{\"itemName\":\"goods").append(g).append("\",\"nums\":\"").append(g)
                    .append("\",\"salePrice\":\"").append(g).append(".50\"}");
        }
        return "{\"orderId\":\"" + id + "\",\"orderNo\":\"DD" + id + "\",\"deliveryStatus\":\"" + status + "\",\"payWay\":\""
                + payWay + "\",\"receiver\":\"客户" + id + "\",\"receivePhone\":\"" + phone + "\",\"totalAmount\":\"9.00\","
                + "\"detail\":[" + detail + "]}";
    }

    /**
     * n orders with ids from to from + n - 1, each with pay way 0, one goods item and a mobile
     * number; orders(11, 10, "0") gives ids 11 to 20.
     */
    private static String orders(int from, int n, String status) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = from; i < from + n; i++) sb.append(i > from ? "," : "").append(order(i, status, "0", "13900000001", 1));
        return sb.append("]").toString();
    }

    private static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.rcv_my_deliver_detail);
    }

    /** A row of the list, bound to the given position as the RecyclerView would. */
    private static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().onBindViewHolder(holder, position);
        // Runs the work the bind posted, such as a page request or a change to the back-to-top
        // button.
        shadowOf(Looper.getMainLooper()).idle();
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void waitingOrdersLoadByPageRefreshAndShowNoData() throws Exception {
        reply(LIST + "#0", 200, orders(1, 10, "0"));
        MainActivity main = main();
        WaitingOrderFragment waiting = fragment(main, WaitingOrderFragment.class);
        RecyclerView rv = list(waiting.getView());
        // The waiting list request carries the store id from LOGIN.
        assertEquals("s1", form(LIST, "deliveryStatus=0").get("storeId"));
        waitFor(() -> rv.getAdapter().getItemCount() == 10);

        // Binding the last row, position 9, asks for page 2 with a page size of 10.
        reply(LIST + "#0", 200, orders(11, 10, "0"));
        row(rv, 9);
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals("10", form(LIST, "deliveryStatus=0", "pageNum=2").get("pageSize"));
        // Page 3 brings only 5 orders; binding row 24 then only shows the no-more-data toast.
        reply(LIST + "#0", 200, orders(21, 5, "0"));
        row(rv, 19);
        waitFor(() -> rv.getAdapter().getItemCount() == 25);
        assertEquals(1, count(LIST, "deliveryStatus=0", "pageNum=3"));
        row(rv, 24);
        assertEquals("没有更多数据了~", ShadowToast.getTextOfLatestToast());

        // onRefresh replaces the list with a new page 1.
        reply(LIST + "#0", 200, orders(1, 3, "0"));
        waiting.onRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // An empty refresh shows the empty-state layout, and no page 4 is ever requested.
        reply(LIST + "#0", 200, "[]");
        waiting.onRefresh();
        waitFor(() -> waiting.getView().findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, count(LIST, "deliveryStatus=0", "pageNum=4"));

        reply(LIST + "#0", 200, orders(1, 10, "0"));
        waiting.onRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // After a full page 1, an empty page 2 ends paging: binding row 9 a second time sends
        // nothing, so the count stays at two, one of them from the first run.
        reply(LIST + "#0", 200, "[]");
        row(rv, 9);
        waitFor(() -> count(LIST, "deliveryStatus=0", "pageNum=2") == 2);
        row(rv, 9);
        Thread.sleep(200);
        assertEquals(2, count(LIST, "deliveryStatus=0", "pageNum=2"));
    }

    @Test
    public void backToTopButtonAndReloadOnRefreshBroadcast() throws Exception {
        reply(LIST + "#0", 200, orders(1, 10, "0"));
        MainActivity main = main();
        WaitingOrderFragment waiting = fragment(main, WaitingOrderFragment.class);
        RecyclerView rv = list(waiting.getView());
        View fab = waiting.getView().findViewById(R.id.fab_top);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // The back-to-top button shows from position 4 on and hides again for lower positions.
        row(rv, 3);
        assertEquals(View.INVISIBLE, fab.getVisibility());
        row(rv, 4);
        assertEquals(View.VISIBLE, fab.getVisibility());
        row(rv, 2);
        assertEquals(View.INVISIBLE, fab.getVisibility());

        int loads = count(LIST, "deliveryStatus=0", "pageNum=1");
        // Three idle seconds pass before the broadcast; afterwards exactly one more page 1 load is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        app.sendBroadcast(new Intent("ACTION_REFRESH_ORDER_DATA"));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> count(LIST, "deliveryStatus=0", "pageNum=1") == loads + 1);
    }

    @Test
    public void ordersInDeliveryAreTheCouriers() throws Exception {
        reply(LIST + "#1", 200, orders(1, 2, "1"));
        MainActivity main = main();
        RecyclerView rv = list(fragment(main, OrderedFragment.class).getView());
        // The in-delivery list carries the courier's userId.
        assertEquals("u1", form(LIST, "deliveryStatus=1").get("userId"));
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // A row in delivery offers the delivered label on its button.
        assertEquals("已送达", text(row(rv, 0), R.id.btn_accept_order));
    }

    @Test
    public void rowButtonAcceptsOrCompletesAndDropsClosedOrders() throws Exception {
        // Order states: 1 waiting, 2 in delivery, 3 waiting, 4 completed.
        String[] rows = {order(1, "0", "0", "1", 1), order(2, "1", "0", "1", 1), order(3, "0", "0", "1", 1), order(4, "2", "0", "1", 1)};
        reply(LIST + "#0", 200, "[" + String.join(",", rows) + "]");
        MainActivity main = main();
        RecyclerView rv = list(fragment(main, WaitingOrderFragment.class).getView());
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // The refresh broadcast after each change may reload the list: the server leaves the order out then.
        reply(LIST + "#0", 200, "[" + rows[1] + "," + rows[2] + "," + rows[3] + "]");
        // On a waiting row the button accepts through memberUpdateType; the row leaves the list,
        // and a toast and a refresh broadcast follow.
        row(rv, 0).findViewById(R.id.btn_accept_order).performClick();
        assertEquals("1", form("/delivery/gettingOrder/memberUpdateType.do").get("orderId"));
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(ShadowToast.showedToast("接单成功！"));
        assertEquals("ACTION_REFRESH_ORDER_DATA", shadowOf(app).getBroadcastIntents().get(0).getAction());

        reply(LIST + "#0", 200, "[" + rows[2] + "," + rows[3] + "]");
        // On an in-delivery row the button completes through memberUpdateSuccessType.
        row(rv, 0).findViewById(R.id.btn_accept_order).performClick();
        assertEquals("2", form("/delivery/gettingOrder/memberUpdateSuccessType.do").get("orderId"));
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(ShadowToast.showedToast("完成配送标记成功！"));

        // A 1303 reply to accepting shows the server's message as a toast.
        reply("/delivery/gettingOrder/memberUpdateType.do", 1303, "null");
        reply(LIST + "#0", 200, "[" + rows[3] + "]");
        row(rv, 0).findViewById(R.id.btn_accept_order).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(ShadowToast.showedToast("msg 1303"));

        // On a completed row the button only shows a toast and leaves the list as it is.
        row(rv, 0).findViewById(R.id.btn_accept_order).performClick();
        assertEquals("该单已配送！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void rowsShowStatusAndPayWayLabels() throws Exception {
        // Statuses 0, 1, 2 and empty, with pay ways 0 to 3 and empty; expected holds the button,
        // status and pay-way labels for each row.
        reply(LIST + "#0", 200, "[" + order(1, "0", "0", "1", 1) + "," + order(2, "1", "1", "1", 1) + ","
                + order(3, "2", "2", "1", 1) + "," + order(4, "", "3", "1", 1) + "," + order(5, "0", "", "1", 1) + "]");
        RecyclerView rv = list(fragment(main(), WaitingOrderFragment.class).getView());
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        // An empty status reads as completed, and an empty pay way shows dashes.
        String[][] expected = {{"接单", "待接单", "支付宝"}, {"已送达", "配送中", "微信支付"}, {"已完成", "已完成", "货到付款"},
                {"已完成", "已完成", "现金付款"}, {"接单", "待接单", "----"}};
        for (int i = 0; i < expected.length; i++) {
            View row = row(rv, i);
            assertEquals(expected[i][0], text(row, R.id.btn_accept_order));
            assertEquals(expected[i][1], text(row, R.id.tv_order_status));
            assertEquals(expected[i][2], text(row, R.id.tv_price_pay_way));
        }
        // The receiver name is followed by 【, the total is shown with ￥, and a missing amount
        // shows dashes.
        assertEquals("客户1【", text(row(rv, 0), R.id.tv_client_name));
        assertEquals("￥9.00", text(row(rv, 0), R.id.tv_price_should_pay));
        assertEquals("￥----", text(row(rv, 0), R.id.tv_total_amount));
    }

    @Test
    public void tappingRowTogglesGoodsAndGoodsRowsAreReusedAndTrimmed() throws Exception {
        reply(LIST + "#0", 200, "[" + order(1, "0", "0", "1", 3) + "," + order(2, "0", "0", "1", 1) + ","
                + order(3, "0", "0", "1", 2) + "]");
        RecyclerView rv = list(fragment(main(), WaitingOrderFragment.class).getView());
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // One holder is reused across binds, as recycling would do, to check that goods rows are
        // added or removed to match each order.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        View area = holder.itemView.findViewById(R.id.ll_order_detail_area);
        ViewGroup goods = (ViewGroup) holder.itemView.findViewById(R.id.ll_order_detail_content);

        rv.getAdapter().onBindViewHolder(holder, 0);
        // Three goods rows, each with name, quantity and price children; the third row's quantity
        // reads × 3.
        assertEquals(3, goods.getChildCount());
        assertEquals("× 3", ((TextView) ((ViewGroup) goods.getChildAt(2)).getChildAt(1)).getText().toString());
        // Each tap on the item area switches the goods area between shown and hidden.
        holder.itemView.findViewById(R.id.ll_item_area).performClick();
        assertEquals(View.VISIBLE, area.getVisibility());
        holder.itemView.findViewById(R.id.ll_item_area).performClick();
        assertEquals(View.GONE, area.getVisibility());

        // A one-item order leaves one goods row priced ￥1.50; a two-item order then grows it back
        // to two.
        rv.getAdapter().onBindViewHolder(holder, 1);
        assertEquals(1, goods.getChildCount());
        assertEquals("￥1.50", ((TextView) ((ViewGroup) goods.getChildAt(0)).getChildAt(2)).getText().toString());
        rv.getAdapter().onBindViewHolder(holder, 2);
        assertEquals(2, goods.getChildCount());
        assertEquals("goods2", ((TextView) ((ViewGroup) goods.getChildAt(1)).getChildAt(0)).getText().toString());
    }

    /** The phone's contacts, as the contacts app would keep them. */
    public static class Contacts extends ContentProvider {
        /**
         * The empty result returned until something is inserted.
         */
        final MatrixCursor phones = new MatrixCursor(new String[]{"display_name"});
        /**
         * Number of inserts; once it is above zero, query returns one row, so the contact then
         * looks present.
         */
        int inserted;
        /**
         * Makes both query and insert throw SecurityException.
         */
        boolean denied;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (denied) throw new SecurityException("READ_CONTACTS");
            return inserted > 0 ? new MatrixCursor(new String[]{"display_name"}, 1) {{ addRow(new Object[]{"x"}); }} : phones;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (denied) throw new SecurityException("WRITE_CONTACTS");
            // Each insert returns a new row uri numbered by the insert count.
            return Uri.withAppendedPath(uri, String.valueOf(++inserted));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneOpensContactDialogToCallTextOrAddTheCustomer() throws Exception {
        // Order 2's number is not a mobile number, to check the text message rule.
        reply(LIST + "#0", 200, "[" + order(1, "0", "0", "13900000001", 2) + "," + order(2, "0", "0", "010-8888", 1) + "]");
        MainActivity main = main();
        RecyclerView rv = list(fragment(main, WaitingOrderFragment.class).getView());
        waitFor(() -> rv.getAdapter().getItemCount() == 2);

        row(rv, 0).findViewById(R.id.tv_client_phone).performClick();
        // The dialog title is the receiver name and number joined by a dash.
        assertEquals("客户1-13900000001", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_contact_title));
        // Call opens the dialer with a tel: uri for the number.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        row(rv, 0).findViewById(R.id.tv_client_phone).performClick();
        // Text opens an smsto: intent whose body names the receiver, the first goods item and the
        // number of items.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_msm).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals("smsto:13900000001", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("亲爱的客户1：您购买的【goods1】等2样商品"));

        row(rv, 1).findViewById(R.id.tv_client_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_msm).performClick();
        // For a number that is not a mobile, a message dialog appears instead, and it stays
        // showing.
        assertEquals("该电话不是手机号码！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_yes_no_msg));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Registered under the contacts authority, so the app's contact lookup and insert reach
        // this provider.
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        contacts.denied = true;
        row(rv, 0).findViewById(R.id.tv_client_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_contact).performClick();
        // A SecurityException is reported as a message asking for the permission.
        assertEquals("添加失败，请确保已经给予相应权限！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_yes_no_msg));

        contacts.denied = false;
        row(rv, 0).findViewById(R.id.tv_client_phone).performClick();
        // The first add succeeds; the second finds the contact through query and refuses to add it
        // again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_contact).performClick();
        assertEquals("联系人添加成功！", ShadowToast.getTextOfLatestToast());
        row(rv, 0).findViewById(R.id.tv_client_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_contact).performClick();
        assertEquals("该联系人已经在通讯录里面了！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_yes_no_msg));
    }

    @Test
    public void myDeliveriesListTheCouriersDeliveredOrdersByPage() throws Exception {
        reply(LIST + "#4", 200, orders(1, 10, "2"));
        MyDeliverActivity mine = Robolectric.buildActivity(MyDeliverActivity.class).setup().get();
        // The delivered history asks with status 4 and the courier's userId.
        assertEquals("u1", form(LIST, "deliveryStatus=4").get("userId"));
        RecyclerView rv = list(mine.getWindow().getDecorView());
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Binding the last row loads page 2 here too.
        row(rv, 9);
        assertEquals(1, count(LIST, "deliveryStatus=4", "pageNum=2"));
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
    }

    @Test
    public void todayReceivablesShowTotalAndOrders() throws Exception {
        reply("/delivery/MemberTodayAmount.do", 200, "{\"totalActualAmount\":\"62.10\",\"todayData\":[{\"orderNo\":\"DD1\","
                + "\"totalAmount\":\"22.50\",\"actualAmount\":\"22.50\"},{\"orderNo\":\"DD2\",\"totalAmount\":\"39.60\",\"actualAmount\":\"39.60\"}]}");
        TodayOrdersActivity today = Robolectric.buildActivity(TodayOrdersActivity.class).setup().get();
        // The receivables request carries the session token.
        assertEquals("t1", form("/delivery/MemberTodayAmount.do").get("token"));
        TextView total = (TextView) today.findViewById(R.id.tv_today_total_money);
        // The total is shown after ￥ and a space.
        waitFor(() -> "￥ 62.10".equals(total.getText().toString()));
        RecyclerView rv = list(today.getWindow().getDecorView());
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = row(rv, 1);
        assertEquals("DD2", text(row, R.id.tv_order_number));
        assertEquals("39.60", text(row, R.id.tv_actual_pay));
        // At row 1 the back-to-top button stays hidden.
        row(rv, 1);
        assertEquals(View.INVISIBLE, today.findViewById(R.id.fab_top).getVisibility());

        // An empty total and an empty list show dashes and the empty-state layout.
        reply("/delivery/MemberTodayAmount.do", 200, "{\"totalActualAmount\":\"\",\"todayData\":[]}");
        Activity empty = Robolectric.buildActivity(TodayOrdersActivity.class).setup().get();
        waitFor(() -> "￥ ----".equals(((TextView) empty.findViewById(R.id.tv_today_total_money)).getText().toString())
                && empty.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE);
    }
}
