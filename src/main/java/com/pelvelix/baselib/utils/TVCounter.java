/*
 * Counts down on a TextView once per second: a worker thread sleeps and posts the remaining
 * seconds to a Handler, which shows them with a suffix, or finishedText at zero. Each start
 * invalidates older workers, and stopCounting halts updates and drops queued messages.
 */
package com.pelvelix.baselib.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class TVCounter {
    private int mSeconds;
    private boolean isStop = false;
    // Counts the starts, so a worker left from an earlier start stops too.
    private volatile int mStarts;
    private Handler mHandler;

    public TVCounter(final TextView tv, final String suffix, final String finishedText, int seconds) {
        mSeconds = seconds;
        // The Handler binds to the Looper of the constructing thread, so the counter must be built
        // on the thread that owns tv.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (isStop) return;
                if (msg.what != 0) {
                    tv.setText(msg.what + suffix);
                } else {
                    tv.setText(finishedText);
                }
            }
        };
    }

    public void startCount() {
        isStop = false;
        final int start = ++mStarts;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // With seconds set to 3 the view shows 3, 2 and 1 after one, two and three
                // seconds, then finishedText after four.
                for (int i = mSeconds; i >= 0; i--) {
                    if (isStop || start != mStarts) break;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    if (isStop || start != mStarts) break;
                    mHandler.sendEmptyMessage(i);
                }
            }
        });
        thread.start();
    }

    public void stopCounting() {
        isStop = true;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
