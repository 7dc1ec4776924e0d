/*
 * Hosts three fragment pages in a ViewPager kept in step with a tab RadioGroup, so a change on
 * either side selects the matching item on the other. While alive, it publishes itself through
 * MainActivityHolder and registers a receiver that shows a flag image when the order-refresh
 * action is broadcast. It also checks for an app update on start. Update replies arrive in
 * onHttpSuccess, which compares version codes and shows the update dialog. The dialog's reply then
 * either opens the link with a VIEW intent or starts a direct download.
 */
package com.pelvelix.deliver.activities;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelvelix.baselib.activity.BaseFragmentActivity;
import com.pelvelix.baselib.dialogs.Dialogs;
import com.pelvelix.baselib.utils.Downloader;
import com.pelvelix.business.SystemBiz;
import com.pelvelix.deliver.R;
import com.pelvelix.deliver.base.MainActivityHolder;
import com.pelvelix.deliver.fragments.DeliverFragment;
import com.pelvelix.deliver.fragments.OrderFragment;
import com.pelvelix.deliver.fragments.SettingFragment;
import com.pelvelix.entity.Result;
import com.pelvelix.entity.UpdateInfo;
import com.pelvelix.utils.CLog;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

public class MainActivity extends BaseFragmentActivity {
    @Bind(R.id.vp_main)
    ViewPager mPager;
    @Bind(R.id.rg_tabs)
    RadioGroup mRadioGroup;
    @Bind(R.id.iv_flag)
    ImageView mIvFlag;

    /**
     * Cached fragment instances, created on first request by MyPagerAdapter.getItem and reused on
     * later calls.
     */
    private Fragment mOrderFragment;
    private Fragment mDeliverFragment;
    private Fragment mSettingFragment;

    /**
     * Each listener is created once and kept, so the radio listener can be detached and reattached
     * as the same instance.
     */
    private ViewPager.OnPageChangeListener mVpListener;
    private RadioGroup.OnCheckedChangeListener mRgListener;

