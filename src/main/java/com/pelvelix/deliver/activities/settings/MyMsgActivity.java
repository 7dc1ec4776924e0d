/*
 * Shows the signed-in courier's nickname, account, mobile and work status, read once from
 * UserHolder.loginResult when the screen is created. Nothing is requested from the server, so
 * onHttpSuccess has no work.
 */
package com.pelvelix.deliver.activities.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.pelvelix.baselib.activity.BaseActivity;
import com.pelvelix.deliver.R;
import com.pelvelix.deliver.base.UserHolder;
import com.pelvelix.entity.Result;
import com.pelvelix.entity.UserInfo;

/**
 * 我的信息：当前登陆配送员的资料
 */
public class MyMsgActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        setTitle("我的信息");
        // Needs a completed sign-in: if loginResult is null this line throws. Only workType "0"
        // shows as off duty; any other value, null included, shows as on duty.
        UserInfo user = UserHolder.loginResult.getUserInfo();
        ((TextView) findViewById(R.id.tv_nickname)).setText("昵称：" + user.getNickName());
        ((TextView) findViewById(R.id.tv_account)).setText("账号：" + user.getUserName());
        ((TextView) findViewById(R.id.tv_mobile)).setText("手机号：" + user.getMobile());
        ((TextView) findViewById(R.id.tv_work_status)).setText("工作状态：" + ("0".equals(user.getWorkType()) ? "已下班" : "已上班"));
    }

    /**
     * Left empty because this screen sends no request.
     */
    @Override
    public void onHttpSuccess(Result result) {

    }
}
