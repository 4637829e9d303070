/*
 * Wraps an Android CountDownTimer that ticks once per second over sec milliseconds and stores the
 * remaining time in count. Each of the three constructors chooses what a tick updates: nothing, a
 * TextView that appears near the end, or a Button that counts down and is re-enabled when the
 * timer finishes. startTime begins the countdown, and RestartTimeCount and endTime cancel it.
 */
package com.drasavia.mobile.module.common.model;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drasavia.henan.R;

public class TimeModel {
    private long second;
    private Activity act;

    private TextView tv;
    private long show;
    private long count = 0;
    private Button button;

    private CountDownTimer countTime;

    public TimeModel(Activity act, long sec, long show) {
        this.second = sec;
        this.act = act;
        this.show = show;
        // sec is the total duration in milliseconds, not seconds, and the tick interval is 1000
        // ms.
        countTime = new CountDownTimer(second, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                count = millisUntilFinished;

            }

            @Override
            public void onFinish() {

            }
        };
    }

    public TimeModel(Activity act, TextView tv, long sec, long show) {
        this.second = sec;
        this.act = act;
        this.tv = tv;
        this.show = show;
        countTime = new CountDownTimer(second, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                count = millisUntilFinished;
                // With show set to 10000, the label stays hidden while 25000 ms remain. At 9500 ms
                // it appears as 倒计时:9, because integer division truncates the seconds.
                if (millisUntilFinished <= TimeModel.this.show) {
                    TimeModel.this.tv.setVisibility(View.VISIBLE);
                    TimeModel.this.tv.setText("倒计时:" + millisUntilFinished / 1000);
                } else {
                    TimeModel.this.tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
            }

        };
    }

    public TimeModel(Button b, long sec) {
        this.second = sec;
        this.button = b;
        countTime = new CountDownTimer(second, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                count = millisUntilFinished;
                button.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.common_wane_press_1);
                button.setText("重新发送");
            }
        };

    }

    public void startTime() {
        // The button stays disabled for the whole countdown; onFinish in the button constructor
        // enables it again.
        if (button != null) {
            button.setEnabled(false);
        }
        countTime.start();
    }

    public void RestartTimeCount() {
        // Restarts only after more than 2000 ms have passed. With sec 60000, a count of 57000
        // restarts the timer and a count of 59000 does nothing. count is 0 before the first tick,
        // so the full sec counts as elapsed.
        if (second - count > 2 * 1000) {
            countTime.cancel();
            startTime();
        }
    }


    public void endTime(){
        countTime.cancel();
    }

}
