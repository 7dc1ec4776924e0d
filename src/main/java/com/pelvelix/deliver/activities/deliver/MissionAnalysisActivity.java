/*
 * Shows today's delivery workload. On create it requests working data with the login token. The
 * reply fills the two order-count texts and then animates three progress views up to the
 * completion percent. The counting runs on a background thread, and each step is posted back as a
 * result with its own request code so the percent text is set on the main thread. onHttpSuccess
 * therefore handles both the network reply and these step messages, told apart by request code.
 */
package com.pelvelix.deliver.activities.deliver;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelvelix.baselib.activity.BaseActivity;
import com.pelvelix.business.UserBiz;
import com.pelvelix.deliver.R;
import com.pelvelix.deliver.base.UserHolder;
import com.pelvelix.deliver.views.ProgressView;
import com.pelvelix.entity.MissionData;
import com.pelvelix.entity.Result;
import com.pelvelix.utils.Constants;

import java.util.HashMap;

/**
 * 任务量分析
 *
 */
public class MissionAnalysisActivity extends BaseActivity {

    /**
     * 完成百分比
     */
    private int completeRate;

    /**
     * 进度圆圈
     */
    @Bind(R.id.pv_complete)
    ProgressView mProgressView;

    /**
     * 今日完成百分比
     */
    @Bind(R.id.tv_complete_rate)
    TextView mTvCompleteRate;

    /**
     * 待送货订单数量进度
     */
    @Bind(R.id.pv_ordercount)
    ProgressView mPvOrderCount;

    /**
     * 未完成待送货订单进度
     */
    @Bind(R.id.pv_uncomplete)
    ProgressView mPvUnComplete;

    /**
     * 今日待送货订单文本
     */
    @Bind(R.id.tv_today_count)
    TextView mTvTodayCount;

    /**
     * 未完成订单文本
     */
    @Bind(R.id.tv_today_unfinish)
    TextView mTvUnFinished;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_analysis);
        ButterKnife.bind(this);
        setTitle("任务量分析");
        // ButterKnife.bind must already have run, since the reply writes to the bound views.
        getData();
    }

    //获取数据
    private void getData() {
        showLoading("拼命加载中...");
        UserBiz userBiz = new UserBiz();
        HashMap<String, String> paramMap = new HashMap<>();
        // UserHolder.loginResult must be set before this screen opens, or this line throws a
        // NullPointerException.
        paramMap.put("token", UserHolder.loginResult.getTokenStr());
        userBiz.getWorkingData(Constants.REQUEST_WORKING_DATA, paramMap, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置数据
     */
    private void setData() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Counts from 1 up to completeRate inclusive, so a rate of 0 or less skips the
                // loop. For example, a rate of 80 takes about 200 + 79×10 = 990 ms.
                for (int i = 1; i <= completeRate; i++) {
                    // Stops early once the activity is finishing, so no further updates go to a
                    // closing screen.
                    if (isFinishing()) {
                        break;
                    }
                    try {
                        if (i == 1) {
                            Thread.sleep(200);
                        } else {
                            Thread.sleep(10);
                        }
                    } catch (InterruptedException e) {
                    }
                    // The progress views are set from this worker thread. Only the percent text
                    // goes through the main-thread message below.
                    mProgressView.setCurrentCount(i);
                    mPvOrderCount.setCurrentCount(i);
                    mPvUnComplete.setCurrentCount(i);
                    sendSuccessMsgToMainThread(Constants.REQUEST_SEND_MSG_TO_MAIN_THREAD, i);
                }
            }

        });
        thread.start();
    }

    @Override
    public void onHttpSuccess(Result result) {
        int requestCode = result.getRequestCode();
        switch (requestCode) {
            case Constants.REQUEST_WORKING_DATA:
                MissionData missionData = (MissionData) result.getObj();
                // completeRate must be set before setData starts the thread that reads it.
                completeRate = missionData.getSuccessPercent();
                mTvTodayCount.setText(String.valueOf(missionData.getTotalOrder()));
                mTvUnFinished.setText(String.valueOf(missionData.getStartOrder()));
                setData();
                break;
            case Constants.REQUEST_SEND_MSG_TO_MAIN_THREAD:
                // The step number sent from the worker thread comes back boxed as the result
                // object.
                int i = (Integer)result.getObj();
                mTvCompleteRate.setText(""+i);
                break;
        }
    }

}
