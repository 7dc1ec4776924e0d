/*
 * Stand-in for the permission intro library (com.fastaccess.permission.base), which no registry
 * here serves: the members PermissionActivity calls, written from that caller.
 */
package com.fastaccess.permission.base.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fastaccess.permission.base.model.PermissionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a page for each permission, asks Android for those not yet granted, reports each one the
 * user declines, then calls onIntroFinished (at once when all are granted already).
 */
public abstract class BasePermissionActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 1;

    private List<PermissionModel> mPermissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (theme() != 0) {
            setTheme(theme());
        }
        super.onCreate(savedInstanceState);
        mPermissions = permissions();
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PermissionPagerAdapter());
        if (pagerTransformer() != null) {
            pager.setPageTransformer(false, pagerTransformer());
        }
        setContentView(pager);

        List<String> missing = new ArrayList<>();
        for (PermissionModel model : mPermissions) {
            if (ContextCompat.checkSelfPermission(this, model.getPermissionName()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(model.getPermissionName());
            }
        }
        if (missing.isEmpty()) {
            onIntroFinished();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, names, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        for (int i = 0; i < names.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                onUserDeclinePermission(names[i]);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, names[i])) {
                    permissionIsPermanentlyDenied(names[i]);
                }
            }
        }
        onIntroFinished();
    }

    @Override
    public void onBackPressed() {
        if (backPressIsEnabled()) {
            super.onBackPressed();
        }
    }

    @NonNull
    protected abstract List<PermissionModel> permissions();

    protected abstract int theme();

    protected abstract void onIntroFinished();

    @Nullable
    protected abstract ViewPager.PageTransformer pagerTransformer();

    protected abstract boolean backPressIsEnabled();

    protected abstract void permissionIsPermanentlyDenied(String permissionName);

    protected abstract void onUserDeclinePermission(String permissionName);

    private class PermissionPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPermissions.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PermissionModel model = mPermissions.get(position);
            LinearLayout page = new LinearLayout(BasePermissionActivity.this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            page.addView(text(model.getTitle(), model));
            ImageView image = new ImageView(BasePermissionActivity.this);
            image.setImageResource(model.getImageResourceId());
            page.addView(image);
            page.addView(text(model.getMessage(), model));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        private TextView text(String value, PermissionModel model) {
            TextView tv = new TextView(BasePermissionActivity.this);
            tv.setText(value);
            tv.setTextColor(model.getTextColor());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, model.getTextSize());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 24, 0, 24);
            return tv;
        }
    }
}
