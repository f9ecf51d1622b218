// Stand-in for the ad SDK's splash ad, which no registry here serves. It fetches nothing: it shows
// a plain placeholder ad, counts 5 seconds down and tells the listener, all on the main looper.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long DURATION = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final View skipContainer;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private long left = DURATION;

    /**
     * fetchDelay is ignored in this stub. In the ad SDK it sets how long fetching the ad may take.
     */
    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipContainer = skipContainer;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (appId.isEmpty() || posId.isEmpty()) {
                    listener.onNoAD(new AdError());
                    return;
                }
                TextView ad = new TextView(activity);
                ad.setText("广告");
                ad.setTextSize(48);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.parseColor("#1565C0"));
                ad.setGravity(Gravity.CENTER);
                container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.removeCallbacks(tick);
                        listener.onADClicked();
                    }
                });
                skipContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.removeCallbacks(tick);
                        listener.onADDismissed();
                    }
                });
                listener.onADPresent();
                listener.onADExposure();
                handler.postDelayed(tick, 1000);
            }
        });
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left -= 1000;
            if (left > 0) {
                listener.onADTick(left);
                handler.postDelayed(this, 1000);
            } else {
                listener.onADDismissed();
            }
        }
    };
}