    private MyBroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        ActionBar actionBar = getActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }

        mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With only three pages, a limit of 3 keeps every page loaded whichever one is current.
        mPager.setOffscreenPageLimit(3);
        mPager.addOnPageChangeListener(getVpListener());

        mRadioGroup.setOnCheckedChangeListener(getRgCheckChangedListener());
        // Static reference that lets other code reach this activity; onDestroy clears it.
        MainActivityHolder.mainActivity = this;

        mReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_REFRESH_ORDER_DATA);
        // The receiver is registered here and unregistered in onDestroy, pairing it with the
        // activity's lifetime.
        registerReceiver(mReceiver, filter);

        // Passing false keeps the start-up check silent when the app is already current.
        checkUpdate(false);
    }

    @Override
    public void checkUpdate(boolean isAlertVersion) {
        // The base-class version runs first. isAlertVersion, read later in onHttpSuccess, is an
        // inherited member.
        super.checkUpdate(isAlertVersion);

        SystemBiz biz = new SystemBiz();
        HashMap<String, String> params = new HashMap<>();
        params.put("storeType", "2");
        biz.checkUpDate(Constants.REQUEST_CHECK_UPDATE, params, this);
    }

    @Override
    public void onHttpSuccess(Result result) {
        int requestCode = result.getRequestCode();
        switch (requestCode) {
            case Constants.REQUEST_CHECK_UPDATE:
                UpdateInfo info = (UpdateInfo) result.getObj();
                try {
                    PackageManager packageManager = getPackageManager();
                    PackageInfo pInfo = packageManager.getPackageInfo(
                            getPackageName(), 0);
                    int code = pInfo.versionCode;
                    String versionName = pInfo.versionName;
                    CLog.i("current version info -- versionName:"+versionName+",versioncode:"+code);
                    // Example: an installed versionCode of 12 against a server value of 13 shows
                    // the update dialog. With 13 against 13 nothing is shown, unless
                    // isAlertVersion is set, in which case an up-to-date toast appears.
                    if (code < info.getVersions()) { // 需要更新
                        String msg = info.getVersionInfo();
                        Dialogs.updateDialog(this, msg, Constants.REQUEST_UPDATE_DIALOG, info, this, false).show();
                    } else {
                        if(isAlertVersion){
                            toast("已经是最新版本");
                        }
                    }
                } catch (Exception e) {
                    // Any exception in this block, including a missing package entry, is only
                    // printed, so neither a dialog nor a toast appears.
                    e.printStackTrace();
                }
                break;
            // Handles the request code given to the update dialog, with the UpdateInfo carried in
            // the result.
            case Constants.REQUEST_UPDATE_DIALOG:
                UpdateInfo info2 = (UpdateInfo) result.getObj();
                String url = info2.getDownUrl();
                if (!TextUtils.isEmpty(url)) {
                    // Both tests need a match after index 0. A link passing the domain test opens
                    // through a VIEW intent, and one containing .apk downloads directly. Any other
                    // non-empty link does nothing.
                    if (url.indexOf("baidu.com") > 0) { // 百度下载
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri contentUrl = Uri.parse(url);
                        intent.setData(contentUrl);
                        startActivity(intent);
                    } else if (url.indexOf(".apk") > 0) { // 直连下载
                        Downloader.download(this, url);
                    }

                } else {
                    toast("更新链接为空！");
                }
                break;
            // A forceUpdate value of "1" closes this activity after the toast; null or any other
            // value changes nothing.
            case 10018:
                UpdateInfo update = (UpdateInfo) result.getObj();
                String forceUpdate = update.getForceUpdate();
                if(forceUpdate!=null){
                    if(forceUpdate.equals("1")){
                        // 强制更新
                        toast("你必须更新才能继续使用！");
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Receives the order-refresh broadcast and asks showFlag to show the flag. showFlag shows it
     * only when the first page is not current.
     */
    class MyBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            CLog.i("SHOW FLAG BROADCAST RECEIVED!");
            showFlag(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops MainActivityHolder from pointing at a destroyed
        // activity.
        MainActivityHolder.mainActivity = null;
        unregisterReceiver(mReceiver);
    }

    @NonNull
    private ViewPager.OnPageChangeListener getVpListener() {
        if(mVpListener==null){
            mVpListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The radio listener is detached while the tab is checked, so check() does not
                    // call setCurrentItem back into the pager; it is reattached afterwards.
                    // Selecting page 0 also hides the flag.
                    mRadioGroup.setOnCheckedChangeListener(null);
                    switch (position){
                        case 0:
                            mRadioGroup.check(R.id.rb_order);
                            showFlag(false);
                            break;
                        case 1:
                            mRadioGroup.check(R.id.rb_deliver);
                            break;
                        case 2:
                            mRadioGroup.check(R.id.rb_setting);
                            break;
                    }
                    mRadioGroup.setOnCheckedChangeListener(getRgCheckChangedListener());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
        }
        return mVpListener;
    }

    @NonNull
    private RadioGroup.OnCheckedChangeListener getRgCheckChangedListener() {
        if(mRgListener==null){
            mRgListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any checked id outside these three cases leaves the pager on its current
                    // page.
                    switch (checkedId){
                        case R.id.rb_order:
                            mPager.setCurrentItem(0);
                            break;
                        case R.id.rb_deliver:
                            mPager.setCurrentItem(1);
                            break;
                        case R.id.rb_setting:
                            mPager.setCurrentItem(2);
                            break;
                    }
                }
            };
        }
        return mRgListener;
    }

    class MyPagerAdapter extends FragmentPagerAdapter{

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 would return null. A getCount of 3 keeps the pager within
            // that range.
            Fragment fragment = null;
            switch (position){
                case 0:
                    if(mOrderFragment==null){
                        mOrderFragment = new OrderFragment();
                    }
                    fragment = mOrderFragment;
                    break;
                case 1:
                    if(mDeliverFragment==null){
                        mDeliverFragment = new DeliverFragment();
                    }
                    fragment = mDeliverFragment;
                    break;
                case 2:
                    if(mSettingFragment==null){
                        mSettingFragment = new SettingFragment();
                    }
                    fragment = mSettingFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    private void showFlag(boolean isShow){
        // Example: a broadcast while page 1 is showing makes the flag visible. On page 0, or when
        // isShow is false, the flag is set to GONE, so it takes no space.
        if(isShow&&mPager.getCurrentItem()!=0){
            mIvFlag.setVisibility(View.VISIBLE);
        }else{
            mIvFlag.setVisibility(View.GONE);
        }
    }
}
