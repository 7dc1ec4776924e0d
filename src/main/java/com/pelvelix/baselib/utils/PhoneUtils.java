/*
 * Static helpers around one phone number: open the dialer or place a call, open an SMS composer
 * prefilled from an Order, add the order's receiver to the contacts, and check or validate a
 * number. sendMsm validates with isPhoneNumber first, and AddContacts checks isContactExist before
 * inserting. Errors appear as dialogs, which cast the Context to Activity.
 */
package com.pelvelix.baselib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts.People;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.pelvelix.baselib.dialogs.Dialogs;
import com.pelvelix.entity.Order;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {

    /**
     * 打开拨号界面
     *
     * @param ctx   Activity或Context
     * @param phone 号码
     */
    public static void openDialer(Context ctx, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        ctx.startActivity(intent);
    }

    /**
     * 拨打电话
     *
     * @param ctx   Activity或Context
     * @param phone 电话号码
     */
    public static void call(Context ctx, String phone) {
        // Without CALL_PHONE granted, this falls back to ACTION_DIAL, which needs no permission,
        // so the user still reaches the number but must press call.
        if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            openDialer(ctx, phone);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            ctx.startActivity(intent);
        }
    }

    /**
     * 发送短信
     *
     * @param ctx   Activity或Context
     * @param order 数据源
     */
    public static void sendMsm(Context ctx, Order order) {
        if (order == null) return;// 订单为空则直接返回
        String phone = order.getReceivePhone();
        // An empty or badly formatted number ends here with a dialog, and this path requires ctx
        // to be an Activity.
        if (TextUtils.isEmpty(phone) || !isPhoneNumber(phone)) {
            Dialogs.yes((Activity) ctx,"该电话不是手机号码！",false).show();
            return;
        }
        // smsto: opens a composer addressed to the number; the extras prefill address, subject and
        // body, and exit_on_sent asks the messaging app to return after sending.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("address", order.getReceivePhone());
        intent.putExtra("exit_on_sent", true);
        intent.putExtra("subject", "速达派送");
        // The body names the receiver, the first detail item and the detail count, e.g. two
        // details with the first named X give X followed by 2.
        String msm = "【速达派送】亲爱的" + order.getReceiver() + "：" +
                "您购买的【" + order.getDetail().get(0).getItemName() + "】等" +
                order.getDetail().size() + "样商品已经送到了，麻烦您尽快来领取，" +
                "领取地点：--";
        intent.putExtra("sms_body", msm);
        ctx.startActivity(intent);
    }

    /**
     * 添加联系人
     *
     * @param ctx   Activity或Context
     * @param order 数据源
     */
    public static void AddContacts(Context ctx, Order order) {
        // A number already in the contacts stops here with a dialog, so it is not added twice.
        if (isContactExist(ctx, order.getReceivePhone())) {
            Dialogs.yes((Activity) ctx,"该联系人已经在通讯录里面了！",false).show();
            return;
        }
        try {
            //插入空的原始联系人，取得其id
            Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
            ContentResolver resolver = ctx.getContentResolver();
            ContentValues values = new ContentValues();
            // Inserting an empty row creates a raw contact whose id, parsed from the returned URI,
            // links the name and phone rows below.
            Uri newUri = resolver.insert(uri, values);
            long id = ContentUris.parseId(newUri);
            //设置姓名
            uri = Uri.parse("content://com.android.contacts/data");
            values.put("raw_contact_id", id);
            values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/name");
            values.put("data2", order.getReceiver());
            resolver.insert(uri, values);
            // 设置电话信息
            values.clear();
            values.put("raw_contact_id", id);
            values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/phone_v2");
            // On the phone row data1 holds the number and data2 the type, where 2 is the mobile
            // type in ContactsContract.
            values.put("data2", "2");
            values.put("data1", order.getReceivePhone());
            resolver.insert(uri, values);
            ToastHelper.show(ctx,"联系人添加成功！");
        } catch (Exception e) {
            Dialogs.yes((Activity) ctx,"添加失败，请确保已经给予相应权限！",false).show();
        }
    }

    /**
     * 判断通讯录中是否已存在当前拨叫的号码
     *
     * @param number 电话号码
     * @return true为存在，反之，需添加
     */
    public static boolean isContactExist(Context ctx, String number) {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/"
                    + number);
            ContentResolver resolver = ctx.getContentResolver();
            // 查询联系人数据
            cursor = resolver.query(uri, new String[]{People.DISPLAY_NAME}, null, null, null);
            // True when at least one contact matches. Any exception, including a null cursor,
            // returns false, so AddContacts then tries to add and reports the failure.
            return cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        } finally {
            // The finally block runs after the return above, so the cursor is released on every
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 验证手机格式
     *
     * @param mobiles 电话号码
     * @return true为正确，否则为错误
     */
    public static boolean isPhoneNumber(String mobiles) {
        boolean flag = false;
        try {
            // The whole string must match: 11 characters starting with 1, e.g. 13812345678 matches
            // and 12345678901 does not. A null argument throws inside the try and yields false.
            Pattern p = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
            Matcher m = p.matcher(mobiles);
            flag = m.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }
}
