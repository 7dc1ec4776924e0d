/*
 * Shows a permission intro built on the library's BasePermissionActivity. permissions() gives the
 * base class four entries: phone state, external storage writing, contacts and SMS sending. Each
 * entry has its own title, icon and message, plus a shared text size and colour. When the base
 * class reports the intro finished, this activity opens LoginActivity and closes itself. The
 * action bar's home button also closes it early.
 */
package com.pelvelix.deliver.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.pelvelix.deliver.R;
import com.fastaccess.permission.base.activity.BasePermissionActivity;
import com.fastaccess.permission.base.model.PermissionModel;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends BasePermissionActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("权限配置");
        // Enables the home button; onOptionsItemSelected treats that button's id as a request to
        // close this screen.
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Only the home item is handled here; every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @NonNull
    @Override
    protected List<PermissionModel> permissions() {
        // A new list is built on each call, with the entries in the order phone, storage,
        // contacts, SMS. The setter order differs between entries, but each entry sets the same
        // six properties.
        List<PermissionModel> permissions = new ArrayList<>();
        PermissionModel permissionModel = new PermissionModel();
        permissionModel.setTitle("电话");
        // getDimension returns the size in pixels as a float, which is truncated to an int here.
        permissionModel.setTextSize((int)getResources().getDimension(R.dimen.title_font_size));
        permissionModel.setTextColor(getResources().getColor(R.color.colorPrimary));
        permissionModel.setImageResourceId(R.drawable.per_phone);
        permissionModel.setMessage("直接联系客户，送货更加快捷方便！~~");
        permissionModel.setPermissionName(Manifest.permission.READ_PHONE_STATE);
        permissions.add(permissionModel);

        permissionModel = new PermissionModel();
        permissionModel.setTitle("外部存储");
        permissionModel.setImageResourceId(R.drawable.per_storage);
        permissionModel.setTextSize((int)getResources().getDimension(R.dimen.title_font_size));
        permissionModel.setTextColor(getResources().getColor(R.color.colorPrimary));
        permissionModel.setMessage("重要数据还是要找个地方放好哒！~~");
        permissionModel.setPermissionName(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(permissionModel);

        permissionModel = new PermissionModel();
        permissionModel.setTitle("联系人");
        permissionModel.setTextColor(getResources().getColor(R.color.colorPrimary));
        permissionModel.setMessage("瞬间来电，马上到位，棒棒哒！~~");
        permissionModel.setImageResourceId(R.drawable.per_contacts);
        permissionModel.setTextSize((int)getResources().getDimension(R.dimen.title_font_size));
        permissionModel.setPermissionName(Manifest.permission.READ_CONTACTS);
        permissions.add(permissionModel);

        permissionModel = new PermissionModel();
        permissionModel.setTitle("短信");
        permissionModel.setImageResourceId(R.drawable.per_msm);
        permissionModel.setTextColor(getResources().getColor(R.color.colorPrimary));
        permissionModel.setMessage("联系客户，收发短信也是必须滴！~~");
        permissionModel.setTextSize((int)getResources().getDimension(R.dimen.title_font_size));
        permissionModel.setPermissionName(Manifest.permission.SEND_SMS);
        permissions.add(permissionModel);

        return permissions;
    }

    @Override
    protected int theme() {
        return 0;
    }

    @Override
    protected void onIntroFinished() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Finishing keeps this intro out of the back stack once LoginActivity is open.
        finish();
    }

    @Nullable
    @Override
    protected ViewPager.PageTransformer pagerTransformer() {
        return null;
    }

    @Override
    protected boolean backPressIsEnabled() {
        return true;
    }

    @Override
    protected void permissionIsPermanentlyDenied(String permissionName) {

    }

    @Override
    protected void onUserDeclinePermission(String permissionName) {

    }
}
