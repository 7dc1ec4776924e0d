/*
 * Binds six views of the mission-analysis layout to the activity's fields by id, and clears them
 * again. bind looks up each required view in the source, casts it to the field's type and stores
 * it on the target. The quoted field name is only used in error messages. unbind sets the same six
 * fields back to null.
 */
package com.pelvelix.deliver.activities.deliver;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvelix.deliver.R;
import com.pelvelix.deliver.views.ProgressView;

public class MissionAnalysisActivity$$ViewBinder<T extends com.pelvelix.deliver.activities.deliver.MissionAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes the bind fail if the layout lacks any of these ids, instead of
    // leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.pv_complete, "field 'mProgressView'");
    // castView checks that the found view can be used as the field's type, here ProgressView.
    target.mProgressView = (ProgressView) finder.castView(view, R.id.pv_complete, "field 'mProgressView'");
    view = (View) finder.findRequiredView(source, R.id.tv_complete_rate, "field 'mTvCompleteRate'");
    target.mTvCompleteRate = (TextView) finder.castView(view, R.id.tv_complete_rate, "field 'mTvCompleteRate'");
    view = (View) finder.findRequiredView(source, R.id.pv_ordercount, "field 'mPvOrderCount'");
    target.mPvOrderCount = (ProgressView) finder.castView(view, R.id.pv_ordercount, "field 'mPvOrderCount'");
    view = (View) finder.findRequiredView(source, R.id.pv_uncomplete, "field 'mPvUnComplete'");
    target.mPvUnComplete = (ProgressView) finder.castView(view, R.id.pv_uncomplete, "field 'mPvUnComplete'");
    view = (View) finder.findRequiredView(source, R.id.tv_today_count, "field 'mTvTodayCount'");
    target.mTvTodayCount = (TextView) finder.castView(view, R.id.tv_today_count, "field 'mTvTodayCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_today_unfinish, "field 'mTvUnFinished'");
    target.mTvUnFinished = (TextView) finder.castView(view, R.id.tv_today_unfinish, "field 'mTvUnFinished'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field means the activity no longer holds views after unbinding.
    target.mProgressView = null;
    target.mTvCompleteRate = null;
    target.mPvOrderCount = null;
    target.mPvUnComplete = null;
    target.mTvTodayCount = null;
    target.mTvUnFinished = null;
  }
}
