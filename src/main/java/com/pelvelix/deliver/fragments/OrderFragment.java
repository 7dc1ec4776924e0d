/*
 * Two-page order screen whose view pager and two-button radio group stay in step. Checking a
 * button moves the pager, and swiping the pager checks the matching button. Page 0 is the
 * waiting-orders list and page 1 is the ordered list. Both listeners are created lazily and
 * cached, so every attach and re-attach uses the same instances. That lets onPageSelected detach
 * and restore the check listener. This fragment makes no requests of its own.
 */
package com.pelvelix.deliver.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelvelix.baselib.fragment.BaseFragment;
import com.pelvelix.deliver.R;
import com.pelvelix.entity.Result;

public class OrderFragment extends BaseFragment {

    @Bind(R.id.vp_order)
    ViewPager mViewPager;
    @Bind(R.id.rb_group)
    RadioGroup mRadioGroup;

    private ViewPager.OnPageChangeListener mVpListener;
    private RadioGroup.OnCheckedChangeListener mOnCheckListener;
    private WaitingOrderFragment mUnderOrderFragment;
    private OrderedFragment mOrderedFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, v);

        // Pages go into this fragment's child manager, so they follow its view.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // Both listeners are attached after the adapter is set, so a page or check change made
        // before this point triggers no syncing.
        mRadioGroup.setOnCheckedChangeListener(getOnCheckListener());
        mViewPager.addOnPageChangeListener(getVpListener());
        return v;
    }

    private ViewPager.OnPageChangeListener getVpListener() {
        if (mVpListener == null) {
            mVpListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // The check listener is removed first so that checking the button from code
                    // does not call setCurrentItem back on the pager that just changed.
                    mRadioGroup.setOnCheckedChangeListener(null);
                    // Position 0 checks the left button; any other position, which with two pages
                    // means 1, checks the right one.
                    if (position == 0) {
                        mRadioGroup.check(R.id.rb_left);
                    } else {
                        mRadioGroup.check(R.id.rb_right);

                    }
                    // Restores the same cached listener instance that was removed above.
                    mRadioGroup.setOnCheckedChangeListener(getOnCheckListener());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
        }
        return mVpListener;
    }

    private RadioGroup.OnCheckedChangeListener getOnCheckListener() {
        if (mOnCheckListener == null) {
            mOnCheckListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any other checked ID is ignored and leaves the pager where it is.
                    switch (checkedId) {
                        case R.id.rb_left:
                            mViewPager.setCurrentItem(0);
                            break;
                        case R.id.rb_right:
                            mViewPager.setCurrentItem(1);
                            break;
                    }
                }
            };
        }
        return mOnCheckListener;
    }

    /**
     * Intentionally empty: no request is sent from this fragment, so there are no replies to
     * handle.
     */
    @Override
    public void onHttpSuccess(Result result) {

    }

    /**
     * Supplies the two pages from fragment instances cached in the outer class fields.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Positions other than 0 and 1 would return null; getCount limits the pager to those
            // two.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Creates the page fragment once and returns the same instance on later calls
                    // for this position.
                    if (mUnderOrderFragment == null) {
                        mUnderOrderFragment = new WaitingOrderFragment();
                    }
                    fragment = mUnderOrderFragment;
                    break;
                case 1:
                    if (mOrderedFragment == null) {
                        mOrderedFragment = new OrderedFragment();
                    }
                    fragment = mOrderedFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of getItem cases and radio buttons, or pages and
            // buttons fall out of step.
            return 2;
        }
    }
}
